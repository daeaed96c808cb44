import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Binder;
import android.os.IBinder;
import android.inputmethodservice.InputMethodService;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ImeTracker;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodSession;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.android.internal.infra.AndroidFuture;
import com.android.internal.inputmethod.IInputMethodPrivilegedOperations;
import com.android.internal.inputmethod.InputMethodPrivilegedOperations;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Start's keyboard mode, the system's part only: starts the input method service that the manifest
 * declares, binds an EditText's input connection to it the way the system does, shows its input view
 * and taps the keys named in -Dkeys on its soft keyboard (a key is found by its label on the keyboard
 * the view shows; "␣" or " " is the space key, "⌫" delete, "⏎" enter; "[word]" taps that word where
 * the input view, or else the window shown over it, draws it, e.g. a control of the candidate bar, a panel's tab or a
 * row of the game keyboard's phrase list; "[#name]" taps the picture of the drawable of that name where it is drawn,
 * e.g. a game toolbar's icon; "[@package]" goes to a text field of that app, e.g. a game's; "[@]" is the back key,
 * then a tap in the same field again).
 */
final class StartIme {
    static InputMethodService ime;
    static EditText editor;
    static View inputView;

    private StartIme() {
    }

    static void run(String keys) throws Exception {
        bind();
        settle();   // the user's first key comes a moment after the keyboard's start, whose broadcasts have gone out
        for (int i = 0; i < keys.length(); i++) {
            int close = keys.indexOf(']', i);
            if (keys.charAt(i) == '[' && close > i + 1) {
                String word = keys.substring(i + 1, close);
                i = close;
                if (word.equals("@")) {
                    back();
                    fieldAgain();
                } else if (word.startsWith("@")) {
                    fieldOf(word.substring(1));
                } else if (!tapWord(word)) {
                    settle();   // a word not drawn yet: the user waits a moment for it (a list the last tap downloads)
                    if (!tapWord(word)) {
                        System.out.println("  no '" + word + "' drawn on the keyboard shown");
                    }
                }
                continue;
            }
            String key = keys.substring(i, i + 1);
            if (!tap(key)) {
                System.out.println("  no key '" + key + "' on the keyboard shown");
            }
        }
        settle();
        System.out.println("== screen: " + ime.getClass().getName());
        for (String text : Start.texts(inputView)) {
            System.out.println("  text: " + text);
        }
        // a window the keyboard shows over itself (the composing window, a candidate popup)
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            View content = popup.getContentView();
            List<String> texts = Start.texts(content);
            if (texts.isEmpty() && popup.getWidth() > 0 && popup.getHeight() > 0) {
                // a popup that draws its words itself (the smart-search rows)
                content.measure(View.MeasureSpec.makeMeasureSpec(popup.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(popup.getHeight(), View.MeasureSpec.EXACTLY));
                content.layout(0, 0, popup.getWidth(), popup.getHeight());
                findWord(content, "", texts);
            } else if (texts.isEmpty()) {
                findWord(content, "", texts);   // one laid out at its own size (the game keyboard's bar and keys)
            }
            for (String text : texts) {
                System.out.println("  popup text: " + text);
            }
            if (content.getWidth() > 0 && content.getHeight() > 0) {
                System.out.println("  popup png: " + Start.savePng(content, "ime-popup"));
            }
        }
        System.out.println("  editor: " + editor.getText());
        System.out.println("  png: " + Start.savePng(inputView, "ime"));
    }

