package unnamed;

import android.content.Context;

/** The signed-in account's session: the sgid kept by AppInfo. */
public class SessionStore {
    private final Context context;

    public SessionStore(Context context) {
        this.context = context;
    }

    public String getSession() {
        return AppInfo.getSgid(context);
    }
}
