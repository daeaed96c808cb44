package com.evrovan.passportsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.passportsdk.entity.AccountInfoEntity;
import com.evrovan.passportsdk.http.ImageDownloadTask;
import com.evrovan.passportsdk.http.ImageDownloaderListener;
import com.evrovan.passportsdk.util.Utils4UI;

/**
 * One account of the SSO list: its avatar (loaded from the account's avatar URL) over its name.
 */
public class PassportDynasticUserView extends LinearLayout {
    private final AccountInfoEntity userInfo;
    private final ImageView frontIv;

    public PassportDynasticUserView(Context context, AccountInfoEntity userInfo) {
        super(context);
        this.userInfo = userInfo;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        frontIv = new ImageView(context);
        int size = Utils4UI.dip2px(context, 56);
        addView(frontIv, new LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setText(userInfo.getNickname());
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        String avatar = userInfo.getAvatarUrl();
        if (avatar != null && avatar.startsWith("http")) {
            new ImageDownloadTask(avatar, new ImageDownloaderListener() {
                @Override
                public void onSucc(Object result) {
                    frontIv.setImageBitmap((Bitmap) result);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                }
            }, null).execute();
        }
    }

    public ImageView getFrontIv() {
        return frontIv;
    }

    public AccountInfoEntity getUserInfoEntity() {
        return userInfo;
    }
}
