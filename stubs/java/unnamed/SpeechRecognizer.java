// Stand-in for the offline speech service client (outside code: a separately installed recognition
// service). No such service exists here: it never becomes ready, and a started recognition reports
// error 10 (offline service not connected) to its listener.
package unnamed;

public class SpeechRecognizer {
    public static final int ERROR_NOT_CONNECTED = 10;
    private EngineEventListener listener;
    private boolean enabled;
    private String source;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isReady() {
        return false;
    }

    public void connect() {
    }

    public void setListener(EngineEventListener listener) {
        this.listener = listener;
    }

    public void setSource(String path) {
        this.source = path;
    }

    public void start() {
        if (enabled && listener != null) {
            listener.onError(ERROR_NOT_CONNECTED);
        }
    }

    public int getSampleRate() {
        return 16000;
    }

    public void stop() {
        enabled = false;
    }

    public void release() {
        listener = null;
        source = null;
    }
}
