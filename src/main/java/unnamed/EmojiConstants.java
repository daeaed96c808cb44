package unnamed;

/**
 * Spoken descriptions of the emoji, for accessibility: records of four entries, the panel's key
 * ("emoji_" plus its number), the description, the code point in decimal and the emoji itself.
 */
public final class EmojiConstants {

    private EmojiConstants() {
    }

    public static final String[] emojiUsage = {
            "emoji_1", "笑脸", "128516", "\uD83D\uDE04",
            "emoji_2", "微笑", "128522", "\uD83D\uDE0A",
            "emoji_3", "大笑", "128514", "\uD83D\uDE02",
            "emoji_4", "眨眼", "128521", "\uD83D\uDE09",
            "emoji_5", "爱心眼", "128525", "\uD83D\uDE0D",
            "emoji_6", "哭", "128557", "\uD83D\uDE2D",
            "emoji_7", "生气", "128544", "\uD83D\uDE20",
            "emoji_8", "红心", "10084", "\u2764",
            "emoji_9", "点赞", "128077", "\uD83D\uDC4D",
            "emoji_10", "鼓掌", "128079", "\uD83D\uDC4F",
    };
}
