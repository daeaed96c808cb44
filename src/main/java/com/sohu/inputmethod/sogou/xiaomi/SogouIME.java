package com.sohu.inputmethod.sogou.xiaomi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;
import android.widget.PopupWindow;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SkinManager;
import unnamed.CandidateCursor;
import unnamed.CandidateList;
import unnamed.ComposingKeyListener;
import unnamed.ComposingText;
import unnamed.DictionaryManager;
import unnamed.ImeCallback;
import unnamed.KeyEventSender;
import unnamed.KeyboardInputHandler;
import unnamed.KeyboardSettings;
import unnamed.LnWordEntry;
import unnamed.PopupDialog;
import unnamed.SymbolTab;
import unnamed.TaskInfo;
import unnamed.ThemeManager;
import unnamed.ThemeManagerFactory;
import unnamed.ThemeResourceHelper;
import unnamed.UploadRequest;
import unnamed.ViewType;

public class SogouIME extends InputMethodService implements unnamed.BundleCallback {
    public static SogouIME instance;

    public static boolean autoCorrectEnabled = false;
    public static boolean bufferStarted = false;
    public Map<Integer, TaskInfo> candidateMap = new java.util.concurrent.ConcurrentHashMap<>();
    public static boolean cloudFeatureEnabled = false;
    public static boolean cloudOnlyEnabled = false;
    public static int commitCount = 0;
    public boolean composingActive;
    public static boolean counterANegative = false;
    public static String currentKeyboardName;
    public boolean currentLocaleLanguage;
    public static String currentPackageName = "";
    public static boolean customColorMode = false;
    public static boolean debugMode = false;
    public int deleteCount;
    public static boolean enableFlagE = false;
    public boolean enableSymbols;
    public static boolean enabledFlag = false;
    public static boolean englishModeActive = false;
    public static boolean enlargedCandidates = false;
    public static boolean expandedLayout = false;
    public Object expressionList;
    public static boolean flagCapE = false;
    public static boolean cloudReachable = false;
    public static boolean wallpaperTheme = false;
    public PopupWindow floatCandidatePopup;
    public static boolean gameMode = false;
    public unnamed.GestureView getKeyboardHolder;
    public static boolean gridLocationEnabled = false;
    public PopupWindow handwritingWindow;
    public boolean hasPendingCommit;
    public boolean hasPendingDelete;
    public static boolean hotKeywordEnabled = false;
    public static int inputBufferLength = 0;
    public static StringBuilder inputBuffer;
    public static boolean inputDisabled = false;
    public int inputMode;
    public boolean inputStarted;
    public static boolean isBusy = false;
    public boolean isCandidateOnly;
    public static boolean isDebugBuild = false;
    public static boolean isEmojiMode = false;
    public boolean isExtractMode;
    public static boolean isFirstLaunch = false;
    public static boolean keyboardDarkMode = false;
    public Map<Integer, Map<String, String>> keyboardLayoutMap = new java.util.concurrent.ConcurrentHashMap<>();
    public Map<String, Map<String, String>> keyboardSettingsMap = new java.util.concurrent.ConcurrentHashMap<>();
    public static String lastCommitText;
    public static int lastSyncTime = 0;
    public static long lastUpdateTime = 0;
    public Object loadState;
    public int mAdaptiveMode;
    public boolean mCandidatesPending;
    public unnamed.InputViewListener mInputViewListener;
    public boolean mPingbackActive;
    public java.util.ArrayList<unnamed.DictFile> mRecentEmojis;
    public static boolean nightMode = false;
    public static int keyboardState = 0;
    public static boolean pendingNetReset = false;
    public boolean pingSearchEnabled;
    public boolean pinyinInput;
    public java.util.ArrayList<String> recentSymbolList;
    public static boolean sEnabledFlag = false;
    public static boolean sLatencyTrace = false;
    public static boolean sSystemBusy = false;
    public static boolean skinAnimationEnabled = false;
    public static boolean skinForegroundEnabled = false;
    public static boolean soundEnabled = false;
    public static boolean statsEnabled = false;
    public Map<Integer, TaskInfo> taskInfos = new java.util.concurrent.ConcurrentHashMap<>();
    public static boolean transparentBackground = false;
    public static boolean useCustomCandidateColor = false;
    public static boolean vibrateEnabled = false;
    public static boolean vibrationEnabled = false;

    unnamed.AboveKeyboardPopup mAboveKeyboardPopup;
    boolean mActionLabel;
    String mActiveHandler;
    Object mAlertDialog;
    unnamed.AssociationPopup mAssociationPopup;
    PopupWindow mAuxiliaryPopup;
    unnamed.StateImageHolder mBottomBar;
    int mCachedIndexMap;
    long mCachedLanguage;
    unnamed.ScrollingTouchView mCandidateBar;
    unnamed.OnItemSelectedListener mCandidateCallback;
    unnamed.CandidateController mCandidateController;
    boolean mCandidateCount;
    boolean mCommitCorrectionPending;
    unnamed.CandidateManager mCandidateManager;
    unnamed.TextCorrection mCorrection;
    private unnamed.CandidateCorrectPopup mCorrectPopup;
    private unnamed.CandidateCloudPopup mCloudPopup;
    unnamed.CandidatePopup mCandidatePopup;
    android.widget.ArrayAdapter<CharSequence> mCandidatePopupWords;
    boolean mCandidatePopup3;
    PopupWindow mCandidateScroller;
    PopupWindow mCandidateTipWindow;
    int mCandidateType;
    boolean mCenterTipPopup;
    Object mChoiceDialog;
    boolean mUpdateCheckAllowed;
    int mClearCommitFlag;
    unnamed.PopupController mClipboardController;
    boolean mClipboardPanelView;
    Map mCloudCandidateMap;
    CharSequence mCommitCandidateText;
    String mCommitSelfDefinedText;
    StringBuilder mUncommittedText;
    StringBuilder mCandidateTrace;
    unnamed.ComposingState mComposingState;
    boolean mCompositionText;
    int mConfigStore;
    StringBuilder mConfirmDialog;
    int mCounter;
    boolean mCurlUrl;
    unnamed.DialogState mCurrentEditorInfo;
    int mCurrentInputTag;
    long mCurrentPackage;
    int mCurrentPosition;
    CharSequence mCurrentText;
    boolean mCurrentWord;
    unnamed.HandWritePopup mDataManager;
    String mDefaultLabels;
    PopupWindow mDelays;
    boolean mDeleteCount;
    boolean mDictionaryKey;
    unnamed.CandidateDictionary mDictionaryManager;
    boolean mDismissCandidates;
    boolean mDismissFloatInputWindow;
    boolean mDismissFloatInputWindowSimple;
    unnamed.EditLog mEditLog;
    unnamed.PopupHolder mEditorInfo;
    Object mEmojiHolder;
    long mEnterTime;
    PopupWindow mExpandPopup;
    int mExpressionCommitted;
    boolean mExpressionPackageReceiver;
    StringBuilder mFillCommittedText;
    Object mFloatCandController;
    PopupWindow mFloatCodeWindow;
    unnamed.PopupController mGameBlankController;
    Object mGetAboveKeyboardPopup;
    /** the categories of the expression panel's pictures, as the handler parses them (getCandidateList) */
    ArrayList mGetCandidateList = new ArrayList();
    StringBuilder mGetEmojiBuilder;
    View mGetFloatCandidateWindowContent;
    unnamed.Refreshable mGetFooterHolder;
    unnamed.HintPopup mGetHintPopup;
    unnamed.HintToast mGetHintToast;
    int mGetHotCount;
    int mGetHotKeyword;
    unnamed.StateImageHolder mGetInputStateHolder;
    int mGetKeyCount;
    int mGetKeyCountLimit;
    unnamed.PopupHolder mGetKeyboardHolder;
    /** the function row's key whose view is open in the keyboard's place (-1: the keyboard) */
    int mGetLastFunctionCode = -1;
    CharSequence mGetPendingText;
    unnamed.SettingsHolder mGetSettingsHolder;
    String mGetSoundHolder;
    unnamed.SyncHolder mGetSyncHolder;
    StringBuilder mGetTraceBuffer = new StringBuilder();
    boolean mGetVibrationHolder;
    Bundle mHandleBundleMessage;
    PopupWindow mHandwritingPopup;
    boolean mHandwritingPopup2;
    String mHandwritingStatusIconIds;
    boolean mHandwritingView;
    boolean mHasCommittedWord;
    boolean mHasSeparatorChars;
    boolean mHideFanlingxiPanel;
    boolean mHideSelectionMenu;
    int mHighlightCandidate;
    StringBuilder mComposingTrace;
    boolean mImeVersion;
    Configuration mInputBuffer;
    EditorInfo mInputDialog;
    int mInputDisabled;
    boolean mInputStarted;
    unnamed.InputState mInputState;
    boolean mIsAssociationMode;
    boolean mIsCloudEnabled;
    boolean mIsEditViewShown;
    boolean mIsFloatingKeyboard;
    boolean mIsInputLocked;
    boolean mIsTextRecordAllowed;
    boolean mIsTextRecordEnabled;
    boolean mIsTrackingEnabled;
    unnamed.KeyMapper mKeyMapper;
    int mLabelQuinary;
    boolean mLastCommitText;
    PopupWindow mLastDailyCheck;
    int mLastLanguage;
    boolean mLastRequestTime;
    int mLastUpdateTime;
    Context mLoadLabels;
    String mLog;
    unnamed.HintWordPopup mMHintPopup;
    StringBuilder mMRecentEmojis;
    boolean mMSeparatorChars;
    boolean mMSpaceCount;
    int mMTipPopup;
    String mMToast;
    PopupWindow mMTooltipAbove;
    boolean mMarkDirty;
    boolean mMetaState;
    boolean mMinWechatChatVersion;
    boolean mMinWechatVersion;
    unnamed.NetHolderView mNetHolder;
    CharSequence mNotifyInput;
    EditorInfo mOnEditorInfoChanged;
    int mOnKeyRelease;
    boolean mPendingCloudPrefix;
    boolean mPendingCloudWord;
    boolean mPendingCommitText;
    PopupWindow mPendingCommits;
    boolean mPerformClose;
    boolean mPermissionDialog;
    String mPermissionDialog2;
    int mPortraitKeyboardHeight;
    long mPostPrivilegeTask;
    String mPrimaryLabels;
    boolean mRefreshInputFlag;
    Object mRemoveHandwritingView;
    int mResetCounter;
    int mResetInputWithBackspace;
    boolean mRestoreInputType;
    int mSEnabledFlag;
    boolean mSFlagD12;
    boolean mSLastEventTime;
    boolean mSTextN;
    boolean mSavedUiMode;
    boolean mSdkVersionCache;
    PopupWindow mSecondaryPopupWindow;
    boolean mCandidateActive;
    boolean mCandidateFocus;
    boolean mClipboardListening;
    boolean mComposingChanged;
    int mCountPref;
    String mHandwritingStatus;
    String mHotDegree;
    int mHotKeyword;
    boolean mHotKeywordRequested;
    int mImeMode;
    boolean mInputLocked;
    boolean mInputPending;
    boolean mKeepCandidates;
    int mKeyCount;
    boolean mKeyInputFlag;
    long mLastTimestamp;
    long mLastUpdate;
    String mLinkUrl;
    int mOrientation;
    boolean mPanelEnabled;
    int mSearchText;
    boolean mSelectionPending;
    boolean mSymbolPanelShown;
    String mUserCount;
    boolean mTingsView;
    unnamed.ShortcutView mShortcutView;
    int mShowChoiceDialog;
    boolean mShowPopup;
    String mShowToastShort;
    PopupWindow mTouchableRegion;
    boolean mUpdateCandidateCodes2;
    boolean mUpdateCandidateState;
    boolean mUpdateExpressionState;
    boolean mUpdateLormeTecState;
    boolean mUpdateShiftState;
    boolean mWeChatEditorVersion;

    // The typing flow: the engine, the composing text, the candidates, the input view and the keys.

    /**
     * Candidates shown on the bar at a time; the bar's arrows page by this many.
     */
    public static final int CANDIDATES_PER_PAGE = 5;

    private IMEInterface mEngine;
    private final DictionaryManager mStringPool = new DictionaryManager();
    private final ComposingText mComposing = new ComposingText();
    private final CandidateList mCandidates = new CandidateList();
    private int mCandidateOffset;
    private KeyboardSettings mKeyboardSettings;
    private ThemeManager mThemeManager;
    private NormalIMERootContainer mRootContainer;
    private NewCandidateViewContainer mCandidateContainer;
    private SogouKeyboardView mKeyboardView;
    private ComposingView mComposingView;
    private unnamed.ComposingWindow mComposingWindow;
    private final Handler mHandler = new unnamed.SogouMessageHandler(this);
    private ImeCallback mPinyinKeys;
    private ImeCallback mEnglishKeys;
    private ImeCallback mTibetanKeys;
    private unnamed.GameMenuPopup mGameMenu;
    private com.sohu.inputmethod.ui.SettingsEntranceContainer mSettingsEntrance;
    boolean mSettingsDismissed;
    private unnamed.ClipboardWatcher mClipboardWatcher;
    /** the bar's candidates go through the filter, which records the key, to the word handler */
    private unnamed.WordCandidateHandler mCandidateBuilder;
    private final unnamed.FilterInputHandler mCandidateFilter = new unnamed.FilterInputHandler(this);
    private boolean mSymbolsShown;
    private boolean mCapsLock;
    private int mLastKeyCode;
    private boolean mLastKeyConsumed;

