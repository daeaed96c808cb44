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
}
