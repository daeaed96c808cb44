/*
 * Maps the container's current volume to a wave level and plays three copies of one wave animation
 * on the three wave images, staggered by a delay that shrinks as the volume rises. Everything
 * after the level calculation is posted to the container's main handler, and the last post
 * schedules the container's volume animation task again, so runs repeat in a loop.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

/**
 * Performs appropriate animations based on observed changes in volume.
 */
public class VolumeAnimationRunner implements Runnable {
    final VoiceInputViewContainer container;

    public VolumeAnimationRunner(VoiceInputViewContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        float minVolume = VoiceInputViewContainer.getMinVolume(this.container);
        float maxVolume = VoiceInputViewContainer.getMaxVolume(this.container);
        float volumeFraction = (VoiceInputViewContainer.getCurrentVolume(this.container) - minVolume) / (maxVolume - minVolume);
        int wavePhases = 6;
        // The truncated level is clamped into 0 to 6: with min 0, max 100 and volume 45, the
        // fraction 0.45 gives 2.7, so level 2.
        int waveLevel = Math.min(Math.max(0, (int) (wavePhases * volumeFraction)), wavePhases);

        // Animations need to be performed at a different level, so create three
        // "copies" of our animation.
        Animation anim1 = AnimationUtils.loadAnimation(
                VoiceInputViewContainer.getFirstWaveAnimContext(this.container),
                R.anim.voice_volume_change
        );
        // Each image gets its own Animation instance from the same resource, so each view's start
        // time is tracked separately.
        Animation anim2 = AnimationUtils.loadAnimation(
                VoiceInputViewContainer.getSecondWaveAnimContext(this.container),
                R.anim.voice_volume_change
        );
        Animation anim3 = AnimationUtils.loadAnimation(
                VoiceInputViewContainer.getThirdWaveAnimContext(this.container),
                R.anim.voice_volume_change
        );

        int waveSpacingMillis = 300;
        // Spacing is 500 - 100 * level but never below 300: levels 0, 1 and 2 give 500, 400 and
        // 300 ms, and every level above 2 also gives 300 ms.
        int accel = 500 - waveLevel * 100;

        if (accel > waveSpacingMillis) {
            waveSpacingMillis = accel;
        }

        int waveDurationMillis = 2 * waveSpacingMillis;

        anim1.setDuration(waveDurationMillis);
        anim2.setDuration(waveDurationMillis);
        anim3.setDuration(waveDurationMillis);

        // The three wave images start their waves one spacing apart, and each wave lasts two
        // spacings.
        VoiceInputViewContainer.getMainHandler(this.container)
                .postDelayed(new StartFirstWaveAnimation(this, anim1), 0);
        VoiceInputViewContainer.getMainHandler(this.container)
                .postDelayed(new StartSecondWaveAnimation(this, anim2), waveSpacingMillis);
        // With a 400 ms spacing the waves run 0 to 800, 400 to 1200 and 800 to 1600 ms, and the
        // next run is posted for 2000 ms, leaving 400 ms with no wave running.
        VoiceInputViewContainer.getMainHandler(this.container)
                .postDelayed(new StartThirdWaveAnimation(this, anim3), waveSpacingMillis * 2);

        // After we're done animating, start watching our animations again.
        VoiceInputViewContainer.getMainHandler(this.container)
                .postDelayed(VoiceInputViewContainer.getVolumeAnimationTask(this.container), waveSpacingMillis * 5);
    }
}
