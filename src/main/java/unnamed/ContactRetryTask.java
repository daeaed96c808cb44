/*
 * Counts contacts and reports to the owner's handler, sending code 11 with the count in arg1, or
 * code 12 when the count is -1.
 */
package unnamed;

class ContactRetryTask implements Runnable {
    final ContactIndexer owner;

    ContactRetryTask(ContactIndexer owner) {
        this.owner = owner;
    }

    public void run() {
        int cnt = owner.countContacts();
        if (cnt != -1) {
            owner.handler.sendMessage(owner.handler.obtainMessage(11, cnt, 0));
        } else {
            owner.handler.sendMessage(owner.handler.obtainMessage(12, 0, 0));
        }
    }
}
