package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a browser page through the system's share sheet: the title as subject, the text and the
 * page address as the message. A picture given only as bytes can't go through a text share and is
 * left out.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /** Share from the basic browser's menus: the content, else the summary, then the url. */
    public void share(Activity activity, String title, String summary, String content, String url, byte[] thumb) {
        send(activity, title, TextUtils.isEmpty(content) ? summary : content, url);
    }

    /** Share from the mini browser: the content, the image address when there is one, the url. */
    public void share(Activity activity, String title, String content, String imageUrl, String url, byte[] image,
            int type) {
        String text = content;
        if (!TextUtils.isEmpty(imageUrl)) {
            text = TextUtils.isEmpty(text) ? imageUrl : text + "\n" + imageUrl;
        }
        send(activity, title, text, url);
    }

    private void send(Activity activity, String title, String text, String url) {
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            message.append(text);
        }
        if (!TextUtils.isEmpty(url)) {
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, message.toString());
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
