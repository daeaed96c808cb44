/*
 * Holds the setup for a login flow as a plain mutable bean. It stores client credentials, an
 * extra-data object, find-password and redirect URLs, app ids for web and mobile logins on several
 * platforms, the account name the user typed, the apps allowed for single sign-on, a find-password
 * flag and a web view skin. Each field is read and written only through its own getter and setter.
 * None of these checks or converts values, so callers must fill in every field a later step needs,
 * because unset object fields read back as null.
 */
package com.evrovan.passportsdk.entity;

import java.util.ArrayList;

public class UserEntity {
	private String clientId;
	private String clientSecret;
	private BaseExtraEntity extraEntity;
	private String findPasswordReturnUrl;
	private String weiboRedirectUrl;
	private String miRedirectUrl;
	private String miMobileAppId;
	private String miMobileSecret;
	// 账号登录输入的用户名
	private String userAccount;

	// sso流程支持的app
	private ArrayList<String> ssoAppList;

	private String qqWapAppId;
	private String qqMobileAppId;
	private String weiboWapAppId;
	private String weiboMobileAppId;
	private String weChatWapAppId;
	private String weChatMobileAppId;

	/**
	 * A primitive, so it reads false until it is set.
	 */
	private boolean findPasswordDestroyFlag;

	private String webViewSkin;

	public String getClientId() {
		return this.clientId;
	}

	public String getClientSecret() {
		return this.clientSecret;
	}

	public BaseExtraEntity getExtraEntity() {
		return this.extraEntity;
	}

	public String getFindPasswordReturnUrl() {
		return this.findPasswordReturnUrl;
	}

	public String getMiMobileAppId() {
		return this.miMobileAppId;
	}

	public String getMiMobileSecret() {
		return this.miMobileSecret;
	}

	public String getMiRedirectUrl() {
		return this.miRedirectUrl;
	}

	public String getQqMobileAppId() {
		return this.qqMobileAppId;
	}

	public String getQqWapAppId() {
		return this.qqWapAppId;
	}

	/**
	 * Returns the stored list itself, so a caller's edits change this entity; null until
	 * setSsoAppList is called.
	 */
	public ArrayList<String> getSsoAppList() {
		return this.ssoAppList;
	}

	public String getUserAccount() {
		return this.userAccount;
	}

	public String getWeChatMobileAppId() {
		return this.weChatMobileAppId;
	}

	public String getWeChatWapAppId() {
		return this.weChatWapAppId;
	}

	public String getWebViewSkin() {
		return this.webViewSkin;
	}

	public String getWeiboMobileAppId() {
		return this.weiboMobileAppId;
	}

	public String getWeiboRedirectUrl() {
		return this.weiboRedirectUrl;
	}

	public String getWeiboWapAppId() {
		return this.weiboWapAppId;
	}

	/**
	 * The is- prefix makes bean tools see this as the boolean property findPasswordDestroyFlag.
	 */
	public boolean isFindPasswordDestroyFlag() {
		return this.findPasswordDestroyFlag;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public void setExtraEntity(BaseExtraEntity extraEntity) {
		this.extraEntity = extraEntity;
	}

	public void setFindPasswordDestroyFlag(boolean findPasswordDestroyFlag) {
		this.findPasswordDestroyFlag = findPasswordDestroyFlag;
	}

	public void setFindPasswordReturnUrl(String findPasswordReturnUrl) {
		this.findPasswordReturnUrl = findPasswordReturnUrl;
	}

	public void setMiMobileAppId(String miMobileAppId) {
		this.miMobileAppId = miMobileAppId;
	}

	public void setMiMobileSecret(String miMobileSecret) {
		this.miMobileSecret = miMobileSecret;
	}

	public void setMiRedirectUrl(String miRedirectUrl) {
		this.miRedirectUrl = miRedirectUrl;
	}

	public void setQqMobileAppId(String qqMobileAppId) {
		this.qqMobileAppId = qqMobileAppId;
	}

	public void setQqWapAppId(String qqWapAppId) {
		this.qqWapAppId = qqWapAppId;
	}

	/**
	 * Keeps the caller's reference, so later changes to that list show up here too.
	 */
	public void setSsoAppList(ArrayList<String> ssoAppList) {
		this.ssoAppList = ssoAppList;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setWeChatMobileAppId(String weChatMobileAppId) {
		this.weChatMobileAppId = weChatMobileAppId;
	}

	public void setWeChatWapAppId(String weChatWapAppId) {
		this.weChatWapAppId = weChatWapAppId;
	}

	public void setWebViewSkin(String webViewSkin) {
		this.webViewSkin = webViewSkin;
	}

	public void setWeiboMobileAppId(String weiboMobileAppId) {
		this.weiboMobileAppId = weiboMobileAppId;
	}

	public void setWeiboRedirectUrl(String weiboRedirectUrl) {
		this.weiboRedirectUrl = weiboRedirectUrl;
	}

	public void setWeiboWapAppId(String weiboWapAppId) {
		this.weiboWapAppId = weiboWapAppId;
	}
}
