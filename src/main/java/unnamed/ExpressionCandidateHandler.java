/*
 * Speaks the String carried by a what == 1 message through AccessUtils and ignores every other
 * message. ExpressionCandidateView posts these with a delay and removes them when the finger moves
 * or lifts.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ExpressionCandidateHandler extends Handler {

    final ExpressionCandidateView candidateView;

    ExpressionCandidateHandler(ExpressionCandidateView view) {
        candidateView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                AccessUtils.getInstance().speakWord((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
