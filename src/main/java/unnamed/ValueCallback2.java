package unnamed;

/**
 * Callback with one method that receives an int value.
 */
public interface ValueCallback2 {
                 void onValue(int value);
            }