    /** A moment for what was set going (a delayed message, a broadcast to hand on, an answer from the server). */
    private static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            com.sohu.inputmethod.internet.NetworkTestSupport.deliverBroadcasts(RuntimeEnvironment.getApplication());
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Starts the service and binds the editor to it, as the system does when a text field gets focus. */
    @SuppressWarnings("unchecked")
    static InputMethodService bind() throws Exception {
        com.sohu.inputmethod.sogou.xiaomi.HostGraphics.prepare();
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(InputMethod.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        if (found.isEmpty()) {
            throw new AssertionError("the manifest declares no input method service");
        }
        Class<? extends InputMethodService> cls =
                (Class<? extends InputMethodService>) Class.forName(found.get(0).serviceInfo.name);
        // a phone display 1080 px wide, the width the host lays the input view out at
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(host);
        host.setContentView(editor);
        editor.requestFocus();
        EditorInfo info = new EditorInfo();
        InputConnection connection = editor.onCreateInputConnection(info);
        info.packageName = app.getPackageName();
        ime = Robolectric.buildService(cls).create().get();
        InputMethod method = (InputMethod) ime.onCreateInputMethodInterface();
        method.startInput(connection, info);
        // the system gives the service its window's token (attachToken's part that this host can do),
        // then shows the window, which creates the input view and starts it
        Method setToken = ime.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(ime.getWindow(), new Binder());
        ime.showWindow(true);
        ShadowLooper.idleMainLooper();
        Field shown = InputMethodService.class.getDeclaredField("mInputView");
        shown.setAccessible(true);
        inputView = (View) shown.get(ime);
        if (inputView == null) {
            throw new AssertionError("the service showed no input view");
        }
        layout(inputView);
        ShadowLooper.idleMainLooper();
        return ime;
    }

    /** A tap in the field again (after the back key): the system shows the keyboard's window. */
    static void fieldAgain() {
        ((InputMethod) ime.onCreateInputMethodInterface()).showSoftInputWithToken(InputMethod.SHOW_EXPLICIT, null, new Binder(), null);
        ShadowLooper.idleMainLooper();
        layout(inputView);
    }

    /** The user leaves the field (back) and taps a text field of another app: the system starts input on it and shows the keyboard. */
    static void fieldOf(String app) {
        back();
        EditorInfo info = new EditorInfo();
        InputConnection connection = editor.onCreateInputConnection(info);
        info.packageName = app;
        InputMethod method = (InputMethod) ime.onCreateInputMethodInterface();
        method.startInput(connection, info);
        method.showSoftInputWithToken(InputMethod.SHOW_EXPLICIT, null, new Binder(), null);
        ShadowLooper.idleMainLooper();
        layout(inputView);
    }

    /**
     * The phone's back key, as the system hands it to the keyboard's session; where the keyboard asks the system to
     * hide it, the system hides its window.
     */
    static void back() {
        InputMethod method = (InputMethod) ime.onCreateInputMethodInterface();
        InputMethodPrivilegedOperations ops = ReflectionHelpers.getField(ime, "mPrivOps");
        if (ReflectionHelpers.getField(ReflectionHelpers.getField(ops, "mOps"), "mPrivOps") == null) {
            ops.set(new IInputMethodPrivilegedOperations.Default() {
                @Override
                public void hideMySoftInput(ImeTracker.Token token, int flags, int reason, AndroidFuture future) {
                    method.hideSoftInputWithToken(flags, null, new Binder(), token);
                    future.complete(null);
                }
            });
        }
        InputMethodSession session = (InputMethodSession) ime.onCreateInputMethodSessionInterface();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            session.dispatchKeyEvent(0, new KeyEvent(action, KeyEvent.KEYCODE_BACK), (seq, handled) -> { });
        }
        ShadowLooper.idleMainLooper();
    }

    /** The field takes content of these types from now on (an app's picture field): the system restarts input on it. */
    static void takeContent(String[] types, android.view.OnReceiveContentListener listener) {
        editor.setOnReceiveContentListener(types, listener);
        EditorInfo info = new EditorInfo();
        InputConnection connection = editor.onCreateInputConnection(info);
        info.packageName = editor.getContext().getPackageName();
        ((InputMethod) ime.onCreateInputMethodInterface()).restartInput(connection, info);
        ShadowLooper.idleMainLooper();
    }

    static void layout(View view) {
        View root = view.getRootView();
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // the system puts the keyboard's window at the screen's bottom
        root.layout(0, height - root.getMeasuredHeight(), width, height);
    }

