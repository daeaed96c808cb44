package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A handler bound weakly to the object its messages act on: each message goes to dispatchMessage
 * with that object while it lives, and is dropped once it is gone.
 */
abstract class MessageHandlerBase<T> extends Handler {
    private final WeakReference<T> targetRef;

    MessageHandlerBase(T target) {
        targetRef = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message message) {
        T target = targetRef.get();
        if (target != null) {
            dispatchMessage(message, target);
        }
    }

    protected abstract void dispatchMessage(Message message, T target);
}
