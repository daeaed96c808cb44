/*
 * A runnable that calls advance on its owning CandidateCursor each time it runs.
 */
package unnamed;

class DelayedRunnable implements Runnable {
    final CandidateCursor owner;

    DelayedRunnable(CandidateCursor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.advance();
    }
}
