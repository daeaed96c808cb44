/*
 * Gives edit and preview screens their shared behaviour: a "more" menu toggled from the top-right
 * button, a send-button pingback, and a result on finish. Subclasses call
 * addOne_add_collection_count and addOne_remove_collection_count for each add and remove. When the
 * screen finishes without a completed send, finish compares the two counts and uses the difference
 * to tell the previous screen whether the favourites changed. The menu popup is built lazily from
 * mImageInfo, mImageFetcher and mGifView, so these must be set before the first click.
 */
package com.lormetec.expression;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lormetec.bitmap.view.GifView;
import com.lormetec.constant.ImageInfo;
import com.lormetec.pingback.PingbackThread;
import com.lormetec.util.ExecuteFactory;
import com.lormetec.view.MoreOperationPopuWindow;

public abstract class BaseEditActivity extends ParentActivity {

    private final String TAG = BaseEditActivity.class.getSimpleName();
    /** 是否支持发送表情包 */
    boolean isSupportSendExpression = true;

    protected ImageInfo mImageInfo; // 图片信息描述

    protected ImageButton moreImageButton; // 右上角“更多”按钮

    protected GifView mGifView; // 表情预览使用
    protected String loadPath;
    protected MoreOperationPopuWindow moreOperationPopuWindow; // 下方更多菜单操作
    protected RelativeLayout mRLAll;

    /**
     * While true, finish skips the favourites-refresh result entirely.
     */
    protected boolean sendFinish; // 表情是否发送完成

    /** 增加收藏 次数计数 用于 防止不必要的finish后刷新收藏夹 */
    private int add_collection_count;

    /** 删除收藏 次数计数 用于 防止不必要的finish后刷新收藏夹 */
    private int remove_collection_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void addOne_add_collection_count() {
        add_collection_count += 1;
    }

    public void addOne_remove_collection_count() {
        remove_collection_count += 1;
    }

    @Override
    public void finish() {
        /**
         * 用户在表情编辑界面对表情作了收藏或删除收藏，
         * 当退出时告知上一个页面刷新收藏夹
         */
        if (sendFinish == false) {
            // Only the net change counts. Adding twice and removing once (2 != 1) returns
            // RESULT_OK with details_favorite_update. Adding once and removing once (1 == 1) sets
            // no result.
            if (add_collection_count != remove_collection_count) {
                Intent i = new Intent();
                i.putExtra("details_favorite_update", true);
                setResult(Activity.RESULT_OK, i);
            }
        }
        super.finish();
    }

    protected void initMore(final Activity activity) {
        // UI设置 点击更多区域弹出更多操作内容
        moreImageButton = (ImageButton) findViewById(R.id.ib_right);
        moreImageButton.setVisibility(View.VISIBLE);
        moreImageButton.setImageResource(R.drawable.tgl_more_vert);
        moreImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clicks do nothing until a preview view has been assigned.
                if (mGifView != null) {

                    if (moreOperationPopuWindow == null) {
                        // The animated flag is taken from the movie at creation time, so only
                        // LormetecTextEditActivity refreshes it below.
                        moreOperationPopuWindow = new MoreOperationPopuWindow(activity,
                                mImageInfo, mImageFetcher, mGifView.getMovie() != null);
                    }

                    // A second click while the menu is open closes it.
                    if (moreOperationPopuWindow.isShowing() == true) {
                        moreOperationPopuWindow.dismiss();
                    } else {
                        // Only LormetecTextEditActivity pushes the current loadPath and animation
                        // state before each show. Other screens keep the values the popup was
                        // built with.
                        if (activity instanceof LormetecTextEditActivity) {
                            moreOperationPopuWindow.setImageUrl(loadPath,
                                    mGifView.getMovie() == null ? false : true);
                        }
                        moreOperationPopuWindow
                        .showAtLocation(mRLAll, Gravity.BOTTOM, 0, 0);
                    }

                }
            }
        });
    }

    /**
     * 点击发送按钮，上报参数
     */
    protected void sendPointSendBtnPingback() {
        // Submits the report to ExecuteFactory instead of running it inline. flag_time is turned
        // into a string by concatenating it with an empty string.
        ExecuteFactory.execute(new PingbackThread("6", "10", "1.10", "" + flag_time,
                getApplicationContext()));
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

}
