package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/** Sends a picture to QQ's share screen (nothing happens when QQ isn't installed). */
public class QqShareSender {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final Activity activity;
    private final Intent intent = new Intent(Intent.ACTION_SEND);

    public QqShareSender(Activity activity) {
        this.activity = activity;
        intent.setPackage(QQ_PACKAGE);
        intent.setType("image/*");
    }

    public void shareImage(String path) {
        intent.putExtra(Intent.EXTRA_STREAM, ShareUriHelper.getShareUri(activity, intent, new File(path)));
    }

    /** Starts the share; type 2 is a picture share. */
    public void send(int type) {
        if (type == 2 && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    // The share a keyboard panel hands over (PlatformTransferActivity): link, texts, pictures, kind.
    private String url, title, content, imageUrl, musicUrl, imageLocalUrl;
    private int type;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setImageLocalUrl(String imageLocalUrl) {
        this.imageLocalUrl = imageLocalUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
