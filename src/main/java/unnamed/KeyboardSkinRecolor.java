/*
 * Rewrites the colors of keyboard skin PNG images on disk. Each worker method walks a list of
 * image names, decodes every listed file that exists, edits its pixels on a mutable ARGB_8888 copy
 * and encodes the result back as PNG. The static String[] fields are those name lists. The wrapper
 * methods hand one list to a worker with the same directory as source and target, so they
 * overwrite the originals. The workers share two rules: fully transparent pixels are never
 * touched, and a from of zero means every other pixel is changed, while a non-zero from limits the
 * change to pixels of exactly that RGB. No state is kept between calls, since each call builds its
 * own decode options.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Recolors keyboard skin images, selected by file name lists, pixel by pixel.
 */
public class KeyboardSkinRecolor {

    /**
     * Base names (no extension) that recolorKeyDirectory passes to recolorPngFiles. Every entry of
     * shiftArrowNames, gridKeyNames and cloudNames is also here, so one key-directory pass
     * recolors those images too. The five cloud names are listed twice, so in one pass those files
     * are decoded and written twice, the second time reading the first pass's output.
     */
    public static String[] keyIconNames = new String[]{
            "close", "close_association", "candidate_back", "more", "no_more", "button_more_bg", "left", "right",
            "clipboard_clear", "open", "cloud_tip", "cloud_mother", "bg_cloud_top", "bg_composing_top",
            "candidate_p", "candidate_switch_p", "bg_hw", "candidate_notify_info", "key", "key_p", "key_func", "key_func_p",
            "key_qwerty", "key_qwerty_p", "key_func_qwerty", "key_func_qwerty_p", "key_n", "key_sl1", "key_sl2", "key_sl3",
            "qwerty_digit_key_bg", "usersym", "usersym1", "usersym_p", "scroll_bar", "enterprise", "float_withdraw", "float_withdraw_s",
            "shift_up", "shift_up_p", "shift_down", "shift_down_p", "ss_button_close", "ss_type_search", "ss_refresh_results",
            "single_kb_change_disable_left", "single_kb_change_normal_left", "single_kb_reset_disable_left", "single_kb_reset_normal_left",
            "single_kb_change_disable_right", "single_kb_change_normal_right", "single_kb_reset_disable_right", "single_kb_reset_normal_right",
            "single_key_bg",
            "key_grid", "key_grid_p", "grid_button", "grid_button_p", "candidate_tab", "candidate_tab_p", "candidate_bg_tab",
            "more_cands_filtercategory_n", "more_cands_filtercategory_p", "more_cands_filteritems_n", "more_cands_filteritems_p",
            "more_cands_bar_bg", "more_cands_filteritems_bg", "backspace_more_cand", "more_cands_bar_icon", "key_grid_topline",
            "more_cands_filtercategory_topLine","contact_sign","correctmark","cloud_same","im_icon","ss_label_app",
            "fanlingxi_mark","return","no_back","down","no_down","up","no_up","lock","lock_s","lock_n",
            "return_p","down_p","up_p","lock_s_p","lock_p","backspace_more_cand_p",
            "shift","shift_s","predict","predict_s","no_predict","backspace","back","enter","space",
            "space_digit","space_hw","space_voice","space_voice_hw",
            "shift_p","shift_s_p","predict_p","predict_s_p","backspace_p","back_p","enter_p","space_p",
            "space_digit_p","space_hw_p","space_voice_p","space_voice_hw_p",
            "ime_function_multimedia","ime_function_expression","ime_function_switch",
            "ime_function_edit","ime_function_fanlingxi","ime_function_settings","ime_function_float_mode",
            "ime_function_multimedia_p","ime_function_expression_p",
            "ime_function_switch_p","ime_function_edit_p","ime_function_fanlingxi_p","ime_function_settings_p","ime_function_float_mode_p",
            "ime_func_search","ime_func_search_p",
            "platform_theme","platform_hotdict","platform_lbsdict","platform_barcode","platform_apprecommend","platform_celldict",
            "platform_dimcode","platform_textdirection","platform_ocr","platform_add","platform_person_center_portrait_default",
            "platform_shortcutphrases","platfrom_clipboard", "platform_keyboard_handwrite",
            "platform_camera","platform_transfer_pic","platform_voice","btn_platform_login_n",
            "btn_platform_login_p","platform_person_enter_right_arrow",
            "ime_switch_pinyin9","ime_switch_pinyin26","ime_switch_bihua","ime_switch_wubi","ime_switch_hw_full","ime_switch_hw_full_selected",
            "ime_switch_en9","ime_switch_en26","ime_switch_photograph","ime_switch_edit",
            "ime_switch_pinyin9_selected","ime_switch_pinyin26_selected","ime_switch_bihua_selected",
            "ime_switch_wubi_selected","ime_switch_en9_selected","ime_switch_en26_selected",
            "buttonbg_float_function_pressed","ime_switch_photograph_selected","ime_switch_edit_selected",
            "ime_function_edit_down","ime_function_edit_up",
            "ime_function_edit_left","ime_function_edit_right","ime_function_edit_down_s","ime_function_edit_up_s",
            "ime_function_edit_left_s","ime_function_edit_right_s","enter_edit","backspace_edit",
            "ime_function_edit_down_line","ime_function_edit_up_line","ime_function_edit_left_line",
            "ime_function_edit_right_line","ime_function_edit_down_line_s","ime_function_edit_up_line_s",
            "ime_function_edit_left_line_s","ime_function_edit_right_line_s","edit_select","edit_select_s",
            "bg_edit_select","bg_edit_select_p","edit_delete","edit_copy","edit_cut","edit_paste","edit_paste_s","edit_select_all",
            "settings_keyboard_adjust_enter","settings_hw_enter","settings_keyboard_feedback_enter","settings_candidate_textsize_enter",
            "horizontal_line_float_function","settings_cht_switch","settings_darkmode_switch","settings_slidinput_switch",
            "settings_lingxi_switch","settings_cht_switch_p","settings_darkmode_switch_p","settings_slidinput_switch_p",
            "settings_lingxi_switch_p","settings_fanlingxi_switch","settings_fanlingxi_switch_p",
            "settings_moreset_enter","ime_function_settings_moreset",
            "cloud_mother","cloud_same","cloud_tip","bg_cloud_top","bg_composing_top","tohw",
            "settings_quickcorrect_switch","settings_quickcorrect_switch_p",
            "settings_EnA_switch","settings_EnA_switch_p",
            "tibetan_backspace","tibetan_enter","tibetan_page_switch_1",
            "tibetan_page_switch_2","tibetan_space","tibetan_sub_icon","global","space_cn","space_en",
            "line","line_zhong",
            "settings_gamekeyboard_switch","settings_gamekeyboard_switch_p",
            "settings_floatkeyboard_switch","settings_floatkeyboard_switch_p"
    };
    public static String[] hoverMarkNames = new String[]{
            "correctmarkh","delete","exchange","insert","instead","ss_label_app_h",
            "fanlingxi_mark_h"
    };
    /**
     * Each of these names also appears in keyIconNames and in iconNames, so both directory
     * wrappers already cover these files.
     */
    public static String[] mainKeyNames = new String[]{
            "shift","shift_s","predict","predict_s","no_predict","backspace","back","enter","space",
            "space_digit","space_hw","space_voice","space_voice_hw",
            "tibetan_backspace","tibetan_enter","tibetan_page_switch_1","tibetan_page_switch_2",
            "tibetan_space","tibetan_sub_icon","space_cn","space_en","line","line_zhong"
    };
    /**
     * Both names are also in keyIconNames.
     */
    public static String[] gridKeyNames = new String[]{
            "key_grid","key_grid_p"
    };
    /**
     * Its first 13 entries are pressedFunctionKeyNames in the same order; the rest adds the
     * pressed or selected states of the function, switch and settings images.
     */
    public static String[] pressedKeyNames = new String[]{
            "shift_p","shift_s_p","shift_s","predict_p","predict_s_p","backspace_p","back_p","enter_p","space_p",
            "space_digit_p","space_hw_p","space_voice_p","space_voice_hw_p",
            "ime_function_multimedia_p","ime_function_expression_p","ime_function_switch_p","ime_function_edit_p",
            "ime_function_fanlingxi_p","ime_function_settings_p","ime_function_float_mode_p","ime_switch_hw_full_selected",
            "ime_func_search_p","ime_switch_pinyin9_selected","ime_switch_pinyin26_selected","ime_switch_bihua_selected",
            "ime_switch_wubi_selected","ime_switch_en9_selected","ime_switch_en26_selected",
            "buttonbg_float_function_pressed","ime_switch_photograph_selected","ime_switch_edit_selected",
            "settings_cht_switch_p","settings_darkmode_switch_p","settings_slidinput_switch_p",
            "settings_lingxi_switch_p","settings_fanlingxi_switch_p",
            "settings_quickcorrect_switch_p",
            "settings_EnA_switch_p",
            "ime_function_edit_down_s","ime_function_edit_up_s","ime_function_edit_left_s","ime_function_edit_right_s",
            "settings_gamekeyboard_switch_p"
    };
    /**
     * Identical to the first 13 entries of pressedKeyNames, so any file recolored through this
     * list is also covered when pressedKeyNames is used.
     */
    public static String[] pressedFunctionKeyNames = new String[]{
            "shift_p","shift_s_p","shift_s","predict_p","predict_s_p","backspace_p","back_p","enter_p","space_p",
            "space_digit_p","space_hw_p","space_voice_p","space_voice_hw_p"
    };
    public static String[] functionAndSettingNames = new String[]{
            "ime_function_multimedia","ime_function_expression","ime_function_switch",
            "ime_function_edit","ime_function_fanlingxi","ime_function_settings","ime_function_float_mode",
            "ime_function_multimedia_p","ime_function_expression_p",
            "ime_function_switch_p","ime_function_edit_p","ime_function_fanlingxi_p","ime_function_settings_p","ime_function_float_mode_p",
            "ime_func_search","ime_func_search_p",
            "platform_theme","platform_hotdict","platform_lbsdict","platform_barcode","platform_apprecommend","platform_celldict",
            "platform_dimcode","platform_textdirection","platform_ocr","platform_add","platform_person_center_portrait_default",
            "platform_shortcutphrases","platfrom_clipboard", "platform_keyboard_handwrite",
            "platform_camera","platform_transfer_pic","platform_voice","btn_platform_login_n","btn_platform_login_p",
            "platform_person_enter_right_arrow",
            "ime_switch_pinyin9","ime_switch_pinyin26","ime_switch_bihua","ime_switch_wubi","ime_switch_hw_full","ime_switch_hw_full_selected",
            "ime_switch_en9","ime_switch_en26","ime_switch_photograph","ime_switch_edit",
            "ime_switch_pinyin9_selected","ime_switch_pinyin26_selected","ime_switch_bihua_selected",
            "ime_switch_wubi_selected","ime_switch_en9_selected","ime_switch_en26_selected",
            "buttonbg_float_function_pressed","ime_switch_photograph_selected","ime_switch_edit_selected",
            "ime_function_edit_down","ime_function_edit_up",
            "ime_function_edit_left","ime_function_edit_right","ime_function_edit_down_s","ime_function_edit_up_s",
            "ime_function_edit_left_s","ime_function_edit_right_s","enter_edit","backspace_edit",
            "ime_function_edit_down_line","ime_function_edit_up_line","ime_function_edit_left_line",
            "ime_function_edit_right_line","ime_function_edit_down_line_s","ime_function_edit_up_line_s",
            "ime_function_edit_left_line_s","ime_function_edit_right_line_s","edit_select","edit_select_s",
            "bg_edit_select","bg_edit_select_p","edit_delete","edit_copy","edit_cut","edit_paste","edit_paste_s","edit_select_all",
            "settings_keyboard_adjust_enter","settings_hw_enter","settings_keyboard_feedback_enter","settings_candidate_textsize_enter",
            "horizontal_line_float_function","settings_cht_switch","settings_darkmode_switch","settings_slidinput_switch",
            "settings_lingxi_switch","settings_cht_switch_p","settings_darkmode_switch_p","settings_slidinput_switch_p",
            "settings_lingxi_switch_p","ime_function_settings_moreset","settings_fanlingxi_switch","settings_fanlingxi_switch_p",
            "settings_moreset_enter",
            "settings_quickcorrect_switch","settings_quickcorrect_switch_p",
            "settings_EnA_switch","settings_EnA_switch_p",
            "settings_gamekeyboard_switch","settings_gamekeyboard_switch_p",
            "settings_floatkeyboard_switch","settings_floatkeyboard_switch_p"
    };
    /**
     * All five names are also in keyIconNames, and bg_composing_top is also in backgroundNames.
     * That file is therefore rewritten by both recolorKeyDirectory and recolorBackgroundDirectory,
     * and the later call works on the earlier call's output.
     */
    public static String[] cloudNames = new String[]{
            "cloud_mother","cloud_same","cloud_tip","bg_cloud_top","bg_composing_top"
    };
    /**
     * Passing this list to any worker reads and writes no file, yet the worker still returns true
     * when its directory argument is non-null.
     */
    public static String[] emptyNames = new String[0];
    /**
     * List for recolorIconDirectory; it shares many names with keyIconNames. When both wrappers
     * run on one directory with a non-zero from, the second pass finds only pixels still of RGB
     * from, because the first pass already turned the matches into to.
     */
    public static String[] iconNames = new String[]{
            "correctmark","correctmarkh","contact_sign","im_icon","cloud_same","ss_label_app",
            "ss_label_app_h","fanlingxi_mark","candidate_back","close","more","no_more",
            "close_association","open","button_more_bg","clipboard_clear","enter",
            "enter_p","backspace","backspace_p","back","back_p","usersym1",
            "space","space_p","space_digit","space_digit_p","space_hw","space_hw_p",
            "space_voice","space_voice_p","space_voice_hw","space_voice_hw_p",
            "shift","shift_p","shift_s","shift_s_p","predict",
            "predict_p","no_predict","predict_s","predict_s_p","return","return_p","no_back",
            "up","up_p","no_up","down","down_p","no_down","lock","lock_s","lock_n",
            "lock_s_p","lock_p","backspace_more_cand_p","backspace_more_cand","more_cands_bar_icon",
            "single_kb_change_disable_left","single_kb_change_normal_left","single_kb_reset_disable_left","single_kb_reset_normal_left",
            "single_kb_change_disable_right","single_kb_change_normal_right","single_kb_reset_disable_right","single_kb_reset_normal_right",
            "single_key_bg","ime_function_multimedia","ime_function_expression","ime_function_switch",
            "ime_function_edit","ime_function_fanlingxi","ime_function_float_mode","ime_function_settings",
            "ime_function_multimedia_p","ime_function_expression_p",
            "ime_function_switch_p","ime_function_edit_p","ime_function_fanlingxi_p","ime_function_float_mode_p","ime_function_settings_p",
            "ime_func_search","ime_func_search_p",
            "platform_theme","platform_hotdict","platform_shortcutphrases","platform_ocr","platform_barcode","platform_apprecommend",
            "platform_celldict","platfrom_clipboard","platform_keyboard_handwrite","platform_dimcode","platform_textdirection",
            "platform_lbsdict","platform_camera","platform_transfer_pic","platform_voice","platform_add",
            "platform_person_center_portrait_default","btn_platform_login_n","btn_platform_login_p",
            "platform_person_enter_right_arrow",
            "ime_switch_pinyin9","ime_switch_pinyin26","ime_switch_bihua","ime_switch_wubi",
            "ime_switch_en9","ime_switch_en26","ime_switch_photograph","ime_switch_edit",
            "ime_switch_photograph_selected","ime_switch_edit_selected",
            "ime_switch_hw_full","ime_switch_hw_full_selected",
            "ime_switch_pinyin9_selected","ime_switch_pinyin26_selected","ime_switch_bihua_selected",
            "ime_switch_wubi_selected","ime_switch_en9_selected","ime_switch_en26_selected",
            "edit_select_all","edit_cut","edit_copy","edit_paste","edit_paste_s",
            "edit_delete","edit_select","edit_select_s","bg_edit_select","bg_edit_select_p",
            "ime_function_edit_up","ime_function_edit_down",
            "ime_function_edit_left","","ime_function_edit_right","ime_function_edit_up_s","ime_function_edit_down_s","ime_function_edit_left_s","ime_function_edit_right_s",
            "enter_edit","backspace_edit","ime_function_edit_down_line","ime_function_edit_up_line",
            "ime_function_edit_left_line","ime_function_edit_right_line","ime_function_edit_down_line_s","ime_function_edit_up_line_s",
            "ime_function_edit_left_line_s","ime_function_edit_right_line_s",
            "settings_keyboard_adjust_enter","settings_hw_enter","settings_keyboard_feedback_enter","settings_candidate_textsize_enter","settings_moreset_enter",
            "horizontal_line_float_function","settings_cht_switch","settings_cht_switch_p","settings_darkmode_switch","settings_darkmode_switch_p",
            "settings_slidinput_switch","settings_slidinput_switch_p","settings_lingxi_switch","settings_lingxi_switch_p",
            "settings_fanlingxi_switch","settings_fanlingxi_switch_p","enterprise","tohw",
            "settings_quickcorrect_switch","settings_quickcorrect_switch_p",
            "settings_EnA_switch","settings_EnA_switch_p","ime_function_settings_moreset",
            "tibetan_backspace","tibetan_enter","tibetan_page_switch_1",
            "tibetan_page_switch_2","tibetan_space","tibetan_sub_icon","space_cn","space_en",
            "line","line_zhong",
            "settings_gamekeyboard_switch","settings_gamekeyboard_switch_p",
            "settings_floatkeyboard_switch","settings_floatkeyboard_switch_p"
    };
    /**
     * Used by recolorBackgroundDirectory, which, unlike the other wrappers, forces one alpha value
     * on every pixel it rewrites.
     */
    public static String[] backgroundNames = new String[]{
            "bg_composing_top","bg_cloud_bottom","bg_composing_bottom"
    };
    /**
     * None of these names appears in any other list here, so these images are only recolored when
     * this list is passed explicitly.
     */
    public static String[] popupBgNames = new String[]{
            "popup_bg_rect","popup_bg_rect_slide"
    };
    /**
     * All six names are also in keyIconNames; this list lets a caller recolor only the shift and
     * float arrows.
     */
    public static String[] shiftArrowNames = new String[]{
            "shift_up","shift_up_p","shift_down","shift_down_p","float_withdraw","float_withdraw_s"
    };

