package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * The token dialog's input: submit takes what was typed as the token and has the handler copy it
 * (104), or show the error (103) when nothing was typed.
 */
public class TokenManager {
    public final EditText input;
    public String token;
    private final Handler handler;

    public TokenManager(EditText input, Handler handler) {
        this.input = input;
        this.handler = handler;
    }

    public void submit() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            handler.sendEmptyMessage(103);
            return;
        }
        token = text;
        handler.sendEmptyMessage(104);
    }

    public void clearInput() {
        input.setText("");
    }
}
