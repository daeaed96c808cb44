/*
 * Lists the photos chosen in the preview in a grid and starts one background check per photo as
 * soon as the adapter is built. Each check hashes the file's content to name a cache file, rejects
 * photos that are already chosen or already stored, and applies size rules. A passing photo is
 * copied, or scaled down, into that cache file, and the cache path is added to uploadImage. Each
 * result is then shown as a state label on the photo's cell. Confirm stores every cache path in
 * uploadImage as a compilation relation on a background thread. It then returns RESULT_OK with
 * Key_is_add_local_image set, which the preview screen passes on to its own caller.
 */
package com.lormetec.expression;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.bitmap.view.GifView;
import com.lormetec.constant.ImageInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.edit.ACache;
import com.lormetec.edit.BitmapUtils;
import com.lormetec.util.ExecuteFactory;
import com.lormetec.util.FileUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.MD5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LormetecUploadConfirmActivity extends ParentActivity {
    final String TAG = LormetecUploadConfirmActivity.class.getSimpleName();
    /** Extras: the compilation the photos go to, its name, and the chosen photos' paths. */
    public static final String Compilation_id = "Key_compilation_id";
    public static final String Compilation_name = "Key_compilation_name";
    public static final String Key_LOCAL_IMAGE_LIST = "key_choose_image";
    private TextView headerText;
    private TextView textConfirm;
    private GridView gridView;

    /**
     * Cache paths of photos that passed their check. Adapter threads append to it under the
     * adapter's lock, and the confirm action reads it.
     */
    ArrayList<String> uploadImage;
    ArrayList<String> judgeImage;

    /**
     * -1 means no compilation. In that case the duplicate check looks in the collected expressions
     * instead of the compilation's relations.
     */
    int compilationId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tgl_add_collect_activity);
        initView();
        initData();
    }

    @Override
    void setPageNo() {
        pageNo = "13";
    }

    private void initView() {
        headerText = (TextView) findViewById(R.id.tgl_header_view_back);
        headerText.setText(getString(R.string.tgl_add_collect));
        initHeaderBack();
        textConfirm = (TextView) findViewById(R.id.text_confirm);
        textConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database inserts run off the UI thread. The result and finish() follow the
                // inserts, so the caller sees the flag only after every insert in the loop has
                // been made.
                ExecuteFactory.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadImage != null) {
                            int size = uploadImage.size();
                            for (int i = 0; i < size; i++) {
                                // Each cache path is stored as an ImageInfo of type 4, linked to
                                // compilationId.
                                MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).insertCompilationRelation(new ImageInfo(uploadImage.get(i), 4), compilationId, getApplicationContext());
                            }
                            Intent intent = new Intent();
                            intent.putExtra("Key_is_add_local_image",true);
                            setResult(RESULT_OK, intent);
                            finish();

                        }
                    }
                });
            }
        });
        gridView = (GridView) findViewById(R.id.gridview);
    }

    private void initData() {
        uploadImage = new ArrayList<String>();
        judgeImage = new ArrayList<String>();
        Intent intent = getIntent();
        compilationId = intent.getIntExtra("Key_compilation_id", -1);
        final ArrayList<String> mList = intent.getStringArrayListExtra("key_choose_image");
        // The adapter starts its checks in its constructor, so they begin as soon as this line
        // runs.
        gridView.setAdapter(new UploadAdapter(this, mList, mImageFetcher));
    }

    /** A photo cell of the upload confirm grid: the photo and the result of its check. */
    static class ViewHolder {
        final GifView imageView;
        final TextView stateText;

        ViewHolder(View view) {
            imageView = (GifView) view.findViewById(R.id.upload_image);
            stateText = (TextView) view.findViewById(R.id.upload_state);
        }
    }

    /**
     * The chosen photos, each checked once in the background: a duplicate (same content already
     * chosen or stored) or one over the size rules is refused; the others are copied into the upload
     * cache and added to the activity's upload list.
     */
    static class UploadAdapter extends BaseAdapter {
        final LormetecUploadConfirmActivity activity;
        private final List<String> list;
        private final ImageFetcher imageFetcher;
        /**
         * One state per photo: 0 while unchecked or when a check stopped without a result (label
         * hidden), 1 added, 2 too large, 3 duplicate. It is written only on the UI thread.
         */
        private final int[] states;

        UploadAdapter(LormetecUploadConfirmActivity activity, List<String> list, ImageFetcher imageFetcher) {
            this.activity = activity;
            this.list = list;
            this.imageFetcher = imageFetcher;
            this.states = new int[list == null ? 0 : list.size()];
            for (int i = 0; i < states.length; i++) {
                final int position = i;
                // Checks get a null holder because cells are recycled. The row is identified
                // through the thread-local position instead, which is set just before the check
                // runs on the same worker thread.
                ExecuteFactory.execute(new CheckImageRunnable(this, list.get(i), null) {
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
            // Sized from the list in the constructor, so a null list gives an empty grid.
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
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.tgl_upload_confirm_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (imageFetcher != null) {
                imageFetcher.loadImage(list.get(position), holder.imageView);
            }
            // A recycled cell is reset from states each time, so it never keeps the label of the
            // row it showed before.
            showState(holder, states[position]);
            return convertView;
        }

        private void showState(ViewHolder holder, int state) {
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
        void updateUI(final int state, ViewHolder holder) {
            // Read here on the worker thread, because the UI runnable below runs on another thread
            // where the thread-local would be empty.
            final Integer position = current.get();
            if (position == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    states[position] = state;
                    // Redraws the grid so the changed row's label appears.
                    notifyDataSetChanged();
                }
            });
        }

        /** A photo that passes as it is: copied into the upload cache and added, unless the same content was added meanwhile. */
        void originalFileOk(String src, String cachePath, ViewHolder holder) {
            // The exists check, copy and add happen under one lock. So of two photos with
            // identical content, only the first is added, and the second is marked duplicate.
            synchronized (this) {
                if (existsUploadImages(cachePath)) {
                    updateUI(3, holder);
                    return;
                }
                if (!FileUtils.copyFile(src, cachePath)) {
                    // A failed copy records no state, so the label stays hidden.
                    return;
                }
                addUploadImage(cachePath);
            }
            updateUI(1, holder);
        }

        static class CheckImageRunnable implements Runnable {
            public void run() {
                File file = new File(imageUrl);
                if (file != null && file.exists()) {
                    File cacheFile = null;
                    try {
                        // The cache file is named by the MD5 of the content, so identical photos
                        // from different paths map to the same cache path. If hashing throws,
                        // cacheFile stays null and the photo gets no state.
                        cacheFile = ACache.getUploadCollect(adapter.activity.getApplication()).file(MD5Utils.getFileMD5(file));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    if (cacheFile != null) {
                        String cachePath = cacheFile.getAbsolutePath();
                        // Already chosen in this session: marked duplicate before any database
                        // lookup.
                        if (adapter.existsUploadImages(cachePath)) {
                            adapter.updateUI(3, viewHolder);
                            return;
                        }
                        int isPicInCompilation = 0;
                        if (adapter.activity.compilationId != -1) {
                            // A result of 1 means this cache path is already related to the target
                            // compilation.
                            isPicInCompilation = MytabOperate.getMytabOperateSingleInstance(adapter.activity.getApplicationContext()).selectRelation(adapter.activity.compilationId, cachePath);
                            if (isPicInCompilation == 1) {
                                adapter.updateUI(3, viewHolder);
                                return;
                            }
                        } else {
                            boolean isCollectExpression = MytabOperate.getMytabOperateSingleInstance(adapter.activity.getApplicationContext()).isSave("collect_expression", cachePath);
                            if (isCollectExpression) {
                                adapter.updateUI(3, viewHolder);
                                return;
                            }
                        }
                        String filename = file.getName();
                        int fileSize[] = null;
                        // GIFs are never re-encoded, so they must pass both limits as they are.
                        // For example, a 400000-byte GIF of 320 by 240 passes the 512000-byte
                        // limit but fails the 300-pixel width limit, giving state 2.
                        if (filename.endsWith("gif") || filename.endsWith("GIF")) {
                            long fileLength = file.length();
                            LogUtils.d(adapter.activity.TAG, (new StringBuilder()).append("file.length()=").append(file.length()).toString());
                            if (fileLength > 512000L) {
                                adapter.updateUI(2, viewHolder);
                            } else {
                                fileSize = FileUtils.getGifFileWidthAndHeight(file);
                                LogUtils.d(adapter.activity.TAG, (new StringBuilder()).append("filesize=").append(fileSize[0]).append(",").append(fileSize[1]).toString());
                                // Unreadable GIF dimensions end the check with no state.
                                if (fileSize[0] == -1 || fileSize[1] == -1) {
                                    return;
                                }
                                float width = fileSize[0];
                                float height = fileSize[1];
                                if (width > 300.0F || height > 300.0F) {
                                    adapter.updateUI(2, viewHolder);
                                } else {
                                    adapter.originalFileOk(imageUrl, cachePath, viewHolder);
                                }
                            }
                        } else {
                            fileSize = BitmapUtils.getBitmapSize(imageUrl);
                            LogUtils.d(adapter.activity.TAG, (new StringBuilder()).append("static filesize=").append(fileSize[0]).append(",").append(fileSize[1]).toString());
                            float width = fileSize[0];
                            float height = fileSize[1];
                            // An oversized static image is not refused outright. It is scaled with
                            // BitmapUtils.ratio to bounds of 300 by 300, and only if the scaled
                            // bitmap still exceeds 512000 bytes is it marked too large.
                            if (width > 300.0F || height > 300.0F) {
                                // too large: scale down and store the result in the cache file
                                Bitmap bitmap = BitmapUtils.ratio(imageUrl, 300.0F, 300.0F);
                                int byteCount = BitmapUtils.calculateBitmapSize(bitmap);
                                if (byteCount > 512000) {
                                    adapter.updateUI(2, viewHolder);
                                    BitmapUtils.recycleBitmap(bitmap);
                                } else {
                                    // The bitmap is recycled whether or not saving succeeded; a
                                    // failed save leaves no state.
                                    boolean saved = BitmapUtils.saveBitmap(bitmap, cachePath);
                                    BitmapUtils.recycleBitmap(bitmap);
                                    if (!saved) {
                                        return;
                                    }
                                    // This path is checked and added without the lock held around
                                    // originalFileOk's steps; both calls still take the adapter's
                                    // lock individually.
                                    if (adapter.existsUploadImages(cachePath)) {
                                        adapter.updateUI(3, viewHolder);
                                    } else {
                                        adapter.addUploadImage(cachePath);
                                        adapter.updateUI(1, viewHolder);
                                    }
                                }
                            } else {
                                long fileLength = file.length();
                                // A small static image still has to be at most 512000 bytes on
                                // disk to be copied unchanged.
                                if (fileLength > 512000L) {
                                    adapter.updateUI(2, viewHolder);
                                } else {
                                    adapter.originalFileOk(imageUrl, cachePath, viewHolder);
                                }
                            }
                        }
                    }
                }

            }

            final UploadAdapter adapter;
            /**
             * Source path of the photo on disk, as passed in the intent list.
             */
            final String imageUrl;
            final ViewHolder viewHolder;

            CheckImageRunnable(UploadAdapter uploadAdapter, String s, ViewHolder viewholder) {
                super();
                adapter = uploadAdapter;
                imageUrl = s;
                viewHolder = viewholder;
            }
        }
    }
}
