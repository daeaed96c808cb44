package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;

/** The game keyboard's game package list as last loaded; currentList and loaded change together under lock. */
public class GameListHolder {
    public static final Object lock = new Object();
    public static GamePackageList currentList;
    public static boolean loaded;

    private static GameListHolder instance;
    private final Context context;
    private PopupWindow window;
    private int x;
    private int y;

    private GameListHolder(Context context) {
        this.context = context;
    }

    public static synchronized GameListHolder getInstance(Context context) {
        if (instance == null) {
            instance = new GameListHolder(context);
        }
        return instance;
    }

    /**
     * Whether an editor of this app is a game's: the game keyboard is on and the app is in the game
     * list.
     */
    public static boolean isGame(Context context, String packageName) {
        if (!com.sohu.inputmethod.settings.SettingManager.getInstance(context).isGameKeyboardOn()) {
            return false;
        }
        GamePackageList list = loadedList(context);
        return list != null && list.hasPackage(packageName);
    }

    /** The game list on the phone: the one GameListParser last saved, read once when none is loaded. */
    public static GamePackageList loadedList(Context context) {
        synchronized (lock) {
            if (!loaded) {
                loaded = true;
                String json = com.sohu.util.FileOperator.readFileContent(new java.io.File(context.getFilesDir(), "gamelist.json"));
                try {
                    currentList = json == null ? null : new GamePackageList(new org.json.JSONObject(json));
                } catch (org.json.JSONException e) {
                    currentList = null;
                }
            }
            return currentList;
        }
    }

    /** shows the loaded game packages in a small window over the keyboard (the game toolbar's long press) */
    public void show() {
        if (SogouIME.instance == null || SogouIME.instance.getWindow() == null) {
            return;
        }
        ArrayList<String> names = new ArrayList<String>();
        synchronized (lock) {
            if (currentList != null && currentList.packagePhrases != null) {
                names.addAll(currentList.packagePhrases.keySet());
            }
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
        if (window != null) {
            window.dismiss();
        }
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        View anchor = SogouIME.instance.getWindow().getWindow().getDecorView();
        window.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, x, y);
    }

    /** moves the window with the finger dragging the toolbar */
    public void dragAt(int x, int y) {
        this.x = x;
        this.y = y;
        if (window != null && window.isShowing()) {
            window.update(x, y, -1, -1);
        }
    }

    /** the highest y a window over the keyboard may take: the screen's top */
    public int getTopLimit() {
        return 0;
    }

    /** moves the window by dx, dy and gives its new position */
    public int[] offsetPosition(int dx, int dy) {
        dragAt(x + dx, y + dy);
        return new int[] {x, y};
    }
}
