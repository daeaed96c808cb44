package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

/**
 * Puts the panel back into its idle layout. The mic and the three ripples are shown with their
 * animations cleared, and every status, tip, error, speech area and function view is hidden.
 */
public class ResetViewsRunnable implements Runnable {
                 final VoiceInputViewContainer recognItion;

                 public ResetViewsRunnable(VoiceInputViewContainer container) {
                   this.recognItion = container;
                 }

                 @Override
                 public void run() {
                   // Mic state 1 goes with the visible ripples; ShowIdleViewsRunnable uses the
                   // same state for its idle layout.
                   VoiceInputViewContainer.getMicButton(this.recognItion).selectDrawable(1, false);
      VoiceInputViewContainer.getMicButton(this.recognItion).setVisibility(View.VISIBLE);
      VoiceInputViewContainer.getSpeechOne(this.recognItion).setVisibility(View.VISIBLE);
      VoiceInputViewContainer.getSpeechTwo(this.recognItion).setVisibility(View.VISIBLE);
      VoiceInputViewContainer.getSpeechThree(this.recognItion).setVisibility(View.VISIBLE);
      VoiceInputViewContainer.getSpeechOne(this.recognItion).clearAnimation();
      VoiceInputViewContainer.getSpeechTwo(this.recognItion).clearAnimation();
      VoiceInputViewContainer.getSpeechThree(this.recognItion).clearAnimation();
      VoiceInputViewContainer.getSpinnerView(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getVolumeView(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getHintView(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getErrorView(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getErrorStateButton(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getDividerView(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getTipView(this.recognItion).setVisibility(View.INVISIBLE);
      // The hidden tip view loses its listener, so no handler from an earlier state stays
      // attached.
      VoiceInputViewContainer.getTipView(this.recognItion).setListener((OnItemClickListener) null);
      VoiceInputViewContainer.getSpeechAreaList(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getFuncView(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getTitleView(this.recognItion).setTextResId(R.string.voiceinput_speaking);
      // One redraw after all the visibility changes.
      this.recognItion.invalidate();
                }
            }
