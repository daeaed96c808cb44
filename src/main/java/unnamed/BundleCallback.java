package unnamed;

import android.os.Bundle;

/**
 * Receives a finished request's type and its result data.
 */
public interface BundleCallback {
    void onResult(int type, Bundle data);
}
