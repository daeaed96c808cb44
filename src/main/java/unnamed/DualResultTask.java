package unnamed;

/**
 * Work with two results, each handed back on the main thread by itself (MessageHandler, codes 2
 * and 3).
 */
public abstract class DualResultTask {
    public abstract Object getFirst();

    public abstract Object getSecond();

    public abstract void deliver(Object result);
}
