package com.lormetec.edit;

/** Bundle keys shared by the edit screens. */
public interface EditBundles {
    String EDIT_GIF_REQUEST = "edit_gif_request";
    String EDIT_IMAGEINFO_REQUEST = "edit_imageinfo_request";
}
