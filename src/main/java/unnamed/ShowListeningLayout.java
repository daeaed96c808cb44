package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

/**
 * Switches to the listening layout. Only the second waveform and the start button are visible, and
 * the hint animations are cleared.
 */
public class ShowListeningLayout implements Runnable {
    final VoiceInputViewContainer container;

    public ShowListeningLayout(VoiceInputViewContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        VoiceInputViewContainer.getWaveformView(this.container).setVisibility(4);
        VoiceInputViewContainer.getHintImageOne(this.container).setVisibility(4);
        VoiceInputViewContainer.getHintImageTwo(this.container).setVisibility(4);
        VoiceInputViewContainer.getHintImageThree(this.container).setVisibility(4);
        VoiceInputViewContainer.getHintImageOne(this.container).clearAnimation();
        VoiceInputViewContainer.getHintImageTwo(this.container).clearAnimation();
        VoiceInputViewContainer.getHintImageThree(this.container).clearAnimation();
        VoiceInputViewContainer.getSecondWaveformView(this.container).setVisibility(0);
        VoiceInputViewContainer.getStartButton(this.container).setVisibility(0);
        VoiceInputViewContainer.getProgressView(this.container).setVisibility(4);
        VoiceInputViewContainer.getDoneButton(this.container).setVisibility(4);
        VoiceInputViewContainer.getThirdWaveformView(this.container).setVisibility(4);
        VoiceInputViewContainer.getHintLabelView(this.container).setVisibility(4);
        VoiceInputViewContainer.getTipView(this.container).setVisibility(4);
        VoiceInputViewContainer.getCancelButton(this.container).setVisibility(4);
        VoiceInputViewContainer.getRetryButton(this.container).setVisibility(4);
        // Resets the background of the second progress view to the first ringtone frame, although
        // this runnable does not change that view's visibility.
        VoiceInputViewContainer.getProgressViewTwo(this.container).setBackgroundDrawable(this.container.getResources().getDrawable(R.drawable.voice_ringtone1));
        VoiceInputViewContainer.getStartButton(this.container).setDrawable(this.container.getResources().getDrawable(R.drawable.btn_speak));
        this.container.invalidate();
    }
}
