package com.evrovan.passportsdk;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.sohu.inputmethod.account.MyCenterFriendsUpDownActivity;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.util.FileOperator;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInfo;
import unnamed.FriendEntry;

import static org.junit.Assert.assertEquals;

/** The person centre's friend votes: the server's list for the signed-in account, up and down votes on a row. */
@RunWith(RobolectricTestRunner.class)
public class FriendVotesTest {
    @Before
    public void setUp() throws Exception {
        PassportTestSupport.setUpApp();
        Application app = RuntimeEnvironment.getApplication();
        PassportTestSupport.Result result = new PassportTestSupport.Result();
        PassportLoginManager.getInstance(app, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").login("13800000000", "secret123", null, null, result);
        PassportTestSupport.waitFor(() -> result.success != null);
        // kept as the app's person-centre login keeps it (PlatformLoginListener)
        FileOperator.writeText(result.success.toString(), AppInfo.getLoginFilePath(app));
        AppInfo.refreshAppInfo(app);
    }

    /** Nobody stays signed in for the tests after this one (AppInfo keeps the login in a static). */
    @After
    public void signOut() {
        AppInfo.clearAppData(RuntimeEnvironment.getApplication());
    }

    @Test
    public void votesMoveBetweenUpAndDown() throws Exception {
        MyCenterFriendsUpDownActivity activity = Robolectric.buildActivity(MyCenterFriendsUpDownActivity.class).setup().get();
        assertEquals("好友互评", activity.getTitle().toString());
        List<FriendEntry> friends = MyCenterFriendsUpDownActivity.getFriendList(activity);
        PassportTestSupport.waitFor(() -> !friends.isEmpty());
        int position = 0;
        while (!friends.get(position).name.equals("rea***om")) {
            position++;
        }
        FriendEntry friend = friends.get(position);
        ListView list = activity.findViewById(R.id.my_center_friends_list);
        View row = list.getAdapter().getView(position, null, list);
        Button up = row.findViewById(R.id.txt_button_zan);
        Button down = row.findViewById(R.id.txt_button_cai);
        // this account voted the other one down before: its own vote counts
        assertEquals("0", up.getText().toString());
        assertEquals("1", down.getText().toString());

        up.performClick();
        assertEquals("1", up.getText().toString());
        assertEquals("0", down.getText().toString());
        assertEquals(1, friend.state);

        up.performClick();
        assertEquals("0", up.getText().toString());
        assertEquals(0, friend.state);

        down.performClick();
        assertEquals("0", up.getText().toString());
        assertEquals("1", down.getText().toString());
        assertEquals(2, friend.state);
        assertEquals("138***00", friend.secondSlots.get(0));
    }
}
