import android.content.Intent;
import android.net.Uri;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** System broadcasts reaching the receivers the running keyboard registers. */
@RunWith(RobolectricTestRunner.class)
public class SystemReceiversTest {
    @Test
    public void shutdownSavesTheWordsLearnedBeforeTheEngineIsReleased() throws Exception {
        IMEInterface.releaseInstance();
        SogouIME ime = (SogouIME) StartIme.bind();
        IMEInterface engine = SogouIME.composingPanel(ime);
        int learned = (int) engine.getTotalWordLearnNum();
        StartIme.type("womenhao");
        assertTrue(StartIme.tapWord(ime.getShownCandidates().get(0).toString()));   // 我们, where the bar draws it
        assertTrue(StartIme.tap(" "));
        assertEquals(learned + 1, (int) engine.getTotalWordLearnNum());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        ShadowLooper.idleMainLooper();
        IMEInterface reopened = IMEInterface.getInstance(RuntimeEnvironment.getApplication());
        assertNotEquals(engine, reopened);
        assertEquals(learned + 1, (int) reopened.getTotalWordLearnNum());
        reopened.deleteWord(IMEInterface.IME_CAND_DICT_TYPE_USER);
        reopened.SaveUserDict("test", false);
    }

    @Test
    public void packageAddedCountsTheInstallTheKeyboardWaitedFor() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        // the notice that offered the app left its package and its kind (1) behind
        SettingManager settings = SettingManager.getInstance(ime);
        settings.setStringSetting(ime.getString(R.string.pref_pending_install_info), "com.example.game##1", true);
        StatisticsData stats = StatisticsData.getInstance(ime);
        int installed = stats.pendingAppInstalledCount;
        int kind1 = stats.pendingAppInstalledType1Count;

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.other")));
        ShadowLooper.idleMainLooper();
        assertEquals(installed, stats.pendingAppInstalledCount);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.game")));
        ShadowLooper.idleMainLooper();
        assertEquals(installed + 1, stats.pendingAppInstalledCount);
        assertEquals(kind1 + 1, stats.pendingAppInstalledType1Count);
        assertNotEquals(0L, settings.getLongSetting(ime.getString(R.string.pref_pending_install_time), 0L));
    }
}
