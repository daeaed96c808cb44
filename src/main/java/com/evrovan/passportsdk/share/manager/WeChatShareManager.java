/*
 * Turns a generic share request into a WeChat SDK send request and reports the outcome to a UI
 * listener and to the product log. A single instance, created through getInstance, registers the
 * app id with the SDK and keeps the listener and share type of the latest share. share checks the
 * network and the client install, logs a start event, picks a builder by share type, and sends the
 * request when the builder returns a message; a builder that finds a required field missing calls
 * onFail and returns null instead. The result arrives later through callback, which must follow
 * share because it reads the stored listener and type, clears the static isShare flag and logs the
 * matching end event.
 */
package com.evrovan.passportsdk.share.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.share.entity.BaseShareObject;
import com.evrovan.passportsdk.share.entity.WeChatShareObject;
import com.evrovan.passportsdk.util.NetworkUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXEmojiObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatShareManager implements IShareManager {

    /**
     * Used for the network check and to reach LogManager; it is the context passed on the first
     * getInstance call.
     */
    private Context context;

    /**
     * Static SDK handle, created and registered with the app id in the constructor; share uses it
     * for the install check and sendReq.
     */
    public static IWXAPI iwxapi;

    /**
     * Set to true by share once the network and install checks pass, and cleared at the start of
     * callback.
     */
    public static boolean isShare = false;

    /**
     * Stored by share only after its early checks pass, so failures from those checks go to the
     * listener passed in, while builder errors and callback results go to this stored one.
     */
    private IResponseUIListener responseListener;

    /**
     * Type of the latest share; reportShareState reads it, so callback logs events under the type
     * of the share that preceded it.
     */
    private ShareType shareType;


    private WeChatShareManager(Context context, String appId){
        this.context = context;

        // The SDK object is built before registerApp so that the app id is registered on the same
        // handle that later sends requests.
        iwxapi = WXAPIFactory.createWXAPI(context, appId, false);

        iwxapi.registerApp(appId);
    }

    public static WeChatShareManager sWeChatShareManager;

    /**
     * Synchronized lazy singleton: the context and appId of the first call are kept, and later
     * calls return that instance whatever arguments they pass.
     */
    public static synchronized IShareManager getInstance(Context context, String appId){
        if(sWeChatShareManager == null){
            sWeChatShareManager = new WeChatShareManager(context, appId);
        }
        return sWeChatShareManager;
    }

    /**
     * Needs both a non-empty text and a non-empty description; if text is empty only that error is
     * reported and description is not checked, and either failure returns null.
     */
    private WXMediaMessage buildTextMessage(WeChatShareObject object){
        WXMediaMessage mediaMessage = null;
        WXTextObject textObject = new WXTextObject();
        if (TextUtils.isEmpty(object.text) ) {
            responseListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "文本不能为空");
        } else {
            textObject.text = object.text;
            if(TextUtils.isEmpty(object.description)){
                responseListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "描述不能为空");
            }else{
                mediaMessage = new WXMediaMessage();
                mediaMessage.mediaObject = textObject;
                mediaMessage.description = object.description;
            }
        }
        return  mediaMessage;
    }

    /**
     * A local image path wins over a bitmap when both are set; with neither, or with no thumbnail
     * bytes, onFail is called and null is returned.
     */
    private WXMediaMessage buildImageMessage(WeChatShareObject object){
        WXMediaMessage mediaMessage = null;
        WXImageObject imageObject = null;
        if(object.imageLocalPath != null){
            imageObject = new WXImageObject();
            imageObject.setImagePath(object.imageLocalPath);
        }else if(object.imageBmp != null){
            imageObject = new WXImageObject(object.imageBmp);
        }else {
            responseListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "图片不能为空");
            return null;
        }
        mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        if (object.thumbByte != null ) {
            mediaMessage.thumbData = object.thumbByte;
        } else {
            responseListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "缩略图不能为空");
            mediaMessage = null;
        }
        return mediaMessage;
    }

    /**
     * Requires a music URL and thumbnail bytes; title and description are copied as given, even
     * when null.
     */
    private WXMediaMessage buildMusicMessage(WeChatShareObject object){
        WXMediaMessage mediaMessage = null;
        WXMusicObject musicObject = new WXMusicObject();
        if (object.musicUrl != null) {
            musicObject.musicUrl = object.musicUrl;
            mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = musicObject;
            mediaMessage.title = object.title;
            mediaMessage.description = object.description;
            if (object.thumbByte != null) {
                mediaMessage.thumbData = object.thumbByte;
            } else {
                responseListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "缩略图不能为空");
                mediaMessage = null;
            }
        } else {
            responseListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "音频url不能为空");
        }
        return mediaMessage;
    }

    /**
     * Same rules as the music builder: video URL and thumbnail are required, title and description
     * are optional.
     */
    private WXMediaMessage buildVideoMessage(WeChatShareObject object){
        WXMediaMessage mediaMessage = null;
        WXVideoObject videoObject = new WXVideoObject();
        if (object.videoUrl != null) {
            videoObject.videoUrl = object.videoUrl;
            mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = videoObject;
            mediaMessage.title = object.title;
            mediaMessage.description = object.description;
            if (object.thumbByte != null) {
                mediaMessage.thumbData = object.thumbByte;
            }else {
                responseListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "缩略图不能为空");
                mediaMessage = null;
            }
        } else {
            responseListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "视频url不能为空");
        }
        return mediaMessage;
    }

    /**
     * Requires a URL and a non-null title; the thumbnail is optional here, unlike the image,
     * music, video and emoji builders.
     */
    private WXMediaMessage buildWebpageMessage(WeChatShareObject object){
        WXMediaMessage mediaMessage = null;
        WXWebpageObject webPageObject = new WXWebpageObject();
        if (object.webpageUrl != null) {
            webPageObject.webpageUrl = object.webpageUrl;
            mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = webPageObject;
            if(object.title != null){
                mediaMessage.title = object.title;
                mediaMessage.description = object.description;
                if (object.thumbByte != null) {
                    mediaMessage.thumbData = object.thumbByte;
                }
            }else{
                responseListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "标题不能为空");
                mediaMessage = null;
            }
        } else {
            responseListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "网页url不能为空");
        }
        return  mediaMessage;
    }

    /**
     * Never fails: a non-empty local file path is used in preference to raw file data, extInfo is
     * set only when non-empty, and a message is returned even when every field is empty.
     */
    private WXMediaMessage buildAppMessage(WeChatShareObject object){
        WXMediaMessage mediaMessage = null;
        WXAppExtendObject appObject = new WXAppExtendObject();
        if(!TextUtils.isEmpty(object.appLocalFilePath)){
            appObject.filePath = object.appLocalFilePath;
        }else if(object.appFileData != null){
            appObject.fileData = object.appFileData;
        }
        if(!TextUtils.isEmpty(object.extInfo)){
            appObject.extInfo = object.extInfo;
        }
        mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = appObject;
        mediaMessage.title = object.title;
        mediaMessage.description = object.description;
        if (object.thumbByte != null) {
            mediaMessage.thumbData = object.thumbByte;
        }
        return mediaMessage;
    }

    /**
     * Needs an emoji path or emoji data, path first, plus thumbnail bytes; a missing emoji returns
     * at once, so the thumbnail error is not also reported.
     */
    private WXMediaMessage buildEmojiMessage(WeChatShareObject object){
        WXMediaMessage mediaMessage = null;
        WXEmojiObject emojiObject = new WXEmojiObject();
        if(!TextUtils.isEmpty(object.emojiPath)){
            emojiObject.emojiPath = object.emojiPath;
        }else if(object.emojiData != null){
            emojiObject.emojiData = object.emojiData;
        }else{
            responseListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "表情不能为空");
            return mediaMessage;
        }

        mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = emojiObject;
        mediaMessage.title = object.title;
        mediaMessage.description = object.description;
        if (object.thumbByte != null) {
            mediaMessage.thumbData = object.thumbByte;
        }else {
            responseListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "缩略图不能为空");
            mediaMessage = null;
        }
        return mediaMessage;
    }

    // 终结动作上报
    private void reportShareState(ShareRet shareRet, String eCode, String eMsg){
        // The event name joins result and share type, e.g. SHARE_FAIL on a text share with code
        // "-3" and message "x" gives "share_wx_text_fail.-3.x"; a type matching no branch leaves
        // the base name empty.
        String action = "";
        if(shareRet == ShareRet.SHARE_START){
            if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_TEXT){
                action = "share_wx_text_start";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_IMAGE){
                action = "share_wx_image_start";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_MUSIC){
                action = "share_wx_audio_start";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_VIDEO){
                action = "share_wx_video_start";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_WEBPAGE){
                action = "share_wx_webpage_start";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_APP){
                action = "share_wx_app_start";
            } else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_EMOJI){
                action = "share_wx_emoji_start";
            }
        }else if(shareRet == ShareRet.SHARE_SUCEE){
            if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_TEXT){
                action = "share_wx_text_succ";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_IMAGE){
                action = "share_wx_image_succ";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_MUSIC){
                action = "share_wx_audio_succ";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_VIDEO){
                action = "share_wx_video_succ";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_WEBPAGE){
                action = "share_wx_webpage_succ";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_APP){
                action = "share_wx_app_succ";
            } else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_EMOJI){
                action = "share_wx_emoji_succ";
            }
        }else if(shareRet == ShareRet.SHARE_CANCEL){
            if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_TEXT){
                action = "share_wx_text_cancel";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_IMAGE){
                action = "share_wx_image_cancel";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_MUSIC){
                action = "share_wx_audio_cancel";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_VIDEO){
                action = "share_wx_video_cancel";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_WEBPAGE){
                action = "share_wx_webpage_cancel";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_APP){
                action = "share_wx_app_cancel";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_EMOJI){
                action = "share_wx_emoji_cancel";
            }
        }else if(shareRet == ShareRet.SHARE_FAIL){
            if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_TEXT){
                action = "share_wx_text_fail";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_IMAGE){
                action = "share_wx_image_fail";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_MUSIC){
                action = "share_wx_audio_fail";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_VIDEO){
                action = "share_wx_video_fail";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_WEBPAGE){
                action = "share_wx_webpage_fail";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_APP){
                action = "share_wx_app_fail";
            }else if(shareType == ShareType.SHARE_TO_WECHAT_TYPE_EMOJI){
                action = "share_wx_emoji_fail";
            }
            // Only failures carry the code and message; for start, success and cancel both are
            // passed as null and not appended.
            action += "." + eCode + "."  + eMsg;
        }
        // Every event, including one with an empty name, is logged under the tag
        // "WeChatShareManager".
        LogManager.getInstance(context).addProduct("WeChatShareManager", action);
    }

    /**
     * 分享
     */
    @Override
    public void share(BaseShareObject object, IResponseUIListener responseListener) {
        // The network and install checks run before any state is stored, so a rejected share
        // leaves isShare, shareType and the stored listener as the previous share left them.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            responseListener.onFail(PassportConstant.ERR_CODE_NO_NETWORK, "网络不可用");
            return;
        }

        if (!iwxapi.isWXAppInstalled()) {
            responseListener.onFail(PassportConstant.ERR_CODE_NOT_INSTALL, "微信客户端未安装");
            return;
        }

        this.responseListener = responseListener;

        // The cast assumes the caller passed a WeChatShareObject; any other BaseShareObject throws
        // ClassCastException here.
        WeChatShareObject weiXinEntity = (WeChatShareObject) object;
        isShare = true;
        shareType = weiXinEntity.shareType;
        // 微信分享终结动作上报
        reportShareState(ShareRet.SHARE_START,null,null);
        WXMediaMessage message = null;
        if (weiXinEntity.shareType == ShareType.SHARE_TO_WECHAT_TYPE_TEXT) {
            message = buildTextMessage(weiXinEntity);
        } else if (weiXinEntity.shareType == ShareType.SHARE_TO_WECHAT_TYPE_IMAGE) {
            message = buildImageMessage(weiXinEntity);
        } else if (weiXinEntity.shareType == ShareType.SHARE_TO_WECHAT_TYPE_MUSIC) {
            message = buildMusicMessage(weiXinEntity);
        } else if (weiXinEntity.shareType == ShareType.SHARE_TO_WECHAT_TYPE_VIDEO) {
            message = buildVideoMessage(weiXinEntity);
        } else if (weiXinEntity.shareType == ShareType.SHARE_TO_WECHAT_TYPE_WEBPAGE) {
            message = buildWebpageMessage(weiXinEntity);
        } else if (weiXinEntity.shareType == ShareType.SHARE_TO_WECHAT_TYPE_APP) {
            message = buildAppMessage(weiXinEntity);
        } else if (weiXinEntity.shareType == ShareType.SHARE_TO_WECHAT_TYPE_EMOJI) {
            message = buildEmojiMessage(weiXinEntity);
        }

        // A null message means a builder already called onFail, so nothing is sent and no callback
        // is expected.
        if (message != null) {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id, so requests sent in
            // the same millisecond share an id.
            req.transaction = String.valueOf(System
                    .currentTimeMillis());
            req.message = message;

            // App and emoji messages keep the request's default scene; for the other types a true
            // scene flag selects the timeline and false a one-to-one session.
            if(weiXinEntity.shareType != ShareType.SHARE_TO_WECHAT_TYPE_APP && weiXinEntity.shareType != ShareType.SHARE_TO_WECHAT_TYPE_EMOJI){
                req.scene = ((WeChatShareObject) object).scene ? (SendMessageToWX.Req.WXSceneTimeline)
                        : SendMessageToWX.Req.WXSceneSession;
            }

            iwxapi.sendReq(req);
        }
    }

    /**
     * Does nothing; the static SDK handle and the singleton stay in place after this call.
     */
    @Override
    public void releaseResource() {}

    // errCode values follow WeChat's BaseResp.ErrCode
    public void callback(int errCode, String errMsg){
        // The flag is cleared before the switch, so it ends false for every result code, including
        // unknown ones.
        isShare = false;

        switch (errCode) {
            case 0:
                // Success is logged before the listener runs, and onSuccess gets a JSON object
                // whose "ret" key holds the success code.
                reportShareState(ShareRet.SHARE_SUCEE,null,null);

                JSONObject obj = new JSONObject();
                try {
                    obj.put( "ret",  PassportConstant.ERR_CODE_USER_SHARE_SUCC);
                } catch (JSONException e) {
                    // A JSONException is only printed; onSuccess still runs with an object that
                    // may lack "ret".
                    e.printStackTrace();
                }
                responseListener.onSuccess(obj);

                break;
            case -2:
                // 微信分享终结动作上报
                reportShareState(ShareRet.SHARE_CANCEL,null,null);

                responseListener.onFail(PassportConstant.ERR_CODE_USER_SHARE_CANCEL, errMsg);
                break;
            case -4:
                // 微信分享终结动作上报
                reportShareState(ShareRet.SHARE_CANCEL,null,null);

                responseListener.onFail(PassportConstant.ERR_CODE_USER_SHARE_CANCEL, errMsg);
                break;

            case -3:
                // 微信分享终结动作上报
                reportShareState(ShareRet.SHARE_FAIL,errCode+"", errMsg);

                responseListener.onFail(PassportConstant.ERR_CODE_USER_SHARE_FAIL, errMsg);
                break;

            default:
                // Any other code reaches the listener as a failure, but no end event is written to
                // the log.
                responseListener.onFail(PassportConstant.ERR_CODE_USER_SHARE_FAIL, errMsg);
                break;
        }
    }
}
