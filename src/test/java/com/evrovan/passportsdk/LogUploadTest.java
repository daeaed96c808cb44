package com.evrovan.passportsdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrovan.passportsdk.http.PassportRequest;
import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.prefs.NetFlowPreferences;
import com.evrovan.passportsdk.prefs.UploadConfigPreferences;
import com.evrovan.passportsdk.service.PassportUploadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SDK logs written, uploaded by PassportUploadService to the server over Wi-Fi; the day's traffic limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUploadTest {
    @Before
    public void setUp() throws Exception {
        PassportTestSupport.setUp();
    }

    @Test
    public void productLogUploadedThenTrafficLimitStopsWifiOnlyRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UploadConfigPreferences config = onWifiWithProductLog(app);
        LogManager.getInstance(app).addProduct("SharePage", "share_qq_start");
        assertTrue(LogManager.getInstance(app).getProduct().contains("share_qq_start"));

        config.setNextTimeL("0");
        PassportUploadService service = Robolectric.buildService(PassportUploadService.class,
                new Intent(LogManager.class.getSimpleName())).create().startCommand(0, 1).get();
        PassportTestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("", LogManager.getInstance(app).getProduct() == null ? "" : LogManager.getInstance(app).getProduct());
        assertTrue(Long.parseLong(config.getNextTimeL()) > System.currentTimeMillis() + 3600000L);
        int up = NetFlowPreferences.getInstance(app).readHttp(true, true);
        assertTrue(up > 79);

        config.setLimitWifi("10");
        PassportTestSupport.Result refused = new PassportTestSupport.Result();
        new PassportRequest(app, config.getLoginUrl(), 11, 0, refused).setWifiOnly(true).send();
        assertEquals(Integer.valueOf(PassportConstant.ERR_CODE_NO_NETWORK), refused.failCode);
    }

    @Test
    public void productLoggedWhileTheUploadRunsIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UploadConfigPreferences config = onWifiWithProductLog(app);
        LogManager.getInstance(app).addProduct("SharePage", "share_qq_start");
        config.setNextTimeL("0");
        Robolectric.buildService(PassportUploadService.class,
                new Intent(LogManager.class.getSimpleName())).create().startCommand(0, 1);
        LogManager.getInstance(app).addProduct("SharePage", "share_wx_start");
        // the upload's success moves the next time a gap ahead
        PassportTestSupport.waitFor(() -> Long.parseLong(config.getNextTimeL()) > System.currentTimeMillis() + 3600000L);
        String left = LogManager.getInstance(app).getProduct();
        assertTrue(left, left != null && left.contains("share_wx_start") && !left.contains("share_qq_start"));
    }

    /** Wi-Fi connected and the product log turned on. */
    private static UploadConfigPreferences onWifiWithProductLog(Application app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        UploadConfigPreferences config = UploadConfigPreferences.getInstance(app);
        config.setProductEnable(true);
        return config;
    }
}
