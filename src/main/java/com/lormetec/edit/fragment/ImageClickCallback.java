/*
 * Handles taps on grid images for the fragment. When TGLUtils.isSupportExpression is false, it
 * copies the image's disk-cache path to the clipboard and sends a picture ping back. Otherwise it
 * passes the image to the activity's share path and finishes the activity.
 */
package com.lormetec.edit.fragment;

import com.lormetec.callback.GridViewClickCallBack;
import com.lormetec.constant.ImageInfo;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ToastTools;

class ImageClickCallback implements GridViewClickCallBack {

    final PullRefreshViewFragment fragment;

    ImageClickCallback(final PullRefreshViewFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void shareImage(ImageInfo info, String subName) {
        if (!TGLUtils.isSupportExpression) {
            // Both the image fetcher and the image info are needed to look up the cached file. If
            // either is missing, only a long toast is shown.
            if(fragment.mainActivity.getImageFetcher() != null &&  info != null){
                String expressionPath = fragment.mainActivity.getImageFetcher().getLocalPathFromDiskCache(info.getYuntuUrl());
                TGLUtils.textAddClipBoard(fragment.myContext, expressionPath, true);
            }else{
                ToastTools.showLong(fragment.myContext, "当前输入框不支持发送斗图");
            }
            // The ping back is sent in both branches above, including when info was null.
            fragment.mainActivity.sendPicPingBack("4",subName,"0",null, null, 0, info);
        } else {
            if (TGLUtils.shareCallBack != null) {
                fragment.mainActivity.shareImageInfo(info,subName);
            }
            // The activity finishes even when TGLUtils.shareCallBack is null and nothing was
            // shared.
            fragment.mainActivity.finish();
        }
    }

    @Override
    public void updateHasOperation() {
        fragment.mainActivity.setHasOperation(1);
    }
}
