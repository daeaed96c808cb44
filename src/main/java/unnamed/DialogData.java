package unnamed;

import android.content.Intent;

/**
 * A prompt dialog: its text, and two buttons, each with the intent it sends and how (the action
 * type: sogou.action.activity, sogou.action.service or sogou.action.broadcast).
 */
public class DialogData {
    public String content;
    public String extra;
    public ButtonData positiveButton;
    public ButtonData negativeButton;

    public static class ButtonData {
        public String text;
        public ActionData action;
    }

    public static class ActionData {
        public String type;
        public Intent intent;
        /** the package the action waits for, when it runs once that package is installed */
        public String packageName;
    }
}
