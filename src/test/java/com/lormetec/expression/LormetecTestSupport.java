package com.lormetec.expression;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lormetec.callback.ShareCallBack;
import com.lormetec.util.LormeTecService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the maker's tests: the stub server, the index as openADT opens it, waiting. */
public final class LormetecTestSupport {
    /** The paths handed to the share callback. */
    static final List<String> shared = new ArrayList<String>();

    private LormetecTestSupport() {
    }

    /** Opens the maker the way the keyboard does and returns its index screen. */
    static LormetecIndexActivity openIndex(boolean fieldTakesPictures) throws Exception {
        return openIndex(fieldTakesPictures, null);
    }

    /** As openIndex, with the host's share-to-apps callback. */
    static LormetecIndexActivity openIndex(boolean fieldTakesPictures, com.lormetec.callback.SharePicCallback sharePic) throws Exception {
        startServer();
        com.sohu.inputmethod.sogou.xiaomi.HostGraphics.prepare();
        resetSingletons();
        shared.clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LormeTecService.openADT(host, host.getPackageName(), true, new ShareCallBack() {
            @Override
            public void doShare(String shareImgPath, String searchText, int sourceIndentify, String shortLink) {
                shared.add(shareImgPath);
            }
        }, null, fieldTakesPictures, null, sharePic, false);
        return showIndex(shadowOf(host).getNextStartedActivity());
    }

    /** The index screen that openADT started, shown once its tags are there. */
    public static LormetecIndexActivity showIndex(Intent started) throws Exception {
        LormetecIndexActivity index = Robolectric.buildActivity(LormetecIndexActivity.class, started).setup().get();
        waitFor(() -> index.listSubSort != null);
        return index;
    }

    /** Drops the maker's singletons of earlier tests (they hold the old app's context, files and database). */
    public static void resetSingletons() throws Exception {
        String[][] fields = {{"com.lormetec.database.MytabOperate", "instance"}, {"com.lormetec.database.ExpressionTab", "instance"},
                {"com.lormetec.util.SharedPrefsUtil", "instance"}, {"com.lormetec.util.ExpressionEngine", "instance"},
                {"com.lormetec.util.Paths", "root"}};
        for (String[] f : fields) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        java.lang.reflect.Field caches = Class.forName("com.lormetec.edit.ACache").getDeclaredField("CACHES");
        caches.setAccessible(true);
        ((java.util.Map<?, ?>) caches.get(null)).clear();
        clearFileProviderRoots();
    }

    /** FileProvider keeps the roots it resolved (an earlier test's folders) in a static map. */
    static void clearFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Starts the stub server; waits while another test run on this machine holds its port. */
    public static void startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                StubServer.start();
                return;
            } catch (java.net.BindException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Runs the main looper until done answers true (requests answer on background threads). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        waitFor(done, null);
    }

    /** As waitFor; on time-out the message tells the state seen. */
    static void waitFor(Callable<Boolean> done, Callable<Object> state) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out" + (state == null ? "" : ": " + state.call()));
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** A drag upwards over the view (as at the end of a list, to load more). */
    static void dragUp(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 300, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 50, 150, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 50, 20, 0));
    }

    /** On a details screen: the "more" menu, its collect entry, and the compilation popup's header. */
    static android.content.Intent createCompilation(LormetecPicDetailsActivity details) {
        details.findViewById(R.id.lin_more).performClick();
        android.widget.GridView entries = (android.widget.GridView) details.moreOperationPopuWindow.getContentView().findViewById(R.id.share_gridview);
        entries.getAdapter().getView(0, null, entries).findViewById(R.id.share_relative).performClick();
        android.widget.ListView rows = (android.widget.ListView) details.compilationPopu.getContentView().findViewById(R.id.compilation_list);
        rows.getAdapter().getView(0, null, rows).performClick();
        return shadowOf(details).getNextStartedActivity();
    }

    /** The started activity of the given type, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** All views of the given type under root, in layout order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
