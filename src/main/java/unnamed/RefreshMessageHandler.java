package unnamed;

import android.os.Message;

/**
 * Only what 10000 is handled, and it refreshes owner. Other codes are ignored.
 */
class RefreshMessageHandler extends MessageHandlerBase<CandidateAdapter> {
    final CandidateAdapter owner;

    RefreshMessageHandler(CandidateAdapter owner, CandidateAdapter candidateAdapter) {
        super(candidateAdapter);
        this.owner = owner;
    }

    @Override
    protected void dispatchMessage(Message message, CandidateAdapter raw) {
        switch(message.what) {
        case 10000:
            owner.refresh();
            break;
        }
    }
}
