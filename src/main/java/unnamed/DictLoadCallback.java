/*
 * Core-job callback that packs the result code and output bytes into a Bundle under "ret" and
 * "outBuf". It sends the Bundle as message 10 through the DictManager's handler.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

class DictLoadCallback implements DataCallback {
    final DictLoadHandler handler;

    DictLoadCallback(DictLoadHandler dictLoadHandler) {
        handler = dictLoadHandler;
    }

    @Override
    public void onResult(int ret, byte[] outBuf, Context aDv) {
        Bundle b=new Bundle();
        b.putInt("ret", ret);
        b.putByteArray("outBuf", outBuf);
        Message m = handler.owner.handler.obtainMessage(10);
        m.setData(b);
        handler.owner.handler.sendMessage(m);
    }
}
