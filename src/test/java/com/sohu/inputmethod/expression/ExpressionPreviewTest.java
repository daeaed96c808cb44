package com.sohu.inputmethod.expression;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.sohu.inputmethod.expression.SymbolShopTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The preview screen, opened first, fetches a package's detail from the server and shows it with a
 * 4-column grid; for an id the server doesn't know it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionPreviewTest {

    @Before
    public void setUp() throws Exception {
        SymbolShopTest.startServer();
        com.sohu.inputmethod.sogou.xiaomi.HostGraphics.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static ExpressionPreviewActivity open(String id) {
        return screen(id).setup().get();
    }

    static ActivityController<ExpressionPreviewActivity> screen(String id) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW).setClass(app, ExpressionPreviewActivity.class)
                .putExtra("exp_package_id", id).putExtra("startFrom", 0);   // as the dictionary screen opens it
        return Robolectric.buildActivity(ExpressionPreviewActivity.class, intent);
    }

    @Test
    public void showsPackageDetailAndGridElseAnError() throws Exception {
        ExpressionPreviewActivity activity = open("201");
        LinearLayout grid = ExpressionPreviewActivity.getGridContainer(activity);
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals("cats", ((TextView) activity.findViewById(2131623984)).getText().toString());
        assertEquals(2, grid.getChildCount());   // 5 expressions, four a row
        assertEquals(activity.getString(2131230847), ((TextView) activity.findViewById(2131624363)).getText().toString());   // not downloaded

        ExpressionPreviewActivity unknown = open("299");
        View empty = unknown.findViewById(2131624103);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(unknown.getString(R.string.expression_preview_load_failed),
                ((TextView) empty.findViewById(R.id.id_00a8)).getText().toString());
        assertEquals(View.VISIBLE, ((TextView) empty.findViewById(R.id.id_00a8)).getVisibility());
    }

    @Test
    public void detailStillShowsWhenTheUserLeavesWhileItLoadsAndReturns() throws Exception {
        // a slow server: the detail request (type 90) starts half a second later
        BackgroundService.getInstance(RuntimeEnvironment.getApplication()).scheduleTask(90, System.currentTimeMillis() + 500);
        ActivityController<ExpressionPreviewActivity> screen = screen("201").setup();
        screen.pause().stop();
        screen.restart().start().resume();
        LinearLayout grid = ExpressionPreviewActivity.getGridContainer(screen.get());
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals("cats", ((TextView) screen.get().findViewById(2131623984)).getText().toString());
    }
}
