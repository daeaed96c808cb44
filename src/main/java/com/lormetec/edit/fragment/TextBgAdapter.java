/*
 * Renders each entry of a list of color resource ids as a round swatch in a grid for picking a
 * text background. getView reuses rows through a holder kept in the row's tag. It reads the owning
 * fragment's choosePosition on every bind, so calling notifyDataSetChanged after a click moves the
 * highlight.
 */
package com.lormetec.edit.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lormetec.expression.R;

import java.util.ArrayList;
import java.util.List;

class TextBgAdapter extends BaseAdapter  {
    private List<Integer> listColor = new ArrayList<>();
    private Context context;
    final TextBgFragment fragment;

    public TextBgAdapter(TextBgFragment fragment, List list, Context context) {
        this.fragment = fragment;
        this.listColor = list;
        this.context = context;
    }

    public int getCount() {
        // A null list reports zero items, so the grid stays empty instead of failing.
        return listColor == null ? 0 : listColor.size();
    }

    @Override
    public Object getItem(int position) {
        return listColor.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextBgAdapterViewHolder holder = null;
        final View view;
        if (convertView == null) {
            holder = new TextBgAdapterViewHolder(this);
            view = View.inflate(context, R.layout.tgl_edlt_text_color_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.tgl_text_color);
            holder.relativeImage = (RelativeLayout) view.findViewById(R.id.relative_image);
            final RelativeLayout imageContainer = holder.relativeImage;
            // The listener is added only when a row is first inflated, and recycled rows keep the
            // one they got then.
            imageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new TextBgAdapterLayoutListener(this, imageContainer));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TextBgAdapterViewHolder) view.getTag();
        }

        // Selection is set on every bind because a recycled row still carries the state of the
        // position it last showed.
        if (fragment.choosePosition == position) {
            holder.relativeImage.setSelected(true);
        } else {
            holder.relativeImage.setSelected(false);
        }
        // the first entry stands for a transparent background
        if (position == 0) {
            holder.imageView.setBackgroundResource(R.drawable.tgl_edit_circle_transparent_inside);
            holder.imageView.setImageResource(R.drawable.tgl_edit_bg_transparent);
        } else {
            // Clears the transparent image that a recycled row may still hold from position 0.
            holder.imageView.setImageDrawable(null);
            holder.imageView.setBackgroundResource(R.drawable.tgl_edit_circle_transparent_inside);
            // mutate gives this view its own drawable state, so setColor tints only this swatch.
            // The cast needs the resource to inflate as a GradientDrawable.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.imageView.getBackground().mutate();
            // The list holds resource ids, which are resolved to a color here. For example,
            // position 1 from TextBgFragment resolves android.R.color.white.
            gradientDrawable.setColor(fragment.getResources().getColor(listColor.get(position)));
        }
        return view;
    }
}