    /**
     * Reads from and writes back to the same targetDir, so files in keyIconNames are overwritten
     * in place. Returns false only when targetDir is null.
     */
    public static boolean recolorKeyDirectory(String targetDir, int from, int to) throws FileNotFoundException {
        return recolorPngFiles(targetDir, targetDir, keyIconNames, from, to);
    }

    /**
     * Same in-place rewrite as recolorKeyDirectory, over the iconNames list.
     */
    public static boolean recolorIconDirectory(String targetDir, int from, int to) throws FileNotFoundException {
        return recolorPngFiles(targetDir, targetDir, iconNames, from, to);
    }

    /**
     * Same in-place rewrite, limited to the six shift and float arrow images.
     */
    public static boolean recolorShiftDirectory(String targetDir, int from, int to) throws FileNotFoundException {
        return recolorPngFiles(targetDir, targetDir, shiftArrowNames, from, to);
    }

    /**
     * Sets the RGB of every non-transparent pixel (or, when from is non-zero, only of pixels whose RGB is from)
     * to the given color, keeping each pixel's alpha, and writes the PNG to targetDir.
     */
    public static boolean recolorPngFiles(String sourceDir, String targetDir, String[] picNames, int from, int to)
            throws FileNotFoundException {
        // Only sourceDir is checked. A null targetDir would be joined into the output path as the
        // text "null". This is the only false result: the method returns true even when none of
        // the listed files exists.
        if (sourceDir == null) return false;
        BitmapFactory.Options targetOpt = new BitmapFactory.Options();
        // One options object with a 16 KB decoder scratch buffer is reused for every file in the
        // loop instead of being allocated per decode.
        targetOpt.inTempStorage = new byte[16384];
        for (String Name : picNames) {
            // Listed names with no matching file are skipped without notice. The path is
            // sourceDir, Environment.SYSTEM_PATH_SPLIT, the name and ".png".
            if (new File(sourceDir + Environment.SYSTEM_PATH_SPLIT + Name + ".png").exists()) {
                // BitmapFactory.decodeFile returns null for a file it cannot decode. The copy
                // below then throws, which ends the loop after earlier files have already been
                // rewritten.
                Bitmap bitmapOri = BitmapFactory.decodeFile(
                        sourceDir + Environment.SYSTEM_PATH_SPLIT + Name + ".png", targetOpt);
                // Decoded bitmaps are immutable by default, so setPixel needs this mutable copy.
                // ARGB_8888 also makes getPixel return a plain 32-bit ARGB int with alpha in the
                // top byte.
                Bitmap recolorBitmap = bitmapOri.copy(Bitmap.Config.ARGB_8888, true);
                int width = recolorBitmap.getWidth();
                int height = recolorBitmap.getHeight();
                // i is the x column and j the y row; each pixel is read and written singly, so the
                // work grows with width times height.
                for (int i = 0; i < width; i++) {
                    for (int j = 0; j < height; j++) {
                        int px = recolorBitmap.getPixel(i, j);
                        int a = Color.alpha(px);
                        // Skipping alpha 0 keeps the image's transparent area, and so its outline,
                        // unchanged in both modes.
                        if (a == 0) continue;
                        // Keeps the pixel's own alpha and takes its RGB from to, so to must have a
                        // zero top byte. With a = 0x80 and to = 0x00FF8800 the result is
                        // 0x80FF8800, but to = 0xFFFF8800 carries into the top byte and gives
                        // 0x7FFF8800.
                        int opaque = (a << 24) + to;
                        // Zero acts as the recolor-everything switch, so black (RGB 0) cannot be
                        // selected on its own. Otherwise the full ARGB value is rebuilt with the
                        // pixel's own alpha and compared: from = 0x333333 matches pixel 0xC0333333
                        // but not 0xC0333334.
                        if (from != 0) {
                            if (px == (a << 24) + from) {
                                recolorBitmap.setPixel(i, j, opaque);
                            }
                        } else {
                            recolorBitmap.setPixel(i, j, opaque);
                        }
                    }
                }
                // The file is written even when no pixel changed. FileOutputStream creates or
                // truncates it and throws FileNotFoundException if the target directory is
                // missing.
                FileOutputStream out = new FileOutputStream(
                        targetDir + Environment.SYSTEM_PATH_SPLIT + Name + ".png");
                // PNG keeps the per-pixel alpha that the loop preserved, so partly transparent
                // edges survive the round trip.
                recolorBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                StreamUtil.closeStream(out);
            }
        }
        // True means only that sourceDir was non-null, not that any file was found or changed.
        return true;
    }

