/*
 * Fourteen string buffers, each pre-filled with the "NoNeedRecord" placeholder, serving as
 * per-slot storage for click records.
 */
package unnamed;

import java.util.ArrayList;

class BufferList extends ArrayList<StringBuffer> {
    final PkClickRecorder owner;

    BufferList(PkClickRecorder owner) {
        super();
        this.owner = owner;
        for(int i = 0; i < 14; i++) {
            add(new StringBuffer("NoNeedRecord"));
        }
    }
}
