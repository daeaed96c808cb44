/*
 * Adapter for the font list: each row shows a preview, its download state and a check mark for the
 * font the activity currently uses. Entries flagged as default use bundled images. Other entries
 * load a remote preview and, unless downloaded, show a size label and a progress button. Tapping a
 * row asks the activity to use that font. Tapping the button checks the network and the click
 * rate, then downloads directly on Wi-Fi or first shows the fragment's shared DownloadPopuWindow.
 * The running DownloadAsyncTask is kept so the fragment can cancel it and a rebound row can take
 * over its progress display.
 */
package com.lormetec.edit.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetec.bitmap.view.GifView;
import com.lormetec.constant.TextFontInfo;
import com.lormetec.edit.ACache;
import com.lormetec.expression.R;
import com.lormetec.expression.TglAddTextActivity;
import com.lormetec.util.NetUtils;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ToastTools;
import com.lormetec.view.AnimDownloadProgressButton;
import com.lormetec.view.DownloadPopuWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class TextFontAdapter extends BaseAdapter {

    /**
     * After construction this refers to the caller's list itself, so addItemLast appends into the
     * fragment's list.
     */
    private List<TextFontInfo> listTextFont = new ArrayList<TextFontInfo>();

    Context context;

    final TextFontFragment fragment;

    private DownloadAsyncTask myDownloadAsyncTask;

    public TextFontAdapter(TextFontFragment fragment, List<TextFontInfo> listFont,
            Context context) {
        this.fragment = fragment;
        this.listTextFont = listFont;
        this.context = context;
    }

    /**
     * Passing refresh as false appends without redrawing, leaving notifyDataSetChanged to the
     * caller.
     */
    public void addItemLast(List<TextFontInfo> list, boolean refresh) {
        listTextFont.addAll(list);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public DownloadAsyncTask getDownloadAsyncTask() {
        return myDownloadAsyncTask;
    }

    @Override
    public int getCount() {

        return listTextFont == null ? 0 : listTextFont.size();
    }

    @Override
    public Object getItem(int position) {

        return listTextFont.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates the row once and caches its child views in the tag; recycled rows reuse them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.tgl_edit_text_font_item, null);
            
            holder.fontImage = (GifView) convertView.findViewById(R.id.text_font_image);
            holder.hasDownload = (ImageView) convertView.findViewById(R.id.has_download);
            holder.linearDownload = (LinearLayout) convertView.findViewById(R.id.doweload);
            holder.textSize = (TextView) convertView.findViewById(R.id.font_size);
            holder.txtDownload = (AnimDownloadProgressButton) convertView
                    .findViewById(R.id.txt_download);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setOnClickListener(new ItemClickListener(this));
        final TextFontInfo info = listTextFont.get(position);
        holder.txtDownload.setTag(info.getId());
        // Default entries map their fixed ids to bundled drawables: -100 plain, -101 bold, -102
        // white border. They never show the download area.
        if (info.isDefault()) {
            if(info.getId() == -100) {
                holder.fontImage.setImageResource(R.drawable.tgl_default_text_font);
            } else if(info.getId() == -101) {
                holder.fontImage.setImageResource(R.drawable.tgl_default_text_font_bold);
            } else if(info.getId() == -102) {
                holder.fontImage.setImageResource(R.drawable.tgl_default_text_font_white_border);
            }
            holder.linearDownload.setVisibility(View.GONE);
        } else {
            // Status 1 hides the download area and, in the click handler below, makes the font
            // selectable.
            if (info.getTextStatus() == 1) {
                holder.linearDownload.setVisibility(View.GONE);
                try {
                    fragment.activity.getImageFetcher().loadImage(info.getShowImage(),
                            holder.fontImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.linearDownload.setVisibility(View.VISIBLE);
                if (info.getTextStatus() == -1) {
                    holder.txtDownload.setProgress(0);
                } else if (info.getTextStatus() == 0) {
                    // Status 0 is treated as a download in progress: the progress comes from the
                    // fragment's shared value. A running task is pointed at this row's button so
                    // updates reach the view now bound after recycling.
                    holder.txtDownload.setProgress(fragment.downloadProgress);
                    if (myDownloadAsyncTask != null
                            && myDownloadAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                        myDownloadAsyncTask.setAnimDownloadProgressButton(holder.txtDownload);
                    }
                }
                holder.textSize.setText(info.getSizeByMb() + "M");
                // The preview is only requested when the host is a TglAddTextActivity with an
                // image fetcher.
                if (fragment.activity instanceof TglAddTextActivity) {
                    if (fragment.activity.getImageFetcher() != null) {
                        fragment.activity.getImageFetcher().loadImage(info.getShowImage(),
                                holder.fontImage);
                    }
                }
            }
        }
        // With no font chosen, position 0 gets the check mark; with the fragment's initial list
        // that is the white-border entry (-102).
        if (fragment.activity.getTextFont() == null && position == 0) {
            holder.hasDownload.setVisibility(View.VISIBLE);
        } else if (fragment.activity.getTextFont() != null && fragment.activity.getTextFont().getId() == listTextFont.get(position).getId()) {
            holder.hasDownload.setVisibility(View.VISIBLE);
        } else {
            holder.hasDownload.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the font already in use does nothing; an undownloaded font only shows a
                // toast, yet the list is still redrawn to refresh the check marks.
                if (fragment.activity.getTextFont() == null
                        || fragment.activity.getTextFont().getId() != info.getId()) {
                    if (info.isDefault() || info.getTextStatus() == 1) {
                        fragment.activity.setTextFont(info);
                    } else {
                        ToastTools.showShort(context, R.string.tgl_use_after_download);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        // Final copy so the click listener below can pass this row's button on.
        final AnimDownloadProgressButton txtDownload = holder.txtDownload;
        holder.txtDownload.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: a download already running for this entry, no network, a
                // second tap within 500 ms, and only then the Wi-Fi test.
                if (info.getTextStatus() == 0) {
                    ToastTools.showShort(context, "有任务下载中，请稍候");
                } else if (!NetUtils.isConnected(context)) {
                    ToastTools.showShort(context, R.string.tgl_net_error);
                } else if (fragment.isFastClick()) {
                    // ignore rapid repeated clicks
                } else {
                    // Off Wi-Fi the popup shows the font size first instead of downloading at
                    // once.
                    if (!NetUtils.isWifi(context)) {
                        showDownloadPop(info, txtDownload);
                    } else {
                        downloadFont(info, txtDownload);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Resolves the target file from the font cache keyed by the download URL, replaces any
     * existing file with an empty one, then starts a task. A new task starts only if the stored
     * one is not RUNNING. A null file or a failure to create it shows an error toast instead of
     * downloading.
     */
    final void downloadFont(TextFontInfo info, AnimDownloadProgressButton txtDownload) {
        File file  =  null;
        try {
            file = ACache.getModelFont(context).file(info.getDownloadUrl());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            if (file != null) {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                if (myDownloadAsyncTask != null
                        && myDownloadAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                    if (myDownloadAsyncTask != null
                            && myDownloadAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                        ToastTools.showShort(context, "有任务下载中，请稍候");
                    }
                } else {
                    // The task receives the row's button, the URL, the target file and the
                    // expected size, and is stored so getView and the fragment can reach it.
                    myDownloadAsyncTask = new DownloadAsyncTask(this, txtDownload,
                            info.getDownloadUrl(), context, info, file, info.getSize());
                    myDownloadAsyncTask.execute();
                    // The activity's download counter only goes up while the activity is not
                    // finishing.
                    if (fragment.activity != null && !fragment.activity.isFinishing()) {
                        fragment.activity.downloadFontCount++;
                    }
                }
            } else {
                ToastTools.showShort(context, "下载出错了");
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastTools.showShort(context, "下载出错了，请检查手机存储状况");
        }
    }

    /**
     * Keeps one popup on the fragment. If it is already showing, this tap only dismisses it.
     * Otherwise the existing popup is updated with this entry's size and button, or created once
     * with a PopupListener for this adapter. It is then shown at the window's top-left, offset
     * down by the status bar height.
     */
    final void showDownloadPop(final TextFontInfo info, AnimDownloadProgressButton txtDownload) {
        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            if (fragment.mDownloadPopuWindow != null && fragment.mDownloadPopuWindow.isShowing()) {
                fragment.mDownloadPopuWindow.dismiss();
            } else if (fragment.mDownloadPopuWindow != null) {
                fragment.mDownloadPopuWindow.setFontSize(info.getSizeByMb());
                fragment.mDownloadPopuWindow.setView(info, txtDownload);
                fragment.mDownloadPopuWindow.showAtLocation(fragment.activity.getWindow()
                        .getDecorView(), Gravity.NO_GRAVITY, 0, TGLUtils.statusBarTop);
            } else {
                fragment.mDownloadPopuWindow = new DownloadPopuWindow(fragment.activity,
                        new PopupListener(this), info.getSizeByMb());
                fragment.mDownloadPopuWindow.setView(info, txtDownload);
                fragment.mDownloadPopuWindow.showAtLocation(fragment.activity.getWindow()
                        .getDecorView(), Gravity.NO_GRAVITY, 0, TGLUtils.statusBarTop);
            }
        }
    }

    /**
     * Cached child views of one row, stored in the row's tag.
     */
    static class ViewHolder {
        GifView fontImage;
        ImageView hasDownload;
        LinearLayout linearDownload;
        TextView textSize;
        AnimDownloadProgressButton txtDownload;
    }
}
