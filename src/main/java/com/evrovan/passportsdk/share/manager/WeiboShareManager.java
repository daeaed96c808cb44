/*
 * Wraps the Sina Weibo share SDK behind IShareManager as one process-wide instance. share() checks
 * the network and the fields each share type needs, then builds a WeiboMultiMessage and keeps it
 * in a stored request. It then logs a start event and opens WeiboShareAssistActivity.
 * sendAppRequest and sendWapRequest both send that stored request, so share has to succeed before
 * either is called. Outcomes go through callback(), which logs an analytics event and then
 * notifies the listener saved by the latest share call. Event names depend on three things:
 * whether the installed client reports API level 10351 or higher, the share type, and the outcome.
 */
package com.evrovan.passportsdk.share.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.activity.WeiboShareAssistActivity;
import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.prefs.ShareTokenPreferences;
import com.evrovan.passportsdk.share.entity.AppidObject;
import com.evrovan.passportsdk.share.entity.BaseShareObject;
import com.evrovan.passportsdk.share.entity.WeiboShareObject;
import com.evrovan.passportsdk.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboShareManager implements IShareManager {

    /**
     * Used for the network check, token preferences and logging; the instance keeps the context
     * from the first getInstance call.
     */
    Context context;
    /**
     * Set once by getInstance and never cleared here.
     */
    public static WeiboShareManager sWeiboShareManager;
    /**
     * Static, so every user of this class shares the one API handle created and registered in the
     * constructor.
     */
    public static IWeiboShareAPI mWeiboShareAPI;
    /**
     * Listener from the latest share call that got past the network check; a new share replaces
     * the target of any pending callback.
     */
    private IResponseUIListener listener;
    /**
     * Recorded in share so that reportShareEvent, run later from callback, can still pick the
     * type-specific event name.
     */
    private ShareType shareType;
    /**
     * appId, redirectUrl and scope come from the AppidObject and are kept so sendWapRequest can
     * rebuild AuthInfo on each send.
     */
    private String appId;
    private String redirectUrl;
    private String scope;
    private AuthInfo authInfo;
    /**
     * Built by share and read by both send methods; it stays null until a share passes validation.
     */
    private SendMultiMessageToWeiboRequest multiMessageRequest;

    /**
     * Runs only once, through getInstance, so AppidObject values passed on later calls are
     * ignored.
     */
    private WeiboShareManager(Context context, AppidObject appidObject) {
        this.context = context;

        this.appId = appidObject.appid;
        this.redirectUrl = appidObject.redirectUrl;
        this.scope = appidObject.scope;

        // 创建微博实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this.context, appId);
        // 注册微博
        mWeiboShareAPI.registerApp();

        // sendWapRequest replaces this with a fresh AuthInfo before each send.
        authInfo = new AuthInfo(this.context, appId, redirectUrl, scope);
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject buildTextObject(WeiboShareObject shareObject) {
        // Copies the text unchanged; share checks that it is non-empty before any call.
        TextObject textObject = new TextObject();
        textObject.text = shareObject.text;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject buildImageObject(WeiboShareObject shareObject) {
        ImageObject imageObject = new ImageObject();
        // share calls this only after confirming imageBmp is non-null.
        imageObject.setImageObject(shareObject.imageBmp);
        return imageObject;
    }
    /**
     * 创建多媒体（视频、音乐、网页）消息对象。
     *
     * @return 多媒体（视频、音乐、网页）消息对象。
     */
    private BaseMediaObject buildMediaObject(WeiboShareObject shareObject) {
        // Returns null after reporting a param error to the listener when the required URL is
        // empty or the type is not music, video or webpage; share treats null as already reported.
        // Optional fields are copied only when set, so the SDK object's defaults stay otherwise.
        BaseMediaObject mediaObject = null;
        if (shareObject.shareType == ShareType.SHARE_TO_WEIBO_TYPE_MUSIC) {
            // 创建媒体消息
            MusicObject musicObject = new MusicObject();
            if (TextUtils.isEmpty(shareObject.musicUrl)) {
                listener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "音乐地址不能为空");
                return null;
            }
            musicObject.actionUrl = shareObject.musicUrl;
            if (!TextUtils.isEmpty(shareObject.dataUrl)) {
                musicObject.dataUrl = shareObject.dataUrl;
            }
            if (!TextUtils.isEmpty(shareObject.dataHdUrl)) {
                musicObject.dataHdUrl = shareObject.dataHdUrl;
            }
            // Only a positive duration is copied; 0 or a negative value leaves the object's
            // default.
            if (shareObject.duration > 0) {
                musicObject.duration = shareObject.duration;
            }
            if (!TextUtils.isEmpty(shareObject.defaultText)) {
                musicObject.defaultText = shareObject.defaultText;
            }
            mediaObject = musicObject;
        } else if (shareObject.shareType == ShareType.SHARE_TO_WEIBO_TYPE_VIDEO) {
            VideoObject videoObject = new VideoObject();
            if (TextUtils.isEmpty(shareObject.videoUrl)) {
                listener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "视频地址不能为空");
                return null;
            }
            videoObject.actionUrl = shareObject.videoUrl;
            if (!TextUtils.isEmpty(shareObject.dataUrl)) {
                videoObject.dataUrl = shareObject.dataUrl;
            }
            if (!TextUtils.isEmpty(shareObject.dataHdUrl)) {
                videoObject.dataHdUrl = shareObject.dataHdUrl;
            }
            if (shareObject.duration > 0) {
                videoObject.duration = shareObject.duration;
            }
            if (!TextUtils.isEmpty(shareObject.defaultText)) {
                videoObject.defaultText = shareObject.defaultText;
            }
            mediaObject = videoObject;
        } else if (shareObject.shareType == ShareType.SHARE_TO_WEIBO_TYPE_WEBPAGE) {
            WebpageObject webpageObject = new WebpageObject();
            if (TextUtils.isEmpty(shareObject.webpageUrl)) {
                listener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "网页地址不能为空");
                return null;
            }
            // A webpage takes only actionUrl plus the shared fields below; dataUrl, dataHdUrl,
            // duration and defaultText are ignored for it.
            webpageObject.actionUrl = shareObject.webpageUrl;
            mediaObject = webpageObject;
        } else {
            // share never routes text or image types here, so this catches any other type value.
            listener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "分享类型不支持");
            return null;
        }
        // A fresh GUID gives each media object its own identify.
        mediaObject.identify = Utility.generateGUID();
        // share already requires a non-null title, a non-empty description and a thumbnail, but a
        // title of "" still passes there and is skipped here.
        if (!TextUtils.isEmpty(shareObject.title)) {
            mediaObject.title = shareObject.title;
        }
        if (!TextUtils.isEmpty(shareObject.description)) {
            mediaObject.description = shareObject.description;
        }
        if (shareObject.thumbBmp != null) {
            mediaObject.setThumbImage(shareObject.thumbBmp);
        }
        return mediaObject;
    }

    /**
     * Synchronized so concurrent first calls create only one instance; every later call returns it
     * and ignores its arguments.
     */
    public static synchronized IShareManager getInstance(Context context, AppidObject appidObject) {
        if (sWeiboShareManager == null) {
            sWeiboShareManager = new WeiboShareManager(context, appidObject);
        }
        return sWeiboShareManager;
    }

    /**
     * Client share counts as supported when the installed Weibo app reports API level 10351 or
     * higher. This also decides between app and wap event names, and whether an image may be
     * shared without text.
     */
    public boolean isSupportClientShare() {
        return (mWeiboShareAPI.getWeiboAppSupportAPI() >= 10351 ? true : false);
    }

    @Override
    public void share(BaseShareObject shareObject, IResponseUIListener listener) {
        // On this early return the listener is not stored, so an earlier listener stays in place.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            listener.onFail(PassportConstant.ERR_CODE_NO_NETWORK, "网络不可用");
            return;
        } else {
            // Stored before validation so every later failure goes to this listener.
            this.listener = listener;

            // The object must be a WeiboShareObject; any other BaseShareObject throws
            // ClassCastException here.
            WeiboShareObject weiboShareObject = (WeiboShareObject) shareObject;
            // The activity is needed to start the assist page at the end.
            if (weiboShareObject.activity == null) {
                listener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR,
                        "BaseShareObject中activity不能为空");
                return;
            }
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            // Recorded before validation, so even a rejected request changes the event names used
            // by later callbacks.
            this.shareType = weiboShareObject.shareType;

            if (weiboShareObject.shareType == ShareType.SHARE_TO_WEIBO_TYPE_TEXT ) {
                if (TextUtils.isEmpty(weiboShareObject.text)) {
                    this.listener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "文本不能为空");
                    return;
                }
                weiboMessage.textObject = buildTextObject(weiboShareObject);
            } else if (weiboShareObject.shareType == ShareType.SHARE_TO_WEIBO_TYPE_IMAGE){
                // Text is optional for images only when client share is supported; for example,
                // empty text with an API level below 10351 fails with the text error.
                if (!TextUtils.isEmpty(weiboShareObject.text)) {
                    weiboMessage.textObject = buildTextObject(weiboShareObject);
                } else {
                    if ( !isSupportClientShare()) {
                        this.listener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "文本不能为空");
                        return;
                    }
                }
                if (weiboShareObject.imageBmp == null) {
                    this.listener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "图片不能为空");
                    return;
                }
                weiboMessage.imageObject = buildImageObject(weiboShareObject);
            } else {
                // Music, video, webpage and any other type end up here. Text and image are
                // attached only when present, and title, description and thumbnail are checked
                // before buildMediaObject checks the URL and type.
                if (!TextUtils.isEmpty(weiboShareObject.text)) {
                    weiboMessage.textObject = buildTextObject(weiboShareObject);
                }
                if (weiboShareObject.imageBmp != null) {
                    weiboMessage.imageObject = buildImageObject(weiboShareObject);
                }
                if (weiboShareObject.title == null) {
                    this.listener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "标题不能为空");
                    return;
                }
                if (weiboShareObject.description == null || weiboShareObject.description.equals("")) {
                    this.listener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "描述不能为空");
                    return;
                }

                if (weiboShareObject.thumbBmp == null) {
                    this.listener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "缩略图不能为空");
                    return ;
                }

                weiboMessage.mediaObject = buildMediaObject(weiboShareObject);
                // Null means buildMediaObject has already called onFail.
                if (weiboMessage.mediaObject == null) {
                    return;
                }
            }

            // 初始化微博的分享消息
            // 用户可以分享文本、图片、网页、音乐、视频中的一种
            multiMessageRequest = new SendMultiMessageToWeiboRequest();
            // The current time in milliseconds serves as the transaction id.
            multiMessageRequest.transaction = String.valueOf(System.currentTimeMillis());
            multiMessageRequest.multiMessage = weiboMessage;

            // Logged before the assist page starts, using the shareType set above.
            reportShareEvent(ShareRet.SHARE_START, null, null);

            // 启动分享辅助页面
            Intent intent = new Intent(weiboShareObject.activity, WeiboShareAssistActivity.class);
            weiboShareObject.activity.startActivity(intent);
        }
    }

    /**
     * Holds nothing to release; the instance, the static API and the stored request remain.
     */
    @Override
    public void releaseResource() {
    }

    /**
     * Type 0 means success, 1 cancel and 2 failure, and any other value is ignored with neither
     * log nor listener call. Each case logs its event before notifying the listener saved by
     * share.
     */
    public void callback(int type, String msg) {
        switch (type) {
            case 0:
                reportShareEvent(ShareRet.SHARE_SUCEE, null, null);
                // 成功
                JSONObject obj = new JSONObject();
                try {
                    // The listener receives a JSONObject whose "ret" holds the user-share-success
                    // code.
                    obj.put("ret", PassportConstant.ERR_CODE_USER_SHARE_SUCC);
                } catch (JSONException e) {
                    // If put fails, the trace is printed and the listener still gets the object
                    // without "ret".
                    e.printStackTrace();
                }
                listener.onSuccess(obj);
                break;
            case 1:
                reportShareEvent(ShareRet.SHARE_CANCEL, null, null);
                // 取消
                listener.onFail(PassportConstant.ERR_CODE_USER_SHARE_CANCEL, "用户取消");
                break;
            case 2:
                // The failure event carries "2" and the message, and the listener gets 2 as the
                // error code.
                reportShareEvent(ShareRet.SHARE_FAIL, "" + type, msg);
                // 失败
                listener.onFail(type, msg);
                break;
        }
    }

    /**
     * After this, the next wap send starts with an empty token.
     */
    public void clearInfo() {
        ShareTokenPreferences.getInstance(context).clearToken();
    }

    public void sendAppRequest(Activity ac) {
        // Sends the stored request through the installed client without a null check.
        mWeiboShareAPI.sendRequest(ac, multiMessageRequest);
    }

    public void sendWapRequest(Activity ac) {
        // Does nothing when no request has been built yet.
        if (multiMessageRequest != null) {
            String mCurrentToken = ShareTokenPreferences.getInstance(context).getToken();
            // A missing token is passed as "" so the SDK receives a string either way.
            if (TextUtils.isEmpty(mCurrentToken)) {
                mCurrentToken = "";
            }
            // Rebuilt on every call from the stored config.
            authInfo = new AuthInfo(context, appId, redirectUrl, scope);
            // 带授权信息发送分享请求，授权成功后保存新的 token
            mWeiboShareAPI.sendRequest(ac, multiMessageRequest, authInfo, mCurrentToken, new WeiboAuthListener() {
                @Override
                public void onComplete(Bundle bundle) {
                    // Only persists a non-empty new token; no listener call or success event is
                    // made here.
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    String tk = newToken.getToken();
                    if (!TextUtils.isEmpty(tk)) {
                        ShareTokenPreferences.getInstance(context).setToken(tk);
                    }
                }

                @Override
                public void onCancel() {
                    // Cancel and exception both go through callback, so they get logged and reach
                    // the listener.
                    callback(1, null);
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    callback(2, e.getMessage());
                }
            });
        }
    }

    /**
     * Builds the name as "share_wb_", then app or wap, then the type, then the outcome. Client
     * support is checked again at report time. A type outside the five leaves the event empty, and
     * a failure appends ret and ext.
     */
    private void reportShareEvent(ShareRet type, String ret, String ext) {
        String event = "";

        if (isSupportClientShare()) {
            if (type == ShareRet.SHARE_START) {
                if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_TEXT) {
                    event = "share_wb_app_text_start";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_IMAGE) {
                    event = "share_wb_app_image_start";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_MUSIC) {
                    event = "share_wb_app_audio_start";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_VIDEO) {
                    event = "share_wb_app_video_start";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_WEBPAGE) {
                    event = "share_wb_app_webpage_start";
                }
            } else if (type == ShareRet.SHARE_SUCEE) {
                if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_TEXT) {
                    event = "share_wb_app_text_succ";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_IMAGE) {
                    event = "share_wb_app_image_succ";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_MUSIC) {
                    event = "share_wb_app_audio_succ";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_VIDEO) {
                    event = "share_wb_app_video_succ";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_WEBPAGE) {
                    event = "share_wb_app_webpage_succ";
                }
            } else if (type == ShareRet.SHARE_CANCEL) {
                if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_TEXT) {
                    event = "share_wb_app_text_cancel";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_IMAGE) {
                    event = "share_wb_app_image_cancel";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_MUSIC) {
                    event = "share_wb_app_audio_cancel";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_VIDEO) {
                    event = "share_wb_app_video_cancel";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_WEBPAGE) {
                    event = "share_wb_app_webpage_cancel";
                }
            } else if (type == ShareRet.SHARE_FAIL) {
                if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_TEXT) {
                    event = "share_wb_app_text_fail";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_IMAGE) {
                    event = "share_wb_app_image_fail";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_MUSIC) {
                    event = "share_wb_app_audio_fail";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_VIDEO) {
                    event = "share_wb_app_video_fail";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_WEBPAGE) {
                    event = "share_wb_app_webpage_fail";
                }
                // For example, ret "2" and ext "timeout" on app text give
                // "share_wb_app_text_fail.2.timeout"; a null ext becomes the word "null", and an
                // unmatched type gives ".2.timeout".
                event = event + "." + ret + "." + ext;
            }
        } else {
            if (type == ShareRet.SHARE_START) {
                if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_TEXT) {
                    event = "share_wb_wap_text_start";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_IMAGE) {
                    event = "share_wb_wap_image_start";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_MUSIC) {
                    event = "share_wb_wap_audio_start";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_VIDEO) {
                    event = "share_wb_wap_video_start";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_WEBPAGE) {
                    event = "share_wb_wap_webpage_start";
                }
            } else if (type == ShareRet.SHARE_SUCEE) {
                if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_TEXT) {
                    event = "share_wb_wap_text_succ";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_IMAGE) {
                    event = "share_wb_wap_image_succ";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_MUSIC) {
                    event = "share_wb_wap_audio_succ";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_VIDEO) {
                    event = "share_wb_wap_video_succ";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_WEBPAGE) {
                    event = "share_wb_wap_webpage_succ";
                }
            } else if (type == ShareRet.SHARE_CANCEL) {
                if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_TEXT) {
                    event = "share_wb_wap_text_cancel";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_IMAGE) {
                    event = "share_wb_wap_image_cancel";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_MUSIC) {
                    event = "share_wb_wap_audio_cancel";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_VIDEO) {
                    event = "share_wb_wap_video_cancel";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_WEBPAGE) {
                    event = "share_wb_wap_webpage_cancel";
                }
            } else if (type == ShareRet.SHARE_FAIL) {
                if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_TEXT) {
                    event = "share_wb_wap_text_fail";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_IMAGE) {
                    event = "share_wb_wap_image_fail";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_MUSIC) {
                    event = "share_wb_wap_audio_fail";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_VIDEO) {
                    event = "share_wb_wap_video_fail";
                } else if (shareType == ShareType.SHARE_TO_WEIBO_TYPE_WEBPAGE) {
                    event = "share_wb_wap_webpage_fail";
                }
                event = event + "." + ret + "." + ext;
            }
        }
        // Recorded under the tag "WeiboShareManager", even when the event name is empty.
        LogManager.getInstance(context).addProduct("WeiboShareManager", event);
    }
}
