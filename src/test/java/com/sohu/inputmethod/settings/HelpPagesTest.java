package com.sohu.inputmethod.settings;

import android.app.Application;
import android.content.Intent;
import android.preference.Preference;
import android.webkit.WebView;

import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help and Q&A entries of the settings open their pages in WebviewActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpPagesTest {

    private String openedPage(Preference entry) {
        Application app = RuntimeEnvironment.getApplication();
        entry.performClick(null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void helpAndQuestionsOpenTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.helper_url), openedPage(new HelpActivity(app, null)));
        assertEquals(app.getString(R.string.settings_qa_url), openedPage(new QAActivity(app, null)));
        assertTrue(app.getString(R.string.settings_qa_url).startsWith("http://127.0.0.1:18080/"));
    }

    @Test
    public void pageWithoutAddressCloses() {
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, new Intent()).setup().get();
        assertTrue(page.isFinishing());
    }
}
