package com.sohu.inputmethod.voiceinput;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With no recognition service reachable, starting voice input ends in the error state (3). */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputErrorStateTest {
    @Test
    public void startWithoutRecognizerShowsErrorState() throws Exception {
        VoiceInputViewContainer view = new VoiceInputViewContainer(RuntimeEnvironment.getApplication());
        view.setData(1080, 1000, 0);
        view.handleStartAction();
        // The recognizer's session thread reports its error; the error view is then posted to the main thread.
        for (int i = 0; i < 200 && unnamed.VoiceStatsReporter.getInstance().errorCode != unnamed.NetworkTask.ERROR_NO_SERVICE; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(unnamed.NetworkTask.ERROR_NO_SERVICE, unnamed.VoiceStatsReporter.getInstance().errorCode);
        assertEquals(3, view.getVoiceInputState());
        view.release();
    }
}
