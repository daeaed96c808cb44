/*
 * Handler that runs task callbacks on the thread of the given Looper, choosing the action from
 * msg.what and casting msg.obj to the matching task type.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * SUPPRESS CHECKSTYLE
 */
final class MessageHandler extends Handler {
    /**
     * SUPPRESS CHECKSTYLE
     */
    MessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 1 and 6 deliver a task's own result; 2 and 3 deliver the first or second value of
        // a DualResultTask; 4 executes a SimpleTask; 5 calls onEmpty. An obj of the wrong type
        // throws ClassCastException, and unknown codes are ignored.
        switch (msg.what) {
            case 1: {
                ResultTask task = (ResultTask) msg.obj;
                task.deliverResult(task.getResult());
                break;
            }
            case 2: {
                DualResultTask task = (DualResultTask) msg.obj;
                task.deliver(task.getFirst());
                break;
            }
            case 3: {
                DualResultTask task = (DualResultTask) msg.obj;
                task.deliver(task.getSecond());
                break;
            }
            case 4: {
                SimpleTask task = (SimpleTask) msg.obj;
                task.execute();
                break;
            }
            case 5: {
                StatefulTask task = (StatefulTask) msg.obj;
                task.onEmpty();
                break;
            }
            case 6: {
                StatefulTask task = (StatefulTask) msg.obj;
                task.deliverResult(task.getResult());
                break;
            }
            default:
                break;
        }
    }
}
