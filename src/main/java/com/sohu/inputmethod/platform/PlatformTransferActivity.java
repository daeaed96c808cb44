/*
 * Serves as a short-lived bridge that reads the integer extra "transferType" in onCreate. It then
 * starts another screen, the camera, the gallery, a third-party app or a share, and in most cases
 * finishes at once. Types that expect a result stay open until onActivityResult, which finishes
 * and hands a picked or captured image path, or returned text, to SogouIME.instance. Camera access
 * on API level 23 and later goes through onRequestPermissionsResult, with code 2001 for photo
 * capture and 2002 for onCameraGranted. On older levels timeoutHandler posts message 19 three
 * seconds after the camera starts, and onStop cancels it.
 */
package com.sohu.inputmethod.platform;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrovan.theme.SogouThemeActivity;
import com.sohu.inputmethod.settings.LoginActivity;
import com.sohu.inputmethod.dict.CellDictActivity;
import com.sohu.inputmethod.settings.TextDirectionActivity;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMEHomeActivity;

import java.io.File;
import java.util.Random;

import unnamed.ExploreSwitchHelper;
import unnamed.AppInfo;
import unnamed.MimeTypeHelper;
import unnamed.PermissionRequest;
import unnamed.QqShareSender;
import unnamed.ShareUriHelper;
import unnamed.TransferFinishHandler;

public class PlatformTransferActivity extends Activity {

    /**
     * Created the first time a denial needs the permission prompt, reused afterwards, and
     * dismissed in onDestroy.
     */
    private PermissionRequest cameraPermissionHelper;

    private Handler timeoutHandler;
    /**
     * Target file for the camera; it is set in capturePhoto and read back in onActivityResult for
     * request 16.
     */
    private String imagePath;
    private QqShareSender shareInfo;
    private final String logTag = "PlatformTransferActivity";
    private final boolean debugMode = false;

