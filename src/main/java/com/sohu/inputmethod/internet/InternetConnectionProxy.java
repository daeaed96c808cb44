/*
 * Thin wrapper that builds an InternetConnection from a context and id and forwards each call to
 * it unchanged. The calls are a file download to a path, fetchEncoded by id, and two parse calls
 * returning QrUrlInfo and QrAPKinfo.
 */
package com.sohu.inputmethod.internet;

import android.content.Context;

import com.sohu.inputmethod.qrapk.dowload.QrAPKinfo;

import unnamed.InternetConnection;
import unnamed.QrUrlInfo;

public class InternetConnectionProxy {
	private InternetConnection mIC;
	
	public InternetConnectionProxy(Context context, String id) {
		mIC = new InternetConnection(context,id);
	}

	public int downloadFile(String url, String path) {
		return mIC.downloadFile(url,path);
	}
	
	public int getURLMessage(String id) {
		return mIC.fetchEncoded(id);
	}
	
	public QrUrlInfo parseURLMessageXML() {
		return mIC.parseDictInfo();		
	}
	
	public QrAPKinfo parseAPKMessageXML () {
		return mIC.parseApkInfo();
	}
	
}
