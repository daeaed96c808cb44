/*
 * Puts the voice panel into its processing layout in a single pass on whatever thread runs it, and
 * ends with a redraw.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

/**
 * Recording layout: the mic and ripples are hidden with their animations stopped, and the
 * spinner and volume meter are shown. Everything else is hidden.
 */
public class ShowRecordingViewsRunnable implements Runnable {
                 /**
                  * The container whose child views are read through its static getters on every
                  * run.
                  */
                 final VoiceInputViewContainer recognItion;

                 public ShowRecordingViewsRunnable(VoiceInputViewContainer container) {
                   this.recognItion = container;
                 }

                 @Override
                 public void run() {
      // INVISIBLE rather than GONE keeps each view's layout space, so the panel's size stays fixed
      // between layouts.
      VoiceInputViewContainer.getMicButton(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getSpeechOne(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getSpeechTwo(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getSpeechThree(this.recognItion).setVisibility(View.INVISIBLE);
      // Clearing the animations stops the ripples, which would otherwise keep animating while
      // hidden.
      VoiceInputViewContainer.getSpeechOne(this.recognItion).clearAnimation();
      VoiceInputViewContainer.getSpeechTwo(this.recognItion).clearAnimation();
      VoiceInputViewContainer.getSpeechThree(this.recognItion).clearAnimation();
      VoiceInputViewContainer.getSpinnerView(this.recognItion).setVisibility(View.VISIBLE);
      // Unlike the hint and speaking layouts, this one makes the volume meter visible.
      VoiceInputViewContainer.getVolumeView(this.recognItion).setVisibility(View.VISIBLE);
      VoiceInputViewContainer.getHintView(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getErrorView(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getErrorStateButton(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getDividerView(this.recognItion).setVisibility(View.INVISIBLE);
      // The tip view is hidden, but its listener is left in place.
      VoiceInputViewContainer.getTipView(this.recognItion).setVisibility(View.INVISIBLE);
      // Unlike the idle, speaking and hint layouts, this one leaves the speech area list's
      // visibility untouched.
      VoiceInputViewContainer.getFuncView(this.recognItion).setVisibility(View.INVISIBLE);
      // The processing title sets this layout apart from the recognizing title used by the hint
      // and speaking layouts.
      VoiceInputViewContainer.getTitleView(this.recognItion).setTextResId(R.string.voiceinput_processing);
      // This is the same volume background resource as the hint and speaking layouts use, applied
      // while the meter is visible.
      VoiceInputViewContainer.getVolumeView(this.recognItion).setBackgroundDrawable(this.recognItion.getResources().getDrawable(2131232060));
      // invalidate asks the container to redraw after every view change is in place.
      this.recognItion.invalidate();
                }
            }
