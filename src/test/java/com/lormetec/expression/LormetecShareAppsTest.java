package com.lormetec.expression;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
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

/** Share to another app from a picture's "more" menu: the picture goes to WeChat through the host's share helper. */
@RunWith(RobolectricTestRunner.class)
public class LormetecShareAppsTest {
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

        LormetecIndexActivity index = LormetecTestSupport.openIndex(true, ShareHelper.getCallback(app));
        GridView grid = LormetecSendTest.openGrid(index);
        LormetecSendTest.touch(find(grid.getChildAt(0), GridViewItemTouchView.class).get(0), 50);
        LormetecPicDetailsActivity details = LormetecTestSupport.next(index, LormetecPicDetailsActivity.class);
        details.findViewById(R.id.lin_more).performClick();
        GridView targets = (GridView) details.moreOperationPopuWindow.getContentView().findViewById(R.id.share_gridview);
        assertEquals(2, targets.getAdapter().getCount());
        View wechatTarget = targets.getAdapter().getView(1, null, targets);
        wechatTarget.findViewById(R.id.share_relative).performClick();

        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".wxapi.WXEntryActivity", answer.getComponent().getClassName());
        assertTrue(answer.getStringExtra("_wxapi_baseresp_transaction").startsWith("image"));
    }
}
