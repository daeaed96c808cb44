/*
 * Routes a picture share by target package name. com.tencent.mm gets a SendMessageToWX request
 * sent through the API held by WeixinApiHolder. com.tencent.mobileqq goes through QqShareSender.
 * com.sina.weibo gets an explicit ACTION_SEND intent aimed at the given class, with the file
 * attached as a stream. Any other package, or a null activity, is ignored. ShareCallbackImpl
 * reaches shareToApp through the callback that getCallback creates lazily.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXEmojiObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.lormetec.callback.SharePicCallback;
import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.File;

public class ShareHelper {
    private static SharePicCallback callback;

    /**
     * Creates the ShareCallbackImpl on the first call and returns that same instance on every
     * later call.
     */
    public static SharePicCallback getCallback(Context context) {
        if(callback == null) {
            callback = new ShareCallbackImpl();
        }
        return callback;
    }
    
    static void shareToApp(Activity activity, String packageName, String className, String picPath, boolean isEmotion) {
        if(activity == null) 
            return;
        // The application context is used for resources, the API holder and startActivity, so the
        // intent below needs a new-task flag.
        Context context = activity.getApplicationContext();
        if (packageName.equals("com.tencent.mm")) {
            // Despite its name, this value becomes req.scene.
            int wxSdkVersion = 0;
            // Scene 1 is used only when the target class name contains the
            // expression_share_timeline string and the installed API passes the support check;
            // otherwise the scene stays 0.
            boolean isToWXFavorites = className.contains(context.getString(R.string.expression_share_timeline)) && isWeChatApiSupported(context);
            if (isToWXFavorites) {
                wxSdkVersion = 1;
            }
            WXMediaMessage msg = new WXMediaMessage();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A null or missing file sends nothing for this package.
            if (picPath == null || !new File(picPath).exists()) {
            } else {
                // isEmotion chooses an emoji object over a plain image object, and the transaction
                // prefix records which one was used.
                if (!isEmotion) {
                    WXImageObject imageObj = new WXImageObject();
                    imageObj.setImagePath(picPath);
                    msg.mediaObject = imageObj;
                    req.transaction = "image" + System.currentTimeMillis();
                } else {
                    WXEmojiObject imageObj = new WXEmojiObject();
                    imageObj.emojiPath = picPath;
                    msg.mediaObject = imageObj;
                    req.transaction = "emotion" + System.currentTimeMillis();
                }
                // If the file can't be decoded as a bitmap, the request still goes out, only
                // without thumbData. The full bitmap is recycled once the thumbnail bytes have
                // been taken from it.
                Bitmap bmp = BitmapFactory.decodeFile(picPath);
                if (bmp != null) {
                    Bitmap thumbBmp = BitmapUtils.scaleBitmap(bmp, 3);
                    msg.thumbData = BitmapUtils.compressBitmap(thumbBmp, true);
                    bmp.recycle();
                }
                msg.description = null;
                req.message = msg;
                req.scene = wxSdkVersion;

                // Without an API instance the request is quietly dropped.
                if (WeixinApiHolder.getInstance(context).getApi() != null) {
                    WeixinApiHolder.getInstance(context).getApi().sendReq(req);
                }
            }
        } else if (packageName.equals("com.tencent.mobileqq")) {
            shareToQq(activity, picPath);
        } else if (packageName.equals("com.sina.weibo")) {
            try {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName(packageName, className);
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A failure while building the stream URI, including new File throwing on a null
                // picPath, is caught here, so the intent still starts without an attachment.
                try {
                    File f = new File(picPath);
                    if (f.exists()) {
                        Uri shareUri = ShareUriHelper.getShareUri(context, intent, f);
                        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    

    /**
     * ShareImage to QQ
     * 
     * @param activity
     * @param file
     *            to Share
     */
    private static void shareToQq(Activity activity, String file) {
        // Any exception from QqShareSender is swallowed, so a failed share makes no sound. send is
        // called even when the file is null or missing.
        try {
            QqShareSender qq = new QqShareSender(activity);
            if (file != null && new File(file).exists()) {
                qq.shareImage(file);
            }
            qq.send(2);
        } catch (Exception e) {
        }
    }
    
    /**
     * Returns false when there is no API instance; otherwise it compares the installed app's
     * reported support level with a fixed minimum.
     */
    private static boolean isWeChatApiSupported(Context context){
        final IWXAPI api = WeixinApiHolder.getInstance(context).getApi();
        if (api == null) {
            return false;
        }
        int supportApi = api.getWXAppSupportAPI();
        if (supportApi >= 553779201) {
            return true;
        } else {
            return false;
        }
    }

}
