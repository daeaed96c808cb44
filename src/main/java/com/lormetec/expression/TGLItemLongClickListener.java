package com.lormetec.expression;

import com.lormetec.adapter.DouTuFavoriteAdapter;

/** A compilation grid's callbacks: its upload tile, and a long press on it (with the compilation's name). */
public interface TGLItemLongClickListener extends DouTuFavoriteAdapter.ClickCallBack {
    void onItemLongClick(String currentName);
}
