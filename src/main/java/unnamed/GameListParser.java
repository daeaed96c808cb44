/*
 * Turns the JSON read from a tokener into a GamePackageList when the object has a "gamelist" key.
 * The list is saved, copied and published only when the store's gameList field is null or does not
 * equal the parsed date. In that case it writes the JSON to a temporary file, moves it onto the
 * store's list path and copies it to external storage. It then swaps the result into
 * GameListHolder under that holder's lock. It returns true only when the move succeeds.
 */
package unnamed;

import android.util.Log;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.FileOperator;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 游戏列表Json解析器
 */
public class GameListParser extends JsonParser {
    final GameListStore listManager;
    private GamePackageList gameList = null;
    
    
    public GameListParser(GameListStore gameListStore) {
        this.listManager = gameListStore;
    }

    @Override
    public boolean parse(JSONTokener tokener) {
        if (tokener == null) {
            return false;
        }
        try {
            // A JSONException from malformed text is caught below and the method returns false.
            JSONObject jsonObject = (JSONObject)tokener.nextValue();
            listManager.log("parseJson jsonObject=" + jsonObject);
            if (jsonObject != null && jsonObject.has("gamelist")) {
                gameList = new GamePackageList();
                gameList.parseFrom(jsonObject);
                if (gameList != null && (listManager.gameList == null || !listManager.gameList.equals(gameList.date))) {
                    // The write goes to a sibling ".tmp" file first, so the list path is replaced
                    // only by a completely written file.
                    String tmpPath = listManager.listPath + ".tmp";
                    if (FileOperator.writeText(jsonObject.toString(), tmpPath)) {
                        listManager.log("parseJson write ok json=" + jsonObject.toString());
                        if (FileOperator.moveFile(tmpPath, listManager.listPath)) {
                            // 复制一份到外部存储
                            String extPath = Environment.mExternalStoragePath + "/sogou/gamelist.json";
                            // The copy's result is ignored, so a failed external copy still
                            // publishes the list and returns true.
                            FileOperator.copyFile(listManager.listPath, extPath);
                            // currentList and loaded are set together under GameListHolder.lock,
                            // so code that locks the same object sees both or neither.
                            synchronized (GameListHolder.lock) {
                                GameListHolder.currentList = gameList;
                                GameListHolder.loaded = true;
                                listManager.log("loadGamePackageList reload list to gamekeyboardime");
                                Log.d("game-debug", "loadGamePackageList reload list to gamekeyboardime");
                            }
                            return true;
                        }
                    }
                }
            }
        } catch (JSONException ex) {
        }
        // Reached on a missing "gamelist" key, an unchanged date, a failed write or move, or a
        // JSON error.
        return false;
    }
}
