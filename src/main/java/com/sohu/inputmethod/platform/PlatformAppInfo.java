package com.sohu.inputmethod.platform;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PlatformAppInfoCreator;

/**
 * An app offered on the keyboard's platform: what the server says about it and its state here.
 * It travels in a Parcel in the field order PlatformAppInfoCreator reads.
 */
public class PlatformAppInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PlatformAppInfoCreator();

    public int id;
    public String title;
    public String packageName;
    public String versionName;
    public String iconUrl;
    public int versionCode;
    public int size;
    public String description;
    public int type;
    public String downloadUrl;
    public String md5;
    public String signature;
    public String author;
    public String category;
    public String detailUrl;
    public int rating;
    public int installCount;
    public String updateTime;
    public int status;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeString(iconUrl);
        dest.writeInt(versionCode);
        dest.writeInt(size);
        dest.writeString(description);
        dest.writeInt(type);
        dest.writeString(downloadUrl);
        dest.writeString(md5);
        dest.writeString(signature);
        dest.writeString(author);
        dest.writeString(category);
        dest.writeString(detailUrl);
        dest.writeInt(rating);
        dest.writeInt(installCount);
        dest.writeString(updateTime);
        dest.writeInt(status);
    }
}
