package unnamed;

/**
 * Scans the dictionary folder again off the main thread (after the storage card changed), then
 * has the list redrawn (message 4).
 */
class DictLoadThread implements Runnable {
    final DictManager owner;

    DictLoadThread(DictManager dictManager) {
        owner = dictManager;
    }

    @Override
    public void run() {
        owner.scanDicts();
        owner.handler.sendEmptyMessage(4);
    }
}
