/*
 * Handles a tap on one grid entry. Id 0 starts the compilation flow; any other id finds a local
 * image file and passes it to MoreOperationPopuWindow.share. A missing image or path is reported
 * through ShareAdapter.shareError.
 */
package com.lormetec.view;

import android.text.TextUtils;
import android.view.View;

import com.lormetec.constant.ShareOperation;
import com.lormetec.expression.TglAddTextActivity;
import com.lormetec.expression.LormetecPicDetailsActivity;
import com.lormetec.util.LogUtils;

class ShareItemClickListener implements View.OnClickListener {
    final ShareOperation shareOperation;
    final ShareAdapter adapter;

    ShareItemClickListener(final ShareAdapter adapter, final ShareOperation shareOperation) {
        this.adapter = adapter;
        this.shareOperation = shareOperation;
    }

    @Override
    public void onClick(final View v) {
        LogUtils.d(adapter.window.TAG, "viewHolder.shareRelative.setOnClickListener:shareOperation.getOperationId()=" + shareOperation.getOperationId());
        if (shareOperation.getOperationId() == 0) {
            adapter.window.pointCollect();
            adapter.window.dismiss();
        } else {
            if (adapter.window.imageInfo == null) {
                //分享错误
                adapter.shareError(shareOperation);
            } else {
                String sharePath = null;
                // A TglAddTextActivity whose picture is not the original (isOriginPic false) does
                // the share itself, and nothing else runs here.
                if (adapter.window.ct instanceof TglAddTextActivity) {
                    if (!((TglAddTextActivity) adapter.window.ct).isOriginPic()) {
                        ((TglAddTextActivity) adapter.window.ct).moreShare(shareOperation.getPackageName(), shareOperation.getClassName());
                        return;
                    }
                }
                // Path lookup order is the details activity's local path first, then the disk
                // cache entry for the current URL. If both are empty, the share fails.
                if (adapter.window.ct instanceof LormetecPicDetailsActivity) {
                    sharePath = ((LormetecPicDetailsActivity) adapter.window.ct).getLocalPath();
                }
                if (TextUtils.isEmpty(sharePath) && adapter.window.imageFetcher != null) {
                    sharePath = adapter.window.imageFetcher.getLocalPathFromDiskCache(adapter.window.imageInfo.getYuntuUrl());
                }
                if (!TextUtils.isEmpty(sharePath)) {
                    // isChooseSticker is false, so the sticker marking in share is skipped.
                    adapter.window.share(shareOperation.getPackageName(), shareOperation.getClassName(), sharePath, false);
                } else {
                    adapter.shareError(shareOperation);
                }
            }
        }
    }
}
