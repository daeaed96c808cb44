package com.lormetec.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The menu arrow: each startAnimator turns it half round, alternately down and back. */
public class RotateImageView extends ImageView {
    private boolean turned;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimator() {
        turned = !turned;
        ObjectAnimator.ofFloat(this, "rotation", turned ? 0f : 180f, turned ? 180f : 0f).setDuration(200).start();
    }
}
