/*
 * Receives correction suggestions and shows the third entry when it is valid. It shows the entry
 * at once, or defers it as message 158 on the IME's handler when an above-keyboard popup exists
 * and the IME is composing.
 */
package unnamed;

import android.os.Message;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;

public class SuggestionDispatcher implements InputSession {

    final SogouIME ime;

    public SuggestionDispatcher(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onSuggestions(ArrayList<TextCorrection> correctionTexts) {
        // Lists with fewer than three entries are ignored, because only the entry at index 2 is
        // used.
        if (correctionTexts == null || correctionTexts.size() < 3) {
            return;
        }
        TextCorrection correctionText = correctionTexts.get(2);
        if (correctionText != null && correctionText.isValid()) {
            if (SogouIME.getAboveKeyboardPopup(ime) != null && ime.hasComposingState()) {
                // 延迟500ms再交给主线程处理纠错词条
                Message msg = SogouIME.getHandler(ime).obtainMessage();
                msg.what = 158;
                msg.obj = correctionText;
                SogouIME.getHandler(ime).sendMessageDelayed(msg, 500);
            } else {
                SogouIME.showCorrectionPopup(ime, correctionText);
            }
        }
    }

}
