package com.evrovan.theme;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.inputmethod.platform.PlatformTransferActivity;
import com.sohu.inputmethod.settings.InstallThemeService;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.util.FileOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import unnamed.ThemeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The theme shop from the keyboard's themes tool: the server's list, a theme downloaded, installed and in use. */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopTest {

    @Test(timeout = 90000)
    public void themeFromTheShopIsDownloadedInstalledAndUsed() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the platform grid's themes tool (order 6) hands over to the transfer screen
        Robolectric.buildActivity(PlatformTransferActivity.class,
                new Intent(app, PlatformTransferActivity.class).putExtra("transferType", 6)).setup();
        Intent shopIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(SogouThemeActivity.class.getName(), shopIntent.getComponent().getClassName());
        SogouThemeActivity shop = Robolectric.buildActivity(SogouThemeActivity.class, shopIntent).setup().get();

        View forest = waitFor(() -> find(shop.getWindow().getDecorView(), "Forest"));
        for (String word : new String[] {"皮肤", "分类", "排行", "全部皮肤", "推荐"}) {   // the screen's words, in Chinese
            assertNotNull(word, find(shop.getWindow().getDecorView(), word));
        }
        // the whole list: the last row holds the server's last theme
        ListView list = (ListView) shop.findViewById(R.id.list_view);
        list.setSelection(list.getCount() - 1);
        assertNotNull(waitFor(() -> find(shop.getWindow().getDecorView(), "Rose")));
        list.setSelection(0);
        forest = waitFor(() -> find(shop.getWindow().getDecorView(), "Forest"));
        ((View) forest.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent previewIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(ThemePreviewActivity.class, previewIntent).setup().get();
        Button download = (Button) find(preview.getWindow().getDecorView(), "下载并使用");
        download.performClick();
        Intent install = waitFor(() -> sent(app, "sogou.action.install.theme"));

        // the system's part: the manifest's receiver gets the broadcast, the service it starts runs
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(install, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, install);
        }
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(InstallThemeService.class.getName(), start.getComponent().getClassName());
        Service service = Robolectric.buildService(InstallThemeService.class, start).create().startCommand(0, 1).get();
        // the service's worker ends by telling the screens how it went: the test waits for that, as
        // a worker still running when the test ends fails in the next test class's time
        assertTrue(waitFor(() -> sent(app, "LOCAL_UI")).getBooleanExtra("result", false));
        assertTrue(shadowOf(service).isStoppedBySelf());

        assertEquals(Environment.CUSTOM_THEME_PATH, ThemeManager.getInstance().getCurrentThemePath());
        String skin = FileOperator.readFileContent(new File(Environment.CUSTOM_THEME_PATH, "res/phoneSkin.ini"));
        assertTrue(skin, skin.contains("#2e7d32"));
        assertEquals("forest", PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.sync_theme_name), ""));
    }

    @Test(timeout = 60000)
    public void builtInThemeFromTheListIsPutBack() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a theme from the shop is in use, as an install leaves it
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.sync_theme_name), "forest").commit();
        SogouThemeActivity shop = Robolectric.buildActivity(SogouThemeActivity.class).setup().get();
        ListView list = (ListView) shop.findViewById(R.id.list_view);
        waitFor(() -> list.getCount() > 0 ? Boolean.TRUE : null);
        list.setSelection(list.getCount() - 1);
        String builtIn = app.getString(2131232077);
        View entry = waitFor(() -> find(shop.getWindow().getDecorView(), builtIn));
        assertEquals(builtIn, ((TextView) entry).getText().toString());
        ((View) entry.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.sync_theme_name), "forest"));
        assertEquals(builtIn + " \u2713", ((TextView) waitFor(() -> find(shop.getWindow().getDecorView(), builtIn))).getText().toString());
    }

    private static <T> T waitFor(Callable<T> check) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        T found;
        while ((found = check.call()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(found);
        return found;
    }

    /** the broadcast sent for action, if any (a copy of the list: the app's threads add to it) */
    private static Intent sent(Application app, String action) {
        for (Intent sent : new ArrayList<Intent>(shadowOf(app).getBroadcastIntents())) {
            if (action.equals(sent.getAction())) {
                return sent;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
