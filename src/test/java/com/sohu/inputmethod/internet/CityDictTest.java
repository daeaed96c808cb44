package com.sohu.inputmethod.internet;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sohu.inputmethod.dict.LBSDictProActivity;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import unnamed.CellDictManager;
import unnamed.DictItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** City dictionaries: from the settings (the prompt, agreed with its box ticked, asks no more, nor does 离线语音识别; unticked, 离线语音识别 asks again), the screen shows the phone's province's cities (dictpro); a city's button downloads its .scel, the next installs it. */
@RunWith(RobolectricTestRunner.class)
public class CityDictTest {
    @Test
    public void provinceCitiesThenCityDictionaryInstalled() throws Exception {
        Context context = NetworkTestSupport.setUp();
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 设置 › 词库 › 下载地区词库 asks before going online; agreed with its box ticked, the screen of the phone's
        // province opens, and the next tap opens it without asking
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        settings.findPreference(settings.getString(R.string.pref_lbs_dict_download)).performClick(settings.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) prompt.findViewById(R.id.checkbox)).setChecked(true);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(settings).getNextStartedActivity();
        settings.findPreference(settings.getString(R.string.pref_lbs_dict_download)).performClick(settings.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() == prompt && !prompt.isShowing());
        assertEquals(open.getComponent(), shadowOf(settings).getNextStartedActivity().getComponent());
        // 键盘设置 › 离线语音识别 follows the same answer: no prompt, no asking for the data connection, the choice kept
        assertEquals("未安装离线语音包，语音输入将使用数据网络识别。", shadowOf(turnOffOfflineSpeech(settings)).getMessage().toString());
        assertEquals("0", ((ListPreference) settings.findPreference(settings.getString(R.string.pref_key_offline_speech_switch))).getValue());
        LBSDictProActivity screen = Robolectric.buildActivity(LBSDictProActivity.class, open).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.common_list);
        android.widget.TextView title = (android.widget.TextView) screen.findViewById(R.id.title);
        assertTrue(NetworkTestSupport.await(context, () -> list.getAdapter() != null && list.getAdapter().getCount() == 3
                && title.getText().length() > 0));

        assertEquals("guangdong", title.getText().toString());
        ListAdapter rows = list.getAdapter();
        List<DictItem> cities = LBSDictProActivity.getCityDictList(screen);
        int row = -1;
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).fileUrl.endsWith("/guangdong_shenzhen.scel")) {
                row = i;
            }
        }
        final DictItem shenzhen = cities.get(row);
        rows.getView(row, null, list).findViewById(R.id.dict_info_item_action).performClick();
        final File file = new File(Environment.HOT_CELL_DICT_PATH, "guangdong_shenzhen.scel");
        assertTrue(NetworkTestSupport.await(context, () -> file.length() == Long.parseLong(shenzhen.size)));

        assertTrue(NetworkTestSupport.await(context, () -> shenzhen.status == 3));
        rows.getView(row, null, list).findViewById(R.id.dict_info_item_action).performClick();
        assertTrue(NetworkTestSupport.await(context,
                () -> CellDictManager.getInstalledDictList(context).contains("guangdong_shenzhen.scel")));
    }

    @Test
    public void agreedWithoutRememberingOfflineSpeechAsksAgain() throws Exception {
        NetworkTestSupport.setUp();
        // 下载地区词库's prompt agreed without 记住我的选择: a 离线语音识别 change asks again; agreed, the note shows, the choice kept
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        settings.findPreference(settings.getString(R.string.pref_lbs_dict_download)).performClick(settings.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog prompt = turnOffOfflineSpeech(settings);
        assertEquals(settings.getString(R.string.msg_warning_connection), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("未安装离线语音包，语音输入将使用数据网络识别。",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals("0", ((ListPreference) settings.findPreference(settings.getString(R.string.pref_key_offline_speech_switch))).getValue());
    }

    /** 键盘设置 › 离线语音识别 set to 关闭: the dialog that follows. */
    private static AlertDialog turnOffOfflineSpeech(SogouIMESettings settings) {
        settings.findPreference(settings.getString(R.string.pref_keyboardSettings_screen)).performClick(settings.getPreferenceScreen());
        settings.findPreference(settings.getString(R.string.pref_key_offline_speech_switch)).performClick(settings.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
