// Stand-in for the full browser app's main screen, which the mini browser can hand pages on to;
// that app is not part of this one. Its host activity is itself.
package com.evrovan.explorer;

import android.app.Activity;

public class SogouExplorerActivity extends Activity {

    public static Activity getHostActivity(SogouExplorerActivity activity) {
        return activity;
    }
}
