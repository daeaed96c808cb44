package com.lormetec.edit.fragment;

import android.widget.RelativeLayout;

/** Makes a background-colour cell square once its width is known. */
class TextBgAdapterLayoutListener extends TextColorAdapterLayoutListener {
    TextBgAdapterLayoutListener(TextBgAdapter adapter, RelativeLayout cell) {
        super(adapter, cell);
    }
}