    /**
     * Keys from the soft keyboard: the special keys are handled here, every other key goes to the
     * listener of the keyboard shown (the engine's for pinyin, the editor's for English and
     * symbols).
     */
    private final ImeCallback mKeyDispatcher = new ImeCallback() {
        @Override
        public void onTouchEvent(int code, int[] codes, int x, int y) {
            onKey(code, codes, x, y);
        }

        @Override
        public void onClose() {
            requestHideSelf(0);
        }

        @Override
        public void onSwitch(int mode) {
            setKeyboardMode(mode);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // this process's paths and screen, which the engine and the theme below read
        Environment.getInstance(this);
        mEngine = IMEInterface.getInstance(this);
        mEngine.setPool(mStringPool);
        mComposing.setComposer(mEngine.mSogouIMEComposingSource);
        mThemeManager = ThemeManager.getInstance();
        mKeyboardSettings = new KeyboardSettings(mThemeManager, SettingManager.getInstance(getApplicationContext()));
        // the engine keys for the keyboard shown first
        mEngine.setMode(mKeyboardSettings.keyboardType);
        // the built-in theme of this screen (read from the assets) is the system theme and the one in use
        ThemeManagerFactory.initThemeManager(ThemeResourceHelper.selectThemeDir(Environment.LARGE_SCREEN_MODE_ENABLE,
                Environment.SYSTEM_RESOLUTION), Environment.CUSTOM_THEME_PATH);
        mThemeManager.switchTheme("", this);
        mPinyinKeys = new KeyboardInputHandler(this);
        mEnglishKeys = new ComposingKeyListener(this, null);
        mTibetanKeys = new unnamed.TibetanKeyHandler(this);
        mCandidateBuilder = new unnamed.WordCandidateHandler(this);
        mCandidateFilter.setDelegate(mCandidateBuilder);
        mComposingView = new ComposingView(this);
        mComposingView.setComposing(mComposing);
        registerReceivers();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        mClipboardWatcher = new unnamed.ClipboardWatcher(clipboard);
        clipboard.addPrimaryClipChangedListener(mClipboardWatcher);
        SettingManager settings = SettingManager.getInstance(getApplicationContext());
        // the dark keyboard as last kept (the tools grid's 夜间模式, the system's night mode)
        keyboardDarkMode = settings.isEnabledFlag();
        mKeyVolume = settings.getKeyVolume();
        mKeyVibration = settings.getKeyVibrationStrength();
        checkDailyUpdate(this);
        // the periodic network checks chain from their first alarm (AutoUpgradeReceiver sets the next)
        settings.scheduleOneHourCheck();
        settings.scheduleSixHourCheck();
        settings.scheduleHalfDayCheck();
        settings.scheduleOneDayCheck();
        settings.scheduleOneWeekCheck();
        // the hot dictionary's upgrade: on Wi-Fi, and on the mobile network unless updates are kept to Wi-Fi
        // (AutoUpgradeReceiver runs it when that network is up, else when it comes up)
        mHandler.sendEmptyMessage(28);
        if (!settings.getWifiAutoUpdate()) {
            mHandler.sendEmptyMessage(29);
        }
        // the campaign's update (the 趣图 tab's window), when due: AutoUpgradeReceiver fetches it (MiAdDownloadTask,
        // which sets the next one's alarm)
        if (settings.isAdvertiseUpdateDue()) {
            sendBroadcast(new Intent(this, com.sohu.inputmethod.settings.AutoUpgradeReceiver.class)
                    .setAction("sogou.action.xiaomi.advertise_update"));
        }
        // the game keyboard's game list (AutoUpgradeReceiver fetches it, GameListParser keeps it)
        mHandler.sendEmptyMessage(172);
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        for (android.content.BroadcastReceiver receiver : mSystemReceivers) {
            unregisterReceiver(receiver);
        }
        mSystemReceivers.clear();
        ((android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(mClipboardWatcher);
        removeThemeObservers();
        // and the views this service made once and kept (code box, smart-search row, panels)
        SkinManager themes = SkinManager.getInstance(this);
        themes.deleteObserver((java.util.Observer) mGetFloatCandidateWindowContent);
        themes.deleteObserver(mEditView);
        themes.deleteObserver(mSwitchView);
        if (mSmartSearchPopup != null) {
            themes.deleteObserver(mSmartSearchPopup.getCandidateContainer());
        }
        if (mMoreCands != null) {
            themes.deleteObserver(mMoreCands);
            themes.deleteObserver(mMoreCands.getCandidateList());
        }
        super.onDestroy();
    }

    /** Takes the bar and its themed children off the theme's observers. */
    private void removeThemeObservers() {
        if (mCandidateContainer == null) {
            return;
        }
        SkinManager themes = SkinManager.getInstance(this);
        themes.deleteObserver(mCandidateContainer);
        themes.deleteObserver(mCandidateContainer.getPredictionView());
        themes.deleteObserver(mCandidateContainer.getNumberView());
        themes.deleteObserver(mCandidateContainer.getAuxView());
    }

    /**
     * The input view: the candidate bar over the keyboard.
     */
    @Override
    public View onCreateInputView() {
        removeThemeObservers();
        mRootContainer = new NormalIMERootContainer(this);
        mCandidateContainer = new NewCandidateViewContainer(this);
        mCandidateContainer.initViews();
        mCandidateContainer.setService(this);
        mCandidateContainer.getCandidateList().setCandidateListener(mCandidateFilter);
        mCandidateContainer.setKeyboardResizeInfo();
        // the bar and its themed children restyle on theme changes; Observable tells the last
        // added first, so the children take their skin before the bar lays them out
        SkinManager themes = SkinManager.getInstance(this);
        themes.addObserver(mCandidateContainer);
        themes.addObserver(mCandidateContainer.getPredictionView());
        themes.addObserver(mCandidateContainer.getNumberView());
        themes.addObserver(mCandidateContainer.getAuxView());
        themes.refresh();
        mKeyboardView = new SogouKeyboardView(this);
        mKeyboardView.setOnKeyboardActionListener(mKeyDispatcher);
        showKeyboardLayout();
        mRootContainer.setCandidatesView(mCandidateContainer);
        mRootContainer.setKeyboardView(mKeyboardView);
        return mRootContainer;
    }

    /** the keyboard (mode) in use before an e-mail, web or password field switched to English; -1 when none did */
    private int mModeBeforeEnglish = -1;

    /**
     * A new editor: number and phone fields get the symbols keyboard, e-mail, web and password
     * fields the English one, other text fields the keyboard typed in before those.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        currentPackageName = attribute.packageName == null ? "" : attribute.packageName;
        mSessionCount++;
        clearComposingState();
        KeyEventSender.clear();
        int inputClass = attribute.inputType & EditorInfo.TYPE_MASK_CLASS;
        int variation = attribute.inputType & EditorInfo.TYPE_MASK_VARIATION;
        mSymbolsShown = inputClass == EditorInfo.TYPE_CLASS_NUMBER || inputClass == EditorInfo.TYPE_CLASS_PHONE
                || inputClass == EditorInfo.TYPE_CLASS_DATETIME;
        if (inputClass == EditorInfo.TYPE_CLASS_TEXT && (variation == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == EditorInfo.TYPE_TEXT_VARIATION_URI || variation == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
                || variation == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            if (mModeBeforeEnglish < 0) {
                mModeBeforeEnglish = mKeyboardSettings.keyboardType;
            }
            setKeyboardMode(IMEInterface.IME_MODE_EN_QWERTY);
        } else if (mModeBeforeEnglish >= 0) {
            setKeyboardMode(mModeBeforeEnglish);
            mModeBeforeEnglish = -1;
        }
        mCapsLock = false;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // the fuzzy pairs FuzzyCodeSettings saved, and the double pinyin scheme of the settings' 双拼 page (0: off)
        android.content.SharedPreferences prefs = android.preference.PreferenceManager
                .getDefaultSharedPreferences(SogouAppApplication.getAppContext());
        mEngine.setParameter(IMEInterface.IME_PARAM_FUZZY, prefs.getInt(getString(R.string.settings_master_fuzzy_flags_key), 0));
        mEngine.selectDoubleInputSchemeNative(Integer.parseInt(prefs.getString(getString(R.string.pref_input_mode), "0")));
        // a field shown again gets the keyboard, not the tools grid it was left with
        resetPlatformView();
        isBusy = unnamed.GameListHolder.isGame(this, info.packageName);
        // the popup needs the input view's window: it runs once the view is attached
        mRootContainer.post(this::showGameKeyboard);
        showKeyboardLayout();
        showCandidates();
    }

    /**
     * In a game's editor the candidate bar (with the game toolbar) and the keyboard float over the game
     * in the game menu popup; elsewhere they are back in the input view.
     */
    private void showGameKeyboard() {
        if (isBusy) {
            if (mGameMenu == null) {
                mGameMenu = new unnamed.GameMenuPopup(this);
            }
            if (!mGameMenu.isShowing() && mRootContainer.getWindowToken() != null) {
                mGameMenu.setViews(mCandidateContainer, mKeyboardView);
                mGameMenu.showAtLocation(mRootContainer, android.view.Gravity.BOTTOM, 0, 0);
            } else if (mGameMenu.isShowing()) {
                // an input view made anew (a configuration change) puts its bar and keyboard in the menu, where the
                // theme still reaches them
                if (mGameMenu.getCandidateView() != mCandidateContainer) {
                    mGameMenu.setViews(mCandidateContainer, mKeyboardView);
                }
                // a game's field shown again gets the keyboard, not the panel or phrase list it was left with
                mGameMenu.restoreKeyboard();
            }
        } else if (mGameMenu != null) {
            mGameMenu.dismiss();
            mGameMenu.release();
            mGameMenu = null;
            mRootContainer.setCandidatesView(mCandidateContainer);
            mRootContainer.setKeyboardView(mKeyboardView);
        }
    }

    /** The back key closes the function row's panel that is open (the tools grid, switch, expression or edit panel). */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode != android.view.KeyEvent.KEYCODE_BACK || mGetLastFunctionCode < 0 || !isInputViewShown()) {
            return super.onKeyDown(keyCode, event);
        }
        if (!hideExpressionPanel()) {
            resetCandidateState();
        }
        return true;
    }

    /**
     * Letters not yet chosen are dropped when the editor goes.
     */
    @Override
    public void onFinishInput() {
        super.onFinishInput();
        clearComposingState();
    }

    /**
     * ... and when the keyboard hides: the system finishes them in the editor.
     */
    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        clearComposingState();
    }

    private void onKey(int code, int[] codes, int x, int y) {
        mLastKeyCode = code;
        onKeyActionFeedback(code);
        switch (code) {
            case Keyboard.KEYCODE_SHIFT:
                handleShift();
                return;
            case Keyboard.KEYCODE_MODE_CHANGE:
                finishComposing();
                mSymbolsShown = !mSymbolsShown;
                showKeyboardLayout();
                return;
            case SogouKeyboard.KEYCODE_TO_ENGLISH:
                onKeyPosted(0, IMEInterface.getKeyboardType(mKeyboardSettings.keyboardType));
                return;
            case SogouKeyboard.KEYCODE_TO_PINYIN:
                onKeyPosted(IMEInterface.IME_TYPE_PINYIN, IMEInterface.IME_KEYBOARD_QWERTY);
                return;
            default:
                break;
        }
        if (isEngineInput()) {
            mPinyinKeys.onTouchEvent(code, codes, x, y);
        } else if (isTibetanInput()) {
            if (code == Keyboard.KEYCODE_DELETE) {
                mTibetanKeys.onClose();
            } else {
                mTibetanKeys.onTouchEvent(code, codes, x, y);
            }
        } else if (code == Keyboard.KEYCODE_DELETE) {
            deleteBeforeCursor();
        } else {
            mEnglishKeys.onTouchEvent(code, codes, x, y);
        }
    }

    /**
     * Whether keys go to the engine: a Chinese keyboard is shown rather than symbols.
     */
    private boolean isEngineInput() {
        return !mSymbolsShown && IMEInterface.isChineseIME(mKeyboardSettings.imeType);
    }

    /** Whether keys go to the Tibetan syllable composer: the Tibetan keyboard is shown. */
    private boolean isTibetanInput() {
        return !mSymbolsShown && mKeyboardSettings.imeType == IMEInterface.IME_TYPE_TIBETAN;
    }

    /**
     * Off, then shifted for one letter, then locked, then off again.
     */
    private void handleShift() {
        if (mKeyboardView == null) {
            return;
        }
        if (!mKeyboardView.isShifted()) {
            mKeyboardView.setShifted(true);
        } else if (!mCapsLock) {
            mCapsLock = true;
        } else {
            mCapsLock = false;
            mKeyboardView.setShifted(false);
        }
    }

    /**
     * Switches to the mode's keyboard (IMEInterface mode: keyboard type and IME type); what was
     * composed so far is committed first.
     */
    private void setKeyboardMode(int mode) {
        finishComposing();
        int imeType = IMEInterface.getIMEType(mode);
        mKeyboardSettings.imeType = imeType;
        mKeyboardSettings.currentImeType = imeType;
        mKeyboardSettings.keyboardType = mode;
        mKeyboardSettings.keyboardId = mode;
        mEngine.setMode(mode);
        mSymbolsShown = false;
        mCapsLock = false;
        showKeyboardLayout();
    }

    private void showKeyboardLayout() {
        if (mKeyboardView == null) {
            return;
        }
        int layout;
        if (mSymbolsShown) {
            layout = R.xml.keyboard_symbols;
        } else if (isTibetanInput()) {
            layout = R.xml.keyboard_tibetan;
        } else if (!IMEInterface.isChineseIME(mKeyboardSettings.imeType)) {
            layout = R.xml.keyboard_english_qwerty;
        } else if (IMEInterface.isPhoneKeyboard(mKeyboardSettings.keyboardType)) {
            layout = R.xml.keyboard_pinyin_phone;
        } else {
            layout = R.xml.keyboard_pinyin_qwerty;
        }
        if (layout != mKeyboardView.getKeyboardLayoutId()) {
            mKeyboardView.setKeyboardLayout(layout);
        }
        mKeyboardView.setShifted(mCapsLock);
    }

    /**
     * A key from the keyboard switch panel: the IME type (0 or 1 for English) and the keyboard
     * type (1 9-key, 2 QWERTY).
     */
    public void onKeyPosted(int imeType, int keyboardType) {
        if (IMEInterface.isHandwritingIME(imeType)) {
            showHandwritingView();
            return;
        }
        int type = imeType <= IMEInterface.IME_TYPE_ENGLISH ? IMEInterface.IME_TYPE_ENGLISH : imeType;
        if (!IMEInterface.isPinyinIME(type) && type != IMEInterface.IME_TYPE_ENGLISH
                && type != IMEInterface.IME_TYPE_TIBETAN) {
            // only pinyin, English and Tibetan keyboards are laid out (strokes and wubi have no
            // layout and the engine stand-in no data for them)
            type = IMEInterface.IME_TYPE_PINYIN;
        }
        setKeyboardMode(IMEInterface.makeIMEMode(keyboardType, type));
    }

    /**
     * The IME type in use (IMEInterface IME_TYPE_*).
     */
    public int getState() {
        return mKeyboardSettings.imeType;
    }

    /**
     * The keyboard type in use for this IME type: 1 9-key, 2 QWERTY.
     */
    public int queryState(int imeType) {
        return IMEInterface.getKeyboardType(mKeyboardSettings.keyboardType);
    }

    public int getInputMode() {
        return mKeyboardSettings.keyboardType;
    }

    public boolean isEnglishMode() {
        return IMEInterface.isEnglishIME(mKeyboardSettings.imeType);
    }

    /**
     * Shows what the engine answered to the last key or choice: commits committed text to the
     * editor, shows the composing text there and in the composing view, and reads the candidates.
     */
    private void showEngineResult() {
        mLastKeyConsumed = true;
        mComposing.refresh();
        InputConnection ic = getCurrentInputConnection();
        CharSequence committed = mComposing.getCommittedText();
        if (ic != null) {
            if (committed.length() > 0) {
                ic.commitText(committed.toString(), 1);
            } else {
                ic.setComposingText(mComposing.getComposingText().toString(), 1);
            }
        }
        mComposing.committedText.setLength(0);
        mComposingView.update();
        updateComposingWindow();
        readCandidates();
        queryCloud();
        requestSuggestions();
        requestCloudInput();
    }

    /**
     * The engine's cloud request for the letters typed goes up (message 22, CloudInputRequest); its
     * answer comes back through scheduleSessionEnd.
     */
    private void requestCloudInput() {
        mEngine.resetCloudInput();
        if (!mComposing.isComposingEmpty() && IMEInterface.supportCloudInput(mKeyboardSettings.imeType)
                && mEngine.getCloudStream()) {
            mHandler.sendEmptyMessage(22);
        }
    }

    /**
     * The letters typed go to the cloud check (CloudQueryHelper); what it answers for them shows over
     * the bar (showCorrectionPopup). The one shown for the letters before goes.
     */
    private void queryCloud() {
        dismissCorrection();
        if (!mComposing.isComposingEmpty()) {
            unnamed.CloudQueryHelper.getInstance().sendValidRequest(mComposing.getComposingText().toString(),
                    new unnamed.SuggestionDispatcher(this));
        }
    }

    private void dismissCorrection() {
        mCorrection = null;
        if (mCorrectPopup != null) {
            mCorrectPopup.dismissPending();
        }
        if (mCloudPopup != null) {
            mCloudPopup.dismissPending();
        }
    }

    /** the cloud's word over the bar tapped: it goes into the editor in place of the letters */
    private void commitCloudWord() {
        if (mCorrection != null) {
            commitText(mCorrection.corrected);
            clearComposingState();
        }
    }

    private int mSessionCount;
    private unnamed.SmartSearchPopupWindow mSmartSearchPopup;
    private unnamed.SmartSearchPopup mAppPopup;

    /**
     * Asks the smart-search server about the letters typed (message 77 sends the request that
     * SyncRequestHandler reads these from): the request's letters and session go with its id.
     */
    private void requestSuggestions() {
        if (mComposing.isComposingEmpty() || !SettingManager.getInstance(this).isSmartSearchEnabled()) {
            return;
        }
        int id = unnamed.BackgroundTask.nextId();
        TaskInfo task = new TaskInfo();
        task.name = mComposing.getComposingText().toString();
        task.description = getSessionCountText();
        candidateMap.put(id, task);
        taskInfos.put(id, task);
        Map<String, String> params = new HashMap<>();
        params.put("req", task.name);
        keyboardLayoutMap.put(id, params);
        com.sohu.inputmethod.settings.internet.StatisticsData.lastRequestId = id;
        mHandler.sendEmptyMessage(77);
    }

