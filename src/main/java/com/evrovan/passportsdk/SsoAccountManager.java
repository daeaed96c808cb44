/*
 * Collects single sign-on accounts that other installed apps have stored, and saves this app's own
 * account for them to read. getSsoAccounts finds every package whose service answers a fixed
 * intent action and reads that package's user-info preferences. It decrypts each account, filters
 * it by the caller's refresh token and app list, and removes duplicates with addOrReplace. It
 * returns the list newest first. saveUserInfo and clear write and wipe the local record through
 * UserInfoPreferences, sharing one process-wide instance.
 */
package com.evrovan.passportsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.evrovan.passportsdk.codec.EncryptTool;
import com.evrovan.passportsdk.entity.AccountInfoEntity;
import com.evrovan.passportsdk.entity.UserEntity;
import com.evrovan.passportsdk.prefs.UserInfoPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SsoAccountManager {
    /**
     * Only the context passed to the first getInstance call is kept; contexts passed later are
     * ignored.
     */
    private static SsoAccountManager instance;
    private Context context;

    private SsoAccountManager(Context context) {
        this.context = context;
    }

    public static synchronized SsoAccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new SsoAccountManager(context);
        }
        return instance;
    }

    /**
     * Keeps at most one entry per refresh token, preferring the larger expire time: if an
     * equal-token entry already has an expire time at least as large, the new one is dropped;
     * otherwise the older entry is removed and the new one appended.
     */
    private void addOrReplace(ArrayList<AccountInfoEntity> list, AccountInfoEntity accountInfo) {
        if (list == null || accountInfo == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getRefreshToken().equals(accountInfo.getRefreshToken())) {
                if (list.get(i).getExpireTime().compareTo(accountInfo.getExpireTime()) >= 0) {
                    return;
                } else {
                    list.remove(i);
                }
            }
        }
        list.add(accountInfo);
    }

    public ArrayList<AccountInfoEntity> getSsoAccounts(String refreshToken, UserEntity user) {
        ArrayList<AccountInfoEntity> list = new ArrayList<>();
        // Any package that declares a service for this action counts as a possible source of
        // shared accounts, this app included.
        Intent intent = new Intent("com.evrovan.passport.service.upload");
        List<ResolveInfo> riList = context.getPackageManager().queryIntentServices(intent, 0);
        if (riList != null && !riList.isEmpty()) {
            try {
                for (int i = 0; i < riList.size(); i++) {
                    AccountInfoEntity singleAccount;
                    String packageName = riList.get(i).serviceInfo.packageName;
                    // CONTEXT_IGNORE_SECURITY and MODE_MULTI_PROCESS let this read another
                    // package's preferences file, named after that package, and pick up changes
                    // made by other processes.
                    Context packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                    SharedPreferences preferences = packageContext.getSharedPreferences(packageName + ".pp_userinfo", Context.MODE_MULTI_PROCESS);
                    singleAccount = new AccountInfoEntity();
                    // Packages with no stored "userid" add nothing, and so do packages that set
                    // "sso_enable" to false; a missing flag counts as enabled.
                    if (preferences.contains("userid")) {
                        if (!preferences.getBoolean("sso_enable", true)) {
                            continue;
                        }
                        singleAccount.setAvatarUrl(EncryptTool.decrypt(preferences.getString("avataurl", "")));
                        singleAccount.setNickname(EncryptTool.decrypt(preferences.getString("uniqname", "")));
                        // The stored "sgid" token is exposed only when the caller asks for one
                        // specific account by refresh token.
                        if (!TextUtils.isEmpty(refreshToken)) {
                            singleAccount.setToken(EncryptTool.decrypt(preferences.getString("sgid", "")));
                        }
                        singleAccount.setOpenId(EncryptTool.decrypt(preferences.getString("uniqname", "")));
                        singleAccount.setRefreshToken(EncryptTool.decrypt(preferences.getString("userid", "")));
                        // The default is the encrypted form of "0", so a missing time goes through
                        // the same decrypt and parse step as a stored one.
                        singleAccount.setExpireTime(Long.parseLong(EncryptTool.decrypt(preferences.getString("infotime", EncryptTool.encrypt("0")))));
                        singleAccount.setSession(packageName);
                        // A non-empty app list on the user works as a whitelist, and packages not
                        // named in it are skipped. A null user or an empty list admits every
                        // package.
                        if (user != null && user.getSsoAppList() != null && user.getSsoAppList().size() > 0) {
                            boolean isListContainsBuyteElem = false;
                            for (int j = 0; j < user.getSsoAppList().size(); j++) {
                                if (packageName.equals(user.getSsoAppList().get(j))) {
                                    isListContainsBuyteElem = true;
                                }
                            }
                            if (!isListContainsBuyteElem) {
                                continue;
                            }
                        }
                        // With a refresh token, only the account whose decrypted "userid" equals
                        // it is kept. With an empty token, every account is kept.
                        if (!TextUtils.isEmpty(refreshToken)) {
                            if (refreshToken.equals(singleAccount.getRefreshToken())) {
                                addOrReplace(list, singleAccount);
                            }
                        } else {
                            addOrReplace(list, singleAccount);
                        }
                    }
                }
            } catch (Exception e) {
                // An exception stops the scan at that package, but the accounts gathered so far
                // are still sorted and returned.
                e.printStackTrace();
            }
            // Sorting ascending by expire time and then reversing puts the newest first: times 5,
            // 9, 7 end up as 9, 7, 5.
            Collections.sort(list, new Comparator() {

                public int compareByInfoTime(AccountInfoEntity info1, AccountInfoEntity info2) {
                    return info1.getExpireTime().compareTo(info2.getExpireTime());
                }

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByInfoTime((AccountInfoEntity) lhs, (AccountInfoEntity) rhs);
                }
            });
            Collections.reverse(list);
        }
        return list;

    }

    public void clear() {
        UserInfoPreferences.getInstance(context).clearPrefs();
    }

    /**
     * The record is keyed the way getSsoAccounts reads it. "infotime" is the save moment in
     * milliseconds, which later ranks this account against other apps' copies. A null JSON writes
     * nothing.
     */
    public void saveUserInfo(JSONObject json) {

        if (json != null) {
            UserInfoPreferences userInfoPrefs = UserInfoPreferences.getInstance(context);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("sgid", json.optString("sgid", ""));
            params.put("userid", json.optString("userid", ""));
            params.put("uniqname", json.optString("uniqname", ""));
            params.put("avataurl", json.optString("large_avatar", ""));
            params.put("gender", json.optInt("gender", 0));
            params.put("accouttype", json.optString("accouttype", ""));
            params.put("infotime", System.currentTimeMillis());
            userInfoPrefs.writeMap(params);
        }
    }

}
