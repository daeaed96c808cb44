package com.lormetec.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.constant.CompilationInfo;
import com.lormetec.expression.LormetecPicDetailsActivity;
import com.lormetec.expression.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of the compilation popup: a compilation's first four pictures and its name; a tap adds the picture to it. */
class MyAdapter extends BaseAdapter {
    private final CompilationPopu popu;
    private final List<CompilationInfo> list = new ArrayList<CompilationInfo>();
    private final ImageFetcher imageFetcher;

    MyAdapter(CompilationPopu popu, List<CompilationInfo> list, ImageFetcher imageFetcher) {
        this.popu = popu;
        if (list != null) {
            this.list.addAll(list);
        }
        this.imageFetcher = imageFetcher;
    }

    void setZero() {
        list.clear();
    }

    void addItemLast(List<CompilationInfo> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompilationPopuViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tgl_compilation_popu_item, parent, false);
            holder = new CompilationPopuViewHolder(popu, convertView, parent.getContext());
            convertView.setTag(holder);
        } else {
            holder = (CompilationPopuViewHolder) convertView.getTag();
        }
        final CompilationInfo info = list.get(position);
        holder.compilationName.setText(info.getName() + "(" + info.getImageNum() + ")");
        for (int i = 0; i < holder.gifArray.length; i++) {
            if (i < info.getPreviewUrls().size()) {
                holder.gifArray[i].setVisibility(View.VISIBLE);
                if (imageFetcher != null) {
                    imageFetcher.loadImage(info.getPreviewUrls().get(i), holder.gifArray[i]);
                }
            } else {
                holder.gifArray[i].setVisibility(View.INVISIBLE);
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popu.activity instanceof LormetecPicDetailsActivity) {
                    ((LormetecPicDetailsActivity) popu.activity).addCollect(info.getId(), info.getName());
                }
            }
        });
        return convertView;
    }
}
