/*
 * Treats the selected candidate index as an input-mode choice. It first resets the input type and
 * the single filter, records a commit key of 0 and closes the candidate popup, then applies one of
 * four modes and bumps that mode's counter in StatisticsData. Last it refreshes composingState
 * from the current candidates and the float candidate page and page count. The selection is never
 * reported as handled, and the other callbacks do nothing.
 */
package unnamed;

import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class ModeSwitchHandler implements CandidateBuilder {

    final SogouIME ime;

    public ModeSwitchHandler(SogouIME ime) {
        this.ime = ime;
    }

    // Switches the input mode chosen from the candidate list
    @Override
    public boolean onCandidateSelected(int mode, CharSequence text, int x, int y, String inputSevenMode) {
        // Called with false for every mode; mode 1 calls it again with true below.
        SogouIME.restoreInputType(this.ime, false);
        SogouIME.associationPopup(this.ime).setmIsSingleFilterOn(false);
        this.ime.recordCommitKey(0, inputSevenMode);
        this.ime.dismissCandidatePopup();
        // Modes 0, 2 and 3 differ only in the listener value passed (2, 1, -1), the trace string
        // and the counter; each sends -221 to the engine, then shows the result and the sub panel.
        // Mode 1 instead restores the input type with true and refreshes the candidate state. Any
        // other index skips the switch, but the steps before it and the final update still run.
        switch (mode) {
            case 0:
                this.ime.setCandidateViewListener2(2);
                SogouIME.engine(this.ime).handleInput(-221, 0, 0);
                SogouIME.showEngineResult(this.ime);
                SogouIME.candidateSubPanel(this.ime);
                this.ime.logTrace(this.ime.getResources().getString(R.string.user_input_sf_cn));
                StatisticsData.getInstance(this.ime.getApplicationContext()).firstModeSwitchCount++;
                break;
            case 1:
                this.ime.setCandidateViewListener2(2);
                SogouIME.restoreInputType(this.ime, true);
                this.ime.refreshCandidatesState();
                this.ime.logTrace(this.ime.getResources().getString(R.string.user_input_sf_stroke));
                StatisticsData.getInstance(this.ime.getApplicationContext()).secondModeSwitchCount++;
                break;
            case 2:
                this.ime.setCandidateViewListener2(1);
                SogouIME.engine(this.ime).handleInput(-221, 0, 0);
                SogouIME.showEngineResult(this.ime);
                SogouIME.candidateSubPanel(this.ime);
                this.ime.logTrace(this.ime.getResources().getString(R.string.user_input_sf_en));
                StatisticsData.getInstance(this.ime.getApplicationContext()).thirdModeSwitchCount++;
                break;
            case 3:
                this.ime.setCandidateViewListener2(-1);
                SogouIME.engine(this.ime).handleInput(-221, 0, 0);
                SogouIME.showEngineResult(this.ime);
                SogouIME.candidateSubPanel(this.ime);
                this.ime.logTrace(this.ime.getResources().getString(R.string.user_input_sf_digit));
                StatisticsData.getInstance(this.ime.getApplicationContext()).fourthModeSwitchCount++;
                break;
        }
        // Runs after every mode, including an unknown index.
        SogouIME.composingState(this.ime).update(SogouIME.candidates(this.ime), SogouIME.floatCandManager(this.ime).getCurrentPage(), SogouIME.floatCandManager(this.ime).getPageCount(), SogouIME.sdkVersionCache(this.ime));
        return false;
    }

    @Override
    public boolean onCandidatePressed(int index, CharSequence text) {
        return false;
    }

    @Override
    public boolean onCandidateKeySelected(int index, CharSequence text) {
        return false;
    }

    @Override
    public boolean onCandidateAction(int index, CharSequence text, int x, int y, int flag, String input) {
        return false;
    }
}
