/*
 * Shares content to QQ or Qzone through the Tencent SDK and logs every stage as a product event.
 * One instance per process comes from getInstance. share validates the request, stores the
 * caller's listener and share type in fields, logs a start event, then sends the request to one of
 * six builders. Each builder fills a Bundle and calls shareToQQ or shareToQzone with the shared
 * uiListener. The SDK reports back through uiListener, which logs the outcome using the stored
 * type and forwards it to the stored listener. Because each share call overwrites both fields,
 * results belong to the most recent call, so only one share should be pending at a time.
 */
package com.evrovan.passportsdk.share.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.share.entity.BaseShareObject;
import com.evrovan.passportsdk.share.entity.QQShareObject;
import com.evrovan.passportsdk.util.NetworkUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class QQShareManager implements IShareManager {
    /**
     * Created lazily by the synchronized getInstance and kept for the life of the process.
     */
    private static QQShareManager instance;
    private Context context;
    public Tencent mTencent;
    /**
     * One callback object serves every share. It reads responseListener and shareType at callback
     * time, so both must already have been set by share.
     */
    private IUiListener uiListener = new IUiListener() {

        @Override
        public void onCancel() {
            reportShareEvent(ShareRet.SHARE_CANCEL, null, null);
            responseListener.onFail(PassportConstant.ERR_CODE_USER_SHARE_CANCEL, "用户取消");
        }

        @Override
        public void onComplete(Object arg0) {
            // The SDK's result object arg0 is dropped, so the caller only receives {"ret":
            // ERR_CODE_USER_SHARE_SUCC}.
            reportShareEvent(ShareRet.SHARE_SUCEE, null, null);
            JSONObject json = new JSONObject();
            try {
                json.put("ret", PassportConstant.ERR_CODE_USER_SHARE_SUCC);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            responseListener.onSuccess(json);
        }

        @Override
        public void onError(UiError uie) {
            // The numeric error code is turned into text for the log, while the caller gets the
            // original code and message.
            reportShareEvent(ShareRet.SHARE_FAIL, uie.errorCode + "", uie.errorMessage);
            responseListener.onFail(uie.errorCode, uie.errorMessage);
        }

    };
    /**
     * Set by share and read by reportShareEvent, including inside later SDK callbacks.
     */
    private ShareType shareType;
    /**
     * Replaced on every share call that passes validation.
     */
    IResponseUIListener responseListener;

    /**
     * Private so that instances can only come from getInstance.
     */
    private QQShareManager(Context context, String appid) {
        this.context = context;
        mTencent = Tencent.createInstance(appid, this.context);
    }

    /**
     * Sends title, summary, link and image as req_type 1. The QQ builders send cflag 2, and the
     * Qzone builders send no cflag.
     */
    private void shareImageTextToQQ(QQShareObject obj) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", obj.title);
        params.putString("summary", obj.summary);
        params.putString("targetUrl", obj.targetUrl);
        params.putString("imageUrl", obj.imageUrl);
        params.putInt("cflag", 2);
        try {
            // If the SDK throws, the user sees a toast and the caller's listener gets no callback
            // on this path.
            mTencent.shareToQQ(obj.activity, params, uiListener);
        } catch (Exception e) {
            Toast.makeText(context, "启动手机QQ失败!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Builds the event name from the outcome and the stored shareType, then records it under
     * "QQShareManager". For example, SHARE_FAIL with SHARE_TO_QQ_TYPE_AUDIO, errcode "-6" and
     * errmsg "x" gives "share_qq_audio_fail.-6.x". If shareType matches none of the six types, the
     * name stays empty.
     */
    final void reportShareEvent(ShareRet ret, String errcode, String errmsg) {
        String prodstr = "";
        if (ret == ShareRet.SHARE_START) {
            if (shareType == ShareType.SHARE_TO_QQ_TYPE_IMAGE_TEXT) {
                prodstr = "share_qq_image_text_start";
            } else if (shareType == ShareType.SHARE_TO_QQ_TYPE_IMAGE) {
                prodstr = "share_qq_image_start";
            } else if (shareType == ShareType.SHARE_TO_QQ_TYPE_AUDIO) {
                prodstr = "share_qq_audio_start";
            } else if (shareType == ShareType.SHARE_TO_QQ_TYPE_APP) {
                prodstr = "share_qq_app_start";
            } else if (shareType == ShareType.SHARE_TO_QZONE_TYPE_IMAGE_TEXT) {
                prodstr = "share_qzone_image_text_start";
            } else if (shareType == ShareType.SHARE_TO_QZONE_TYPE_APP) {
                prodstr = "share_qzone_app_start";
            }
        } else if (ret == ShareRet.SHARE_SUCEE) {
            if (shareType == ShareType.SHARE_TO_QQ_TYPE_IMAGE_TEXT) {
                prodstr = "share_qq_image_text_succ";
            } else if (shareType == ShareType.SHARE_TO_QQ_TYPE_IMAGE) {
                prodstr = "share_qq_image_succ";
            } else if (shareType == ShareType.SHARE_TO_QQ_TYPE_AUDIO) {
                prodstr = "share_qq_audio_succ";
            } else if (shareType == ShareType.SHARE_TO_QQ_TYPE_APP) {
                prodstr = "share_qq_app_succ";
            } else if (shareType == ShareType.SHARE_TO_QZONE_TYPE_IMAGE_TEXT) {
                prodstr = "share_qzone_image_text_succ";
            } else if (shareType == ShareType.SHARE_TO_QZONE_TYPE_APP) {
                prodstr = "share_qzone_app_succ";
            }
        } else if (ret == ShareRet.SHARE_CANCEL) {
            if (shareType == ShareType.SHARE_TO_QQ_TYPE_IMAGE_TEXT) {
                prodstr = "share_qq_image_text_cancel";
            } else if (shareType == ShareType.SHARE_TO_QQ_TYPE_IMAGE) {
                prodstr = "share_qq_image_cancel";
            } else if (shareType == ShareType.SHARE_TO_QQ_TYPE_AUDIO) {
                prodstr = "share_qq_audio_cancel";
            } else if (shareType == ShareType.SHARE_TO_QQ_TYPE_APP) {
                prodstr = "share_qq_app_cancel";
            } else if (shareType == ShareType.SHARE_TO_QZONE_TYPE_IMAGE_TEXT) {
                prodstr = "share_qzone_image_text_cancel";
            } else if (shareType == ShareType.SHARE_TO_QZONE_TYPE_APP) {
                prodstr = "share_qzone_app_cancel";
            }
        } else if (ret == ShareRet.SHARE_FAIL) {
            if (shareType == ShareType.SHARE_TO_QQ_TYPE_IMAGE_TEXT) {
                prodstr = "share_qq_image_text_fail";
            } else if (shareType == ShareType.SHARE_TO_QQ_TYPE_IMAGE) {
                prodstr = "share_qq_image_fail";
            } else if (shareType == ShareType.SHARE_TO_QQ_TYPE_AUDIO) {
                prodstr = "share_qq_audio_fail";
            } else if (shareType == ShareType.SHARE_TO_QQ_TYPE_APP) {
                prodstr = "share_qq_app_fail";
            } else if (shareType == ShareType.SHARE_TO_QZONE_TYPE_IMAGE_TEXT) {
                prodstr = "share_qzone_image_text_fail";
            } else if (shareType == ShareType.SHARE_TO_QZONE_TYPE_APP) {
                prodstr = "share_qzone_app_fail";
            }
            // Only failures get the code and message appended. A null errcode or errmsg is
            // concatenated as the text "null".
            prodstr = prodstr + "." + errcode + "." + errmsg;
        }
        LogManager.getInstance(context).addProduct("QQShareManager", prodstr);
    }

    private void shareImageToQQ(QQShareObject obj) {
        Bundle params = new Bundle();
        // A null or empty imageUrl is rejected before the SDK is called. The start event has
        // already been logged, but no fail event is recorded here.
        if (TextUtils.isEmpty(obj.imageUrl)) {
            responseListener.onFail(PassportConstant.ERR_CODE_QQ_PARAM_ERR, "图片路径错误");
        } else {
            // The image-only share uses req_type 5 and sends the same imageUrl field under the key
            // "imageLocalUrl".
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", obj.imageUrl);
            params.putInt("cflag", 2);
            try {
                mTencent.shareToQQ(obj.activity, params, uiListener);
            } catch (Exception e) {
                Toast.makeText(context, "启动手机QQ失败!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * The audio share sends the same fields as image-text, plus audio_url, under req_type 2.
     */
    private void shareAudioToQQ(QQShareObject obj) {
        Bundle params = new Bundle();
        params.putString("title", obj.title);
        params.putString("targetUrl", obj.targetUrl);
        params.putString("summary", obj.summary);
        params.putString("imageUrl", obj.imageUrl);
        params.putString("audio_url", obj.audioUrl);
        params.putInt("req_type", 2);
        params.putInt("cflag", 2);
        try {
            mTencent.shareToQQ(obj.activity, params, uiListener);
        } catch (Exception e) {
            Toast.makeText(context, "启动手机QQ失败!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * The app share uses req_type 6 and sends no targetUrl.
     */
    private void shareAppToQQ(QQShareObject obj) {
        Bundle params = new Bundle();
        params.putInt("req_type", 6);
        params.putString("title", obj.title);
        params.putString("summary", obj.summary);
        params.putString("imageUrl", obj.imageUrl);
        params.putInt("cflag", 2);

        try {
            mTencent.shareToQQ(obj.activity, params, uiListener);
        } catch (Exception e) {
            Toast.makeText(context, "启动手机QQ失败!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Qzone takes imageUrl as a string list, so the single URL is wrapped in a one-element list.
     * If imageUrl is unset, that list holds null.
     */
    private void shareImageTextToQzone(QQShareObject obj) {
        Bundle params = new Bundle();
        params.putString("title", obj.title);
        params.putString("summary", obj.summary);
        params.putString("targetUrl", obj.targetUrl);
        ArrayList<String> imgList = new ArrayList<String>();
        imgList.add(obj.imageUrl);
        params.putStringArrayList("imageUrl", imgList);
        params.putInt("req_type", 1);

        try {
            mTencent.shareToQzone(obj.activity, params, uiListener);
        } catch (Exception e) {
            Toast.makeText(context, "启动手机QQ失败!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Same as the Qzone image-text share, but with req_type 6 and no targetUrl.
     */
    private void shareAppToQzone(QQShareObject obj) {
        Bundle params = new Bundle();
        params.putString("title", obj.title);
        params.putString("summary", obj.summary);
        ArrayList<String> imgList = new ArrayList<String>();
        imgList.add(obj.imageUrl);
        params.putStringArrayList("imageUrl", imgList);
        params.putInt("req_type", 6);

        try {
            mTencent.shareToQzone(obj.activity, params, uiListener);
        } catch (Exception e) {
            Toast.makeText(context, "启动手机QQ失败!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Only the first call's context and appid are used. Later arguments are ignored, and the first
     * context is held for the life of the process.
     */
    public static synchronized IShareManager getInstance(Context context, String appid) {
        if (instance == null) {
            instance = new QQShareManager(context, appid);
        }
        return instance;
    }

    @Override
    public void releaseResource() {
        // Releases the SDK's resources, but the singleton and its Tencent handle stay referenced
        // and are reused by later calls.
        mTencent.releaseResource();
    }

    @Override
    public void share(BaseShareObject obj, IResponseUIListener responseListener) {
        // The network is checked first, so an offline call logs no start event.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            responseListener.onFail(PassportConstant.ERR_CODE_NO_NETWORK, "网络不可用");
            return;
        }
        // Any other BaseShareObject subtype throws ClassCastException here.
        QQShareObject shareObject = (QQShareObject) obj;
        if (shareObject.activity == null) {
            responseListener.onFail(PassportConstant.ERR_CODE_QQ_PARAM_ERR, "BaseShareObject中activity不能为空");
            return;
        } else {
            // The listener is stored only after validation, so a rejected call leaves the previous
            // listener in place for pending callbacks.
            this.responseListener = responseListener;
        }
        // The type must be stored before reportShareEvent runs so that the start event gets the
        // right name.
        shareType = shareObject.shareType;
        reportShareEvent(ShareRet.SHARE_START, null, null);
        // A share type outside these six logs an empty start event and never calls the listener.
        if (shareObject.shareType == ShareType.SHARE_TO_QQ_TYPE_IMAGE_TEXT) {
            shareImageTextToQQ(shareObject);
        } else if (shareObject.shareType == ShareType.SHARE_TO_QQ_TYPE_IMAGE) {
            shareImageToQQ(shareObject);
        } else if (shareObject.shareType == ShareType.SHARE_TO_QQ_TYPE_AUDIO) {
            shareAudioToQQ(shareObject);
        } else if (shareObject.shareType == ShareType.SHARE_TO_QQ_TYPE_APP) {
            shareAppToQQ(shareObject);
        } else if (shareObject.shareType == ShareType.SHARE_TO_QZONE_TYPE_IMAGE_TEXT) {
            shareImageTextToQzone(shareObject);
        } else if (shareObject.shareType == ShareType.SHARE_TO_QZONE_TYPE_APP) {
            shareAppToQzone(shareObject);
        }
    }
}
