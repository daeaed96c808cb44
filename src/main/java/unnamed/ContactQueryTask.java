/*
 * Background job that counts contacts and posts the result to the owner's handler: code 11 with
 * the count in arg1, or code 12 when countContacts returns -1.
 */
package unnamed;

class ContactQueryTask implements Runnable {
    final ContactIndexer owner;

    ContactQueryTask(ContactIndexer owner) {
        this.owner = owner;
    }

    public void run() {
        int contactCount = owner.countContacts();
        if (contactCount != -1) {
            owner.handler.sendMessage(owner.handler.obtainMessage(11, contactCount, 0));
        } else {
            owner.handler.sendMessage(owner.handler.obtainMessage(12, 0, 0));
        }
    }
}
