/*
 * Wraps an optional delegate CandidateBuilder. A selection first deactivates the settings holder,
 * then forwards to the delegate, and shows candidate popups when the delegate handled it and the
 * chosen text is not found in the handwritingStatusIconIds string. Press and key selection only
 * forward, and each returns false when there is no delegate.
 */
package unnamed;

import android.text.TextUtils;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class DelegatingInputHandler implements CandidateBuilder {

    final SogouIME ime;

    private CandidateBuilder delegate;

    @Override
    public boolean onCandidateSelected(int index, CharSequence text, int x, int y, String input) {
        if (SogouIME.getSettingsHolder(this.ime) != null) {
            SogouIME.getSettingsHolder(this.ime).setActive(false);
        }
        boolean handled = false;
        if (this.delegate != null) {
            handled = this.delegate.onCandidateSelected(index, text, x, y, input);
        }
        // The string is loaded from resources only when none is stored yet.
        if (SogouIME.handwritingStatusIconIds(this.ime) == null) {
            SogouIME.setHandwritingStatus(this.ime, this.ime.getResources().getString(2131233498));
        }
        // This is a substring test on the stored string; empty text or an empty stored string
        // counts as not contained, so a handled selection then shows popups.
        boolean contained = !TextUtils.isEmpty(text) && !TextUtils.isEmpty(SogouIME.handwritingStatusIconIds(this.ime)) && SogouIME.handwritingStatusIconIds(this.ime).contains(text);
        if (handled && !contained) {
            SogouIME.showCandidatePopups(this.ime);
        }
        return handled;
    }

    public DelegatingInputHandler(SogouIME ime) {
        this.ime = ime;
        this.delegate = null;
    }

    public void setDelegate(CandidateBuilder builder) {
        this.delegate = builder;
    }

    @Override
    public boolean onCandidatePressed(int index, CharSequence text) {
        return this.delegate != null && this.delegate.onCandidatePressed(index, text);
    }

    @Override
    public boolean onCandidateKeySelected(int index, CharSequence text) {
        return this.delegate != null && this.delegate.onCandidateKeySelected(index, text);
    }

    @Override
    public boolean onCandidateAction(int index, CharSequence text, int x, int y, int flag, String input) {
        return false;
    }
}
