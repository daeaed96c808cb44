package com.lormetec.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormetec.adapter.View.BaseCheckHolder;
import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.bitmap.view.GifView;
import com.lormetec.constant.CompilationInfo;
import com.lormetec.expression.LormetecCompilationDetailsActivity;
import com.lormetec.expression.LormetecCreateCompilationActivity;
import com.lormetec.expression.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The compilations tab: first a "create compilation" tile, then each compilation (the favourites
 * first) with its first four pictures. A tap opens a compilation (or creates one); while
 * arranging, the user's own compilations can be chosen by id.
 */
public class GridCompilationAdapter extends BaseCheckAdapter {
    private final List<CompilationInfo> list = new ArrayList<CompilationInfo>();
    private final Activity activity;

    public GridCompilationAdapter(ImageFetcher imageFetcher, Activity activity) {
        this.mImageFetcher = imageFetcher;
        this.activity = activity;
        this.ct = activity;
        setCannotChooseNum(2);
    }

    public void setZero() {
        list.clear();
        listChoosed.clear();
        notifyDataSetChanged();
    }

    public void addItemLast(List<CompilationInfo> data) {
        list.addAll(data);
        if (isArrange && chooseAll) {
            addChooseAll();
        }
        notifyDataSetChanged();
    }

    public void addItemLast(CompilationInfo info) {
        list.add(info);
        notifyDataSetChanged();
    }

    @Override
    void addChooseAll() {
        for (CompilationInfo info : list) {
            String id = String.valueOf(info.getId());
            if (info.getId() != 1 && !listChoosed.contains(id)) {
                listChoosed.add(id);
            }
        }
    }

    @Override
    public int getCount() {
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompilationViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.tgl_compilation_grid_item, parent, false);
            holder = new CompilationViewHolder(convertView, activity);
            convertView.setTag(holder);
        } else {
            holder = (CompilationViewHolder) convertView.getTag();
        }
        final CompilationInfo info = position == 0 ? null : list.get(position - 1);
        for (int i = 0; i < holder.gifArray.length; i++) {
            String url = info != null && i < info.getPreviewUrls().size() ? info.getPreviewUrls().get(i) : null;
            holder.gifArray[i].setImageDrawable(null);
            holder.gifArray[i].setMovie(null);
            if (url != null) {
                checkImageFetcher();
                if (mImageFetcher != null) {
                    mImageFetcher.loadImage(url, holder.gifArray[i]);
                }
            }
        }
        if (info == null) {
            holder.compilationName.setText(R.string.tgl_create_compilation);
            holder.compilationNum.setText("");
            setStatus(holder, isArrange ? UnSellectedStatus : NormalStatus);
        } else {
            holder.compilationName.setText(info.getName());
            holder.compilationNum.setText(String.valueOf(info.getImageNum()));
            if (isArrange && info.getId() != 1) {
                setStatus(holder, listChoosed.contains(String.valueOf(info.getId())) ? SellectedStatus : UnSellectedStatus);
            } else {
                setStatus(holder, NormalStatus);
            }
        }
        final CompilationViewHolder h = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isArrange) {
                    if (info != null && info.getId() != 1) {
                        String id = String.valueOf(info.getId());
                        if (!listChoosed.remove(id)) {
                            listChoosed.add(id);
                        }
                        setStatus(h, listChoosed.contains(id) ? SellectedStatus : UnSellectedStatus);
                        setDeleteEnable();
                    }
                } else if (info == null) {
                    activity.startActivityForResult(new Intent(activity, LormetecCreateCompilationActivity.class), 0);
                } else {
                    Intent intent = new Intent(activity, LormetecCompilationDetailsActivity.class);
                    intent.putExtra("key_compilation_details_info", info);
                    activity.startActivityForResult(intent, 0);
                }
            }
        });
        return convertView;
    }

    /**
     * Holder for a compilation item showing four gif previews, a name and a count.
     */
    static class CompilationViewHolder extends BaseCheckHolder {
        private final int NUM = 4;
        private int[] gifId = new int[]{R.id.gifview0, R.id.gifview1, R.id.gifview2, R.id.gifview3};
        GifView[] gifArray = new GifView[4];
        private RelativeLayout[] gifParents = new RelativeLayout[4];
        TextView compilationName;
        TextView compilationNum;
        RelativeLayout rootRelative;
        /**
         * Shared by all holders: measured once by the first holder, then reused so later holders size
         * themselves without waiting for layout.
         */
        static int gifWidth;
        static int itemHeight;

        public CompilationViewHolder(View view, Context ct) {
            for (int i = 0; i < NUM; i++) {
                this.gifArray[i] = (GifView) view.findViewById(this.gifId[i]);
                this.gifParents[i] = (RelativeLayout) this.gifArray[i].getParent();
            }
            this.compilationName = (TextView) view.findViewById(R.id.compilation_name);
            this.compilationNum = (TextView) view.findViewById(R.id.compilation_num);
            this.frontView = view.findViewById(R.id.front_view);
            this.imageCheck = (ImageView) view.findViewById(R.id.image_check);
            this.rootRelative = (RelativeLayout) view.findViewById(R.id.root);

            // Zero means not measured yet; this holder then measures its root after layout and stores
            // the sizes.
            if (gifWidth > 0 && itemHeight > 0) {
                setGifParams(gifWidth);
                setGifParentParams(itemHeight);
            } else {
                fitView(rootRelative, ct);
            }

        }

        /**
         * 根据布局宽度设置图片大小
         *
         * @param view
         */
        @SuppressLint("NewApi")
        private void fitView(final View view, final Context ct) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists only from Jelly Bean on, so older versions
                    // use the deprecated name.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    // A fifth of the width left after four dividers, e.g. (1080 - 4 * 10) / 5 = 208,
                    // giving gifs of 176 and an item height of 208.
                    int width = (view.getMeasuredWidth() - ct.getResources().getDimensionPixelOffset(R.dimen.tgl_divider_normal) * 4) / 5;
                    gifWidth = (int) (width * 0.85);
                    setGifParams(gifWidth);
                    itemHeight = width;
                    setGifParentParams(itemHeight);
                }
            });

        }

        final void setGifParams(int gifWidth) {
            for (int i = 0; i < NUM; i++) {
                // Each gif's parent must sit in a RelativeLayout, because its layout params are cast
                // to the RelativeLayout kind.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.gifParents[i].getLayoutParams();
                layoutParams.width = gifWidth;
                layoutParams.height = gifWidth;
                this.gifParents[i].setLayoutParams(layoutParams);
            }
        }

        private void setGifParentParams(int itemHeight) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) this.rootRelative.getLayoutParams();
            layoutParams1.height = itemHeight;
            this.rootRelative.setLayoutParams(layoutParams1);
        }
    }
}
