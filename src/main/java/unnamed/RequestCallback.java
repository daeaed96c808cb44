package unnamed;

import java.util.EventListener;

/**
 * Marker for listeners told about the requests an InternetConnection sends.
 */
public interface RequestCallback extends EventListener {
}