    /** Same as recolorPngFiles, but the names are full file names without an added extension. */
    public static boolean recolorRawFiles(String sourceDir, String targetDir, String[] rawNames, int from, int to)
            throws FileNotFoundException {
        // Same flow and pixel rules as recolorPngFiles. The one difference is that names are used
        // as complete file names, with nothing appended.
        if (sourceDir == null) return false;
        BitmapFactory.Options targetOpt = new BitmapFactory.Options();
        targetOpt.inTempStorage = new byte[16384];
        for (String Name : rawNames) {
            // The name must carry its own extension; "key" with no suffix looks for a file
            // literally named key.
            if (new File(sourceDir + Environment.SYSTEM_PATH_SPLIT + Name).exists()) {
                Bitmap bitmapOri = BitmapFactory.decodeFile(
                        sourceDir + Environment.SYSTEM_PATH_SPLIT + Name, targetOpt);
                Bitmap recolorBitmap = bitmapOri.copy(Bitmap.Config.ARGB_8888, true);
                int width = recolorBitmap.getWidth();
                int height = recolorBitmap.getHeight();
                for (int i = 0; i < width; i++) {
                    for (int j = 0; j < height; j++) {
                        int px = recolorBitmap.getPixel(i, j);
                        int a = Color.alpha(px);
                        // Transparent pixels are skipped here just as in recolorPngFiles.
                        if (a == 0) continue;
                        // As in recolorPngFiles, to must be RGB only with a zero top byte, or the
                        // sum carries into the alpha byte.
                        int opaque = (a << 24) + to;
                        if (from != 0) {
                            if (px == (a << 24) + from) {
                                recolorBitmap.setPixel(i, j, opaque);
                            }
                        } else {
                            recolorBitmap.setPixel(i, j, opaque);
                        }
                    }
                }
                // The output keeps the input's file name but is always PNG-encoded, whatever
                // extension that name has.
                FileOutputStream out = new FileOutputStream(targetDir + Environment.SYSTEM_PATH_SPLIT + Name);
                recolorBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                StreamUtil.closeStream(out);
            }
        }
        // Returns true whether or not any listed file existed.
        return true;
    }

