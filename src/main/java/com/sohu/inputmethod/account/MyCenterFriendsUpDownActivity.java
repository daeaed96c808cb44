package com.sohu.inputmethod.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.BitmapCache;
import unnamed.FriendEntry;
import unnamed.FriendsAdapter;

/**
 * The person centre's friend votes: the friends the server lists for the signed-in account, each
 * with its up (顶) and down (踩) buttons (FriendsAdapter keeps the counts and the user's choice).
 */
public class MyCenterFriendsUpDownActivity extends Activity {
    private final List<FriendEntry> friendList = new ArrayList<FriendEntry>();
    private BitmapCache imageLoader;
    private FriendsAdapter adapter;
    private TextView emptyView;

    public static List<FriendEntry> getFriendList(MyCenterFriendsUpDownActivity activity) {
        return activity.friendList;
    }

    public static BitmapCache getImageLoader(MyCenterFriendsUpDownActivity activity) {
        return activity.imageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_center_friends);
        imageLoader = new BitmapCache(this);
        adapter = new FriendsAdapter(this);
        emptyView = (TextView) findViewById(R.id.my_center_friends_empty);
        ((ListView) findViewById(R.id.my_center_friends_list)).setAdapter(adapter);
        final String address = getString(R.string.person_center_url) + "/friends?sgid=";
        final String sgid = AppInfo.getSgid(this);
        new Thread(new Runnable() {
            public void run() {
                final List<FriendEntry> loaded = load(address, sgid);
                runOnUiThread(new Runnable() {
                    public void run() {
                        showFriends(loaded);
                    }
                });
            }
        }).start();
    }

    /** The server's list for the account, null when it can't be had. */
    private static List<FriendEntry> load(String address, String sgid) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address + URLEncoder.encode(sgid, "UTF-8")).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            JSONArray rows = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("friends");
            in.close();
            List<FriendEntry> list = new ArrayList<FriendEntry>();
            for (int i = 0; i < rows.length(); i++) {
                list.add(FriendEntry.parse(rows.getJSONObject(i)));
            }
            return list;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void showFriends(List<FriendEntry> loaded) {
        friendList.clear();
        if (loaded != null) {
            friendList.addAll(loaded);
        }
        adapter.notifyDataSetChanged();
        emptyView.setText(loaded == null ? R.string.my_center_load_failed : R.string.my_center_friends_none);
        emptyView.setVisibility(friendList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
