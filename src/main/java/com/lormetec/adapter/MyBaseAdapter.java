/*
 * Base for image adapters. It holds the context, image fetcher, search text and flag time that
 * subclasses fill in, plus weak references to GIF views. setStop pauses or resumes those views and
 * stopLoading cancels their image loads. sendImage packs the chosen image and its context into a
 * Bundle and opens one of two detail screens through EditUtils. checkImageFetcher lazily borrows a
 * fetcher from a ParentActivity host.
 */
package com.lormetec.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.bitmap.util.ImageWorker;
import com.lormetec.bitmap.view.GifView;
import com.lormetec.constant.BundleConstant;
import com.lormetec.constant.ImageInfo;
import com.lormetec.edit.EditUtils;
import com.lormetec.expression.ParentActivity;
import com.lormetec.expression.LormetecExpressionDetailsActivity;
import com.lormetec.expression.LormetecPicDetailsActivity;
import com.lormetec.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter extends BaseAdapter implements BundleConstant{
    
    protected ImageFetcher mImageFetcher;
    
    protected Context ct;
    
    protected String searchContent;
    
    long flag_time;
    
    private final String TAG = MyBaseAdapter.class.getSimpleName();
    
    /**
     * Weak references let recorded views be collected; entries cleared by collection are skipped
     * wherever the list is walked.
     */
    protected List<WeakReference<GifView>> listGifView = new ArrayList<WeakReference<GifView>>();
    
    /**
     * Passes isStop to setPaused on each recorded view still alive.
     */
    public void setStop(boolean isStop){
        if(listGifView != null){
            for(WeakReference<GifView> gv : listGifView){
                if(gv.get() == null){
                    continue;
                }
                gv.get().setPaused(isStop);
            }
        }
    }
    
    public void stopLoading(){
    	LogUtils.d("MyBaseAdapter", "stopLoading");
    	if(listGifView != null){
            for(WeakReference<GifView> gv : listGifView){
                if(gv.get() == null){
                    continue;
                }
                LogUtils.d("MyBaseAdapter", gv.get() + "");
                // Cancels pending image work for each recorded view still alive.
                ImageWorker.cancelWork((ImageView) gv.get());
            }
        }
    }
    
    /**
     * 为false时打开表情详情页而不是图片详情页
     */
    private boolean isSupportSendExpression = true;
    
    public void setSupportSendExpression(boolean isSupportSendExpression){
        this.isSupportSendExpression = isSupportSendExpression;
    }
    
    /** 打开所选图片的详情页 */
    protected void sendImage(ImageInfo shareImageInfo, String from_page)
    {
        LogUtils.d(TAG, "MyBaseAdapter=" + ct);
        Bundle bundle = null;
        // Does nothing unless ct is an Activity that isn't finishing, so no screen is launched
        // from a closing host.
        if(!(ct instanceof Activity) || ((Activity)ct).isFinishing()){
            return ;
        }
        LogUtils.d(TAG, "MyBaseAdapter=" + ct);
        LogUtils.d(TAG, "searchContent=" + searchContent);
        bundle = new Bundle();
        // The detail screen receives the source page, search text, flag time and the image itself
        // under these keys.
        bundle.putString("details_fromPage", from_page);
        bundle.putString("details_searchContent", searchContent);
        bundle.putLong("details_flag_time", flag_time);
        bundle.putSerializable("details_shareImageInfo", shareImageInfo);
        if(isSupportSendExpression){
            EditUtils.openActivity(LormetecPicDetailsActivity.class, bundle, 1, ct);
        }else{
            EditUtils.openActivity(LormetecExpressionDetailsActivity.class, bundle, 1, ct);
        }
    }
    
    /**
     * Only fills a missing fetcher, and only for a ParentActivity host; otherwise it stays null
     * and callers must check for that.
     */
    protected void checkImageFetcher(){
        if(mImageFetcher == null && ct instanceof ParentActivity){
            mImageFetcher = ((ParentActivity)ct).getImageFetcher();
        }
    }
}
