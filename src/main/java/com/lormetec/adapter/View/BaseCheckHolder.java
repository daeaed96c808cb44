package com.lormetec.adapter.View;

import android.widget.ImageView;

/** The views of a grid cell that show whether it is chosen. */
public class BaseCheckHolder {
    public android.view.View frontView;
    public ImageView imageCheck;
}
