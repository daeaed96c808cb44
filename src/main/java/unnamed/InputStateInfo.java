/*
 * Carries a snapshot of input-method state and flattens it into a Bundle under fixed upper-case
 * keys. The state covers composing text, the candidates with their codes and visible range, the
 * text around the cursor, the selection, extracted text, the IME version and the current IME and
 * keyboard types. Fields are public and unchecked, and null strings or lists are stored as null
 * values.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public class InputStateInfo {

    public String composingText; // 编辑中的文本
    public ArrayList<String> candidateWords; // 候选词列表
    public ArrayList<String> candidateCodes; // 候选词对应的编码
    /**
     * Indexes into candidateWords, with nothing here tying them to that list's size.
     */
    public int firstVisibleIndex; // 第一个可见候选的索引
    public int lastVisibleIndex; // 最后一个可见候选的索引

    // 选中区域（带可能的样式信息）
    public String selectedText;
    public String selectedTextWithStyles;

    // 光标前文本（带可能的样式信息）
    public String textBeforeCursor;
    public String textBeforeCursorWithStyles;

    // 光标后的文本（带可能的样式信息）
    public String textAfterCursor;
    public String textAfterCursorWithStyles;

    // 提取文本（带可能的样式信息）
    public String extractedText;
    public String extractedTextWithStyles;

    public int imeVersionCode; // 输入法的 VersionCode
    public String imeVersionName; // 输入法的 VersionName

    public int currentImeType; // 输入法类型
    public int currentKeyboardType; // 键盘类型

    /**
     * Each field maps to exactly one key, so a reader must use the same key strings, and renaming
     * one breaks the exchange. Ints that were never set go in as 0.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("COMPOSING_TEXT", composingText);
        bundle.putStringArrayList("CANDIDATE_WORDS_LIST", candidateWords);
        bundle.putStringArrayList("CANDIDATE_CODES_LIST", candidateCodes);
        bundle.putInt("FIRST_VISIBLE_CANDIDATE_INDEX", firstVisibleIndex);
        bundle.putInt("LAST_VISIBLE_CANDIDATE_INDEX", lastVisibleIndex);
        bundle.putString("SELECTED_TEXT", selectedText);
        bundle.putString("SELECTED_TEXT_WITH_STYLES", selectedTextWithStyles);
        bundle.putString("TEXT_BEFORE_CURSOR", textBeforeCursor);
        bundle.putString("TEXT_BEFORE_CURSOR_WITH_STYLES", textBeforeCursorWithStyles);
        bundle.putString("TEXT_AFTER_CURSOR", textAfterCursor);
        bundle.putString("TEXT_AFTER_CURSOR_WITH_STYLES", textAfterCursorWithStyles);
        bundle.putString("EXTRACTED_TEXT", extractedText);
        bundle.putString("EXTRACTED_TEXT_WITH_STYLES", extractedTextWithStyles);
        bundle.putInt("SOGOU_IME_VERSION_CODE", imeVersionCode);
        bundle.putString("SOGOU_IME_VERSION_NAME", imeVersionName);
        bundle.putInt("CURRENT_IME_TYPE", currentImeType);
        bundle.putInt("CURRENT_KEYBOARD_TYPE", currentKeyboardType);
        return bundle;
    }
}
