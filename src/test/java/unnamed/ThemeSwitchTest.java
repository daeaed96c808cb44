package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.ui.KeyboardSwitchView;
import com.sohu.util.FileOperator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Switching to a theme restyles the keyboard switch panel: the theme's key art and its phone-skin background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeSwitchTest {
    private KeyboardSwitchView panel;

    @After
    public void backToNoTheme() {
        // the theme managers are process-wide: leave no custom theme to the next test
        ThemeManager.instance = null;
        ThemeIniReader.setResDir(null);
        ThemeIniReader.setImagesIni(null);
        ThemeIniReader.setPhoneSkinIni(null);
        ThemeIniReader.setKeysIni(null);
        SkinManager.getInstance(RuntimeEnvironment.getApplication()).deleteObserver(panel);
        SkinManager.getInstance(RuntimeEnvironment.getApplication()).reloadTheme();
    }

    @Test(timeout = 60000)
    public void switchPanelTakesTheNewThemesArt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Environment.getInstance(app);
        String res = Environment.CUSTOM_THEME_PATH + "res/";
        FileOperator.writeText("[General]\nstyle_id = 1\n", Environment.CUSTOM_THEME_PATH + "theme.ini");
        FileOperator.writeText("[Keyboard]\nBG_GRADIENT=v\nBG_COLORS=#ff0000,#ff0000,#ff0000,#0000ff,#0000ff,#0000ff\n",
                res + "phoneSkin.ini");
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(new File(res, "ime_switch_pinyin9.png"));
        green.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ThemeManager.getInstance().switchTheme("custom", false, app);
        panel = new KeyboardSwitchView(app);
        SkinManager themes = SkinManager.getInstance(app);
        themes.addObserver(panel);
        themes.reloadTheme();
        panel.setViewHeight(600);
        panel.loadViewData();
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, panel.getMeasuredWidth(), panel.getMeasuredHeight());

        assertTrue(panel.getBackground() instanceof GradientDrawable);
        Bitmap shot = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(shot));
        // the first key's icon: in the first cell (a third of the width, half the height), centred
        // in its image area
        int cellWidth = panel.getWidth() / 3;
        assertEquals(Color.GREEN, shot.getPixel((int) (cellWidth * (0.394443f + 0.219444f / 2)),
                (int) (300 * (0.248497f + 0.236526f / 2))));
    }
}
