package com.sohu.inputmethod.wallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.File;
import java.io.InputStream;

import unnamed.BitmapUtils;
import unnamed.CropConfirmListener;
import unnamed.CropHandler;

/**
 * Crops the picture (the intent's data) for the keyboard's wallpaper: the largest part of the
 * keyboard's shape (4:3) in its middle, turned by 90 degrees at each tap on 旋转. 确定 hands the crop
 * to WallpaperThemePreview (CropConfirmListener).
 */
public class CropImage extends Activity {
    private Uri imageUri;
    private Bitmap picture;
    private final Rect cropRect = new Rect();
    private int degree;
    private boolean fromSogouWallpaper;
    private String cropImagePath;
    private boolean cropped;
    private Handler cropHandler;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUri = getIntent().getData();
        fromSogouWallpaper = getIntent().getBooleanExtra("fromSogouWallpaper", false);
        cropImagePath = new File(getCacheDir(), "wallpaper_crop.png").getPath();
        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            picture = null;
        }
        if (picture == null) {
            Toast.makeText(this, R.string.wallpaper_loading_error, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(this);
        root.addView(imageView, new LinearLayout.LayoutParams(-1, 0, 1));
        Button rotate = new Button(this);
        rotate.setText(R.string.wallpaper_rotate);
        rotate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                degree = (degree + 90) % 360;
                cropHandler.sendEmptyMessage(1);
            }
        });
        root.addView(rotate);
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new CropConfirmListener(this));
        root.addView(confirm);
        setContentView(root);
        cropHandler = new CropHandler(this);
        cropHandler.sendEmptyMessage(1);
    }

    /** Cuts the middle part of the turned picture and keeps it at the crop path; it is shown. */
    public static void performCrop(CropImage image) {
        Matrix turn = new Matrix();
        turn.postRotate(image.degree);
        Bitmap turned = Bitmap.createBitmap(image.picture, 0, 0, image.picture.getWidth(), image.picture.getHeight(), turn, true);
        int width = Math.min(turned.getWidth(), turned.getHeight() * 4 / 3);
        int height = width * 3 / 4;
        int left = (turned.getWidth() - width) / 2;
        int top = (turned.getHeight() - height) / 2;
        image.cropRect.set(left, top, left + width, top + height);
        Bitmap crop = Bitmap.createBitmap(turned, left, top, width, height);
        image.cropped = BitmapUtils.saveBitmap(crop, image.cropImagePath, Bitmap.CompressFormat.PNG, 100);
        image.imageView.setImageBitmap(crop);
    }

    public static boolean hasCroppedResult(CropImage image) {
        return image.cropped;
    }

    public static Uri getImageUri(CropImage image) {
        return image.imageUri;
    }

    public static String getCropImagePath(CropImage image) {
        return image.cropImagePath;
    }

    public static Rect getCropRect(CropImage image) {
        return image.cropRect;
    }

    public static int getDegree(CropImage image) {
        return image.degree;
    }

    public static boolean isFromSogouWallpaper(CropImage image) {
        return image.fromSogouWallpaper;
    }
}
