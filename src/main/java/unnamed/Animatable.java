/*
 * Two-method callback contract; TickThread calls update, then setInterval(10), on each registered
 * task.
 */
package unnamed;

public interface Animatable {


    public void update();
    
    public void setInterval(int millis);
    
}
