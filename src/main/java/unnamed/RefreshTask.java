/*
 * Runs a contact count and discards the result; nothing is posted.
 */
package unnamed;

class RefreshTask implements Runnable {
    final ContactIndexer owner;

    RefreshTask(ContactIndexer owner) {
        this.owner = owner;
    }

    public void run() {
        owner.countContacts();
    }
}
