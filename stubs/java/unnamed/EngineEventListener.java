// Stand-in for the speech recognition SDK's listener interface (outside code): the members the app calls.
package unnamed;

import android.os.Bundle;

import java.util.List;

public interface EngineEventListener {
    void onStart(Bundle bundle);

    void onPrepared();

    void onVolume(float volume);

    void onResult(List<List<String>> results);

    void onError(int errorCode);

    void onAudioData(short[] samples);

    void onStop();

    void onPartialResult(List<List<String>> results);

    void onEnd(int code);

    /** Events without their own callback (11: no network) reach the listener as errors. */
    default void onEvent(int code) {
        onError(code);
    }
}
