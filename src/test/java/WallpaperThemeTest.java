import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import com.sohu.inputmethod.account.MyCenterThemeActivity;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouKeyboardView;
import com.sohu.inputmethod.wallpaper.CropImage;
import com.sohu.inputmethod.wallpaper.WallpaperThemePreview;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallpaper theme from "my themes": a picture picked, cropped, previewed and used is the keyboard's background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperThemeTest {

    @After
    public void backToNoTheme() {
        new unnamed.ThemeSwitchTest().backToNoTheme();
    }

    @Test(timeout = 60000)
    public void aPickedPictureCroppedAndUsedIsTheKeyboardsBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartIme.bind();
        SogouKeyboardView keyboard = GameMenuTest.find(StartIme.inputView, SogouKeyboardView.class);
        // the user's picture: a wide one, green in its middle, red at its sides (cropped away)
        Bitmap photo = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        android.graphics.Paint green = new android.graphics.Paint();
        green.setColor(Color.GREEN);
        new Canvas(photo).drawRect(200, 0, 600, 300, green);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MyCenterThemeActivity themes = Robolectric.setupActivity(MyCenterThemeActivity.class);
        themes.findViewById(R.id.my_theme_wallpaper).performClick();
        Intent pick = shadowOf(themes).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // the system's part: the picker hands back the chosen picture
        shadowOf(themes).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Intent cropIntent = shadowOf(themes).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), cropIntent.getComponent().getClassName());
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        findButton(crop, app.getString(android.R.string.ok)).performClick();
        assertTrue(crop.isFinishing());

        Intent previewIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperThemePreview.class.getName(), previewIntent.getComponent().getClassName());
        WallpaperThemePreview preview = Robolectric.buildActivity(WallpaperThemePreview.class, previewIntent).setup().get();
        findButton(preview, app.getString(R.string.wallpaper_use)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the keyboard draws the crop (400x300 of the picture's middle: all green) behind its keys
        StartIme.layout(StartIme.inputView);
        Bitmap shot = Bitmap.createBitmap(keyboard.getWidth(), keyboard.getHeight(), Bitmap.Config.ARGB_8888);
        keyboard.draw(new Canvas(shot));
        assertEquals(Color.GREEN, shot.getPixel(1, 1));
        assertEquals(Color.GREEN, shot.getPixel(keyboard.getWidth() - 2, keyboard.getHeight() - 2));
    }

    @Test
    public void aPictureThatCantBeReadIsTurnedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "notes.txt");
        com.sohu.util.FileOperator.writeText("not a picture", file.getPath());
        MyCenterThemeActivity themes = Robolectric.setupActivity(MyCenterThemeActivity.class);
        themes.findViewById(R.id.my_theme_wallpaper).performClick();
        Intent pick = shadowOf(themes).getNextStartedActivityForResult().intent;
        shadowOf(themes).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        CropImage crop = Robolectric.buildActivity(CropImage.class, shadowOf(themes).getNextStartedActivity()).setup().get();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertEquals(app.getString(R.string.wallpaper_loading_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static Button findButton(Activity activity, String text) {
        android.view.ViewGroup root = (android.view.ViewGroup) activity.findViewById(android.R.id.content);
        android.view.ViewGroup layout = (android.view.ViewGroup) root.getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof Button && text.equals(((Button) layout.getChildAt(i)).getText().toString())) {
                return (Button) layout.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + text);
    }
}
