package com.sohu.inputmethod.expression;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The preview screen fetches a package's detail from the server and shows it with a 4-column grid. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionPreviewTest {

    @Test
    public void showsPackageDetailAndGrid() throws Exception {
        for (int i = 0; ; i++) {
            try {
                StubServer.start();
                break;
            } catch (java.net.BindException e) {
                if (i == 300) throw e;
                Thread.sleep(200);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        Environment.getInstance(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, ExpressionPreviewActivity.class).putExtra("exp_package_id", "201");
        ExpressionPreviewActivity activity = Robolectric.buildActivity(ExpressionPreviewActivity.class, intent).setup().get();
        LinearLayout grid = ExpressionPreviewActivity.getGridContainer(activity);
        waitFor(() -> grid.getChildCount() > 0);

        assertEquals("cats", ((TextView) activity.findViewById(2131623984)).getText().toString());
        assertEquals(5, ExpressionPreviewActivity.getExpressionList(activity).size());
        assertEquals(2, grid.getChildCount());   // 5 expressions, four a row
        assertEquals(2, ExpressionPreviewActivity.getExpressionDetail(activity).status);   // not downloaded
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }
}
