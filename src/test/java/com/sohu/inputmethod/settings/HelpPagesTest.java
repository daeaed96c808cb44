package com.sohu.inputmethod.settings;

import android.content.Intent;
import android.webkit.WebView;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置 › 更多设置's 帮助 and 常见问题 open their pages in WebviewActivity. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    private String openedPage(SogouIMESettings settings, String key) {
        settings.findPreference(key).performClick(settings.getPreferenceScreen());
        Intent intent = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void helpAndQuestionsOpenTheirPages() throws Exception {
        com.sohu.inputmethod.internet.NetworkTestSupport.newProcess();
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        settings.findPreference(settings.getString(R.string.pref_input_settings_screen)).performClick(settings.getPreferenceScreen());
        assertEquals(settings.getString(R.string.helper_url), openedPage(settings, "help"));
        assertEquals(settings.getString(R.string.settings_qa_url), openedPage(settings, "qa"));
        assertTrue(settings.getString(R.string.settings_qa_url).startsWith("http://127.0.0.1:18080/"));
    }

    @Test
    public void pageWithoutAddressCloses() {
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, new Intent()).setup().get();
        assertTrue(page.isFinishing());
    }
}
