package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class InputBufferCallback implements DataCallback {

    final SogouIME ime;
    final String text;
    final int length;
    final DataCallback next;

    public InputBufferCallback(SogouIME ime, String text, int length, DataCallback next) {
        this.ime = ime;
        this.text = text;
        this.length = length;
        this.next = next;
    }

    @Override
    public void onResult(int status, byte[] data, Context context) {
        // Status -1 prepends the text to the shared input buffer and adds length to inputBufferLength; any
        // other status goes to next, if set.
        switch (status) {
            case -1:
                SogouIME.inputBuffer.insert(0, text);
                SogouIME.inputBufferLength += length;
                break;
            default:
                if (next != null) {
                    next.onResult(status, data, context);
                }
                break;
        }
    }
}
