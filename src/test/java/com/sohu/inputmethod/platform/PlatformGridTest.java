package com.sohu.inputmethod.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.evrovan.theme.SogouThemeActivity;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CandidateView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The bar's platform key puts the tools grid in the keyboard's place; its themes tool leaves through PlatformTransferActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlatformGridTest {

    @Test
    public void platformKeyOpensTheGridAndTheThemesToolOpensItsScreen() throws Exception {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editor = new EditText(host);
        host.setContentView(editor);
        EditorInfo info = new EditorInfo();
        InputConnection connection = editor.onCreateInputConnection(info);
        SogouIME ime = Robolectric.buildService(SogouIME.class).create().get();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(connection, info);
        View input = ime.onCreateInputView();
        ime.setInputView(input);
        ime.onStartInputView(info, false);
        ShadowLooper.idleMainLooper();
        NormalIMERootContainer root = SogouIME.candidateTouchListener(ime);
        layout(root);

        tapFunctionKey(ime, 0);
        layout(root);
        PlatformScrollView scroller = (PlatformScrollView) root.getKeyboardView();
        PlatformView grid = (PlatformView) scroller.getChildAt(0);
        assertEquals(ime.getKeyboardView().getHeight(), scroller.getHeight());
        // drawn as the window draws it: the grid hit-tests the cells it drew last
        scroller.draw(new Canvas(Bitmap.createBitmap(scroller.getWidth(), scroller.getHeight(), Bitmap.Config.ARGB_8888)));

        // the first cell is the themes tool
        int x = grid.getPaddingLeft() + (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) / 8;
        int y = grid.getPaddingTop() + 20;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        Intent transfer = shadowOf(app).getNextStartedActivity();
        assertNotNull(transfer);
        assertEquals(PlatformTransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(6, transfer.getIntExtra("transferType", -1));
        assertSame(ime.getKeyboardView(), root.getKeyboardView());
        Activity transferScreen = Robolectric.buildActivity(PlatformTransferActivity.class, transfer).create().get();
        Intent theme = shadowOf(transferScreen).getNextStartedActivity();
        assertEquals(SogouThemeActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals(true, transferScreen.isFinishing());

        // the platform key again: the grid gives the keyboard its place back
        tapFunctionKey(ime, 0);
        tapFunctionKey(ime, 0);
        assertSame(ime.getKeyboardView(), root.getKeyboardView());
    }

    private static void layout(View view) {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    /** A tap on the bar's function row, at the centre of the key with this index. */
    private static void tapFunctionKey(SogouIME ime, int index) {
        CandidateView keys = ime.getCandidateContainer().getPredictionView();
        int[] at = new int[2];
        keys.getLocation(at);
        int x = at[0] + keys.getKeyCenterX(index);
        int y = at[1] + keys.getHeight() / 2;
        View bar = ime.getCandidateContainer();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
