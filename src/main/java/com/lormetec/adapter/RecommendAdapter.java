/*
 * Adapter for a list in which each row shows one sub-category's name and up to six of its
 * pictures. The owner fills the backing list with setZero and addItemLast, and these do not notify
 * the list, so the caller must call notifyDataSetChanged afterwards. getView reuses a
 * RecommendViewHolder through the row's tag and loads each picture with the inherited image
 * fetcher. A touch on a picture reports an operation and then sends that picture, and a tap on the
 * row's whole-layout area passes the category to the RecommendCallBack. clean sets the backing
 * list to null, so setZero and addItemLast must not be called after it.
 */
package com.lormetec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.bitmap.view.GifView;
import com.lormetec.callback.GridViewClickCallBack;
import com.lormetec.callback.RecommendCallBack;
import com.lormetec.constant.BundleConstant;
import com.lormetec.constant.ExpressionSubSort;
import com.lormetec.constant.ImageInfo;
import com.lormetec.expression.R;
import com.lormetec.view.GridViewItemTouchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends MyBaseAdapter implements BundleConstant {

    /**
     * One ExpressionSubSort per row, in display order; it is null only after clean.
     */
    private List<ExpressionSubSort> datas;
    GridViewClickCallBack mClickInterface;
    RecommendCallBack mRecommendCallBack;
    String from_page;
    /**
     * Number of picture slots per row, which must match the six views that RecommendViewHolder
     * looks up.
     */
    private final int IMAGE_NUM = 6;


    /**
     * Sets the inherited ct, mImageFetcher and flag_time fields and starts with an empty list.
     */
    public RecommendAdapter(Context ct, GridViewClickCallBack mClickInterface, ImageFetcher mImageFetcher, long flag_time, String from_page, RecommendCallBack mRecommendCallBack) {
        super();
        this.ct = ct;
        datas = new ArrayList<ExpressionSubSort>();
        this.mClickInterface = mClickInterface;
        this.mImageFetcher = mImageFetcher;
        this.flag_time = flag_time;
        this.from_page = from_page;
        this.mRecommendCallBack = mRecommendCallBack;

    }


    @Override
    public int getCount() {
        // The null check lets the list report zero rows after clean.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ExpressionSubSort getItem(int position) {
        return datas.get(position);
    }

    /**
     * Requires a non-empty list; when it is empty this calls get(-1), which throws
     * IndexOutOfBoundsException.
     */
    public ExpressionSubSort getLastItem() {
        return datas.get(getCount() - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not notify observers; the caller must call notifyDataSetChanged.
     */
    public void setZero() {
        datas.clear();

    }


    /**
     * Appends in order without notifying; a null argument makes addAll throw.
     */
    public void addItemLast(List<ExpressionSubSort> data) {
        datas.addAll(data);

    }


    @SuppressWarnings("unused")
	public void addItemTop(List<ExpressionSubSort> data) {


    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder = null;
        if (convertView == null) {
            // Inflates with the application context, not ct itself.
            convertView = View.inflate(ct.getApplicationContext(), R.layout.tgl_scan_list_item, null);
            holder = new RecommendViewHolder(this, convertView);

            // The six GifViews are registered as weak references only when a row is first
            // inflated, so recycled rows are not added to listGifView twice.
            if (listGifView != null) {
                for (int i = 0; i < IMAGE_NUM; i++) {
                    listGifView.add(new WeakReference<GifView>(holder.imageViewArray[i]));
                }
            }
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }

        final ExpressionSubSort esi = datas.get(position);
        // A null picture list counts as zero images. Slots from realCount up to IMAGE_NUM are
        // hidden, with their image and touch view.
        int realCount = esi.getPicList() == null ? 0 : esi.getPicList().size();
        for (int i = 0; i < IMAGE_NUM; i++) {
            // Reset on every bind because convertView may come from a row with more pictures; for
            // example, a recycled row that had 6 now showing 2 hides slots 2 to 5. INVISIBLE keeps
            // their layout space.
            holder.mGridViewItemTouchViewArray[i].setVisibility(i < realCount ? View.VISIBLE : View.INVISIBLE);
            if (i < realCount) {
                final ImageInfo imageInfo = esi.getPicList().get(i);
                // The null check that follows means loading is skipped when no fetcher is
                // available.
                checkImageFetcher();

                if (mImageFetcher != null) {
                    mImageFetcher.loadImage(imageInfo.getYuntuUrl(), holder.imageViewArray[i]);
                }

                final int fi = i;
                // Replacing the observer on each bind makes a recycled slot send the picture it
                // now shows, not an earlier one; isTouch is not checked.
                holder.mGridViewItemTouchViewArray[i].setOnTouchObserver(new GridViewItemTouchView.GridViewItemTouchObserver() {
                    @Override
                    public void onGridViewItemTouchListener(boolean isTouch, View v) {
                        if (mClickInterface != null) {
                            // Guarded so that touches do nothing after clean has cleared
                            // mClickInterface.
                            mClickInterface.updateHasOperation(); sendImage(imageInfo, from_page);
                        }
                    }
                });
            }
        }

        holder.classifyName.setText(esi.getSubClassifyName());
        // The click reads the row's picture count at click time, so a row with no pictures, or an
        // adapter with no callback, ignores the tap.
        holder.linearAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int realCount = esi.getPicList() == null ? 0 : esi.getPicList().size();
                if (realCount > 0 && mRecommendCallBack != null) {
                    ExpressionSubSort expressionSubSort = datas.get(position);

                    Intent intent = new Intent();
                    intent.putExtra(SORT_ID, expressionSubSort.getSubClassifyId());
                    intent.putExtra(SORT_FROM_FLAG, expressionSubSort.getSubClassifyName());
                    intent.putExtra(SORT_FROM_PAGE, from_page + "--显示全部");
                    // Passes the row position and the item looked up again from datas at click
                    // time.
                    mRecommendCallBack.clickAll(position, expressionSubSort);
                }
            }
        });

        return convertView;
    }

    /**
     * Clears the list and then nulls it, drops both callbacks and empties the fetcher's memory
     * cache; getCount returns 0 afterwards.
     */
    public void clean() {
        if (datas != null) {
            datas.clear();
            datas = null;
        }
        if (mClickInterface != null) {
            mClickInterface = null;
        }
        if (mRecommendCallBack != null) {
            mRecommendCallBack = null;
        }
        if (mImageFetcher != null) {
            mImageFetcher.clearMemCache();
        }
    }


}
