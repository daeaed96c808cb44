/*
 * Puts the voice panel into its speaking layout in a single pass on whatever thread runs it, then
 * redraws.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

/**
 * Gives the same layout as ShowHintViewsRunnable line for line. The spinner is shown and the
 * volume meter is hidden.
 */
public class ShowSpeakingViewsRunnable implements Runnable {
                 /**
                  * The container whose child views are read through its static getters on every
                  * run.
                  */
                 final VoiceInputViewContainer recognItion;

                 public ShowSpeakingViewsRunnable(VoiceInputViewContainer container) {
                   this.recognItion = container;
                 }

                 @Override
                 public void run() {
                   // INVISIBLE rather than GONE keeps each view's layout space, so switching
                   // layouts does not resize the panel.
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
      // The volume meter stays hidden here, though its background is still set below.
      VoiceInputViewContainer.getVolumeView(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getHintView(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getErrorView(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getErrorStateButton(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getDividerView(this.recognItion).setVisibility(View.INVISIBLE);
      // The tip view is hidden, but its listener is kept, unlike in the reset and idle layouts.
      VoiceInputViewContainer.getTipView(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getSpeechAreaList(this.recognItion).setVisibility(View.INVISIBLE);
      VoiceInputViewContainer.getFuncView(this.recognItion).setVisibility(View.INVISIBLE);
      // This title differs from the recording one and matches the hint layout.
      VoiceInputViewContainer.getTitleView(this.recognItion).setTextResId(R.string.voiceinput_recognizing);
      // This is the same background resource that the hint and recording layouts set.
      VoiceInputViewContainer.getVolumeView(this.recognItion).setBackgroundDrawable(this.recognItion.getResources().getDrawable(2131232060));
      // invalidate asks the container to redraw after every view change is in place.
      this.recognItion.invalidate();
                 }
            }
