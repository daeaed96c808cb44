/*
 * Declares the fixed set of open-platform entries as shared static PlatformItem instances. Each
 * one gets a name key, no icon or description, enabled true, and a display order. Ids and orders
 * are each distinct across the set, and order does not follow id: QR_CODE has id 7 but order 4.
 * Only AUDIO, IMAGE and PHOTO are pinned. Those three and PERSON_CENTER carry a package name, and
 * the three pinned items also carry a logo key.
 */
package unnamed;

public class OpenPlatformItems {

    /**
     * Each constant is one shared instance, so setIcon on it changes the icon every reader sees.
     */
    public static PlatformItem THEME = new PlatformItem(1, "openplatform_theme", null, true, 6, null, false);
    public static PlatformItem HOT_DICT = new PlatformItem(2, "openplatform_hotdict", null, true, 7, null, false);
    public static PlatformItem CELL_DICT = new PlatformItem(6, "openplatform_celldict", null, true, 8, null, false);
    public static PlatformItem LBS_DICT = new PlatformItem(3, "openplatform_lbsdict", null, true, 9, null, false);
    public static PlatformItem APP_RECOMMEND = new PlatformItem(5, "openplatform_apprecommend", null, true, 13, null, false);
    /**
     * Uses the constructor without an id, so its id stays -1. Its logoResource
     * "platform_personcenter" is what makes isPersonCenter true.
     */
    public static PlatformItem PERSON_CENTER = new PlatformItem("com.sohu.inputmethod.sogou.xiaomi", "openplatform_personcenter", "platform_personcenter", null, true, 14, null, false);
    public static PlatformItem BARCODE = new PlatformItem(4, "openplatform_barcode", null, true, 5, null, false);
    public static PlatformItem QR_CODE = new PlatformItem(7, "openplatform_qrcode", null, true, 4, null, false);
    public static PlatformItem TEXT_DIRECTION = new PlatformItem(8, "openplatform_textdirection", null, true, 18, null, false);
    public static PlatformItem OCR = new PlatformItem(9, "openplatform_ocr", null, true, 20, null, false);
    public static PlatformItem ADD = new PlatformItem(10, "openplatform_add", null, true, 10, null, false);
    public static PlatformItem SHORTCUT_PHRASES = new PlatformItem(11, "openplatform_shortcutphrases", null, true, 19, null, false);
    /**
     * These three take the lowest orders, 1 to 3, and use the id-plus-package constructor, so they
     * also get a logo key.
     */
    public static PlatformItem AUDIO = new PlatformItem(12, "com.sohu.inputmethod.sogou.xiaomi", "openplatform_audio", "platform_voice_logo", null, true, 1, null, true);
    public static PlatformItem IMAGE = new PlatformItem(13, "com.sohu.inputmethod.sogou.xiaomi", "openplatform_image", "platform_transfer_pic_logo", null, true, 2, null, true);
    public static PlatformItem PHOTO = new PlatformItem(14, "com.sohu.inputmethod.sogou.xiaomi", "openplatform_photo", "platform_camera_logo", null, true, 3, null, true);
    public static PlatformItem CLIPBOARD = new PlatformItem(17, "openplatform_clipboard", null, true, 24, null, false);
    public static PlatformItem QUICK_SHARE = new PlatformItem(18, "openplatform_quickshare", null, true, 25, null, false);
    public static PlatformItem QUICK_CORRECT = new PlatformItem(19, "openplatform_quickcorrect", null, true, 26, null, false);
    public static PlatformItem ENGLISH_PREDICT = new PlatformItem(20, "openplatform_englishpre", null, true, 27, null, false);
    /**
     * Ids 15 and 16 are declared after ids 17 to 20, with orders 22 and 23.
     */
    public static PlatformItem KEYBOARD_FEEDBACK = new PlatformItem(15, "openplatform_set_keyboard_feedback", null, true, 22, null, false);
    public static PlatformItem DARK_MODE_SWITCH = new PlatformItem(16, "openplatform_set_drarkmode_switch", null, true, 23, null, false);
    public static PlatformItem KEYBOARD_RESIZE = new PlatformItem(21, "openplatform_keyboardresize", null, true, 28, null, false);
    public static PlatformItem HANDWRITING_SET = new PlatformItem(22, "openplatform_handwritingset", null, true, 29, null, false);
    public static PlatformItem SLIDE_INPUT = new PlatformItem(23, "openplatform_slideinput", null, true, 30, null, false);
    public static PlatformItem CANDIDATE_SIZE = new PlatformItem(24, "openplatform_candidatesize", null, true, 31, null, false);
    public static PlatformItem MORE_SET = new PlatformItem(25, "openplatform_moreset", null, true, 32, null, false);
    /**
     * Ids jump from 25 to 34 here, while orders keep counting up: 33, 34, 35, 36.
     */
    public static PlatformItem GAME_KEYBOARD = new PlatformItem(34, "openplatform_gamekeyboard", null, true, 33, null, false);
    public static PlatformItem LINGXI = new PlatformItem(35, "openplatform_lingxi", null, true, 34, null, false);

    public static PlatformItem FLOAT_KEYBOARD = new PlatformItem(36, "openplatform_floatkeyboard", null, true, 35, null, false);
    public static PlatformItem HARDWARE_KEYBOARD = new PlatformItem(37, "openplatform_keyboard_hw", null, true, 36, null, false);
}
