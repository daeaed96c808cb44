package com.lormetec.expression;

import android.view.View;
import android.widget.TextView;

import com.lormetec.bitmap.view.GifView;

/** A photo cell of the upload confirm grid: the photo and the result of its check. */
class LormetecUploadConfirmActivity$ViewHolder {
    final GifView imageView;
    final TextView stateText;

    LormetecUploadConfirmActivity$ViewHolder(View view) {
        imageView = (GifView) view.findViewById(R.id.upload_image);
        stateText = (TextView) view.findViewById(R.id.upload_state);
    }
}
