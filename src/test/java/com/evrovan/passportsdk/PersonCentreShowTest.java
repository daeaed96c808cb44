package com.evrovan.passportsdk;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.evrovan.passportsdk.activity.WXEntryActivity;
import com.sohu.inputmethod.account.MyCenterHomeActivity;
import com.sohu.inputmethod.account.PersonCenterShowActivity;
import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person centre: its home shows the centre's figures; the card's picture goes to the share sheet, or to WeChat with a small thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class PersonCentreShowTest {
    @Before
    public void setUp() throws Exception {
        PassportTestSupport.setUpApp();
    }

    @Test
    public void cardPictureIsShared() throws Exception {
        PersonCenterShowActivity show = Robolectric.buildActivity(PersonCenterShowActivity.class).setup().visible().get();
        assertEquals("晒一晒", show.getTitle().toString());
        show.findViewById(R.id.person_center_show_share).performClick();
        PassportTestSupport.waitFor(() -> show.findViewById(R.id.person_center_show_share).isEnabled());
        Intent chooser = shadowOf(show.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(show.getPackageManager()).installPackage(weChat);
        show.findViewById(R.id.person_center_show_share).performClick();
        PassportTestSupport.waitFor(() -> shadowOf(show.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(show.getApplication()).getNextStartedActivity();
        assertTrue(answer.getComponent().getClassName().endsWith("WXEntryActivity"));
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        PassportTestSupport.waitFor(() -> show.findViewById(R.id.person_center_show_share).isEnabled());
    }

    @Test
    public void homeShowsTheCentresFigures() throws Exception {
        MyCenterHomeActivity home = Robolectric.buildActivity(MyCenterHomeActivity.class).setup().get();
        assertEquals("个人中心", home.getTitle().toString());
        TextView rank = home.findViewById(R.id.my_center_home_rank);
        TextView status = home.findViewById(R.id.my_center_home_status);
        PassportTestSupport.waitFor(() -> !"-".equals(rank.getText().toString()) || status.getText().length() > 0);
        assertEquals("", status.getText().toString());
        assertTrue(rank.getText().toString().matches("[1-9][0-9]*"));
        assertTrue(((TextView) home.findViewById(R.id.my_center_home_total)).getText().toString().matches("[0-9]+"));
    }
}
