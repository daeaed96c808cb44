package com.lormetec.edit;

/** Download state of a template's two parts (SL and MODEL); BEGIN_DOWNLOAD precedes the later states. */
public enum DOWNLOAD_STATUS {
    NONE, BEGIN_DOWNLOAD, SL_DOWNLOAD, MODEL_DOWNLOAD, ALL_DOWNLOAD, FAIL
}
