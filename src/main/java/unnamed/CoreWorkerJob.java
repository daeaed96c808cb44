/*
 * Serializable work item that carries a job type, a result callback and its own copy of string
 * arguments, since the constructor copies them into a new list and null arguments leave the list
 * null. reset clears the type, the callback and the arguments but leaves sent unchanged.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CoreWorkerJob implements Serializable {
    public DataCallback callback;
    public ArrayList<String> arguments;
    public int type;
    public boolean sent;
    
    public CoreWorkerJob(int type, DataCallback callback, List<String> arguments) {
        this.callback = callback;
        if (arguments != null) {
            this.arguments = new ArrayList<String>();
            this.arguments.clear();
            this.arguments.addAll(arguments);
        }
        this.type = type;
        this.sent = false;
    }

    public void reset() {
        this.type = 0;
        this.callback = null;
        if (this.arguments != null) {
            this.arguments.clear();
            this.arguments = null;
        }
    }
}
