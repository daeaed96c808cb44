package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** Checks that a type-2 centre reply left its rank data in ImageStore. */
public class ProgressChecker {
    private final Context context;

    public ProgressChecker(Context context) {
        this.context = context;
    }

    public boolean check() {
        return !TextUtils.isEmpty(ImageStore.getInstance(context).getWorldRank());
    }
}
