package unnamed;

import java.util.List;

public interface LoadCallback2 {
    void onLoaded(List<ClipItem> clips);
}
