package unnamed;

import android.view.animation.Animation;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

class StartFirstWaveAnimation implements Runnable {
    final VolumeAnimationRunner outer;
    final Animation anim;

    StartFirstWaveAnimation(VolumeAnimationRunner outer, Animation animation) {
        this.outer = outer;
        this.anim = animation;
    }

    @Override
    public void run() {
        // Runs on the main handler and skips silently when the first wave image is null.
        if (VoiceInputViewContainer.getFirstWaveImage(this.outer.container) != null) {
            VoiceInputViewContainer.getFirstWaveImage(this.outer.container).startAnimation(this.anim);
        }
    }
}
