/*
 * Forwards handwriting results to the ime's handler. Ready bitmaps go out as message 135 with the
 * array in obj, and a cleared canvas as message 133 with no payload.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class HandwriteResultCallback implements HandwriteResultListener {

    final SogouIME ime;

    public HandwriteResultCallback(SogouIME ime){
        this.ime = ime;
    }

    @Override
    public void onBitmapsReady(Bitmap[] bitmap) {
      Message msg = Message.obtain(SogouIME.getHandler(ime), 135);
      msg.obj = bitmap;
      SogouIME.getHandler(ime).sendMessage(msg);
    }

    @Override
    public void onBitmapsCleared() {
      Message msg = Message.obtain(SogouIME.getHandler(ime), 133);
      SogouIME.getHandler(ime).sendMessage(msg);
    }
}
