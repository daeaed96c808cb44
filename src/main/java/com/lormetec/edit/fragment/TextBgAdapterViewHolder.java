package com.lormetec.edit.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/** A colour cell: the colour circle and its frame (selected when chosen). */
class TextBgAdapterViewHolder {
    final TextBgAdapter adapter;
    ImageView imageView;
    RelativeLayout relativeImage;

    TextBgAdapterViewHolder(TextBgAdapter adapter) {
        this.adapter = adapter;
    }
}
