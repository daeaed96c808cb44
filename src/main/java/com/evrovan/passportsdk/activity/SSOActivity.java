/*
 * Shows a single sign-on screen that lists stored accounts and offers QQ, Sogou, WeChat, Weibo and
 * phone registration buttons. Every finished outcome is reported through the SSOManager listener,
 * and then the activity closes. onCreate first reads the client id and secret from
 * LoginManagerFactory.userEntity, then builds the screen. Tapping a stored account starts a
 * two-step chain: fetchToken gets a voucher and decrypts a key from it, then obtainSgid fetches a
 * new encrypted sgid, decrypts it with that key and reports {"sgid": ...}. Registration results
 * come back through onActivityResult, are saved with saveUserInfo and are reported as success.
 */
package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.LoginManagerFactory.ProviderType;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.RegistManager;
import com.evrovan.passportsdk.RegistManager.AccountType;
import com.evrovan.passportsdk.SSOManager;
import com.evrovan.passportsdk.SsoAccountManager;
import com.evrovan.passportsdk.entity.AccountInfoEntity;
import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.util.EnOrDecryped;
import com.evrovan.passportsdk.util.PreferenceUtil;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.passportsdk.util.Utils4UI;
import com.evrovan.passportsdk.view.PassportDynasticUserView;

import java.util.ArrayList;

import org.json.JSONObject;

