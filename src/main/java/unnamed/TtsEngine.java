package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads words aloud for accessibility through the system's text-to-speech engine.
 */
class TtsEngine {
    private final TextToSpeech tts;
    private TtsCallback callback;
    private boolean ready;
    private int utterances;

    TtsEngine(Context context) {
        tts = new TextToSpeech(context, status -> {
            ready = status == TextToSpeech.SUCCESS;
            if (callback != null) {
                callback.onTtsInitialized(ready);
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                if (callback != null) {
                    callback.onUtteranceCompleted(utteranceId, true);
                }
            }

            @Override
            public void onError(String utteranceId) {
                if (callback != null) {
                    callback.onUtteranceCompleted(utteranceId, false);
                }
            }
        });
    }

    void setCallback(TtsCallback callback) {
        this.callback = callback;
    }

    boolean isReady() {
        return ready;
    }

    /**
     * Speaks the text, flushing what is queued when queueMode is TextToSpeech.QUEUE_FLUSH (0).
     */
    void speak(String text, float pitch, float rate, HashMap<String, String> params, int queueMode, float volume) {
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> e : params.entrySet()) {
            extras.putString(e.getKey(), e.getValue());
        }
        extras.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
        tts.setPitch(pitch);
        tts.setSpeechRate(rate);
        tts.speak(text, queueMode == TextToSpeech.QUEUE_FLUSH ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD,
                extras, "word" + (++utterances));
    }

    void shutdown() {
        ready = false;
        tts.shutdown();
    }
}
