/*
 * Holds one signed-in account as plain fields that are read and written only through their
 * accessors, with no checks or derived values. The fields are access and refresh tokens, an open
 * id, a nickname, an avatar URL, a session string and an expiry time.
 */
package com.evrovan.passportsdk.entity;

public class AccountInfoEntity {
	
	private String token;
	private String refreshToken;
	private String openId;
	private String nickname;
	private String avatarUrl;
	/**
	 * Boxed, so it stays null until setExpireTime is called.
	 */
	private Long expireTime;
	private String session;
	public String getSession() {
		return session;
	}
	public void setExpireTime(Long expireTime) {
		this.expireTime = expireTime;
	}
	public void setSession(String session) {
		this.session = session;
	}
	public Long getExpireTime() {
		return expireTime;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getToken() {
		return token;
	}
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	public String getRefreshToken() {
		return refreshToken;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getOpenId() {
		return openId;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getNickname() {
		return nickname;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	
	
	

}
