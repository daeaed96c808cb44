package com.evrovan.passportsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.PassportLoginManager;
import com.evrovan.passportsdk.http.ImageDownloadTask;
import com.evrovan.passportsdk.http.ImageDownloaderListener;
import com.evrovan.passportsdk.prefs.UploadConfigPreferences;
import com.evrovan.passportsdk.util.ResourceUtil;

import org.json.JSONObject;

/**
 * Asks for the check code shown in the server's picture (fetched with token; a tap on the picture
 * fetches a new one) and logs in again with it. Success closes the dialog; a failure shows a new
 * picture and goes to the listener.
 */
public class PassportDialogCheckCode extends Dialog {
    private final Activity activity;
    private final String clientId;
    private final String clientSecret;
    private final String account;
    private final String password;
    private final String token;
    private final IResponseUIListener listener;
    private ImageView codeImage;

    public PassportDialogCheckCode(Activity activity, String clientId, String clientSecret,
            String account, String password, String token, IResponseUIListener listener) {
        super(activity);
        this.activity = activity;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.account = account;
        this.password = password;
        this.token = token;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the layout shows the title and the field's hint; the window has no title bar
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(activity, "passport_dialog_checkcode"));
        codeImage = (ImageView) findViewById(ResourceUtil.getId(activity, "passport_dialog_checkcode_iv"));
        final EditText codeInput = (EditText) findViewById(ResourceUtil.getId(activity, "passport_dialog_checkcode_et"));
        codeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCode();
            }
        });
        findViewById(ResourceUtil.getId(activity, "passport_dialog_checkcode_ok_btn"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportLoginManager.getInstance(activity, clientId, clientSecret).login(account,
                                password, codeInput.getText().toString(), token, new IResponseUIListener() {
                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        dismiss();
                                        listener.onSuccess(result);
                                    }

                                    @Override
                                    public void onFail(int errCode, String errMsg) {
                                        codeInput.setText("");
                                        loadCode();
                                        listener.onFail(errCode, errMsg);
                                    }
                                });
                    }
                });
        loadCode();
    }

    private void loadCode() {
        String url = UploadConfigPreferences.getInstance(activity).getLoginCodeUrl() + "?token=" + token
                + "&t=" + System.currentTimeMillis();
        new ImageDownloadTask(url, new ImageDownloaderListener() {
            @Override
            public void onSucc(Object result) {
                codeImage.setImageBitmap((Bitmap) result);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ((TextView) findViewById(ResourceUtil.getId(activity, "passport_dialog_checkcode_tip_tv")))
                        .setText(errMsg);
            }
        }, activity.getString(ResourceUtil.getStringId(activity, "passport_string_content_net_no_conn"))).execute();
    }
}
