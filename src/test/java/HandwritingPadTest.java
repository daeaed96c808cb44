import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.keyboardhandwrite.KeyboardHWEventLayout;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The switch panel's Handwriting cell puts the handwriting pad in the keyboard's place; strokes written on it go
 * to its gesture listener and stay drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandwritingPadTest {

    @Test
    public void handwritingPadDrawsAStrokeAndTheKeyboardComesBack() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        NormalIMERootContainer root = (NormalIMERootContainer) StartIme.inputView;
        View keyboard = root.getKeyboardView();
        assertTrue(StartIme.tapWord("键盘"));
        View panel = root.getKeyboardView();
        assertTrue(StartIme.tapWord("手写"));
        assertTrue(root.getKeyboardView() instanceof KeyboardHWEventLayout);

        View pad = root.getKeyboardView();
        StartIme.layout(pad);
        int inked = ink(pad);
        stroke(pad, 0.1f);
        int first = ink(pad) - inked;
        assertTrue(first > 0);               // the stroke is drawn
        stroke(pad, 0.6f);                   // a second stroke beside it, the pen lifted past the pad's delay
        assertTrue(ink(pad) - inked > first * 3 / 2);   // both stay drawn: the pad's listener takes them
        assertEquals("", StartIme.editor.getText().toString());   // no recognizer here: nothing is written

        assertTrue(StartIme.tapWord("键盘"));
        assertTrue(StartIme.tapWord("拼音全键"));
        assertSame(keyboard, root.getKeyboardView());
        unnamed.SkinManager.getInstance(ime).deleteObserver((java.util.Observer) panel);  // the theme manager outlives this IME
    }

    /** A stroke drawn by touch across the pad from this fraction of its width; the pen then stays up. */
    private static void stroke(View pad, float from) {
        int[] at = new int[2];
        int[] origin = new int[2];
        pad.getLocationInWindow(at);
        StartIme.inputView.getLocationInWindow(origin);
        float x = at[0] - origin[0] + pad.getWidth() * from;
        float y = at[1] - origin[1] + pad.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        StartIme.inputView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        StartIme.inputView.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_MOVE, x + 150, y + 50, 0));
        StartIme.inputView.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x + 300, y, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** How many pixels of the view are drawn dark. */
    private static int ink(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int dark = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int p = bitmap.getPixel(x, y);
                if ((p >>> 24) > 0 && ((p >> 16) & 0xff) + ((p >> 8) & 0xff) + (p & 0xff) < 200) {
                    dark++;
                }
            }
        }
        return dark;
    }
}
