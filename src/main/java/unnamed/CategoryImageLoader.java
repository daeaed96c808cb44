/*
 * Loads category images for card templates from the internal template store. The file path joins
 * the store path, "category/", the text option from SettingManager and the requested name, and the
 * decoded Bitmap goes straight to the callback on the calling thread. The host's other operations
 * do nothing or return null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

class CategoryImageLoader implements CardTemplateHost {
    final CategoryPanel owner;

    CategoryImageLoader(CategoryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void loadResource(String url, Callback callback) {
        // A null url returns without ever invoking the callback.
        if (url == null) {
            return;
        }
        String path = Environment.FLX_INTERNAL_TEMPLATE_STORE_PATH
                + "category/"
                + SettingManager.getInstance(owner.context).getTextOptionD()
                + "/" + url;
        // decodeFile returns null for a missing or undecodable file, and that reaches the callback
        // as (null, false).
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (callback != null) {
            callback.onResult(bitmap, bitmap != null);
        }
    }

    @Override
    public void fetchData(String url, Callback callback) {
    }

    @Override
    public void onEvent(String url, FocusListener listener) {
    }

    @Override
    public Object getValue(String url) {
        return null;
    }

    @Override
    public BaseActionHandler getActionHandler() {
        return null;
    }
}
