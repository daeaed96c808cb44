import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bar's 搜索 key: with no quick search box app it says so; with one, SogouIME's handler (message 162) opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchKeyTest {
    @Test
    public void theSearchKeyOpensTheQuickSearchBoxOrSaysItIsMissing() throws Exception {
        StartIme.bind();
        assertTrue(StartIme.tapWord("搜索"));
        assertEquals("未安装快速搜索框，无法搜索", ShadowToast.getTextOfLatestToast());

        PackageInfo qsb = new PackageInfo();
        qsb.packageName = "com.android.quicksearchbox";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qsb);
        assertTrue(StartIme.tapWord("搜索"));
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
