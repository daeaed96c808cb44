/*
 * Base card record holding a type, a unique key and an icon URL; toString prints one "name :
 * value" line per field, and AppCardInfo extends that output.
 */
package unnamed;

public class CardInfo {
	/** 卡片类型 */
	public int cardType;

	/** 卡片唯一码 */
	public String cardKey;

	/** 卡片图标Url */
	public String cardIconUrl;

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.setLength(0);
		builder.append("");
		builder.append(
				"cardType : ").append(cardType).append("\n").
				append("cardKey : ").append(cardKey).append("\n").
				append("cardIconUrl : ").append(cardIconUrl).append("\n");
		return builder.toString();
	}
}