    /**
     * Taps the word drawn on the input view (a control of the candidate bar, a panel's tab, ...), or else on the window
     * shown over it (the game keyboard's), as a user who reads it does: a touch down and up at its middle; "#name" taps
     * the picture of the drawable of that name, as a user who sees the icon does; false when it isn't drawn.
     */
    static boolean tapWord(String word) throws Exception {
        layout(inputView);
        View view = inputView;
        float[] at = findDrawn(view, word);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (at == null && popup != null && popup.isShowing()) {
            view = popup.getContentView();
            at = findDrawn(view, word);
        }
        if (at == null) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        ShadowLooper.idleMainLooper();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        ShadowLooper.idleMainLooper();
        layout(inputView);
        return true;
    }

    /** Where the view draws this word, or for "#name" the picture of the drawable of that name; null when it draws none. */
    private static float[] findDrawn(View view, String word) {
        return !word.startsWith("#") ? findWord(view, word) : findPicture(view,
                view.getResources().getIdentifier(word.substring(1), "drawable", view.getContext().getPackageName()));
    }

    /** Taps the middle of where the view draws this picture (a toolbar item's icon), as a user who sees it does. */
    static void tapPicture(View view, int drawable) {
        float[] at = findPicture(view, drawable);
        org.junit.Assert.assertNotNull(at);
        tapAt(view, at[0], at[1]);
    }

