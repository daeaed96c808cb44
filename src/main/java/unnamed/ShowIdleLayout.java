package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

/**
 * Initializes the layout with the buttons to start or retry voice input.
 */
public class ShowIdleLayout implements Runnable {
    final VoiceInputViewContainer container;

    public ShowIdleLayout(VoiceInputViewContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so hidden views keep their layout space.
        VoiceInputViewContainer.getWaveformView(this.container).setVisibility(4);
        VoiceInputViewContainer.getHintImageOne(this.container).setVisibility(4);
        VoiceInputViewContainer.getHintImageTwo(this.container).setVisibility(4);
        VoiceInputViewContainer.getHintImageThree(this.container).setVisibility(4);
        // Clears the wave animations that the volume runners start on the hint images.
        VoiceInputViewContainer.getHintImageOne(this.container).clearAnimation();
        VoiceInputViewContainer.getHintImageTwo(this.container).clearAnimation();
        VoiceInputViewContainer.getHintImageThree(this.container).clearAnimation();
        VoiceInputViewContainer.getSecondWaveformView(this.container).setVisibility(4);
        VoiceInputViewContainer.getProgressViewTwo(this.container).setVisibility(4);
        VoiceInputViewContainer.getHintLabelView(this.container).setVisibility(4);

        // Without offline availability this shows the error state. The done button gets the
        // container's listener, and the error view count goes up.
        if (!VoiceInputViewContainer.isOfflineAvailable(this.container)) {
            VoiceInputViewContainer.getStartButton(this.container).setVisibility(4);
            VoiceInputViewContainer.getTipView(this.container).setVisibility(4);
            VoiceInputViewContainer.getProgressView(this.container).setVisibility(0);
            VoiceInputViewContainer.getProgressView(this.container).setBackgroundDrawable(this.container.getResources().getDrawable(R.drawable.voice_state_error));
            VoiceInputViewContainer.getDoneButton(this.container).setVisibility(0);
            VoiceInputViewContainer.getDoneButton(this.container)
                    .setListener(VoiceInputViewContainer.getListenerCallback(this.container));
            VoiceInputViewContainer.getDoneButton(this.container).setDrawable(this.container.getResources().getDrawable(R.drawable.btn_voice_speak));
            VoiceInputViewContainer.getThirdWaveformView(this.container).setVisibility(0);

            StatisticsData.getInstance(VoiceInputViewContainer.getAppContextSix(this.container)).voiceErrorViewShowTimes++;
        }
        else {
            // The done button's listener is cleared here, so a tap on it reports to no one.
            VoiceInputViewContainer.getTipView(this.container).setVisibility(4);
            VoiceInputViewContainer.getStartButton(this.container).setVisibility(0);
            VoiceInputViewContainer.getStartButton(this.container).setDrawable(this.container.getResources().getDrawable(R.drawable.btn_speak));
            VoiceInputViewContainer.getProgressView(this.container).setVisibility(4);
            VoiceInputViewContainer.getDoneButton(this.container).setVisibility(4);
            VoiceInputViewContainer.getDoneButton(this.container).setListener(null);
            VoiceInputViewContainer.getThirdWaveformView(this.container).setVisibility(4);
        }

        // This runs after the branch above, so its third waveform visibility overrides the one set
        // there.
        if (SettingManager.getInstance(VoiceInputViewContainer.getAppContextSeven(this.container)).isFlagAL()) {
            VoiceInputViewContainer.getCancelButton(this.container).setVisibility(4);
            VoiceInputViewContainer.getRetryButton(this.container).setVisibility(0);
            VoiceInputViewContainer.getThirdWaveformView(this.container).setVisibility(4);
        }
        else {
            VoiceInputViewContainer.getCancelButton(this.container).setVisibility(0);
            VoiceInputViewContainer.getRetryButton(this.container).setVisibility(4);
            VoiceInputViewContainer.getThirdWaveformView(this.container).setVisibility(0);
        }

        this.container.invalidate();
    }
}
