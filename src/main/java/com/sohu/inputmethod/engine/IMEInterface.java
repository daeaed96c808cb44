/*
 * Java side of a native text-input engine: static helpers pack a keyboard type and an input type
 * into one mode int and classify either part, while one lazily created instance drives the native
 * core. The static initializer loads the native libraries, and getInstance builds the instance,
 * extracts dictionaries and loads the stroke strings. Key, slide and paging calls go to native
 * methods and keep the last status bitmask in mStatus. Text results are read into the shared
 * mOutputChars buffer and split into caller lists, which needs setPool first. Cloud and
 * commit-search code keeps separate byte buffers that it allocates on first use, and background
 * jobs reach a worker thread through a main-looper handler.
 */
package com.sohu.inputmethod.engine;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ShareTemplateInfo;
import unnamed.SearchUploadHelper;
import unnamed.CandidateList;
import unnamed.CandidateCallback;
import unnamed.ComposingEngine;
import unnamed.CandidateExtraInfo;
import unnamed.CloudCandidateInfo;
import unnamed.CoreWorkerThread;
import unnamed.DynamicLibLoader;
import unnamed.Logger;
import unnamed.DictionaryManager;
import unnamed.CoreWorkerHandler;
import unnamed.WordCandidateCallback;
import unnamed.SpecialCandidateCallback;
import unnamed.CodeCandidateCallback;
import unnamed.DigitCandidateCallback;
import unnamed.StrokeCandidateCallback;
import unnamed.ComposingBridge;
import unnamed.InputComposingBridge;
import unnamed.HandwritingComposingBridge;
import unnamed.DictExtractor;
import unnamed.CoreWorkerJob;

public class IMEInterface {

    /**
     * Compile-time switch; while it is false, LOGD writes nothing.
     */
    private static final boolean DEBUG = false;

    /**
     * Also sets the size of mCaFirstWord, so a word handed to selectHWCandidate must be shorter
     * than this.
     */
    public static final int MAX_WORD_LENGTH = 64;
    public static final int IME_MODE_RAW = 0;
    /**
     * Each mode is the keyboard type shifted left by IME_OFFSET_KEYBOARD, ORed with the input
     * type. For example, 0x20002 is keyboard 2 (QWERTY) with type 2 (PINYIN), and 0x50002 is
     * keyboard 5 (SP_PHONE) with PINYIN.
     */
    public static final int IME_MODE_EN_PHONE = 0x10001;
    public static final int IME_MODE_PY_PHONE = 0x10002;
    public static final int IME_MODE_BIHUA_PHONE = 0x10003;
    public static final int IME_MODE_SP_PHONE = 0x50002;
    public static final int IME_MODE_EN_QWERTY = 0x20001;
    public static final int IME_MODE_PY_QWERTY = 0x20002;
    public static final int IME_MODE_SP_QWERTY = 0x40002;
    public static final int IME_MODE_WUBI = 0x20007;
    /**
     * Its low 16 bits are zero, so isPredictionOn rejects it and setMode returns 0 without calling
     * the native core.
     */
    public static final int IME_MODE_EN_QWERTY_WITHOUT_PREDICTION = 0x20000;
    public static final int IME_KEYBOARD_ANY = 0;
    public static final int IME_KEYBOARD_PHONE = 1;
    public static final int IME_KEYBOARD_QWERTY = 2;
    public static final int IME_KEYBOARD_COMPACT_QWERTY = 3;
    public static final int IME_KEYBOARD_SP_QWERTY = 4;
    public static final int IME_KEYBOARD_SP_PHONE = 5;
    public static final int IME_KEYBOARD_TIBETAN_SYM = 6;
    public static final int IME_KEYBOARD_MIN = 1;
    /**
     * Selects bits 16 to 23, where makeIMEMode stores the keyboard type.
     */
    public static final int IME_KEYBOARD_MASK = 0xff0000;
    public static final int IME_TYPE_ENGLISH = 1;
    public static final int IME_TYPE_PINYIN = 2;
    public static final int IME_TYPE_BIHUA = 3;
    public static final int IME_TYPE_HANDWRITING = 4;
    public static final int IME_TYPE_HANDWRITING_FULLSCREEN = 5;
    public static final int IME_TYPE_VOICE = 6;
    public static final int IME_TYPE_WUBI = 7;
    public static final int IME_TYPE_TIBETAN = 8;
    /**
     * Lowest input type and base of the index mapping: index = type - IME_TYPE_MIN, so
     * IME_NAMES[0] belongs to type -3.
     */
    public static final int IME_TYPE_MIN = -3;
    public static final int IME_TYPE_RAW = 0;
    public static final int IME_TYPE_EDIT = -2;
    public static final int IME_TYPE_DIGIT = -1;
    public static final int IME_TYPE_TIBETAN_SYM = -3;
    /**
     * Same value as IME_TYPE_MASK, the largest value getIMEType can return.
     */
    public static final int IME_TYPE_NONE = 255;
    /**
     * These bounds are private ranges that getNextIMEType cycles within and that isLatinIME
     * checks. The Chinese range ends at HANDWRITING, not at WUBI.
     */
    private static final int IME_TYPE_LATIN_START = 0;
    private static final int IME_TYPE_LATIN_END = 1;
    private static final int IME_TYPE_CHINESE_START = 2;
    private static final int IME_TYPE_CHINESE_END = 4;
    /**
     * Indexed by type - IME_TYPE_MIN: "SYM" is -3, "12" is DIGIT (-1), "AB" is RAW (0), "PY" is
     * PINYIN (2) and "TIB" is TIBETAN (8). getIMETypeByName depends on this order.
     */
    public static final CharSequence[] IME_NAMES = {
        "SYM",
        "EDIT",
        "12",
        "AB",
        "EN",
        "PY",
        "BH",
        "HW",
        "HWFULL",
        "VOICE",
        "WUBI",
        "TIB"};
    public static final int IME_PREDICTION_UNLIMITED = -1;
    public static final int IME_PREDICTION_NONE = 0;
    public static final int IME_PREDICTION_ONCE = 1;
    public static final int IME_TYPE_MASK = 0xff;
    /**
     * Keys for the native setParameter. This class itself passes IME_PARAM_EDITING and
     * IME_PARAM_CLOUD.
     */
    public static final int IME_PARAM_NONE = 0;
    public static final int IME_PARAM_ENCODING = 1;
    public static final int IME_PARAM_FUZZY = 2;
    public static final int IME_PARAM_PREDICTION = 3;
    public static final int IME_PARAM_LATIN_SORT = 4;
    public static final int IME_PARAM_EDITING = 5;
    public static final int IME_PARAM_ENABLE_CHT = 6;
    public static final int IME_PARAM_JIANPIN = 7;
    public static final int IME_PARAM_CAPSLOCK = 8;
    public static final int IME_PARAM_SENTENCE = 9;
    public static final int IME_PARAM_CLOUD = 10;
    public static final int IME_PARAM_HYBRID_MODE = 14;
    public static final int IME_PARAM_RARE_WORDS_SHOW = 15;
    public static final int IME_PARAM_PERSON_NAME_MODE = 16;
    public static final int IME_PARAM_CONTEXT_AWARE_ADJUST = 17;
    public static final int IME_PARAM_LOAD_DUALISTICDICT = 18;
    public static final int IME_PARAM_QWERTY_CORRECT = 19;
    public static final int IME_PARAM_PHONE_CORRECT = 20;
    public static final int IME_PARAM_PREDICTION_PINYIN = 21;
    public static final int IME_PARAM_NAME_INDEFITY_SWITCH = 22;
    public static final int IME_PARAM_LOAD_EXT_DICT = 23;
    public static final int IME_PARAM_URL_EMAIL_MODE = 24;
    public static final int IME_PARAM_QQ_OR_WEIXIN = 25;
    public static final int IME_PARAM_INSTANT_MSG = 26;
    public static final int IME_PARAM_PHONE_KEYBOARD_APOSTROPHE = 27;
    public static final int IME_PARAM_ZHANLIAN_FIRST_SCREEN_CAND_NUM = 28;
    public static final int IME_PARAM_SHUT_DOWN_USER_DATA = 29;
    public static final int IME_PARAM_SET_SENTENCE_START = 30;
    public static final int IME_PARAM_SET_WUBI = 31;
    public static final int IME_PARAM_RESET_BACKSPACE_ASSOCIATION = 32;
    public static final int IME_PARAM_COMPOSING_EDIT_CURSOR = 33;
    public static final int IME_PARAM_CLEAR_CONTACT_DICT = 34;
    public static final int IME_PARAM_CLEAR_USER_DICT = 35;
    public static final int IME_PARAM_ACTIVE_BH = 38;
    /**
     * Shift that moves the keyboard type into bits 16 and up of a mode.
     */
    private static final int IME_OFFSET_KEYBOARD = 16;
    public static final int IME_KEYBOARDS = 2;
    public static final int IME_INFO_CURSOR_POSITION = 1;
    public static final int IME_INFO_COMMITTED_LENGTH = 2;
    public static final int IME_INFO_CURSOR_LFET_CHAR = 3;
    public static final int IME_INFO_INPUT_LENGTH = 4;
    public static final int IME_INFO_OFFSET_INPUT_LENGTH = 5;
    public static final int IME_INFO_SELECT_OFFSET_LENGTH = 6;
    public static final int IME_INFO_COMPOSING_LENGTH = 7;
    public static final int IME_INFO_INPUT_SELECT_OFFSET_LENGTH = 8;
    public static final int IME_INFO_LAST_BACKSPACE_CHARACTER_INPUT_MODE = 9;
    public static final int IME_INFO_SLIDE_INPUT_LENGTH = 10;
    public static final int IME_INFO_FILTER_DETERMINED = 11;
    public static final int IME_INFO_ASSOCIATE_EMAIL_SUFFIX = 12;
    public static final int IME_INFO_CAN_SHOW_FLOAT_CANDIDATE_CODE = 13;
    public static final int IME_INFO_COMPOSING_TEXT_CURSOR_FLAG = 14;

    public static final int MAX_CANDS = 32;
    public static final int MAX_CODES = 32;
    public static final int MAX_CODE_LENGTH = 16;
    public static final int MAX_COMPOSING_LENGTH = 1024;
    public static final int CANDIDATES_CAPACITY = 64;
    public static final int MAX_TONE_LENGTH = 7;
    public static final int MAX_COMMITPINYIN_LENGTH = 1024;
    public static final int MAX_HW_MARKED_PINYIN_LENGTH = 37;
    public static final int MAX_CORRECT_RESULT_LENGTH = 128;
    public static final int MAX_SLIDE_INPUT_LENGTH = 8;
    /**
     * Chars of extra data per candidate record. splitNewCandidates checks that the fixed part
     * after the text is EXTRA_CANDIDATE_INFO_LENGH_BASE chars.
     */
    public static final int EXTRA_CANDIDATE_INFO_LENGH = 136;
    public static final int EXTRA_CANDIDATE_DICT_TYPE_OFFSET = 8;
    public static final int EXTRA_CANDIDATE_INFO_LENGH_BASE = 6;
    public static final int HIT_PINYIN_ARC_SYLLABLE = 1;
    public static final int HIT_PINYIN_ARC_OTHER = 2;
    public static final int HIT_PINYIN_ARC_END = 32;
    public static final int HIT_CORRECT_POS = 128;
    public static final int HIT_CORRECT_KEY = 4;
    public static final int HIT_CORRECT_PLACE_FIRST = 256;
    public static final int HIT_CORRECT_PHONE_KEY = 65536;
    public static final int HIT_CORRECT_CACHE = 512;
    public static final int FILTER_CATEGORY_PY = 0;
    public static final int FILTER_CATEGORY_BH = 1;
    public static final int FILTER_CATEGORY_EN = 2;
    public static final int FILTER_CATEGORY_DIGIT = 3;
    /**
     * Status bits returned by handleInputNative. IME_PAGE_CHANGED (18) is IME_CANDIDATE_PAGE |
     * IME_CANDIDATE_WORD. The paging loops test any overlap with it, so either bit alone counts.
     */
    public static final int IME_PAGE_CHANGED = 18;
    public static final int IME_CANDIDATE_WORD = 2;
    public static final int IME_CANDIDATE_CODE = 4;
    public static final int IME_CANDIDATE_PAGE = 16;
    public static final int IME_FIRST_PAGE = 64;
    public static final int IME_LAST_PAGE = 32;
    public static final int IME_COMPOSING_TEXT = 1;
    /**
     * 71 = IME_FIRST_PAGE | IME_CANDIDATE_CODE | IME_CANDIDATE_WORD | IME_COMPOSING_TEXT; refresh
     * sends it as the extra flag.
     */
    public static final int IME_COMPOSING_DONE = 71;
    public static final int IME_ASSOCIATE_DONE = 71;
    public static final int IME_COMMITTED_TEXT = 8;
    /**
     * 15 = IME_COMMITTED_TEXT | IME_CANDIDATE_CODE | IME_CANDIDATE_WORD | IME_COMPOSING_TEXT.
     */
    public static final int IME_COMMITTED_DONE = 15;

