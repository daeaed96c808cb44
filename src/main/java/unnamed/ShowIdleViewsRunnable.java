package unnamed;

import android.view.View;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

/**
 * Same idle layout as ResetViewsRunnable, except that the tip view stays on screen with a tip
 * and accessibility users hear a cue.
 */
public class ShowIdleViewsRunnable implements Runnable {
                 final VoiceInputViewContainer container; //reference to container

                 public ShowIdleViewsRunnable(VoiceInputViewContainer container) {
                   this.container = container;
                 }

                 @Override
                 public void run() {
                   // The spoken cue is given only when accessibility is on; otherwise the change
                   // is silent.
                   if(AccessUtils.getInstance().isAccessibilityOn()) {
                     AccessUtils.getInstance().speakWord("滴");
                   }

                   VoiceInputViewContainer.getMicButton(this.container).selectDrawable(1, false);
                   VoiceInputViewContainer.getMicButton(this.container).setVisibility(View.VISIBLE);
                   VoiceInputViewContainer.getSpeechOne(this.container).setVisibility(View.VISIBLE);
                   VoiceInputViewContainer.getSpeechTwo(this.container).setVisibility(View.VISIBLE);
                   VoiceInputViewContainer.getSpeechThree(this.container).setVisibility(View.VISIBLE);
                   VoiceInputViewContainer.getSpeechOne(this.container).clearAnimation();
                   VoiceInputViewContainer.getSpeechTwo(this.container).clearAnimation();
                   VoiceInputViewContainer.getSpeechThree(this.container).clearAnimation();
                   VoiceInputViewContainer.getSpinnerView(this.container).setVisibility(View.INVISIBLE);
                   VoiceInputViewContainer.getVolumeView(this.container).setVisibility(View.INVISIBLE);
                   VoiceInputViewContainer.getHintView(this.container).setVisibility(View.INVISIBLE);
                   VoiceInputViewContainer.getErrorView(this.container).setVisibility(View.INVISIBLE);
                   VoiceInputViewContainer.getErrorStateButton(this.container).setVisibility(View.INVISIBLE);
                   VoiceInputViewContainer.getDividerView(this.container).setVisibility(View.INVISIBLE);
                   // With accessibility on, the tip view is GONE rather than INVISIBLE, so it takes
                   // no layout space.
                   if(AccessUtils.getInstance().isAccessibilityOn()) {
                     VoiceInputViewContainer.getTipView(this.container).setVisibility(View.GONE);
                   } else {
                     VoiceInputViewContainer.getTipView(this.container).setVisibility(View.VISIBLE);
                   }

                   // The tip view only shows its tip in this state: its listener is removed and
                   // clicks are disabled.
                   VoiceInputViewContainer.getTipView(this.container).setListener((OnItemClickListener) null);
                   VoiceInputViewContainer.getTipView(this.container).setEnabledState(false);
                   VoiceInputViewContainer.getTipView(this.container).setTextColor(VoiceInputViewContainer.getTextColor(this.container));
                   VoiceInputViewContainer.getSpeechAreaList(this.container).setVisibility(View.INVISIBLE);
                   VoiceInputViewContainer.getFuncView(this.container).setVisibility(View.INVISIBLE);
                   VoiceInputViewContainer.getTitleView(this.container).setTextResId(R.string.voiceinput_speaking);
                   // Tip priority: record mode wins first. Then the offline tip, then the
                   // offline-plus-Wi-Fi notice, and last the plain mode tip. Mode 1 and every
                   // other mode each map to their own tip.
                   if(VoiceInputViewContainer.isRecordMode(this.container)) {
                     if(VoiceInputViewContainer.getMode(this.container) == 1) {
                       VoiceInputViewContainer.getTipView(this.container).setTextResId(R.string.voice_func_tip_speech_area_and_send_mode);
                     } else {
                       VoiceInputViewContainer.getTipView(this.container).setTextResId(R.string.voice_func_tip_speech_area);
                     }
                   } else if(SettingManager.getInstance(VoiceInputViewContainer.getIdleTipContext(this.container)).shouldShowOfflineTip()) {
                     VoiceInputViewContainer.getTipView(this.container).setTextResId(R.string.voice_func_tip_offline_and_speech_area);
                     // Each tip branch resets its own SettingManager flag after picking its tip.
                     // The record-mode and plain-mode branches change no settings.
                     SettingManager.getInstance(VoiceInputViewContainer.getIdleTipResetContext(this.container)).setTipShown(false);
                   } else if(SettingManager.getInstance(VoiceInputViewContainer.getWifiTipContext(this.container)).isOfflineFlag() && Environment.isWifiConnected(VoiceInputViewContainer.getWifiCheckContext(this.container))) {
                     VoiceInputViewContainer.getTipView(this.container).setTextResId(R.string.voice_func_tip_offline);
                     SettingManager.getInstance(VoiceInputViewContainer.getWifiTipResetContext(this.container)).setNoticeShown(false);
                   } else if(VoiceInputViewContainer.getMode(this.container) == 1) {
                     VoiceInputViewContainer.getTipView(this.container).setTextResId(R.string.voice_func_tip_speech_area_and_send_mode);
                   } else {
                     VoiceInputViewContainer.getTipView(this.container).setTextResId(R.string.voice_func_tip_speech_area);
                   }

                   this.container.invalidate();
                 }
            }