    /**
     * The extra alpha parameter is forwarded, so each rewritten background pixel gets that alpha
     * instead of keeping its own.
     */
    public static boolean recolorBackgroundDirectory(String targetDir, int from, int to, int alpha) throws FileNotFoundException {
        return recolorPngInPlace(targetDir, backgroundNames, from, to, alpha);
    }

    /**
     * Recolors the PNGs in place; the given alpha is used both for matching from and for the written pixels.
     */
    public static boolean recolorPngInPlace(String targetDir, String[] picNames, int from, int to, int alpha)
            throws FileNotFoundException {
        // A single directory is read and written, so each listed .png is overwritten by its
        // recolored version.
        if (targetDir == null) return false;
        BitmapFactory.Options targetOpt = new BitmapFactory.Options();
        // Same reused 16 KB decoder buffer as in the other workers.
        targetOpt.inTempStorage = new byte[16384];
        for (String Name : picNames) {
            if (new File(targetDir + Environment.SYSTEM_PATH_SPLIT + Name + ".png").exists()) {
                Bitmap bitmapOri = BitmapFactory.decodeFile(
                        targetDir + Environment.SYSTEM_PATH_SPLIT + Name + ".png", targetOpt);
                Bitmap recolorBitmap = bitmapOri.copy(Bitmap.Config.ARGB_8888, true);
                int width = recolorBitmap.getWidth();
                int height = recolorBitmap.getHeight();
                for (int i = 0; i < width; i++) {
                    for (int j = 0; j < height; j++) {
                        int px = recolorBitmap.getPixel(i, j);
                        // Transparency is still judged by the pixel's own alpha, so fully
                        // transparent pixels stay transparent even though written pixels take the
                        // parameter alpha.
                        if (Color.alpha(px) == 0) continue;
                        // alpha must lie in 0..255, because shifting by 24 drops higher bits (256
                        // becomes 0). Example: alpha 0xCC and to 0x202020 give 0xCC202020.
                        int opaque = (alpha << 24) + to;
                        if (from != 0) {
                            // The match is rebuilt with the parameter alpha, not the pixel's. With
                            // alpha 0xFF, a pixel of RGB from at alpha 0x80 is not matched, and
                            // with from zero every visible pixel takes the new alpha.
                            if (px == (alpha << 24) + from) {
                                recolorBitmap.setPixel(i, j, opaque);
                            }
                        } else {
                            recolorBitmap.setPixel(i, j, opaque);
                        }
                    }
                }
                // The recolored image replaces the file it was decoded from.
                FileOutputStream out = new FileOutputStream(
                        targetDir + Environment.SYSTEM_PATH_SPLIT + Name + ".png");
                recolorBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                StreamUtil.closeStream(out);
            }
        }
        // Returns true whenever targetDir is non-null, even if no listed file existed.
        return true;
    }

