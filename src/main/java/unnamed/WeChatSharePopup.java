/*
 * Holds the content of one share, together with a bottom popup whose buttons send it to a WeChat
 * chat, the WeChat timeline or QQ, or cancel. Callers fill the fields through the setters before a
 * button is tapped. Each share listener created in createPopup checks through packageManager that
 * its app is installed, sends cloud statistics with shareData, and calls shareToWeChat or
 * shareToQq, both of which dismiss the popup when they finish. shareToWeChat builds a WeChat SDK
 * request with an optional thumbnail, while shareToQq forwards the fields to
 * PlatformTransferActivity in a Bundle.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sohu.inputmethod.platform.PlatformTransferActivity;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXEmojiObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.util.ArrayList;

public class WeChatSharePopup {
    private String title;
    private String content;
    private int shareType;
    private String url;
    private String imageUrl;
    private String musicUrl;
    private String imagePath;
    private String sourceUrl;
    boolean map;
    String packageName;

    /**
     * This is consulted only by non-image WeChat shares that have no imagePath.
     */
    private boolean useDefaultThumb = false;
    Context context;
    private LinearLayout contentLayout;
    PackageManager packageManager;

    private IWXAPI wxApi;
    private PopupWindow popupWindow;

    private ArrayList<ResolveInfo> resolveInfos;
    /**
     * The share button listeners read this for their statistics call.
     */
    RequestInfo shareData;

    public WeChatSharePopup(Context context) {
        this.context = context;
        this.resolveInfos = new ArrayList<ResolveInfo>();
        // SogouIME.instance is read without a null check, so the popup can only be built once that
        // instance exists; wxApi itself may be null, in which case WeChat shares send nothing.
        this.wxApi = SogouIME.instance.getWeChatApi();
        this.packageManager = this.context.getPackageManager();
        createPopup();
    }

    private PopupWindow createPopup() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.share_selector_popup, null);

        // contentLayout is kept so that release can recycle its drawables; the buttons get
        // listeners that call back into this object.
        contentLayout = (LinearLayout) rootView.findViewById(R.id.share_selector_content_layout);

        ((Button) rootView.findViewById(R.id.share_to_friend)).setOnClickListener(new WeChatSessionClickListener(this));

        ((Button) rootView.findViewById(R.id.share_to_friend_session)).setOnClickListener(new WeChatTimelineClickListener(this));
        ((Button) rootView.findViewById(R.id.share_to_qq)).setOnClickListener(new QqShareClickListener(this));

        ((Button) rootView.findViewById(R.id.share_cancel)).setOnClickListener(new SharePopupDismissListener(this));

        popupWindow = new SafePopupWindow(rootView);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        popupWindow.setWidth(metrics.widthPixels);
        // The popup takes the full screen width and is 277 dp tall, truncated to whole pixels, so
        // density 3 gives 831.
        popupWindow.setHeight((int)(metrics.density * 277));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // PopupWindow needs a background drawable to react to outside touches on older platform
        // versions, so a transparent one is set; disabled clipping lets the popup extend past the
        // screen bounds.
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        return popupWindow;
    }

    public PopupWindow getPopup() {
        return popupWindow;
    }

    /**
     * A null popup is tolerated, so calling this after release does nothing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setType(int type) {
        this.shareType = type;
    }

    public void setUseDefaultThumb(boolean use) {
        this.useDefaultThumb = use;
    }

    public void setSourceUrl(String url) {
        this.sourceUrl = url;
    }

    public void setShareData(RequestInfo shareData) {
        this.shareData = shareData;
    }

    /** whether the card shared is a map, and the app it is shared from */
    public void setMap(boolean map) {
        this.map = map;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Packs the share fields into a Bundle, hands it to PlatformTransferActivity under
     * transferType 21, then closes the popup. Type 2 sends only the type and the local image path;
     * other types send the title, type, url, image URL and content, and type 1 also adds the music
     * URL when one is set.
     */
    public void shareToQq() {
        Intent intent = new Intent(context, PlatformTransferActivity.class);
        Bundle bundle = new Bundle();
        if (this.shareType == 2) {
            bundle.putInt("type", this.shareType);
            bundle.putString("imagelocalurl", imagePath);
        } else {
            bundle.putString("title", title);
            bundle.putInt("type", shareType);
            bundle.putString("url", url);
            bundle.putString("imageurl", imageUrl);
            bundle.putString("content", content);
        }

        if (shareType == 1 && musicUrl != null) {
            bundle.putString("musicurl", musicUrl);
        }

        // Starting an activity from a context that is not an Activity requires NEW_TASK;
        // CLEAR_TASK clears any task the activity already has.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("transferType", 21);
        intent.putExtra("flx_info", bundle);

        context.startActivity(intent);

        dismiss();
    }

    /**
     * Builds a WeChat SDK request for the scene and sends it through wxApi, then closes the popup
     * whether or not anything was sent. Type 2 with both imageUrl and imagePath set shares the
     * local file, as an image on the timeline and as an emoji in other scenes. Type 1 shares music
     * with url as the page and musicUrl as the data URL. Anything else, including type 2 without a
     * path or URL, shares url as a web page.
     */
    public void shareToWeChat(int scene) {
        WXMediaMessage msg = new WXMediaMessage();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        if (this.shareType == 2
                && imageUrl != null && imagePath != null) {
            WXMediaMessage.IMediaObject imageObj;
            if (scene == SendMessageToWX.Req.WXSceneTimeline) {
                WXImageObject imageData = new WXImageObject();
                imageData.imagePath = imagePath;
                imageObj = imageData;
            } else {
                WXEmojiObject emojiData = new WXEmojiObject();
                emojiData.emojiPath = imagePath;
                imageObj = emojiData;

            }
            // Each transaction id is a kind prefix plus the current time in milliseconds.
            req.transaction = "image" + System.currentTimeMillis();
            msg.mediaObject = imageObj;
            if (imagePath != null) {
                File file = new File(imagePath);
                if (file.exists()) {
                    Bitmap bitmap = WeChatThumbnailUtil.loadBitmap(imagePath);
                    if (bitmap != null) {
                        byte[] datas = WeChatThumbnailUtil.toPngBytes(bitmap);

                        // Kilobytes come from integer division, so only encodings of 33,792 bytes
                        // or more are shrunk. For example, 40,000 bytes gives 39 and is scaled to
                        // 100 x 100 and re-encoded as thumbData, while 30,000 gives 29 and the
                        // bitmap is attached as it is.
                        int fileSize = datas.length / 1024;
                        final int thumbSize = 100;
                        // thumbnails over 32 KB are shrunk before sending
                        if (fileSize > 32) {
                            Bitmap thumbImage = WeChatThumbnailUtil.decodeBitmap(datas);
                            bitmap = WeChatThumbnailUtil.scaleBitmap(thumbImage,
                                    thumbSize, thumbSize);
                            msg.thumbData = WeChatThumbnailUtil.toPngBytes(bitmap);
                        } else {
                            msg.setThumbImage(bitmap);
                        }

                    }
                }
            }

            req.message = msg;
            req.scene = scene;
            if (wxApi != null) {
                wxApi.sendReq(req);
            }
            dismiss();
        } else {
            WXMediaMessage.IMediaObject mediaObject;
            if (shareType == 1) {
                WXMusicObject music = new WXMusicObject();
                music.musicUrl = url;
                music.musicDataUrl = musicUrl;
                mediaObject = music;
                req.transaction = "music" + System.currentTimeMillis();
            } else {
                WXWebpageObject webpager = new WXWebpageObject();
                webpager.webpageUrl = url;
                mediaObject = webpager;
                req.transaction = "webpage" + System.currentTimeMillis();
            }
            msg.title = title;
            msg.description = content;
            msg.mediaObject = mediaObject;
            // A path whose file is missing or fails to decode gives no thumbnail at all; the
            // bundled default thumb is used only when no path was set and useDefaultThumb is on.
            if (imagePath != null) {
                File file = new File(imagePath);
                if (file.exists()) {
                    Bitmap bitmap = WeChatThumbnailUtil.loadBitmap(imagePath);
                    if (bitmap != null) {
                        byte[] datas = WeChatThumbnailUtil.toPngBytes(bitmap);

                        int fileSize = datas.length / 1024;
                        final int thumbSize = 100;
                        // The same whole-kilobyte threshold and 100 x 100 shrink apply as in the
                        // image branch.
                        if (fileSize > 32) {
                            Bitmap thumbImage = WeChatThumbnailUtil.decodeBitmap(datas);
                            bitmap = WeChatThumbnailUtil.scaleBitmap(thumbImage,
                                    thumbSize, thumbSize);
                            msg.thumbData = WeChatThumbnailUtil.toPngBytes(bitmap);
                        } else {
                            msg.setThumbImage(bitmap);
                        }

                    }
                }
            } else if (useDefaultThumb) {
                Bitmap thumbBitmap = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.keyboard_default_thumb);
                if (thumbBitmap != null) {
                    msg.setThumbImage(thumbBitmap);
                }
            }
            req.message = msg;
            req.scene = scene;
            if (wxApi != null) {
                wxApi.sendReq(req);
            }
            dismiss();
        }
    }

    /**
     * Dismisses the popup and drops the layout, popup, package manager and resolve list. The
     * listeners read packageManager, so the buttons must not be used after this; the panel manager
     * creates a new popup on its next getView.
     */
    public void release() {
        dismiss();

        if (contentLayout != null) {
            Environment.unbindDrawablesAndRecyle(contentLayout);
            contentLayout = null;
        }
        popupWindow = null;
        packageManager = null;
        if (resolveInfos != null) {
            resolveInfos.clear();
            resolveInfos = null;
        }
    }

}
