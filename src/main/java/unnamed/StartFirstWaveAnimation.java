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
        // Runs on the main handler and skips silently when the first hint image is null.
        if (VoiceInputViewContainer.getHintImageOne(this.outer.container) != null) {
            VoiceInputViewContainer.getHintImageOne(this.outer.container).startAnimation(this.anim);
        }
    }
}
