package unnamed;

/**
 * Work whose result is handed back on the main thread (MessageHandler, code 1).
 */
public abstract class ResultTask {
    public abstract Object getResult();

    public abstract void deliverResult(Object result);
}
