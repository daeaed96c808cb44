/*
 * Renders each entry of a list of color resource ids as a round swatch in a grid for picking a
 * text color. Rows are reused through a holder stored in the row's tag. Each bind reads the owning
 * fragment's choosePosition to mark the chosen swatch, and logs the position, its selection state
 * and the resolved color under the fragment's TAG.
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
import com.lormetec.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

class TextColorAdapter extends BaseAdapter
{
    private List<Integer> listColor = new ArrayList<>();
    private Context context;
    final TextColorFragment fragment;

    public TextColorAdapter(TextColorFragment fragment, List list, Context context)
    {
        this.fragment = fragment;
        this.listColor = list;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // A null list reports zero items, so the grid stays empty instead of failing.
        return listColor == null ? 0 : listColor.size();
    }

    @Override
    public Object getItem(int position)
    {
        return listColor.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        TextColorAdapterViewHolder holder = null;
        final View view;
        if (convertView == null)
        {
            holder = new TextColorAdapterViewHolder(this);
            view = View.inflate(context, R.layout.tgl_edlt_text_color_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.tgl_text_color);
            holder.relativeImage = (RelativeLayout) view.findViewById(R.id.relative_image);
            final RelativeLayout imageContainer = holder.relativeImage;
            // The listener is attached only when a row is first inflated, and a recycled row keeps
            // the one it got then.
            imageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new TextColorAdapterLayoutListener(this, imageContainer));
            view.setTag(holder);
        } else
        {
            view = convertView;
            holder = (TextColorAdapterViewHolder) view.getTag();
        }

        // Selection is reset on every bind because a recycled row still holds the state of its
        // previous position.
        if (fragment.choosePosition == position)
        {
            holder.relativeImage.setSelected(true);
        } else
        {
            holder.relativeImage.setSelected(false);
        }
        LogUtils.d(fragment.TAG, "position =" + position);
        LogUtils.d(fragment.TAG, "selected=" + holder.relativeImage.isSelected());
        // Reapplying the background resource each time gives a fresh drawable before tinting, with
        // no special case for any position.
        holder.imageView.setBackgroundResource(R.drawable.tgl_edit_circle_transparent_inside);
        // mutate keeps setColor from tinting other swatches built from the same resource. The cast
        // needs the resource to be a GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.imageView.getBackground().mutate();
        // Entries are resource ids. For example, position 0 from TextColorFragment resolves
        // android.R.color.black to its color value.
        gradientDrawable.setColor(fragment.getResources().getColor(listColor.get(position)));
        LogUtils.d(fragment.TAG, "" + fragment.getResources().getColor(listColor.get(position)));
        return view;
    }

}
