/*
 * Data callback that hands a downloaded category payload to the IME's handler as message 169, with
 * the bytes decoded as a string under the key "category_json".
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class CategoryJsonCallback implements DataCallback {

    final SogouIME ime;

    public CategoryJsonCallback(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onResult(int responseCode, byte[] data, Context context) {
        // Null or empty data posts nothing, so message 169 from here always carries content; the
        // response code is not checked.
        if (data != null && data.length > 0) {
            Message msg = SogouIME.handler(ime).obtainMessage(169);
            Bundle bundle = new Bundle();
            bundle.putString("category_json", new String(data));
            msg.setData(bundle);
            SogouIME.handler(ime).sendMessage(msg);
        }
    }
}
