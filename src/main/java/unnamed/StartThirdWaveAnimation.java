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
        // Runs on the main handler and skips silently when the third hint image is null.
        if (VoiceInputViewContainer.getHintImageThree(this.outer.container) != null) {
            VoiceInputViewContainer.getHintImageThree(this.outer.container).startAnimation(this.anim);
        }
    }
}
