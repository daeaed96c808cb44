package unnamed;

import android.view.animation.Animation;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

class StartSecondWaveAnimation implements Runnable {
    final VolumeAnimationRunner outer;
    final Animation anim;

    StartSecondWaveAnimation(VolumeAnimationRunner outer, Animation animation) {
        this.outer = outer;
        this.anim = animation;
    }

    @Override
    public void run() {
        // Runs on the main handler and skips silently when the second wave image is null.
        if (VoiceInputViewContainer.getSecondWaveImage(this.outer.container) != null) {
            VoiceInputViewContainer.getSecondWaveImage(this.outer.container).startAnimation(this.anim);
        }
    }
}
