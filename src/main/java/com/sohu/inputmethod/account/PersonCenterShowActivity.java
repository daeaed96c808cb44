package com.sohu.inputmethod.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.share.entity.WeChatShareObject;
import com.evrovan.passportsdk.share.manager.ShareType;
import com.evrovan.passportsdk.share.manager.WeChatShareManager;
import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.File;

import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.ImageStore;
import unnamed.PersonCenterHandler;
import unnamed.ScreenshotShareThread;

/**
 * The person centre's card to show off: portrait, name, input total and world rank. Share takes a
 * picture of the card (ScreenshotShareThread) and sends it to the WeChat timeline when WeChat is
 * there (with a small thumbnail), else through the system's share sheet.
 */
public class PersonCenterShowActivity extends Activity {
    private final Handler handler = new PersonCenterHandler(this);
    private ImageView avatarView;
    private Drawable avatarDrawable;
    private ViewGroup contentLayout;
    private ProgressDialog progressDialog;
    private View shareButton;
    private TextView statusView;
    private boolean shareBitmapSaved;
    private byte[] weixinThumbData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_center_show);
        avatarView = (ImageView) findViewById(R.id.person_center_show_avatar);
        contentLayout = (ViewGroup) findViewById(R.id.person_center_show_content);
        statusView = (TextView) findViewById(R.id.person_center_show_status);
        ImageStore store = ImageStore.getInstance(this);
        ((TextView) findViewById(R.id.person_center_show_name)).setText(AppInfo.getCurrentUser(this));
        ((TextView) findViewById(R.id.person_center_show_total)).setText(String.valueOf(store.getTotalInput()));
        ((TextView) findViewById(R.id.person_center_show_rank)).setText(store.getWorldRank() == null ? "-" : store.getWorldRank());
        shareButton = findViewById(R.id.person_center_show_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                share();
            }
        });
        AppInfo.fetchRewardData(this, handler, 1);
    }

    private void share() {
        shareButton.setEnabled(false);
        weixinThumbData = null;
        progressDialog = ProgressDialog.show(this, null, getString(R.string.person_center_show_making));
        new ScreenshotShareThread(this, new File(AppInfo.getBaseDir(this), "show.jpg").getPath()).start();
    }

    /** The card's picture is ready (path) or couldn't be made (null). */
    public static void onShareBitmapCreated(final PersonCenterShowActivity activity, String path) {
        if (path == null || !activity.shareBitmapSaved) {
            onShareFailed(activity);
            return;
        }
        if (activity.weixinThumbData == null) {
            ImageStore.getInstance(activity).shareImage(path);
            onShareCompleted(activity);
            return;
        }
        WeChatShareObject share = new WeChatShareObject();
        share.shareType = ShareType.SHARE_TO_WECHAT_TYPE_IMAGE;
        share.scene = true;
        share.imageLocalPath = path;
        share.thumbByte = activity.weixinThumbData;
        String appId = LoginManagerFactory.userEntity == null ? null : LoginManagerFactory.userEntity.getWeChatMobileAppId();
        WeChatShareManager.getInstance(activity, appId).share(share, new IResponseUIListener() {
            public void onSuccess(JSONObject result) {
                activity.handler.sendMessage(activity.handler.obtainMessage(2, 78, 0));
            }

            public void onFail(int code, String message) {
                int result = code == PassportConstant.ERR_CODE_USER_SHARE_CANCEL ? 83 : code;
                activity.handler.sendMessage(activity.handler.obtainMessage(2, result, 0));
            }
        });
    }

    public static void onShareSucceeded(PersonCenterShowActivity activity) {
        activity.statusView.setText(R.string.person_center_show_shared);
    }

    public static void refreshShareState(PersonCenterShowActivity activity) {
        activity.shareButton.setEnabled(true);
    }

    public static void onShareCompleted(PersonCenterShowActivity activity) {
        activity.shareButton.setEnabled(true);
    }

    public static void onShareFailed(PersonCenterShowActivity activity) {
        activity.shareButton.setEnabled(true);
        Toast.makeText(activity.getApplicationContext(), R.string.person_center_show_failed, Toast.LENGTH_SHORT).show();
    }

    public static Handler getHandler(PersonCenterShowActivity activity) {
        return activity.handler;
    }

    public static ImageView getAvatarView(PersonCenterShowActivity activity) {
        return activity.avatarView;
    }

    public static Drawable getAvatarDrawable(PersonCenterShowActivity activity) {
        return activity.avatarDrawable;
    }

    public static void setAvatarDrawable(PersonCenterShowActivity activity, Drawable drawable) {
        activity.avatarDrawable = drawable;
    }

    public static ViewGroup getContentLayout(PersonCenterShowActivity activity) {
        return activity.contentLayout;
    }

    public static ProgressDialog getProgressDialog(PersonCenterShowActivity activity) {
        return activity.progressDialog;
    }

    public static void setShareBitmapSaved(PersonCenterShowActivity activity, boolean saved) {
        activity.shareBitmapSaved = saved;
    }

    public static void setWeixinThumbData(PersonCenterShowActivity activity, byte[] data) {
        activity.weixinThumbData = data;
    }
}
