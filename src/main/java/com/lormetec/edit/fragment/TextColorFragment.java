/*
 * Shows a grid of text colors and passes the clicked entry's resource id to the hosting activity
 * through setEditTextColor, then redraws the grid so the highlight follows the click. onCreateView
 * builds the view, marks it prepared and calls lazyLoad. lazyLoad fills the list and sets the
 * adapter only when the fragment is also visible, and does so once.
 */
package com.lormetec.edit.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lormetec.expression.R;

import java.util.ArrayList;
import java.util.List;

public class TextColorFragment extends BaseFragment
{
    /**
     * Not private, because TextColorAdapter logs under this tag.
     */
    final String TAG = TextColorFragment.class.getSimpleName();

    GridView hotTextList;

    List<Integer> listColor = new ArrayList<>();
    /**
     * Read by TextColorAdapter on each bind. It starts at 0, so black is highlighted before any
     * click.
     */
    int choosePosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.tgl_edit_text_color_fragment, null);
        initView(view);
        // Set before lazyLoad, so a fragment that is already visible loads at once.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initView(View view)
    {
        hotTextList = (GridView) view.findViewById(R.id.gridview);
        // Hides the grid's default press highlight, so the swatch's selected state is the only
        // marker.
        hotTextList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        hotTextList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A repeated click on the chosen entry is ignored, so the activity is not told the
                // same color again.
                if (listColor == null || choosePosition == position || activity == null)
                    return;

                activity.setEditTextColor(listColor.get(position));

                choosePosition = position;
                // After choosePosition changes, notifyDataSetChanged rebinds every visible row,
                // clearing the old highlight and setting the new one.
                if (hotTextList.getAdapter() instanceof TextColorAdapter)
                    ((TextColorAdapter) hotTextList.getAdapter()).notifyDataSetChanged();
            }
        });
    }


    private void setDate()
    {
        // hasLoad stops a later lazyLoad from replacing the adapter and its list.
        if (!hasLoad)
        {
            hasLoad = true;
            listColor = new ArrayList<>();
            listColor.add(android.R.color.black);
            listColor.add(android.R.color.white);
            listColor.add(R.color.tgl_edit_yellow);
            listColor.add(R.color.tgl_edit_green);
            listColor.add(R.color.tgl_edit_red);
            listColor.add(R.color.tgl_edit_deep_yellow);
            listColor.add(R.color.tgl_edit_purple);
            listColor.add(R.color.tgl_edit_blue_sky);
            listColor.add(R.color.tgl_edit_deep_red);
            listColor.add(R.color.tgl_edit_orange);
            listColor.add(R.color.tgl_edit_deep_purple);
            listColor.add(R.color.tgl_edit_deep_blue);
            hotTextList.setAdapter(new TextColorAdapter(this, listColor, myContext));
        }

    }

    @Override
    protected void lazyLoad()
    {
        // Both flags must hold, since setDate needs hotTextList from initView.
        if (isPrepared && isVisible)
        {
            setDate();
        }
    }
}
