package unnamed;

import android.view.animation.Animation;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

class StartThirdWaveAnimation implements Runnable {
    final VolumeAnimationRunner outer;
    final Animation anim;

    StartThirdWaveAnimation(VolumeAnimationRunner outer, Animation animation) {
        this.outer = outer;
        this.anim = animation;
    }

    @Override
    public void run() {
        // Runs on the main handler and skips silently when the third wave image is null.
        if (VoiceInputViewContainer.getThirdWaveImage(this.outer.container) != null) {
            VoiceInputViewContainer.getThirdWaveImage(this.outer.container).startAnimation(this.anim);
        }
    }
}
