/*
 * InputConnection whose forwarding target can be read and swapped.
 */
package unnamed;

import android.view.inputmethod.InputConnection;

interface ConnectionWrapper extends InputConnection {
    void setConnection(InputConnection connection);

    InputConnection getConnection();
}
