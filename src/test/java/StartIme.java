import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Start's keyboard mode, the system's part only: starts the input method service that the manifest
 * declares, binds an EditText's input connection to it the way the system does, shows its input view
 * and taps the keys named in -Dkeys on its soft keyboard (a key is found by its label on the keyboard
 * the view shows; "␣" or " " is the space key, "⌫" delete, "⏎" enter).
 */
final class StartIme {
    static InputMethodService ime;
    static EditText editor;
    static View inputView;

    private StartIme() {
    }

    static void run(String keys) throws Exception {
        bind();
        for (int i = 0; i < keys.length(); i++) {
            String key = keys.substring(i, i + 1);
            if (!tap(key)) {
                System.out.println("  no key '" + key + "' on the keyboard shown");
            }
        }
        System.out.println("== screen: " + ime.getClass().getName());
        for (String text : Start.texts(inputView)) {
            System.out.println("  text: " + text);
        }
        // a window the keyboard shows over itself (the composing window, a candidate popup)
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            for (String text : Start.texts(popup.getContentView())) {
                System.out.println("  popup text: " + text);
            }
        }
        System.out.println("  editor: " + editor.getText());
        System.out.println("  png: " + Start.savePng(inputView, "ime"));
    }

    /** Starts the service and binds the editor to it, as the system does when a text field gets focus. */
    @SuppressWarnings("unchecked")
    static InputMethodService bind() throws Exception {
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
        inputView = ime.onCreateInputView();
        ime.setInputView(inputView);
        ime.onStartInputView(info, false);
        layout(inputView);
        ShadowLooper.idleMainLooper();
        return ime;
    }

    static void layout(View view) {
        View root = view.getRootView();
        int width = view.getResources().getDisplayMetrics().widthPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, width, root.getMeasuredHeight());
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
