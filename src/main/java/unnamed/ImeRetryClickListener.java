/*
 * Click listener that dismisses the voice result popup on every click, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class ImeRetryClickListener implements View.OnClickListener {

    final SogouIME ime;

    public ImeRetryClickListener(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onClick(View view) {
        SogouIME.dismissVoiceResultPopup(ime);
    }
}
