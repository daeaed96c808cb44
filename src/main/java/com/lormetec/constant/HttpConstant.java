package com.lormetec.constant;

/** Constants of the expression API. */
public interface HttpConstant {
    /** Folder (under the cache) for downloads in progress. */
    String SDCARD_DOWNLOAD_TEMP_FOLDER = "tgl_download_temp";
}
