/*
 * Loads emoji preview images from a memory cache, then from a file in the preview folder, then by
 * downloading to that folder. submitPreviewLoad queues a PreviewLoadTask on a small pool, and its
 * run calls loadPreview. loadPreview posts one of four Post*PreviewTask runnables to the Handler:
 * three report success, one reports failure. The file name serves as both the cache key and the
 * name on disk. isInsidePreviewDir keeps every read and write within the preview folder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.FileOperator;
import com.sohu.util.StreamUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *
 * 表情预览图加载器。
 *
 */
public class EmojiPreviewLoader {

    public static final int ICON_SIZE = (int) (32 * Environment.FRACTION_BASE_DENSITY);

    /**
     * Bound to the Looper of the thread that constructs the loader; all callbacks run there.
     */
    private Handler handler = new Handler();

    /**
     * ExecutorService
     */
    private ExecutorService executor = null;

    /**
     * Hashtable synchronizes each call, so pool threads can put while the caller reads. It rejects
     * null keys, so fileName must not be null.
     */
    private Hashtable<String, SoftReference<Bitmap>> cache;

    /**
     * 构造器
     */
    public EmojiPreviewLoader() {

        executor = null;
        cache = new Hashtable<String, SoftReference<Bitmap>>();
    }

    /**
     *
     * @param id
     * 	预览id,以便添加到对应的控件中，和ImageView的id属性不同,此id只在适配器中使用，用于传递id
     * 	给对应的控件
     * @param fileName
     * 	下载预览的名字，用以读取磁盘中相应文件，也作为内存缓存的键
     * @param previewUrl
     * 	预览图片下载链接
     *
     * @param listener
     * 	预览表情加载回调函数
     */
    public void submitPreviewLoad(Integer id, String fileName, String previewUrl,
                                  PreviewCallback listener) {
        try {
            if (executor == null) {
                // At most two threads. With an unbounded queue, extra tasks wait instead of being
                // rejected. allowCoreThreadTimeOut lets both threads exit after 60 idle seconds,
                // so an idle loader holds no threads.
                ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>());
                pool.allowCoreThreadTimeOut(true);
                executor = pool;
            }
            if (!executor.isShutdown()) {
                executor.submit(new PreviewLoadTask(this, id, fileName, previewUrl, listener));
            }
        } catch (Exception exception) {

        }
    }

    final void loadPreview(Integer id, String fileName, String fileUrl,
                           PreviewCallback listener) {
        Bitmap bitmap;
        // 内存中获取bitmap
        if ((bitmap = getCachedPreview(fileName)) != null) {
            handler.post(new PostMemoryPreviewTask(this, listener, id, bitmap));
        } else {    // 从磁盘中获取bitmap
            bitmap = readLocalPreview(fileName);

            if (bitmap != null) {
                cache.put(fileName, new SoftReference<Bitmap>(bitmap));
                handler.post(new PostCachedPreviewTask(this, listener, id, bitmap));
            } else {    // 联网下载bitmap
                // Disk and download successes are both cached under fileName, so the next request
                // is served from memory until the collector clears the soft reference.
                bitmap = downloadPreview(fileUrl, fileName);
                if (bitmap != null) {   // 下载成功
                    cache.put(fileName, new SoftReference<Bitmap>(bitmap));
                    handler.post(new PostDownloadedPreviewTask(this, listener, id, bitmap));
                } else {    // 下载失败
                    handler.post(new PostFailedPreviewTask(this, listener, id));
                }
            }
        }
    }

    public Bitmap getCachedPreview(String fileName) {
        Bitmap bitmap = null;

        if (cache.containsKey(fileName)) {
            SoftReference<Bitmap> bitmapReference = cache.get(fileName);
            if (bitmapReference != null) {
                bitmap = bitmapReference.get();
            }
        }

        return bitmap;
    }

    public static Bitmap readLocalPreview(String fileName) {
        Bitmap bitmap = null;

        File file = new File(Environment.EMOJI_UPDATE_PREVIEW_ICON + fileName);
        // A name that resolves outside the folder, such as "../x.png", gives null, as does a
        // missing file.
        if (isInsidePreviewDir(file) && file.exists()) {
            bitmap = BitmapUtils.decodeFile(file, EmojiPreviewLoader.ICON_SIZE);
        }

        return bitmap;
    }

    public static Bitmap downloadPreview(String fileUrl, String fileName) {
        Bitmap bitmap = null;
        InputStream is, fis = null, bis = null;
        OutputStream os, fos = null, bos = null;
        File ps = null;
        String tempIconPath = null;
        try {
            FileOperator.createDirectory(Environment.EMOJI_UPDATE_PREVIEW_ICON, false, false);
            tempIconPath = Environment.EMOJI_UPDATE_PREVIEW_ICON + fileName;
            ps = new File(tempIconPath);
            // The same check runs before any network or file access, so a rejected name returns
            // null without writing anything.
            if (!isInsidePreviewDir(ps)) {
                return bitmap;
            }
            is = new URL(fileUrl).openStream();
            fis = is;
            bis = new BufferedInputStream(is);

            os = new FileOutputStream(ps);
            fos = os;
            bos = new BufferedOutputStream(os);

            byte[] data = new byte[1024];
            int size;
            while ((size = bis.read(data)) != -1) {
                bos.write(data, 0, size);
            }
            bos.flush();
            // Decoding the saved file rather than the stream gives the same scaling as a disk hit.
            // On any exception the partial file is deleted and null is returned.
            bitmap = readLocalPreview(fileName);
        } catch (MalformedURLException e) {
            FileOperator.deleteFile(new File(tempIconPath));
        } catch (IOException e) {
            FileOperator.deleteFile(new File(tempIconPath));
        } catch (Exception e) {
            FileOperator.deleteFile(new File(tempIconPath));
        } finally {
            StreamUtil.closeStream(fis);
            StreamUtil.closeStream(fos);
            StreamUtil.closeStream(bis);
            StreamUtil.closeStream(bos);
        }

        return bitmap;
    }

    private static boolean isInsidePreviewDir(File file) {
        try {
            String base = new File(Environment.EMOJI_UPDATE_PREVIEW_ICON).getCanonicalPath();
            // The trailing separator keeps a sibling such as "/a/preview2/x" from matching base
            // "/a/preview". An IOException while resolving either path rejects the file.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
