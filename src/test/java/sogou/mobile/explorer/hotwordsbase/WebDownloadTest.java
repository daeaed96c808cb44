package sogou.mobile.explorer.hotwordsbase;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadManager;
import sogou.mobile.explorer.hotwordsbase.download.OnDownloadChangedListener;
import unnamed.WebFileHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
    public void downloadsOfferedFileAndKeepsNamesInsideFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.txt";
        final CountDownLatch done = new CountDownLatch(1);
        final String[] finished = new String[1];
        HotwordsDownloadManager manager = HotwordsDownloadManager.getInstance();
        manager.addWebDownloadTask(context, url, "report.txt", "http://m.example.com/page", null,
                new OnDownloadChangedListener() {
                    @Override
                    public void onDownloadFinshed(int id, String u, String fileName, String mimeType, String filePath) {
                        finished[0] = filePath;
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        File file = HotwordsDownloadManager.getWebDownloadFile(url, "report.txt");
        assertEquals(file.getPath(), finished[0]);
        assertEquals(new String(BODY, StandardCharsets.UTF_8), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertTrue(WebFileHelper.isCompleted(context, url, "report.txt"));
        assertEquals("report.txt", WebFileHelper.getFileName(context, url));
        assertTrue(manager.mWebDownloadMap.isEmpty());

        // a name that climbs out of the download folder gives no file
        assertNull(HotwordsDownloadManager.getWebDownloadFile(url, "../escape.txt"));
    }
}
