package com.evrovan.passportsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.RegistManager;
import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.util.ResourceUtil;

import org.json.JSONObject;

/**
 * Registration form: account and password. On success the server's data goes back to the caller
 * as the JSON string extra "result" with RESULT_OK.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {
    static final String logTag = RegistActivity.class.getSimpleName();

    private EditText accountInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(ResourceUtil.getLayoutId(this, "passport_activity_regist"));
        LogManager.getInstance(this).addProduct(logTag, "onCreate.create");
        accountInput = (EditText) findViewById(ResourceUtil.getId(this, "passport_activity_regist_account_et"));
        passwordInput = (EditText) findViewById(ResourceUtil.getId(this, "passport_activity_regist_psw_et"));
        findViewById(ResourceUtil.getId(this, "passport_activity_regist_regist_btn")).setOnClickListener(this);
        setTitleText(getString(ResourceUtil.getStringId(this, "passport_string_title_regist")));
        setLeftButton(ResourceUtil.getDrawableId(this, "passport_btn_back"), this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(this, "passport_activity_base_title_left_iv")) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String clientId = null;
        String clientSecret = null;
        if (LoginManagerFactory.userEntity != null) {
            clientId = LoginManagerFactory.userEntity.getClientId();
            clientSecret = LoginManagerFactory.userEntity.getClientSecret();
        }
        showLoading();
        RegistManager.getInstance(this, clientId, clientSecret).regist(accountInput.getText().toString(),
                passwordInput.getText().toString(), new IResponseUIListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        hideLoading();
                        LogManager.getInstance(RegistActivity.this).addProduct(logTag, "onSuccess.regist");
                        setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
                        finish();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        hideLoading();
                        showMessage(errMsg == null || errMsg.isEmpty() ? PassportConstant.ERROR_MSG_DEFAULT : errMsg);
                    }
                });
    }
}
