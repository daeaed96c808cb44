/*
 * Supplies the cells of an image grid, each built in code as a white RelativeLayout around a
 * square touch view. That view stacks the image, a hidden translucent white cover, a second
 * transparent GIF view and a small check icon in the top-right corner. Items arrive through
 * addItemLast and are dropped by setZero or clean. getView loads each item's image from its
 * getYuntuUrl value through the image fetcher and sets the check state from the shared chosen-URL
 * list. The first new cell built while no height is known registers a one-time height listener,
 * and setItemHeight swaps the shared layout params so each cell takes the new height on its next
 * bind.
 */
package com.lormetec.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.adapter.View.BaseCheckHolder;
import com.lormetec.bitmap.view.GifView;
import com.lormetec.callback.GridViewClickCallBack;
import com.lormetec.constant.BundleConstant;
import com.lormetec.constant.HttpConstant;
import com.lormetec.constant.ImageInfo;
import com.lormetec.expression.R;
import com.lormetec.expression.LormetecChoosePhotoActivity;
import com.lormetec.util.LogUtils;
import com.lormetec.view.GridViewItemTouchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GridExpressionAdapter extends BaseCheckAdapter implements
        BundleConstant, HttpConstant
{
    static final String TAG = GridExpressionAdapter.class.getSimpleName();
    GridViewClickCallBack mClickInterface;
    /**
     * Shared by every cell: MATCH_PARENT both ways at first, replaced by setItemHeight, and
     * reapplied in getView to any cell whose height differs.
     */
    private AbsListView.LayoutParams mImageViewLayoutParams;
    String from_page;
    /**
     * Zero until setItemHeight supplies a height; while zero or less, a new cell may register the
     * height listener.
     */
    int mItemHeight = 0;
    /**
     * Passed as the third argument of every loadImage call.
     */
    private boolean isShowCenter;
    /**
     * Cleared the first time the height listener is registered, so only one cell's layout is
     * watched even while mItemHeight is still zero.
     */
    private boolean hasGetHeight = true;
    /**
     * Becomes null after clean; getCount, setZero, addItemLast and the body of getView check for
     * that.
     */
    protected List<ImageInfo> list = new ArrayList<ImageInfo>();

    public GridExpressionAdapter(Context ct, GridViewClickCallBack mClickInterface,
            ImageFetcher mImageFetcher, String from_page, long flag_time)
    {
        // Same as the six-argument form with isShowCenter false.
        this(ct, mClickInterface, mImageFetcher, from_page, flag_time, false);
    }

    public GridExpressionAdapter(Context ct, GridViewClickCallBack mClickInterface,
            ImageFetcher mImageFetcher, String from_page, long flag_time, boolean isShowCenter)
    {
        this.ct = ct;
        this.mClickInterface = mClickInterface;
        this.mImageFetcher = mImageFetcher;
        this.from_page = from_page;
        this.flag_time = flag_time;
        this.isShowCenter = isShowCenter;
        // The params must exist before the first getView, which sets them on each new cell.
        initLayoutParams();
    }

    private void initLayoutParams()
    {
        LogUtils.i(TAG, "initLayoutParams");
        mImageViewLayoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setImageFetcher(ImageFetcher mImageFetcher)
    {
        this.mImageFetcher = mImageFetcher;
    }

    @Override
    public int getCount()
    {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, which stays tied to the same item only because items are
        // appended at the end.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // The parent must be an AbsListView; the same view is later handed to each cell's touch
        // observer.
        AbsListView gridView = (AbsListView) parent;
        int firstVisiblePosition = gridView.getFirstVisiblePosition();
        LogUtils.i(TAG, "firstVisiblePosition = " + firstVisiblePosition);
        // New cells are assembled entirely in code; recycled cells reuse the holder stored as
        // their tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            RelativeLayout relativeLayout = new RelativeLayout(ct.getApplicationContext());
            convertView = relativeLayout;
            relativeLayout.setLayoutParams(mImageViewLayoutParams);
            relativeLayout.setBackgroundResource(android.R.color.white);
            // The square's side uses a photo-picker dimension when the context is
            // LormetecChoosePhotoActivity and the general grid dimension otherwise.
            int widthHeight = 0;
            if (ct instanceof LormetecChoosePhotoActivity)
            {
                widthHeight = ct.getApplicationContext().getResources()
                        .getDimensionPixelSize(R.dimen.tgl_photo_grid_item_width);
            } else
            {
                widthHeight = ct.getApplicationContext().getResources()
                        .getDimensionPixelSize(R.dimen.tgl_grid_item_width);
            }
            GridViewItemTouchView mGridViewItemTouchView = new GridViewItemTouchView(
                    ct.getApplicationContext());
            RelativeLayout.LayoutParams mRLagoutParams = new RelativeLayout.LayoutParams(
                    widthHeight,
                    widthHeight);
            mRLagoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (ct instanceof LormetecChoosePhotoActivity)
            {
                // In the photo picker the square gets a 2 dp top margin converted by display
                // density, e.g. 2 dp at density 3.0 gives 6 px.
                mRLagoutParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        2, ct.getApplicationContext().getResources()
                                .getDisplayMetrics());
            }
            mGridViewItemTouchView.setLayoutParams(mRLagoutParams);
            // The 1 px padding lets the tgl_bg_gv background show as a thin frame around the
            // children.
            mGridViewItemTouchView.setPadding(1, 1, 1, 1);
            mGridViewItemTouchView.setBackgroundResource(R.drawable.tgl_bg_gv);
            relativeLayout.addView(mGridViewItemTouchView);
            holder.mGridViewItemTouchView = mGridViewItemTouchView;
            // Views added later draw on top, so the stack from bottom to top is image, cover, GIF
            // view, check icon.
            GifView imageView = new GifView(
                    ct.getApplicationContext());
            imageView.setBackgroundResource(android.R.color.white);
            RelativeLayout.LayoutParams mLagoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mLagoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(mLagoutParams);
            mGridViewItemTouchView.addView(imageView);
            holder.imageView = imageView;
            View fontView = new View(ct.getApplicationContext());
            RelativeLayout.LayoutParams mFontlagoutParams =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            mFontlagoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            fontView.setLayoutParams(mFontlagoutParams);
            // Starts hidden; the holder keeps it so its visibility can change later. The alpha
            // byte 0x99 is 153 of 255, about 60 percent opaque white.
            fontView.setVisibility(View.GONE);
            fontView.setBackgroundColor(Color.parseColor("#99FFFFFF"));
            mGridViewItemTouchView.addView(fontView);
            holder.frontView = fontView;
            // Kept neither in the holder nor in listGifView, so nothing in this class touches it
            // after creation.
            GifView gif = new GifView(ct.getApplicationContext());
            gif.setBackgroundResource(android.R.color.transparent);
            RelativeLayout.LayoutParams mGiflagoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mGiflagoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            gif.setLayoutParams(mGiflagoutParams);
            mGridViewItemTouchView.addView(gif);
            ImageView checkImageView = new ImageView(ct.getApplicationContext());
            // The check icon is a 20 dp square pinned to the right edge with 2 dp right and top
            // margins, each converted to pixels at the current density.
            RelativeLayout.LayoutParams mChooseLayout = new RelativeLayout.LayoutParams(
                    (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            20, ct.getApplicationContext().getResources()
                                    .getDisplayMetrics()),
                    (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            20, ct.getApplicationContext().getResources()
                                    .getDisplayMetrics()));
            mChooseLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mChooseLayout.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    2, ct.getApplicationContext().getResources()
                            .getDisplayMetrics());
            mChooseLayout.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    2, ct.getApplicationContext().getResources()
                            .getDisplayMetrics());
            checkImageView.setLayoutParams(mChooseLayout);
            mGridViewItemTouchView.addView(checkImageView);
            holder.imageCheck = checkImageView;
            // Runs only when no height is known and no listener exists yet; the flag is cleared
            // first, so later new cells skip this even before that layout pass happens.
            if (mItemHeight <= 0 && hasGetHeight)
            {
                hasGetHeight = false;
                relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                        new HeightLayoutListener(this, relativeLayout));
            }
            // Each new cell's touch view gets its own layout listener, which is given that view's
            // square layout params.
            mGridViewItemTouchView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ItemLayoutListener(this, mGridViewItemTouchView, mRLagoutParams));
            // Only the main image view is recorded, weakly, so it can be paused or cancelled in
            // bulk without keeping discarded cells alive.
            if(listGifView != null){
                listGifView.add(new WeakReference<GifView>(imageView));
            }
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Applies the latest shared params, e.g. after setItemHeight(240) a cell still holding the
        // MATCH_PARENT params (height -1) differs and receives the 240 px params.
        if (convertView.getLayoutParams().height != mItemHeight)
        {
            LogUtils.i(TAG, "height = " + convertView.getLayoutParams().height
                    + ", mItemHeight = " + mItemHeight);
            LogUtils.i(TAG, "mImageViewLayoutParams.height = " + mImageViewLayoutParams.height);
            convertView.setLayoutParams(mImageViewLayoutParams);
        }
        if (list != null)
        {
            final ImageInfo imageInfo = list.get(position);
            LogUtils.d(TAG, "mImageFetcher=" + mImageFetcher);
            // Falls back to the host activity's fetcher if none was given; without one no image
            // loads, but the check state is still set.
            checkImageFetcher();
            if (mImageFetcher != null)
            {
                mImageFetcher.loadImage(imageInfo.getYuntuUrl(), holder.imageView, isShowCenter);
            }
            // When isArrange is set, the state is 1 if the item's URL is in listChoosed and 0
            // otherwise; when it is not set, the state is 2.
            if(isArrange){
                if(listChoosed.contains(imageInfo.getYuntuUrl()))
                {
                    setStatus(holder, 1);
                }else{
                    setStatus(holder,0);
                }
            }else{
                setStatus(holder, 2);
            }
            // A new observer is attached on every bind so it captures this row's item and position
            // rather than the ones the recycled cell showed before.
            holder.mGridViewItemTouchView.setOnTouchObserver(new TouchObserver(holder, imageInfo,
                    position, gridView));
        }

        return convertView;
    }

    /**
     * Empties both the items and the chosen URLs, then refreshes; nothing happens once clean has
     * set list to null.
     */
    public synchronized void setZero()
    {
        if (list != null)
        {
            list.clear();
            listChoosed.clear();
            this.notifyDataSetChanged();
        }
    }

    /**
     * data must be non-null, since its size is logged first. When arranging with chooseAll set,
     * the new items' URLs join the chosen list, so a select-all also covers later pages.
     */
    public synchronized void addItemLast(List<ImageInfo> data)
    {
        LogUtils.i(TAG, "addItemLast data.size = " + data.size());
        if (list != null)
        {
            list.addAll(data);
            if(isArrange && chooseAll){
                addChoose(data);
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    void addChooseAll()
    {
        addChoose(list);
    }

    /**
     * 全选
     */
    private void addChoose(List<ImageInfo> data)
    {
        if(data == null){
            return;
        }
        for (ImageInfo imageInfo : data)
        {
            if(imageInfo == null){
                continue ;
            }
            if(listChoosed != null && !listChoosed.contains(imageInfo.getYuntuUrl())){
                listChoosed.add(imageInfo.getYuntuUrl());
            }
        }
    }

    /**
     * An unchanged height returns early and skips the refresh. Otherwise the shared params are
     * replaced, the fetcher gets the new image size and the grid is refreshed so getView reapplies
     * heights. mImageFetcher must be non-null at this point.
     */
    public void setItemHeight(int height)
    {
        LogUtils.i(TAG, "height = " + height);
        if (height == mItemHeight)
        {
            return;
        }
        mItemHeight = height;
        mImageViewLayoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        mImageViewLayoutParams.height = mItemHeight;
        LogUtils.i(TAG, "mImageViewLayoutParams.height = " + mImageViewLayoutParams.height);
        mImageFetcher.setImageSize(height);
        notifyDataSetChanged();
    }

    /**
     * Leaves the adapter with no list and no click callback and empties the fetcher's memory
     * cache; listChoosed is not cleared here.
     */
    public synchronized void clean()
    {
        if (list != null)
        {
            list.clear();
            list = null;
        }
        if(mClickInterface != null){
            mClickInterface = null;
        }
        if(mImageFetcher != null){
            mImageFetcher.clearMemCache();
        }
    }

    /**
     * Null observers are ignored instead of being passed to the superclass.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        if (observer != null)
        {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * After the base behaviour runs, the photo picker receives the current chosen count (0 when
     * listChoosed is null) for its confirm text.
     */
    @Override
    void setDeleteEnable()
    {
        super.setDeleteEnable();
        if(ct instanceof LormetecChoosePhotoActivity){
            ((LormetecChoosePhotoActivity)ct).updateConfirmText(listChoosed == null ? 0 : listChoosed.size());
        }
    }


    /** The chosen pictures' paths, in the order they were chosen. */
    public ArrayList<String> getChoosedImageList()
    {
        // A new ArrayList, so callers can change it without altering the adapter's selection.
        return new ArrayList<String>(listChoosed);
    }

    /**
     * Extends the base holder with the main image view and the touch view that owns this cell's
     * touch observer.
     */
    static class ViewHolder extends BaseCheckHolder
    {
        GifView imageView;
        GridViewItemTouchView mGridViewItemTouchView;
    }
}
