/*
 * Runs the login screen: account-and-password login, plus QQ, Weibo and WeChat login, with links
 * to registration and password recovery. onCreate takes the client id and secret from
 * LoginManagerFactory.userEntity when it exists. It then finds the views, wires the click handlers
 * and the four result listeners, and pre-fills the account. Each successful path reports through
 * the login manager's notifySuccess with its provider type and then finishes. Password-login and
 * registration results are also saved by saveLoginInfo. Leaving through back or the title's left
 * button reports a cancel through notifyFail.
 */
package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovan.passportsdk.FindPasswordManager;
import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.SogouLoginManager;
import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.LoginManagerFactory.ProviderType;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.PassportLoginManager;
import com.evrovan.passportsdk.RegistManager;
import com.evrovan.passportsdk.SsoAccountManager;
import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.PreferenceUtil;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.passportsdk.util.ViewUtil;
import com.evrovan.passportsdk.view.PassportDialogCheckCode;
import com.evrovan.passportsdk.view.PassportTextViewWithClean;

import org.json.JSONObject;

/**
 * Login UI
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	static final String logTag = LoginActivity.class.getSimpleName();

	PassportTextViewWithClean accountInput; 
	PassportTextViewWithClean passwordInput;

	private Button loginButton;
	private TextView forgetButton;
	private TextView weiboButton;
	private TextView wechatButton;
	private TextView qqButton;

	private LoginManagerFactory loginManagerFactory;

	private IResponseUIListener qqListener;
	private IResponseUIListener wxListener;
	private IResponseUIListener weiboListener;
	private IResponseUIListener sogouListener;

	/**
	 * These defaults are used only when userEntity is null; otherwise onCreate overwrites both
	 * with the entity's values.
	 */
	String clientId = "YOUR_CLIENT_ID";
	String clientSecret = "";
	private Handler handler = new Handler();

	/**
	 * 启动UI
	 * 
	 * @param activity
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(ResourceUtil.getLayoutId(this,
				"passport_activity_login"));
		LogManager.getInstance(this).addProduct(logTag, "onCreate.create");

		if (null != LoginManagerFactory.userEntity) {
			clientId = LoginManagerFactory.userEntity.getClientId();
			clientSecret = LoginManagerFactory.userEntity.getClientSecret();
		}

		// Order matters: initListeners uses the views found by initViews, and initAccount writes
		// into accountInput.
		initViews();
		initListeners();
		initAccount();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 保存用户信息
	 * @param result
	 */
	private void saveLoginInfo(JSONObject result){
		// The whole object goes to SsoAccountManager first. Then sgid is stored on its own, and
		// passport_id and sgid are removed before the rest is saved as userinfo. For example,
		// {"sgid":"s1","passport_id":"p","uniqname":"n"} stores sgid "s1" and userinfo
		// {"uniqname":"n"}. The argument is changed in place, so callers pass a copy.
		try {
			SsoAccountManager.getInstance(this).saveUserInfo(result);
			// If sgid is missing, getString throws and the catch swallows it; only the
			// SsoAccountManager save has happened, and userinfo is not written.
			PreferenceUtil.setSgid(this,result.getString("sgid"));
			result.remove("passport_id");
			result.remove("sgid");
			PreferenceUtil.setUserinfo(this, result.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {

		accountInput = (PassportTextViewWithClean) super
				.findViewById(ResourceUtil.getId(this,
						"passport_activity_login_account_et"));

		passwordInput = (PassportTextViewWithClean) super
				.findViewById(ResourceUtil.getId(this,
						"passport_activity_login_psw_et"));

		loginButton = (Button) super.findViewById(ResourceUtil.getId(this,
				"passport_activity_login_login_btn"));

		forgetButton = (TextView) super.findViewById(ResourceUtil.getId(this,
				"passport_activity_login_forget_btn"));

		weiboButton = (TextView) super.findViewById(ResourceUtil.getId(this,
				"passport_activity_login_weibo_btn"));

		wechatButton = (TextView) super.findViewById(ResourceUtil.getId(this,
				"passport_activity_login_wechat_btn"));

		qqButton = (TextView) super.findViewById(ResourceUtil.getId(this,
				"passport_activity_login_qq_btn"));

		// The factory builds the per-provider managers used by the QQ, Weibo and WeChat branches
		// of onClick.
		loginManagerFactory = LoginManagerFactory.getInstance(this);

	}

	private void initListeners() {

		loginButton.setOnClickListener(this);
		forgetButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);

		// The login button starts disabled; both text listeners below receive it along with both
		// input fields.
		loginButton.setEnabled(false);

		super.setTitleText(getString(ResourceUtil.getStringId(this,
				"passport_string_title_login")));
		super.setRightButton(getString(ResourceUtil.getStringId(this,
						"passport_string_titleright_login")),
				ResourceUtil.getDrawableId(this, "passport_activity_login_btn_regist"),
				this);
		super.setLeftButton(ResourceUtil.getDrawableId(this, "passport_btn_back"), this);

		accountInput.addTextChangedListener(ViewUtil.getNewEditTextListener(
				accountInput.getEditText(), new EditText[] {
						accountInput.getEditText(), passwordInput.getEditText()},
				new TextView[] { loginButton }, 0));

		passwordInput.addTextChangedListener(ViewUtil.getNewEditTextListener(
				passwordInput.getEditText(), new EditText[] {
						accountInput.getEditText(), passwordInput.getEditText()},
				new TextView[] { loginButton }, 16));

		// The three third-party listeners differ only in ProviderType. On success they forward the
		// result unchanged and close the screen; on failure they only log, and the screen stays
		// open.
		qqListener = new IResponseUIListener() {

			@Override
			public void onSuccess(JSONObject result) {
				LogManager.getInstance(LoginActivity.this).addProduct(logTag,
						"onSuccess.qqListener.result");
				SogouLoginManager.getInstance(LoginActivity.this, clientId,
						clientSecret).notifySuccess(ProviderType.QQ, result);
				finish();
			}

			@Override
			public void onFail(int err_code, String err_msg) {
				LogManager.getInstance(LoginActivity.this).addProduct(logTag,
						"onFail.qqListener.errCode:" + err_code + "-errMsg:"
								+ err_msg);
			}
		};

		weiboListener = new IResponseUIListener() {

			@Override
			public void onSuccess(JSONObject result) {
				LogManager.getInstance(LoginActivity.this).addProduct(logTag,
						"onSuccess.weiboListener.result");
				SogouLoginManager.getInstance(LoginActivity.this, clientId,
						clientSecret).notifySuccess(ProviderType.WEIBO, result);
				finish();
			}

			@Override
			public void onFail(int err_code, String err_msg) {
				LogManager.getInstance(LoginActivity.this).addProduct(logTag,
						"onFail.weiboListener.errCode:" + err_code + "-errMsg:"
								+ err_msg);
			}
		};

		wxListener = new IResponseUIListener() {

			@Override
			public void onSuccess(JSONObject result) {
				LogManager.getInstance(LoginActivity.this).addProduct(logTag,
						"onSuccess.wxListener.result");
				SogouLoginManager.getInstance(LoginActivity.this, clientId,
						clientSecret).notifySuccess(ProviderType.WEIXIN, result);
				finish();
			}

			@Override
			public void onFail(int err_code, String err_msg) {
				LogManager.getInstance(LoginActivity.this).addProduct(logTag,
						"onFail.wxListener.errCode:" + err_code + "-errMsg:"
								+ err_msg);
			}
		};

		sogouListener = new IResponseUIListener() {

			@Override
			public void onSuccess(JSONObject result) {
				// Loading was shown in onClick before login started, so both callbacks hide it
				// first.
				hideLoading();
				LogManager.getInstance(LoginActivity.this).addProduct(logTag,
						"onSuccess.wxListener.result");
				// A null result only hides loading; the screen stays open and nothing is reported.
				if (result != null) {
					try {
						// avatarurl is removed before copying, so neither the saved copy nor the
						// reported result carries it. The copy absorbs saveLoginInfo's removal of
						// sgid and passport_id, so the result passed to notifySuccess keeps them.
						// If copying throws, nothing is reported and the screen stays open.
						result.remove("avatarurl");
						JSONObject tmpObj = new JSONObject(result.toString());
						saveLoginInfo(tmpObj);
						SogouLoginManager.getInstance(LoginActivity.this, clientId,
							clientSecret).notifySuccess(ProviderType.SOGOU, result);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFail(int err_code, String err_msg) {
				hideLoading();
				LogManager.getInstance(LoginActivity.this).addProduct(logTag,
						"onFail.wxListener.errCode:" + err_code + "-errMsg:"
								+ err_msg);
				// For this code, the typed account and password are handed to
				// PassportDialogCheckCode with a token made from the MD5 of the current time in
				// milliseconds. The dialog's own listener then finishes the login.
				if (err_code == 20257) {
					// a check code is required, ask for it in a dialog
					String token = CommonUtil.String2MD5(System
							.currentTimeMillis() + "");
					new PassportDialogCheckCode(LoginActivity.this, clientId,
							clientSecret, accountInput.getEditString(),
							passwordInput.getEditString(), token,
							new IResponseUIListener() {

								@Override
								public void onSuccess(final JSONObject result) {
									if (result != null) {
										// as on the normal path: a copy is saved, the
										// callback gets the result whole
										result.remove("avatarurl");
										// Unlike the main path, a failed copy here is caught on
										// its own, so notifySuccess and finish still run.
										try {
											saveLoginInfo(new JSONObject(result.toString()));
										} catch (Exception e) {
											e.printStackTrace();
										}
										SogouLoginManager.getInstance(LoginActivity.this, clientId,
														clientSecret)
												.notifySuccess(ProviderType.SOGOU,result);
										finish();
									}
								}

								@Override
								public void onFail(int err_code, String err_msg) {
									// An empty message falls back to
									// PassportConstant.ERROR_MSG_DEFAULT, the same as failures
									// outside the dialog.
									if (!TextUtils.isEmpty(err_msg)) {
										showMessage("" + err_msg);
									} else {
										showMessage(PassportConstant.ERROR_MSG_DEFAULT);
									}
								}
							}).show();
				} else {
					if (!TextUtils.isEmpty(err_msg)) {
						showMessage("" + err_msg);
					} else {
						showMessage(PassportConstant.ERROR_MSG_DEFAULT);
					}
				}
			}
		};

	}

	/**
	 * 初始化帐号
	 */
	private void initAccount(){
		// The account is pre-filled only when userEntity exists and holds a non-empty account; the
		// password field is left empty.
		if (null != LoginManagerFactory.userEntity
				&& !TextUtils.isEmpty(LoginManagerFactory.userEntity
						.getUserAccount())) {
			LogManager.getInstance(this).addProduct(
					logTag,
					"initComponents.setAccount:"
							+ LoginManagerFactory.userEntity.getUserAccount());

			accountInput.setEditString(LoginManagerFactory.userEntity
					.getUserAccount());
		}
	}
	
	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the account field's window token; it is called on back and on the exit click.
		imm.hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		// Request code 1 is the one passed to registOnUI by the register button in onClick.
		case 1:
			if(resultCode == RESULT_OK && null != data){
				Bundle bundle = data.getExtras();
				if(null != bundle){
					try{
						LogManager.getInstance(LoginActivity.this).addProduct(logTag,
								"onActivityResult.regist.start");
						// The register screen returns its login result as a JSON string under
						// "result". A missing extra or bad JSON is caught, leaving this screen
						// open with nothing reported.
						JSONObject obj = new JSONObject((String)bundle.get("result"));
						obj.remove("avatarurl");
						// As with password login, avatarurl is stripped from both objects, and a
						// copy is saved so obj still holds sgid and passport_id when it is
						// reported.
						saveLoginInfo(new JSONObject(obj.toString()));
						SogouLoginManager.getInstance(LoginActivity.this, clientId, clientSecret)
						.notifySuccess(ProviderType.SOGOU, obj);
						LogManager.getInstance(LoginActivity.this).addProduct(logTag,
								"onActivityResult.regist.obj");
						finish();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			break;
		default:break;
		}
	}
	
	@Override
	public void onBackPressed() {
		hideSoftInput();
		LogManager.getInstance(this).addProduct(logTag, "onBackPressed.click");
		// Back does not simply close: it clicks the title's left button, which initListeners
		// registered with this listener, so the cancel handling in onClick runs.
		super.getLeftButton().performClick();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == ResourceUtil.getId(this,
				"passport_activity_login_forget_btn")) {
			LogManager.getInstance(this).addProduct(logTag,
					"onClick.passport_forgetBtn");
			// The login screen is not finished here, so it is still open under password recovery.
			FindPasswordManager.getInstance(this, clientId, clientSecret).findPswOnUI(null);
		} else if (v.getId() == ResourceUtil.getId(this,
				"passport_activity_login_login_btn")) {
			LogManager.getInstance(this)
					.addProduct(logTag, "onClick.passport_loginBtn");
			showLoading();
			// The result arrives in the password-login listener, which hides the loading shown
			// just above.
			PassportLoginManager.getInstance(this, clientId, clientSecret)
					.login(accountInput.getEditString(),
							passwordInput.getEditString(), null, null,
							sogouListener);
		} else if (v.getId() == ResourceUtil.getId(this,
				"passport_activity_login_qq_btn")) {
			LogManager.getInstance(this).addProduct(logTag,
					"onClick.qq_loginBtn");
			// Each provider button asks the factory for a manager built from userEntity and the
			// matching ProviderType, and gives it that provider's listener.
			loginManagerFactory.createLoginManager(this,
					LoginManagerFactory.userEntity, ProviderType.QQ).login(
					LoginActivity.this, null, qqListener, true);
		} else if (v.getId() == ResourceUtil.getId(this,
				"passport_activity_login_weibo_btn")) {
			LogManager.getInstance(this).addProduct(logTag,
					"onClick.weibo_loginBtn");
			loginManagerFactory.createLoginManager(this,
					LoginManagerFactory.userEntity, ProviderType.WEIBO).login(
					LoginActivity.this, null, weiboListener, true);
		} else if (v.getId() == ResourceUtil.getId(this,
				"passport_activity_login_wechat_btn")) {
			LogManager.getInstance(this).addProduct(logTag,
					"onClick.wx_loginBtn");
			loginManagerFactory.createLoginManager(this,
					LoginManagerFactory.userEntity, ProviderType.WEIXIN).login(
					LoginActivity.this, null, wxListener, true);
		} else if (v.getId() == ResourceUtil.getId(this,
				"passport_activity_base_title_left_iv")) {
			LogManager.getInstance(this).addProduct(logTag,
					"onClick.exitBtn");
			// The cancel is reported to the caller's listener before the result is set and the
			// screen closes; this branch also runs for the back key.
			SogouLoginManager.getInstance(this, clientId, clientSecret)
					.notifyFail(PassportConstant.ERR_CODE_LOGIN_CANCEL,
							"login cancel");
			setResult(RESULT_CANCELED);
			hideSoftInput();
			finish();
		} else if (v.getId() == ResourceUtil.getId(this,
				"passport_activity_base_title_right_tv")) {
			LogManager.getInstance(this).addProduct(logTag,
					"onClick.passport_registBtn");
			// Registration starts with the PHONE account type and request code 1, which
			// onActivityResult watches for.
			RegistManager.getInstance(this, clientId, clientSecret).registOnUI(RegistManager.AccountType.PHONE, this, 1);
		} 

	}

	@Override
	public void onFocusChange(View view, boolean arg1) {
		// Only logs focus gains and losses for the two input fields.
		int id = view.getId();
		if (id == ResourceUtil.getId(this,
				"passport_activity_login_account_et")) {
			LogManager.getInstance(this).addProduct(logTag,
					"onFocusChange.accountEditText." + arg1);
		} else if (id == ResourceUtil.getId(this,
				"passport_activity_login_psw_et")) {
			LogManager.getInstance(this).addProduct(logTag,
					"onFocusChange.passwordEditText." + arg1);
		}

	}

}
