/*
 * Resets the voice panel to its idle state: the circles, wave images, progress view and hint label
 * are hidden and the wave animations cleared, then one of two layouts is shown. When offline use
 * is unavailable, the error state view, error button and divider appear in place of the start
 * button; otherwise the start button appears with the speak drawable. A second, independent check
 * on the confusing-sound setting then picks between the speech area list and the function view.
 * The container is invalidated last so the new visibilities are drawn.
 */
package unnamed;

import android.view.View;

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
        // These first steps are shared by both branches and match the start of
        // ShowListeningLayout, except that the second circle is hidden here rather than shown.
        VoiceInputViewContainer.getCircleView(this.container).setVisibility(View.INVISIBLE);
        VoiceInputViewContainer.getFirstWaveImage(this.container).setVisibility(View.INVISIBLE);
        VoiceInputViewContainer.getSecondWaveImage(this.container).setVisibility(View.INVISIBLE);
        VoiceInputViewContainer.getThirdWaveImage(this.container).setVisibility(View.INVISIBLE);
        // Clears the wave animations that the volume runners start on the wave images.
        VoiceInputViewContainer.getFirstWaveImage(this.container).clearAnimation();
        VoiceInputViewContainer.getSecondWaveImage(this.container).clearAnimation();
        VoiceInputViewContainer.getThirdWaveImage(this.container).clearAnimation();
        VoiceInputViewContainer.getSecondCircleView(this.container).setVisibility(View.INVISIBLE);
        VoiceInputViewContainer.getProgressViewTwo(this.container).setVisibility(View.INVISIBLE);
        VoiceInputViewContainer.getHintLabelView(this.container).setVisibility(View.INVISIBLE);

        // Without offline availability this shows the error state. The error button gets the
        // container's listener, and the error view count goes up.
        if (!VoiceInputViewContainer.isOfflineAvailable(this.container)) {
            VoiceInputViewContainer.getStartButton(this.container).setVisibility(View.INVISIBLE);
            VoiceInputViewContainer.getHintView(this.container).setVisibility(View.INVISIBLE);
            VoiceInputViewContainer.getErrorStateView(this.container).setVisibility(View.VISIBLE);
            // Error mode puts voice_state_error behind the error state view and btn_voice_speak on
            // the error button, so the button looks different from the normal start button.
            VoiceInputViewContainer.getErrorStateView(this.container).setBackgroundDrawable(this.container.getResources().getDrawable(R.drawable.voice_state_error));
            VoiceInputViewContainer.getErrorButton(this.container).setVisibility(View.VISIBLE);
            VoiceInputViewContainer.getErrorButton(this.container)
                    .setListener(VoiceInputViewContainer.getErrorButtonListener(this.container));
            VoiceInputViewContainer.getErrorButton(this.container).setDrawable(this.container.getResources().getDrawable(R.drawable.btn_voice_speak));
            VoiceInputViewContainer.getDividerLine(this.container).setVisibility(View.VISIBLE);

            // The counter lives on the shared StatisticsData instance and goes up once per run of
            // this branch, so posting this task again while in error mode counts again.
            StatisticsData.getInstance(VoiceInputViewContainer.getErrorViewStatsContext(this.container)).voiceErrorViewShowTimes++;
        }
        else {
            // The error button's listener is cleared here, so a tap on it reports to no one.
            VoiceInputViewContainer.getHintView(this.container).setVisibility(View.INVISIBLE);
            // The start button gets btn_speak, the same drawable ShowListeningLayout sets.
            VoiceInputViewContainer.getStartButton(this.container).setVisibility(View.VISIBLE);
            VoiceInputViewContainer.getStartButton(this.container).setDrawable(this.container.getResources().getDrawable(R.drawable.btn_speak));
            VoiceInputViewContainer.getErrorStateView(this.container).setVisibility(View.INVISIBLE);
            VoiceInputViewContainer.getErrorButton(this.container).setVisibility(View.INVISIBLE);
            VoiceInputViewContainer.getErrorButton(this.container).setListener(null);
            VoiceInputViewContainer.getDividerLine(this.container).setVisibility(View.INVISIBLE);
        }

        // This runs after the branch above, so its divider visibility overrides the one set
        // there.
        if (SettingManager.getInstance(VoiceInputViewContainer.getConfusingSoundContext(this.container)).isConfusingSound()) {
            // With the confusing-sound setting on, the divider ends hidden in both offline cases;
            // with it off, it ends visible in both.
            VoiceInputViewContainer.getSpeechAreaListView(this.container).setVisibility(View.INVISIBLE);
            VoiceInputViewContainer.getVoiceInputFuncView(this.container).setVisibility(View.VISIBLE);
            VoiceInputViewContainer.getDividerLine(this.container).setVisibility(View.INVISIBLE);
        }
        else {
            VoiceInputViewContainer.getSpeechAreaListView(this.container).setVisibility(View.VISIBLE);
            VoiceInputViewContainer.getVoiceInputFuncView(this.container).setVisibility(View.INVISIBLE);
            VoiceInputViewContainer.getDividerLine(this.container).setVisibility(View.VISIBLE);
        }

        this.container.invalidate();
    }
}
