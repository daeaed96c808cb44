import android.app.Activity;
import android.content.Intent;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.GridView;

import com.lormetec.expression.LormetecIndexActivity;
import com.lormetec.expression.LormetecPicDetailsActivity;
import com.lormetec.util.TGLUtils;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The expression panel's 美搜 tab opens the expression maker over a field that takes pictures; a
 * picture sent from the maker's details screen lands in that field.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardMakerEntryTest {

    /** A helper of the maker's tests (package com.lormetec.expression). */
    private static Object helper(String cls, String name, Class<?>[] types, Object... args) throws Exception {
        Method m = Class.forName("com.lormetec.expression." + cls).getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(null, args);
    }

    @Test
    public void makerOpensFromTheKeyboardAndItsPictureReachesTheField() throws Exception {
        // the native graphics decode a picture on this thread first, as an app's first screen does;
        // the maker's own threads then find its classes set up
        android.graphics.Bitmap seed = android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        seed.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        android.graphics.BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        helper("LormetecTestSupport", "startServer", new Class<?>[0]);
        helper("LormetecTestSupport", "resetSingletons", new Class<?>[0]);
        SogouIME ime = (SogouIME) StartIme.bind();
        final List<ContentInfo> received = new ArrayList<ContentInfo>();
        StartIme.editor.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> {
            received.add(payload);
            return null;
        });
        EditorInfo info = new EditorInfo();   // the field now says it takes pictures: the system starts input again
        ((InputMethod) ime.onCreateInputMethodInterface()).restartInput(StartIme.editor.onCreateInputConnection(info), info);

        assertTrue(StartIme.tapWord("表情"));
        assertTrue(StartIme.tapWord("美搜"));
        Intent opened = shadowOf(ime).getNextStartedActivity();
        assertEquals(LormetecIndexActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(TGLUtils.isSupportExpression);

        LormetecIndexActivity index = Robolectric.buildActivity(LormetecIndexActivity.class, opened).setup().get();
        final java.lang.reflect.Field sorts = LormetecIndexActivity.class.getDeclaredField("listSubSort");
        sorts.setAccessible(true);
        helper("LormetecTestSupport", "waitFor", new Class<?>[] {java.util.concurrent.Callable.class},
                (java.util.concurrent.Callable<Boolean>) () -> sorts.get(index) != null);   // its categories are loaded
        GridView grid = (GridView) helper("LormetecSendTest", "openGrid", new Class<?>[] {LormetecIndexActivity.class}, index);
        List<?> cells = (List<?>) helper("LormetecTestSupport", "find", new Class<?>[] {View.class, Class.class},
                grid.getChildAt(0), com.lormetec.view.GridViewItemTouchView.class);
        helper("LormetecSendTest", "touch", new Class<?>[] {View.class, long.class}, cells.get(0), 50L);
        LormetecPicDetailsActivity details = (LormetecPicDetailsActivity) helper("LormetecTestSupport", "next",
                new Class<?>[] {Activity.class, Class.class}, index, LormetecPicDetailsActivity.class);
        helper("LormetecSendTest", "touch", new Class<?>[] {View.class, long.class},
                details.findViewById(com.lormetec.expression.R.id.btn_send), 50L);
        ShadowLooper.idleMainLooper();
        assertTrue(details.isFinishing());
        shadowOf(index).receiveResult(details.getIntent(), shadowOf(details).getResultCode(),
                shadowOf(details).getResultIntent());   // the system hands the details' result back
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertTrue(received.get(0).getClip().getItemAt(0).getUri() != null);
    }
}