public class SSOActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * TAG is also set as the tag on each account avatar image, so onClick can tell account taps
	 * apart from the fixed buttons.
	 */
	final static String TAG = SSOActivity.class.getSimpleName();
	
	/**
	 * onCreate replaces both values when LoginManagerFactory.userEntity is set. clientSecret is
	 * the key fetchToken uses to decrypt the first part of the voucher.
	 */
	String clientId = "1100";
	String clientSecret = "";
	
	private TextView qqLoginView;
	private TextView sogouLoginView;
	private TextView weixinLoginView;
	private TextView sinaLoginView;
	
	private TextView registView;
	/**
	 * 用户列表容器
	 */
	private LinearLayout userListLayout;
	
	/**
	 * Each provider listener reports success to the SSOManager listener and closes the screen.
	 * Failures are only logged, so the user can try another option.
	 */
	private IResponseUIListener sogouListener;
	private IResponseUIListener qqListener;
	private IResponseUIListener weiboListener;
	private IResponseUIListener wxListener;
	
	/**
	 * Assigned in initUserList. handleFailure, fetchToken and obtainSgid all use it, so it must be
	 * set before any click or failure path runs.
	 */
	SSOManager ssoManager;
	
	/**
	 * 启动登录
	 */
	public static void start(Context context){
		Intent intent = new Intent(context, SSOActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 失败返回
	 */
	private void handleFailure(int errCode, String errMsg, boolean bClose) {
		// Loading is hidden on every failure. Only when bClose is true is the error passed to the
		// SSOManager listener and the screen closed; otherwise it stays open for another choice.
		hideLoading();
		if (bClose) {
			ssoManager.doListenerOnFail(errCode, errMsg);
			finish();
		}
	}
	
	private void obtainSgid(String sgid, final String key, String transparent){
		// This is the second step of the account-tap chain, and its failures keep the screen open.
		// A decrypt or JSON error in onSuccess is sent to this same listener's onFail as a
		// result-format error.
		ssoManager.obtainNewSgid(sgid, key, transparent, new IResponseUIListener() {
			
			@Override
			public void onFail(int errCode, String errMsg) {
				handleFailure(errCode, errMsg, false);
			}
			
			@Override
			public void onSuccess(JSONObject result) {
				// sgid加密
				String encryptedSgid = result.optString("newsgid", "");
				try {
					String sgid = EnOrDecryped.decryptSSO(encryptedSgid, key);
					JSONObject resultObj = new JSONObject();
					resultObj.put("sgid", sgid);
					// On success only the decrypted sgid is reported, wrapped in a new object, and
					// then the screen closes.
					hideLoading();
					ssoManager.doListenerOnSucc(resultObj);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					onFail(PassportConstant.ERR_CODE_RESULT_FORMAT, "");
				}
			}
		});
	}
	
	/**
	 * Order matters here. The full object goes to the account manager and the sgid is stored
	 * before both keys are removed from a copy, so the caller's object keeps both keys. If "sgid"
	 * is missing, getString throws after the account save, so nothing further is stored.
	 */
	private void saveUserInfo(JSONObject userInfo){
		try {
			SsoAccountManager.getInstance(this).saveUserInfo(userInfo);
			
			PreferenceUtil.setSgid(this, userInfo.getString("sgid"));
			
			JSONObject storedInfo = new JSONObject(userInfo.toString());
			storedInfo.remove("passport_id");
			storedInfo.remove("sgid");
			PreferenceUtil.setUserinfo(this, storedInfo.toString());
		} catch (Exception e) {
			// Any failure here, including a missing "sgid", is only printed. onActivityResult
			// still reports success with the full object afterwards.
			e.printStackTrace();
		}
	}
	
	private void fetchToken(final String transparent){
		// This is the first step of the chain. A failed request closes the screen with its error,
		// while an empty or malformed voucher only hides loading.
		ssoManager.obtainToken(new IResponseUIListener() {
			
			@Override
			public void onFail(int errCode, String errMsg) {
				handleFailure(errCode, errMsg, true);
			}
			
			@Override
			public void onSuccess(JSONObject result) {
				String voucher = result.optString("voucher", "");
				if(TextUtils.isEmpty(voucher)){
					// 当前loginKey为空或不合法
					handleFailure(PassportConstant.ERR_CODE_RESULT_FORMAT, "", false);
				}else{
					// The voucher is split on '|'. For example, "AAA|BBB" gives data[0]="AAA",
					// which is decrypted with clientSecret into the key, and data[1]="BBB". Parts
					// after the second are ignored.
					String[] data = voucher.split("\\|");
					if(data != null && data.length >= 2){
						try {
							String key = EnOrDecryped.decryptSSO(data[0], clientSecret);
							// The account token that arrives as transparent goes into obtainSgid's
							// sgid parameter, and the voucher's second part goes into its
							// transparent parameter.
							obtainSgid(transparent, key, data[1]);
						} catch (Exception e) {
							handleFailure(PassportConstant.ERR_CODE_RESULT_FORMAT, "", false);
							e.printStackTrace();
						}
					}else{
						handleFailure(PassportConstant.ERR_CODE_RESULT_FORMAT, "", false);
					}
				}
			}
		});
	}
	
	private void initViews() {
		// Each view is looked up by resource name through ResourceUtil. onClick matches clicked
		// ids against these same names.
		userListLayout = (LinearLayout) findViewById(ResourceUtil.getId(this,
				"passport_activity_sso_dynastic_user"));
		qqLoginView = (TextView) findViewById(ResourceUtil.getId(this,
				"passport_activity_sso_login_ll1_qq"));
		sogouLoginView = (TextView) findViewById(ResourceUtil.getId(this,
				"passport_activity_sso_login_ll1_sogou"));
		weixinLoginView = (TextView) findViewById(ResourceUtil.getId(this,
				"passport_activity_sso_login_ll1_wx"));
		sinaLoginView = (TextView) findViewById(ResourceUtil.getId(this,
				"passport_activity_sso_login_ll2_sina"));
		registView = (TextView) findViewById(ResourceUtil.getId(this,
				"passport_activity_sso_regist"));
		
	}

	private void initListeners() {
		// The activity handles all of these clicks itself and dispatches them by view id in
		// onClick.
		sogouLoginView.setOnClickListener(this);
		qqLoginView.setOnClickListener(this);
		weixinLoginView.setOnClickListener(this);
		sinaLoginView.setOnClickListener(this);
		registView.setOnClickListener(this);

		// 标题栏返回按钮
		setTitleLeftIcon(ResourceUtil.getDrawableId(this, "passport_btn_back"), this);
		
		sogouListener = new IResponseUIListener() {
			
			@Override
			public void onSuccess(JSONObject result) {
				LogManager.getInstance(SSOActivity.this).addProduct(TAG, "onSuccess.sogouListener.result");
				SSOManager.getInstance(SSOActivity.this, clientId, clientSecret).doListenerOnSucc(result);
				finish();
			}
			@Override
			public void onFail(int errCode, String errMsg) {
				LogManager.getInstance(SSOActivity.this).addProduct(TAG, "onFail.sogouListener.errCode:" + errCode + "-errMsg:" + errMsg);
			}
		};
		qqListener = new IResponseUIListener() {
			
			@Override
			public void onSuccess(JSONObject result) {
				LogManager.getInstance(SSOActivity.this).addProduct(TAG, "onSuccess.qqListener.result");
				SSOManager.getInstance(SSOActivity.this, clientId, clientSecret).doListenerOnSucc(result);
				finish();
			}
			
			@Override
			public void onFail(int errCode, String errMsg) {
				LogManager.getInstance(SSOActivity.this).addProduct(TAG, "onFail.qqListener.errCode:" + errCode + "-errMsg:" + errMsg);
			}
		};
		weiboListener = new IResponseUIListener() {
			
			@Override
			public void onSuccess(JSONObject result) {
				LogManager.getInstance(SSOActivity.this).addProduct(TAG, "onSuccess.weiboListener.result");
				SSOManager.getInstance(SSOActivity.this, clientId, clientSecret).doListenerOnSucc(result);
				finish();
			}
			
			@Override
			public void onFail(int errCode, String errMsg) {
				LogManager.getInstance(SSOActivity.this).addProduct(TAG, "onFail.weiboListener.errCode:" + errCode + "-errMsg:" + errMsg);
			}
		};
		wxListener = new IResponseUIListener() {
			
			@Override
			public void onSuccess(JSONObject result) {
				LogManager.getInstance(SSOActivity.this).addProduct(TAG, "onSuccess.wxListener.result");
				SSOManager.getInstance(SSOActivity.this, clientId, clientSecret).doListenerOnSucc(result);
				finish();
			}
			
			@Override
			public void onFail(int errCode, String errMsg) {
				LogManager.getInstance(SSOActivity.this).addProduct(TAG, "onFail.wxListener.errCode:" + errCode + "-errMsg:" + errMsg);
			}
		};
	}

	private void initUserList() {
		
		// ssoManager is created here with the client id and secret that onCreate has already set.
		ssoManager = SSOManager.getInstance(this, clientId, clientSecret);
		
		setTitleText(getResources().getString(ResourceUtil.getStringId(this, "passport_string_title_sso")));

		// All single sign-on entries
		ArrayList<AccountInfoEntity> list = SsoAccountManager.getInstance(this).getSsoAccounts(null, LoginManagerFactory.userEntity);

		// With no stored accounts, ERR_CODE_USERINFO_NO_CONTENT goes to the listener and the
		// screen closes at once.
		if (list != null && list.size() > 0) {

			int diyId = ResourceUtil.getDiyId(this,
					"passport_dimen_sso_dynasticuser_padding_left", "integer");
			// itemPadding is an integer resource in dp and is applied as both left and right
			// margin. Neighbouring accounts are therefore separated by twice that value in px.
			int itemPadding = getResources().getInteger(diyId);

			// Three or fewer accounts are centred in the container; with more, the layout's own
			// gravity is kept. The cast requires the container's parent to be a FrameLayout.
			if (list.size() <= 3) {
				FrameLayout.LayoutParams userListLayoutParams = (FrameLayout.LayoutParams) userListLayout
						.getLayoutParams();
				userListLayoutParams.gravity = Gravity.CENTER;
			}

			for (int i = 0; i < list.size(); i++) {
				PassportDynasticUserView userView = new PassportDynasticUserView(
						this, list.get(i));
				// Only the avatar image gets the tag and the click listener, so onClick later has
				// to climb to the enclosing PassportDynasticUserView.
				userView.getFrontIv().setTag(TAG);
				userView.getFrontIv().setOnClickListener(this);
				// 间隔问题
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = Utils4UI.dip2px(this, itemPadding);
				layoutParams.rightMargin = Utils4UI.dip2px(this, itemPadding);
				userListLayout.addView(userView, layoutParams);
			}
			LogManager.getInstance(this).addProduct(TAG, "initComponents.userList_" + list.size());
		} else {
			// 当前登录用户信息为空
			handleFailure(PassportConstant.ERR_CODE_USERINFO_NO_CONTENT, "", true);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one onClick passes to registOnUI. The result arrives as a JSON
		// string under "result". A parse or cast error is only printed, and the screen stays open.
		switch (requestCode) {
		case 1:
			if(Activity.RESULT_OK == resultCode && null != data ) {
				Bundle extra = data.getExtras();
				if(extra != null){
					try {
						LogManager.getInstance(this).addProduct(TAG, "onActivityResult.regist.start");
						JSONObject obj = new JSONObject((String) extra.get("result"));
						//保存用户信息
						saveUserInfo(obj);
						SSOManager.getInstance(SSOActivity.this, clientId, clientSecret).doListenerOnSucc(obj);
						LogManager.getInstance(this).addProduct(TAG, "onActivityResult.regist.obj");
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					 }
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back goes through a click on the title bar's left view instead of the default finish.
		// When that view's id matches in onClick, the listener gets a cancel.
		super.getTitleLeftView().performClick();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		LoginManagerFactory loginManagerFactory = LoginManagerFactory.getInstance(this);
		if (ResourceUtil.getId(this, "passport_activity_sso_login_ll1_qq") == id
				) {
			/*
			 * qq登录按钮
			 */
			LogManager.getInstance(this).addProduct(TAG, "onClick.qq_loginBtn");
			loginManagerFactory.createLoginManager(this, LoginManagerFactory.userEntity, ProviderType.QQ).login(this, null, qqListener, true);
		} else if (ResourceUtil.getId(this,
				"passport_activity_sso_login_ll1_sogou") == id
				) {
			/*
			 * 搜狗登录按钮
			 */
			LogManager.getInstance(this).addProduct(TAG, "onClick.sogou_loginBtn");
			loginManagerFactory.createLoginManager(this, LoginManagerFactory.userEntity, LoginManagerFactory.ProviderType.SOGOU).login(this, null, sogouListener, true);
		} else if (ResourceUtil.getId(this, "passport_activity_sso_login_ll1_wx") == id
				) {
			/*
			 * 微信登录按钮
			 */
			LogManager.getInstance(this).addProduct(TAG, "onClick.wx_loginBtn");
			loginManagerFactory.createLoginManager(this, LoginManagerFactory.userEntity, ProviderType.WEIXIN).login(this, null, wxListener, true);
		} else if (ResourceUtil.getId(this, "passport_activity_sso_login_ll2_sina") == id
				) {
			/*
			 * 新浪登录按钮
			 */
			LogManager.getInstance(this).addProduct(TAG, "onClick.weibo_loginBtn");
			loginManagerFactory.createLoginManager(this, LoginManagerFactory.userEntity, ProviderType.WEIBO).login(this, null, weiboListener, true);
		} else if (ResourceUtil.getId(this, "passport_activity_sso_regist") == id
				) {
			/*
			 * 注册按钮
			 */
			LogManager.getInstance(this).addProduct(TAG, "onClick.passport_registBtn");
			RegistManager manager = RegistManager.getInstance(this, clientId, clientSecret);
			// Request code 1 links this registration screen to the case handled in
			// onActivityResult.
			manager.registOnUI(AccountType.PHONE, this, 1);
		} else if (ResourceUtil.getId(this,
				"passport_activity_base_title_left_iv") == id
				) {
			/*
			 * 返回按钮
			 */

			LogManager.getInstance(this).addProduct(TAG, "onClick.exitBtn");
			// The cancel is reported before closing, so the SSOManager listener learns why the
			// screen went away.
			SSOManager.getInstance(SSOActivity.this, clientId, clientSecret).doListenerOnFail(PassportConstant.ERR_CODE_LOGIN_CANCEL, "login cancel");
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else if (TAG.equals((String) v.getTag())) {
			// 单点登陆按钮
			PassportDynasticUserView userView = null;

			// The parent chain is walked until a PassportDynasticUserView is found. If none is
			// found, the tap is ignored before loading is shown.
			ViewParent findViewById = v.getParent();
			while (findViewById != null
					&& !(findViewById instanceof PassportDynasticUserView)) {
				findViewById = findViewById.getParent();
			}
			if (findViewById != null) {
				userView = (PassportDynasticUserView) findViewById;
			}else{
				return;
			}
			
			showLoading();

			// Accounts are looked up again by the tapped entry's refresh token. The first match's
			// token becomes the transparent value passed to fetchToken.
			ArrayList<AccountInfoEntity> list = SsoAccountManager.getInstance(this).getSsoAccounts(userView.getUserInfoEntity().getRefreshToken(), LoginManagerFactory.userEntity);
			if(list != null && list.size() >= 1){
				//使用登录用户时的token作为transparent参数值
				String transparent = list.get(0).getToken();
				LogManager.getInstance(this).addProduct(TAG, "onClick.ssoBtn_" + list.get(0).getAvatarUrl());
				fetchToken(transparent);
			}else{
				// With no match, loading is hidden and the screen stays open.
				handleFailure(PassportConstant.ERR_CODE_USERINFO_NO_CONTENT, "", false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(ResourceUtil.getLayoutId(this,
				"passport_activity_sso"));
		// clientId and clientSecret must be set before initUserList, which creates the SSOManager
		// with them.
		if(LoginManagerFactory.userEntity!=null){
			clientId = LoginManagerFactory.userEntity.getClientId();
			clientSecret = LoginManagerFactory.userEntity.getClientSecret();
		}
		LogManager.getInstance(this).addProduct(TAG, "onCreate.create");
		// initListeners attaches to the views found by initViews. initUserList needs the list
		// container and sets ssoManager, so the three calls run in this order.
		initViews();
		initListeners();
		initUserList();
	}

}
