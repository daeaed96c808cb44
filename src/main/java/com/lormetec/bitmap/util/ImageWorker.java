package com.lormetec.bitmap.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.lormetec.bitmap.view.GifView;

import java.io.File;
import java.lang.ref.WeakReference;

/** Loads pictures into ImageViews off the main thread, through an ImageCache; GIFs play in a GifView. */
public abstract class ImageWorker {
    protected final Context mContext;
    protected ImageCache mImageCache;
    private Bitmap mLoadingBitmap;
    private volatile boolean mExitTasksEarly;
    private boolean mPauseWork;
    private final Object mPauseWorkLock = new Object();

    protected ImageWorker(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The result of a load: the file read and the picture made from it. */
    static final class Result {
        File file;
        Bitmap bitmap;
        Movie movie;
    }

    /** Fetches the data to a local file (downloading it into the disk cache when needed); null on failure. */
    protected abstract File fetchFile(String data);

    protected abstract Bitmap decode(File file, int width, int height);

    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams params) {
        mImageCache = new ImageCache(params);
    }

    public void setLoadingImage(Bitmap bitmap) {
        mLoadingBitmap = bitmap;
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        mExitTasksEarly = exitTasksEarly;
        setPauseWork(false);
    }

    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            if (!mPauseWork) {
                mPauseWorkLock.notifyAll();
            }
        }
    }

    public void clearMemCache() {
        if (mImageCache != null) {
            mImageCache.clearMemCache();
        }
    }

    public void flushCache() {
    }

    public void closeCache() {
        if (mImageCache != null) {
            mImageCache.close();
        }
    }

    public boolean isDiskCacheClosed() {
        return mImageCache == null || mImageCache.isClosed();
    }

    /** Stops the load running for this view, if any. */
    public static void cancelWork(ImageView imageView) {
        LoadTask task = taskOf(imageView);
        if (task != null) {
            task.cancel(true);
            imageView.setTag(com.lormetec.expression.R.id.tgl_image_worker_task, null);
        }
    }

    private static LoadTask taskOf(ImageView imageView) {
        Object tag = imageView == null ? null : imageView.getTag(com.lormetec.expression.R.id.tgl_image_worker_task);
        return tag instanceof LoadTask ? (LoadTask) tag : null;
    }

    protected void loadImage(String data, ImageView imageView, int width, int height) {
        if (data == null || imageView == null) {
            return;
        }
        Bitmap cached = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(data);
        boolean hit = cached != null && !(imageView instanceof GifView && data.toLowerCase().endsWith("gif"));
        LoadTask running = taskOf(imageView);
        if (running != null && data.equals(running.data) && !hit) {
            return;
        }
        // a load the view still holds for an earlier address would draw over this picture
        cancelWork(imageView);
        if (imageView instanceof GifView) {
            ((GifView) imageView).setMovie(null);
        }
        if (hit) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (mLoadingBitmap != null) {
            imageView.setImageDrawable(new BitmapDrawable(mContext.getResources(), mLoadingBitmap));
        }
        LoadTask task = new LoadTask(data, imageView, width, height);
        imageView.setTag(com.lormetec.expression.R.id.tgl_image_worker_task, task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private final class LoadTask extends AsyncTask<Void, Void, Result> {
        final String data;
        private final WeakReference<ImageView> viewRef;
        private final int width;
        private final int height;

        LoadTask(String data, ImageView view, int width, int height) {
            this.data = data;
            this.viewRef = new WeakReference<ImageView>(view);
            this.width = width;
            this.height = height;
        }

        @Override
        protected Result doInBackground(Void... params) {
            synchronized (mPauseWorkLock) {
                while (mPauseWork && !isCancelled()) {
                    try {
                        mPauseWorkLock.wait();
                    } catch (InterruptedException e) {
                        return null;
                    }
                }
            }
            if (isCancelled() || mExitTasksEarly) {
                return null;
            }
            Result result = new Result();
            result.file = fetchFile(data);
            if (result.file == null) {
                return null;
            }
            if (viewRef.get() instanceof GifView) {
                result.movie = Movie.decodeFile(result.file.getAbsolutePath());
                if (result.movie != null && result.movie.duration() <= 0) {
                    result.movie = null;
                }
            }
            result.bitmap = decode(result.file, width, height);
            if (result.bitmap != null && mImageCache != null) {
                mImageCache.addBitmapToMemCache(data, result.bitmap);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            ImageView view = viewRef.get();
            if (view == null || taskOf(view) != this) {
                return;
            }
            view.setTag(com.lormetec.expression.R.id.tgl_image_worker_task, null);
            if (result == null || mExitTasksEarly) {
                return;
            }
            if (result.bitmap != null) {
                view.setImageBitmap(result.bitmap);
            }
            if (result.movie != null) {
                ((GifView) view).setMovie(result.movie);
            }
        }
    }
}