    /** The middle of the first place where the view draws this bitmap drawable, in its coordinates; null when it draws none. */
    static float[] findPicture(View view, int drawable) {
        Object shown = drawable == 0 ? null : view.getResources().getDrawable(drawable);
        if (!(shown instanceof BitmapDrawable)) {
            return null;
        }
        final Bitmap picture = ((BitmapDrawable) shown).getBitmap();
        final float[][] found = new float[1][];
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                if (found[0] == null && bitmap.sameAs(picture)) {
                    found[0] = new float[] {dst.exactCenterX(), dst.exactCenterY()};
                    getMatrix().mapPoints(found[0]);
                }
                super.drawBitmap(bitmap, src, dst, paint);
            }
        });
        return found[0];
    }

    /**
     * Opens the tools grid from the bar's platform control and taps the cell of the tool with this
     * name (a PlatformItem's, e.g. "openplatform_floatkeyboard") where the grid draws it: the cell is
     * found by its place in the grid, so one below the rows shown is found too.
     */
    static void tapTool(String name) throws Exception {
        org.junit.Assert.assertTrue(tapWord("多媒体"));
        ViewGroup scroller = (ViewGroup) inputView.findViewById(2131623942);
        View grid = scroller.getChildAt(0);
        scroller.draw(new Canvas(Bitmap.createBitmap(scroller.getWidth(), scroller.getHeight(), Bitmap.Config.ARGB_8888)));
        List<String> keys = org.robolectric.util.ReflectionHelpers.getField(grid, "itemKeys");
        int index = keys.indexOf(name);
        org.junit.Assert.assertTrue(name + " in the grid", index >= 0);
        int columns = org.robolectric.util.ReflectionHelpers.getField(grid, "columnCount");
        int columnWidth = org.robolectric.util.ReflectionHelpers.getField(grid, "columnWidth");
        int rowHeight = org.robolectric.util.ReflectionHelpers.getField(grid, "rowHeight");
        tapAt(grid, grid.getPaddingLeft() + (index % columns + 0.5f) * columnWidth,
                grid.getPaddingTop() + (index / columns + 0.5f) * rowHeight);
    }

    /** The visible TextView (a button, a label) under view that shows this text; null when none does. */
    static android.widget.TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the middle of this view where the input view shows it (a cell of a panel's grid, a button). */
    static void tapView(View view) {
        press(view);
        ShadowLooper.idleMainLooper();
    }

    /** The view with this id in the window shown over the keyboard when it is visible there, or null. */
    static android.widget.TextView shownOver(int id) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = popup == null || !popup.isShowing() ? null : popup.getContentView().findViewById(id);
        return view == null || view.getVisibility() != View.VISIBLE ? null : (android.widget.TextView) view;
    }

    /** Taps the middle of a view in a window shown over the keyboard (a popup's word). */
    static void tapOver(View view) {
        tapAt(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A touch down and up at this point of the view (in its coordinates), then what it posts runs. */
    static void tapAt(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A touch down and up on the middle of this view, the click it posts not run yet. */
    static void press(View view) {
        layout(inputView);
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        inputView.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        inputView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper();
        inputView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The middle of the first place where the view draws this word, in its coordinates; null when it draws none. */
    static float[] findWord(View view, final String word) {
        return findWord(view, word, null);
    }

    /** As findWord, also adding every text the view draws to drawn. */
    static float[] findWord(View view, final String word, final List<String> drawn) {
        final float[][] found = new float[1][];
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap) {
            private void seen(CharSequence text, float x, float y, Paint paint) {
                if (drawn != null) {
                    drawn.add(text.toString());
                }
                if (found[0] != null || !word.contentEquals(text)) {
                    return;
                }
                float width = paint.measureText(text, 0, text.length());
                float left = paint.getTextAlign() == Paint.Align.CENTER ? x - width / 2
                        : paint.getTextAlign() == Paint.Align.RIGHT ? x - width : x;
                Paint.FontMetrics metrics = paint.getFontMetrics();
                float[] middle = {left + width / 2, y + (metrics.ascent + metrics.descent) / 2};
                getMatrix().mapPoints(middle);
                found[0] = middle;
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                seen(text, x, y, paint);
                super.drawText(text, x, y, paint);
            }

            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                seen(text.substring(start, end), x, y, paint);
                super.drawText(text, start, end, x, y, paint);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                seen(text.subSequence(start, end), x, y, paint);
                super.drawText(text, start, end, x, y, paint);
            }

            @Override
            public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                seen(new String(text, index, count), x, y, paint);
                super.drawText(text, index, count, x, y, paint);
            }
        };
        view.draw(canvas);
        return found[0];
    }

    /** Taps each letter's key in turn; a letter with no key on the keyboard shown fails the test. */
    static void type(String letters) throws Exception {
        for (char c : letters.toCharArray()) {
            org.junit.Assert.assertTrue("key " + c, tap(String.valueOf(c)));
        }
    }

    /** Taps the key with this label on the keyboard view: a touch down and up at its centre. */
    static boolean tap(String label) throws Exception {
        layout(inputView);
        View keyboard = find(inputView);
        if (keyboard == null) {
            return false;
        }
        Object layout = keyboard.getClass().getMethod("getKeyboard").invoke(keyboard);
        List<?> list = (List<?>) layout.getClass().getMethod("getKeys").invoke(layout);
        for (Object key : list) {
            if (matches(key, label)) {
                int x = field(key, "x") + field(key, "width") / 2;
                int y = field(key, "y") + field(key, "height") / 2;
                long now = SystemClock.uptimeMillis();
                keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                ShadowLooper.idleMainLooper();
                keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                ShadowLooper.idleMainLooper();
                return true;
            }
        }
        return false;
    }

    private static boolean matches(Object key, String label) throws Exception {
        Object text = key.getClass().getField("label").get(key);
        int[] codes = (int[]) key.getClass().getField("codes").get(key);
        int code = codes != null && codes.length > 0 ? codes[0] : 0;
        switch (label) {
            case " ": case "␣": return code == ' ';
            case "⌫": return code == -5;
            case "⏎": return code == '\n' || code == 10;
            default: return text != null && text.toString().equals(label);
        }
    }

    private static int field(Object key, String name) throws Exception {
        Field f = key.getClass().getField(name);
        return f.getInt(key);
    }

    /** The soft keyboard view: the visible view that answers getKeyboard(). */
    static View find(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        for (Method m : view.getClass().getMethods()) {
            if (m.getName().equals("getKeyboard") && m.getParameterCount() == 0) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
