package com.lormetec.edit.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/** A colour cell: the colour circle and its frame (selected when chosen). */
class TextColorAdapterViewHolder {
    final TextColorAdapter adapter;
    ImageView imageView;
    RelativeLayout relativeImage;

    TextColorAdapterViewHolder(TextColorAdapter adapter) {
        this.adapter = adapter;
    }
}