    /** Hands a smart-search answer to the main thread (message 68 shows it). */
    public void postCandidates(ArrayList list, int id, int lineHeight, boolean jump, boolean underline,
            boolean italic, boolean association, int alpha) {
        android.os.Message msg = mHandler.obtainMessage(68, id, 0);
        Bundle data = new Bundle();
        data.putInt("lineHeight", lineHeight);
        data.putBoolean("sogouwebview", jump);
        data.putBoolean("isUnderLine", underline);
        data.putBoolean("isItalic", italic);
        data.putBoolean("isAssociation", association);
        data.putInt("bg_alpha", alpha);
        data.putSerializable("list", list);
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    /**
     * The composing window over the bar shows the letters while there are any, and goes when they do.
     */
    private void updateComposingWindow() {
        if (mCandidateContainer == null) {
            return;
        }
        if (isFloatWindowAllowed()) {
            updateFloatCodeWindow();
            return;
        }
        if (mComposing.isComposingEmpty()) {
            if (mComposingWindow != null) {
                mComposingWindow.dismissWindow();
            }
        } else if (mComposingWindow == null || !mComposingWindow.isShowing()) {
            if (mComposingWindow == null) {
                mComposingWindow = new unnamed.ComposingWindow(this, mCandidateContainer, mComposing);
            }
            mComposingWindow.show();
        } else {
            mComposingWindow.updateState(mComposing);
        }
    }

    /** While floating, the code box over the bar shows the letters typed, and goes when they do. */
    private void updateFloatCodeWindow() {
        if (mComposing.isComposingEmpty() || mCandidateContainer.getWindowToken() == null) {
            dismissFloatCandCodeWindow();
            return;
        }
        if (mGetFloatCandidateWindowContent == null) {
            initializeFloatCandidates(this);
        }
        FloatCandidateCodeViewContainer box = (FloatCandidateCodeViewContainer) mGetFloatCandidateWindowContent;
        if (!mFloatCodeWindow.isShowing()) {
            // the box is sized against the keyboard (104 of its 223 dp at scale 1), its bottom on the bar
            int keyboardHeight = mKeyboardView.getHeight();
            mFloatCodeWindow.setWidth(getCompositionLength());
            mFloatCodeWindow.setHeight(keyboardHeight * 104 / 223);
            box.setData(keyboardHeight, 1, new float[] {0, mFloatCodeWindow.getHeight()}, new int[2], null, 0);
            box.refreshLayout();
            int[] at = getCandidateScreenLocation();
            mFloatCodeWindow.showAtLocation(mCandidateContainer, android.view.Gravity.NO_GRAVITY, at[0],
                    at[1] - mFloatCodeWindow.getHeight());
        }
        box.getCandidateView().setText(mComposing.getComposingText().toString());
    }

    private void readCandidates() {
        mCandidates.clear(mStringPool);
        mCandidateOffset = 0;
        mCandidateBuilder.reset();
        mEngine.mWordSource.appendCandidates(mCandidates.candidates, mCandidates.infos, 0, CANDIDATES_PER_PAGE);
        showCandidates();
    }

    private void showCandidates() {
        if (mCandidateContainer != null) {
            mCandidateContainer.getCandidateList().setCandidates(mCandidates.candidates, mCandidateOffset,
                    CANDIDATES_PER_PAGE, hasMoreCandidates(), mCandidateOffset > 0);
            if (mMoreCands != null && mRootContainer.getKeyboardView() == mMoreCands) {
                if (mComposing.isComposingEmpty()) {
                    closeMoreCands();
                } else {
                    mMoreCands.getCandidateList().setCandidates(mCandidates, false);
                }
            }
            if (mCandidateContainer.getCandidateList().hasCandidates()) {
                mCandidateContainer.hideAllViews();
                // the bar's button: more candidates while composing, else closes the words following a commit
                mCandidateContainer.setInputState(true, !mComposing.isComposingEmpty());
            } else {
                mCandidateContainer.showKeyboard();
            }
        }
    }

    /**
     * The candidates on the bar now, CANDIDATES_PER_PAGE from the page's first.
     */
    public List<CharSequence> getShownCandidates() {
        List<CharSequence> shown = new ArrayList<>();
        for (int i = mCandidateOffset; i < mCandidateOffset + CANDIDATES_PER_PAGE && mCandidates.getCandidate(i) != null; i++) {
            shown.add(mCandidates.getCandidate(i));
        }
        return shown;
    }

    /**
     * Whether a page follows the one shown.
     */
    public boolean hasMoreCandidates() {
        int next = mCandidateOffset + CANDIDATES_PER_PAGE;
        return next < mCandidates.candidates.size() ? mCandidates.candidates.get(next) != null
                : mCandidates.size() == mCandidates.candidates.size() && mCandidates.size() > 0
                        && (mCandidates.size() % CANDIDATES_PER_PAGE) == 0;
    }

    /**
     * The candidate bar's arrows: the engine pages, and a page not read yet is read.
     */
    public void showNextCandidatePage() {
        if ((mEngine.handleInput(-222, 0, 0) & IMEInterface.IME_CANDIDATE_PAGE) == 0) {
            return;
        }
        mCandidateOffset += CANDIDATES_PER_PAGE;
        if (mCandidateOffset >= mCandidates.candidates.size()) {
            mEngine.appendCandidateWords(mCandidates.candidates, mCandidates.infos, CANDIDATES_PER_PAGE);
        }
        mCandidateBuilder.reset();
        showCandidates();
    }

    public void showPreviousCandidatePage() {
        if (mCandidateOffset == 0 || (mEngine.handleInput(-223, 0, 0) & IMEInterface.IME_CANDIDATE_PAGE) == 0) {
            return;
        }
        mCandidateOffset -= CANDIDATES_PER_PAGE;
        mCandidateBuilder.reset();
        showCandidates();
    }

    /**
     * A key the engine did not take goes to the editor as it is.
     */
    private void sendUnhandledKey(int code) {
        mLastKeyConsumed = false;
        switch (code) {
            case Keyboard.KEYCODE_DELETE:
                deleteBeforeCursor();
                break;
            case '\n':
                sendKeyChar('\n');
                break;
            default:
                if (code > 0) {
                    commitText(String.valueOf((char) code));
                }
                break;
        }
        if (mCandidates.size() > 0) {
            readCandidates();
        }
    }

    /**
     * Deletes the selection, or else the character before the cursor.
     */
    private void deleteBeforeCursor() {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        CharSequence selected = ic.getSelectedText(0);
        if (selected != null && selected.length() > 0) {
            ic.commitText("", 1);
        } else {
            ic.deleteSurroundingText(1, 0);
        }
    }

    /**
     * Commits the composing text as it shows (the chosen words and the letters) and ends the input.
     */
    public void finishComposing() {
        if (mComposing.isComposingEmpty()) {
            clearComposingState();
            return;
        }
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(mComposing.getComposingText().toString(), 1);
        }
        clearComposingState();
    }

    /**
     * Drops the letters typed and the candidates.
     */
    private void clearComposingState() {
        dismissCorrection();
        if (mSmartSearchPopup != null) {
            mSmartSearchPopup.dismiss();
        }
        if (mAppPopup != null) {
            mAppPopup.dismiss();
        }
        mEngine.reset();
        mComposing.reset();
        mComposingView.update();
        updateComposingWindow();
        mCandidates.clear(mStringPool);
        mCandidateOffset = 0;
        mCandidateBuilder.reset();
        showCandidates();
    }

