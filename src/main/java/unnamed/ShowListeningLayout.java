/*
 * Puts the voice panel into its listening look: the circle, wave images, error views, divider,
 * hints, speech area list and function view are hidden, the progress view's background is reset to
 * the first ringtone frame, and the start button gets the btn_speak drawable. The container is
 * invalidated last so the changes are drawn. Unlike ShowIdleLayout it checks neither offline
 * availability nor any setting, so each run leaves the same views visible.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

/**
 * Switches to the listening layout. Only the second circle and the start button are visible, and
 * the wave animations are cleared.
 */
public class ShowListeningLayout implements Runnable {
    final VoiceInputViewContainer container;

    public ShowListeningLayout(VoiceInputViewContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        VoiceInputViewContainer.getCircleView(this.container).setVisibility(View.INVISIBLE);
        VoiceInputViewContainer.getFirstWaveImage(this.container).setVisibility(View.INVISIBLE);
        VoiceInputViewContainer.getSecondWaveImage(this.container).setVisibility(View.INVISIBLE);
        VoiceInputViewContainer.getThirdWaveImage(this.container).setVisibility(View.INVISIBLE);
        // The wave images are hidden first and their animations then cleared, the same order
        // ShowIdleLayout uses.
        VoiceInputViewContainer.getFirstWaveImage(this.container).clearAnimation();
        VoiceInputViewContainer.getSecondWaveImage(this.container).clearAnimation();
        VoiceInputViewContainer.getThirdWaveImage(this.container).clearAnimation();
        VoiceInputViewContainer.getSecondCircleView(this.container).setVisibility(View.VISIBLE);
        VoiceInputViewContainer.getStartButton(this.container).setVisibility(View.VISIBLE);
        VoiceInputViewContainer.getErrorStateView(this.container).setVisibility(View.INVISIBLE);
        VoiceInputViewContainer.getErrorButton(this.container).setVisibility(View.INVISIBLE);
        VoiceInputViewContainer.getDividerLine(this.container).setVisibility(View.INVISIBLE);
        VoiceInputViewContainer.getHintLabelView(this.container).setVisibility(View.INVISIBLE);
        VoiceInputViewContainer.getHintView(this.container).setVisibility(View.INVISIBLE);
        // Both the speech area list and the function view are hidden here, whereas ShowIdleLayout
        // always shows exactly one of them.
        VoiceInputViewContainer.getSpeechAreaListView(this.container).setVisibility(View.INVISIBLE);
        VoiceInputViewContainer.getVoiceInputFuncView(this.container).setVisibility(View.INVISIBLE);
        // Resets the background of the second circle, made visible above, to the first ringtone
        // frame.
        VoiceInputViewContainer.getProgressViewTwo(this.container).setBackgroundDrawable(this.container.getResources().getDrawable(R.drawable.voice_ringtone1));
        VoiceInputViewContainer.getStartButton(this.container).setDrawable(this.container.getResources().getDrawable(R.drawable.btn_speak));
        this.container.invalidate();
    }
}
