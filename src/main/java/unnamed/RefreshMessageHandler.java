/*
 * Calls owner.refresh() for message code 10000 and ignores every other code; the adapter given
 * second goes to MessageHandlerBase, and dispatch never uses the raw argument.
 */
package unnamed;

import android.os.Message;

class RefreshMessageHandler extends MessageHandlerBase<Refreshable> {
    final Refreshable owner;

    RefreshMessageHandler(Refreshable owner, Refreshable candidateAdapter) {
        super(candidateAdapter);
        this.owner = owner;
    }

    @Override
    protected void dispatchMessage(Message message, Refreshable raw) {
        switch(message.what) {
        case 10000:
            owner.refresh();
            break;
        }
    }
}
