/*
 * Shows a flat list of ImageInfo as rows of three images. getCount rounds the image count up to
 * whole rows, and getView maps row position and column i to list index position*3+i, hiding the
 * cells past the end of the list. Images are added at the end or the start, and both can notify
 * observers or leave that to the caller; setZero does not notify. Touching a cell reports an
 * operation to the click callback and then sends that image. On first layout it records the size
 * of the first image cell and gives all three touch views the same layout parameters.
 */
package com.lormetec.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.bitmap.view.GifView;
import com.lormetec.callback.GridViewClickCallBack;
import com.lormetec.constant.BundleConstant;
import com.lormetec.constant.HttpConstant;
import com.lormetec.constant.ImageInfo;
import com.lormetec.expression.R;
import com.lormetec.view.GridViewItemTouchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchListViewAdapter extends MyBaseAdapter implements BundleConstant, HttpConstant {
    /**
     * Flat image list; row r shows indices 3r, 3r+1 and 3r+2.
     */
    private List<ImageInfo> list;
    GridViewClickCallBack mClickInterface;
    /**
     * getCount and the index in getView use the literal 3, so they must change together with this
     * value.
     */
    private final int columnNum = 3;
    final String TAG = SearchListViewAdapter.class.getSimpleName();
    String from_page;

    int expression_image_width;
    int expression_image_hight;

    public SearchListViewAdapter(Context ct, GridViewClickCallBack mClickInterface, ImageFetcher mImageFetcher, String from_page, long flag_time) {
        this.list = new ArrayList<ImageInfo>();
        this.ct = ct;
        this.mClickInterface = mClickInterface;
        this.mImageFetcher = mImageFetcher;
        this.from_page = from_page;
        this.flag_time = flag_time;
    }

    /**
     * Uses the given list itself as the backing store, and a null list becomes an empty one;
     * unlike the other constructor, this one does not set mImageFetcher.
     */
    public SearchListViewAdapter(Context ct, List<ImageInfo> list, GridViewClickCallBack mClickInterface, String from_page, long flag_time) {
        this.list = list;
        if (this.list == null) {
            this.list = new ArrayList<ImageInfo>();
        }
        this.ct = ct;
        this.mClickInterface = mClickInterface;
        this.from_page = from_page;
        this.flag_time = flag_time;

    }

    /**
     * Stores the value in the inherited searchContent field.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getFrom_page() {
        return from_page;
    }

    public void setFrom_page(String from_page) {
        this.from_page = from_page;
    }

    public void setFlag_time(long flag_time) {
        this.flag_time = flag_time;
    }

    @Override
    public int getCount() {
        // Rounds up to whole rows: 7 images give 7 % 3 = 1, so 7/3 + 1 = 3 rows, and 6 images give
        // 2 rows.
        return list == null ? 0 : (list.size() % 3 == 0 ? list.size() / 3 : list.size() / 3 + 1);
    }

    /**
     * Counts images, not rows.
     */
    public int getRealCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ImageInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final AbsListView gridView = (AbsListView) parent;
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(ct, R.layout.tgl_search_list_item, null);
            vh.imageViewArray = new GifView[3];
            vh.imageViewArray[0] = (GifView) convertView.findViewById(R.id.id_gridview_item);
            vh.imageViewArray[1] = (GifView) convertView.findViewById(R.id.id_gridview_item1);
            vh.imageViewArray[2] = (GifView) convertView.findViewById(R.id.id_gridview_item2);

            vh.imageErrorArray = new ImageView[3];
            vh.imageErrorArray[0] = (ImageView) convertView.findViewById(R.id.refresh_waterfall_item_tip_bg);
            vh.imageErrorArray[1] = (ImageView) convertView.findViewById(R.id.refresh_waterfall_item_tip_bg1);
            vh.imageErrorArray[2] = (ImageView) convertView.findViewById(R.id.refresh_waterfall_item_tip_bg2);

            vh.mGridViewItemTouchViewArray = new GridViewItemTouchView[3];
            vh.mGridViewItemTouchViewArray[0] = (GridViewItemTouchView) convertView.findViewById(R.id.tgl_gridview_item_touch_view);
            vh.mGridViewItemTouchViewArray[1] = (GridViewItemTouchView) convertView.findViewById(R.id.tgl_gridview_item_touch_view1);
            vh.mGridViewItemTouchViewArray[2] = (GridViewItemTouchView) convertView.findViewById(R.id.tgl_gridview_item_touch_view2);

            // Records the first image cell's size after layout, and the listener removes itself on
            // its first call. It is added only while a dimension is still 0, so each row inflated
            // before that first layout adds one.
            if (expression_image_width == 0 || expression_image_hight == 0) {
                final GifView holderImage = vh.imageViewArray[0];
                holderImage.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        holderImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        expression_image_width = holderImage.getWidth();
                        expression_image_hight = holderImage.getHeight();
                    }
                });
            }
            final GridViewItemTouchView touchView0 = vh.mGridViewItemTouchViewArray[0];
            final GridViewItemTouchView touchView1 = vh.mGridViewItemTouchViewArray[1];
            final GridViewItemTouchView touchView2 = vh.mGridViewItemTouchViewArray[2];
            // After first layout, the other two touch views get the same LayoutParams object as
            // touchView0, so all three cells share one size.
            touchView0.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    touchView0.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    touchView1.setLayoutParams(touchView0.getLayoutParams());
                    touchView2.setLayoutParams(touchView0.getLayoutParams());
                }
            });
            // Weak references are added only when a row is first inflated, so recycling does not
            // register the same views again.
            if (listGifView != null) {
                for (int i = 0; i < 3; i++) {
                    listGifView.add(new WeakReference<GifView>(vh.imageViewArray[i]));

                }
            }
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        for (int i = 0; i < columnNum; i++) {
            // Flat index; for example, row 2, column 1 gives 2*3+1 = 7.
            final int itemP = position * 3 + i;
            // Shown on every bind and then hidden past the end: with 7 images, row 2 shows only
            // index 6, and columns 1 and 2 are hidden.
            vh.mGridViewItemTouchViewArray[i].setVisibility(View.VISIBLE);
            if (itemP < list.size()) {
                final ImageInfo imageInfo = list.get(itemP);
                // Not null-checked, so mImageFetcher must be set before binding.
                mImageFetcher.loadImage(imageInfo.getYuntuUrl(), vh.imageViewArray[i]);
                vh.mGridViewItemTouchViewArray[i].setOnTouchObserver(new GridViewItemTouchView.GridViewItemTouchObserver() {
                    @Override
                    public void onGridViewItemTouchListener(boolean isTouch, View v) {
                        if (mClickInterface != null) {
                            mClickInterface.updateHasOperation(); sendImage(imageInfo, from_page);
                        }
                    }
                });
            } else {
                vh.mGridViewItemTouchViewArray[i].setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Returns the position one before the first visible one, but not below 0: first 5 gives 4,
     * first 0 gives 0.
     */
    final int getFirstItemPosition(AbsListView listView) {
        int first = listView.getFirstVisiblePosition();
        return first > 0 ? first - 1 : first;
    }

    public void setZero() {
        // Does not notify; the caller must call notifyDataSetChanged.
        list.clear();
    }

    public void addItemLast(List<ImageInfo> list) {
        addItemLast(list, true);
    }

    /** Tells the screen the user worked the list. */
    public void setHasOperation(boolean hasOperation) {
        if (hasOperation && mClickInterface != null) {
            mClickInterface.updateHasOperation();
        }
    }

    /**
     * Passing false lets a caller make several changes and notify once.
     */
    public void addItemLast(List<ImageInfo> list, boolean isNotifyData) {
        this.list.addAll(list);
        if (isNotifyData) {
            notifyDataSetChanged();
        }
    }

    /**
     * Puts data before the current images; for example, [a,b] with data [x] becomes [x,a,b]. A
     * copy of the current list is kept while it is rebuilt.
     */
    public void addTop(List<ImageInfo> data, boolean isNotifyData) {
        if (list.size() == 0) {
            list.addAll(data);
        } else {
            List<ImageInfo> ls = new ArrayList<ImageInfo>(list);
            list.clear();
            list.addAll(data);
            list.addAll(ls);
        }
        if (isNotifyData) {
            notifyDataSetChanged();
        }
    }

    /**
     * Each array holds three views indexed by column, filled in once when the row is inflated.
     */
    public class ViewHolder {
        GifView[] imageViewArray;// GIF播放控件
        GridViewItemTouchView[] mGridViewItemTouchViewArray;// 总的触屏监听的View
        ImageView[] imageErrorArray;// 错误图片
    }

    /**
     * Ignores null; DataSetObservable throws IllegalArgumentException when asked to unregister
     * null.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

}
