/*
 * Rebuilds PlatformAppInfo objects from a Parcel. createFromParcel reads the fields in a fixed
 * sequence, and newArray allocates a typed array. Parcel values carry no names, so this read order
 * must match the writer's order exactly.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.sohu.inputmethod.platform.PlatformAppInfo;

public final class PlatformAppInfoCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readAppInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createAppInfoArray(size);
	}
	
	public PlatformAppInfo readAppInfo(Parcel source) {
		// Nineteen values are read in sequence. Swapping two reads, or adding one here but not on
		// the writing side, shifts every later field.
		PlatformAppInfo appInfo = new PlatformAppInfo();
    	appInfo.id = source.readInt();
		appInfo.title = source.readString();
		appInfo.packageName = source.readString();
		appInfo.versionName = source.readString();
		appInfo.iconUrl = source.readString();
		appInfo.versionCode = source.readInt();
		appInfo.size = source.readInt();
		appInfo.description = source.readString();
		appInfo.type = source.readInt();
		appInfo.downloadUrl = source.readString();
		appInfo.md5 = source.readString();
		appInfo.signature = source.readString();
		appInfo.author = source.readString();
		appInfo.category = source.readString();
		appInfo.detailUrl = source.readString();
		appInfo.rating = source.readInt();
		appInfo.installCount = source.readInt();
		appInfo.updateTime = source.readString();
		appInfo.status = source.readInt();
		return appInfo;
	}
	
	public PlatformAppInfo[] createAppInfoArray(int length) {
		// Returns an array of length null slots, as newArray requires.
		return new PlatformAppInfo[length];
	}
	
}
