package unnamed;

import android.app.Application;

import com.sohu.util.FileOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A theme directory is read as the keyboard reads it: theme.ini, and its ini files by port/ and land/ name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemePackageTest {

    @Test
    public void themeFilesAreFoundByOrientation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String dir = new File(app.getFilesDir(), "theme/blue").getPath() + "/";
        FileOperator.writeText("\ufeff[General]\nstyle_id = 3\n; layouts\n[Layout]\n1_2=5\n", dir + "theme.ini");
        FileOperator.writeText("[Keyboard]\nBG_IMAGE=bg.png,0,0\n", dir + "layout/images.ini");
        FileOperator.writeText("[Key]\nH=40\n", dir + "layout/keys.ini");
        FileOperator.writeText("[Key]\nH=30\n", dir + "land/keys.ini");
        FileOperator.writeText("[ThemeStyleInfo]\nThemeStyle=1\n", dir + "layout/config.ini");

        ThemePackage theme = new ThemePackage(dir, false, app);
        assertEquals(3, theme.getThemeConfig().getStyleId());
        assertEquals(5, theme.getThemeConfig().getLayoutInt(1, 2));
        assertEquals(4, theme.getThemeConfig().getLayoutInt(4, 2));   // not set: unchanged
        assertTrue(theme.hasLayoutStyle());
        assertEquals("bg.png,0,0", theme.getIni("images.ini", app).getValue("Keyboard", "BG_IMAGE"));
        assertEquals("40", theme.getIni("port/keys.ini", app).getValue("Key", "H"));   // from layout/
        assertEquals("30", theme.getIni("land/keys.ini", app).getValue("Key", "H"));   // land/ wins
        assertNull(theme.getIni("land/none.ini", app));

        // float mode asks for the f_ names of the same files
        ThemePackage floating = new ThemePackage(dir, true, app);
        assertEquals("bg.png,0,0", floating.getIni("images.ini", app).getValue("Keyboard", "BG_IMAGE"));
        assertEquals("30", floating.getIni("land/keys.ini", app).getValue("Key", "H"));
    }
}
