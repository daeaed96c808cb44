package com.lormetec.view;

public interface PoPuWindowDownloadCallBack {
    void cancelDownload();

    void onDownload();

    void netWorkNotEnabled();
}
