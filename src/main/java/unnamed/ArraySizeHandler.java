/*
 * Grows one of three per-candidate int arrays in a CandidateGridView so that it has at least one
 * slot per candidate. It runs when a message reaches this Handler. The message's what code picks
 * the array: 0 is newWordFlags, 1 is popupFlags and 2 is trailingIconFlags. The view is held
 * weakly, so a message that arrives after the view is gone does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Arrays;

class ArraySizeHandler extends Handler {

    /**
     * Weak, so that queued messages do not keep the view alive.
     */
    private final WeakReference<CandidateGridView> gridRef;

    ArraySizeHandler(CandidateGridView gridView) {
        this.gridRef = new WeakReference<>(gridView);
    }

    @Override
    public void handleMessage(Message message) {
        CandidateGridView instance = this.gridRef.get();

        if (null == instance) {
            return;
        }

        int[] highlightStateCache = null;
        // Any other what code leaves the cache null, so oldCount is 0 and the switch below assigns
        // nothing.
        int i = message.what;
        if (i == 0) {
            highlightStateCache = instance.newWordFlags;
        } else if (i == 1) {
            highlightStateCache = instance.popupFlags;
        } else if (i == 2) {
            highlightStateCache = instance.trailingIconFlags;
        }
        // For example, with an array of length 3 and 5 candidates, a new 5-slot array of -1
        // replaces it and none of the old values are kept. An array that already has 5 or more
        // slots is left as it is and never shrunk.
        int oldCount = highlightStateCache == null ? 0 : highlightStateCache.length;
        int newCount = instance.candidates.size();
        // Grows the cache to the current item count, filled with -1
        if (newCount > oldCount) {
            int[] newArray = new int[newCount];
            Arrays.fill(newArray, -1);

            switch (message.what) {
                case 0:
                    instance.newWordFlags = newArray;
                    break;
                case 1:
                    instance.popupFlags = newArray;
                    break;
                case 2:
                    instance.trailingIconFlags = newArray;
                    break;
                default:
                    break;
            }
        }
    }
}
