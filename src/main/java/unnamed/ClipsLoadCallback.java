/*
 * Single-method callback interface that passes a list of ClipItem objects to its implementer.
 */
package unnamed;

import java.util.List;

public interface ClipsLoadCallback {
    void onLoaded(List<ClipItem> clips);
}
