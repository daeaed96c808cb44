package unnamed;

import android.content.Context;

import com.evrovan.passportsdk.share.manager.WeChatShareManager;
import com.tencent.mm.sdk.openapi.IWXAPI;

/** The WeChat API the account SDK registered (null until it has). */
public class WeixinApiHolder {
    private static final WeixinApiHolder INSTANCE = new WeixinApiHolder();

    public static WeixinApiHolder getInstance(Context context) {
        return INSTANCE;
    }

    public IWXAPI getApi() {
        return WeChatShareManager.iwxapi;
    }
}
