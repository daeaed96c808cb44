/*
 * Listens for primary clip changes while the input method is listening for them. It takes the
 * first clip item's text, cuts it to at most 1000 characters, and then either queues it for the
 * history or hands it to the input method. Queued texts wait in recentTexts until
 * ClipChangeCallback, run after loadClips reads the stored history, takes the oldest one and
 * merges it.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;
import java.util.List;

public class ClipboardWatcher implements ClipboardManager.OnPrimaryClipChangedListener {

    private ClipboardManager clipboard;
    private ClipsLoadCallback callback;
    // 等待写入历史的复制内容
    volatile List<String> recentTexts;

    public ClipboardWatcher(ClipboardManager clipboard) {
        this.clipboard = clipboard;
        recentTexts = new ArrayList<String>();
    }

    @Override
    public void onPrimaryClipChanged() {
        if (SogouIME.getSogouIME() != null &&
                SogouIME.getSogouIME().isClipboardListening()) {
            // 密码类输入框中不记录
            final int[] UI = {
                    18,
                    129,
                    145,
                    225,
            };

            // The text is taken when the input view is hidden, or when the view is shown and the
            // input method's scheme value matches none of the four UI values.
            if (!SogouIME.getSogouIME().isInputViewShown() ||
                    SogouIME.getSogouIME().getXiaomiSchemeHit() != UI[0] &&
                            SogouIME.getSogouIME().getXiaomiSchemeHit() != UI[1] &&
                            SogouIME.getSogouIME().getXiaomiSchemeHit() != UI[2] &&
                            SogouIME.getSogouIME().getXiaomiSchemeHit() != UI[3]) {
                // Any exception while reading the clip is swallowed, which drops that copy.
                try {
                    if (clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0) {
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        if (item != null && item.getText() != null){
                            String text = item.getText().toString();
                            //去除小部分没用的信息
                            if (" ".equals(text) || "".equals(text)) {
                                return;
                            }
                            // Example: a 1500-character copy is kept as its first 1000 characters.
                            if (text.length() > 1000) {
                                text = text.substring(0, 1000);
                            }

                            if (!SogouIME.getSogouIME().isCandidateControllerActive()) {
                                recentTexts.add(text);
                                // Each copy triggers one load, and each load's callback takes the
                                // oldest queued text, so texts are merged oldest first.
                                loadHistory();
                                if (SogouIME.getSogouIME().isInputViewShown()) {
                                    SogouIME.getSogouIME().refreshClipboardPopup();
                                }
                            } else {
                                SogouIME.getSogouIME().sendPendingText(text);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The callback object is created once and reused for every load.
     */
    private void loadHistory() {
        if (callback == null) {
            callback = new ClipChangeCallback(this);
        }
        ClipboardHistory.getInstance().loadClips(callback);
    }
}
