/*
 * When executed, registers the listener under the tag with the owner's dispatcher service: a
 * source size of exactly 2 calls replaceCallback, and any other size calls addCallback.
 */
package unnamed;

class ResultCallbackTask extends BaseTask {
    final CandidateManager owner;
    final DataProvider source;
    final String tag;
    final CandidateCallback listener;

    ResultCallbackTask(CandidateManager owner, DataProvider source, String tag, CandidateCallback listener) {
        super();
        this.owner = owner;
        this.source = source;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void execute() {
        CandidateDelegate delegate = owner.dispatcher.service;
        if(source.getSize() == 2) {
            delegate.replaceCallback(tag, listener);
        } else {
            delegate.addCallback(tag, listener);
        }
    }
}
