import android.content.ClipData;
import android.view.ContentInfo;
import android.view.View;
import android.widget.GridView;

import com.sohu.inputmethod.internet.NetworkTestSupport;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.CoreString;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The picture panel (表情 on a fresh keyboard, while a campaign runs) lists the expressions of its cached list whose pictures are on disk; a tap puts one into the field; without a list it fetches one and offers a retry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturePanelTest {

    @Test
    public void listsCachedExpressionsAndCommitsOne() throws Exception {
        SogouIME ime = startWithCampaign();
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);   // FileProvider keeps an earlier test's folders in a static map
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Environment.getInstance(ime.getApplicationContext());
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><list>");
        for (String name : new String[] {"a", "b", "c"}) {
            String url = "http://127.0.0.1:18080/qutu/" + name + ".png";
            xml.append("<exp><pkg_id>1</pkg_id><exp_id>").append(name).append("</exp_id><desc>").append(name)
                    .append("</desc><download_url>").append(url).append("</download_url><url>").append(url).append("</url></exp>");
            if (!name.equals("c")) {   // c's picture is missing: it stays out of the grid
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
                write(Environment.EXPRESSION_XIAOMI_QUTU_DATA_PATH + CoreString.getMD5(url) + ".png", png.toByteArray());
            }
        }
        write(Environment.EXPRESSION_DATA_CACHED_PATH + Environment.EXPRESSION_XIAOMI_QUTU_XML_NAME, xml.append("</list>").toString().getBytes("UTF-8"));
        final List<ContentInfo> received = new ArrayList<ContentInfo>();
        StartIme.takeContent(new String[] {"image/*"}, (v, payload) -> {
            received.add(payload);
            return null;
        });

        assertTrue(StartIme.tapWord("表情"));     // a fresh keyboard opens the pictures
        GridView grid = (GridView) StartIme.inputView.findViewById(R.id.expression_kbd_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        StartIme.layout(grid);
        StartIme.tapView(grid.getChildAt(1));

        assertEquals(1, received.size());
        ClipData.Item item = received.get(0).getClip().getItemAt(0);
        assertTrue(item.getUri().toString(), item.getUri().getPath().endsWith(CoreString.getMD5("http://127.0.0.1:18080/qutu/b.png") + ".png"));
    }

    @Test
    public void withoutAListTheErrorCellOffersARetry() throws Exception {
        SogouIME ime = startWithCampaign();
        Environment.getInstance(ime.getApplicationContext());
        assertTrue(StartIme.tapWord("表情"));
        GridView grid = (GridView) StartIme.inputView.findViewById(R.id.expression_kbd_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        long end = System.currentTimeMillis() + 10000;
        while (!retryButton(grid).isClickable() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(retryButton(grid).isClickable());    // no Wi-Fi: the list's update gives up, a retry is offered
        StartIme.tapView(retryButton(grid));      // fetches again; without Wi-Fi it gives up again
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(retryButton(grid).isClickable());
    }

    /** The keyboard's start, with the campaign it fetches from the server (kept by this test only). */
    private static SogouIME startWithCampaign() throws Exception {
        NetworkTestSupport.startServer();
        SogouIME ime = (SogouIME) StartIme.bind();
        ExpressionPanelSwitchTest.campaign(ime);
        return ime;
    }

    @After
    public void newProcess() throws Exception {
        NetworkTestSupport.newProcess();
    }

    /** The error cell's retry button as the grid shows it now. */
    private static View retryButton(GridView grid) {
        StartIme.layout(grid);
        return grid.getChildAt(0).findViewById(R.id.retry_button);
    }

    private static void write(String path, byte[] data) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }
}
