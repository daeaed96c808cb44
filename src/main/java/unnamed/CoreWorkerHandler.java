package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sohu.inputmethod.engine.IMEInterface;

/**
 * 在指定 Looper 上执行核心任务的 Handler
 */
public class CoreWorkerHandler extends Handler {

    final IMEInterface imeInterface;

    public CoreWorkerHandler(IMEInterface smartIME, Looper looper) {
        super(looper);
        imeInterface = smartIME;
    }

    /**
     * Expects a CoreWorkerJob under "job". The cast runs before the switch, so a wrong object throws
     * even for ignored codes. Only what == 1 reaches the core.
     */
    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        CoreWorkerJob task = (CoreWorkerJob) bundle.getSerializable("job");
        switch (msg.what) {
            case 1:
                this.imeInterface.callCoreWorker(task);
                break;
            default:
                break;
        }
    }
}
