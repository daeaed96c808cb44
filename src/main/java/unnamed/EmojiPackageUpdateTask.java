/*
 * Downloads the package file and records whether it arrived intact. The url comes from the
 * BackgroundTask given to bindRequest and the folder from setBaseDir, and both must be set before
 * onWork. The file is written to baseDir + fileName. Status 24 leads to an MD5 check against
 * UpdateMessageReader.getPackageMd5(). The outcome is saved with saveIsFlagY2 and reported to
 * mForegroundListener as 24 on a match or 25 otherwise.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.util.CoreString;
import com.sohu.util.FileOperator;

import java.io.File;

import org.apache.http.client.HttpClient;

/**
 * 数字表情下载任务
 *
 */
public class EmojiPackageUpdateTask extends BaseNetRequest {

    // 网络连接类对象
    private InternetConnection helper;
    // 文件名
    private String fileName = Environment.EMOJI_UPDATE_PACKAGE_NAME;
    // 下载背景任务
    private BackgroundTask request;

    // 客户端上下文
    private Context context;
    // 存储数字表情的根目录
    private String baseDir;

    public EmojiPackageUpdateTask() {
        super(SogouAppApplication.getAppContext());
        context = SogouAppApplication.getAppContext();
        helper = new InternetConnection(context, null);
    }

    @Override
    public void bindRequest(BackgroundTask request) {
        this.request = request;
    }

    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    private int downloadPackage() {
        String url = request.getUrl();
        if (url != null) {
            FileOperator.createDirectory(baseDir, false, false);
            // Plain concatenation, so baseDir must end with a separator: "/sd/emoji/" + "p.zip"
            // gives "/sd/emoji/p.zip", but "/sd/emoji" would give "/sd/emojip.zip".
            String dest = baseDir + fileName;
            File destFile = new File(dest);
            if (destFile.exists()) {
                FileOperator.deleteFile(destFile);
            }

            int state = helper.downloadFileWithCallback(url, dest, request);

            return state;
        }
        // A null url returns 0, which onWork treats like any status other than 24: the file is
        // deleted, the flag is saved false and 25 is reported.
        return 0;
    }

    @Override
    public void onWork(HttpClient client, BackgroundTask request) {
        // Uses the task bound by bindRequest; the request parameter of onWork is not read.
        int state = downloadPackage();
        switch (state) {

            case 24:
                File package_file = new File(baseDir + fileName);
                if (isChecksumMatch(package_file)) {
                    SettingManager.getInstance(context).saveIsFlagY2(true, true,
                            true);

                    if (mForegroundListener != null) {
                        mForegroundListener
                                .onProgress(24);
                    }
                } else {
                    // 指文件完整性检测失败
                    FileOperator.deleteFile(baseDir + fileName);
                    SettingManager.getInstance(context).saveIsFlagY2(false,
                            true, true);
                    if (mForegroundListener != null) {
                        mForegroundListener
                                .onProgress(25);
                    }
                }
                break;
            default:
                FileOperator.deleteFile(baseDir + fileName);
                SettingManager.getInstance(context).saveIsFlagY2(false,
                        true, true);
                if (mForegroundListener != null) {
                    mForegroundListener
                            .onProgress(25);
                }
                break;
        }
    }

    private boolean isChecksumMatch(File package_file) {

        String md5;
        // Any exception while hashing counts as a mismatch. The two strings are compared exactly,
        // so letter case must agree.
        try {
            md5 = CoreString.getFileMD5(package_file);
        } catch (Exception e) {
            return false;
        }

        if (md5.equals(UpdateMessageReader.getPackageMd5())) {
            return true;
        }
        return false;
    }
}