    public PlatformTransferActivity() {
        cameraPermissionHelper = null;
        timeoutHandler = new TransferFinishHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // The value is -1 when the extra is absent, which falls to default and finishes. Types
        // that launch for a result (15, 11, and 16 when permitted) or that await a permission
        // answer do not finish here.
        int transferType = intent.getIntExtra("transferType", -1);
        switch (transferType) {
            case 14:
                openHomeOrLogin();
                break;
            case 16: {
                // On API level 23 and later, a missing camera grant triggers a request with code
                // 2001 and leaves the activity open; capture then continues from
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    int permissionCheck = checkSelfPermission(Manifest.permission.CAMERA);
                    if (permissionCheck != 0) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 2001);
                        break;
                    }
                }
                capturePhoto();
                break;
            }
            // Type 7 neither launches nor finishes, so the activity stays open; type 9 only
            // finishes.
            case 7:
                break;
            case 9:
                finish();
                break;
            case 8: {
                Intent targetIntent = new Intent(this, CellDictActivity.class);
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(targetIntent);
                finish();
                break;
            }
            case 21: {
                prepareShareInfo();
                finish();
                break;
            }
            default: {
                finish();
                break;
            }
            case 11: {
                // Starts sogouapi.SogouEntryActivity inside the named package with request code
                // 11, forwarding all of this intent's extras. Any exception while starting it,
                // such as a missing activity, finishes instead, and so does a null package or no
                // running SogouIME.
                String packageName = intent.getStringExtra("packageName");
                if (packageName != null && SogouIME.instance != null) {
                    try {
                        String activityClassName = packageName + ".sogouapi.SogouEntryActivity";
                        ComponentName componentName = new ComponentName(packageName, activityClassName);
                        Intent startIntent = new Intent();
                        startIntent.setComponent(componentName);
                        if (getIntent() != null && getIntent().getExtras() != null) {
                            startIntent.putExtras(getIntent().getExtras());
                        }
                        startActivityForResult(startIntent, 11);
                    } catch (Exception e) {
                        logMessage("catch activity not found exception!!!!!!!");
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            }
            case 17: {
                // The extra key is read with exactly this spelling, so senders must use the same
                // one.
                if (getIntent() != null && getIntent().getStringExtra("downloandUrl") != null) {
                    openDownloadUrl(getIntent().getStringExtra("downloandUrl"));
                }
                finish();
                break;
            }
            case 15: {
            try {
                // Picks from the internal media store's images with request code 15; if no app
                // handles the pick, a toast shows and the activity finishes.
                Intent imagePickIntent = new Intent("android.intent.action.PICK");
                imagePickIntent.setDataAndType(
                        MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(imagePickIntent, 15);
            } catch (Exception e) {
                Toast.makeText(this, R.string.platform_no_find_application, Toast.LENGTH_SHORT).show();
                finish();
            }
            break;
        }
            case 18: {
                Intent directionIntent = new Intent(getApplicationContext(), TextDirectionActivity.class);
                directionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getApplicationContext().startActivity(directionIntent);
                finish();
                break;
            }
            case 20: {
                // Returns rather than breaks after requesting, so notifyListener is skipped on
                // this path; the grant answer arrives under code 2002.
                if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != 0) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 2002);
                    return;
                }
                onCameraGranted();
                finish();
                break;
            }
            case 6: {
            Intent themeIntent = new Intent(this, SogouThemeActivity.class);
            themeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            themeIntent.putExtra("launch_from_keyboard", true);
            startActivity(themeIntent);
            finish();
            break;
        }
        }
        // Runs for every type except type 20 when it has just requested the permission.
        notifyListener(transferType);
    }

    /**
     * Both request codes share one policy. An empty result array means the request was
     * interrupted, so it is asked again if the permission is still missing. A first result of 0,
     * PERMISSION_GRANTED, resumes the flow. A denial for which the system would show no rationale,
     * as after the user blocks further prompts, shows the PermissionRequest prompt. Any other
     * denial finishes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2001) {
            if ((grantResults != null && grantResults.length == 0) ) {
                int permCheck = checkSelfPermission(Manifest.permission.CAMERA);
                if (permCheck != 0) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 2001);
                }
            } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == 0) {
                capturePhoto();
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                if (cameraPermissionHelper == null) {
                    this.cameraPermissionHelper = new PermissionRequest(this, Manifest.permission.CAMERA);
                }
                cameraPermissionHelper.show();
            } else {
                finish();
            }
        } else if (requestCode == 2002) {
            if ((grantResults != null && grantResults.length == 0)) {
                int permCheck = checkSelfPermission(Manifest.permission.CAMERA);
                if (permCheck != 0) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 2002);
                }
            } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == 0) {
                onCameraGranted();
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                if (cameraPermissionHelper == null) {
                    this.cameraPermissionHelper = new PermissionRequest(this, Manifest.permission.CAMERA);
                }
                cameraPermissionHelper.show();
            } else {
                finish();
            }
        }
    }

    public void onCameraGranted() {
    }

    /**
     * Has only a default branch, so no type triggers anything.
     */
    private void notifyListener(int transferType) {
        switch (transferType) {
            default:
                break;
        }
    }

    /**
     * Builds a random file name from three random ints in hex and stores the full path in
     * imagePath for the result step. Negative ints give eight digits and small ones fewer, for
     * example "1f" + "a03c9b77" + "ffffff02" + ".jpg".
     */
    private void capturePhoto() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < 3; i++) {
            stringBuffer.append(Integer.toHexString(new Random().nextInt()));
        }
        stringBuffer.append(".jpg");
        String photoFileName = stringBuffer.toString();
        imagePath = Environment.IMAGE_STORE_PATH + photoFileName;
        try {
            File imageDir = new File(Environment.IMAGE_STORE_PATH);
            // A missing or non-directory store path is created through SogouIME.ensureDirectories;
            // a failure there finishes without launching the camera.
            if ((!imageDir.exists()) || (!imageDir.isDirectory())) {
                SogouIME.ensureDirectories();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        try {
            File photoFile = new File(imagePath);
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // ShareUriHelper builds the output Uri from the capture intent and the target file,
            // and the camera writes the photo there.
            Uri photoUri = ShareUriHelper.getShareUri(getApplicationContext(), captureIntent, photoFile);
            captureIntent.putExtra("output", photoUri);
            startActivityForResult(captureIntent, 16);
            // Below API level 23, message 19 is posted to TransferFinishHandler to arrive 3000 ms
            // later.
            if (Build.VERSION.SDK_INT < 23) {
                timeoutHandler.sendEmptyMessageDelayed(19, 3000L);
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.platform_no_find_application, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Requires a "flx_info" bundle extra. It copies the bundle's fields into a new sender, shares
     * the local image first when one is named, then sends with the bundle's type.
     */
    private void prepareShareInfo() {
        shareInfo = new QqShareSender(this);
        Bundle bundle = getIntent().getBundleExtra("flx_info");
        int shareType = bundle.getInt("type");
        String shareUrl = bundle.getString("url");
        String shareTitle = bundle.getString("title");
        String shareContent = bundle.getString("content");
        String shareImageUrl = bundle.getString("imageurl");
        String shareMusicUrl = bundle.getString("musicurl");
        String imageLocalUrl = bundle.getString("imagelocalurl");
        shareInfo.setUrl(shareUrl);
        shareInfo.setTitle(shareTitle);
        shareInfo.setContent(shareContent);
        shareInfo.setImageUrl(shareImageUrl);
        shareInfo.setMusicUrl(shareMusicUrl);
        shareInfo.setImageLocalUrl(imageLocalUrl);
        shareInfo.setType(shareType);
        if (imageLocalUrl != null) {
            shareInfo.shareImage(imageLocalUrl);
        }
        shareInfo.send(shareType);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a pending message 19 so it cannot fire after the activity stops.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(19);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the permission prompt if one was created, so it cannot outlive the activity.
        if (cameraPermissionHelper != null) {
            cameraPermissionHelper.dismiss();
            cameraPermissionHelper = null;
        }
        Environment.collectGarbageLegacy();
    }

    /**
     * Every request code ends in finish. Since finish only schedules the close, cases 15 and 16
     * call it first and still hand their image to SogouIME.instance afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logMessage("request code is:" + requestCode);
        logMessage("result code is:" + resultCode);
        switch (requestCode) {
            case 2:
            case 3:
            case 10:
            case 1: {
                finish();
                break;
            }
            case 11: {
                switch (resultCode) {
                    case RESULT_OK: {
                        // Only a result carrying both content and package name is forwarded,
                        // through sendResultDelayed after finish; anything else just finishes.
                        Bundle bundle = data != null ? data.getExtras() : null;
                        if (bundle == null) {
                            finish();
                            break;
                        }
                        String content = bundle.getString("APP_RESULT_CONTENT");
                        String packageName = bundle.getString("APP_RESULT_PACKAGE_NAME");
                        bundle.getString("APP_RESULT_APP_NAME");
                        if (content != null && packageName != null) {
                            logMessage("return content is:" + content
                                    + "\npackage name:" + packageName);
                        }
                        if (content != null && packageName != null) {
                            finish();
                            if (SogouIME.instance != null) {
                                SogouIME.instance.sendResultDelayed(packageName, content);
                            }
                        } else {
                            finish();
                        }
                        break;
                    }
                    case RESULT_CANCELED: {
                        logMessage("app crash!!");
                        finish();
                        break;
                    }
                    default: {
                        finish();
                    }
                }
                break;
            }
            case 15: {
                finish();
                if (data != null && data.getData() != null) {
                    Uri mediaUri = data.getData();
                    // The first row decides the path. An image MIME type yields the _data file
                    // path, any other type shows an unsupported-type toast, and no row at all
                    // falls back to the Uri's own path. The cursor is closed whenever the query
                    // returned one.
                    String[] projection = {"_data", "_display_name", "mime_type"};
                    Cursor cursor = getContentResolver().query(mediaUri, projection, null, null, null);
                    boolean unsupportedType = false;
                    String selectedImagePath = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        String mimeType = cursor.getString(cursor
                                .getColumnIndex("mime_type"));
                        if (MimeTypeHelper.isImageMimeType(mimeType)) {
                            int columnIndex = cursor.getColumnIndex("_data");
                            selectedImagePath = cursor.getString(columnIndex);
                        } else {
                            unsupportedType = true;
                        }
                    } else {
                        selectedImagePath = mediaUri.getPath();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (unsupportedType) {
                        Toast toast = Toast.makeText(this, R.string.platform_display_img_type_not_support, Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (SogouIME.instance != null) {
                        SogouIME.instance.commitImagePath(selectedImagePath);
                    }
                }
                break;
            }
            case 16: {
                finish();
                // Only RESULT_OK commits the path chosen in capturePhoto; a cancelled capture
                // commits nothing.
                if (resultCode == RESULT_OK && SogouIME.instance != null) {
                    SogouIME.instance.commitImagePath(imagePath);
                }
                break;
            }
            default: {
                finish();
            }
        }
    }

    /**
     * Routes like the entrance view's openEntranceTarget, but from this activity. Logged-in users
     * reach the home activity on tab 1 with returnToMainTab set, others reach LoginActivity, and
     * this activity finishes either way.
     */
    public void openHomeOrLogin() {
        boolean loggedIn = AppInfo.isLoggedIn(this);
        Intent targetIntent;
        if (loggedIn) {
            targetIntent = new Intent();
            targetIntent.setClass(this.getApplicationContext(), SogouIMEHomeActivity.class);
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            targetIntent.putExtra("selected_tab", 1);
            SogouIMEHomeActivity.returnToMainTab = true;
            startActivity(targetIntent);
            finish();
        } else {
            targetIntent = new Intent();
            targetIntent.setClass(this.getApplicationContext(), LoginActivity.class);
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(targetIntent);
            finish();
        }
    }

    public void openDownloadUrl(String downloadUrl) {
        // Null or empty URLs are ignored.
        if (!TextUtils.isEmpty(downloadUrl)) {
            ExploreSwitchHelper.openExploreUrl(getApplicationContext(), downloadUrl);
        }
    }

    /**
     * The body is empty, so every logMessage call discards its text.
     */
    private void logMessage(String message) {
    }
}
