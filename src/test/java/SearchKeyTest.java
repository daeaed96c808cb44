import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.sohu.inputmethod.sogou.xiaomi.NewCandidateViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CandidateView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bar's search key: SogouIME's handler (message 162) opens the quick search box app.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchKeyTest {
    @Test
    public void theSearchKeyOpensTheQuickSearchBox() throws Exception {
        PackageInfo qsb = new PackageInfo();
        qsb.packageName = "com.android.quicksearchbox";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qsb);
        SogouIME ime = (SogouIME) StartIme.bind();
        StartIme.layout(StartIme.inputView);

        // the function row's search key (index 4 sends code 5 while the row has no extra key)
        CandidateView keys = ime.getCandidateContainer().getPredictionView();
        int[] at = new int[2];
        keys.getLocation(at);
        int x = at[0] + keys.getKeyCenterX(4);
        int y = at[1] + keys.getHeight() / 2;
        NewCandidateViewContainer bar = ime.getCandidateContainer();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent search = null;
        for (int i = 0; i < 100 && search == null; i++) {
            ShadowLooper.idleMainLooper();
            search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (search == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull(search);
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        assertEquals("com.android.quicksearchbox", search.getPackage());
    }
}
