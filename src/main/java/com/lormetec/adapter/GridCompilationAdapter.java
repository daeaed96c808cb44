package com.lormetec.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormetec.bitmap.util.ImageFetcher;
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
        GridCompilationAdapter$CompilationViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.tgl_compilation_grid_item, parent, false);
            holder = new GridCompilationAdapter$CompilationViewHolder(convertView, activity);
            convertView.setTag(holder);
        } else {
            holder = (GridCompilationAdapter$CompilationViewHolder) convertView.getTag();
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
        final GridCompilationAdapter$CompilationViewHolder h = holder;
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
}