    public static final int IME_SHIFT_OFF = 1;
    public static final int IME_SHIFT_ON = 2;

    public static final int IME_COMMIT_ORIGIN = 0;
    public static final int IME_COMMIT_DEFAULT = 1;
    public static final int IME_COMMIT_DIGITS = 2;
    public static final int IME_SER_DATA_PY = 0;
    public static final int IME_SER_DATA_BH = 1;
    public static final int IME_SER_DATA_BOTH = 2;

    public static final int IME_WUBI_4_CODE = 1;
    public static final int IME_WUBI_5_CODE = 2;

    public static final int IME_ZUCI_TYPE = 1;

    /**
     * Super keyboard states. getKeyboardStateOfIMEType maps PINYIN, ENGLISH and DIGIT onto the
     * first three non-negative states and returns -1, the same value as this constant, for all
     * other types.
     */
    public static final int IME_SUPER_RAW_STATE = -1;
    public static final int IME_SUPER_CHINESE_STATE = 0;
    public static final int IME_SUPER_ENGLISH_STATE = 1;
    public static final int IME_SUPER_DIGIT_STATE = 2;
    public static final int IME_SUPER_SYMBOL_STATE = 3;
    public static final int IME_SUPER_SLIDE_STATE = 4;
    public static final int IME_SUPER_TIBETAN_STATE = 5;
    public static final int IME_SUPER_TIBETAN_SYM_STATE = 6;

    public static final int IME_CAND_DICT_TYPE_NONE = 0;
    public static final int IME_CAND_DICT_TYPE_SYS = 1;
    public static final int IME_CAND_DICT_TYPE_SYS_USER = 2;
    public static final int IME_CAND_DICT_TYPE_SMILE = 3;
    public static final int IME_CAND_DICT_TYPE_HYBRID = 4;
    public static final int IME_CAND_DICT_TYPE_USER = 5;
    public static final int IME_CAND_DICT_TYPE_CORRECT = 6;
    public static final int IME_CAND_DICT_TYPE_CELL = 7;
    public static final int IME_CAND_DICT_TYPE_CONTACTS = 8;
    public static final int IME_CAND_DICT_TYPE_SENTENCE = 9;
    public static final int IME_CAND_DICT_TYPE_CLOUD = 10;
    public static final int IME_CAND_DICT_TYPE_USER_USER = 11;
    public static final int IME_CAND_DICT_TYPE_EX_USER = 12;
    public static final int IME_CAND_DICT_TYPE_TR_USER = 13;
    public static final int IME_CAND_DICT_TYPE_PERSON_USER = 14;
    public static final int IME_CAND_DICT_TYPE_PY_USR_BIGRAM = 15;
    public static final int IME_CAND_DICT_TYPE_PY_UM = 16;
    public static final int IME_CAND_DICT_TYPE_PY_UM_SYS_USR = 17;
    public static final int IME_CAND_DICT_TYPE_PY_UM_USR = 18;
    public static final int IME_CAND_DICT_TYPE_PY_SYS_BIGRAM = 19;
    public static final int IME_CAND_DICT_TYPE_PY_SPLIT_INPUT = 20;
    public static final int IME_CAND_DICT_TYPE_PY_USR_JP = 21;
    public static final int IME_CAND_DICT_TYPE_PY_USR_PRED_BIGRAM = 22;
    public static final int IME_CAND_DICT_TYPE_PY_SYS_PRED_BIGRAM = 23;
    public static final int IME_CAND_DICT_TYPE_PIC = 24;
    public static final int IME_CAND_DICT_TYPE_PIC_USER = 25;
    public static final int IME_CAND_DICT_TYPE_SMILE_USER = 26;
    public static final int IME_CAND_DICT_TYPE_PIC_ASSOC = 27;
    public static final int IME_CAND_DICT_TYPE_PIC_ASSOC_USER = 28;
    public static final int IME_CAND_DICT_TYPE_SMILE_ASSOC_USER_DICT = 29;
    public static final int IME_CAND_DICT_TYPE_OTHER_DEV_DICT = 30;
    public static final int IME_CAND_DICT_TYPE_CLOUD_SMILE_DICT = 31;
    public static final int IME_CAND_DICT_TYPE_CLOUD_SMILE_USR_DICT = 32;
    public static final int IME_CAND_DICT_TYPE_CLOUD_SMILE_ASSOC_USR_DICT = 33;
    /**
     * One past the last dictionary type, so 34, which makes it usable as a count for arrays
     * indexed by dictionary type.
     */
    public static final int IME_CAND_DICT_TYPE_MAX = IME_CAND_DICT_TYPE_CLOUD_SMILE_ASSOC_USR_DICT + 1;

    /**
     * Keys for the native getCoreInfo; haveCoreMijiInfo queries IME_CORE_INFO_HAVE_CORE_MIJI.
     */
    public static final int IME_CORE_INFO_IS_SINGLE_WORD_USER = 0;
    public static final int IME_CORE_INFO_PSEUDO_TIME = 1;
    public static final int IME_CORE_INFO_WRITE_BACK_TIME = 2;
    public static final int IME_CORE_INFO_SENTENCE_STATE = 3;
    public static final int IME_CORE_INFO_HAVE_CORE_MIJI = 4;
    public static final int IME_CORE_INFO_HAVE_BACKSPACE_ASSO = 5;
    public static final int IME_CORE_INFO_MAKE_BACKSPACE_ASSO = 6;
    public static final int IME_CORE_INFO_WORDCOUNTOFUSRDICT = 7;
    public static final int IME_CORE_INFO_CLOUD_EXT_WORD_PARSE_STATUS = 8;


    public static final int IME_CAND_INFO_NONE = 0;
    public static final int IME_CAND_INFO_DICT_TYPE = 1;
    public static final int IME_CAND_INFO_LAST_COMMITED_WORD = 2;
    public static final int IME_CAND_INFO_IS_CHINESE_ASSOCIATION = 3;
    public static final int IME_CAND_INFO_IS_PERSON_NAME = 4;
    public static final int IME_CAND_INFO_IS_HIGHLIGHT_WORD = 5;
    public static final int IME_CAND_INFO_IS_CORRECT_WORD = 6;

    public static final int IME_CORRECT_INFO_COMPOSING_MADE = 2;

    public static final int IME_ARC_MATCH_TYPE = 0;

    public static final int IME_BACKSPACE_SLIDE_INPUT_SLIDE_CURSOR = -1;
    public static final int IME_BACKSPACE_COMPOSING_EDITOR_LONG_PRESS = 100;

    public static final int IME_ASSOCIATION_FUNC_TYPE_HW = 0;
    public static final int IME_ASSOCIATION_FUNC_TYPE_EMAIL_SUFFIX = 1;
    public static final int IME_ASSOCIATION_FUNC_TYPE_BACKSPACE = 2;
    public static final int IME_ASSOCIATION_FUNC_TYPE_TRIGRAM = 3;
    public static final int EXPRESSION_ASSOCIATION_MAX_NUM = 3;
    public static final int EXPRESSION_CHECK_CANDIDATE_MAX_NUM = 6;

    /**
     * Sizes for the commit-search buffers. The input limit of 126 bytes holds 63 UTF-16 chars,
     * which is why getCommitSearchUploadData keeps only the last MAX_COMMIT_SEARCH_INPUT_LENGTH /
     * 2 chars.
     */
    private static final int MAX_COMMIT_SEARCH_UPLOAD_LENGTH = 512;
    private static final int MAX_COMMIT_SEARCH_INPUT_LENGTH = 126;
    private static final int MAX_COMMIT_SEARCH_PARSED_LENGTH = 1024;
    private static final int MAX_COMMIT_SEARCH_RESULT_LENGTH = 1024;

    private static final String EMPTY_TEXT = "";

    private static final String TAG = "SogouIME API";
    public static final String CLASS_NAME = "IMEInterface";
    /**
     * Set once when the class loads; lastcheckPoint starts equal to it.
     */
    private static long beginTime = System.currentTimeMillis();
    public static long lastcheckPoint = beginTime;
    public static long checkPoint = System.currentTimeMillis();
    private String mInstantMessageInfo;
    private String mInstantMessageIconID;
    /**
     * Shared output buffer for most native text reads. Each read overwrites it, so the wrappers
     * copy the text out into StringBuilders or lists before returning.
     */
    private char[] mOutputChars = new char[6400];

    /**
     * Last status bitmask from the core. The handleInput variants, refreshComposing,
     * addSlideInputPoint, associate, setStatus and reset write it. updateComposingText and the
     * append methods read its bits.
     */
    private int mStatus;

    /**
     * Must be set through setPool before any split or paging method runs, since they call
     * readString and fillCandidateRange on it.
     */
    public DictionaryManager mStringPool;
    /**
     * Candidate index of the current page within the local list. handleInput saves it into
     * mLastLocalOffset and zeroes it; resetLocalOffset and restoreSourceState bring the saved
     * value back.
     */
    private int mLocalOffset;
    private int mLastLocalOffset;

    public String mHWCommitedData;

    public boolean mSourceFromSougIME;

    // Handles held by the native engine.
    private long mNativeContext;
    private long mNativeContext64;

    /**
     * One candidate source per candidate kind. Each gets this instance to pull words, special
     * items, codes, digits or strokes.
     */
    public CandidateCallback mWordSource = new WordCandidateCallback(this);
    public CandidateCallback mSpecialSource = new SpecialCandidateCallback(this);
    public CandidateCallback mCodeSource = new CodeCandidateCallback(this);
    public CandidateCallback mDigitSource = new DigitCandidateCallback(this);
    public CandidateCallback mStrokeSource = new StrokeCandidateCallback(this);

    public ComposingEngine mSogouIMEComposingSource = new ComposingBridge(this);
    public ComposingEngine mComposingSourceDigits = new InputComposingBridge(this);
    public ComposingEngine mHWComposingSource = new HandwritingComposingBridge(this);
    /**
     * The constructor points this at mSogouIMEComposingSource.
     */
    public ComposingEngine mComposingSource;

    /**
     * Commit-search buffers. initCommitSearch allocates them and destroyCommitSearch drops them.
     */
    private byte[] mCommitSearchUploadData;

    private byte[] mCommitSearchInputData;

    private byte[] mCommitSearchDownloadData;

    private char[] mCommitSearchParsedData;

    public char[] mCursorFlags = new char[MAX_CORRECT_RESULT_LENGTH];

    /**
     * Reused by getFirstCandBeforeCaAdjust as a NUL-terminated output and by selectHWCandidate as
     * a NUL-terminated input.
     */
    private char[] mCaFirstWord = new char[MAX_WORD_LENGTH];

    /**
     * Static and filled once by getStrokeType during the first getInstance. appendCandidateStroke
     * reads it.
     */
    private static String[] mStrokeArray;


    /**
     * Holds the application context, not the caller's, so the long-lived singleton does not keep a
     * shorter-lived context.
     */
    private final Context mContext;

    /**
     * Cloud result lists. initCloudInput creates them and destroyCloudInput nulls them, so cloud
     * methods that use them need init first.
     */
    private List<CharSequence> mCloudWord = null;
    private List<Boolean> mCloudCorrect = null;
    private List<CharSequence> mCloudAlternativeWord = null;
    private List<CloudCandidateInfo> mCloudInfo = null;

    private CoreWorkerThread mSogouCoreWorker;
    private static final int MSG_CALL_CORE_WORKER = 1;
    /**
     * Runs on the main looper. pushACoreJob posts MSG_CALL_CORE_WORKER messages here, and
     * CoreWorkerHandler gets this instance to pass the job on.
     */
    private Handler mHandler = new CoreWorkerHandler(this, Looper.getMainLooper());

