package com.lormetec.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.constant.PhotoDirectorie;
import com.lormetec.expression.LormetecChoosePhotoActivity;
import com.lormetec.expression.R;

import java.util.List;

/** Rows of the photo folder popup: first photo, name and count; a tap shows that folder. */
class PhotoAdapter extends BaseAdapter {
    private final PhotoDirectoryPopu popu;
    private final List<PhotoDirectorie> list;
    private final ImageFetcher imageFetcher;

    PhotoAdapter(PhotoDirectoryPopu popu, List<PhotoDirectorie> list, ImageFetcher imageFetcher) {
        this.popu = popu;
        this.list = list;
        this.imageFetcher = imageFetcher;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoDirectoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tgl_photo_directory_item, parent, false);
            holder = new PhotoDirectoryViewHolder(convertView, parent.getContext());
            convertView.setTag(holder);
        } else {
            holder = (PhotoDirectoryViewHolder) convertView.getTag();
        }
        PhotoDirectorie dir = list.get(position);
        holder.textName.setText(dir.getFileName());
        holder.textNum.setText(String.valueOf(dir.getImageInfoList().size()));
        if (!dir.getImageInfoList().isEmpty() && imageFetcher != null) {
            imageFetcher.loadImage(dir.getImageInfoList().get(0).getYuntuUrl(), holder.gifView);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popu.activity instanceof LormetecChoosePhotoActivity) {
                    ((LormetecChoosePhotoActivity) popu.activity).updatePhoto(position);
                }
                popu.dismiss();
            }
        });
        return convertView;
    }
}
