package com.lormetec.edit.fragment;

import com.lormetec.view.PoPuWindowDownloadCallBack;

/** The answer to "download this font over mobile data?": yes starts the download shown in the popup. */
class PopupListener implements PoPuWindowDownloadCallBack {
    private final TextFontAdapter adapter;

    PopupListener(TextFontAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void cancelDownload() {
    }

    @Override
    public void onDownload() {
        if (adapter.fragment.mDownloadPopuWindow != null) {
            adapter.downloadFont(adapter.fragment.mDownloadPopuWindow.getTextFontInfo(),
                    adapter.fragment.mDownloadPopuWindow.getProgressButton());
        }
    }

    @Override
    public void netWorkNotEnabled() {
    }
}
