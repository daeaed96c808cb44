package com.lormetec.view;

import android.view.View;

/** A tap outside the folder list closes the folder popup. */
class PhotoRootClickListener implements View.OnClickListener {
    private final PhotoDirectoryPopu popu;

    PhotoRootClickListener(PhotoDirectoryPopu popu) {
        this.popu = popu;
    }

    @Override
    public void onClick(View v) {
        popu.dismiss();
    }
}
