package com.sohu.inputmethod.expression;

import android.Manifest;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.sohu.inputmethod.sogou.xiaomi.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import unnamed.ViewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The shop, opened first, lists the server's packages three to a row, downloads one (and says so), and its cell opens the package's preview. */
@RunWith(RobolectricTestRunner.class)
public class SymbolShopTest {

    @Test
    public void listsPackagesDownloadsOneAndPreviewsIt() throws Exception {
        startServer();
        com.sohu.inputmethod.sogou.xiaomi.HostGraphics.prepare();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SymbolShop shop = Robolectric.buildActivity(SymbolShop.class).setup().get();
        ListView list = SymbolShop.getListView(shop);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());   // 4 packages, three a row

        // touching the first cell's label downloads it; the label then says so
        @SuppressWarnings("unchecked")
        ArrayList<ViewHolder> cells = (ArrayList<ViewHolder>) list.getAdapter().getView(0, null, list).getTag();
        assertEquals(3, cells.size());
        String download = cells.get(1).label.getText().toString();
        cells.get(0).label.performClick();
        String downloaded = shop.getString(R.string.mycenter_expression_downloaded);
        waitFor(() -> cells(list).get(0).label.getText().toString().equals(downloaded));
        assertEquals(download, cells(list).get(1).label.getText().toString());
        // the notice is posted after the state the label reads
        waitFor(() -> "“hearts”下载完成".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // touching the cell opens its preview: the package's name, symbols and a control that says it is downloaded
        cells(list).get(0).container.performClick();
        ShadowLooper.idleMainLooper();
        SymbolPreviewActivity preview = Robolectric.buildActivity(SymbolPreviewActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        View content = preview.findViewById(R.id.symbol_preview_content);
        ImageView symbols = (ImageView) preview.findViewById(R.id.symbol_preview_image);
        waitFor(() -> content.getVisibility() == View.VISIBLE && symbols.getDrawable() != null);
        assertEquals("hearts", ((TextView) preview.findViewById(R.id.symbol_preview_name)).getText().toString());
        Button control = (Button) preview.findViewById(R.id.symbol_preview_download);
        assertFalse(control.isEnabled());
        assertEquals(preview.getString(R.string.expression_shop_downloaded), control.getText().toString());
        assertEquals(5 * 60, ((BitmapDrawable) symbols.getDrawable()).getBitmap().getWidth());   // the five hearts drawn in a row
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<ViewHolder> cells(ListView list) {
        return (ArrayList<ViewHolder>) list.getAdapter().getView(0, null, list).getTag();
    }

    public static void startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                StubServer.start();
                return;
            } catch (java.net.BindException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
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