    /** Like recolorPngFiles, but leaves pixels whose RGB equals exceptFrom untouched. */
    public static boolean recolorPngExcludingColor(String sourceDir, String targetDir, String[] picNames, int from, int to, int exceptFrom)
            throws FileNotFoundException {
        // Same null rule for sourceDir as in recolorPngFiles.
        if (sourceDir == null) return false;
        BitmapFactory.Options targetOpt = new BitmapFactory.Options();
        targetOpt.inTempStorage = new byte[16384];
        for (String Name : picNames) {
            if (new File(sourceDir + Environment.SYSTEM_PATH_SPLIT + Name + ".png").exists()) {
                Bitmap bitmapOri = BitmapFactory.decodeFile(
                        sourceDir + Environment.SYSTEM_PATH_SPLIT + Name + ".png", targetOpt);
                Bitmap recolorBitmap = bitmapOri.copy(Bitmap.Config.ARGB_8888, true);
                int width = recolorBitmap.getWidth();
                int height = recolorBitmap.getHeight();
                for (int i = 0; i < width; i++) {
                    for (int j = 0; j < height; j++) {
                        int px = recolorBitmap.getPixel(i, j);
                        int a = Color.alpha(px);
                        if (a == 0) continue;
                        // The exclusion is tested before the from match, so a pixel whose RGB
                        // equals both exceptFrom and from stays unchanged. isSameRgb ignores the
                        // alpha byte, so exceptFrom may carry any top byte, which from and to may
                        // not.
                        if (isSameRgb(px, exceptFrom)) continue;
                        // As in recolorPngFiles, the pixel's own alpha is kept, and to must be RGB
                        // only.
                        int opaque = (a << 24) + to;
                        // With from zero, every visible pixel except those of RGB exceptFrom is
                        // recolored. Example: exceptFrom 0xFFFFFF keeps white highlights while
                        // everything else turns to to.
                        if (from != 0) {
                            if (px == (a << 24) + from) {
                                recolorBitmap.setPixel(i, j, opaque);
                            }
                        } else {
                            recolorBitmap.setPixel(i, j, opaque);
                        }
                    }
                }
                FileOutputStream out = new FileOutputStream(
                        targetDir + Environment.SYSTEM_PATH_SPLIT + Name + ".png");
                // compress must run before recycle, because a recycled bitmap's pixels can no
                // longer be read.
                recolorBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // Both bitmaps are released right after encoding, so their pixel memory is freed
                // before the next file is decoded. The stream is closed afterwards.
                bitmapOri.recycle();
                recolorBitmap.recycle();
                StreamUtil.closeStream(out);
            }
        }
        return true;
    }

    /**
     * Compares only the three low bytes (blue in bits 0-7, green in 8-15, red in 16-23) and
     * ignores alpha, which is the same as comparing color1 & 0xFFFFFF with color2 & 0xFFFFFF. For
     * example, 0x80112233 equals 0xFF112233 here, but 0x80112233 does not equal 0x80112234.
     */
    public static boolean isSameRgb(int color1, int color2) {
        return ((color1 >>> 8) & 0xFF) == ((color2 >>> 8) & 0xFF)
                && ((color1 >>> 16) & 0xFF) == ((color2 >>> 16) & 0xFF)
                && (color1 & 0xFF) == (color2 & 0xFF);
    }
}
