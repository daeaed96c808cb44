package unnamed;

/**
 * What SogouIME keeps waiting for a package to be installed (PackageChangeReceiver): the action to
 * run then, and the net notice whose cached picture is dropped then.
 */
public class InputViewListener {
    public DialogData.ActionData launchAction;
    public NotifyInfo notifyInfo;

    /** A net notice: its content, with the picture it shows. */
    public static class NotifyInfo {
        public Content content;
    }

    public static class Content {
        public Image image;
    }

    public static class Image {
        public String url;
    }
}
