package com.sohu.inputmethod.expression;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import unnamed.ShopItem;
import unnamed.ViewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The symbol shop lists the server's packages three to a row and downloads one when its label is touched. */
@RunWith(RobolectricTestRunner.class)
public class SymbolShopTest {

    @Test
    public void listsPackagesAndDownloadsOne() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        Environment.getInstance(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SymbolShop shop = Robolectric.buildActivity(SymbolShop.class).setup().get();
        waitFor(() -> SymbolShop.getSymbolItems(shop) != null && SymbolShop.getAdapter(shop).getCount() > 0);

        ArrayList<ShopItem> items = SymbolShop.getSymbolItems(shop);
        assertEquals(4, items.size());
        assertEquals("hearts", items.get(0).name);
        assertEquals(2, items.get(0).state);
        ListView list = SymbolShop.getListView(shop);
        assertEquals(2, list.getAdapter().getCount());   // 4 packages, three a row

        // touching the first cell's label starts its download; the file lands in the cache as name_id
        View row = list.getAdapter().getView(0, null, list);
        @SuppressWarnings("unchecked")
        ArrayList<ViewHolder> cells = (ArrayList<ViewHolder>) row.getTag();
        assertEquals(3, cells.size());
        cells.get(0).label.performClick();
        waitFor(() -> items.get(0).state == 1);
        File cached = new File(Environment.SYMBOL_SDCARD_CACHED_NORMAL_PATH, "hearts_101");
        assertTrue(cached.isFile());
        assertEquals(2, items.get(1).state);
    }

    static void startServer() throws Exception {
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
