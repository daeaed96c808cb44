package unnamed;

/**
 * What the text-to-speech engine reports back: its start-up and each finished utterance.
 */
interface TtsCallback {
    void onTtsInitialized(boolean success);

    void onUtteranceCompleted(String utteranceId, boolean success);
}
