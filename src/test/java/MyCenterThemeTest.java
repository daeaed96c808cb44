import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.inputmethod.account.MyCenterThemeActivity;
import com.sohu.inputmethod.settings.InstallThemeService;
import com.sohu.inputmethod.internet.NetworkTestSupport;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.SogouKeyboardView;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.ThemeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "My themes": touching a theme package installs it in place, applies it (the keyboard takes its colour) and marks it in the list; one that is no zip ends in the failed result. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterThemeTest {

    /** A new process: SettingManager, which sets the app's alarms, is a process singleton. */
    @Before
    public void newProcess() throws Exception {
        NetworkTestSupport.newProcess();
    }

    @Test(timeout = 60000)
    public void touchedPackageIsInstalledAndApplied() throws Exception {
        ExpressionPanelSwitchTest.campaign((SogouIME) StartIme.bind());   // the keyboard's start, done
        SogouKeyboardView keyboard = GameMenuTest.find(StartIme.inputView, SogouKeyboardView.class);
        assertEquals(0xFFD1D5DB, drawn(keyboard));   // the built-in look
        StartIme.back();   // the user leaves the field for "my themes": the system hides the keyboard
        // a package in a sub-folder of the themes folder
        File pack = new File(Environment.SYSTEM_THEME_SCAN_PATH_SD, "mine/blue.ssf");
        pack.getParentFile().mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack));
        zip.putNextEntry(new ZipEntry("phoneTheme.ini"));
        zip.write("[General]\nname=blue\nskin_type=1\n".getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("phoneSkin.ini"));
        zip.write("[Keyboard]\nBG_COLORS=#0000ff\n".getBytes("UTF-8"));
        zip.close();

        ListView list = touchFirstPackage();
        Service service = installRuns();
        long end = System.currentTimeMillis() + 20000;
        while (ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(Environment.CUSTOM_THEME_PATH, "res/phoneSkin.ini").isFile());
        assertEquals(Environment.CUSTOM_THEME_PATH, ThemeManager.getInstance().getCurrentThemePath());
        assertEquals(1, list.getAdapter().getCount());   // installed in place: no copy beside it
        assertEquals("blue \u2713", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertTrue(shadowOf(service).isStoppedBySelf());
        StartIme.fieldAgain();   // back in the field
        assertEquals(0xFF0000FF, drawn(keyboard));   // the theme's colour behind the keys
        // three days on, the alarm the install set adds the installed package to the day's statistics
        ShadowAlarmManager alarms = shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            if ("sogou.action.save.pc.theme.name".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarms.fireAlarm(alarm);
            }
        }
        deliverBroadcasts();
        assertTrue(StatisticsData.getInstance(service).themeNames.endsWith("|" + pack.getPath()));
    }

    @Test(timeout = 60000)
    public void aPackageThatIsNoZipEndsInTheFailedResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Environment.getInstance(app);
        File pack = new File(Environment.SYSTEM_THEME_SCAN_PATH_SD, "broken.ssf");
        pack.getParentFile().mkdirs();
        com.sohu.util.FileOperator.writeText("not a theme package", pack.getPath());
        touchFirstPackage();
        installRuns();
        String failed = app.getString(R.string.my_theme_install_failed, 4);   // 4: not installable
        long end = System.currentTimeMillis() + 20000;
        while (!failed.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(failed, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** "My themes" opened, its first package touched: it says it installs. */
    private static ListView touchFirstPackage() {
        MyCenterThemeActivity activity = Robolectric.setupActivity(MyCenterThemeActivity.class);
        assertEquals("我的皮肤", activity.getTitle().toString());
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.my_theme_list);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    /** The system's part: the manifest's receiver gets the broadcast, the service it starts runs. */
    private static Service installRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        deliverBroadcasts();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(InstallThemeService.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildService(InstallThemeService.class, start).create().startCommand(0, 1).get();
    }

    /** The broadcasts sent so far go to the receivers the manifest declares. */
    private static void deliverBroadcasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent sent : new ArrayList<Intent>(shadowOf(app).getBroadcastIntents())) {
            List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(sent, 0);
            for (ResolveInfo receiver : receivers) {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, sent);
            }
        }
        shadowOf(app).clearBroadcastIntents();
    }

    @org.junit.After
    public void backToNoTheme() {
        new unnamed.ThemeSwitchTest().backToNoTheme();   // the theme managers are process-wide
    }

    /** The keyboard as drawn: the colour behind its keys (its top left corner). */
    private static int drawn(SogouKeyboardView keyboard) {
        StartIme.layout(StartIme.inputView);
        Bitmap shot = Bitmap.createBitmap(keyboard.getWidth(), keyboard.getHeight(), Bitmap.Config.ARGB_8888);
        keyboard.draw(new Canvas(shot));
        return shot.getPixel(1, 1);
    }
}
