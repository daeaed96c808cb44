package com.lormetec.adapter;

/** The upload tile (first cell) of a favourites grid was tapped. */
public interface DouTuFavoriteAdapter$ClickCallBack {
    void onCameraClick();
}
