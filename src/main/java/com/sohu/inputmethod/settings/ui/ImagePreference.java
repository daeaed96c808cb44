package com.sohu.inputmethod.settings.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * The account entry: a picture (the user's, from a file) beside the title and a line of text.
 */
public class ImagePreference extends Preference {
    private String imagePath;
    private boolean imageShown;
    private int textResource;
    private Bitmap image;

    public ImagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.image_preference);
    }

    public void setImagePath(String path) {
        if (path == null || !path.equals(imagePath)) {
            image = null;
        }
        imagePath = path;
    }

    public void showImage() {
        imageShown = true;
        notifyChanged();
    }

    public void hideImage() {
        imageShown = false;
        notifyChanged();
    }

    public void setTextResource(int resId) {
        textResource = resId;
    }

    public void refresh() {
        notifyChanged();
    }

    public void enable() {
        setEnabled(true);
    }

    public void disable() {
        setEnabled(false);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_preference_image);
        if (imageShown && imagePath != null && image == null) {
            image = BitmapFactory.decodeFile(imagePath);
        }
        imageView.setVisibility(imageShown && image != null ? View.VISIBLE : View.GONE);
        imageView.setImageBitmap(imageShown ? image : null);
        TextView text = (TextView) view.findViewById(R.id.image_preference_text);
        if (textResource != 0) {
            text.setText(textResource);
        }
    }

    public void release() {
        image = null;
    }
}