    static {
        // Native libraries; when the system loader fails, fall back to the app's own loader.
        try {
            // The crash collector is loaded and initialized first, so it can record failures from
            // libraries loaded after it.
            System.loadLibrary("crash_collect");
            ErrorTrace.initCrashCollect(null);
            Log.d(TAG, "  try loadLibrary crash_collect SUCCESS!");
        } catch (UnsatisfiedLinkError ule) {
            Log.d(TAG, "  try loadLibrary crash_collect FAILED with error:" + ule.toString());
            if (DynamicLibLoader.tryLoadLib("crash_collect"))
                ErrorTrace.initCrashCollect(null);
        } catch (Exception e) {
            Log.d(TAG, "  try loadLibrary crash_collect FAILED with exception:" + e.toString());
            if (DynamicLibLoader.tryLoadLib("crash_collect"))
                ErrorTrace.initCrashCollect(null);
        }

        // The core engine library. On failure the app loader is tried; its result is not checked
        // here, and a later native call fails if neither loader succeeded.
        try {
            System.loadLibrary("sogouime");
            Log.d(TAG, "  try loadLibrary SUCCESS!");
        } catch (UnsatisfiedLinkError ule) {
            Log.d(TAG, "  catch UnsatisfiedLinkError loadLibrary: " + ule.toString());
            DynamicLibLoader.tryLoadLib("sogouime");
        } catch (Exception e) {
            Log.d(TAG, "  catch Exception loadLibrary with Exception: " + e.toString());
            DynamicLibLoader.tryLoadLib("sogouime");
        }

        try {
            // This library falls back through DynamicLibLoader.tryLoadUpdCore rather than tryLoadLib.
            System.loadLibrary("sogouupdcore");
        } catch (UnsatisfiedLinkError ule) {
            DynamicLibLoader.tryLoadUpdCore("sogouupdcore");
            ule.printStackTrace();
        } catch (Exception e) {
            DynamicLibLoader.tryLoadUpdCore("sogouupdcore");
            e.printStackTrace();
        }

        // luajava is loaded only on API levels 21 and 22.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT <= 22) {
            try {
                System.loadLibrary("luajava");
            } catch (UnsatisfiedLinkError ule) {
                DynamicLibLoader.tryLoadLib("luajava");
                ule.printStackTrace();
            } catch (Exception e) {
                DynamicLibLoader.tryLoadLib("luajava");
                e.printStackTrace();
            }
        }
    }

    /**
     * Debug logging guarded by the DEBUG constant.
     */
    public static void LOGD(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Maps a candidate's dictionary type to a single-bit association flag. SYS gives 4, USER 2,
     * PY_SYS_PRED_BIGRAM 1, PY_SYS_BIGRAM 8, PY_USR_PRED_BIGRAM 16 and PY_USR_BIGRAM 32. Every
     * other type gives 0.
     */
    public static int convertDictTypeToAssociationType(int dictType) {
        int result;
        switch (dictType) {
        case IME_CAND_DICT_TYPE_SYS:
            result = 4;
            break;
        case IME_CAND_DICT_TYPE_USER:
            result = 2;
            break;
        case IME_CAND_DICT_TYPE_PY_USR_BIGRAM:
            result = 32;
            break;
        case IME_CAND_DICT_TYPE_PY_SYS_BIGRAM:
            result = 8;
            break;
        case IME_CAND_DICT_TYPE_PY_USR_PRED_BIGRAM:
            result = 16;
            break;
        case IME_CAND_DICT_TYPE_PY_SYS_PRED_BIGRAM:
            result = 1;
            break;
        default:
        {
            result = 0;
        }
            break;
        }
        return result;
    }

    /**
     * Example: keyboard 2 and type 7 give (2 << 16) | 7 = 0x20007, IME_MODE_WUBI. Keyboard types
     * must fit in 8 bits to survive getKeyboardType.
     */
    public static final int makeIMEMode(int keyboardType, int imeType) {
        int mode = 0;
        mode |= keyboardType << IME_OFFSET_KEYBOARD;
        mode |= imeType;
        return mode;
    }

    /**
     * Keeps the input type of fromIMEMode and swaps in a new keyboard. Example: keyboard 1 with
     * 0x20002 gives 0x10002.
     */
    public static final int makeIMEModeByKeyboard(int keyboardType,
            int fromIMEMode) {
        return makeIMEMode(keyboardType, getIMEType(fromIMEMode));
    }

    /**
     * Keeps the keyboard of fromIMEMode and swaps in a new input type.
     */
    public static final int makeIMEModeByIME(int imeType, int fromIMEMode) {
        return makeIMEMode(getKeyboardType(fromIMEMode), imeType);
    }

    /**
     * Low 8 bits only; the values returned range from 0 to 255.
     */
    public static final int getIMEType(int mode) {
        return (mode & IME_TYPE_MASK);
    }

    /**
     * Example: 0x50002 & 0xff0000 = 0x50000, shifted right by 16 gives 5 (SP_PHONE).
     */
    public static int getKeyboardType(int mode) {
        return (mode & IME_KEYBOARD_MASK) >> IME_OFFSET_KEYBOARD;
    }
    /**
     * Counts SP_PHONE as a phone keyboard too.
     */
    public static boolean isPhoneKeyboard(int fromIMEMode) {
        return getKeyboardType(fromIMEMode) == IME_KEYBOARD_PHONE || getKeyboardType(fromIMEMode) == IME_KEYBOARD_SP_PHONE;
    }

    public static boolean isQwertyKeyboard(int fromIMEMode) {
        return getKeyboardType(fromIMEMode) == IME_KEYBOARD_QWERTY || getKeyboardType(fromIMEMode) == IME_KEYBOARD_SP_QWERTY;
    }

    public static final boolean isSpKeyboard(int fromIMEMode) {
        return getKeyboardType(fromIMEMode) == IME_KEYBOARD_SP_PHONE || getKeyboardType(fromIMEMode) == IME_KEYBOARD_SP_QWERTY;
    }

    public static final boolean isSymIME(int imeType) {
        return imeType == IME_TYPE_TIBETAN_SYM;
    }

    public static boolean isCompactQwertyKeyboard(int fromIMEMode) {
        return getKeyboardType(fromIMEMode) == IME_KEYBOARD_COMPACT_QWERTY;
    }

    public static boolean isAnyKeyboard(int fromIMEMode) {
        return getKeyboardType(fromIMEMode) == IME_KEYBOARD_ANY;
    }

    /**
     * Pinyin, English, raw, stroke, digit and Wubi types allow slide-cursor movement; handwriting,
     * voice, edit and the Tibetan types do not.
     */
    public static boolean isEnableSlideCursor(int targetIMEType) {
        boolean result = false;
        switch (targetIMEType) {
            case IME_TYPE_PINYIN:
            case IME_TYPE_ENGLISH:
            case IME_TYPE_RAW:
            case IME_TYPE_BIHUA:
            case IME_TYPE_DIGIT:
            case IME_TYPE_WUBI:
                result = true;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Pinyin on the plain QWERTY or phone keyboard only. For example, 0x20002 gives true, but
     * 0x40002 (SP_QWERTY) gives false.
     */
    public static boolean isEnableSlideInput(int fromIMEMode) {
        return getIMEType(fromIMEMode) == IME_TYPE_PINYIN &&
                (getKeyboardType(fromIMEMode) == IME_KEYBOARD_QWERTY ||
                getKeyboardType(fromIMEMode) == IME_KEYBOARD_PHONE);
    }


    /**
     * Masks 16 bits, wider than getIMEType, and accepts types 1 to 7 except VOICE. 0x20002 passes,
     * while 0x20000 (type 0) and 0x20006 (voice) fail.
     */
    public static final boolean isPredictionOn(int mode) {
        final int filterMode = mode & 0xffff;
        return filterMode > 0 && filterMode <= IME_TYPE_WUBI && (filterMode != IME_TYPE_VOICE);
    }

    /**
     * True for RAW and every positive type. It is false for the negative EDIT, DIGIT and
     * TIBETAN_SYM types.
     */
    public static final boolean isAlphabetMode(int mode) {

        return mode >= IME_TYPE_RAW;
    }

    public static final boolean isVoiceInputType(int type) {
        return type == IME_TYPE_VOICE;
    }

    /**
     * The three types that getKeyboardStateOfIMEType maps to a super keyboard state.
     */
    public static final boolean isSuperMode(int type) {
        return type == IME_TYPE_PINYIN || type == IME_TYPE_ENGLISH || type == IME_TYPE_DIGIT;
    }

    public static final boolean isEnableGetCoreWhenDown(int type) {
        boolean result = false;
        switch (type) {
            case IME_TYPE_PINYIN:
            case IME_TYPE_ENGLISH:
            case IME_TYPE_WUBI:
                result = true;
                break;
        }

        return result;
    }

    /**
     * Types 0 (RAW) and 1 (ENGLISH).
     */
    public static final boolean isLatinIME(int imeType) {
        if (imeType >= IME_TYPE_LATIN_START && imeType <= IME_TYPE_LATIN_END) {
            return true;
        }

        return false;
    }

    /**
     * Types 2 to 5 (pinyin, stroke and both handwriting forms) plus Wubi. Voice (6) falls between
     * them and is excluded.
     */
    public static final boolean isChineseIME(int imeType) {
        if ((imeType >= IME_TYPE_CHINESE_START && imeType <= IME_TYPE_HANDWRITING_FULLSCREEN) || isWubiIME(imeType)) {
            return true;
        }

        return false;
    }

    public static final boolean isTibetanIME(int imeType) {
        if ( imeType == IME_TYPE_TIBETAN_SYM || imeType == IME_TYPE_TIBETAN) {
            return true;
        }

        return false;
    }

    public static final boolean isEnglishIME(int imeType) {
        switch (imeType) {
        case IME_TYPE_ENGLISH:
            return true;
        default:
            return false;
        }
    }

    public static final boolean isPinyinIME(int imeType) {
        switch (imeType) {
        case IME_TYPE_PINYIN:
            return true;
        default:
            return false;
        }
    }

    public static final boolean isBihuaIME(int imeType) {
        switch (imeType) {
        case IME_TYPE_BIHUA:
            return true;
        default:
            return false;
        }
    }

    public static final boolean isHandwritingIME(int imeType) {
        switch (imeType) {
        case IME_TYPE_HANDWRITING:
        case IME_TYPE_HANDWRITING_FULLSCREEN:
            return true;
        default:
            return false;
        }
    }

    public static final boolean isDigitIME(int imeType) {
        switch (imeType) {
        case IME_TYPE_DIGIT:
            return true;
        default:
            return false;
        }
    }

    public static final boolean isWubiIME(int imeType) {
        switch (imeType) {
        case IME_TYPE_WUBI:
            return true;
        default:
            return false;
        }
    }

    public static final boolean supportHardKeyboard(int type) {
        boolean returnValue = false;
        switch (type) {
            case IME_TYPE_ENGLISH:
            case IME_TYPE_PINYIN:
            case IME_TYPE_BIHUA:
                returnValue = true;
                break;
            default:
                returnValue = false;
        }
        return returnValue;
    }

    /**
     * The parameter is compared against input types, not keyboard types, despite its name: only
     * PINYIN and WUBI qualify.
     */
    public static final boolean supportCloudInput(int keyboard) {
        return (keyboard == IME_TYPE_PINYIN) || keyboard == IME_TYPE_WUBI;
    }

    public static final boolean hasCandidateCodeViewIMEType(int type) {
        boolean returnValue;
        switch (type) {
        case IME_TYPE_ENGLISH:
        case IME_TYPE_PINYIN:
        case IME_TYPE_RAW:
        case IME_TYPE_BIHUA:
        case IME_TYPE_DIGIT:
            returnValue = true;
            break;
        default:
            returnValue = false;
            break;
        }
        return returnValue;
    }

    /**
     * Stroke and both handwriting types need IME_PARAM_ACTIVE_BH set in the core.
     */
    public static final boolean needCoreActiveBH(int type) {
        return isBihuaIME(type) || isHandwritingIME(type);
    }

    /**
     * Linear lookup in IME_NAMES. For example, "PY" at index 5 gives 5 + (-3) = 2. An unknown name
     * gives 0, which is also the type for "AB".
     */
    public static final int getIMETypeByName(CharSequence name) {
        int type = 0;
        for (int i = 0; i < IME_NAMES.length; i++) {
            if (IME_NAMES[i].equals(name)) {
                type = i + IME_TYPE_MIN;
                break;
            }
        }
        return type;
    }

    public static final boolean isChineseState(int state) {
        return state == IME_SUPER_CHINESE_STATE;
    }

    public static final int getKeyboardStateOfIMEType(int type) {
        int result = -1;
        switch (type) {
            case IME_TYPE_PINYIN:
                result = IME_SUPER_CHINESE_STATE;
                break;
            case IME_TYPE_ENGLISH:
                result = IME_SUPER_ENGLISH_STATE;
                break;
            case IME_TYPE_DIGIT:
                result = IME_SUPER_DIGIT_STATE;
                break;
        }
        return result;
    }

    /**
     * Inverse of getIMEIndexByType. For example, index 0 gives -3 and index 5 gives 2.
     */
    public static final int getIMETypeByIndex(int index) {
        return index + IME_TYPE_MIN;
    }

    public static final int getIMEIndexByType(int type) {
        return type - IME_TYPE_MIN;
    }

    /**
     * Keyboard indices start at IME_KEYBOARD_MIN, so keyboard type 1 has index 0 and
     * IME_KEYBOARD_ANY (0) maps to -1.
     */
    public static final int getKeyboardTypeByIndex(int index) {
        return index + IME_KEYBOARD_MIN;
    }

    public static final int getKeyboardIndexByType(int type) {
        return type - IME_KEYBOARD_MIN;
    }

    /**
     * Cycles within the Latin range (0 to 1) or the Chinese range (2 to 4). Any type outside both
     * ranges, including Wubi and voice, gives 0.
     */
    public static final int getNextIMEType(int fromIMEType) {
        int nextIMEType = 0;
        if (fromIMEType >= IME_TYPE_LATIN_START && fromIMEType <= IME_TYPE_LATIN_END) {
            nextIMEType = getNextIMEType(fromIMEType, IME_TYPE_LATIN_START, IME_TYPE_LATIN_END);
        } else if (fromIMEType >= IME_TYPE_CHINESE_START && fromIMEType <= IME_TYPE_CHINESE_END) {
            nextIMEType = getNextIMEType(fromIMEType, IME_TYPE_CHINESE_START, IME_TYPE_CHINESE_END);
        }
        return nextIMEType;
    }

    public static final int getIMEEngineTypeByIndex(int index) {
        return index;
    }

    /**
     * Wraps within [min, max]. For example, 4 in the range 2 to 4 gives (4 + 1 - 2) % 3 + 2 = 2,
     * and 1 in the range 0 to 1 gives 0. fromIMEType must lie in the range, or the modulo can go
     * negative.
     */
    public static final int getNextIMEType(int fromIMEType, int min, int max) {
        return (fromIMEType + 1 - min) % (max - min + 1) + min;
    }


    /**
     * False when the type is stroke or digit, or the keyboard is a phone layout. Voice returns
     * true on any keyboard, because the exception wraps the whole condition.
     */
    public static final boolean isQwertyMode(int type, int keyboardType) {
        return !((type == IME_TYPE_BIHUA || type == IME_TYPE_DIGIT || keyboardType == IME_KEYBOARD_PHONE || keyboardType == IME_KEYBOARD_SP_PHONE) && type != IME_TYPE_VOICE);
    }

    /**
     * Names only the four English and pinyin modes; every other mode gets the fallback string.
     */
    public static String getModeText(int mode) {
        switch (mode) {
        case IME_MODE_EN_PHONE:
            return "IME_MODE_EN_PHONE";
        case IME_MODE_PY_PHONE:
            return "IME_MODE_PY_PHONE";
        case IME_MODE_EN_QWERTY:
            return "IME_MODE_EN_QWERTY";
        case IME_MODE_PY_QWERTY:
            return "IME_MODE_PY_QWERTY";
        default:
            return "Oooooooooooooops!!!!!!!!!!";
        }
    }

    public static String getIMETypeText(int type) {
        switch (type) {
        case IME_TYPE_RAW:
            return "IME_TYPE_RAW";
        case IME_TYPE_ENGLISH:
            return "IME_TYPE_ENGLISH";
        case IME_TYPE_PINYIN:
            return "IME_TYPE_PINYIN";
        case IME_TYPE_BIHUA:
            return "IME_TYPE_BIHUA";
        case IME_TYPE_HANDWRITING:
            return "IME_TYPE_HANDWRITING";
        case IME_TYPE_HANDWRITING_FULLSCREEN:
            return "IME_TYPE_HANDWRITING_FULLSCREEN";
        case IME_TYPE_EDIT:
            return "IME_TYPE_EDIT";
        case IME_TYPE_DIGIT:
            return "IME_TYPE_DIGIT";
        case IME_TYPE_VOICE:
                return "IME_KEYBOARD_SYM";
        case IME_TYPE_TIBETAN:
            return "IME_TYPE_TIBETAN";
        default:
            return "UNKNOW";
        }
    }

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile IMEInterface mIMEInterface = null;

    private IMEInterface(Context context) {
        try {
            // Whether a native crash log exists is recorded in a static flag. A failure while
            // checking counts as no file.
            File file = new File(ErrorTrace.NATIVE_CRASH_LOG_PATH);
            if (file.exists()) {
                mCrashFileExist = true;
            } else {
                mCrashFileExist = false;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            Log.e(TAG, Log.getStackTraceString(e));
            mCrashFileExist = false;
        }

        Context appContext = SogouAppApplication.getAppContext();

        // Setup uses the application-wide context from SogouAppApplication, not the constructor
        // argument. On failure only a toast is shown and construction goes on.
        if (!native_setup(appContext)) {
            Toast.makeText(appContext, appContext.getString(2131232024), Toast.LENGTH_LONG).show();
        }

        // The worker is built before mContext is set, so it takes its own application context from
        // the argument.
        mSogouCoreWorker = new CoreWorkerThread(context.getApplicationContext());

        mContext = context.getApplicationContext();

        mComposingSource = mSogouIMEComposingSource;
    }

    /**
     * Double-checked lazy singleton. Dictionary extraction and stroke loading run inside the lock,
     * only on the call that creates the instance, so later callers never see a half-loaded object.
     */
    public static IMEInterface getInstance(Context context) {
        if (mIMEInterface == null) {
            synchronized (IMEInterface.class) {
                if (mIMEInterface == null) {
                    mIMEInterface = new IMEInterface(context);
                    Log.d("IME_STARTUP", "IMEInterface create core engine success!!!");
                    DictExtractor.extractDicts(SogouAppApplication.getAppContext(), mIMEInterface);
                    Log.d("IME_STARTUP", "IMEInterface openDictionary success!!!");
                    getStrokeType(context.getApplicationContext());
                }
            }
        }

        return mIMEInterface;
    }

    private static void getStrokeType(Context context) {
        mStrokeArray = context.getResources().getStringArray(2131492928);
    }

    /**
     * Calls the native release and clears the singleton. The next getInstance then builds a new
     * instance and repeats native setup and dictionary extraction.
     */
    public static synchronized void releaseInstance() {
        if (mIMEInterface != null) {
            mIMEInterface.release();
        }

        mIMEInterface = null;
    }

    public void setDeviceParams() {
        // Screen mode 1 when large-screen mode is on, otherwise 2; the fraction base is passed
        // through unchanged.
        int screen = Environment.LARGE_SCREEN_MODE_ENABLE ? 1 : 2;
        setDeviceParamsNative(screen, Environment.FRACTION_BASE);
    }

    public void setPool(DictionaryManager pool) {
        mStringPool = pool;
    }

    public void setCapacity(int capacity) {
        mCapacity = capacity;
    }

    /**
     * Candidate-list capacity that handlePageDown and handlePageUp compare the list size against;
     * setCapacity changes it.
     */
    private int mCapacity = CANDIDATES_CAPACITY;

    /**
     * Modes with prediction off return 0 and leave the core's mode as it was.
     */
    public final int setMode(int mode) {
        return isPredictionOn(mode) ? setModeNative(mode) : 0;
    }

    public final int setSuperKeyboardState(int state, boolean keyboardShown) {
        return setSuperKeyboardStateNative(state, keyboardShown);
    }

    public final int setInputTypeWithoutActive(int inputType) {
        return setInputTypeNoActiveNative(inputType);
    }

    /**
     * Each key event saves the page offset into mLastLocalOffset and starts the new candidate list
     * at offset 0, so resetLocalOffset can bring the old page back.
     */
    public int handleInput(int fiteredCode, int keyCode, int keyStatus) {

        Logger.log(TAG, "handleInput code=" + fiteredCode + "  textCodeOfKey=" + keyCode + "  flag=" + keyStatus);

        mStatus = handleInputNative(fiteredCode, keyCode, keyStatus);

        mLastLocalOffset = mLocalOffset;
        mLocalOffset = 0;

        return mStatus;
    }

    public int handleInput(int fiteredCode, int keyCode, int keyStatus, int offSetX, int offSetY) {

        Logger.log(TAG, "handleInput code=" + fiteredCode + "  textCodeOfKey=" + keyCode + "  flag=" + keyStatus + "  relativeX="
                + offSetX + "  relativeY=" + offSetY);

        // Offsets are cast to short, so values outside -32768 to 32767 wrap.
        int status = handleInputNative(fiteredCode, keyCode, keyStatus,(short)offSetX, (short)offSetY);

        // Code -221 leaves the current status untouched.
        if (fiteredCode != -221) {
            mStatus = status;
        }
        // The offset shift happens even for code -221, so local paging restarts at 0 in every
        // case.
        mLastLocalOffset = mLocalOffset;
        mLocalOffset = 0;

        return mStatus;
    }

    public boolean setSearchState(boolean isCloudTail) {
        return setSearchStateNative(isCloudTail);
    }

    public void handleShiftStatus(int shiftState, boolean pressed) {
        handleShiftNative(shiftState, pressed);
    }

    /**
     * Sends a whole key sequence as one string of chars. Unlike the other overloads, it leaves the
     * local page offsets as they are.
     */
    public int handleInput(int fiteredCode, int[] keyCodes, int keyStatus) {

        StringBuffer text = new StringBuffer();
        for (int i = 0; i < keyCodes.length; i++) {
            text.append((char) keyCodes[i]);
        }

        Logger.log(TAG, "handleInput code=" + fiteredCode + "  codes=" + text + "  flag=" + keyStatus);

        mStatus = handleInputNative(fiteredCode, text.toString(), keyStatus);
        return mStatus;
    }

    public boolean inlcudeSlideInputChars() {
        return isSlideInput();
    }

    public void resetLocalOffset() {
        mLocalOffset = mLastLocalOffset;
    }

    /**
     * Sends code -254 with IME_COMPOSING_DONE through handleInput, so it also updates mStatus and
     * resets the local offset.
     */
    public int refresh() {
        return handleInput(-254, 0, IME_COMPOSING_DONE);
    }

    public int refreshCandidates() {
        return refreshCandidatesNative();
    }

    /**
     * The id goes in the upper 16 bits above IME_COMPOSING_TEXT. For example, id 3 gives 0x30001.
     */
    public int refreshComposing(int id) {
        int cin = id;
        mStatus = handleInputNative(-254, 0, IME_COMPOSING_TEXT | (cin << 16));
        return mStatus;
    }

    /**
     * Same request as refreshComposing, but mStatus is left unchanged.
     */
    public void refreshComposingWithoutStatus(int id) {
        int cin = id;
        handleInputNative(-254, 0, IME_COMPOSING_TEXT | (cin << 16));
    }

    /**
     * Brings back the page offset saved by the last handleInput, then pages the core forward
     * again. For example, with 20 cached items, 8 per page and currentPage 8, pagesToLoad is 16,
     * which allows up to two page-downs before the loop stops.
     */
    public void restoreSourceState(List<CharSequence> list, int itemsPerpage, int currentPage) {
        mLocalOffset = mLastLocalOffset;
        int pagesToLoad = list.size() > itemsPerpage ? currentPage + itemsPerpage : currentPage;

        // -222 asks the core for the next page.
        while (pagesToLoad > 0 && (handleInputNative(-222, 0, 0) & IME_PAGE_CHANGED) != 0) {
            pagesToLoad -= itemsPerpage;
        }

        // When the list holds more than a page and the saved offset was 0, moves to the second
        // page.
        if (list.size() > itemsPerpage && mLocalOffset == 0) {
            mLocalOffset += itemsPerpage;
        }
    }

    public int handlePageDown(List<CharSequence> list, List<CandidateExtraInfo> newCands, int itemsPerpage) {

        boolean needRefreshLabel = false;
        boolean needMakeList = false;
        int nextPageOffset = 0;
        // A full local list (64 by default) may need its labels refilled after paging.
        needRefreshLabel = list.size() >= mCapacity;

        // Page until the core stops paging or the local list runs out.
        int status;
        while (true) {
            status = handleInputNative(-222, 0, 0);
            if ((status & IME_PAGE_CHANGED) == 0) {
                needRefreshLabel = false;
                break;
            }
            // Each page change moves the local offset one page forward. Once it reaches the end of
            // the cached list, new words must be fetched.
            mLocalOffset += itemsPerpage;

            if (mLocalOffset >= list.size()) {
                needMakeList = true;
                break;
            }
        }

        // Refills the first page through the pool and steps the offset back one page; the caller
        // gets itemsPerpage as the page shift.
        if (needRefreshLabel) {
            mStringPool.fillCandidateRange(list, newCands, 0, itemsPerpage);
            mLocalOffset -= itemsPerpage;
            nextPageOffset = itemsPerpage;
        }

        if (needMakeList) {
            // Fetches itemsPerpage words, with 200 as the buffer limit, and appends them after the
            // cached ones.
            int len = getCandidatesNative(mOutputChars, 200, itemsPerpage, IME_CANDIDATE_WORD);
            splitNewCandidates(mOutputChars, len, list, newCands, list.size());
        }

        // Marks the end of the list with a null entry so the caller can tell the last page.
        if ((status & IME_LAST_PAGE) != 0) {
            addNullCand(list);
        }

        return nextPageOffset;
    }

    public int handlePageUp(List<CharSequence> list, List<CandidateExtraInfo> newCands, int itemsPerPage) {
        boolean needRefreshLabel = false;
        int nextPageOffset = 0;
        boolean needMakeList = false;
        // Refilling is needed once the list is within one page of the capacity.
        needRefreshLabel = list.size() > mCapacity - itemsPerPage;

        // -223 asks the core for the previous page.
        while (true) {
            if ((handleInputNative(-223, 0, 0) & IME_PAGE_CHANGED) == 0) {
                needRefreshLabel = false;
                break;
            }
            mLocalOffset -= itemsPerPage;

            // Paging back past the first cached item means the words before it have to be fetched.
            if (mLocalOffset < 0) {
                needMakeList = true;
                break;
            }
        }

        if (needRefreshLabel) {
            // The + and - bind tighter than &, so this rounds the size up to a multiple of
            // itemsPerPage, which must be a power of two for the mask to work. For example, size
            // 60 with 8 per page gives 67 & ~7 = 64, then 56 after the next line.
            int offset = list.size() + itemsPerPage - 1 & ~(itemsPerPage - 1);
            offset -= itemsPerPage;

            mStringPool.fillCandidateRange(list, newCands, offset, list.size());
            mLocalOffset += itemsPerPage;
            nextPageOffset = itemsPerPage;
        }

        if (needMakeList) {
            int len = getCandidatesNative(mOutputChars, 200, itemsPerPage, IME_CANDIDATE_WORD);
            // Inserts the fetched words at index 0, ahead of the cached ones.
            splitNewCandidates(mOutputChars, len, list, newCands, 0);
        }

        return nextPageOffset;
    }

    public byte[] getWordData() {
        // The same 816-byte array comes back on every call, zeroed and refilled, so callers must
        // copy it before calling again.
        Arrays.fill(mOutputBytes, (byte) 0);
        getWordData(mOutputBytes);
        return mOutputBytes;
    }

    public int getInputText(StringBuilder sb) {
        // The builder is cleared first. A length of 0 or below is reported as -1, so callers can
        // test for a result with len > 0.
        sb.setLength(0);
        int len = getInputTextNative(mOutputChars);
        if (len <= 0) {
            len = -1;
        } else {
            sb.append(mOutputChars, 0, len);
        }
        return len;
    }

    public int getCommittedAndChoosenInputText(StringBuilder sb) {
        sb.setLength(0);
        int len = getCommittedAndChoosenInputTextNative(mOutputChars);
        if (len <= 0) {
            len = -1;
        } else {
            sb.append(mOutputChars, 0, len);
        }

        return len;
    }

    /**
     * Appends without clearing the list and widens each char to a short. A non-positive length
     * adds nothing and is returned as is.
     */
    public int getInputText(ArrayList<Short> chars) {
        int len = getInputTextNative(mOutputChars);
        for (int i = 0; i < len; i++) {
            chars.add((short) mOutputChars[i]);
        }

        return len;
    }

    public int getInputTextWithPos(ArrayList<Short> chars) {
        // Text, X and Y offsets come from three separate native reads. If their lengths differ, 0
        // is returned and nothing is added.
        int len = getInputTextNative(mOutputChars);
        int xLengh = getInputTextRelativeXNative(mOutputPosX);
        int yLengh = getInputTextRelativeYNative(mOutputPosY);
        if (len != xLengh || len != yLengh)
            return 0;

        // Adds one triple per input char: code, X, Y. For example, 2 chars add 6 entries.
        for (int i = 0; i < len; i++) {
            chars.add((short) mOutputChars[i]);
            chars.add(mOutputPosX[i]);
            chars.add(mOutputPosY[i]);
        }

        return len;
    }

    public int getUnCommittedText(StringBuilder sb) {
        sb.setLength(0);
        int len = getUnCommittedText(mOutputChars);
        if (len <= 0) {
            len = -1;
        } else {
            sb.append(mOutputChars, 0, len);
        }
        return len;
    }

    public int getEnterCommittedText(StringBuilder sb) {
        sb.setLength(0);
        int len = getEnterCommittedText(mOutputChars);
        if (len <= 0) {
            len = -1;
        } else {
            sb.append(mOutputChars, 0, len);
        }
        return len;
    }

    public void getNextSuggestKey_EN(char[] pattern) {
        getNextSuggestKeyEN(pattern);
    }

    public int getNextSuggestKey_Pinyin(char[] result, byte[] toneText) {
        // Reads the current input first; that text, still in mOutputChars, becomes the pattern for
        // the pinyin suggestion. Empty input returns -1 without a native suggestion call.
        int inputTextLen = getInputTextNative(mOutputChars);
        if (inputTextLen <= 0) {
            return -1;
        } else {
            return getNextSuggestKeyPinyin(mOutputChars, result, toneText);
        }
    }

    public int getNextDigitCandidateCode(char[] result) {
        return getNextDigitCandidateCodeNative(result);
    }

    public int getFloatSelectedCode(char[] result) {
        return getFloatSelectedCodeNative(result);
    }

    public final int appendCandidateCodes(List<CharSequence> cands, int length) {
        // Codes are fetched with MAX_CODE_LENGTH as the buffer limit and appended after the
        // existing entries.
        int len = getCandidatesNative(mOutputChars, MAX_CODE_LENGTH, length, IME_CANDIDATE_CODE);
        splitCandidates(mOutputChars, len, cands, cands.size());
        // A null end marker goes in when the core returned fewer codes than asked or the last
        // status had IME_LAST_PAGE. For example, asking for 8 and getting 5 adds the null right
        // after those 5.
        if (len > 0 && (len < length || (mStatus & IME_LAST_PAGE) != 0)) {
            addNullCand(cands);
        }
        return len;
    }

    /**
     * Same end-marker rule as appendCandidateCodes. The empty CandidateExtraInfo keeps the info list
     * index-aligned with the text list.
     */
    public final int appendCandidateWords(List<CharSequence> cands, List<CandidateExtraInfo> newCands, int length) {
        // Words use a 200-char buffer limit, and each carries extra info that splitNewCandidates
        // decodes.
        int len = getCandidatesNative(mOutputChars, 200, length, IME_CANDIDATE_WORD);
        splitNewCandidates(mOutputChars, len, cands, newCands, cands.size());
        if (len > 0 && (len < length || (mStatus & IME_LAST_PAGE) != 0)) {
            addNullCand(cands, newCands);
        }
        return len;
    }

    public final int appendSpecialCandidateWords(List<CharSequence> cands, int length) {
        // len counts the entries inserted at the head of the list; it starts by assuming the first
        // slot will be filled.
        int len = 1;
        StringBuilder text = new StringBuilder();
        // Reads the candidate list of the static input method instance; without one, nothing is
        // added and 0 is returned.
        if (SogouIME.instance.getCandidates() != null) {
            CandidateList outList = SogouIME.instance.getCandidates();
            if (outList.isInstantMessage) {
                // The icon id is inserted only when its drawable loads; otherwise the count drops
                // to 0 and the message text goes first.
                if (mInstantMessageIconID != null && SogouIME.instance.loadDrawable(mInstantMessageIconID) != null) {
                    text.setLength(0);
                    cands.add(0, text.append(mInstantMessageIconID));
                } else {
                    len--;
                }

                // A second builder is needed because the first one is already stored in the list,
                // and clearing it would change that entry.
                StringBuilder text2 = new StringBuilder();

                if (mInstantMessageInfo != null) {
                    text2.setLength(0);
                    cands.add(len, text2.append(mInstantMessageInfo));
                    len++;
                }
                // Ends the list with the null marker, which is not counted in the returned length.
                addNullCand(cands);
                return len;
            } else if (outList.flxType > 0) {
                // The listener is stored in mFlxCandidateInfo, which getFlxCandidateInfo then
                // returns.
                mFlxCandidateInfo = SearchUploadHelper.getInstance(mContext).getListener();
                if (mFlxCandidateInfo != null) {
                    // Type 2 shows the title. Type 1 and every other positive type show the
                    // content.
                    if (outList.flxType == 1) {
                        text.setLength(0);
                        cands.add(0, text.append(mFlxCandidateInfo.getFormattedContent()));
                    } else if (outList.flxType == 2) {
                        text.setLength(0);
                        cands.add(0, text.append(mFlxCandidateInfo.getFormattedTitle()));
                    } else {
                        text.setLength(0);
                        cands.add(0, text.append(mFlxCandidateInfo.getFormattedContent()));
                    }
                } else {
                    len--;
                }
                // The end marker is added even when no listener exists and nothing was inserted.
                addNullCand(cands);
                return len;
            }

        }
        return 0;
    }

    /**
     * The requested length is ignored. The whole input text becomes the single candidate at index
     * 0, followed by the end marker, and nothing is added when there is no input.
     */
    public final int appendCandidateDigits(List<CharSequence> cands, int length) {
        StringBuilder text = new StringBuilder();
        int len = getInputText(text);
        if (len > 0) {
            cands.add(0, text.toString());
            addNullCand(cands);
        }
        return len;
    }

    /**
     * Needs the stroke strings loaded by getInstance. The length argument is ignored, and every
     * stroke string is appended, followed by a null.
     */
    public final int appendCandidateStroke(List<CharSequence> cands, int length) {
        for (String stroke : mStrokeArray) {
            cands.add(stroke);
        }

        addNullCand(cands);
        return mStrokeArray.length;
    }

    public String getCellUpdateDate() {
        return EMPTY_TEXT;
    }

    /**
     * Status 0 with the special flag set loads the composing text. Since status 0 has neither of
     * the bits tested below, at most one of the blocks fills a builder.
     */
    public final void updateComposingText(StringBuilder composingText, StringBuilder selectionComposingText) {

        if (mStatus == 0 && SogouIME.instance != null && SogouIME.instance.isSpecialFlag()) {
            updateComposing(composingText);
            selectionComposingText.setLength(0);
        }

        // Text being committed goes into the selection builder and the composing builder is
        // cleared; otherwise composing text goes into the composing builder.
        if ((mStatus & IME_COMMITTED_TEXT) != 0) {
            updateComposing(selectionComposingText);
            composingText.setLength(0);
        } else if ((mStatus & IME_COMPOSING_TEXT) != 0) {
            updateComposing(composingText);
            selectionComposingText.setLength(0);
        }
    }

    private void updateComposing(StringBuilder sb) {
        sb.setLength(0);
        // At most MAX_COMPOSING_LENGTH chars are read. When nothing comes back, the builder stays
        // empty.
        int len = getComposingTextNative(mOutputChars, MAX_COMPOSING_LENGTH);
        if (len > 0) {
            sb.append(mOutputChars, 0, len);
        }
    }

    public int updateCommitWordPinyin(StringBuilder builder) {
        builder.setLength(0);
        int len = getCommitWordPinyinNative(mOutputChars, MAX_COMPOSING_LENGTH);
        if (len > 0) {
            builder.append(mOutputChars, 0, len);
        }
        return len;
    }

    /**
     * Clearing mStatus keeps updateComposingText and the append methods from acting on status left
     * over from before the reset.
     */
    public void reset() {
        mStatus = 0;
        resetNative();
    }

    /**
     * A null entry marks the end of the candidates.
     */
    private void addNullCand(List<CharSequence> cands) {
        cands.add(null);
    }

    /**
     * Adds an empty info object next to the null marker so both lists keep the same length.
     */
    private void addNullCand(List<CharSequence> cands, List<CandidateExtraInfo> list) {
        cands.add(null);
        list.add(new CandidateExtraInfo());
    }

    /**
     * The buffer holds length strings, each followed by one separator. A null from the pool
     * becomes an empty string that still takes one char. Entries are inserted from currentSize
     * onward.
     */
    private void splitCandidates(char[] candidates, int length, List<CharSequence> list, int currentSize) {
        int nCand;
        StringBuilder string;

        int offset = 0;
        int delta = 0;

        try {
            for (nCand = 0; nCand < length; nCand++) {
                string = mStringPool.readString(candidates, delta);
                if (null != string) {
                    // Steps past the text and its separator. For example, "ab" moves the read
                    // position by 3.
                    offset = string.length() + 1;
                    list.add(nCand + currentSize, string);
                } else {
                    list.add(nCand + currentSize, EMPTY_TEXT);
                    offset = 1;
                }
                delta += offset;
            }
        } catch (IndexOutOfBoundsException e) {
            // Stop at the end of the output buffer.
        }
    }

    /**
     * Entries are inserted from currentSize onward in both lists, so equal indices describe the
     * same candidate.
     */
    private void splitNewCandidates(char[] candidates, int length, List<CharSequence> list, List<CandidateExtraInfo> newCands, int currentSize) {
        int nCand;
        StringBuilder string;
        int delta = 0;
        int offset = 0;

        // Each entry: text, extra info (flags, type, two ints), then an optional label.
        try {
            for (nCand = 0; nCand < length; nCand++) {
                int len;

                string = mStringPool.readString(candidates, delta);

                if (null != string) {
                    len = string.length() + 1;
                    list.add(nCand + currentSize, string);
                } else {
                    list.add(nCand + currentSize, EMPTY_TEXT);
                    len = 1;
                }
                offset = len;

                CandidateExtraInfo candiInfo = new CandidateExtraInfo();

                // One packed char: the high byte gives bottom, bit 0 right, bit 1 index and bit 2
                // kind.
                candiInfo.bottom = candidates[delta + len] >> 8;
                candiInfo.right = candidates[delta + len] & 0x1;
                candiInfo.index = (candidates[delta + len] & 0x2) >> 1;
                candiInfo.kind = (candidates[delta + len] & 0x4) >> 2;
                len++;
                candiInfo.top = (candidates[delta + len]);
                len++;
                // Two chars form a 32-bit value, high half first. For example, 0x0001 and 0x0002
                // give 65538. flags is built the same way from the next two chars.
                candiInfo.left = (candidates[delta + len] << 16) + candidates[delta + len + 1];
                len += 2;
                candiInfo.flags = (candidates[delta + len] << 16) + candidates[delta + len + 1];
                len += 2;

                // Only the first record is checked. A fixed part other than 6 chars throws an
                // AssertionError, which the catch below does not stop.
                if (delta == 0 && len - offset != EXTRA_CANDIDATE_INFO_LENGH_BASE) {
                    throw new AssertionError("Wrong Extra Length!!!");
                }

                // The optional label follows. Without one, a single separator char is skipped. For
                // example, text "hi" with label "x" takes 3 + 6 + 2 = 11 chars, so the next record
                // starts at 11.
                string = mStringPool.readString(candidates, delta + len);
                if (null != string) {
                    len += (string.length() + 1);
                    candiInfo.label = string;
                } else {
                    len += 1;
                }

                newCands.add(nCand + currentSize, candiInfo);
                delta += len;
            }
        } catch (IndexOutOfBoundsException e) {
            // Stop at the end of the output buffer.
        }
    }

    public int getKeyCorrectResult(StringBuilder leftResult, StringBuilder rightResult) {
        // Result text has the form "left,right" and is at most MAX_CORRECT_RESULT_LENGTH chars; a
        // negative length returns -1 and leaves both builders as they were.
        int len = getKeyCorrectResultNative(mOutputChars, MAX_CORRECT_RESULT_LENGTH);
        if (len < 0 || mOutputChars == null) {
            len = -1;
        } else {
            splitCorrectResult(mOutputChars, leftResult, rightResult);
        }

        return len;
    }

    public int getPosCorrectResult(StringBuilder leftResult, StringBuilder rightResult) {
        int len = getPosCorrectResultNative(mOutputChars, MAX_CORRECT_RESULT_LENGTH);
        if (len < 0 || mOutputChars == null) {
            len = -1;
        } else {
            splitCorrectResult(mOutputChars, leftResult, rightResult);
        }

        return len;
    }

    public int getPhoneKeyCorrectResult(short[] keysPos, String[] left, String[] right) {
        // The native call writes key positions into keysPos and returns how many there are. For
        // each one the info is read into mOutputChars and split into left[i] and right[i], so both
        // arrays need that many slots. A negative count is reported as 0.
        int len = getPhoneKeyCorrectIndexNative(keysPos, keysPos.length);
        if (len < 0 || keysPos == null) {
            len = 0;
        } else {
            for (int i = 0; i < len && i < keysPos.length; i++) {
                getPhoneKeyCorrectInfoNative(mOutputChars, keysPos[i], MAX_CORRECT_RESULT_LENGTH);
                splitPhoneKeyCorrectResult(mOutputChars, left, right, i);
            }

        }
        return len;
    }

    /**
     * Text before the first comma goes to s, and the rest, minus any further commas, goes to b.
     * Reading stops at NUL or 128 chars. For example, "ab,cd" gives "ab" and "cd", and "a,b,c"
     * gives "a" and "bc".
     */
    private void splitCorrectResult(char[] correctResult, StringBuilder s, StringBuilder b) {
        s.setLength(0);
        b.setLength(0);
        boolean leftSide = true;

        for (int i = 0; i < MAX_CORRECT_RESULT_LENGTH; i++) {

            if (correctResult[i] == 0x00) {
                break;
            }

            if (correctResult[i] == ',') {
                leftSide = false;
                continue;
            }

            if (leftSide) {
                s.append(correctResult[i]);
            } else {
                b.append(correctResult[i]);
            }
        }
    }

    /**
     * At each comma the text so far goes into left[index] and the builder starts over; at NUL the
     * remainder goes into right[index]. With no NUL in 128 chars, right[index] is left unset.
     */
    private void splitPhoneKeyCorrectResult(char[] correctResult, String[] left, String[] right, int index) {
        StringBuilder builder = new StringBuilder();
        builder.setLength(0);

        for (int i = 0; i < MAX_CORRECT_RESULT_LENGTH; i++) {

            if (correctResult[i] == 0x00) {
                right[index] = builder.toString();
                break;
            }

            if (correctResult[i] == ',') {
                left[index] = builder.toString();
                builder.setLength(0);
                continue;
            }

            builder.append(correctResult[i]);
        }
    }

    public boolean haveCoreMijiInfo() {
        return getCoreInfo(IME_CORE_INFO_HAVE_CORE_MIJI) > 0;
    }

    /**
     * Frees native state when the object is collected.
     */
    @Override
    protected void finalize() {
        native_finalize();
    }

    public void SaveUserDict(String userName, boolean force) {
        // A null name is saved under the fixed tag "no tag". Names are encoded with the platform
        // default charset.
        saveUserDict(userName == null ? "no tag".getBytes() : userName.getBytes(), force);
    }

    public void SavePicDict(String userName) {
        savePicDict(userName == null ? "no tag".getBytes() : userName.getBytes());
    }

    public int getFirstCandBeforeCaAdjust(StringBuilder sb) {
        // The native result is kept unless no word came back: a first char of NUL, or no NUL in
        // all 64 chars, gives -1.
        int result = getFirstCandBeforeCaAdjust(mCaFirstWord);
        int len = -1;
        for (int i = 0; i < mCaFirstWord.length; i++) {
            if (mCaFirstWord[i] == 0) {
                len = i;
                break;
            }
        }
        if (len <= 0) {
            result = -1;
        } else {
            sb.setLength(0);
            sb.append(mCaFirstWord, 0, len);
        }
        return result;
    }

    /**
     * A nonzero native answer means the candidate was reordered by context;
     * getContextAwareAdjustType returns the raw value.
     */
    public boolean isContextAwareAdjust(int candidateIndex) {
        int candidateInfo = isContextAwareAdjustCandidate(candidateIndex);
        return candidateInfo != 0;
    }

    public boolean isTimeAwareAdjust(int candidateIndex) {
        int candidateInfo = isTimeAwareAdjustCandidate(candidateIndex);
        return candidateInfo != 0;
    }

    public int getContextAwareAdjustType(int candidateIndex) {
        return isContextAwareAdjustCandidate(candidateIndex);
    }

    private byte mCloudInputBytes[] = null;
    public byte mCloudOutputBytes[] = null;
    /**
     * Static, so every instance shares them. The stream methods set the upload length, and other
     * code sets the download length before getCloudResult.
     */
    public static int mCloudUploadLen = -1;
    public static int mCloudDownLen = -1;
    private static boolean mCrashFileExist = false;

    /**
     * Does nothing before the singleton exists. It allocates only the buffers and lists that are
     * missing, so repeated calls keep existing data, then turns cloud input on in the core.
     */
    public void initCloudInput() {
        if (mIMEInterface == null)
            return;

        if (mCloudInputBytes == null)
            mCloudInputBytes = new byte[MAX_CLOUD_INPUT_LENGTH];

        if (mCloudOutputBytes == null)
            mCloudOutputBytes = new byte[MAX_CLOUD_OUTPUT_LENGTH];

        if (mOutputCloudChars == null) {
            mOutputCloudChars = new char[2048];
        }

        if (mCloudWord == null) {
            mCloudWord = new ArrayList<CharSequence>();
        }

        if (mCloudCorrect == null) {
            mCloudCorrect = new ArrayList<Boolean>();
        }

        if (mCloudAlternativeWord == null) {
            mCloudAlternativeWord = new ArrayList<CharSequence>();
        }

        if (mCloudInfo == null) {
            mCloudInfo = new ArrayList<CloudCandidateInfo>();
        }

        setParameter(IME_PARAM_CLOUD, 1);
    }

    /**
     * Drops the output buffers and result lists but keeps mCloudInputBytes, then turns cloud input
     * off in the core.
     */
    public void destroyCloudInput() {
        if (mIMEInterface == null)
            return;
        if (mCloudOutputBytes != null) {
            mCloudOutputBytes = null;
        }

        if (mOutputCloudChars != null) {
            mOutputCloudChars = null;
        }

        if (mCloudWord != null) {
            mCloudWord = null;
        }

        if (mCloudCorrect != null) {
            mCloudCorrect = null;
        }

        if (mCloudAlternativeWord != null) {
            mCloudAlternativeWord = null;
        }

        if (mCloudInfo != null) {
            mCloudInfo = null;
        }

        setParameter(IME_PARAM_CLOUD, 0);
    }

    /**
     * Instance constants that size the cloud buffers and bound the lengths parsed from them.
     */
    public final int MAX_CLOUD_INPUT_LENGTH = 4096;

    public final int MAX_CLOUD_OUTPUT_LENGTH = 512;

    public static String mCloudExtraDictVersion = null;
    /**
     * Native return codes for the cloud calls; getFreedomCloudStream treats only IME_NO_CLOUD as
     * failure.
     */
    public final int IME_NO_CLOUD = -4;
    public final int IME_OK = 0;
    public final int IME_ERROR = -1;

    public boolean getCloudCacheResult() {
        if (mIMEInterface == null || mOutputChars == null)
            return false;

        if (mOutputCloudChars == null)
            initCloudInput();

        // Needs a positive upload length, set by getCloudStream or getFreedomCloudStream, to send
        // the stored request.
        if (mCloudUploadLen <= 0)
            return false;

        if (getCloudCacheResult(mCloudInputBytes, mCloudUploadLen, mOutputCloudChars) == IME_OK) {
            // Layout: char 0 holds the word count N, chars 1 to N hold per-word flags, and the
            // words start at N + 1. For example, N = 2 puts the flags at 1 and 2 and the words at
            // 3.
            char cloudWordCount = mOutputCloudChars[0];
            if (!spitCloudCorrectData(mCloudCorrect, mOutputCloudChars, cloudWordCount, 1))
                return false;

            if (spitCloudResult(mCloudWord, mCloudInfo, mOutputCloudChars, cloudWordCount, cloudWordCount + 1))
                return true;
        }

        return false;
    }

    public boolean getFreedomCloudStream() {
        if (mIMEInterface == null)
            return false;

        if (mCloudInputBytes == null)
            initCloudInput();

        // Only IME_NO_CLOUD aborts here. Any other return value, including errors, still has its
        // length read from the buffer, unlike getCloudStream.
        int ret = getCloudParameter(mCloudInputBytes, MAX_CLOUD_INPUT_LENGTH);
        if (ret == IME_NO_CLOUD) {
            return false;
        }

        // The first two bytes hold the upload length, little endian.
        mCloudUploadLen = (int) ((mCloudInputBytes[0] & 0xFF) + (((long) (mCloudInputBytes[1] & 0xFF)) << 8));
        // Two bytes allow up to 65535, so the value is capped at the buffer size. For example,
        // bytes 0x34 and 0x01 give 308.
        mCloudUploadLen = mCloudUploadLen <= MAX_CLOUD_INPUT_LENGTH ? mCloudUploadLen : MAX_CLOUD_INPUT_LENGTH;

        return mCloudUploadLen > 0;
    }

    public boolean getCloudResult() {
        // A negative download length, as set by resetCloudInput, means no response is waiting.
        if (mIMEInterface == null || mCloudDownLen < 0)
            return false;

        if (mCloudOutputBytes == null || mOutputCloudChars == null)
            initCloudInput();

        // Caps the length at 512 and copies exactly that many bytes, so the native call gets an
        // array with no stale bytes past the response.
        mCloudDownLen = mCloudDownLen <= MAX_CLOUD_OUTPUT_LENGTH ? mCloudDownLen : MAX_CLOUD_OUTPUT_LENGTH;
        byte[] cloudOutput = new byte[mCloudDownLen];
        System.arraycopy(mCloudOutputBytes, 0, cloudOutput, 0, mCloudDownLen);

        if (cloudPredict(cloudOutput, mCloudDownLen, mOutputCloudChars) == IME_OK) {
            char cloudWordCount = mOutputCloudChars[0];
            if (!spitCloudCorrectData(mCloudCorrect, mOutputCloudChars, cloudWordCount, 1))
                return false;

            if (spitCloudResult(mCloudWord, mCloudInfo, mOutputCloudChars, cloudWordCount, cloudWordCount + 1))
                return true;
        }

        return false;
    }

    /**
     * Sets one Boolean per word from bit 0 of its flag char. A count of 0 or less returns false,
     * so an empty cloud response fails both result methods.
     */
    private boolean spitCloudCorrectData(List<Boolean> result, char[] rd, int cloudWordCount, int start) {
        boolean ret = true;

        if (result == null || rd == null || cloudWordCount <= 0) {
            ret = false;
            return ret;
        }

        result.clear();
        for (int nCand = 0; nCand < cloudWordCount; nCand++) {
            if (((rd[start] & 0X0001) > 0)) {
                result.add(true);
            } else {
                result.add(false);
            }

            start++;
        }

        return ret;
    }

    /**
     * Clears both lists, then reads count NUL-terminated words from start, skipping empty ones.
     * Info is taken from rd[1 + n] whatever start is: high byte as value, bit 0 as enabled.
     * Returns true only when at least one word was added.
     */
    private boolean spitCloudResult(List<CharSequence> list, List<CloudCandidateInfo> cloudList, char[] rd, int cloudWordCount, int start) {
        boolean ret = false;

        if (list == null || rd == null || cloudWordCount < 0) {
            return ret;
        }

        list.clear();
        boolean listEmpty = false;
        if (cloudList != null) {
            cloudList.clear();
        } else {
            listEmpty = true;
        }

        int delta = start;
        int  nCand = 0;

        StringBuilder builder = null;
        for (nCand = 0; nCand < cloudWordCount; nCand++) {

            if (!listEmpty) {
                CloudCandidateInfo state = new CloudCandidateInfo();
                state.value = rd[1 + nCand] >> 8;
                state.enabled = ((rd[1 + nCand] & 0X0001) > 0);
                cloudList.add(state);
            }

            builder = new StringBuilder(MAX_CLOUD_OUTPUT_LENGTH);
            int len = 0;
            int i = 0;
            // The scan bound is an absolute index, so a word with no NUL before index 512 is
            // dropped and the read position stays where it was.
            for (i = delta; i < MAX_CLOUD_OUTPUT_LENGTH; i++) {
                if (0x00 != rd[i]) {
                    builder.append(rd[i]);
                    len++;
                } else {
                    if (len > 0) {
                        list.add(builder);
                    }
                    delta = i + 1;
                    break;
                }
            }
        }

        if (list.size() > 0) {
            ret = true;
        }


        return ret;
    }

    public void resetCloudInput() {
        if (mIMEInterface == null)
            return;

        // Makes getCloudResult refuse until a new download length is set; the lists are emptied
        // but stay allocated.
        mCloudDownLen = -1;

        if (mCloudWord != null && mCloudWord.size() > 0)
            mCloudWord.clear();

        if (mCloudCorrect != null && mCloudCorrect.size() > 0)
            mCloudCorrect.clear();

        if (mCloudAlternativeWord != null && mCloudAlternativeWord.size() > 0)
            mCloudAlternativeWord.clear();

        if (mCloudInfo != null && mCloudInfo.size() > 0)
            mCloudInfo.clear();
    }

    public boolean getCloudStream() {
        if (mIMEInterface == null)
            return false;

        if (mCloudInputBytes == null)
            initCloudInput();

        // Any result other than IME_OK clears the upload length, so getCloudCacheResult then
        // returns false.
        int ret = getCloudParameter(mCloudInputBytes, MAX_CLOUD_INPUT_LENGTH);
        if (ret != IME_OK) {
            mCloudUploadLen = -1;
            return false;
        }

        mCloudUploadLen = (int) ((mCloudInputBytes[0] & 0xFF) + (((long) (mCloudInputBytes[1] & 0xFF)) << 8));
        mCloudUploadLen = mCloudUploadLen <= MAX_CLOUD_INPUT_LENGTH ? mCloudUploadLen : MAX_CLOUD_INPUT_LENGTH;

        return mCloudUploadLen > 0;
    }

    public byte[] getmCloudInputBytes() {
        return mCloudInputBytes;
    }

    public byte[] getCloudOutputBytes() {
        return mCloudOutputBytes;
    }

    public List<CharSequence> getCloudWord() {
        return mCloudWord;
    }

    public List<Boolean> getCloudCorrect() {
        return mCloudCorrect;
    }

    public boolean getCloudAlternativeResult() {

        // Reads into the shared mOutputChars rather than the cloud buffer, using the same
        // count-then-words layout.
        int ret = getCloudAlternative(mOutputChars);

        if (ret != IME_OK)
            return false;

        char cloudWordCount = mOutputChars[0];

        if (mCloudAlternativeWord == null)
            mCloudAlternativeWord = new ArrayList<CharSequence>();

        if (mCloudInfo == null)
            mCloudInfo = new ArrayList<CloudCandidateInfo>();

        mCloudAlternativeWord.clear();
        // spitCloudResult also clears and refills mCloudInfo, so the info from the main cloud
        // result is replaced.
        if (spitCloudResult(mCloudAlternativeWord, mCloudInfo, mOutputChars, cloudWordCount, cloudWordCount + 1))
            return true;

        return false;
    }

    public List<CharSequence> getCloudAlternativeWord() {
        return mCloudAlternativeWord;
    }

    public List<CloudCandidateInfo> getCloudInfo() {
        return mCloudInfo;
    }

    public boolean getCloudWhiteDogInfo(int index) {
        if (mIMEInterface == null)
            return false;

        // A null cloud buffer means cloud input was never set up or has been destroyed.
        if (mOutputCloudChars == null || index < 0)
            return false;

        int ret = getCloudWhiteDogInfo(index, mOutputCloudChars);
        if (ret != IME_OK)
            return false;

        // Char 0 is the low 16 bits and char 1 the high 16 bits. For example, 0x0005 and 0x0001
        // give 65541.
        int actionID = mOutputCloudChars[0] + ((mOutputCloudChars[1] << 16) & 0XFFFF0000);

        // Parses a single word from index 2 into mCloudWord, replacing the cloud candidates, then
        // puts the action id in front of it.
        boolean result = spitCloudResult(mCloudWord, mCloudInfo, mOutputCloudChars, 1, 1 + 1);

        mCloudWord.add(0, String.valueOf(actionID));

        // Succeeds only when the list is exactly the id plus one word.
        if (result && mCloudWord.size() == 2)
            return true;

        return false;
    }

    private char[] mToneChars = new char[448];

    private char[] mOutputCloudChars = null;

    public void getHWMarkedPinyinString(char code, boolean isTraditional, StringBuilder sb) {
        // The buffer is zeroed first; a result is kept only when its length is 1 to
        // MAX_HW_MARKED_PINYIN_LENGTH, otherwise the builder stays empty.
        Arrays.fill(mOutputChars, (char) 0);
        sb.setLength(0);
        int len = getHWMarkedPinyin(code, isTraditional, mOutputChars);
        if (len > 0 && len <= MAX_HW_MARKED_PINYIN_LENGTH) {
            sb.append(mOutputChars, 0, len);
        }
    }

    private short[] mOutputPosX = new short[2048];
    private short[] mOutputPosY = new short[2048];

    public void addSlideInputPoint(int aValidPtrNum, short aTouchX, short aTouchY, boolean isDown, boolean isMove, boolean isUp) {
        int status = addSlideInputPointNative(aValidPtrNum, aTouchX, aTouchY, isDown, isMove, isUp);
        // A point with none of the down, move or up flags set is passed to the core without
        // changing mStatus.
        if (isDown || isMove || isUp) {
            mStatus = status;
        }
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public static void dumpFile(String hprofFile) {
        try {
            Debug.dumpHprofData(hprofFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Map<String, String> mSmartSearchKeyValueMap = new HashMap<String, String>();
    public Map<String, String> getSmartSearchKeyValueMap() {
        return mSmartSearchKeyValueMap;
    }

    public Map<String, String> mSmartSearchPingbackKeyValueMap = new HashMap<String, String>();
    public Map<String, String> getSmartSearchPingbackKeyValueMap() {
        return mSmartSearchPingbackKeyValueMap;
    }

    public void setInstantMessageInfo(String instantMessageInfo, String instantMessageIconID) {
        mInstantMessageInfo = instantMessageInfo;
        mInstantMessageIconID = instantMessageIconID;
    }

    /**
     * Copies the candidate into mCaFirstWord with a NUL after it. Empty text, null, or text of 64
     * chars or more is ignored.
     */
    public void selectHWCandidate(CharSequence candidate) {
        if (null != candidate && candidate.length() > 0 && candidate.length() < mCaFirstWord.length) {
            Arrays.fill(mCaFirstWord, (char) 0);
            for (int i = 0; i < candidate.length(); i++) {
                mCaFirstWord[i] = candidate.charAt(i);
            }
            mCaFirstWord[candidate.length()] = 0;
            selectHWCandidate(mCaFirstWord);
        }
    }

    public boolean getCommitSearchUploadData(String dataTA, String data) {
        boolean result = false;

        if (data == null) {
            return false;
        }

        if (mCommitSearchUploadData == null || mCommitSearchInputData == null) {
            initCommitSearch();
        }

        Arrays.fill(mCommitSearchUploadData, (byte) 0);
        Arrays.fill(mCommitSearchInputData, (byte) 0);
        byte raw[];

        try {
            // Keeps only the last 63 chars, so the encoded text fits in 126 bytes.
            if (data.length() > MAX_COMMIT_SEARCH_INPUT_LENGTH / 2) {
                // Java's "utf16" encoder writes big-endian with a 2-byte byte order mark in front,
                // so raw holds 2 + 2 * chars bytes.
                raw = data.substring(data.length() - MAX_COMMIT_SEARCH_INPUT_LENGTH / 2, data.length()).getBytes("utf16");
            } else {
                raw = data.getBytes("utf16");
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            Log.e(TAG, Log.getStackTraceString(e));
            return false;
        }

        if ("input".equals(dataTA)) {
            // Skip the two byte order mark bytes.
            for (int i = 2; i < raw.length; i++) {
                mCommitSearchInputData[i - 2] = raw[i];
            }
            // The native stream builder gets the text without the mark and fills the upload
            // buffer; a return of 0 means success.
            int ret = getCommitSearchUploadDataStream(mCommitSearchUploadData, MAX_COMMIT_SEARCH_UPLOAD_LENGTH, mCommitSearchInputData, raw.length - 2);

            result = ret == 0;
        } else if ("input1".equals(dataTA) || "input3".equals(dataTA)) {

            // When encoding gave no bytes, the packet is just the header with length 2.
            if (raw.length == 0) {
                mCommitSearchUploadData[1] = 0x0;
                mCommitSearchUploadData[0] = 0x2;
            } else {
                // Layout: total length, text bytes, xor checksum.
                int uploadLen = raw.length + 2 + 1;
                mCommitSearchUploadData[1] = (byte) (uploadLen >> 8);
                // Total length in little-endian order across bytes 0 and 1.
                mCommitSearchUploadData[0] = (byte) (uploadLen - (mCommitSearchUploadData[1] << 8));

                for (int i = 0; i < raw.length; i++) {
                    if (i >= MAX_COMMIT_SEARCH_UPLOAD_LENGTH) {
                        break;
                    }
                    mCommitSearchUploadData[i + 2] = raw[i];
                }

                // Bytes 2 and 3 first receive the mark from raw and are then overwritten with the
                // text length without the mark, little endian. For example, "ab" gives raw of 6
                // bytes, total 9, and bytes 2 and 3 become 4 and 0.
                mCommitSearchUploadData[3] = (byte) ((raw.length - 2) >> 8);
                mCommitSearchUploadData[2] = (byte) ((raw.length - 2) - (mCommitSearchUploadData[3] << 8));

                byte xor = 0;
                int i = 0;
                // XORs bytes 0 to total - 2 and stores the result in the last byte; for "ab" that
                // is bytes 0 to 7, with the checksum in byte 8.
                for (i = 0; i < (uploadLen - 1); i++) {
                    xor = (byte) (xor ^ mCommitSearchUploadData[i]);
                }
                mCommitSearchUploadData[raw.length + 2] = xor;
            }
            result = true;
        }
        return result;
    }

    public void initCommitSearch() {
        if (mCommitSearchUploadData == null) {
            mCommitSearchUploadData = new byte[MAX_COMMIT_SEARCH_UPLOAD_LENGTH];
        }

        if (mCommitSearchInputData == null) {
            // 128 bytes hold the 126-byte text limit.
            mCommitSearchInputData = new byte[128];
        }

        if (mCommitSearchDownloadData == null) {
            mCommitSearchDownloadData = new byte[MAX_COMMIT_SEARCH_RESULT_LENGTH];
        }

        if (mCommitSearchParsedData == null) {
            mCommitSearchParsedData = new char[MAX_COMMIT_SEARCH_PARSED_LENGTH];
        }

    }

    public void destroyCommitSearch() {

        mCommitSearchUploadData = null;

        mCommitSearchInputData = null;

        mCommitSearchDownloadData = null;

        mCommitSearchParsedData = null;
    }

    public byte[] getCommitSearchUploadData() {
        return mCommitSearchUploadData;
    }

    public byte[] getCommitSearchDownloadBytes() {
        return mCommitSearchDownloadData;
    }

    private ShareTemplateInfo mFlxCandidateInfo = null;

    public ShareTemplateInfo getFlxCandidateInfo() {
        return mFlxCandidateInfo;
    }


    public boolean associateBackspace() {
        // Also overwrites mStatus; a native result of -1 means failure.
        mStatus = associateNative(EMPTY_TEXT, IME_ASSOCIATION_FUNC_TYPE_BACKSPACE);
        return mStatus != -1;
    }

    public boolean associate(String word, int type) {
        mStatus = associateNative(word, type);
        return mStatus != -1;
    }

    private static boolean sInComposingEditor = false;

    public void enterComposingEditor(boolean inComposingEditor) {
        // The editing state is kept in a static flag as well, so inComposingEditor can answer
        // without an instance.
        setParameter(IME_PARAM_EDITING, inComposingEditor ? 1 : 0);
        sInComposingEditor = inComposingEditor;
    }

    public static boolean inComposingEditor() {
        return sInComposingEditor;
    }

    /**
     * The job travels in a Bundle through putSerializable, so CoreWorkerJob must be Serializable. The
     * message goes to a handler on the main looper.
     */
    public void pushACoreJob(CoreWorkerJob coreTask) {
        // The job is carried in the message bundle under the key "job".
        Message msg = mHandler.obtainMessage(MSG_CALL_CORE_WORKER);
        Bundle bundle = new Bundle();
        bundle.putSerializable("job", coreTask);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    public void callCoreWorker(CoreWorkerJob coreTask) {
        // If the worker refuses the job, every pending job is cancelled and a new worker thread is
        // built. The job is queued there once more, and that second result is not checked.
        if (!mSogouCoreWorker.enqueue(coreTask)) {
            mSogouCoreWorker.cancelAll();
            mSogouCoreWorker = new CoreWorkerThread(mContext);
            mSogouCoreWorker.enqueue(coreTask);
        }
    }

    public int getCandidatesWord(char[] dest){
        // Asks for up to 32 words with a 200-char buffer limit into the caller's array, leaving
        // mOutputChars untouched.
        return getCandidatesNative(dest, 200, 32, IME_CANDIDATE_WORD);
    }

    public short[] mOutputCorrectInfo = new short[1024 * 2];

    /**
     * The paging and append methods call this with 200 as the limit for words and MAX_CODE_LENGTH
     * for codes, then split the returned count of entries.
     */
    private native int getCandidatesNative(char[] outChars, int bufLen, int count, int type);

    public native int getCommittedLengthNative();

    public native int getUnCommittedLengthNative();

    public native int getCandidateProbableNumNative();

    public native int isComposingFullNative();

    public final native int getComposingTextCursorFlagNative(char[] outChars,
            int bufLen);
    private native int getComposingTextNative(char[] outChars, int bufLen);
    private native int getInputTextNative(char[] outChars);
    private native int getInputTextRelativeXNative(short[] outPosX);
    private native int getInputTextRelativeYNative(short[] outPosY);
    private native int getCommittedAndChoosenInputTextNative(char[] outChars);
    public native int getUnCommittedText(char[] outChars);
    public native int getEnterCommittedText(char[] outChars);

    private native int getCommitWordPinyinNative(char[] outChars, int bufLen);
    public native int invalidateCommitWordPinyinNative();
    private native int getKeyCorrectResultNative(char[] outChars, int bufLen);
    private native int getPosCorrectResultNative(char[] outChars, int bufLen);

    private native int getPhoneKeyCorrectIndexNative(short[] keysPos, int size);
    private native int getPhoneKeyCorrectInfoNative(char[] outChars, int keyPos, int bufLen);

    private native void getNextSuggestKeyEN(char[] pattern);
    private native int getNextSuggestKeyPinyin(char[] pattern, char[] outChars,byte[] key);
    private native int getNextDigitCandidateCodeNative(char[] regionCode);
    private native int getFloatSelectedCodeNative(char[] outChars);

    private native void getWordData(byte[] outBytes);

    private native void resetNative();
    public native void updateSelectionNative(int noOfSelectionLetters);
    public native int associateNative(String string, int type);
    public native void setSlideInput(int[][] points, boolean removePinyin);

    private final native void native_finalize();
    /**
     * Called only from the constructor; false shows a toast.
     */
    private final native boolean native_setup(Context aCtx);

    /**
     * releaseInstance calls this before clearing the singleton.
     */
    public native void release();
    public native void setClientPackageName(String packageName);

    private native boolean setSearchStateNative(boolean isCloudTail);

    private native int handleShiftNative(int shiftState, boolean pressed);

    private native int setModeNative(int mode);
    private native int setSuperKeyboardStateNative(int state, boolean keyboardShown);
    private native int handleInputNative(int filteredKeyCode, int keyCode,
            int extra);
    private native int handleInputNative(int filteredKeyCode, int keyCode,
            int extra, short offSetX, short offSetY);
    private native int handleInputNative(int filteredKeyCode, String text,
            int extra);
    private native int refreshCandidatesNative();

    public native boolean getBlindReadString(String inputString, byte[] cloudInputBytes, char[] outChars, int maxInputLength, int maxOutputLength);
    public native int getCloudParameter(byte[] cloudInputBytes, int maxInputLength);
    public native int getCloudCacheResult(byte[] cloudInputBytes, int validInputLength, char[] outChars);
    public native int cloudPredict(byte[] cloudOutputBytes, int validOutputLength, char[] outChars);
    public native int getCloudAlternative(char[] outChars);
    public native int getCloudWhiteDogInfo(int actionID, char[] outChars);

    public native int getCommitSearchUploadDataStream(byte[] uploadData, int uploadLength, byte[] inputData, int inputLength);

    public native int getCorrectInfo(int index, int extra, short[] posX);
    /**
     * Takes one of the IME_CORE_INFO_ keys.
     */
    public native int getCoreInfo(int extra);
    public native int getComposingInfo(int extra);

    public native int getScelInfo(byte[] inputBytes, char[] outChars);

    public native int getFirstCandBeforeCaAdjust(char[] candidate);
    public native int isTimeAwareAdjustCandidate(int candidateIndex);
    public native int isContextAwareAdjustCandidate(int candidateIndex);

    public native int getHWMarkedPinyin(char code, boolean isTraditional, char[] outChars);

    public native boolean isSlideInput();

    public native int hitInstantMsgWord(String word);
    public native void loadExtDict(String baseDir);
    public native void releaseExtDict();

    public native void setDeviceParamsNative(int gestureEnable, int fractionBase);

    public native int buildCellDict(byte[][] serverAddress, int recvCount, byte[] serverMessage, boolean encrypted);

    public native int buildUpdateApp(byte[] refer, byte[] defaultContent, byte[] url);

    public native int clearCellDict();

    public native int buildExtCellDict(byte[][] serverAddress, int recvCount, byte[] outBuffer);

    /**
     * This class uses it to switch cloud input and composing-editor mode with values 1 and 0.
     */
    public native int setParameter(int type, int parameter);

    private native int setInputTypeNoActiveNative(int inputType);

    public native void setTime(char flag);

    public native void handleUserInputNative(int len, char[] inputString);

    public native void clearUserInputNative();

    public native void selectDoubleInputSchemeNative(int type);


    public native void selectHWCandidate(char[] candidate);

    public native int setHardHBEnable(boolean enable);
    public native int setExpressionEmojiEnable(boolean enable);
    public native int setExpressionPicEnable(boolean enable);
    public native int setFloatCandCodeWindowShown(boolean enable);


    public native int addSlideInputPointNative(int aValidPtrNum, short aTouchX, short aTouchY, boolean isDown, boolean isMove, boolean isUp);

    public native int getPostDataForPrivilegeDictNative(char[] postData, int postDataLengthMax);

    public native int getAllExpressionIdList(char[] outExpression);
    public native int getExpressionWordCount();
    public native int learnExpressionWord(String inputWithStar, String expression, short expressionId, boolean isOldUserWord);
    public native int learnExpressionWordUser(String inputWithStar, String expression, short expressionId, boolean isOldUserWord);
    public native int isExistExpressionWord(String expression, short expressionId);
    public native int deleteExpressionWordById(short expressionId);
    public native int deleteExpressionWord(String inputWithStar, String expression, short expressionId);

    public native boolean profileNameForSpeechRecognition(String oriText, char[] showText);

    public native String getCoreVersion();

    public native String getResultElementInfo(int candidateIndex);

    public native String getTextPinyin(String text);

    public native int decideAddressType(String text);

    public native int learnBaseFormatWord(byte[] serverMessage);

    public native int learnOldVersionWord(byte[] serverMessage);

    public native int changeUUDs2UsrDict(byte[] str);

    public native int changeUsrDict2UUD(byte[] str);

    public native boolean changeCmDict2UUD(byte[] str);

    public native int mergeUUD2UsrDict(byte[] userDictData);

    public native boolean inputStatisAddWord(int wordType, int inputType, int aHzLen);

    public native boolean getHistoryInputStatis(int[] infoList);

    public native boolean resetInputStatis();

    public native boolean restoreLastWord();

    public native boolean getShutDownUsrData();

    /**
     * Synchronized native methods lock on this instance, so the two save calls never run at the
     * same time on it.
     */
    public synchronized native void savePicDict(byte[] userName);

    public synchronized native void saveUserDict(byte[] name, boolean isSaveEncryption);
    public native void setSentenceStart();
    public native boolean importPosCorrectUsrInfoNative(short[] xiaopagl, int xiaoLength, int pagLength, int paLength, int xLength);

    public native int getCandidateInfo(int index, int type);

    public native int open(byte[] userDictPath, byte[] user2DictPath, byte[] userSecDictPath, byte[] userThreeDictPath, int isLzms);

    public native void recordSlideInput();

    public native int learnSmileWordUser(String pinyin, int smIndex);

    public native String getRecommendDataName();

    public native float getTotalWordLearnNum();
    public native String getTargetURLName();
    public native String getTargetReferName();

    public native String getTargetURLName2();
    public native String getTargetReferName2();

    public native int buildFanLingxiWhiteListDict(byte[] MD5ListBuffer);

    public native int learnInstantMsgWord(char[] inputText, boolean hanja, int offset);

    public native int learnWord(String left, String right, int learnFrom);

    public native int deleteWord(int dictType);

    public native void uninstallObserver(String path);

    static private final int BUFFER_SIZE = 8 * 1024;
    /**
     * Static 8 KiB byte buffer shared by every instance.
     */
    protected static byte[] buf = new byte[BUFFER_SIZE];
    /**
     * Backing array that getWordData zeroes, fills and returns.
     */
    private byte[] mOutputBytes = new byte[816];


    public static boolean mExtractSucceed = true;
    /**
     * Public static flags that this class creates without reading them.
     */
    public static boolean[] mExtractResultArray = null;

}