    /**
     * Drops the letters typed, takes the composing text out of the editor and clears the bar.
     */
    public void resetInput() {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null && !mComposing.isComposingEmpty()) {
            ic.setComposingText("", 1);
        }
        clearComposingState();
    }

    public void commitText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null && text != null && text.length() > 0) {
            ic.commitText(text, 1);
        }
    }

    public void commitText(String text, Object unused) {
        commitText(text);
    }

    /**
     * Enter on the English keyboard.
     */
    public void commitPending() {
        sendKeyChar('\n');
    }

    public InputConnection getWrappedInputConnection() {
        return getCurrentInputConnection();
    }

    public InputConnection getInputConnection() {
        return getCurrentInputConnection();
    }

    public String readTextBeforeCursor(int length, int flags) {
        InputConnection ic = getCurrentInputConnection();
        CharSequence text = ic == null ? null : ic.getTextBeforeCursor(length, flags);
        return text == null ? "" : text.toString();
    }

    public String getTextBefore(int flags) {
        return readTextBeforeCursor(64, flags);
    }

    public String getTextAfter(int flags) {
        InputConnection ic = getCurrentInputConnection();
        CharSequence text = ic == null ? null : ic.getTextAfterCursor(64, flags);
        return text == null ? "" : text.toString();
    }

    public boolean hasComposing() {
        return !mComposing.isComposingEmpty();
    }

    public boolean isInComposeMode() {
        return !mComposing.isComposingEmpty();
    }

    public void updateComposingView() {
        showEngineResult();
    }

    public void commitEnterKey() {
        showEngineResult();
    }

    public String getKeySequence() {
        return KeyEventSender.getSequence();
    }

    public static IMEInterface engine(SogouIME ime) {
        return ime.mEngine;
    }

    public static ComposingView composingView(SogouIME ime) {
        return ime.mComposingView;
    }

    public static KeyboardSettings keyboardSettings(SogouIME ime) {
        return ime.mKeyboardSettings;
    }

    public static KeyboardSettings getCurrentKeyboard(SogouIME ime) {
        return ime.mKeyboardSettings;
    }

    public static void setKeyboardSettings(SogouIME ime, KeyboardSettings settings) {
        ime.mKeyboardSettings = settings;
    }

    public static ThemeManager getThemeManager(SogouIME ime) {
        return ime.mThemeManager;
    }

    public static SogouKeyboardView keyboardView(SogouIME ime) {
        return ime.mKeyboardView;
    }

    public SogouKeyboardView getKeyboardView() {
        return mKeyboardView;
    }

    public NewCandidateViewContainer getCandidateContainer() {
        return mCandidateContainer;
    }

    public View getCandidateContainerView() {
        return mCandidateContainer;
    }

    public static NormalIMERootContainer rootContainer(SogouIME ime) {
        return ime.mRootContainer;
    }

    public View getInputView() {
        return mRootContainer;
    }

    public View getInputContainerView() {
        return mRootContainer;
    }

    public View getActiveInputView() {
        return mRootContainer;
    }

    public static Handler handler(SogouIME ime) {
        return ime.mHandler;
    }

    public static Handler mainHandler(SogouIME ime) {
        return ime.mHandler;
    }

    public static Handler getHandler(SogouIME ime) {
        return ime.mHandler;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Whether the keys go to the engine.
     */
    public static boolean isEngineInput(SogouIME ime) {
        return ime.isEngineInput();
    }

    /**
     * The engine took the key: shows its answer.
     */
    public static void showEngineResult(SogouIME ime) {
        ime.showEngineResult();
    }

    public static void refreshCandidates(SogouIME ime) {
        ime.showEngineResult();
    }

    public static void afterCandidateChosen(SogouIME ime) {
        ime.showEngineResult();
    }

    /**
     * The engine did not take the last key: it goes to the editor.
     */
    public static void resetKeyboard(SogouIME ime, EditorInfo info) {
        ime.sendUnhandledKey(ime.mLastKeyCode);
    }

    /**
     * Whether the engine took the key.
     */
    public static boolean lastKeyConsumed(SogouIME ime, int code) {
        return ime.mLastKeyConsumed;
    }

    public static void commitChar(SogouIME ime, char c, int flags) {
        ime.commitText(String.valueOf(c));
    }

    /**
     * After a letter a shift for one letter is over.
     */
    public static void configKeyboard(SogouIME ime, EditorInfo info) {
        if (ime.mKeyboardView != null && ime.mKeyboardView.isShifted() && !ime.mCapsLock) {
            ime.mKeyboardView.setShifted(false);
        }
    }

    public static boolean isCapsLockOn(SogouIME ime) {
        return ime.mCapsLock;
    }

    public static boolean isShiftOn(SogouIME ime) {
        return ime.mKeyboardView != null && ime.mKeyboardView.isShifted();
    }

    private com.sohu.inputmethod.ui.KeyboardSwitchView mSwitchView;

    /** Also closes the keyboard switch panel, the edit panel or the tools grid: the keyboard is back in its place. */
    public void resetCandidateState() {
        mCandidateBuilder.reset();
        if (mRootContainer != null && mSwitchView != null && mRootContainer.getKeyboardView() == mSwitchView) {
            mRootContainer.setKeyboardView(mKeyboardView);
            mGetLastFunctionCode = -1;
        }
        closeFunctionView();
        resetPlatformView();
    }

    /**
     * The candidate row, which also shows the words following a commit.
     */
    public static CandidateCursor getAssociationHolder(SogouIME ime) {
        return ime.mCandidateContainer == null ? null : ime.mCandidateContainer.getCandidateList();
    }

    /**
     * The composing text without the apostrophes that separate syllables.
     */
    public static CharSequence normalizeText(SogouIME ime, CharSequence text) {
        return text == null ? null : text.toString().replace("'", "");
    }

    /**
     * The game keyboard's word row; null while no game keyboard is shown.
     */
    public static LnWordEntry[] gameBlankView(SogouIME ime) {
        return null;
    }

    /**
     * The candidates the bar shows now.
     */
    public CandidateList getCandidates() {
        return mCandidates;
    }

    /**
     * The candidate row with its pages.
     */
    public static CandidateCursor floatCandManager(SogouIME ime) {
        return getAssociationHolder(ime);
    }

    /**
     * Commits a candidate the dictionary or the code table resolved; flags 128 marks a resolved one.
     */
    public static void showCandidate(SogouIME ime, CharSequence text, int height, int flags) {
        ime.commitText(text);
    }

    public static void commitSequence(SogouIME ime, CharSequence text, int height, int flags) {
        ime.commitText(text);
    }

    public void commitSymbol(String text) {
        commitText(text);
    }

    public Map<String, String> mExtraParams = new HashMap<>();
    private PopupDialog mPopupDialog;

    public static void setPopupDialog(SogouIME ime, PopupDialog dialog) {
        ime.mPopupDialog = dialog;
    }

    public void commitSequence(String text, int flags) {
        commitText(text);
    }

    public static void applyEntry(SogouIME ime, int index, CharSequence entry) {
    }

    public void attachTouchListener(NormalIMERootContainer container, ViewType type) {
    }

    public boolean hasPendingState(boolean pending) {
        return false;
    }

    public void onInputStateChanged(int state) {
    }

    public static void refreshInputState(SogouIME ime, int keyboardType, int state) {
    }

    public static void setActiveKey(SogouIME ime, String key) {
        ime.mActiveHandler = key;
    }

    public static void setViewAlpha(SogouIME ime, Object view, float alpha) {
    }

    private unnamed.FanLingxiPanelManager mFanlingxiPanel;
    private View mFanlingxiView;

    /**
     * The card answer (message 126, for the request the tools grid's 灵犀 sent): the cards CacheDataManager keeps, in
     * the keyboard's place; the bar's button turns to 返回 (setFlxInputState), which gives the keyboard back.
     */
    public void showFanlingxiPanel(int type, UploadRequest request) {
        if (mRootContainer == null || mKeyboardView == null) {
            return;
        }
        if (mFanlingxiPanel == null) {
            mFanlingxiPanel = new unnamed.FanLingxiPanelManager(this);
        }
        mFanlingxiView = mFanlingxiPanel.getView();
        mRootContainer.setKeyboardView(mFanlingxiView);
        mFanlingxiPanel.updateKeyboardHeight(mKeyboardView.getHeight(), isFullscreenMode());
        mFanlingxiPanel.showPanel(unnamed.CacheDataManager.getInstance(this).getCacheData(), null);
        mCandidateContainer.setFlxInputState();
        mGetLastFunctionCode = -1;
    }

    public static SogouIME getSogouIME() {
        return instance;
    }

    public static unnamed.AboveKeyboardPopup aboveKeyboardPopup(SogouIME ime) {
        return ime.mAboveKeyboardPopup;
    }

    public static boolean actionLabel(SogouIME ime) {
        return ime.mActionLabel;
    }

    public static String activeHandler(SogouIME ime) {
        return ime.mActiveHandler;
    }

    /** the candidates the bar shows, read by their index there */
    public static CandidateList candidates(SogouIME ime) {
        return ime.mCandidates;
    }

    public static void applyGridLocation(SogouIME ime, int location, Context context) {
    }

    public static unnamed.AssociationPopup associationPopup(SogouIME ime) {
        return ime.mAssociationPopup;
    }

    public static void autoCorrectEnabled(SogouIME ime, boolean enabled) {
    }

    public static void autoCorrectEnabled(SogouIME ime, int index) {
    }

    public static PopupWindow auxiliaryPopup(SogouIME ime) {
        return ime.mAuxiliaryPopup;
    }

    public static unnamed.StateImageHolder bottomBar(SogouIME ime) {
        return ime.mBottomBar;
    }

    public static void bottomPopup(SogouIME ime) {
    }

    public static int cachedIndexMap(SogouIME ime) {
        return ime.mCachedIndexMap;
    }

    public static long cachedLanguage(SogouIME ime) {
        return ime.mCachedLanguage;
    }

    public static unnamed.ScrollingTouchView candidateBar(SogouIME ime) {
        return ime.mCandidateBar;
    }

    public static unnamed.OnItemSelectedListener candidateCallback(SogouIME ime) {
        return ime.mCandidateCallback;
    }

    public static unnamed.CandidateController candidateController(SogouIME ime) {
        return ime.mCandidateController;
    }

    public static boolean candidateCount(SogouIME ime) {
        return ime.mCandidateCount;
    }

    public static void candidateDelayMs(SogouIME ime) {
    }

    public static boolean commitCorrectionPending(SogouIME ime) {
        return ime.mCommitCorrectionPending;
    }

    public static unnamed.CandidateManager candidateManager(SogouIME ime) {
        return ime.mCandidateManager;
    }

    public static void candidatePanel(SogouIME ime) {
    }

    public static unnamed.CandidatePopup candidatePopup(SogouIME ime) {
        return ime.mCandidatePopup;
    }

    /** the words of the candidate popup */
    public static android.widget.ArrayAdapter<CharSequence> candidatePopupWords(SogouIME ime) {
        return ime.mCandidatePopupWords;
    }

    public static void candidatePopup3(SogouIME ime, boolean value) {
        ime.mCandidatePopup3 = value;
    }

    public static PopupWindow candidateScroller(SogouIME ime) {
        return ime.mCandidateScroller;
    }

    public static void candidateSubPanel(SogouIME ime) {
    }

    public static PopupWindow candidateTipWindow(SogouIME ime) {
        return ime.mCandidateTipWindow;
    }

    public static int candidateType(SogouIME ime) {
        return ime.mCandidateType;
    }

    public static boolean centerTipPopup(SogouIME ime) {
        return ime.mCenterTipPopup;
    }

    /** The ringer mode changed: keys click only while it rings. */
    public static void checkDailyUpdate(SogouIME ime) {
        android.media.AudioManager audio = (android.media.AudioManager) ime.getSystemService(AUDIO_SERVICE);
        ime.mRingerSilent = audio != null && audio.getRingerMode() != android.media.AudioManager.RINGER_MODE_NORMAL;
    }

    public static Object choiceDialog(SogouIME ime) {
        return ime.mChoiceDialog;
    }

    public static boolean updateCheckAllowed(SogouIME ime) {
        return ime.mUpdateCheckAllowed;
    }

    public static int clearCommitFlag(SogouIME ime) {
        return ime.mClearCommitFlag;
    }

    public static void clearComposing(SogouIME ime) {
    }

    public static void clearTabMetaState(SogouIME ime) {
    }

    public static void clearThemeZipFiles(Context context) {
    }

    public static unnamed.PopupController clipboardController(SogouIME ime) {
        return ime.mClipboardController;
    }

    public static boolean clipboardPanelView(SogouIME ime) {
        return ime.mClipboardPanelView;
    }

    public static Map cloudCandidateMap(SogouIME ime) {
        return ime.mCloudCandidateMap;
    }

    public static void commitCandidate(SogouIME ime, int index, CharSequence text, boolean arg2, boolean arg3) {
    }

    public static void commitCandidateText(SogouIME ime, CharSequence text) {
        ime.mCommitCandidateText = text;
    }

    public static void commitSelectedText(SogouIME ime, int index, Object text) {
    }

    public static void commitSelfDefinedText(SogouIME ime, String text) {
        ime.mCommitSelfDefinedText = text;
    }

    public static StringBuilder uncommittedText(SogouIME ime) {
        return ime.mUncommittedText;
    }

    public static StringBuilder candidateTrace(SogouIME ime) {
        return ime.mCandidateTrace;
    }

    public static unnamed.ComposingState composingState(SogouIME ime) {
        return ime.mComposingState;
    }

    public static boolean compositionText(SogouIME ime) {
        return ime.mCompositionText;
    }

    public static void configStore(SogouIME ime, int configStore) {
        ime.mConfigStore = configStore;
    }

    public static StringBuilder confirmDialog(SogouIME ime) {
        return ime.mConfirmDialog;
    }

    public static int counter(SogouIME ime) {
        return ime.mCounter;
    }

    public static void counter(SogouIME ime, Integer result) {
    }

    public static void createHwKeyboardView(SogouIME ime) {
    }

    public static boolean curlUrl(SogouIME ime) {
        return ime.mCurlUrl;
    }

    public static unnamed.DialogState currentEditorInfo(SogouIME ime) {
        return ime.mCurrentEditorInfo;
    }

    public static int currentInputTag(SogouIME ime) {
        return ime.mCurrentInputTag;
    }

    public static long currentPackage(SogouIME ime) {
        return ime.mCurrentPackage;
    }

    public static int currentPosition(SogouIME ime) {
        return ime.mCurrentPosition;
    }

    public static CharSequence currentText(SogouIME ime) {
        return ime.mCurrentText;
    }

    public static boolean currentWord(SogouIME ime) {
        return ime.mCurrentWord;
    }

    public static unnamed.HandWritePopup dataManager(SogouIME ime) {
        return ime.mDataManager;
    }

    public static void decrementCount(SogouIME ime) {
    }

    public static String defaultLabels(SogouIME ime) {
        return ime.mDefaultLabels;
    }

    public static void defaultOn(SogouIME ime) {
    }

    public static PopupWindow delays(SogouIME ime) {
        return ime.mDelays;
    }

    public static boolean deleteCount(SogouIME ime) {
        return ime.mDeleteCount;
    }

    public static boolean dictionaryKey(SogouIME ime) {
        return ime.mDictionaryKey;
    }

    public static unnamed.CandidateDictionary dictionaryManager(SogouIME ime) {
        return ime.mDictionaryManager;
    }

    public static void dismissCandidates(SogouIME ime, boolean dismiss) {
        ime.mDismissCandidates = dismiss;
    }

    public static void dismissDialogs(SogouIME ime) {
        ime.dismissDialogs();
    }

    public static void dismissFloatInputWindow(SogouIME ime, boolean dismiss) {
        ime.mDismissFloatInputWindow = dismiss;
    }

    public static void dismissFloatInputWindowSimple(SogouIME ime, boolean dismiss) {
        ime.mDismissFloatInputWindowSimple = dismiss;
    }

    public static void dismissPendingCommits(SogouIME ime) {
    }

    public static void dismissVoiceResultPopup(SogouIME ime) {
    }

    public static void dispatchKeys(SogouIME ime, int code, int[] codes, int x, int y) {
    }

    public static unnamed.EditLog editLog(SogouIME ime) {
        return ime.mEditLog;
    }

    public static unnamed.PopupHolder editorInfo(SogouIME ime) {
        return ime.mEditorInfo;
    }

    public static Object emojiHolder(SogouIME ime) {
        return ime.mEmojiHolder;
    }

    public static void ensureDirectories() {
    }

    public static void ensureDirectories(SogouIME ime) {
    }

    public static long enterTime(SogouIME ime) {
        return ime.mEnterTime;
    }

    public static PopupWindow expandPopup(SogouIME ime) {
        return ime.mExpandPopup;
    }

    public static void expressionCommitted(SogouIME ime, int expressionCommitted) {
        ime.mExpressionCommitted = expressionCommitted;
    }

    public static void expressionMinVersion(SogouIME ime) {
    }

    public static void expressionPackageReceiver(SogouIME ime, boolean expressionPackageReceiver) {
        ime.mExpressionPackageReceiver = expressionPackageReceiver;
    }

    /** the candidate row, whose highlight follows the words offered after a commit */
    public static CandidateCursor fanlingxiContainer(SogouIME ime) {
        return getAssociationHolder(ime);
    }

    public static void fillCommittedText(SogouIME ime, StringBuilder text) {
        ime.mFillCommittedText = text;
    }

    public static Object floatCandController(SogouIME ime) {
        return ime.mFloatCandController;
    }

    public static void floatCodePopup(SogouIME ime) {
    }

    public static unnamed.PopupController gameBlankController(SogouIME ime) {
        return ime.mGameBlankController;
    }

    public static void gameMode(SogouIME ime) {
    }

    public static Object getAboveKeyboardPopup(SogouIME ime) {
        return ime.mGetAboveKeyboardPopup;
    }

    public static ArrayList getCandidateList(SogouIME ime) {
        return ime.mGetCandidateList;
    }

    /** the usage counters the function keys and panels bump */
    public static com.sohu.inputmethod.settings.internet.StatisticsData statisticsData(SogouIME ime) {
        return com.sohu.inputmethod.settings.internet.StatisticsData.getInstance(ime);
    }

    public static boolean getCloudSyncHolder(SogouIME ime, CharSequence text, int arg1) {
        return false;
    }

    public static unnamed.DataManager getDataManager(SogouIME ime) {
        return unnamed.DataManager.getInstance(ime);
    }

    public static StringBuilder getEmojiBuilder(SogouIME ime) {
        return ime.mGetEmojiBuilder;
    }

    public static View getFloatCandidateWindowContent(SogouIME ime) {
        return ime.mGetFloatCandidateWindowContent;
    }

    public static unnamed.Refreshable getFooterHolder(SogouIME ime) {
        return ime.mGetFooterHolder;
    }

    public static unnamed.HintPopup getHintPopup(SogouIME ime) {
        return ime.mGetHintPopup;
    }

    public static unnamed.HintToast getHintToast(SogouIME ime) {
        return ime.mGetHintToast;
    }

    public static int getHotCount(SogouIME ime) {
        return ime.mGetHotCount;
    }

    public static int getHotKeyword(SogouIME ime) {
        return ime.mGetHotKeyword;
    }

    public static unnamed.StateImageHolder getInputStateHolder(SogouIME ime) {
        return ime.mGetInputStateHolder;
    }

    public static int getKeyCount(SogouIME ime) {
        return ime.mGetKeyCount;
    }

    public static int getKeyCountLimit(SogouIME ime) {
        return ime.mGetKeyCountLimit;
    }

    public static unnamed.PopupHolder getKeyboardHolder(SogouIME ime) {
        return ime.mGetKeyboardHolder;
    }

    public static int getLastFunctionCode(SogouIME ime) {
        return ime.mGetLastFunctionCode;
    }

    public static String getLineSeparator() {
        return null;
    }

    /** the candidate bar's function key row */
    public static unnamed.CandidateView predictionView(SogouIME ime) {
        return ime.mCandidateContainer == null ? null : ime.mCandidateContainer.getPredictionView();
    }

    public static CharSequence getPendingText(SogouIME ime) {
        return ime.mGetPendingText;
    }

    public static unnamed.SettingsHolder getSettingsHolder(SogouIME ime) {
        return ime.mGetSettingsHolder;
    }

    public static void getSoundHolder(SogouIME ime, String text) {
        ime.mGetSoundHolder = text;
    }

    public static unnamed.SyncHolder getSyncHolder(SogouIME ime) {
        return ime.mGetSyncHolder;
    }

    public static StringBuilder getTraceBuffer(SogouIME ime) {
        return ime.mGetTraceBuffer;
    }

    public static boolean getVibrationHolder(SogouIME ime) {
        return ime.mGetVibrationHolder;
    }

    public static void handleBundleMessage(SogouIME ime, Bundle data) {
        ime.mHandleBundleMessage = data;
    }

    public static void handleCursorUpdate(SogouIME ime, int arg0, int arg1) {
    }

    public static void handleVoiceState(SogouIME ime) {
    }

    public static PopupWindow handwritingPopup(SogouIME ime) {
        return ime.mHandwritingPopup;
    }

    public static void handwritingPopup2(SogouIME ime, boolean value) {
        ime.mHandwritingPopup2 = value;
    }

    public static String handwritingStatusIconIds(SogouIME ime) {
        return ime.mHandwritingStatusIconIds;
    }

    public static boolean handwritingView(SogouIME ime) {
        return ime.mHandwritingView;
    }

    public static boolean hasCommittedWord(SogouIME ime) {
        return ime.mHasCommittedWord;
    }

    public static boolean hasSeparatorChars(SogouIME ime) {
        return ime.mHasSeparatorChars;
    }

    public static void hideFanlingxiPanel(SogouIME ime, boolean hide) {
        ime.mHideFanlingxiPanel = hide;
    }

    public static void hideSelectionMenu(SogouIME ime, boolean hide) {
        ime.mHideSelectionMenu = hide;
    }

    public static void hideSettingsAndPlatform(SogouIME ime) {
    }

    public static void highlightCandidate(SogouIME ime, int index) {
        ime.mHighlightCandidate = index;
    }

    public static StringBuilder composingTrace(SogouIME ime) {
        return ime.mComposingTrace;
    }

    public static boolean imeVersion(SogouIME ime) {
        return ime.mImeVersion;
    }

    /** The floating code box (the letters typed, over the bar while floating), in its window. */
    public static void initializeFloatCandidates(SogouIME ime) {
        FloatCandidateCodeViewContainer box = new FloatCandidateCodeViewContainer(ime);
        box.setService(ime);
        box.initViews();
        SkinManager themes = SkinManager.getInstance(ime);
        themes.addObserver(box);
        box.update(themes, null);
        ime.mGetFloatCandidateWindowContent = box;
        ime.mFloatCodeWindow = new PopupWindow(box);
    }

    public static Configuration inputBuffer(SogouIME ime) {
        return ime.mInputBuffer;
    }

    public static EditorInfo inputDialog(SogouIME ime) {
        return ime.mInputDialog;
    }

    public static int inputDisabled(SogouIME ime) {
        return ime.mInputDisabled;
    }

    public static boolean inputStarted(SogouIME ime) {
        return ime.mInputStarted;
    }

    public static unnamed.InputState inputState(SogouIME ime) {
        return ime.mInputState;
    }

    public static boolean isAssociationMode(SogouIME ime) {
        return ime.mIsAssociationMode;
    }

    public static boolean isCloudEnabled(SogouIME ime) {
        return ime.mIsCloudEnabled;
    }

    public static void isComposing(SogouIME ime) {
    }

    public static void isDebugBuild(SogouIME ime) {
    }

    public static boolean isDynamicBackgroundEnabled() {
        return false;
    }

    public static boolean isEditViewShown(SogouIME ime) {
        return ime.mIsEditViewShown;
    }

    public static boolean isFloatingKeyboard(SogouIME ime) {
        return ime.mIsFloatingKeyboard;
    }

    public static boolean isInputLocked(SogouIME ime) {
        return ime.mIsInputLocked;
    }

    /** whether input in the given keyboard mode is locked */
    public static boolean isInputLocked(SogouIME ime, int mode) {
        return ime.mIsInputLocked;
    }

    /** the cloud's correction for the text typed, offered in the correction popup */
    public static void showCorrectionPopup(SogouIME ime, unnamed.TextCorrection correction) {
        if (ime.mCandidateContainer == null || ime.mComposing.isComposingEmpty()) {
            return;
        }
        ime.mCorrection = correction;
        if (ime.mCorrectPopup == null) {
            ime.mCorrectPopup = new unnamed.CandidateCorrectPopup(ime, ime.mCandidateContainer);
            ime.mCorrectPopup.getCorrectView().setOnClickListener(v -> ime.commitCloudWord());
        }
        ime.mCorrectPopup.showText(correction.corrected);
    }

    /** the config text loaded last (ConfigLoadTask) */
    String mSeparator;

    public static void sSeparator(SogouIME ime, String config) {
        ime.mSeparator = config;
    }

    /** a hint word chosen (the dialog that offered it dismissed): it goes into the editor */
    public static void handleCandidateResult(SogouIME ime, int index, CharSequence word, int source) {
        ime.commitText(word);
    }

    /** the correction offered now; null once it is taken or when there is none */
    public static unnamed.TextCorrection correction(SogouIME ime) {
        return ime.mCorrection;
    }

    public static void clearCorrection(SogouIME ime) {
        ime.dismissCorrection();
    }

    /** a WeChat GIF candidate chosen: committed as the expression it names */
    public void commitWeixinGif(unnamed.ExpressionInfo gif, int tag) {
        commitExpression(gif.expId);
    }

    /** a cloud request answered: its task is forgotten */
    public void resetTaskState(int requestId) {
        if (candidateMap != null) {
            candidateMap.remove(requestId);
        }
    }

    /** statistics of a cloud search entry; nothing here uploads them */
    public void sendCloudStatistics(Object data, int type) {
    }

    public static boolean isPackageInstalled(SogouIME ime, String packageName) {
        return Environment.isPackageInstalled(ime, packageName);
    }

    public static void isShowingPopup(SogouIME ime) {
    }

    public static boolean isWallpaperTheme() {
        return wallpaperTheme;
    }

    public static boolean isTextRecordAllowed(SogouIME ime) {
        return ime.mIsTextRecordAllowed;
    }

    public static boolean isTextRecordEnabled(SogouIME ime) {
        return ime.mIsTextRecordEnabled;
    }

    public static boolean isTrackingEnabled(SogouIME ime) {
        return ime.mIsTrackingEnabled;
    }

    public static void isVibrateEnabled(SogouIME ime) {
    }

    public static unnamed.KeyMapper keyMapper(SogouIME ime) {
        return ime.mKeyMapper;
    }

    public static int labelQuinary(SogouIME ime) {
        return ime.mLabelQuinary;
    }

    public static void lastClickTime(SogouIME ime) {
    }

    public static boolean lastCommitText(SogouIME ime) {
        return ime.mLastCommitText;
    }

    public static PopupWindow lastDailyCheck(SogouIME ime) {
        return ime.mLastDailyCheck;
    }

    public static int lastLanguage(SogouIME ime) {
        return ime.mLastLanguage;
    }

    public static int lastLanguage(SogouIME ime, int arg0) {
        return 0;
    }

    public static boolean lastRequestTime(SogouIME ime) {
        return ime.mLastRequestTime;
    }

    public static int lastUpdateTime(SogouIME ime) {
        return ime.mLastUpdateTime;
    }

    public static void lastWarmupTime(SogouIME ime) {
    }

    public static Drawable loadEmojiDrawable(SogouIME ime, String emojiId, Context context, int width) {
        return null;
    }

    /** Message 180 (a campaign saved, 节日提醒 changed): the expression row rereads which tabs it shows. */
    public static void loadLabels(SogouIME ime, Context context) {
        ime.mLoadLabels = context;
        if (ime.mCandidateContainer != null) {
            ime.mCandidateContainer.getNumberView().update(SkinManager.getInstance(context), null);
        }
    }

    public static void log(SogouIME ime, String message) {
        ime.mLog = message;
    }

    public static unnamed.HintWordPopup mHintPopup(SogouIME ime) {
        return ime.mMHintPopup;
    }

    public static void mLastAccountCheck(SogouIME ime) {
    }

    public static StringBuilder mRecentEmojis(SogouIME ime) {
        return ime.mMRecentEmojis;
    }

    public static boolean mSeparatorChars(SogouIME ime) {
        return ime.mMSeparatorChars;
    }

    public static boolean mSpaceCount(SogouIME ime) {
        return ime.mMSpaceCount;
    }

    public static void mTipPopup(SogouIME ime, int tipPopup) {
        ime.mMTipPopup = tipPopup;
    }

    public static String mToast(SogouIME ime) {
        return ime.mMToast;
    }

    public static PopupWindow mTooltipAbove(SogouIME ime) {
        return ime.mMTooltipAbove;
    }

    public static void markDirty(SogouIME ime, boolean dirty) {
        ime.mMarkDirty = dirty;
    }

    public static boolean metaState(SogouIME ime) {
        return ime.mMetaState;
    }

    public static boolean minWechatChatVersion(SogouIME ime) {
        return ime.mMinWechatChatVersion;
    }

    public static boolean minWechatVersion(SogouIME ime) {
        return ime.mMinWechatVersion;
    }

    public static unnamed.NetHolderView netHolder(SogouIME ime) {
        return ime.mNetHolder;
    }

    public static void notifyInput(SogouIME ime, CharSequence text) {
        ime.mNotifyInput = text;
    }

    public static void onBackspaceIntercepted(SogouIME ime) {
    }

    public static void onCursorMoved(SogouIME ime, int line, int column) {
    }

    public static void onDeferredUpdate(SogouIME ime) {
    }

    public static void onEditorInfoChanged(SogouIME ime, EditorInfo editorInfo) {
        ime.mOnEditorInfoChanged = editorInfo;
    }

    public static void onKeyRelease(SogouIME ime, int position) {
        ime.mOnKeyRelease = position;
    }

    public static void onNetworkStateChanged(SogouIME ime) {
    }

    public static void onStaleMessage(SogouIME ime) {
    }

    public static short parseExpressionCode(String text) {
        return 0;
    }

    public static boolean pendingCloudPrefix(SogouIME ime) {
        return ime.mPendingCloudPrefix;
    }

    public static boolean pendingCloudWord(SogouIME ime) {
        return ime.mPendingCloudWord;
    }

    public static boolean pendingCommitText(SogouIME ime) {
        return ime.mPendingCommitText;
    }

    public static PopupWindow pendingCommits(SogouIME ime) {
        return ime.mPendingCommits;
    }

    public static void pendingCount(SogouIME ime) {
    }

    public static void performClose(SogouIME ime, boolean close) {
        ime.mPerformClose = close;
    }

    public static void permissionDialog(SogouIME ime, boolean permissionDialog) {
        ime.mPermissionDialog = permissionDialog;
    }

    public static void permissionDialog2(SogouIME ime, String identifier) {
        ime.mPermissionDialog2 = identifier;
    }

    public static int portraitKeyboardHeight(SogouIME ime) {
        return ime.mPortraitKeyboardHeight;
    }

    /** Shows the smart-search suggestions over the candidate bar while the letters they answer are still typed. */
    public static void postCandidates(SogouIME ime, ArrayList candidates, int requestId, int displayType, boolean correction, boolean association, boolean hint, boolean selected, int priority) {
        if (ime.mComposing.isComposingEmpty() || ime.mCandidateContainer == null) {
            return;
        }
        if (ime.mSmartSearchPopup == null) {
            ime.mSmartSearchPopup = new unnamed.SmartSearchPopupWindow(ime, ime.mCandidateContainer);
            ime.mSmartSearchPopup.getCandidateContainer().setService(ime);
            SkinManager themes = SkinManager.getInstance(ime);
            themes.addObserver(ime.mSmartSearchPopup.getCandidateContainer());
            ime.mSmartSearchPopup.getCandidateContainer().update(themes, null);
        }
        ime.mSmartSearchPopup.setCandidateData(ime.getResources().getDisplayMetrics().widthPixels,
                ime.mCandidateContainer.getHeight(), candidates, requestId, correction, association, hint, selected, priority, displayType);
        ime.mSmartSearchPopup.showSafely();
        // the apps suggested (words with an app card) in their own row over it
        boolean apps = false;
        for (Object word : candidates) {
            apps |= ((unnamed.ResponseData) word).card != null;
        }
        if (apps) {
            if (ime.mAppPopup == null) {
                ime.mAppPopup = new unnamed.SmartSearchPopup(ime, ime.mCandidateContainer);
            }
            ime.mAppPopup.setCandidates(candidates, 0, ime.getResources().getDisplayMetrics().widthPixels);
            ime.mAppPopup.setOffsetY(ime.mCandidateContainer.getHeight());
            ime.mAppPopup.show(0);
        }
    }

    public static void postPrivilegeTask(SogouIME ime, long time) {
        ime.mPostPrivilegeTask = time;
    }

    public static void primaryLabels(SogouIME ime, String label) {
        ime.mPrimaryLabels = label;
    }

    public static void qqExpMinVersion(SogouIME ime) {
    }

    public static void recentSymbolList(SogouIME ime) {
    }

    public static void recentSymbolList(SogouIME ime, boolean arg0) {
    }

    public static void refreshCloudFlags(SogouIME ime) {
    }

    public static void refreshCommittedState(SogouIME ime) {
    }

    public static void refreshComposingState(SogouIME ime) {
    }

    public static void refreshEmojiData(SogouIME ime) {
    }

    public static void refreshHandwritingData(SogouIME ime) {
    }

    public static void refreshInputFlag(SogouIME ime, boolean refreshInputFlag) {
        ime.mRefreshInputFlag = refreshInputFlag;
    }

    public static void refreshInputView(SogouIME ime) {
    }

    public static void refreshSymbolData(SogouIME ime) {
    }

    public static void refreshTibetanSettings(SogouIME ime) {
    }

    public static void reloadCandidateList(SogouIME ime) {
    }

    public static Object removeHandwritingView(SogouIME ime) {
        return ime.mRemoveHandwritingView;
    }

    public static void reportStatistic(SogouIME ime, String keyword, int resultSource, int count) {
    }

    public static void resetCounter(SogouIME ime, int counter) {
        ime.mResetCounter = counter;
    }

    public static int resetInputWithBackspace(SogouIME ime) {
        return ime.mResetInputWithBackspace;
    }

    public static void restartIfNeeded(Context context, Intent intent) {
    }

    public static void restoreInputType(SogouIME ime, boolean restore) {
        ime.mRestoreInputType = restore;
    }

    public static int sEnabledFlag(SogouIME ime) {
        return ime.mSEnabledFlag;
    }

    public static void sFlagD12(SogouIME ime, boolean value) {
        ime.mSFlagD12 = value;
    }

    public static void sLastEventTime(SogouIME ime, boolean labelShown) {
        ime.mSLastEventTime = labelShown;
    }

    public static void sMinQqVersion(SogouIME ime) {
    }

    public static boolean sTextN(SogouIME ime) {
        return ime.mSTextN;
    }

    public static boolean savedUiMode(SogouIME ime) {
        return ime.mSavedUiMode;
    }

    public static boolean sdkVersionCache(SogouIME ime) {
        return ime.mSdkVersionCache;
    }

    public static PopupWindow secondaryPopupWindow(SogouIME ime) {
        return ime.mSecondaryPopupWindow;
    }

    public static void sendResultDelayed(SogouIME ime, String packageName, String content) {
    }

    public static void setAlertDialog(SogouIME ime, AlertDialog alertDialog) {
        ime.mAlertDialog = alertDialog;
    }

    public static void setCandidateActive(SogouIME ime, boolean candidateActive) {
        ime.mCandidateActive = candidateActive;
    }

    public static void setCandidateFocus(SogouIME ime, boolean candidateFocus) {
        ime.mCandidateFocus = candidateFocus;
    }

    public static void setClipboardListening(SogouIME ime, boolean clipboardListening) {
        ime.mClipboardListening = clipboardListening;
    }

    public static void setComposingChanged(SogouIME ime, boolean composingChanged) {
        ime.mComposingChanged = composingChanged;
    }

    public static void setCountPref(SogouIME ime, int countPref) {
        ime.mCountPref = countPref;
    }

    public static void setHandwritingStatus(SogouIME ime, String handwritingStatus) {
        ime.mHandwritingStatus = handwritingStatus;
    }

    public static void setHotDegree(SogouIME ime, String hotDegree) {
        ime.mHotDegree = hotDegree;
    }

    public static void setHotKeyword(SogouIME ime, int hotKeyword) {
        ime.mHotKeyword = hotKeyword;
    }

    public static void setHotKeywordRequested(SogouIME ime, boolean hotKeywordRequested) {
        ime.mHotKeywordRequested = hotKeywordRequested;
    }

    public static void setImeMode(SogouIME ime, int imeMode) {
        ime.mImeMode = imeMode;
    }

    public static void setInputLocked(SogouIME ime, boolean inputLocked) {
        ime.mInputLocked = inputLocked;
    }

    public static void setInputPending(SogouIME ime, boolean inputPending) {
        ime.mInputPending = inputPending;
    }

    public static void setKeepCandidates(SogouIME ime, boolean keepCandidates) {
        ime.mKeepCandidates = keepCandidates;
    }

    public static void setKeyCount(SogouIME ime, int keyCount) {
        ime.mKeyCount = keyCount;
    }

    public static void setKeyInputFlag(SogouIME ime, boolean keyInputFlag) {
        ime.mKeyInputFlag = keyInputFlag;
    }

    public static void setLastTimestamp(SogouIME ime, long lastTimestamp) {
        ime.mLastTimestamp = lastTimestamp;
    }

    public static void setLastUpdate(SogouIME ime, long lastUpdate) {
        ime.mLastUpdate = lastUpdate;
    }

    public static void setLinkUrl(SogouIME ime, String linkUrl) {
        ime.mLinkUrl = linkUrl;
    }

    public static void setOrientation(SogouIME ime, int orientation) {
        ime.mOrientation = orientation;
    }

    public static void setPanelEnabled(SogouIME ime, boolean panelEnabled) {
        ime.mPanelEnabled = panelEnabled;
    }

    public static void setSearchText(SogouIME ime, int searchText) {
        ime.mSearchText = searchText;
    }

    public static void setSelectionPending(SogouIME ime, boolean selectionPending) {
        ime.mSelectionPending = selectionPending;
    }

    public static void setSymbolPanelShown(SogouIME ime, boolean symbolPanelShown) {
        ime.mSymbolPanelShown = symbolPanelShown;
    }

    private com.sohu.inputmethod.ui.EditView mEditView;

    /** The edit panel in the keyboard's place (the function row's edit key). */
    public static void setSymbolsState(SogouIME ime) {
        // the panel sizes itself from the keyboard's height: not before the keyboard is laid out
        if (ime.mRootContainer == null || ime.mKeyboardView == null || ime.mKeyboardView.getHeight() <= 0) {
            return;
        }
        ime.hideExpressionPanel();
        if (ime.mEditView == null) {
            ime.mEditView = new com.sohu.inputmethod.ui.EditView(ime);
            ime.mEditView.setService(ime);
            SkinManager themes = SkinManager.getInstance(ime);
            themes.addObserver(ime.mEditView);
            ime.mEditView.update(themes, null);
        }
        ime.mEditView.setViewHeight(ime.mKeyboardView.getHeight());
        ime.mEditView.setData(ime.mSelecting);
        ime.mRootContainer.setKeyboardView(ime.mEditView);
        ime.mIsEditViewShown = true;
        ime.mGetLastFunctionCode = 3;
    }

    public static void setUserCount(SogouIME ime, String userCount) {
        ime.mUserCount = userCount;
    }

    public static void settingsView(SogouIME ime, boolean settingsView) {
        ime.mTingsView = settingsView;
    }

    /** Commits the picture the maker or a panel sent (its file path) into the field being typed in, as the file's own
     * type; false, with nothing sent, when the field takes no picture of that type or turns it down. */
    public static boolean shareExpression(SogouIME ime, String path, String emojiId, int channel, String url) {
        android.view.inputmethod.InputConnection ic = ime.getCurrentInputConnection();
        EditorInfo info = ime.getCurrentInputEditorInfo();
        if (ic == null || info == null || info.contentMimeTypes == null || path == null || !new java.io.File(path).isFile()) {
            return false;
        }
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, bounds);
        for (String accepted : info.contentMimeTypes) {
            if (bounds.outMimeType != null && android.content.ClipDescription.compareMimeTypes(bounds.outMimeType, accepted)) {
                android.net.Uri uri = unnamed.ShareUriHelper.getShareUri(ime, new android.content.Intent(), new java.io.File(path));
                return ic.commitContent(new android.view.inputmethod.InputContentInfo(uri, new android.content.ClipDescription(emojiId,
                        new String[] {bounds.outMimeType})), android.view.inputmethod.InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null);
            }
        }
        return false;
    }

    public static unnamed.ShortcutView shortcutView(SogouIME ime) {
        return ime.mShortcutView;
    }

    public static void setShortcutView(SogouIME ime, unnamed.ShortcutView view) {
        ime.mShortcutView = view;
    }

    public static void showCandidatePopups(SogouIME ime) {
    }

    public static void showCandidateWindow(SogouIME ime) {
    }

    public static void showCandidatesNow(SogouIME ime) {
    }

    public static void showChoiceDialog(SogouIME ime, int mode) {
        ime.mShowChoiceDialog = mode;
    }

    /** the choice dialog the code holds, shown in the given mode */
    public static void showChoiceDialog(SogouIME ime, Object dialog, int mode) {
        showChoiceDialog(ime, mode);
    }

    /** The keyboard switch panel in the keyboard's place (the function bar's mode key). */
    public static void showCompleteViewIfReady(SogouIME ime) {
        // the panel sizes itself from the keyboard's height: not before the keyboard is laid out
        if (ime.mRootContainer == null || ime.mKeyboardView == null || ime.mKeyboardView.getHeight() <= 0) {
            return;
        }
        ime.hideExpressionPanel();
        if (ime.mSwitchView == null) {
            ime.mSwitchView = new com.sohu.inputmethod.ui.KeyboardSwitchView(ime);
            ime.mSwitchView.setService(ime);
            SkinManager themes = SkinManager.getInstance(ime);
            themes.addObserver(ime.mSwitchView);
            ime.mSwitchView.update(themes, null);
        }
        ime.mSwitchView.setViewHeight(ime.mKeyboardView.getHeight());
        ime.mSwitchView.setData(ime.getInputMode());
        ime.mRootContainer.setKeyboardView(ime.mSwitchView);
        ime.mGetLastFunctionCode = 1;
    }

    public static void showHandwritingHint(SogouIME ime) {
    }

    public static void showPinyinHint(SogouIME ime) {
    }

    public static void showPopup(SogouIME ime, boolean show) {
        ime.mShowPopup = show;
    }

    public static void showSwitchHint(SogouIME ime) {
    }

    public static void showToast(SogouIME ime, String text, int duration) {
        android.widget.Toast.makeText(ime, text, duration).show();
    }

    public static void showToastShort(SogouIME ime, String text) {
        ime.mShowToastShort = text;
        showToast(ime, text, android.widget.Toast.LENGTH_SHORT);
    }

    public static PopupWindow touchableRegion(SogouIME ime) {
        return ime.mTouchableRegion;
    }

    public static void updateBusyState(SogouIME ime) {
    }

    public static void updateCandidateCodes2(SogouIME ime, boolean value) {
        ime.mUpdateCandidateCodes2 = value;
    }

    public static void updateCandidateState(SogouIME ime, boolean state) {
        ime.mUpdateCandidateState = state;
    }

    public static void updateCandidateView(SogouIME ime) {
    }

    public static void updateCandidateVisibility(SogouIME ime) {
    }

    public static void updateExpressionState(SogouIME ime, boolean state) {
        ime.mUpdateExpressionState = state;
    }

    public static void updateLormeTecState(SogouIME ime, boolean state) {
        ime.mUpdateLormeTecState = state;
    }

    public static void updateShiftState(SogouIME ime, boolean state) {
        ime.mUpdateShiftState = state;
    }

    /** Reads the key vibration strength again (the keyboard is leaving the screen). */
    public static void updateVibration(SogouIME ime) {
        ime.mKeyVibration = SettingManager.getInstance(ime.getApplicationContext()).getKeyVibrationStrength();
    }

    public static boolean useCachedCandidateBackground() {
        return false;
    }

    public static boolean weChatEditorVersion(SogouIME ime) {
        return ime.mWeChatEditorVersion;
    }

    public static void wubiBuffer(SogouIME ime) {
    }

    public void appendRequestInfo(StringBuilder builder) {
    }

    public void applyCloudResult(boolean arg0, String arg1) {
    }

    /** -44: the system's night mode changed the saved dark-keyboard setting (message 167); the keyboard follows it. */
    public void applySettingChange(int code, Object arg1, boolean arg2, int arg3, int arg4) {
        if (code == -44) {
            keyboardDarkMode = SettingManager.getInstance(getApplicationContext()).isEnabledFlag();
        }
        handleKeyCode(code, arg1, arg2, arg3, arg4);
    }

    public Bundle buildStatsBundle() {
        return null;
    }

    public boolean canCommitExpressionAsCommand(boolean arg0) {
        return false;
    }

    public boolean canCommitExpressionAsText(boolean arg0) {
        return false;
    }

    public boolean canShowCandidateBar() {
        return false;
    }

    public boolean canShowSuggestions() {
        return false;
    }

    public void cancelCandidateUpdate() {
    }

    public void cancelPendingTips() {
    }

    public void cancelSelection() {
        mSelecting = false;
    }

    public void checkDailyUpdate() {
    }

    public void checkNetworkState() {
    }

    public void clearInput() {
    }

    public void clearLastCandidate() {
    }

    /** Closes the edit panel: the keyboard is back in its place. */
    public void closeFunctionView() {
        cancelSelection();
        mIsEditViewShown = false;
        if (mRootContainer != null && mEditView != null && mRootContainer.getKeyboardView() == mEditView) {
            mRootContainer.setKeyboardView(mKeyboardView);
            mGetLastFunctionCode = -1;
        }
    }

    /** The more-candidates panel goes: the keyboard is back in its place. */
    public void closeMoreCands() {
        if (mRootContainer != null && mMoreCands != null && mRootContainer.getKeyboardView() == mMoreCands) {
            mRootContainer.setKeyboardView(mKeyboardView);
        }
    }

    /** closes the settings entrance's panels; false when none was showing */
    public boolean closeSettingsPanel() {
        if (mSettingsEntrance == null || !mSettingsEntrance.isPopupShowing()) {
            return false;
        }
        mSettingsEntrance.dismissAll();
        return true;
    }

    private com.sohu.inputmethod.ui.SettingsEntranceContainer settingsEntrance() {
        if (mSettingsEntrance == null) {
            mSettingsEntrance = new com.sohu.inputmethod.ui.SettingsEntranceContainer(this);
            mSettingsEntrance.setService(this);
        }
        return mSettingsEntrance;
    }

    /** the view the settings entrance's panels are shown over */
    public View getAnchorView() {
        return mCandidateContainer;
    }

    public void setSettingsDismissed(boolean dismissed) {
        mSettingsDismissed = dismissed;
    }

    /** the entrance's dialog went away without its detail panel: nothing of it stays open */
    public void onSettingsPopupDismissed() {
        closeSettingsPanel();
    }

    public void commitCandidate(int index, int selectedIndex, String keyword) {
    }

    public void commitCorrection() {
    }

    public void commitExpression(String expression) {
    }

    public void commitImagePath(String imagePath) {
    }

    public void commitResult(String text, String keyword, boolean commitEnabled) {
    }

    /** A card's answer goes into the editor (ActionHandler's answer action). */
    public void commitTextToEditor(String answer, boolean replace) {
        commitText(answer);
    }

    public void commitTextWithKeyword(String text, String keyword, boolean forceCommit) {
    }

    /** Drops the handwriting pad, the keyboard back in its place. */
    public void destroyHwKeyboardView() {
        if (mHwKeyboardView != null && mRootContainer != null && mRootContainer.getKeyboardView() == mHwKeyboardView) {
            mRootContainer.setKeyboardView(mKeyboardView);
        }
        mHwKeyboardView = null;
    }

    public void disableQuickCorrect() {
    }

    public void dismissAssociation() {
    }

    public void dismissCandidatePopup() {
    }

    /** Takes the candidates off the bar (a function key was pressed); the letters typed stay. */
    public void dismissCandidates(boolean arg0) {
        if (mComposing.isComposingEmpty()) {
            mCandidates.clear(mStringPool);
            mCandidateOffset = 0;
            showCandidates();
        }
    }

    public void dismissCandidatesSafely() {
    }

    /** The composing window over the bar goes (the function bar is being dragged). */
    public void dismissComposingPopup() {
        if (mComposingWindow != null) {
            mComposingWindow.dismissWindow();
        }
    }

    /** Dismisses the dialogs the keyboard shows over the editor. */
    public void dismissDialogs() {
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
        if (mAlertDialog instanceof android.app.Dialog && ((android.app.Dialog) mAlertDialog).isShowing()) {
            ((android.app.Dialog) mAlertDialog).dismiss();
        }
    }

    public void dismissFloatCandCodeWindow() {
        if (mFloatCodeWindow != null) {
            mFloatCodeWindow.dismiss();
        }
    }

    public void dismissFloatFunctionWindow() {
    }

    public void dismissFloatInputWindow(boolean arg0) {
    }

    public void dismissFloatInputWindowSimple(boolean arg0) {
    }

    public void dismissHWGestureWindow() {
    }

    public void dismissPopupWindows() {
    }

    public void dismissPopups() {
    }

    public void dismissStoragePermissionDialog() {
    }

    public void dismissTips() {
    }

    /** The tools grid's 快速纠错 turned on: kept, and said (its off path keeps and says it in the grid). */
    public void enableQuickCorrect() {
        SettingManager.getInstance(getApplicationContext()).setQuickCorrectOn(true);
        showToastShort(this, getString(R.string.string_0a47, getString(R.string.openplatform_quickcorrect)));
    }

    public void enableQuickShare() {
    }

    public void enableSuperMode() {
    }

    public void endHandwriting() {
    }

    public void enqueueUpload(Object callback) {
    }

    /**
     * The tools grid's floating keyboard turns floating mode over (the grid has shown which way):
     * the bar lays itself out again at the floating width and the keyboard takes the grid's place.
     */
    public void enterFloatMode() {
        unnamed.FloatModePosition position = unnamed.FloatModePosition.getInstance(this);
        position.setEnabled(!position.isEnabled());
        dismissFloatCandCodeWindow();
        // the bar's width, then its row and right-end button within it
        mCandidateContainer.setKeyboardResizeInfo();
        mCandidateContainer.update(null, null);
        resetPlatformView();
        showKeyboardLayout();
    }

    /** the picture expression a candidate's code stands for (DrawableUtils.infoMap), null for none */
    public unnamed.ExpressionInfo findExpressionInfo(CharSequence text) {
        short id = parseExpressionCode(text.toString());
        return id < 0 ? null : unnamed.DrawableUtils.infoMap.get(id);
    }

    /** a picture candidate's image, size pixels square, once the loader has it */
    public Drawable getExpressionDrawable(CharSequence text, int size) {
        Drawable drawable = unnamed.ExpressionImageLoader.getDrawable(text);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }

    /** a picture the app keeps as a file (its path), null when there is none */
    public Drawable loadLocalDrawable(String path) {
        return Drawable.createFromPath(path);
    }

    public void flushComposing() {
    }

    public void flushInputLog(Object arg0) {
    }

    public void flushStatsIfIdle() {
    }

    /** the candidate bar's height */
    public int getAssociationHeight() {
        return mCandidateContainer == null ? 0 : mCandidateContainer.getHeight();
    }

    public View getCandidateBar() {
        return null;
    }

    public Object getCandidateHelper() {
        return null;
    }

    public ArrayList getCandidateList() {
        return mGetCandidateList;
    }

    /** where the candidate bar is on the screen */
    public int[] getCandidateScreenLocation() {
        int[] at = new int[2];
        if (mCandidateContainer != null) {
            mCandidateContainer.getLocationOnScreen(at);
        }
        return at;
    }

    /** the window the keyboard's dialogs sit over */
    public IBinder getCandidateWindowToken() {
        return mRootContainer == null ? null : mRootContainer.getWindowToken();
    }

    public boolean getCloudInputFlag() {
        return false;
    }

    /** the keyboard's width; the screen's before the keyboard is laid out */
    public int getCompositionLength() {
        return mKeyboardView != null && mKeyboardView.getWidth() > 0 ? mKeyboardView.getWidth()
                : getResources().getDisplayMetrics().widthPixels;
    }

    /** the IME type in use (IMEInterface IME_TYPE_*) */
    public int getCurrentIme() {
        return mKeyboardSettings.imeType;
    }

    public int getCurrentImeType() {
        return getCurrentIme();
    }

    /** the package of the app typed in; empty without an editor */
    public String getCurrentInputId() {
        return currentPackageName;
    }

    public int getCurrentInputMethod() {
        return getCurrentIme();
    }

    public int getCurrentPackageName() {
        return getCurrentIme();
    }

    public unnamed.GestureView getGestureView() {
        return null;
    }

    public int getImeInterface() {
        return getCurrentIme();
    }

    public int getImeType() {
        return getCurrentIme();
    }

    /** the app's version name */
    public String getImeVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** the IME mode in use: keyboard type and IME type (IMEInterface.makeIMEMode) */
    public int getInputType() {
        return mKeyboardSettings.keyboardType;
    }

    /** where the input view is on the screen */
    public int[] getInputViewLocation() {
        int[] at = new int[2];
        if (mRootContainer != null) {
            mRootContainer.getLocationOnScreen(at);
        }
        return at;
    }

    public int getKeyCorrectBuffer() {
        return 0;
    }

    /** the IME mode in use (keyboard type and IME type, IMEInterface.makeIMEMode) */
    public int getKeyboardType() {
        return mKeyboardSettings.keyboardType;
    }

    public int getPreferredWidth() {
        return 0;
    }

    private int mRequestSequence;

    /** the number of the next request the network part sends */
    public int getRequestSequence() {
        return ++mRequestSequence;
    }

    public String getSessionCountText() {
        return String.valueOf(mSessionCount);
    }

    public int getSettings() {
        return getCurrentIme();
    }

    /** the height the keyboard takes up from its top to the screen's bottom (popups fit above it); 0 while it isn't shown */
    public int getVisibleFrameTop() {
        if (mRootContainer == null || !mRootContainer.isShown()) {
            return 0;
        }
        return getResources().getDisplayMetrics().heightPixels - getInputViewLocation()[1];
    }

    private com.tencent.mm.sdk.openapi.IWXAPI mWeChatApi;

    /** The WeChat share API the card panel's share popup sends through (created once). */
    public com.tencent.mm.sdk.openapi.IWXAPI getWeChatApi() {
        if (mWeChatApi == null) {
            // the app id the account SDK holds, as the person centre's share uses it
            com.evrovan.passportsdk.entity.UserEntity user = com.evrovan.passportsdk.LoginManagerFactory.userEntity;
            mWeChatApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this,
                    user == null ? null : user.getWeChatMobileAppId(), false);
        }
        return mWeChatApi;
    }

    /** where the keyboard is on the screen */
    public int[] getWindowLocation() {
        int[] at = new int[2];
        if (mKeyboardView != null) {
            mKeyboardView.getLocationOnScreen(at);
        }
        return at;
    }

    /** the editor's input type: ClipboardWatcher keeps nothing copied while a password field is shown */
    public int getXiaomiSchemeHit() {
        EditorInfo info = getCurrentInputEditorInfo();
        return info == null ? 0 : info.inputType;
    }

    public void handleComposingSelection(int arg0) {
    }

    public void handleDelayedUpdate(int arg0, int arg1) {
    }

    /** The floating code box's withdraw button: the last letter typed goes, as with the delete key. */
    public int handleInputEvent() {
        onKey(Keyboard.KEYCODE_DELETE, new int[] {Keyboard.KEYCODE_DELETE}, 0, 0);
        return 1;
    }

    public void handleKey(int code, Object arg1, boolean arg2, int arg3, int arg4) {
    }

    /** -44: the dark keyboard (keyboardDarkMode) was turned on or off: it is kept and the keyboard drawn in its look. */
    public void handleKeyCode(int code, Object arg1, boolean arg2, int arg3, int arg4) {
        if (code == -44) {
            SettingManager.getInstance(getApplicationContext()).setEnabledFlag(keyboardDarkMode, true);
            if (mKeyboardView != null) {
                mKeyboardView.update(null, null);
                mKeyboardView.invalidate();
            }
        }
    }

    /** A touch outside the edit panel ends selecting; the panel then closes. */
    public void handleOutsideTouch() {
        cancelSelection();
    }

    /** the card request (message 123) about this text, its body as UTF-8; its answer is message 126 */
    public void requestCards(String text) {
        UploadRequest request = new UploadRequest();
        request.setProtoBytes(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        mHandler.obtainMessage(123, request).sendToTarget();
    }

    /**
     * A tool of the tools grid. 1008 (灵犀): the card request, message 123, about what the user is writing: its body
     * is the text before the cursor (UTF-8); its answer comes back as message 126 (showFanlingxiPanel).
     */
    public void handlePlatformEvent(int itemId) {
        switch (itemId) {
            case 1008:
                requestCards(getTextBefore(0));
                break;
            // the tools grid's settings tools are the settings entrance's items under the same keys: 1002
            // handwriting, 1003 key sound and vibration, 1004 candidate size (a panel over the keyboard each),
            // 1012 more settings (the settings screen)
            case 1002:
            case 1003:
            case 1004:
            case 1012:
                settingsEntrance().handleItemAction(itemId);
                break;
            default:
                break;
        }
    }

    public void handleSpecialKey(int code, Object arg1, boolean arg2, int arg3, int arg4) {
    }

    /** whether the bar shows candidates (while composing, or the words following a commit) */
    public boolean hasCandidateList() {
        return mCandidates.size() > 0;
    }

    public boolean hasCandidates() {
        return mCandidates.size() > 0;
    }

    /** whether letters are being typed */
    public boolean hasCommittedOrUncommitted() {
        return !mComposing.isComposingEmpty();
    }

    public boolean hasCompText() {
        return !mComposing.isComposingEmpty();
    }

    public boolean hasComposingState() {
        return false;
    }

    public boolean hasLocation() {
        return false;
    }

    public boolean hasSelection() {
        InputConnection ic = getCurrentInputConnection();
        CharSequence selected = ic == null ? null : ic.getSelectedText(0);
        return selected != null && selected.length() > 0;
    }

    public void hideCandidateController(boolean arg0) {
    }

    public void hideCandidates() {
    }

    /** Puts the keyboard back in the place of an expression panel; whether a panel was shown. */
    public boolean hideExpressionPanel() {
        boolean shown = mEmojiPanel != null || mSymbolExpressionPanel != null || mPicturePanel != null
                || mExpressionPanel != null;
        if (mExpressionPanel != null) {
            mExpressionPanel.endDrag();
            mExpressionPanel = null;
        }
        if (mPicturePanel != null) {
            mPicturePanel.recycle();
            mPicturePanel = null;
        }
        if (mEmojiPanel != null) {
            mEmojiPanel.recycle();
            mEmojiPanel = null;
        }
        if (mSymbolExpressionPanel != null) {
            mSymbolExpressionPanel.release();
            mSymbolExpressionPanel = null;
        }
        // the tools grid, the switch and the edit panels are left to their own keys (resetCandidateState), which
        // close them when pressed again
        View inPlace = mRootContainer == null ? mKeyboardView : mRootContainer.getKeyboardView();
        if (inPlace != mKeyboardView && inPlace != mPlatformScroll && inPlace != mSwitchView && inPlace != mEditView) {
            mRootContainer.setKeyboardView(mKeyboardView);
            mIsEditViewShown = false;
            mGetLastFunctionCode = -1;
        }
        if (shown) {
            showCandidates();
        }
        return shown;
    }

    public void hideFanlingxi(boolean arg0) {
    }

    /** The card panel's way back (the bar's 返回): the keyboard is back in its place. */
    public void hideFanlingxiPanel(boolean arg0) {
        if (isFanlingxiShowing()) {
            mRootContainer.setKeyboardView(mKeyboardView);
            mFanlingxiPanel.release();
            mFanlingxiView = null;
            mCandidateContainer.setInputState(false);
        }
    }

    public void hideGestureView() {
    }

    public void hideHintBubble() {
    }

    public void hidePopup() {
    }

    public void hideQiubaiPanel() {
    }

    public void hideShortcutPhraseView() {
    }

    public void hideTooltipAbove() {
    }

    public void initGestureView() {
    }

    public void initServices() {
    }

    public boolean isCandidateControllerActive() {
        return false;
    }

    public boolean isCandidateShowingState() {
        return false;
    }

    public boolean isChatField() {
        return false;
    }

    /** the clipboard history setting */
    public boolean isClipboardListening() {
        return unnamed.ClipboardHistory.isEnabled(this);
    }

    public boolean isCloudConfigRequired() {
        return false;
    }

    public boolean isCloudEnabled() {
        return false;
    }

    public boolean isCorrectionPending() {
        return false;
    }

    /** whether the editor takes an e-mail address */
    public boolean isEmailField() {
        EditorInfo info = getCurrentInputEditorInfo();
        return info != null && (info.inputType & (EditorInfo.TYPE_MASK_CLASS | EditorInfo.TYPE_MASK_VARIATION))
                == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    public boolean isEnglishPredictBlocked() {
        return false;
    }

    /** whether the card panel is in the keyboard's place */
    public boolean isFanlingxiShowing() {
        return mFanlingxiView != null && mRootContainer.getKeyboardView() == mFanlingxiView;
    }

    public boolean isFloatFunctionWindowShowing() {
        return false;
    }

    public boolean isFloatMode() {
        return isFloatWindowAllowed();
    }

    public boolean isFloatWindowAllowed() {
        return unnamed.FloatModePosition.getInstance(this).isEnabled();
    }

    public boolean isHandwritingInputActive() {
        return false;
    }

    /** The handwriting pad is in the keyboard's place. */
    public boolean isHandwritingMode() {
        return mHwKeyboardView != null && mRootContainer != null && mRootContainer.getKeyboardView() == mHwKeyboardView;
    }

    public boolean isInputEnabledFlag() {
        return false;
    }

    public boolean isLocationCacheReady() {
        return false;
    }

    public boolean isLocationCached() {
        return false;
    }

    public boolean isMobilePageShowing(boolean arg0) {
        return false;
    }

    public boolean isNoExtractMode() {
        return false;
    }

    public boolean isOutsideTouchIgnored() {
        return false;
    }

    public boolean isPredictionActive() {
        return false;
    }

    public boolean isRecordLocationEnabled() {
        return false;
    }

    public boolean isSecondaryPanelBlocked() {
        return false;
    }

    public boolean isSecondaryServerMode() {
        return false;
    }

    public boolean isSingleHandMode() {
        return false;
    }

    public boolean isSingleKbMode() {
        return false;
    }

    public boolean isSlideInputBlocked() {
        return false;
    }

    public boolean isSlideInputReady() {
        return false;
    }

    public boolean isSlideKeyboardActive() {
        return false;
    }

    public boolean isSpecialFlag() {
        return false;
    }

    public boolean isSpecialFlagS() {
        return false;
    }

    public boolean isSpecialFlagT() {
        return false;
    }

    public boolean isSpecialFlagU() {
        return false;
    }

    public boolean isSpecialIme() {
        return false;
    }

    public boolean isSpecialInputMode() {
        return false;
    }

    public boolean isStatisticsPending() {
        return false;
    }

    public boolean isTouchLocked() {
        return false;
    }

    public boolean isTranslateEnabled() {
        return false;
    }

    public boolean isTrialModeOne() {
        return false;
    }

    public boolean isTrialModeThree() {
        return false;
    }

    public boolean isTrialModeTwo() {
        return false;
    }

    public boolean isVipPageShowing(boolean arg0) {
        return false;
    }

    public void launchOperationLink() {
    }

    public Object loadDrawable(String iconId) {
        return null;
    }

    public void logDate() {
    }

    public void logKeyEvent(String event) {
    }

    public void logTrace(String message) {
    }

    public void logValues(Object[] values) {
    }

    public void moveFloatWindow(int x, int y) {
    }

    public void onCandidatePicked(int index, CharSequence keyword) {
    }

    public void onCandidateSelected(int arg0) {
    }

    public void onCandidateViewLaidOut() {
    }

    public void onFloatWindowMoved() {
    }

    public void onHandwritingCommit(List<CharSequence> candidates) {
    }

    public void onHandwritingUpdate(List<CharSequence> candidates) {
    }

    public void onInputReset() {
    }

    /** key feedback: sound and vibration, as the settings' switches and strengths say */
    private int mKeyVolume;
    private int mKeyVibration;
    private boolean mRingerSilent;

    /** A key's feedback: the key click at the set volume (not while the ringer is silent), the set vibration. */
    public void onKeyActionFeedback(int code) {
        SettingManager settings = SettingManager.getInstance(getApplicationContext());
        if (settings.isKeySoundOn() && mKeyVolume > 0 && !mRingerSilent) {
            ((android.media.AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(
                    android.media.AudioManager.FX_KEYPRESS_STANDARD, mKeyVolume / 50f);
        }
        if (settings.isKeyVibrationOn() && mKeyVibration > 0) {
            android.os.Vibrator vibrator = (android.os.Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(mKeyVibration);
            }
        }
    }

    public void onKeyHandled(int arg0, String arg1) {
    }

    /**
     * A connection came up: the hot-dictionary upgrade that waited for a mobile connection is
     * scheduled now, and the alive reports not yet sent go out.
     */
    public void onNetworkStateChanged() {
        if (!Environment.isNetworkAvailable(this)) {
            return;
        }
        SettingManager settings = SettingManager.getInstance(getApplicationContext());
        if (com.sohu.inputmethod.settings.AutoUpgradeReceiver.isNextTimeMobilePending() && Environment.isMobileConnected(this)) {
            settings.scheduleMobileUpgrade(System.currentTimeMillis());
        }
        if (settings.isAliveInputReportPending()) {
            sendBroadcast(new Intent(this, com.sohu.inputmethod.settings.AutoUpgradeReceiver.class)
                    .setAction("sogou.upgrade.alive.input"));
        }
        sendAliveAppUpgrade();
    }

    /** After a paste the selection is over. */
    public void onPasteClicked() {
        cancelSelection();
    }

    /** A setting the game menu changed (its 主菜单 turns the game keyboard off): the keyboard and the bar shown follow it. */
    public void onSettingsChanged() {
        isBusy = unnamed.GameListHolder.isGame(this, currentPackageName);
        showGameKeyboard();
        showCandidates();
    }

    /** the settings screen: the settings entrance's 更多设置 (its only caller, with -1) */
    public void onSettingsClick(int arg0) {
        startActivity(new Intent(this, SogouIMESettings.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void onSettingsItemClick() {
    }

    public void onTextCommitted(int arg0, String arg1) {
    }

    public void onTrimCache() {
    }

    public void onUninstallSpDisabled() {
    }

    public void onUninstallSpEnabled() {
    }

    /** A link the keyboard shows (hot words, cards) opens in the mini browser. */
    public void openUrlInBrowser(String url, Object arg1) {
        unnamed.MiniBrowserLauncher.openInMiniBrowser(this, url);
    }

    public void openUrlInBrowser(String url, String sourcePackage) {
        unnamed.MiniBrowserLauncher.openInMiniBrowser(this, url);
    }

    /** A link in a panel opens in the page browser. */
    public void openUrlInPage(String url, boolean arg1, boolean arg2) {
        unnamed.ExploreSwitchHelper.openExploreUrl(this, url);
    }

    /** A tool leaves for its screen: the grid closes and the keyboard hides. */
    public void prepareForTransfer() {
        resetPlatformView();
        requestHideSelf(0);
    }

    public void recordCommitKey(char arg0, String input) {
    }

    public void recordCommitKey(int arg0, String input) {
    }

    public void recordFunction(String function) {
    }

    /** Writes an event and its values to the debug log. */
    public void logEvent(unnamed.LogEvent event, Object[] values) {
        if (debugMode) {
            android.util.Log.d("SogouIME", event + " " + java.util.Arrays.toString(values));
        }
    }

    public void recordLocation(String location, String timestamp) {
    }

    public void refreshCandidateIndex() {
    }

    public void refreshCandidatePopup() {
    }

    public void refreshCandidateView() {
        showCandidates();
    }

    public void refreshCandidateView(boolean arg0) {
    }

    public void refreshCandidates() {
    }

    public void refreshCandidatesState() {
    }

    public void refreshClipboardPopup() {
    }

    public void refreshCloudCandidate() {
    }

    public void refreshCloudFlags() {
    }

    public void refreshEmojiData() {
    }

    public void refreshGestureView() {
    }

    public void refreshHandwritingData() {
    }

    public void refreshHintLanguage() {
    }

    public void refreshNoExtractKeyboard() {
    }

    public void refreshPlatformView() {
    }

    public void refreshSuperMode() {
    }

    public void refreshSymbolData() {
    }

    public void refreshVoiceView() {
    }

    /** the system broadcasts the running keyboard follows; unregistered in onDestroy */
    private final List<android.content.BroadcastReceiver> mSystemReceivers = new ArrayList<>();

    /** the system's night-mode change, with its extra_is_night_mode flag (NightModeReceiver) */
    public static final String ACTION_NIGHT_MODE = "android.intent.action.NIGHT_MODE_CHANGED";

    public void registerReceivers() {
        registerSystemReceiver(new unnamed.NetworkStateReceiver(this), android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        registerSystemReceiver(new unnamed.WifiStateReceiver(this), android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerSystemReceiver(new unnamed.RingerModeReceiver(this), android.media.AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerSystemReceiver(new unnamed.CloseSystemDialogsReceiver(this), Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerSystemReceiver(new unnamed.ScreenOffReceiver(this), Intent.ACTION_SCREEN_OFF);
        registerSystemReceiver(new unnamed.ShutdownReceiver(this), Intent.ACTION_SHUTDOWN);
        registerSystemReceiver(new unnamed.NightModeReceiver(this), ACTION_NIGHT_MODE);
        android.content.IntentFilter packages = new android.content.IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addDataScheme("package");
        android.content.BroadcastReceiver packageReceiver = new unnamed.PackageChangeReceiver(this);
        registerReceiver(packageReceiver, packages);
        mSystemReceivers.add(packageReceiver);
    }

    private void registerSystemReceiver(android.content.BroadcastReceiver receiver, String action) {
        registerReceiver(receiver, new android.content.IntentFilter(action));
        mSystemReceivers.add(receiver);
    }

    public boolean releaseExpressionViews(boolean arg0) {
        return false;
    }

    public void releaseSlideDetector() {
    }

    public void releaseViews() {
    }

    public void reloadKeyboard(boolean arg0) {
    }

    public void removeHandwritingView() {
        destroyHwKeyboardView();
    }

    public void replaceAllText(String text) {
    }

    /** A suggestion takes the place of the letters typed. */
    public void replaceTextWithEdit(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(text, 1);
        }
        clearComposingState();
    }

    public void replaceTextWithEdit(String text) {
    }

    public void requestPermissions() {
    }

    public void requestRedrawCandidates() {
    }

    public void requestReset() {
    }

    public void requestStatsRefresh() {
    }

    public void resetCandidateCodes() {
    }

    public void resetCandidates(boolean arg0) {
    }

    public void resetKeyTiming() {
    }

    /** The tools grid gives the keyboard its place back. */
    public void resetPlatformView() {
        if (mRootContainer != null && mPlatformScroll != null && mRootContainer.getKeyboardView() == mPlatformScroll) {
            mRootContainer.setKeyboardView(mKeyboardView);
            mGetLastFunctionCode = -1;
        }
    }

    public void resetVoiceState() {
    }

    public void saveLatencyTrace(boolean arg0) {
    }

    public void saveState() {
    }

    /**
     * Wi-Fi came up: the hot-dictionary upgrade that waited for Wi-Fi is scheduled now, and the
     * handler asks for the network switches (41), syncs the dictionary (79) and imports the
     * contacts (155).
     */
    public void scheduleBackgroundTasks(Context context) {
        if (com.sohu.inputmethod.settings.AutoUpgradeReceiver.isNextTimeWifiPending()) {
            SettingManager.getInstance(context.getApplicationContext()).scheduleWifiUpgrade(System.currentTimeMillis());
        }
        mHandler.sendEmptyMessage(41);
        mHandler.sendEmptyMessage(79);
        mHandler.sendEmptyMessage(155);
    }

    /** The cloud answered the engine's request for the letters still typed: message 27 shows its word. */
    public void scheduleSessionEnd() {
        mHandler.sendEmptyMessage(27);
    }

    public void selectCandidate(int index) {
    }

    /** The app's alive report, once until it has been sent (AutoUpgradeReceiver clears the flag). */
    public void sendAliveAppUpgrade() {
        if (SettingManager.getInstance(getApplicationContext()).isAliveAppReportPending()) {
            sendBroadcast(new Intent(this, com.sohu.inputmethod.settings.AutoUpgradeReceiver.class)
                    .setAction("sogou.upgrade.alive.app"));
        }
    }

    public void sendKeyCode(int code, Object arg1, boolean arg2, int arg3, int arg4) {
        sendKeyEvent(code, arg1, arg2, arg3, arg4);
    }

    /**
     * The edit panel's and the bar's keys on the editor: 61808 to 61811 move the cursor left,
     * right, up, down (the selection's end while selecting), -37 turns selecting on or off, -43
     * selects all, -32 copies, -30 cuts, -31 pastes, -5 deletes, -45 closes the words following a
     * commit; other codes go to the editor as characters.
     */
    public void sendKeyEvent(int code, Object arg1, boolean arg2, int arg3, int arg4) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        switch (code) {
            case 61808: case 61809: case 61810: case 61811:
                moveCursor(ic, code);
                break;
            case -37:
                if (mSelecting) {
                    cancelSelection();
                } else {
                    startSelection();
                }
                break;
            case -43: {
                ExtractedText text = extractedText();
                mSelecting = true;
                mSelectionAnchor = 0;
                ic.setSelection(0, text == null || text.text == null ? 0 : text.text.length());
                break;
            }
            case -32: case -30: {
                CharSequence selected = ic.getSelectedText(0);
                if (selected != null && selected.length() > 0) {
                    clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, selected));
                    if (code == -30) {
                        ic.commitText("", 1);
                        cancelSelection();
                    }
                }
                break;
            }
            case -31: {
                android.content.ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    commitText(clip.getItemAt(0).coerceToText(this));
                }
                break;
            }
            case Keyboard.KEYCODE_DELETE:
                deleteBeforeCursor();
                break;
            case -45:
                mCandidates.clear(mStringPool);
                mCandidateOffset = 0;
                showCandidates();
                break;
            default:
                if (code > 0) {
                    sendKeyChar((char) code);
                }
                break;
        }
    }

    private ExtractedText extractedText() {
        InputConnection ic = getCurrentInputConnection();
        return ic == null ? null : ic.getExtractedText(new android.view.inputmethod.ExtractedTextRequest(), 0);
    }

    /** Left and right by a character, up and down by a line at the same column. */
    private void moveCursor(InputConnection ic, int code) {
        ExtractedText extracted = extractedText();
        if (extracted == null || extracted.text == null) {
            return;
        }
        String text = extracted.text.toString();
        int end = mSelecting ? extracted.selectionEnd : extracted.selectionStart;
        int at = end;
        if (code == 61808) {
            at = Math.max(0, end - 1);
        } else if (code == 61809) {
            at = Math.min(text.length(), end + 1);
        } else {
            int lineStart = text.lastIndexOf('\n', end - 1) + 1;
            int column = end - lineStart;
            if (code == 61810 && lineStart > 0) {
                int previousStart = text.lastIndexOf('\n', lineStart - 2) + 1;
                at = Math.min(previousStart + column, lineStart - 1);
            } else if (code == 61811) {
                int nextStart = text.indexOf('\n', end) + 1;
                if (nextStart > 0) {
                    int nextEnd = text.indexOf('\n', nextStart);
                    at = Math.min(nextStart + column, nextEnd < 0 ? text.length() : nextEnd);
                }
            }
        }
        if (mSelecting) {
            ic.setSelection(mSelectionAnchor, at);
        } else {
            ic.setSelection(at, at);
        }
    }

    public void sendPendingText(String text) {
    }

    public void sendPingback(int type, int arg1, Object[] values) {
    }

    public void sendResultDelayed(String packageName, String content) {
    }

    public void sendStatisticsOp(int arg0) {
    }

    /** A Tab to the editor (the edit key with text selected and no edit panel). */
    public void sendTabKeyEvent() {
        sendDownUpKeyEvents(android.view.KeyEvent.KEYCODE_TAB);
    }

    public void setAssociationEnabled(boolean enabled) {
    }

    /** The key vibration strength (0 to 50) the settings set; a key vibrates this many ms. */
    public void setKeyVibrationStrength(int keyVibration) {
        mKeyVibration = keyVibration;
    }

    /** The key sound volume (0 to 50) the settings set. */
    public void setKeyVolume(int keyVolume) {
        mKeyVolume = keyVolume;
    }

    public void setCandidateViewListener2(int arg0) {
    }

    public void setCandidatesShown(boolean shown) {
    }

    public void setCharBuffer(boolean arg0) {
    }

    public void setCharBufferEnabled(boolean enabled) {
    }

    public void setClipboardListening(boolean listening) {
    }

    public void setCommitPending(boolean pending) {
    }

    public void setHwStrokeColor(int color) {
    }

    public void setHwStrokeWidth(int width) {
    }

    public void setFocusOnCloud(boolean focus) {
    }

    public void setKeepCandidates(boolean keep) {
    }

    /** The chooser's Chinese IME type (IMEInterface IME_TYPE_*): the one the keyboard switches to next. */
    public void setKeyboardStyle(int imeType) {
        mKeyboardSettings.currentImeType = imeType;
    }

    public void setLargeKeys(boolean enabled) {
    }

    public void setModeSwitching(boolean switching) {
    }

    public void setMoreCandsState(int state) {
    }

    public void setPanelMode(int arg0, int arg1) {
    }

    public void setPending(int arg0) {
    }

    public void setQuickShareState(boolean enabled) {
    }

    public void setSlideInputEnabled(boolean enabled) {
    }

    public void setHwMarkPinyinEnabled(boolean enabled) {
    }

    public void showCandidateText(String text) {
    }

    private MoreCandsContainer mMoreCands;

    /**
     * The bar's "more" button while composing: all the engine's candidates in a grid, in the
     * keyboard's place. The engine goes back to its first page, where the grid reads on from.
     */
    public void showCandidateWindow() {
        if (mRootContainer == null || mKeyboardView == null || mKeyboardView.getHeight() <= 0
                || mComposing.isComposingEmpty()) {
            return;
        }
        while ((mEngine.handleInput(-223, 0, 0) & IMEInterface.IME_CANDIDATE_PAGE) != 0) {
        }
        mCandidateOffset = 0;
        if (mMoreCands == null) {
            mMoreCands = new MoreCandsContainer(this);
            mMoreCands.setService(this);
            mMoreCands.superInvalidate();
            SkinManager themes = SkinManager.getInstance(this);
            themes.addObserver(mMoreCands);
            themes.addObserver(mMoreCands.getCandidateList());
            mMoreCands.update(themes, null);
            mMoreCands.getCandidateList().update(themes, null);
            mMoreCands.getCandidateList().setCandidateListener(mCandidateFilter);
        }
        mCandidates.source = mEngine.mWordSource;
        mRootContainer.setKeyboardView(mMoreCands);
        mMoreCands.getLayoutParams().width = mKeyboardView.getWidth();
        mMoreCands.getLayoutParams().height = mKeyboardView.getHeight();
        mMoreCands.layoutCandidates(mKeyboardView.getWidth(), mKeyboardView.getHeight(), false);
        mMoreCands.getCandidateList().setCandidates(mCandidates, false);
    }

    /** The engine's cloud word for the letters typed shows over the bar; a tap commits it. */
    public void showCloudCandidate() {
        if (mCandidateContainer == null || mComposing.isComposingEmpty() || !mEngine.getCloudResult()) {
            return;
        }
        if (mCloudPopup == null) {
            mCloudPopup = new unnamed.CandidateCloudPopup(this, mCandidateContainer);
            mCloudPopup.getCloudView().setOnClickListener(v -> {
                commitText(mCloudPopup.getCloudView().getText());
                clearComposingState();
            });
        }
        mCloudPopup.showText(mEngine.getCloudWord().get(0));
    }

    private unnamed.EmojiPanel mEmojiPanel;
    private unnamed.SymbolExpressionPanel mSymbolExpressionPanel;
    private unnamed.XiaomiExpressionView mPicturePanel;
    private unnamed.ExpressionPanel mExpressionPanel;

    /**
     * Shows the pictures (type 0), emoji (type 1), symbol (type 2) or picture-expression (type 3)
     * panel in the keyboard's place; other types have no panel here.
     */
    public boolean showExpressionPanel(boolean arg0, int type) {
        if (mRootContainer == null || mKeyboardView == null || type < 0 || type > 3) {
            return false;
        }
        hideExpressionPanel();
        unnamed.ExpressionHost host = new unnamed.ExpressionHost(this, this,
                getResources().getDisplayMetrics().widthPixels, mKeyboardView.getHeight());
        View panel;
        if (type == 0) {
            mPicturePanel = new unnamed.XiaomiExpressionView(host);
            panel = mPicturePanel.createView(true);
        } else if (type == 1) {
            mEmojiPanel = new unnamed.EmojiPanel(host);
            panel = mEmojiPanel.getKeyboardView(true);
        } else if (type == 2) {
            mSymbolExpressionPanel = new unnamed.SymbolExpressionPanel(host);
            panel = mSymbolExpressionPanel.createView(true);
        } else {
            mExpressionPanel = new unnamed.ExpressionPanel(this, this);
            panel = mExpressionPanel.view;
        }
        if (isBusy && mGameMenu != null) {
            // in a game the keyboard floats in the game popup: the panel takes its place there, under the game
            // toolbar, whose next tap gives the keyboard back
            mGameMenu.setMenuView(panel);
            return true;
        }
        mRootContainer.setKeyboardView(panel);
        // as high as the keyboard it stands in for (the host's height)
        panel.getLayoutParams().height = host.height;
        mGetLastFunctionCode = 2;
        // the bar shows the panel's tabs
        mCandidateContainer.showNumberLayout();
        return true;
    }

    /** The game toolbar's 主界面: the app's home screen. */
    public void showGameBlankFromSettings() {
        startActivity(new Intent(this, SogouIMEHomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void showHandwritingHint() {
    }

    private com.sohu.inputmethod.keyboardhandwrite.KeyboardHWEventLayout mHwKeyboardView;

    /** The handwriting pad in the keyboard's place. */
    public void showHandwritingView() {
        if (mRootContainer == null || mKeyboardView == null) {
            return;
        }
        finishComposing();
        hideExpressionPanel();
        if (mHwKeyboardView == null) {
            mHwKeyboardView = new com.sohu.inputmethod.keyboardhandwrite.KeyboardHWEventLayout(this,
                    getResources().getDisplayMetrics().widthPixels, mKeyboardView.getHeight());
            mHwKeyboardView.setGestureActionListener(new unnamed.HandwriteGestureListener(this));
        }
        mRootContainer.setKeyboardView(mHwKeyboardView);
    }

    public void showHintBubble(String packageName) {
    }

    public void showInputPanel() {
    }

    private com.sohu.inputmethod.platform.PlatformScrollView mPlatformScroll;

    /** The tools grid (PlatformView in its scroller) in the keyboard's place: the function bar's platform key. */
    public void showMultimediaView() {
        if (mRootContainer == null || mKeyboardView == null) {
            return;
        }
        if (mPlatformScroll == null) {
            mPlatformScroll = new com.sohu.inputmethod.platform.PlatformScrollView(this);
            com.sohu.inputmethod.platform.PlatformView grid = new com.sohu.inputmethod.platform.PlatformView(this);
            grid.setService(this);
            mPlatformScroll.addView(grid);
        }
        int height = mKeyboardView.getHeight();
        mRootContainer.setKeyboardView(mPlatformScroll);
        // as high as the keyboard it stands in for; the grid scrolls within it
        if (height > 0) {
            mPlatformScroll.getLayoutParams().height = height;
        }
        mGetLastFunctionCode = 0;
    }

    public void showPermissionDialog() {
    }

    public void showPinyinHint() {
    }

    public void showPopup(boolean arg0) {
    }

    public void showQiubaiPanel() {
    }

    public void showSecondaryPanel() {
    }

    public void showSettingsDialog() {
        settingsEntrance().showDialog();
    }

    /** the settings entrance panel over the keyboard */
    public void showSettingsEntrance() {
        mSettingsDismissed = false;
        settingsEntrance().show(0, mRootContainer.getWidth(), mRootContainer.getHeight());
    }

    /** The game's phrases in the game menu's keyboard slot (the menu's 短语 item). */
    public void showShortcutPhraseView() {
        String phraseId = unnamed.GameListHolder.currentList == null ? null
                : unnamed.GameListHolder.currentList.getPhraseId(getCurrentInputEditorInfo().packageName);
        if (mGameMenu != null && !android.text.TextUtils.isEmpty(phraseId)) {
            mGameMenu.setMenuView(new unnamed.ShortcutPhraseView(this, phraseId));
        }
    }

    public void showStorageDialog() {
    }

    public void showSwitchHint() {
    }

    public void startBackgroundTaskThree() {
    }

    /** the edit panel's selection: the cursor keys move the selection's end while it is on */
    private boolean mSelecting;
    private int mSelectionAnchor;

    /** Selecting on: the selection grows from where the cursor is. */
    public void startSelection() {
        ExtractedText text = extractedText();
        mSelecting = true;
        mSelectionAnchor = text == null ? 0 : text.selectionStart;
    }

    /** The chooser's keyboard: the IME type and the keyboard type (1 9-key, 2 QWERTY), as the switch panel's keys. */
    public void switchKeyboardLayout(int imeType, int keyboardType) {
        onKeyPosted(imeType, keyboardType);
    }

    public boolean toggleLockState() {
        return false;
    }

    public void updateCandidateLayout() {
    }

    public void updateCandidateView() {
    }

    public void updateComposingPanel() {
    }

    public void updateExpressionAnchor() {
    }

    public void updateHandwritingTrail() {
    }

    public void updateLanguageFlag(boolean arg0) {
    }

    /** Opens the expression maker over the field being typed in; a picture sent comes back through shareExpression. */
    public void updateLormeTecState(boolean hasImage) {
        EditorInfo info = getCurrentInputEditorInfo();
        boolean takesPictures = false;
        if (info != null && info.contentMimeTypes != null) {
            for (String type : info.contentMimeTypes) {
                takesPictures |= type.startsWith("image/");
            }
        }
        com.lormetec.util.LormeTecService.openADT(this, info == null ? getPackageName() : info.packageName, hasImage,
                new unnamed.ImeShareCallback(this), new unnamed.ImeSearchCallback(this), takesPictures,
                new unnamed.ImeEmojiDrawableProvider(this), unnamed.ShareHelper.getCallback(this), false);
    }

    public void updateSlideInput(boolean enabled) {
    }

    public void updateWebServer(String arg0) {
    }

    // cleared by SettingManager when its reset / resource counters restart
    public static boolean resetCounterActive = false;
    public static boolean resourceCounterActive = false;

    // expression panels (emoji, symbol): their state kept across panel rebuilds
    public java.util.ArrayList<unnamed.SymbolTab> expressionItemList = new java.util.ArrayList<unnamed.SymbolTab>();
    public String symbolExpressionTab;
    public int scrollX;
    public int scrollY;
    public boolean hasCommittedWord;
    public String lastExpressionCategory;
    public int mBaseExpressionScrollX;
    public int mBaseExpressionScrollY;
    public boolean mEmojiCommitted;
    public java.util.ArrayList<Object> candidateItems;

    /**
     * Commits an emoji of the emoji panel: its code points, written in hex and joined by '-' in
     * the entry's path (e.g. "1F604", "0023-20E3"); an entry whose path is no code is
     * committed as it stands.
     */
    public void commitCandidate(unnamed.DictFile entry) {
        if (entry == null || entry.path == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        try {
            for (String code : entry.path.split("-")) {
                text.appendCodePoint(Integer.parseInt(code.trim(), 16));
            }
        } catch (IllegalArgumentException e) {
            text.setLength(0);
            text.append(entry.path);
        }
        commitSymbol(text.toString());
    }

    /** Commits a symbol or emoji chosen on an expression panel to the editor. */

    // typing: members the typing flow fills in (kept plain until its classes compile)

    /** A finished white-list download (request 124): its version becomes the one the next check sends. */
    public void onResult(int type, android.os.Bundle data) {
        if (type == 124 && data != null) {
            android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt(getString(R.string.int_option_f), data.getInt("version")).apply();
        }
    }

    /** Voice text so far: composing text while recognition runs, committed when final. */
    public void updateVoiceText(String text, boolean isFinal) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            if (isFinal) {
                ic.commitText(text, 1);
            } else {
                ic.setComposingText(text, 1);
            }
        }
    }

    /** A finished recognition: its first word is committed. */
    public void showResult(unnamed.RecognitionResult result) {
        if (result != null && result.words != null && !result.words.isEmpty()) {
            updateVoiceText(result.words.get(0), true);
        }
    }

    public void stopVoiceRecognition() {
        resetVoiceState();
    }

    public static void setCandidateScroller(SogouIME ime, PopupWindow window) {
        ime.mCandidateScroller = window;
    }
}
