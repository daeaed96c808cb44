package unnamed;

import android.content.Context;

import java.io.Serializable;

/**
 * Extends Serializable so that a CoreWorkerJob holding the callback can be serialized.
 */
public interface DataCallback extends Serializable {
    public void onResult(int resultType, byte[] data, Context context);
}
