/*
 * Caches the icon, name and clickable container of one share row. ShareAdapter sets the icon and
 * name and attaches the click listener to the container.
 */
package com.lormetec.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormetec.expression.R;

class ShareViewHolder {
    final ShareAdapter adapter;
    ImageView shareIcon;

    TextView shareName;

    RelativeLayout shareRelative;

    ShareViewHolder(ShareAdapter adapter, View view) {
        this.adapter = adapter;
        shareIcon = (ImageView) view.findViewById(R.id.share_icon);
        shareName = (TextView) view.findViewById(R.id.share_name);
        shareRelative = (RelativeLayout) view.findViewById(R.id.share_relative);
    }
}
