package com.lormetec.expression;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.util.ExecuteFactory;
import com.lormetec.util.FileUtils;

import java.util.List;

/**
 * The chosen photos, each checked once in the background: a duplicate (same content already
 * chosen or stored) or one over the size rules is refused; the others are copied into the upload
 * cache and added to the activity's upload list.
 */
class LormetecUploadConfirmActivity$UploadAdapter extends BaseAdapter {
    final LormetecUploadConfirmActivity activity;
    private final List<String> list;
    private final ImageFetcher imageFetcher;
    private final int[] states;

    LormetecUploadConfirmActivity$UploadAdapter(LormetecUploadConfirmActivity activity, List<String> list, ImageFetcher imageFetcher) {
        this.activity = activity;
        this.list = list;
        this.imageFetcher = imageFetcher;
        this.states = new int[list == null ? 0 : list.size()];
        for (int i = 0; i < states.length; i++) {
            final int position = i;
            ExecuteFactory.execute(new LormetecUploadConfirmActivity$UploadAdapter$1(this, list.get(i), null) {
                @Override
                public void run() {
                    current.set(position);
                    super.run();
                }
            });
        }
    }

    /** The position whose check runs on this thread. */
    final ThreadLocal<Integer> current = new ThreadLocal<Integer>();

    @Override
    public int getCount() {
        return states.length;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LormetecUploadConfirmActivity$ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.tgl_upload_confirm_item, parent, false);
            holder = new LormetecUploadConfirmActivity$ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LormetecUploadConfirmActivity$ViewHolder) convertView.getTag();
        }
        if (imageFetcher != null) {
            imageFetcher.loadImage(list.get(position), holder.imageView);
        }
        showState(holder, states[position]);
        return convertView;
    }

    private void showState(LormetecUploadConfirmActivity$ViewHolder holder, int state) {
        holder.stateText.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        if (state == 1) {
            holder.stateText.setText(R.string.tgl_upload_state_ok);
        } else if (state == 2) {
            holder.stateText.setText(R.string.tgl_upload_state_too_large);
        } else if (state == 3) {
            holder.stateText.setText(R.string.tgl_upload_state_repeat);
        }
    }

    synchronized boolean existsUploadImages(String cachePath) {
        return activity.uploadImage.contains(cachePath);
    }

    synchronized void addUploadImage(String cachePath) {
        activity.uploadImage.add(cachePath);
    }

    /** Records the check's result (1 added, 2 too large, 3 duplicate) for the photo being checked. */
    void updateUI(final int state, LormetecUploadConfirmActivity$ViewHolder holder) {
        final Integer position = current.get();
        if (position == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                states[position] = state;
                notifyDataSetChanged();
            }
        });
    }

    /** A photo that passes as it is: copied into the upload cache and added, unless the same content was added meanwhile. */
    void originalFileOk(String src, String cachePath, LormetecUploadConfirmActivity$ViewHolder holder) {
        synchronized (this) {
            if (existsUploadImages(cachePath)) {
                updateUI(3, holder);
                return;
            }
            if (!FileUtils.copyFile(src, cachePath)) {
                return;
            }
            addUploadImage(cachePath);
        }
        updateUI(1, holder);
    }
}
