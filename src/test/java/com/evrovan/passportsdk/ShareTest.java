package com.evrovan.passportsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.evrovan.passportsdk.activity.WXEntryActivity;
import com.evrovan.passportsdk.activity.WeiboShareAssistActivity;
import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.share.entity.AppidObject;
import com.evrovan.passportsdk.share.entity.QQShareObject;
import com.evrovan.passportsdk.share.entity.WeChatShareObject;
import com.evrovan.passportsdk.share.entity.WeiboShareObject;
import com.evrovan.passportsdk.share.manager.QQShareManager;
import com.evrovan.passportsdk.share.manager.ShareType;
import com.evrovan.passportsdk.share.manager.WeChatShareManager;
import com.evrovan.passportsdk.share.manager.WeiboShareManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share to QQ / Qzone, WeChat chat and timeline, and Weibo through the share managers, to their results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        PassportTestSupport.setUp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void qqAndQzone() {
        QQShareObject share = new QQShareObject();
        share.activity = activity;
        share.shareType = ShareType.SHARE_TO_QQ_TYPE_IMAGE_TEXT;
        share.title = "t";
        PassportTestSupport.Result noApp = new PassportTestSupport.Result();
        QQShareManager.getInstance(activity, "100000001").share(share, noApp);
        assertEquals(Integer.valueOf(-6), noApp.failCode);
        assertTrue(LogManager.getInstance(activity).getProduct().contains("share_qq_image_text_fail.-6"));

        install("com.tencent.mobileqq");
        share.shareType = ShareType.SHARE_TO_QZONE_TYPE_IMAGE_TEXT;
        PassportTestSupport.Result cancelled = new PassportTestSupport.Result();
        QQShareManager.getInstance(activity, "100000001").share(share, cancelled);
        assertEquals(Integer.valueOf(PassportConstant.ERR_CODE_USER_SHARE_CANCEL), cancelled.failCode);
    }

    @Test
    public void weChatChatAndTimeline() {
        WeChatShareObject share = new WeChatShareObject();
        share.shareType = ShareType.SHARE_TO_WECHAT_TYPE_TEXT;
        share.text = "hello";
        share.description = "greeting";
        PassportTestSupport.Result noApp = new PassportTestSupport.Result();
        WeChatShareManager.getInstance(activity, "wx00000000000001").share(share, noApp);
        assertEquals(Integer.valueOf(PassportConstant.ERR_CODE_NOT_INSTALL), noApp.failCode);

        install("com.tencent.mm");
        share.scene = true;
        share.shareType = ShareType.SHARE_TO_WECHAT_TYPE_WEBPAGE;
        share.webpageUrl = "http://127.0.0.1:18080/page";
        share.title = "page";
        PassportTestSupport.Result cancelled = new PassportTestSupport.Result();
        WeChatShareManager.getInstance(activity, "wx00000000000001").share(share, cancelled);
        Intent answer = shadowOf(activity.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertEquals(Integer.valueOf(PassportConstant.ERR_CODE_USER_SHARE_CANCEL), cancelled.failCode);
        assertTrue(LogManager.getInstance(activity).getProduct().contains("share_wx_webpage_cancel"));
    }

    @Test
    public void weiboOnTheWeb() {
        AppidObject app = new AppidObject();
        app.appid = "2000000001";
        app.redirectUrl = "http://127.0.0.1:18080/passport/weibo/back";
        app.scope = "all";
        WeiboShareObject share = new WeiboShareObject();
        share.activity = activity;
        share.shareType = ShareType.SHARE_TO_WEIBO_TYPE_TEXT;
        PassportTestSupport.Result empty = new PassportTestSupport.Result();
        WeiboShareManager.getInstance(activity, app).share(share, empty);
        assertEquals(Integer.valueOf(PassportConstant.ERR_CODE_WB_PARAM_ERR), empty.failCode);

        share.text = "hello weibo";
        PassportTestSupport.Result cancelled = new PassportTestSupport.Result();
        WeiboShareManager.getInstance(activity, app).share(share, cancelled);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(WeiboShareAssistActivity.class, started).setup().get().isFinishing());
        assertEquals(Integer.valueOf(PassportConstant.ERR_CODE_USER_SHARE_CANCEL), cancelled.failCode);
        assertTrue(LogManager.getInstance(activity).getProduct().contains("share_wb_wap_text_cancel"));
    }
}
