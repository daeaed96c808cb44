package com.lormetec.expression;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lormetec.database.MytabOperate;
import com.lormetec.view.GridViewItemTouchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static com.lormetec.expression.LormetecTestSupport.find;
import static com.lormetec.expression.LormetecTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Own photos: choose, preview, confirm; a photo with the same content and one over the size rules are refused. */
@RunWith(RobolectricTestRunner.class)
public class LormetecOwnPhotosTest {
    /** The device's photos, as the media store lists them. */
    static final List<String> PHOTOS = new ArrayList<String>();

    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.ImageColumns._ID});
            for (int i = 0; i < PHOTOS.size(); i++) {
                c.addRow(new Object[] {PHOTOS.get(i), String.valueOf(1000 - i), String.valueOf(i)});
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** As Photos, but the rows after the first wait until goOn: the scan is still running meanwhile. */
    public static class SlowPhotos extends Photos {
        static final CountDownLatch firstRead = new CountDownLatch(1), goOn = new CountDownLatch(1);

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return new CursorWrapper(super.query(uri, p, s, a, o)) {
                @Override public boolean moveToNext() {
                    if (getPosition() == 0) {
                        firstRead.countDown();
                        try {
                            goOn.await(15, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    return super.moveToNext();
                }
            };
        }
    }

    static String picture(File dir, String name, int size, int rgb, String format) throws Exception {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) img.setRGB(x, y, rgb + x);
        File file = new File(dir, name);
        ImageIO.write(img, format, file);
        return file.getAbsolutePath();
    }

    @Test
    public void chooseConfirmRefusesDuplicateAndTooLarge() throws Exception {
        LormetecIndexActivity index = LormetecTestSupport.openIndex(true);
        File dir = new File(index.getFilesDir(), "DCIM");
        dir.mkdirs();
        PHOTOS.clear();
        String a = picture(dir, "a.png", 60, 0x336699, "png");
        File copy = new File(dir, "copy_of_a.png");
        Files.copy(new File(a).toPath(), copy.toPath());
        PHOTOS.add(a);
        PHOTOS.add(copy.getAbsolutePath());
        PHOTOS.add(picture(dir, "c.png", 80, 0x993366, "png"));
        PHOTOS.add(picture(dir, "big.gif", 400, 0x669933, "gif"));
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Photos());
        org.robolectric.Shadows.shadowOf(index.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        final LormetecChoosePhotoActivity choose = openChoose(index);
        final GridView grid = (GridView) choose.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() == 4 && grid.getChildCount() == 4 && !grid.isLayoutRequested(), () -> grid.getAdapter().getCount() + " " + grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            LormetecSendTest.touch(find(grid.getChildAt(i), GridViewItemTouchView.class).get(0), 50);
        }
        assertEquals(PHOTOS, choose.gridviewAdapter.getChoosedImageList());

        choose.findViewById(R.id.text_preview_photo).performClick();
        LormetecPickBigImagesActivity preview = LormetecTestSupport.next(choose, LormetecPickBigImagesActivity.class);
        preview.findViewById(R.id.text_confirm).performClick();
        final LormetecUploadConfirmActivity confirm = LormetecTestSupport.next(preview, LormetecUploadConfirmActivity.class);
        waitFor(() -> confirm.uploadImage.size() == 2, () -> confirm.uploadImage);
        Thread.sleep(500); // the other two checks end refused: nothing more is added
        assertEquals(2, confirm.uploadImage.size());
        confirm.findViewById(R.id.text_confirm).performClick();
        waitFor(() -> confirm.isFinishing());
        MytabOperate db = MytabOperate.getMytabOperateSingleInstance(confirm);
        assertEquals(2, db.getCompilationCountById(1));
        assertEquals(2, db.getLocalSavedCount());
        for (String stored : confirm.uploadImage) {
            assertTrue(db.isSave("collect_expression", stored));
        }
    }

    /** The photo chooser from the favourites' upload tile. */
    static LormetecChoosePhotoActivity openChoose(LormetecIndexActivity index) throws Exception {
        index.findViewById(R.id.ib_favorite).performClick();
        final LormetecFavoriteActivity favorites = LormetecTestSupport.next(index, LormetecFavoriteActivity.class);
        waitFor(() -> favorites._mArrayListFragment.get(0).getView() != null);
        final GridView favoriteGrid = (GridView) favorites._mArrayListFragment.get(0).getView().findViewById(R.id.gridview);
        waitFor(() -> favoriteGrid.getAdapter() != null && favoriteGrid.getAdapter().getCount() == 1, () -> favoriteGrid.getAdapter() + " " + (favoriteGrid.getAdapter() == null ? -1 : favoriteGrid.getAdapter().getCount()));
        favoriteGrid.getAdapter().getView(0, null, favoriteGrid).performClick();
        return LormetecTestSupport.next(favorites, LormetecChoosePhotoActivity.class);
    }

    /** The folder list tapped while the photos are still being read: the grid ends with the photos of the folder shown, once. */
    @Test
    public void folderPickedWhileScanning() throws Exception {
        LormetecIndexActivity index = LormetecTestSupport.openIndex(true);
        File dir = new File(index.getFilesDir(), "DCIM");
        dir.mkdirs();
        PHOTOS.clear();
        for (int i = 0; i < 4; i++) {
            PHOTOS.add(picture(dir, i + ".png", 60, 0x336699 + i * 40, "png"));
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new SlowPhotos());
        org.robolectric.Shadows.shadowOf(index.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final LormetecChoosePhotoActivity choose = openChoose(index);
        waitFor(() -> SlowPhotos.firstRead.getCount() == 0);

        choose.findViewById(R.id.right_text).performClick();   // 相册: the folders
        final ListView folders = (ListView) choose.photoDirectoryPopu.getContentView().findViewById(R.id.photo_list);
        waitFor(() -> folders.getChildCount() > 0);
        folders.getChildAt(folders.getChildCount() - 1).performClick();   // the last folder listed so far
        SlowPhotos.goOn.countDown();
        final GridView grid = (GridView) choose.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() >= 4, () -> grid.getAdapter().getCount());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(4, grid.getAdapter().getCount());

        // the folder, picked once the scan is done, shows its four photos
        choose.findViewById(R.id.right_text).performClick();
        waitFor(() -> folders.getChildCount() == 2, () -> folders.getChildCount());
        folders.getChildAt(1).performClick();
        assertEquals("DCIM", ((TextView) choose.findViewById(R.id.tgl_header_view_back)).getText().toString());
        assertEquals(4, grid.getAdapter().getCount());
    }
}
