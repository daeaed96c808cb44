package com.lormetec.expression;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.evrovan.passportsdk.share.manager.WeChatShareManager;
import com.lormetec.view.GridViewItemTouchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.ShareHelper;

import static com.lormetec.expression.LormetecTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share to another app from a picture's "more" menu: the picture goes to WeChat or QQ through the host's share helper. */
@RunWith(RobolectricTestRunner.class)
public class LormetecShareAppsTest {
    /** Opens the first picture's details, its "more" menu (collect + the one app), and taps the app. */
    private static void shareFirstPictureToSecondTarget(Application app) throws Exception {
        LormetecIndexActivity index = LormetecTestSupport.openIndex(true, ShareHelper.getCallback(app));
        GridView grid = LormetecSendTest.openGrid(index);
        LormetecSendTest.touch(find(grid.getChildAt(0), GridViewItemTouchView.class).get(0), 50);
        LormetecPicDetailsActivity details = LormetecTestSupport.next(index, LormetecPicDetailsActivity.class);
        details.findViewById(R.id.lin_more).performClick();
        GridView targets = (GridView) details.moreOperationPopuWindow.getContentView().findViewById(R.id.share_gridview);
        assertEquals(2, targets.getAdapter().getCount());
        View target = targets.getAdapter().getView(1, null, targets);
        target.findViewById(R.id.share_relative).performClick();
    }

    @Test
    public void moreMenuSharesPictureToWeChat() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        pm.installPackage(wechat);
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = "com.tencent.mm";
        share.activityInfo.name = "com.tencent.mm.ui.tools.ShareImgUI";
        share.activityInfo.applicationInfo = wechat.applicationInfo;
        Intent send = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("image/*");
        pm.addResolveInfoForIntent(send, share);
        WeChatShareManager.sWeChatShareManager = null;
        WeChatShareManager.getInstance(app, "wx_test_app");

        shareFirstPictureToSecondTarget(app);

        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".wxapi.WXEntryActivity", answer.getComponent().getClassName());
        assertTrue(answer.getStringExtra("_wxapi_baseresp_transaction").startsWith("emotion"));   // the first picture is a GIF
    }

    @Test
    public void moreMenuSharesPictureToQq() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        pm.addActivityIfNotPresent(qq);
        IntentFilter images = new IntentFilter(Intent.ACTION_SEND);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataType("image/*");
        pm.addIntentFilterForActivity(qq, images);

        shareFirstPictureToSecondTarget(app);

        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", picture.getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
