package unnamed;

/**
 * Work run on the main thread (MessageHandler, code 4).
 */
public abstract class SimpleTask {
    public abstract void execute();
}
