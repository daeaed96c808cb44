/*
 * Rejection policy for the image pool. Instead of throwing, it posts the rejected task to the
 * loader's handler as message 1 after 10 ms, and drops it when the handler is gone.
 */
package unnamed;

import android.os.Message;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class RetryRejectionHandler implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        if (ExpressionImageLoader.handler != null) {
            Message message = ExpressionImageLoader.handler.obtainMessage(1);
            message.obj = r;
            ExpressionImageLoader.handler.sendMessageDelayed(message, 10);
        }
    }
}
