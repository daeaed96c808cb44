package com.lormetec.edit.fragment;

import android.view.View;

/** A tap on a font row redraws the list (the row's own listener picks the font). */
class ItemClickListener implements View.OnClickListener {
    private final TextFontAdapter adapter;

    ItemClickListener(TextFontAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.notifyDataSetChanged();
    }
}
