package com.lormetec.view;

public interface PoPuWindowDownloadCallBack {
    void cancleDownload();

    void onDownload();

    void netWorkNotEnabled();
}
