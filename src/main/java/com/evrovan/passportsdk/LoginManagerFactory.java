package com.evrovan.passportsdk;

import android.content.Context;

import com.evrovan.passportsdk.codec.EncryptTool;
import com.evrovan.passportsdk.entity.UserEntity;

/**
 * Hands out the login manager of a provider, keeps the app's UserEntity for the SDK's screens, and
 * loads the cipher library (from the path the app extracted it to, or the system copy).
 */
public class LoginManagerFactory {
    public enum ProviderType {
        QQ, WEIBO, WEIXIN, SOGOU, RENREN
    }

    /** The entity of the latest createLoginManager call; null until then. */
    public static UserEntity userEntity;

    private static LoginManagerFactory instance;
    private static boolean libraryLoaded;

    private LoginManagerFactory() {
    }

    public static synchronized LoginManagerFactory getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManagerFactory();
        }
        if (!libraryLoaded) {
            setLibraryPath(null);
        }
        return instance;
    }

    /** Loads the cipher library; a null path loads the system copy. */
    public static synchronized void setLibraryPath(String path) {
        EncryptTool.loadNativeLibrary(path);
        libraryLoaded = true;
    }

    public ILoginManager createLoginManager(Context context, UserEntity user, ProviderType type) {
        if (user != null) {
            userEntity = user;
        }
        UserEntity u = user != null ? user : new UserEntity();
        switch (type) {
            case QQ:
                return QQLoginManager.getInstance(context, u.getQqMobileAppId(), u.getQqWapAppId(),
                        u.getClientId(), u.getClientSecret());
            case WEIBO:
                return WeiboLoginManager.getInstance(context, u.getWeiboMobileAppId(), u.getWeiboWapAppId(),
                        u.getWeiboRedirectUrl(), u.getClientId(), u.getClientSecret());
            case WEIXIN:
                return WeiXinLoginManager.getInstance(context, u.getWeChatMobileAppId(), u.getWeChatWapAppId(),
                        u.getClientId(), u.getClientSecret());
            case RENREN:
                return RenrenLoginManager.getInstance(context, null, u.getClientId(), u.getClientSecret());
            default:
                return SogouLoginManager.getInstance(context, u.getClientId(), u.getClientSecret());
        }
    }
}
