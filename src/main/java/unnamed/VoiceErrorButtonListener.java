/*
 * Reacts to a click on an item by posting an idle update, replacing the container's stored
 * ErrorDialog with a new one shown with argument 1, and counting the click in StatisticsData. The
 * item and position arguments are ignored.
 */
package unnamed;

import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

public class VoiceErrorButtonListener implements OnItemClickListener {
    final VoiceInputViewContainer container;

    public VoiceErrorButtonListener(VoiceInputViewContainer container) {
        this.container = container;
    }

    @Override
    public void onItemClick(BaseTouchView item, int position) {
        this.container.postIdleUpdate();

        ErrorDialog errorDialog = 
                new ErrorDialog(VoiceInputViewContainer.getErrorDialogContext(this.container));
        VoiceInputViewContainer.setErrorDialog(this.container, errorDialog);
        VoiceInputViewContainer.getErrorDialog(this.container).show(1);

        StatisticsData.getInstance(VoiceInputViewContainer.getErrorClickStatsContext(this.container)).voiceErrorButtonClickTimes++;
    }
}
