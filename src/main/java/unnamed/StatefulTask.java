package unnamed;

/**
 * Work that either has a result for the main thread (MessageHandler, code 6) or found nothing
 * (code 5).
 */
public abstract class StatefulTask extends ResultTask {
    public abstract void onEmpty();
}
