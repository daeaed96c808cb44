/*
 * Reports the apply task's count back to the update manager: message 103 when the count equals the
 * number of pending items, otherwise -103.
 */
package unnamed;

class ApplyCallback implements CountListener {
    final UpdateManager owner;

    ApplyCallback(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCount(int i) {
        if (i == owner.pendingItems.size()) {
            owner.handler.sendEmptyMessage(103);
        } else {
            owner.handler.sendEmptyMessage(-103);
        }
    }
}
