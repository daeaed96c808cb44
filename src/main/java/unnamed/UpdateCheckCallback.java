/*
 * Receives the remote config result. On result 120 it copies the task's status and items into the
 * update manager and sends 102 to start applying; any other result sends -102.
 */
package unnamed;

class UpdateCheckCallback implements ResultListener {
    final UpdateManager owner;
    final RemoteConfigTask task;

    UpdateCheckCallback(UpdateManager owner, RemoteConfigTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onResult(int id) {
        if (id == 120) {
            owner.statusCode = task.getStatus();
            owner.pendingItems = task.getItems();
            owner.handler.sendEmptyMessage(102);
        } else {
            owner.handler.sendEmptyMessage(-102);
        }
    }
}
