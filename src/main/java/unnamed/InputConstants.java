/*
 * Holds the fixed text tables of a keyboard input method as public static data. Each table is a
 * flat String array read in pairs: an identifier at an even index, then its display or spoken
 * label at the next odd index. The tables need no setup beyond class initialization. Nothing here
 * searches them, so callers walk the pairs themselves. One growable list, recentEntries, is shared
 * mutable state that starts empty. The emoji category table ends with a trailing comma, which Java
 * ignores, so it still holds ten pairs in twenty slots.
 */
package unnamed;

import java.util.ArrayList;

/**
 * All members are static. Every field is public and not final, so any code can reassign a table or
 * change one of its elements, and every reader then sees that change.
 */
public class InputConstants {
    /**
     * Identifiers that differ only by a suffix such as _Multi or _Land often share one label; for
     * example, Key_ABC, Key_ABC_Multi and Key_ABC_Land all map to 二. A lookup for the name at
     * index i reads index i+1. Inserting or removing a single element instead of a whole pair
     * would shift every later label onto the wrong identifier. Identifiers are compared as text,
     * including ones that contain punctuation, such as Key_@ and Key_*.
     */
    public static String [] keyLabelPairs = {
            "Key_1_py9", "一分词","Key_1_py9_Land", "一分词",
            "Key_Punct_Multi", "符号","Key_PunctPY", " 一",
            "Key_Punct", " 一","Key_ABC", "二",
            "Key_ABC_Multi", "二",  "Key_ABC_Land", "二",
            "Key_DEF", "三","Key_DEF_Multi", "三",
            "Key_DEF_Land", "三", "Key_Backspace", "删除",
            "Key_GHI", "四", "Key_GHI_Multi", "四",
            "Key_GHI_Land", "四","Key_JKL", "五",
            "Key_JKL_Multi", "五","Key_JKL_Land", "五",
            "Key_MNO", "六", "Key_MNO_Multi", "六",
            "Key_MNO_Land", "六","Key_Clear_Input", "虫输建",
            "Key_PQRS", "七", "Key_PQRS_Multi", "七",
            "Key_PQRS_Land", "七","Key_TUV", "八",
            "Key_TUV_Multi", "八","Key_TUV_Land", "八",
            "Key_WXYZ", "九","Key_WXYZ_Multi", "九",
            "Key_WXYZ_Land", "九","Key_Edits", "零",
            "Key_0_py9", "零","Key_0", "零",
            "Key_Edits_en9", "零", "Key_SymbolTable_Digit", "符号",
            "Key_SymbolTable", "符号", "Key_Digits", "数字",
            "Key_Space_py9", "空格，长按听到滴开始录音", "Key_Space", "空格，长按听到滴开始录音",
            "Key_Space_NO_Repeat", "空格，长按听到滴开始录音", "Key_SwitchToEN", "中英切换，抬手切换为英文键盘",
            "Key_Enter", "回车键",
            "Key_Shift_Qwerty", "大写切换",
            "Key_Prediction", "字典模式", "Key_Prediction_En9", "字典模式",
            "Key_EnPreSwitchToCH_Qwerty", "中英切换，抬手切换为中文键盘",
            "Key_EnSwitchToCH", "中英切换，抬手切换为中文键盘",
            "Key_EnPreSwitchToCH", "中英切换，抬手切换为中文键盘",
            "Key_Q", "Q", "Key_W", "W",
            "Key_E", "E", "Key_R", "R",
            "Key_T", "T", "Key_Y", "Y",
            "Key_U", "U", "Key_I", "I",
            "Key_O", "O", "Key_P", "P",
            "Key_A", "A", "Key_S_PY", "S",
            "Key_S_EN", "S", "Key_D", "D",
            "Key_F", "F", "Key_G", "G",
            "Key_H_PY", "H", "Key_H_EN", "H",
            "Key_J_PY", "J","Key_J_EN", "J",
            "Key_K", "K","Key_L_PY", "L",
            "Key_L_EN", "L", "Key_Separator", "分词",
            "Key_Z", "Z", "Key_Z_PY26", "Z",
            "Key_X", "X","Key_X_PY26", "X",
            "Key_C", "C", "Key_V", "V",
            "Key_B", "B","Key_B_PY26", "B",
            "Key_N", "N","Key_N_PY26", "N",
            "Key_M", "M", "Key_Backspace_Qwerty", "删除",
            "Key_Period_EN", "句号", "Key_@", "at符号",
            "Key_SymbolTable_Qwerty_Small", "符号",
            "Key_SymbolTable_Qwerty", "符号",
            "Key_Symbols_Qwerty_Small", "数字",
            "Key_Symbols_Qwerty", "数字",
            "Key_CommaEn_T", "逗号", "Key_PeriodEn_T", "句号",
            "Key_UDSymbol1_Qwerty", "逗号",
            "Key_Space_Qwerty", "空格，长按听到滴开始录音", "Key_Space_Qwerty_Cn", "空格，长按听到滴开始录音",
            "Key_UDSymbol2_Qwerty", "句号",
            "Key_SwitchToEN_Qwerty", "中英切换，抬手切换为英文键盘",
            "Key_Enter_Qwerty", "回车键", "Key_UDSymbol1", "逗号",
            "Key_UDSymbol2", "句号", "Key_UDSymbol3", "问号",
            "Key_UDSymbol4", "感叹号", "Key_HWSwitchToEN", "中英切换，抬手切换为英文键盘",
            "Key_HWSwitchToFullHW", "全半屏切换，当前为手写半屏", "Key_HWFullSwitchToHW", "全半屏切换，当前为手写全屏",
            "Key_One", "横", "Key_Two", "竖", "Key_Three", "撇",
            "Key_Four", "捺", "Key_Five", "折", "Key_Wildcard", "通配",
            "Key_Separator_bh", "分词", "Key_Eight", "冒号", "Key_Nine", "分号",
            "Key_BHSwitchToEn", "中英切换，抬手切换为英文键盘", "Key_EnSwitchToCH_Qwerty", "中英切换，抬手切换为中文键盘",
            "Key_PinyinLock", "拼音锁定", "Key_1", "1",
            "Key_2", "2",
            "Key_3", "3",
            "Key_4", "4",
            "Key_5", "5",
            "Key_6", "6",
            "Key_7", "7",
            "Key_8", "8",
            "Key_9", "9",
            "Key_*", "星号",
            "Key_#", "井号",
            "Key_Space_Digit", "空格",
            "Key_Return", "返回键",
            "Key_0_Qwerty", "0",
            "Key_1_Qwerty", "1",
            "Key_2_Qwerty", "2",
            "Key_3_Qwerty", "3",
            "Key_4_Qwerty", "4",
            "Key_5_Qwerty", "5",
            "Key_6_Qwerty", "6",
            "Key_7_Qwerty", "7",
            "Key_8_Qwerty", "8",
            "Key_9_Qwerty", "9",
            "Key_Q_EN_DIGIT", "Q", "Key_W_EN_DIGIT", "W",
            "Key_E_EN_DIGIT", "E", "Key_R_EN_DIGIT", "R",
            "Key_T_EN_DIGIT", "T", "Key_Y_EN_DIGIT", "Y",
            "Key_U_EN_DIGIT", "U", "Key_I_EN_DIGIT", "I",
            "Key_O_EN_DIGIT", "O", "Key_P_EN_DIGIT", "P",
            "Key_A_EN_DIGIT", "A", "Key_S_EN_DIGIT", "S",
            "Key_D_EN_DIGIT", "D", "Key_F_EN_DIGIT", "F",
            "Key_G_EN_DIGIT", "G", "Key_H_EN_DIGIT", "H",
            "Key_J_EN_DIGIT", "J", "Key_K_EN_DIGIT", "K",
            "Key_L_EN_DIGIT", "L", "Key_Z_EN_DIGIT", "Z",
            "Key_X_EN_DIGIT", "X", "Key_C_EN_DIGIT", "C",
            "Key_V_EN_DIGIT", "V", "Key_B_EN_DIGIT", "B",
            "Key_N_EN_DIGIT", "N", "Key_M_EN_DIGIT", "M",
            "Key_Q_Land", "Q", "Key_W_Land", "W",
            "Key_E_Land", "E", "Key_R_Land", "R",
            "Key_T_Land", "T", "Key_Y_Land", "Y",
            "Key_U_Land", "U", "Key_I_Land", "I",
            "Key_O_Land", "O", "Key_P_Land", "P",
            "Key_A_Land", "A", "Key_S_Land", "S",
            "Key_S_Land_EN", "S", "Key_S_Land_PY", "S",
            "Key_D_Land", "D", "Key_F_Land", "F",
            "Key_G_Land", "G", "Key_H_Land", "H",
            "Key_H_Land_EN", "H","Key_J_Land_EN", "J",
            "Key_H_Land_PY", "H", "Key_J_Land_PY", "J",
            "Key_J_Land", "J", "Key_K_Land", "K",
            "Key_L_Land", "L", "Key_L_Land_EN", "L",
            "Key_L_Land_PY", "L", "Key_Z_Land", "Z", "Key_X_Land", "X",
            "Key_C_Land", "C", "Key_V_Land", "V",
            "Key_B_Land", "B", "Key_N_Land", "N", "Key_M_Land", "M"
    };
    /**
     * Keys are the digits 0 to 5 stored as strings, so an integer mode must first be turned into
     * text. For example, 1 becomes "1", which is found at index 2, and its label is at index 3.
     */
    public static String [] inputMethodNames = {
            "0", "九键拼音",
            "1", "二十六键拼音",
            "2", "二十六键英文",
            "3", "笔画输入",
            "4", "手写输入",
            "5", "五笔输入"
    };
    /**
     * Setting codes run in order from 1001 to 1011, giving eleven pairs in 22 slots. They are
     * numbered separately from toolMenuItems even where labels repeat: the key sound entry is 1003
     * here but 4 there.
     */
    public static  String [] settingItems = {
            "1001", "单手键盘",
            "1002", "手写设置",
            "1003", "按键音效",
            "1004", "候选字大小",
            "1005", "繁体输入",
            "1006", "夜间模式",
            "1007", "滑行输入",
            "1008", "搜索候选",
            "1009", "快速分享",
            "1010", "快速纠错",
            "1011", "更多设置"
    };
    /**
     * Fourteen pairs are numbered 1 to 14 as strings. Item n starts at index 2n-2; for example,
     * item 5 starts at index 8 and its label is at index 9.
     */
    public static  String [] toolMenuItems = {
            "1", "个性皮肤",
            "2", "热测速地",
            "3", "快捷短语",
            "4", "按键音效",
            "5", "键盘调节",
            "6", "繁体输入",
            "7", "夜间模式",
            "8", "滑行输入",
            "9", "搜索候选",
            "10", "快速分享",
            "11", "细胞词库",
            "12", "更多设置",
            "13", "中英互译",
            "14", "添加更多"
    };
    /**
     * The keys come from ThemeKeys values passed through String.valueOf, so the table stores their
     * text form, and that text is computed when this class is initialized. The literal
     * MoreCandsSingleFilterButton and the SINGLE_FILTER value carry the same label, so a lookup by
     * either form finds it.
     */
    public static  String [] moreCandsButtonLabels = {
            String.valueOf(ThemeKeys.BACK), "返回",
            String.valueOf(ThemeKeys.PREV_PAGE), "上一页",
            String.valueOf(ThemeKeys.NEXT_PAGE), "下一页",
            String.valueOf(ThemeKeys.LOCK), "锁定",
            String.valueOf(ThemeKeys.DELETE), "删除",
            String.valueOf(ThemeKeys.CLEAR_INPUT), "虫输键",
            "MoreCandsSingleFilterButton", "全部单字",
            String.valueOf(ThemeKeys.SINGLE_FILTER), "全部单字"
    };
    /**
     * Tab numbers start at 0, so tab n is also pair n and its label is at index 2n+1. For example,
     * tab 2 has its label at index 5.
     */
    public static  String [] toolboxTabs = {
            "0", "工具箱",
            "1", "键盘切换",
            "2", "表情",
            "3", "编辑功能",
            "4", "快速分享",
            "5", "搜索"
    };
    /**
     * Actions are numbered 1 to 11, so action n's label is at index 2n-1. For example, action 3,
     * the select action, sits at index 5, with the four direction moves taking 1, 2, 4 and 5
     * around it.
     */
    public static  String [] editActions = {
            "1", "向上",
            "2", "向左",
            "3", "选择",
            "4", "向右",
            "5", "向下",
            "6", "删除",
            "7", "全选",
            "8", "剪切",
            "9", "复制",
            "10", "粘贴",
            "11", "换行符号"
    };
    /**
     * Unlike the arrays, this is a growable list that starts with no entries and has no size limit
     * set here. ArrayList is not synchronized, so callers that write to it from several threads
     * must coordinate among themselves.
     */
    public static ArrayList<String> recentEntries = new ArrayList<>();
    //表情
    public static  String [] emojiCategories = {
            "recent", "最近使用",
            "people", "表情人物",
            "natural", "自然动物",
            "food", "食物",
            "celebrate", "节日庆祝",
            "activity", "运动",
            "travel", "地点交通",
            "symbols", "符号",
            "objects", "实物",
            "flags", "旗帜",
    };
}
