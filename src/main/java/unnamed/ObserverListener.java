/*
 * Marker listener interface with no methods of its own.
 */
package unnamed;

import java.util.EventListener;

public interface ObserverListener extends EventListener {
}
