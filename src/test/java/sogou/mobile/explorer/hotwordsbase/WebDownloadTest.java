package sogou.mobile.explorer.hotwordsbase;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadManager;
import sogou.mobile.explorer.hotwordsbase.common.HotwordsDisplayWebViewActivity;
import unnamed.DisplayWebViewLauncher;
import unnamed.WebFileHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A file a browser page offers is downloaded into the download folder; names can't leave it. */
@RunWith(RobolectricTestRunner.class)
public class WebDownloadTest {
    private static final byte[] BODY = "hot words of the day\n".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;

    @Before
    public void startSite() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.getResponseHeaders().set("Content-Type", "text/plain");
                exchange.sendResponseHeaders(200, BODY.length);
                OutputStream out = exchange.getResponseBody();
                out.write(BODY);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopSite() {
        server.stop(0);
    }

    @Test
    public void fileOfferedByThePageIsDownloadedAfterConfirming() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.txt";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayWebViewLauncher.openDisplayWebView(host, "m.example.com/files", "Files");
        HotwordsDisplayWebViewActivity browser = Robolectric.buildActivity(HotwordsDisplayWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // the user taps the page's link to the file: the web view hands it to the browser
        shadowOf(browser.webView).getDownloadListener().onDownloadStart(url, "Mozilla/5.0",
                "attachment; filename=report.txt", "text/plain", BODY.length);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File file = HotwordsDownloadManager.getWebDownloadFile(url, "report.txt");
        for (int i = 0; i < 200 && !WebFileHelper.isCompleted(app, url, "report.txt"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(WebFileHelper.isCompleted(app, url, "report.txt"));
        assertEquals(new String(BODY, StandardCharsets.UTF_8), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("report.txt", WebFileHelper.getFileName(app, url));

        // a name that climbs out of the download folder gives no file
        assertNull(HotwordsDownloadManager.getWebDownloadFile(url, "../escape.txt"));
    }
}
