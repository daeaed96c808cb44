/*
 * Runs one candidate request by handing the keyword, the owner-converted query and the callback to
 * the host's request listener.
 */
package unnamed;

class CandidateTask extends BaseTask
{
    final CandidateManager owner;
    final String keyword;
    final String query;
    final Callback callback;

    CandidateTask(final CandidateManager owner, final String keyword, final String query, final Callback callback) {
        super();
        this.owner = owner;
        this.keyword = keyword;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // With no listener set, execution does nothing and the callback is never passed on.
        if (this.owner.host.requestListener != null) {
            this.owner.host.requestListener.onRequest(this.keyword, this.owner.convertQuery(this.query), this.callback);
        }
    }
}
