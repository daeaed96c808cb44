package unnamed;

/**
 * One piece of work queued by a card template (an attribute to fill, a request to send), run by
 * execute.
 */
public abstract class BaseTask {
    public abstract void execute();
}
