/*
 * Card data for an app entry: it adds package, version, source and link fields to the card fields
 * inherited from CardInfo, and its text form appends these fields after the parent's.
 */
package unnamed;

import java.util.Random;

public class AppCardInfo extends CardInfo {
	/** 下载包大小 */
	public String appPkgSize;
	/** 包名 */
	public String appPkgName;
	/** 应用版本 */
	public String appVersion;
	/** 应用来源 */
	public String appSource;

	public String uriSourcePackage;

	/** 跳转链接 */
	public String uri;
	/** 下载链接 */
	public String dluri;

	/**
	 * When isTest is true, every field gets a placeholder value, cardType is set to 1 and
	 * cardIconUrl ends in one random character; when false, all fields keep Java defaults (null
	 * strings, zero type).
	 */
	public AppCardInfo(boolean isTest) {
		if (isTest) {
			appPkgSize = "";
			appPkgName = "";
			appVersion = "";
			appSource = "小米应用中心";
			uriSourcePackage = "";

			uri = "";
			dluri = "";
			cardKey = "";
			cardType = 1;
			Random r = new Random();
			StringBuilder sb = new StringBuilder();
			sb.setLength(0);
			String c = "0123456789abcdefghijklmnopqrstuvwxyz";
			for (int i = 0; i < 1; i++) {
				// The loop runs once, and nextInt(20) limits the pick to the first twenty
				// characters of c, so only digits and the letters a to j can appear.
				sb.append(c.charAt(r.nextInt(20)));
			}
			cardIconUrl = "http://icons.example/" + sb.toString();
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.setLength(0);
		builder.append("");
		// Output starts with CardInfo's lines, then adds one "name : value" line per field; a null
		// field prints as "null".
		builder.append(super.toString()).
				append("appPkgSize : ").append(appPkgSize).append("\n").
			append("appPkgName : ").append(appPkgName).append("\n").
			append("appVersion : ").append(appVersion).append("\n").
			append("appSource : ").append(appSource).append("\n").
				append("uriSourcePackage : ").append(uriSourcePackage).append("\n").
			append("uri : ").append(uri).append("\n").
			append("dluri : ").append(dluri).append("\n")
				;
		return builder.toString();
	}
}
