/*
 * Shows a grid of background colors for the edited text and sends the clicked entry's resource id
 * to the hosting activity through setEditTextBg. onCreateView marks the view prepared and calls
 * lazyLoad, which builds the list and adapter only once the fragment is also visible.
 * choosePosition is shared with TextBgAdapter, which reads it to draw the highlight.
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

public class TextBgFragment extends BaseFragment
{
    private final String TAG = TextBgFragment.class.getSimpleName();

    GridView hotTextList;

    List<Integer> listColor = new ArrayList<>();
    /**
     * Starts at 0, so the transparent entry is highlighted before any click.
     */
    int choosePosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.tgl_edit_text_color_fragment, null);
        initView(view);
        // Set before lazyLoad so its check can pass now if the fragment is already visible.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initView(View view)
    {
        hotTextList = (GridView) view.findViewById(R.id.gridview);
        // Hides the grid's own press highlight, leaving the swatch's selected state as the only
        // marker.
        hotTextList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        hotTextList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A click on the entry already chosen does nothing, so the activity is not sent
                // the same color twice.
                if (listColor == null || choosePosition == position || activity == null)
                    return;

                // Passes the resource id itself, not a resolved color.
                activity.setEditTextBg(listColor.get(position));

                choosePosition = position;
                if (hotTextList.getAdapter() instanceof TextBgAdapter)
                    ((TextBgAdapter) hotTextList.getAdapter()).notifyDataSetChanged();
            }
        });
    }


    private void setDate()
    {
        // hasLoad keeps later lazyLoad calls from rebuilding the adapter and losing the current
        // list.
        if (!hasLoad)
        {
            hasLoad = true;
            listColor = new ArrayList<>();
            // The transparent entry must stay at index 0, because TextBgAdapter draws position 0
            // specially.
            listColor.add(android.R.color.transparent);
            listColor.add(android.R.color.white);
            listColor.add(R.color.tgl_edit_bg3);
            listColor.add(R.color.tgl_edit_bg4);
            listColor.add(R.color.tgl_edit_bg5);
            listColor.add(R.color.tgl_edit_bg6);
            listColor.add(R.color.tgl_edit_bg7);
            listColor.add(R.color.tgl_edit_bg8);
            listColor.add(android.R.color.black);
            listColor.add(R.color.tgl_edit_bg10);
            listColor.add(R.color.tgl_edit_bg11);
            listColor.add(R.color.tgl_edit_bg12);
            hotTextList.setAdapter(new TextBgAdapter(this, listColor, myContext));
        }

    }

    @Override
    protected void lazyLoad()
    {
        // Both flags are needed, since setDate uses hotTextList, which exists only after initView.
        if (isPrepared && isVisible)
        {
            setDate();
        }
    }
}
