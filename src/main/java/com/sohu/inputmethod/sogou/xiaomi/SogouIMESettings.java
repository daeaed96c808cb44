/*
 * Runs the input method's settings screen: it loads the preference tree from XML, binds fields to
 * its items, hangs listener objects built with this activity on them, and keeps checkboxes, radio
 * groups and summaries in step with stored preferences and SettingManager. onCreate builds the
 * tree through initPreferenceView and runs the first-launch keymap save. onResume replays any
 * action code left in mActionDialog and refreshes summaries, and onDestroy detaches listeners from
 * singletons and releases dialogs and preferences. The public static accessors let the separate
 * listener and dialog classes read and change this activity's private state. resetToDefaults
 * writes default values through the views, a SharedPreferences editor and SettingManager, and the
 * permission methods chain contacts, phone and storage requests through request codes 4000 to
 * 4002.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.widget.Toast;

import com.sohu.inputmethod.dict.LBSDictProActivity;
import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.internet.NetWorkSettingInfoManager;
import com.sohu.inputmethod.settings.GestureColorPreference;
import com.sohu.inputmethod.account.PlatformEntranceLoginActivity;
import com.sohu.inputmethod.settings.LoginActivity;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.SogouPreferenceActivity;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.settings.ui.GestureReleasePreference;
import com.sohu.inputmethod.settings.ui.ImagePreference;
import com.sohu.inputmethod.settings.ui.RadioGroupPreference;
import com.sohu.inputmethod.settings.ui.UrlPreference;
import com.sohu.inputmethod.settings.ui.VolumeBarPreference;
import com.sohu.inputmethod.sogou.home.MyDictActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.NetSettingsListener;
import unnamed.CandidateState;
import unnamed.ContactIndexer;
import unnamed.ContactImportDialog;
import unnamed.SyncPreferenceController;
import unnamed.RequestDialogController;
import unnamed.AppUpdateCheckTask;
import unnamed.DictManager;
import unnamed.DictBackupTask;
import unnamed.PcDictUploadTask;
import unnamed.MiStatSwitch;
import unnamed.ToggleSettingDialog;
import unnamed.CandidateViewPromptDialog;
import unnamed.CandidateModePromptDialog;
import unnamed.PermissionRequest;
import unnamed.ActionCallback;
import unnamed.ThemeLayoutManager;
import unnamed.SettingsListChangeListener;
import unnamed.HwPortRecognizeModeChangeListener;
import unnamed.HwLandRecognizeModeChangeListener;
import unnamed.AccountListClickListener;
import unnamed.StatisticsToggleListener;
import unnamed.DictAutoSyncClickListener;
import unnamed.CnPredictionClickListener;
import unnamed.QwertyCorrectClickListener;
import unnamed.PhoneCorrectClickListener;
import unnamed.ResetSummaryClickListener;
import unnamed.DoubleInputSogouClickListener;
import unnamed.EntryPairSummaryChangeListener;
import unnamed.DoubleInputAbcClickListener;
import unnamed.DoubleInputMicrosoftClickListener;
import unnamed.DoubleInputNaturalCodeClickListener;
import unnamed.DoubleInputPinyinClickListener;
import unnamed.DoubleInputPurpleClickListener;
import unnamed.DoubleInputXiaoheClickListener;
import unnamed.UploadDirSyncClickListener;
import unnamed.SlideInputClickListener;
import unnamed.PhoneApostropheClickListener;
import unnamed.ListSummaryChangeListener;
import unnamed.OfflineSpeechChangeListener;
import unnamed.FanlingxiPassiveModeChangeListener;
import unnamed.QuickCorrectModeChangeListener;
import unnamed.ParameterChangeListener;
import unnamed.PermissionCallback;
import unnamed.VoiceNetworkNoticeCallback;
import unnamed.DictListCallback;
import unnamed.QuickCorrectModeResetCallback;
import unnamed.FanlingxiPassiveModeResetCallback;
import unnamed.SendMessagePrefListener;
import unnamed.DisableCleanupPrefListener;
import unnamed.EnableFeaturePrefListener;
import unnamed.GestureColorPrefListener;
import unnamed.ListPrefChangeListener;
import unnamed.IntPrefChangeListener;
import unnamed.SettingsMessageHandler;
import unnamed.SymbolStore;
import unnamed.ThemeResourceHelper;
import unnamed.ThemeManager;
import unnamed.FloatModePosition;
import unnamed.SkinManager;
import unnamed.ErrorDialog;
import unnamed.AppInfo;
import unnamed.CenterFormatter;

/**
 * Most fields below are filled once by initPreferenceView or onCreate and set back to null in
 * onDestroy, so any helper that calls back through the static accessors after destruction gets
 * null.
 */
public class SogouIMESettings extends SogouPreferenceActivity {

    /**
     * Last PreferenceScreen the user tapped, recorded in onPreferenceTreeClick just before
     * handleClick runs.
     */
    private Preference mPref;
    private PreferenceScreen mMultimediaInputScreen;
    private PreferenceScreen mDictUploadScreen;
    private PreferenceScreen mDictDownloadScreen;
    /**
     * Built in code by addKeymapPreference, not found in the XML, and left null on devices whose
     * configuration reports no hardware keys.
     */
    private ListPreference mKeymapPref;
    private PreferenceScreen mRegisterScreen;
    private PreferenceScreen mLogoutScreen;
    private PreferenceScreen mKeyboardScreen;
    /**
     * Detached from the dictionary screen by removeUnusedPreferences but still enabled and
     * disabled by refreshSummaries and resetToDefaults.
     */
    private ImagePreference mAccountPref;
    private VolumeBarPreference mVolumeBarPref;
    private ListPreference mPopupPreviewPref;
    private ListPreference mSpeechAreaPref;
    private ListPreference mOfflineSpeechPref;
    private CheckBoxPreference mFestivityAllowPref;

    private PreferenceScreen mContactsScreen;
    private PreferenceScreen mContactsClearScreen;

    private PreferenceScreen mDictClearScreen;

    private PreferenceScreen mDictProScreen;
    private PreferenceScreen mDictScreen;
    private PreferenceScreen mPcMergeScreen;
    private Preference mGestureListPref;
    private ListPreference mHwPortRecognizeModePref;
    private ListPreference mHwLandRecognizeModePref;

    private PreferenceScreen mSettingsResetScreen;
    private PreferenceScreen mMyDictScreen;
    private CheckBoxPreference mWordPredictPref;
    private CheckBoxPreference mKeyVibratePref;


    private ListPreference mHwStrokeEffectPref;
    private VolumeBarPreference mHwStrokeWidthPref;
    private GestureReleasePreference mGestureReleasePref;
    private GestureColorPreference mGestureColorPref;

    private PreferenceScreen mCloudInputStateScreen;
    private PreferenceScreen mUsageScreen;
    private PreferenceScreen mFuzzySettingsScreen;

    private CheckBoxPreference mCnPredictionPref;
    private CheckBoxPreference mCnPredictionSubPref;


    private CheckBoxPreference mQwertyCorrectPref;
    private CheckBoxPreference mQwertyCorrectMarkerPref;
    private CheckBoxPreference mPhoneCorrectPref;
    private CheckBoxPreference mPhoneCorrectMarkerPref;

    private PreferenceScreen mInputModeScreen;
    private CheckBoxPreference mPinyinAutosuggestPref;
    private CheckBoxPreference mSlideInputPref;
    private CheckBoxPreference mEnQwertyDigitModePref;
    private CheckBoxPreference mMinorLabelShowPref;
    private CheckBoxPreference mPhoneApostrophePref;
    private CheckBoxPreference mCloudSyncPref;
    private RadioGroupPreference mDefaultRadioPref;
    private RadioGroupPreference mDoubleInputSogouPref;
    private RadioGroupPreference mDoubleInputAbcPref;
    private RadioGroupPreference mDoubleInputMicrosoftPref;
    private RadioGroupPreference mDoubleInputPinyinPref;
    private RadioGroupPreference mDoubleInputXiaohePref;
    private RadioGroupPreference mDoubleInputPurplePref;
    private RadioGroupPreference mDoubleInputNaturalCodePref;
    private CheckBoxPreference mDictAutoSyncPref;
    private CheckBoxPreference mContactsAutoSyncPref;
    /**
     * Created only when SettingManager reports a positive usage data option, so it may be null.
     */
    private CheckBoxPreference mFanlingxiPassiveModePref;
    /**
     * Created only when SettingManager reports crash-report availability, so it may be null.
     */
    private CheckBoxPreference mQuickCorrectModePref;
    /**
     * Created only when key tone is enabled; its checked state is the inverse of the engine's
     * shut-down flag.
     */
    private CheckBoxPreference mShutdownDataPref;
    private DictManager mDictManager;
    /**
     * SettingManager singleton fetched in onCreate; most settings writes in this class go through
     * it or through SettingManager.getInstance.
     */
    private SettingManager mState;
    /**
     * Pending action code. handleClick sets 4, 5 or 6 before launching LoginActivity and 8, 9 or
     * 10 alongside a handler message; onResume maps the code to work and then resets it to 0, and
     * onActivityResult resets it when the result is not RESULT_OK.
     */
    private int mActionDialog;
    /**
     * Created by mState.createAlertDialog in onCreate; dismissed when the user leaves through
     * onUserLeaveHint and dismissed and dropped in onDestroy.
     */
    private AlertDialog actionDialog;
    /**
     * Set to true once initPreferenceView has returned in onCreate.
     */
    private boolean initialized;

    /**
     * Singleton started by the contacts screen and the contacts permission paths; onDestroy stops
     * it and then releases it.
     */
    private ContactIndexer mContactUploader;
    /**
     * The activity itself, while mAppContext is the application context used for the default
     * SharedPreferences in onPause, refreshSummaries and the add-preference methods.
     */
    private Context mContext;
    private Context mAppContext;

    /**
     * Filled by helper classes through setQuickCorrectPromptListener and removed from
     * CandidateViewPromptDialog in onDestroy.
     */
    private ActionCallback mQuickCorrectPromptListener;
    /**
     * Filled by helper classes through setPassiveModePromptListener and removed from
     * CandidateModePromptDialog in onDestroy.
     */
    private ActionCallback mPassiveModePromptListener;
    /**
     * Set by helpers through setErrorDialog; onPause calls its pause method when it is not null.
     */
    private ErrorDialog mErrorDialog;

    /**
     * Receives codes 0, 2, 3, 4 and 6 from this class, plus 5 delayed by 2000 ms after contact
     * indexing starts; onDestroy removes anything still queued.
     */
    private SettingsMessageHandler mMessagHandler = null;//消息处理。
    /**
     * The three hints below are created in onRequestPermissionsResult after a denial, and all four
     * are dismissed and dropped in onDestroy.
     */
    private PermissionRequest mContactsHint = null;
    private PermissionRequest mPhoneHint = null;
    private PermissionRequest mStorageHint = null;
    /**
     * Shown by requestPermissionIfNeeded when the platform says a rationale should be displayed;
     * unlike the three above it carries the request code.
     */
    private PermissionRequest mPermissionHint = null;
    /**
     * The three controllers and the update task are created lazily on first use and reused
     * afterwards; onDestroy releases or interrupts each one that exists.
     */
    private RequestDialogController mWaitDialog = null;
    private SyncPreferenceController mProgressDialog = null;
    private ContactImportDialog mUploadDialog = null;
    private AppUpdateCheckTask mPreHase = null;

    /**
     * Incremented each time the contacts warning dialog is shown from handleClick; helpers read it
     * with getPermissionRequests and lower it with decrementPermissionRequests.
     */
    private int permissionRequests = 0;

    /**
     * Cleared when the storage permission result arrives, whether it was granted or not.
     */
    private Preference mPendingPref;

    /**
     * Each callback below is built with this activity; onDestroy removes each one from the
     * singleton it was registered on, and the contacts and voice notice callbacks are also nulled
     * there.
     */
    private ActionCallback mContactsListener = new PermissionCallback( this );
    private ActionCallback mVoiceNetworkNoticeListener = new VoiceNetworkNoticeCallback( this );
    private ActionCallback mDictProListener = new DictListCallback( this );
    private ActionCallback mQuickCorrectResetListener = new QuickCorrectModeResetCallback( this );
    private ActionCallback mPassiveModeResetListener = new FanlingxiPassiveModeResetCallback( this );

    /**
     * Request codes used both to send permission requests and to tell their results apart in
     * onRequestPermissionsResult.
     */
    private static final int CONTACTS_PERMISSION_REQUEST_CODE = 4000;
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 4001;
    private static final int PHONE_PERMISSION_REQUEST_CODE = 4002;

    // Static accessors for the settings helpers.
    public static int getPermissionRequests( SogouIMESettings settings )
    {
        return settings.permissionRequests;
    }

    /**
     * Like the other setters here, it returns the value it just stored so a caller can use the
     * assignment as an expression.
     */
    public static int setActionDialog( SogouIMESettings settings, int action )
    {
        settings.mActionDialog = action;
        return action;
    }

    public static AlertDialog getAlertDialog( SogouIMESettings settings )
    {
        return settings.actionDialog;
    }

    public static AlertDialog setAlertDialog( SogouIMESettings settings, AlertDialog dialog )
    {
        settings.actionDialog = dialog;
        return dialog;
    }

    public static Context getSettingsContext( SogouIMESettings settings )
    {
        return settings.mContext;
    }

    public static CheckBoxPreference getDictAutoSyncPref( SogouIMESettings settings )
    {
        return settings.mDictAutoSyncPref;
    }

    public static PreferenceScreen getInputModeScreen( SogouIMESettings settings )
    {
        return settings.mInputModeScreen;
    }

    public static ContactIndexer getContactUploader( SogouIMESettings settings )
    {
        return settings.mContactUploader;
    }

    public static DictManager getDictManager( SogouIMESettings settings )
    {
        return settings.mDictManager;
    }

    public static ActionCallback getQuickCorrectResetListener( SogouIMESettings settings )
    {
        return settings.mQuickCorrectResetListener;
    }

    public static ActionCallback setPassiveModePromptListener( SogouIMESettings settings, ActionCallback listener )
    {
        settings.mPassiveModePromptListener = listener;
        return listener;
    }

    public static SettingsMessageHandler getMessageHandler( SogouIMESettings settings )
    {
        return settings.mMessagHandler;
    }

    public static ErrorDialog getErrorDialog( SogouIMESettings settings )
    {
        return settings.mErrorDialog;
    }

    public static ErrorDialog setErrorDialog( SogouIMESettings settings, ErrorDialog dialog )
    {
        settings.mErrorDialog = dialog;
        return dialog;
    }

    public static SettingManager getSettingManager( SogouIMESettings settings )
    {
        return settings.mState;
    }

    public static GestureReleasePreference getGestureReleasePref( SogouIMESettings settings )
    {
        return settings.mGestureReleasePref;
    }

    public static ImagePreference getAccountPref( SogouIMESettings settings )
    {
        return settings.mAccountPref;
    }

    public static void callDisableCloudSync( SogouIMESettings settings )
    {
        settings.disableCloudSync();
    }

    public static void callRequestPermission( SogouIMESettings settings, String permission )
    {
        settings.requestPermissionIfNeeded( permission );
    }

    /**
     * Returns the count before lowering it, so a count of 2 yields 2 and leaves 1 behind.
     */
    public static int decrementPermissionRequests( SogouIMESettings settings )
    {
        return settings.permissionRequests--;
    }

    public static CheckBoxPreference getCloudSyncPref( SogouIMESettings settings )
    {
        return settings.mCloudSyncPref;
    }

    public static ActionCallback getPassiveModeResetListener( SogouIMESettings settings )
    {
        return settings.mPassiveModeResetListener;
    }

    public static ActionCallback setQuickCorrectPromptListener( SogouIMESettings settings, ActionCallback observer )
    {
        settings.mQuickCorrectPromptListener = observer;
        return observer;
    }

    public static void callResetToDefaults( SogouIMESettings settings )
    {
        settings.resetToDefaults();
    }

    public static CheckBoxPreference getCnPredictionPref( SogouIMESettings settings )
    {
        return settings.mCnPredictionPref;
    }

    public static ActionCallback getVoiceNetworkNoticeListener( SogouIMESettings settings )
    {
        return settings.mVoiceNetworkNoticeListener;
    }

    public static void callUpdateUserInfoSummary( SogouIMESettings settings )
    {
        settings.updateUserInfoSummary();
    }

    public static CheckBoxPreference getCnPredictionSubPref( SogouIMESettings settings )
    {
        return settings.mCnPredictionSubPref;
    }

    public static ActionCallback getPassiveModePromptListener( SogouIMESettings settings )
    {
        return settings.mPassiveModePromptListener;
    }

    public static void callEnableCloudSync( SogouIMESettings settings )
    {
        settings.enableCloudSync();
    }

    public static CheckBoxPreference getQwertyCorrectPref( SogouIMESettings settings )
    {
        return settings.mQwertyCorrectPref;
    }

    public static ActionCallback getQuickCorrectPromptListener( SogouIMESettings settings )
    {
        return settings.mQuickCorrectPromptListener;
    }

    public static void callUpdateInputSwitches( SogouIMESettings settings )
    {
        settings.updateInputSwitches();
    }

    public static CheckBoxPreference getQwertyCorrectMarkerPref( SogouIMESettings settings )
    {
        return settings.mQwertyCorrectMarkerPref;
    }

    public static void callDisableInputSwitches( SogouIMESettings settings )
    {
        settings.disableInputSwitches();
    }

    public static CheckBoxPreference getPhoneCorrectPref( SogouIMESettings settings )
    {
        return settings.mPhoneCorrectPref;
    }

    public static CheckBoxPreference getPhoneCorrectMarkerPref( SogouIMESettings settings )
    {
        return settings.mPhoneCorrectMarkerPref;
    }

    public static CheckBoxPreference getSlideInputPref( SogouIMESettings settings )
    {
        return settings.mSlideInputPref;
    }

    public static CheckBoxPreference getPhoneApostrophePref( SogouIMESettings settings )
    {
        return settings.mPhoneApostrophePref;
    }

    public static CheckBoxPreference getFanlingxiPassiveModePref( SogouIMESettings settings )
    {
        return settings.mFanlingxiPassiveModePref;
    }

    public static CheckBoxPreference getQuickCorrectModePref( SogouIMESettings settings )
    {
        return settings.mQuickCorrectModePref;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Environment is initialised with the application context before any other call below that
        // reads its flags or directories.
        Environment.getInstance( getApplicationContext() );
        logDebug( "oncreate" );
        mContext = this;
        mAppContext = SogouAppApplication.getAppContext();

        // With device-protected storage in use, the preference manager is switched to that storage
        // before addPreferencesFromResource runs, so the tree reads and writes the same store.
        if ( SogouAppApplication.useDeviceProtectedStorage ) {
            PreferenceManager mPrefManager = getPreferenceManager();
            if ( mPrefManager != null )
                mPrefManager.setStorageDeviceProtected();
        }

        // Clears a single notification with this fixed id whenever the settings screen is created.
        NotificationManager notificationManager = ( NotificationManager ) getSystemService( NOTIFICATION_SERVICE );
        notificationManager.cancel( 2131233083 );

        mState = SettingManager.getInstance( getApplicationContext() );
        // The dialog is built before initPreferenceView, so helpers reached through getAlertDialog
        // can find it once listeners start firing.
        actionDialog = mState.createAlertDialog( this );

        // Defaults are initialised before the preference tree loads, so the XML items bind to
        // values that already exist.
        mState.initDefaultSettings();

        // The handler has to exist before initPreferenceView and the keymap block below, which may
        // post message 3.
        mMessagHandler = new SettingsMessageHandler( this );

        // The preference tree must exist before anything below touches mKeymapPref or the
        // other fields that initPreferenceView fills in.
        initPreferenceView();
        // Nothing in this class reads the flag; it only records that the tree was built.
        initialized = true;

        // Starts with no pending action, so the first onResume does not replay anything.
        mActionDialog = 0;

        mContactUploader = ContactIndexer.getInstance( this );

        mDictManager = DictManager.getInstance( getApplicationContext() );
        // populateKeymapEntries only writes the chosen keymap to preferences while the
        // pending flag is set, so it has to run before setKeymapInitPending(false, ...) below.
        // Reversing the two calls would skip that first save.
        if ( mState.isKeymapInitPending() ) {

            populateKeymapEntries();

            // The two false arguments clear the first-launch flag; every later
            // populateKeymapEntries call then skips its save.
            mState.setKeymapInitPending( false, false );

            // Posts message 3 on this first launch only when cloud sync is off.
            if ( !mState.isCloudSyncEnabled() )
                mMessagHandler.sendEmptyMessage( 3 );
        }

        Environment.collectGarbageLegacy();

    }

    @Override
    protected void onDestroy()
    {

        // The superclass is torn down first; the cleanup below then runs on this activity's own
        // fields and the singletons it touched.
        super.onDestroy();

        // Listeners are removed from each singleton they were added to, so those singletons stop
        // calling into this finished activity.
        ToggleSettingDialog dialog = ToggleSettingDialog.getInstance( mContext.getApplicationContext() );
        dialog.removeListener( mContactsListener );

        MiStatSwitch.getInstance( getApplicationContext() ).removeListener( mVoiceNetworkNoticeListener );
        MiStatSwitch.getInstance( getApplicationContext() ).removeListener( mQuickCorrectResetListener );
        MiStatSwitch.getInstance( getApplicationContext() ).removeListener( mPassiveModeResetListener );
        MiStatSwitch.getInstance( getApplicationContext() ).removeListener( mDictProListener );

        CandidateViewPromptDialog candidateViewPromptDialog = CandidateViewPromptDialog.getInstance( getApplicationContext() );
        candidateViewPromptDialog.removeListener( mQuickCorrectPromptListener );

        CandidateModePromptDialog observerFactory = CandidateModePromptDialog.getInstance( getApplicationContext() );

        observerFactory.removeListener( mPassiveModePromptListener );
        mVoiceNetworkNoticeListener = null;
        mContactsListener = null;
        // The uploader is stopped here and released further down; both calls check for null first.
        if ( mContactUploader != null )
            mContactUploader.stop();

        if ( mWaitDialog != null ) {
            mWaitDialog.release();
            mWaitDialog = null;
        }

        if ( mProgressDialog != null ) {
            mProgressDialog.release();
            mProgressDialog = null;
        }

        if ( mUploadDialog != null ) {
            mUploadDialog.release();
            mUploadDialog = null;
        }

        if ( mPreHase != null ) {
            mPreHase.interrupt();
            mPreHase = null;
        }

        // Each permission hint is dismissed before being dropped so no window is left attached to
        // the destroyed activity.
        if ( mContactsHint != null ) {

            mContactsHint.dismiss();
            mContactsHint = null;
        }

        if ( mPhoneHint != null ) {
            mPhoneHint.dismiss();
            mPhoneHint = null;
        }

        if ( mStorageHint != null ) {
            mStorageHint.dismiss();
            mStorageHint = null;
        }


        if ( mPermissionHint != null ) {
            mPermissionHint.dismiss();
            mPermissionHint = null;
        }

        // The dialog is dismissed only while it is showing, then its key listener is cleared
        // before the field is dropped.
        if ( actionDialog != null && actionDialog.isShowing() ) {
            actionDialog.dismiss();
        }

        if ( actionDialog != null ) {
            actionDialog.setOnKeyListener( null );
            actionDialog = null;
        }


        // Each sub-screen is emptied with removeAll before its field is nulled, detaching its
        // children as well.
        if ( mDictUploadScreen != null ) {
            mDictUploadScreen.removeAll();
            mDictUploadScreen = null;
        }

        if ( mDictDownloadScreen != null ) {
            mDictDownloadScreen.removeAll();
            mDictDownloadScreen = null;
        }

        if ( mRegisterScreen != null ) {
            mRegisterScreen.removeAll();
            mRegisterScreen = null;
        }

        if ( mLogoutScreen != null ) {
            mLogoutScreen.removeAll();
            mLogoutScreen = null;
        }

        if ( mKeyboardScreen != null ) {
            mKeyboardScreen.removeAll();
            mKeyboardScreen = null;
        }

        if ( mAccountPref != null ) {
            mAccountPref.release();
            mAccountPref = null;
        }

        if ( mVolumeBarPref != null ) {
            mVolumeBarPref.release();
            mVolumeBarPref = null;
        }

        if ( mContactsScreen != null ) {
            mContactsScreen.removeAll();
            mContactsScreen = null;
        }

        if ( mContactsClearScreen != null ) {
            mContactsClearScreen.removeAll();
            mContactsClearScreen = null;
        }

        if ( mContactsClearScreen != null ) {
            mContactsClearScreen.removeAll();
            mContactsClearScreen = null;
        }

        if ( mDictClearScreen != null ) {
            mDictClearScreen.removeAll();
            mDictClearScreen = null;
        }

        if ( mDictProScreen != null ) {
            mDictProScreen.removeAll();
            mDictProScreen = null;
        }

        if ( mDictScreen != null ) {
            mDictScreen.removeAll();
            mDictScreen = null;
        }

        if ( mPcMergeScreen != null ) {
            mPcMergeScreen.removeAll();
            mPcMergeScreen = null;
        }

        if ( mUsageScreen != null ) {
            mUsageScreen.removeAll();
            mUsageScreen = null;
        }

        if ( mFuzzySettingsScreen != null ) {
            mFuzzySettingsScreen.removeAll();
            mFuzzySettingsScreen = null;
        }

        if ( mSettingsResetScreen != null ) {
            mSettingsResetScreen.removeAll();
            mSettingsResetScreen = null;
        }

        if ( mMyDictScreen != null ) {
            mMyDictScreen.removeAll();
            mMyDictScreen = null;
        }

        if ( mHwStrokeWidthPref != null ) {
            mHwStrokeWidthPref.release();
            mHwStrokeWidthPref = null;
        }

        if ( mGestureReleasePref != null ) {
            mGestureReleasePref.release();
            mGestureReleasePref = null;
        }

        if ( mContactUploader != null ) {
            mContactUploader.release();
            mContactUploader = null;
        }

        if ( mCloudInputStateScreen != null ) {
            mCloudInputStateScreen.removeAll();
            mCloudInputStateScreen = null;
        }

        // The root screen is emptied too, so the whole tree loses its children.
        PreferenceScreen mPrefScreen = getPreferenceScreen();
        if ( mPrefScreen != null )
            mPrefScreen.removeAll();

        if ( mMultimediaInputScreen != null ) {
            mMultimediaInputScreen.removeAll();
            mMultimediaInputScreen = null;
        }

        // The shared upload slot is cleared only when it holds one of the two task types this
        // screen starts, so uploads started elsewhere stay in place.
        if ( NetWorkSettingInfoManager
                .getInstance( getApplicationContext() ).getUploadFileInfo() instanceof PcDictUploadTask ||
                NetWorkSettingInfoManager
                        .getInstance( getApplicationContext() ).getUploadFileInfo() instanceof DictBackupTask ) {
            NetWorkSettingInfoManager.getInstance( getApplicationContext() ).setUploadFileInfo( ( NetSettingsListener ) null );
        }
        if ( mDictManager != null ) {
            // release is static on DictManager, so it runs on the class and not on the field being
            // nulled.
            DictManager.release();
            mDictManager = null;
        }

        if ( mInputModeScreen != null ) {
            mInputModeScreen.removeAll();
            mInputModeScreen = null;
        }

        // The remaining preference fields are dropped without any release call, only so the
        // activity stops referring to them.
        mDefaultRadioPref = null;
        mDoubleInputSogouPref = null;
        mDoubleInputAbcPref = null;
        mDoubleInputMicrosoftPref = null;
        mDoubleInputPinyinPref = null;
        mDoubleInputXiaohePref = null;
        mDoubleInputPurplePref = null;
        mDoubleInputNaturalCodePref = null;

        mMinorLabelShowPref = null;
        mDictAutoSyncPref = null;
        mContactsAutoSyncPref = null;
        mKeymapPref = null;
        mGestureColorPref = null;
        mPref = null;
        mGestureListPref = null;
        mPopupPreviewPref = null;
        mSpeechAreaPref = null;
        mOfflineSpeechPref = null;
        mWordPredictPref = null;
        mCnPredictionPref = null;
        mCnPredictionSubPref = null;
        mQwertyCorrectPref = null;
        mInputModeScreen = null;
        mPinyinAutosuggestPref = null;
        mEnQwertyDigitModePref = null;
        mCloudSyncPref = null;
        mCloudInputStateScreen = null;
        mState = null;
        mContactUploader = null;
        mDictManager = null;
        mDictAutoSyncPref = null;
        mHwStrokeEffectPref = null;

        if ( mMessagHandler != null ) {
            // A null token makes the handler drop every pending message and callback, so nothing
            // posted earlier, such as the delayed message 5, runs after destruction.
            mMessagHandler.removeCallbacksAndMessages( null );
            mMessagHandler = null;
        }

        logDebug( "onDestroy" );
        Environment.collectGarbage();
    }

    @Override
    public void onUserLeaveHint()
    {
        // Leaving through the home key or a similar hint cancels the background service's
        // foreground state and closes the action dialog if it is showing.
        BackgroundService.getInstance( getApplicationContext() ).cancelForeground();
        if ( actionDialog != null && actionDialog.isShowing() ) {
            actionDialog.dismiss();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Each pause marks settings as changed in the default preferences; commit writes
        // synchronously, so the flag is stored before the activity can be stopped.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences( mAppContext ).edit();
        editor.putBoolean( getString( R.string.pref_setting_changed ), true );
        editor.commit();
        if ( mErrorDialog != null )
            mErrorDialog.pause();
        logDebug( "onPause" );
    }

    @Override
    public boolean onPreferenceTreeClick( PreferenceScreen preferenceScreen, Preference preference )
    {
        // Any tapped PreferenceScreen is remembered and sent to handleClick; other preference
        // types skip this step.
        if ( preference instanceof PreferenceScreen ) {
            mPref = preference;

            handleClick( preference );
        }

        // Only the radio group whose group key is the auto-upgrade frequency key triggers an
        // upgrade check, using its selected value as a number.
        if ( preference instanceof RadioGroupPreference ) {
            RadioGroupPreference radioGroupPref = ( RadioGroupPreference ) preference;
            if ( radioGroupPref.getGroupKey().equals( getResources().getString( R.string.pref_auto_upgrade_frequency ) ) ) {
                logDebug( "frequency: " + radioGroupPref.getSelectedValue() );
                // The selected value must be a decimal integer string; anything else makes
                // parseInt throw here.
                int frequency = Integer.parseInt( radioGroupPref.getSelectedValue() );
                mState.broadcastUpgradeIfDue( frequency );
            }
        }

        // The superclass still handles every click, including screens already acted on by
        // handleClick.
        return super.onPreferenceTreeClick( preferenceScreen, preference );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        logDebug( "[[onResume]] mActionDialog = " + mActionDialog );

        // Message 0 is posted on every resume, before any pending action is replayed.
        mMessagHandler.sendEmptyMessage( 0 );

        // Codes 4, 5 and 6 resume the upload, download and PC merge work started before
        // LoginActivity opened; 7, 8, 9 and 10 post messages 3, 2, 4 and 6. For example, a tap on
        // the upload screen sets 4, LoginActivity returns RESULT_OK, and this resume starts the
        // SyncPreferenceController.
        if ( mActionDialog == 4 ) {
            if ( mProgressDialog == null )
                mProgressDialog = new SyncPreferenceController( this, mDictAutoSyncPref );
            mProgressDialog.start();
        } else if ( mActionDialog == 5 ) {
            if ( mUploadDialog == null )
                mUploadDialog = new ContactImportDialog( this );
            mUploadDialog.startImport();
        } else if ( mActionDialog == 6 ) {
            if ( mWaitDialog == null )
                mWaitDialog = new RequestDialogController( this );
            mWaitDialog.startRequest();
        } else if ( mActionDialog == 7 ) {
            mMessagHandler.sendEmptyMessage( 3 );
        } else if ( mActionDialog == 8 ) {
            mMessagHandler.sendEmptyMessage( 2 );
        } else if ( mActionDialog == 9 ) {
            mMessagHandler.sendEmptyMessage( 4 );
        } else if ( mActionDialog == 10 ) {
            mMessagHandler.sendEmptyMessage( 6 );
        }

        // Clearing the code here makes each pending action run once, even when the activity
        // resumes again later.
        mActionDialog = 0;

        // The checkbox is re-read from SettingManager because helpers may have changed cloud sync
        // while this screen was in the background.
        mCloudSyncPref.setChecked( SettingManager.getInstance( getApplicationContext() ).isCloudSyncEnabled() );
        refreshSummaries();
        // Runs on every resume to rebuild the keymap list; the first-launch flag is already
        // cleared by then, so nothing is saved from here.
        populateKeymapEntries();
        restoreRadioSelections();
        setupExtras();

        // Counts each resume in the shared statistics object.
        StatisticsData.getInstance( getApplicationContext() ).resumeCount++;
    }

    /**
     * Restores the two keyboard radio pairs from stored strings, reading the preference manager's
     * SharedPreferences and not the default ones.
     */
    private void restoreRadioSelections()
    {
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        RadioGroupPreference portraitChinesePref = ( RadioGroupPreference ) findPreference(
                getResources().getString( R.string.pref_keyboard_portrait_chinese ) );
        String key = getResources().getString( R.string.pref_keyboard_portrait_chinese );
        String portraitKeyboard = preferences.getString( key, "1" );

        RadioGroupPreference portraitQwertyPref = ( RadioGroupPreference ) findPreference( getResources().getString( R.string.pref_keyboard_portrait_chinese_qwerty ) );

        // A missing key reads as "1" and selects portraitChinesePref; any other stored value
        // selects portraitQwertyPref. Both lookups must find RadioGroupPreference items in the XML
        // for setSelected to be called.
        if ( portraitKeyboard.equals( "1" ) ) {
            portraitChinesePref.setSelected( true );
            portraitQwertyPref.setSelected( false );
        } else {
            portraitChinesePref.setSelected( false );
            portraitQwertyPref.setSelected( true );
        }

        RadioGroupPreference landscapeChinesePref = ( RadioGroupPreference ) findPreference( getResources().getString( R.string.pref_keyboard_landscape_chinese ) );
        String landscapeKeyboard = preferences.getString( getResources().getString( R.string.pref_keyboard_landscape_chinese ), "2" );

        RadioGroupPreference landscapePhonePref = ( RadioGroupPreference ) findPreference( getResources().getString( R.string.pref_keyboard_landscape_chinese_phone ) );

        // Same pairing for the second group: a missing key reads as "2" and selects
        // landscapeChinesePref, and every other value selects landscapePhonePref.
        if ( landscapeKeyboard.equals( "2" ) ) {
            landscapeChinesePref.setSelected( true );
            landscapePhonePref.setSelected( false );
        } else {
            landscapeChinesePref.setSelected( false );
            landscapePhonePref.setSelected( true );
        }
    }

    /**
     * Called on each resume. It rebuilds the fuzzy, cloud input, sync and contacts summaries from
     * the default SharedPreferences and re-applies the stored dictionary sync state to
     * SettingManager.
     */
    private void refreshSummaries()
    {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences( mAppContext );
        // Only zero versus non-zero matters: any non-zero stored status selects the first summary
        // and zero selects the second.
        int fuzzyStatus = sharedPref.getInt( getResources().getString( R.string.pref_fuzzy_status ), 0 );
        if ( fuzzyStatus != 0 ) {
            fuzzyStatus = 1;
        }

        if ( fuzzyStatus != 0 )
            mFuzzySettingsScreen.setSummary( getResources().getString( 2131231570 ) );
        else
            mFuzzySettingsScreen.setSummary( getResources().getString( 2131231566 ) );

        // The sync checkbox's stored boolean decides both the sync state and whether mAccountPref
        // is enabled, so the two always move together.
        if ( sharedPref.getBoolean( getResources().getString( R.string.pref_dict_autosync ), false ) ) {
            // The enable and disable calls both rewrite the sync summary and store the cloud sync
            // state; updateSyncTimeSummary below then writes that same summary again.
            enableCloudSync();
            mAccountPref.enable();
        } else {
            disableCloudSync();
            mAccountPref.disable();
        }

        // The state is stored as a string and parsed here; a non-numeric value makes parseInt
        // throw. Values 0, 1, 2 and 4 each pick their own string and anything else, including 3,
        // picks the default. For example, the "4" written by resetToDefaults picks the same string
        // that method shows right away.
        String cloudInputState = sharedPref.getString( getResources().getString( R.string.pref_new_cloudinput_state_set ), "0" );
        int cloudInputMode = Integer.parseInt( cloudInputState );
        switch ( cloudInputMode ) {
            case 0:
                mCloudInputStateScreen.setSummary( getResources().getString( 2131230834 ) );
                break;
            case 1:
                mCloudInputStateScreen.setSummary( getResources().getString( 2131230835 ) );
                break;
            case 2:
                mCloudInputStateScreen.setSummary( getResources().getString( 2131230832 ) );
                break;
            case 4:
                mCloudInputStateScreen.setSummary( getResources().getString( 2131230833 ) );
                break;
            default:
                mCloudInputStateScreen.setSummary( getResources().getString( 2131230836 ) );
                break;
        }

        updateSyncTimeSummary();

        refreshExtras();

        updateUserInfoSummary();

    }

    /**
     * Loads the XML tree, looks up each item by its string key into a field, sets initial
     * summaries and attaches listener objects, then adjusts the tree for this device and its
     * settings.
     */
    private void initPreferenceView()
    {

        logDebug( "init preference view for the sogou settings" );
        // Must run first, because each findPreference below searches this tree; a key missing from
        // the XML returns null and the next call on it throws.
        addPreferencesFromResource( R.xml.prefs );

        mMultimediaInputScreen = ( PreferenceScreen ) findPreference( getString( R.string.pref_multimedia_input ) );
        mDictUploadScreen = ( PreferenceScreen ) findPreference( getResources().getString( R.string.pref_dict_upload ) );
        mDictDownloadScreen = ( PreferenceScreen ) findPreference( getResources().getString( R.string.pref_dict_download ) );
        mRegisterScreen = ( PreferenceScreen ) findPreference( getResources().getString( R.string.pref_key_register ) );
        mLogoutScreen = ( PreferenceScreen ) findPreference( getResources().getString( R.string.pref_key_logout ) );

        mAccountPref = ( ImagePreference ) findPreference( getResources().getString( R.string.pref_account ) );

        mVolumeBarPref = ( VolumeBarPreference ) findPreference( getResources().getString( 2131233270 ) );

        mPopupPreviewPref = ( ListPreference ) findPreference( getResources().getString( R.string.pref_show_popup_preview_set ) );
        // The list summary is set to the entry for the stored value; the listener attached next
        // keeps it current after a change.
        mPopupPreviewPref.setSummary( mPopupPreviewPref.getEntry() );
        mPopupPreviewPref.setOnPreferenceChangeListener( new SettingsListChangeListener( this ) );
        // In large-screen mode the popup preview list and volume bar are greyed out and disabled.
        // resetToDefaults still writes their values.
        if ( Environment.LARGE_SCREEN_MODE_ENABLE ) {
            mPopupPreviewPref.setEnabled( false );
            mPopupPreviewPref.setShouldDisableView( true );

            mVolumeBarPref.setEnabled( false );
            mVolumeBarPref.setShouldDisableView( true );
        }

        mSpeechAreaPref = ( ListPreference ) findPreference( getResources().getString( R.string.pref_key_speech_area ) );
        // The same entry fills both format arguments, and resetToDefaults builds the summary the
        // same way.
        String summary = getString( 2131231597, mSpeechAreaPref.getEntry(), mSpeechAreaPref.getEntry() );
        mSpeechAreaPref.setSummary( summary );
        mSpeechAreaPref.setOnPreferenceChangeListener( new EntryPairSummaryChangeListener( this ) );

        mOfflineSpeechPref = ( ListPreference ) findPreference( getResources().getString( R.string.pref_key_offline_speech_switch ) );
        mOfflineSpeechPref.setSummary( mOfflineSpeechPref.getEntry() );
        mOfflineSpeechPref.setOnPreferenceChangeListener( new OfflineSpeechChangeListener( this ) );

        mFestivityAllowPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_festivity_allow ) );
        // The remaining listeners are built with this activity so they can call back through the
        // static accessors.
        mFestivityAllowPref.setOnPreferenceChangeListener( new SendMessagePrefListener( this ) );

        mContactsScreen = ( PreferenceScreen ) findPreference(
                getResources().getString( R.string.pref_dict_contacts_sync ) );
        mContactsClearScreen = ( PreferenceScreen ) findPreference(
                getResources().getString( R.string.pref_dict_contacts_clear ) );
        mDictClearScreen = ( PreferenceScreen ) findPreference(
                getResources().getString( R.string.pref_dict_clear ) );
        mDictProScreen = ( PreferenceScreen ) findPreference(
                getResources().getString( R.string.pref_lbs_dict_download ) );
        mDictScreen = ( PreferenceScreen ) findPreference(
                getResources().getString( R.string.pref_show_installd_lbs_dicts ) );
        mPcMergeScreen = ( PreferenceScreen ) findPreference(
                getResources().getString( R.string.pref_pc_merge ) );
        mGestureListPref = findPreference(
                getResources().getString( R.string.pref_gesture_list_activity ) );
        mSettingsResetScreen = ( PreferenceScreen ) findPreference(
                getResources().getString( R.string.pref_settings_reset ) );
        mMyDictScreen = ( PreferenceScreen ) findPreference(
                getResources().getString( 2131233202 ) );
        mWordPredictPref = ( CheckBoxPreference ) findPreference( getString( 2131233197 ) );
        mWordPredictPref.setOnPreferenceChangeListener( new DisableCleanupPrefListener( this ) );

        mKeyVibratePref = ( CheckBoxPreference ) findPreference( getString( 2131233198 ) );
        mKeyVibratePref.setOnPreferenceChangeListener( new EnableFeaturePrefListener( this ) );

        mGestureColorPref = ( GestureColorPreference ) findPreference(
                getResources().getString( R.string.pref_gesture_color ) );
        // The summary comes from the preference's own text for its current color.
        mGestureColorPref.setSummary( mGestureColorPref.getSummaryText() );
        mGestureColorPref.setOnPreferenceChangeListener( new GestureColorPrefListener( this ) );

        mHwStrokeEffectPref = ( ListPreference ) findPreference( getResources().getString( R.string.pref_hw_stroke_effect_set_new ) );
        mHwStrokeEffectPref.setSummary( mHwStrokeEffectPref.getEntry() );
        mHwStrokeEffectPref.setOnPreferenceChangeListener( new ListPrefChangeListener( this ) );

        mHwStrokeWidthPref = ( VolumeBarPreference ) findPreference(
                getResources().getString( R.string.pref_hw_stroke_width ) );
        mGestureReleasePref = ( GestureReleasePreference ) findPreference(
                getResources().getString( R.string.pref_gesture_release_time ) );
        // The gesture color is stored as a string, defaulting to SettingManager.defaultThemeColor.
        // Long.decode accepts decimal, 0x or # hex and leading-zero octal, and intValue keeps the
        // low 32 bits. For example, "0xFF000000" decodes to 4278190080 and becomes -16777216, the
        // signed int form of that color. A string Long.decode can't parse throws.
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        String gestureColor = preferences.getString( getResources().getString( R.string.pref_gesture_color ),
                SettingManager.defaultThemeColor );
        int value = Long.decode( gestureColor ).intValue();
        mGestureReleasePref.setGestureValue( value );

        mHwStrokeWidthPref.setOnPreferenceChangeListener( new IntPrefChangeListener( this ) );

        // The cloud input and fuzzy screens are summary holders; refreshSummaries and
        // resetToDefaults set their text.
        mCloudInputStateScreen = ( PreferenceScreen ) findPreference( getResources().getString( R.string.pref_new_cloudinput_state_set ) );
        mUsageScreen = ( PreferenceScreen ) findPreference( getResources().getString( 2131233225 ) );

        mFuzzySettingsScreen = ( PreferenceScreen ) findPreference(
                getResources().getString( R.string.pref_fuzzy_settings ) );

        mHwPortRecognizeModePref = ( ListPreference ) findPreference(
                getResources().getString( R.string.pref_hw_port_recognize_mode_new ) );
        mHwPortRecognizeModePref.setSummary( mHwPortRecognizeModePref.getEntry() );
        mHwPortRecognizeModePref.setOnPreferenceChangeListener( new HwPortRecognizeModeChangeListener( this ) );

        mHwLandRecognizeModePref = ( ListPreference ) findPreference(
                getResources().getString( R.string.pref_hw_land_recognize_mode_new ) );
        mHwLandRecognizeModePref.setSummary( mHwLandRecognizeModePref.getEntry() );
        mHwLandRecognizeModePref.setOnPreferenceChangeListener( new HwLandRecognizeModeChangeListener( this ) );

        // Stroke width and gesture release start out enabled together.
        setVolumeControlsEnabled( true );

        mAccountPref.setOnPreferenceClickListener( new AccountListClickListener( this ) );


        mContactsAutoSyncPref = ( CheckBoxPreference ) findPreference( getResources().getString( R.string.pref_dict_contacts_autosync_new ) );
        mContactsAutoSyncPref.setOnPreferenceChangeListener( new StatisticsToggleListener( this ) );

        mDictAutoSyncPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_dict_autosync ) );

        mDictAutoSyncPref.setOnPreferenceClickListener( new DictAutoSyncClickListener( this ) );

        mCnPredictionPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_cn_prediction ) );
        mCnPredictionPref.setOnPreferenceClickListener( new CnPredictionClickListener( this ) );

        mCnPredictionSubPref = ( CheckBoxPreference ) findPreference( getResources().getString( 2131233189 ) );
        // The sub-option is usable only while the main prediction box is checked; a checked parent
        // gives an enabled child and an unchecked parent a greyed one.
        mCnPredictionSubPref.setEnabled( mCnPredictionPref.isChecked() );

        mQwertyCorrectPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_qwerty_correct_enable ) );
        mQwertyCorrectPref.setOnPreferenceClickListener( new QwertyCorrectClickListener( this ) );
        mQwertyCorrectMarkerPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_qwerty_correct_marker_enable ) );

        mPhoneCorrectPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_phone_correct_enable ) );
        mPhoneCorrectPref.setOnPreferenceClickListener( new PhoneCorrectClickListener( this ) );
        mPhoneCorrectMarkerPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_phone_correct_marker_enable ) );

        mInputModeScreen = ( PreferenceScreen ) findPreference(
                getResources().getString( R.string.pref_double_input ) );
        UrlPreference updatePref = ( UrlPreference ) findPreference(
                getResources().getString( R.string.pref_double_input_getmore ) );
        // The link target and its hint both come from string resources.
        updatePref.setUrl( getResources().getString( 2131233677 ) );
        updatePref.setHint( getResources().getString( 2131232085 ) );

        mDefaultRadioPref = ( RadioGroupPreference ) findPreference( getResources().getString( R.string.pref_double_input_close ) );
        mDefaultRadioPref.setOnPreferenceClickListener( new ResetSummaryClickListener( this ) );

        mDoubleInputSogouPref = ( RadioGroupPreference ) findPreference( getResources().getString( R.string.pref_double_input_sogou ) );
        mDoubleInputSogouPref.setOnPreferenceClickListener( new DoubleInputSogouClickListener( this ) );

        mDoubleInputAbcPref = ( RadioGroupPreference ) findPreference( getResources().getString( R.string.pref_double_input_abc ) );
        mDoubleInputAbcPref.setOnPreferenceClickListener( new DoubleInputAbcClickListener( this ) );

        mDoubleInputMicrosoftPref = ( RadioGroupPreference ) findPreference( getResources().getString( R.string.pref_double_input_microsoft ) );
        mDoubleInputMicrosoftPref.setOnPreferenceClickListener( new DoubleInputMicrosoftClickListener( this ) );

        mDoubleInputNaturalCodePref = ( RadioGroupPreference ) findPreference( getResources().getString( R.string.pref_double_input_naturalcode ) );
        mDoubleInputNaturalCodePref.setOnPreferenceClickListener( new DoubleInputNaturalCodeClickListener( this ) );

        mDoubleInputPinyinPref = ( RadioGroupPreference ) findPreference( getResources().getString( R.string.pref_double_input_pinyin ) );
        mDoubleInputPinyinPref.setOnPreferenceClickListener( new DoubleInputPinyinClickListener( this ) );

        mDoubleInputPurplePref = ( RadioGroupPreference ) findPreference( getResources().getString( R.string.pref_double_input_purple ) );
        mDoubleInputPurplePref.setOnPreferenceClickListener( new DoubleInputPurpleClickListener( this ) );

        mDoubleInputXiaohePref = ( RadioGroupPreference ) findPreference( getResources().getString( R.string.pref_double_input_xiaohe ) );
        mDoubleInputXiaohePref.setOnPreferenceClickListener( new DoubleInputXiaoheClickListener( this ) );

        mCloudSyncPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( 2131233246 ) );
        // Checked state mirrors SettingManager, and onResume re-reads it the same way.
        mCloudSyncPref.setChecked( SettingManager.getInstance( getApplicationContext() ).isCloudSyncEnabled() );
        mCloudSyncPref.setOnPreferenceClickListener( new UploadDirSyncClickListener( this ) );

        mPinyinAutosuggestPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_qwerty_autosuggest_py ) );

        mSlideInputPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_slide_input_enable ) );
        mSlideInputPref.setOnPreferenceClickListener( new SlideInputClickListener( this ) );
        mEnQwertyDigitModePref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_en_qwerty_digit_mode ) );

        // English digit mode is greyed out on small screens and in large-screen mode.
        if ( Environment.isSmallScreen( mContext ) || Environment.LARGE_SCREEN_MODE_ENABLE ) {
            mEnQwertyDigitModePref.setEnabled( false );
            mEnQwertyDigitModePref.setShouldDisableView( true );
        }
        mMinorLabelShowPref = ( CheckBoxPreference ) findPreference( getResources().getString( R.string.pref_qwery_minor_label_show ) );
        mPhoneApostrophePref = ( CheckBoxPreference ) findPreference( getResources().getString( R.string.pref_phone_keyboard_apostrophe ) );
        mPhoneApostrophePref.setOnPreferenceClickListener( new PhoneApostropheClickListener( this ) );
        // These steps run in order in one try block. applyInputModeSelection needs the radio
        // fields looked up above, and the three add methods append their items to the end of their
        // screens. If a step throws, the steps after it don't run and onCreate carries on.
        try {
            removeUnusedPreferences();
            removePreferenceCategory();
            applyInputModeSelection();
            addKeymapPreference();
            setupExtras();
            addFanlingxiPassiveModePreference();
            addQuickCorrectModePreference();
            addShutdownDataPreference();
        } catch ( Exception e ) {
        }
    }

    /**
     * These items are detached from the dictionary screen, but their fields keep the instances.
     * refreshSummaries and resetToDefaults still update mDictAutoSyncPref and mAccountPref
     * while they are not on screen.
     */
    private void removeUnusedPreferences()
    {
        PreferenceScreen dictScreen = ( PreferenceScreen ) findPreference( getResources().getString( R.string.pref_dict_operation_entry ) );
        // Each item is removed from this screen's direct children; removePreference leaves the
        // tree unchanged for any item not found there.
        dictScreen.removePreference( mPcMergeScreen );
        dictScreen.removePreference( mDictUploadScreen );
        dictScreen.removePreference( mDictAutoSyncPref );
        dictScreen.removePreference( mDictDownloadScreen );
        dictScreen.removePreference( mDictClearScreen );
        dictScreen.removePreference( mAccountPref );
    }

    private void removePreferenceCategory()
    {

        // The whole multimedia category is detached from the input settings screen, but
        // mMultimediaInputScreen still holds its sub-screen, which onDestroy empties.
        PreferenceScreen inputSettingsScreen = ( PreferenceScreen ) findPreference( getResources().getString( R.string.pref_input_settings_screen ) );
        PreferenceCategory category = ( PreferenceCategory ) findPreference( getString( R.string.pref_root_multimedia_input ) );
        inputSettingsScreen.removePreference( category );
    }

    /**
     * Turns the correction, slide input and pinyin autosuggest switches back on and stores that
     * state through setInputSwitches with false as its first argument.
     */
    private void updateInputSwitches()
    {
        mQwertyCorrectPref.setEnabled( true );
        mPhoneCorrectPref.setEnabled( true );

        // With the parent just enabled, each marker is enabled only when its parent is checked.
        // For example, an unchecked qwerty correction box greys out its marker box, and a checked
        // one leaves the marker usable.
        if ( mQwertyCorrectPref.isEnabled() && !mQwertyCorrectPref.isChecked() )
            mQwertyCorrectMarkerPref.setEnabled( false );
        else
            mQwertyCorrectMarkerPref.setEnabled( true );

        if ( mPhoneCorrectPref.isEnabled() && !mPhoneCorrectPref.isChecked() )
            mPhoneCorrectMarkerPref.setEnabled( false );
        else
            mPhoneCorrectMarkerPref.setEnabled( true );
        mSlideInputPref.setEnabled( true );
        mPinyinAutosuggestPref.setEnabled( true );

        SettingManager.getInstance( getApplicationContext() ).setInputSwitches( false, false );
    }

    /**
     * Greys out the correction switches, their markers, slide input and pinyin autosuggest, then
     * stores setInputSwitches with true as its first argument.
     */
    private void disableInputSwitches()
    {
        mQwertyCorrectPref.setEnabled( true );
        mQwertyCorrectPref.setEnabled( false );
        mPhoneCorrectPref.setEnabled( false );

        mQwertyCorrectMarkerPref.setEnabled( false );
        mPhoneCorrectMarkerPref.setEnabled( false );
        mSlideInputPref.setEnabled( false );
        mPinyinAutosuggestPref.setEnabled( false );

        SettingManager.getInstance( getApplicationContext() ).setInputSwitches( true, false );
    }

    /**
     * Every non-default mode disables the correction, slide input and pinyin autosuggest
     * switches and stores that through setInputSwitches(true, ...). The default branch re-enables
     * them and stores setInputSwitches(false, ...).
     */
    private void applyInputModeSelection()
    {
        // Returns without touching switches, radios or summary when the double input screen is not
        // in the XML.
        if ( mInputModeScreen == null )
            return;

        // Mode to radio mapping: 2 selects mDoubleInputSogouPref, 4 selects
        // mDoubleInputNaturalCodePref, 5 selects mDoubleInputAbcPref, 6 selects
        // mDoubleInputMicrosoftPref, 7 selects mDoubleInputPinyinPref, 8 selects
        // mDoubleInputXiaohePref and 9 selects mDoubleInputPurplePref. Any other mode, including 0, 1
        // and 3, falls to the default radio and turns the switches back on.
        int mode = Integer.valueOf( SettingManager.getInstance(
                getApplicationContext() ).getInputModeIndex() );

        switch ( mode ) {
            case 2:
                disableInputSwitches();
                if ( mDoubleInputSogouPref != null ) {
                    mDoubleInputSogouPref.setSelected( true );
                }
                // Each mode branch also writes the matching title into the double input screen's
                // summary.
                mInputModeScreen.setSummary(
                        getResources().getString( R.string.title_double_input_sogou ) );
                break;
            case 4:
                disableInputSwitches();
                if ( mDoubleInputNaturalCodePref != null ) {
                    mDoubleInputNaturalCodePref.setSelected( true );
                }
                mInputModeScreen.setSummary(
                        getResources().getString( 2131233679 ) );
                break;
            case 5:
                disableInputSwitches();
                if ( mDoubleInputAbcPref != null ) {
                    mDoubleInputAbcPref.setSelected( true );
                }
                mInputModeScreen.setSummary(
                        getResources().getString( 2131233675 ) );
                break;
            case 6:
                disableInputSwitches();
                if ( mDoubleInputMicrosoftPref != null ) {
                    mDoubleInputMicrosoftPref.setSelected( true );
                }
                mInputModeScreen.setSummary(
                        getResources().getString( 2131233678 ) );
                break;
            case 7:
                disableInputSwitches();
                if ( mDoubleInputPinyinPref != null ) {
                    mDoubleInputPinyinPref.setSelected( true );
                }
                mInputModeScreen.setSummary(
                        getResources().getString( 2131233680 ) );
                break;
            case 8:
                disableInputSwitches();
                if ( mDoubleInputXiaohePref != null ) {
                    mDoubleInputXiaohePref.setSelected( true );
                }
                mInputModeScreen.setSummary(
                        getResources().getString( R.string.title_double_input_xiaohe ) );
                break;
            case 9:
                disableInputSwitches();
                if ( mDoubleInputPurplePref != null ) {
                    mDoubleInputPurplePref.setSelected( true );
                }
                mInputModeScreen.setSummary(
                        getResources().getString( R.string.title_double_input_purple ) );
                break;
            default:
                updateInputSwitches();
                if ( mDefaultRadioPref != null ) {
                    mDefaultRadioPref.setSelected( true );
                }
                mInputModeScreen.setSummary(
                        getResources().getString( 2131233676 ) );
                break;
        }
    }

    /**
     * Enables or disables the stroke width and gesture release controls together; the only caller
     * in this class passes true.
     */
    private void setVolumeControlsEnabled( boolean enabled )
    {

        mHwStrokeWidthPref.setEnabled( enabled );
        mGestureReleasePref.setEnabled( enabled );
    }

    private void addKeymapPreference()
    {
        // Devices reporting KEYBOARD_NOKEYS get no keymap list. mKeymapPref then stays
        // null, and every other use of it is guarded by the same check.
        if ( getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS ) {
            return;
        }
        // The category and list are appended at the end of the keyboard settings screen. Giving
        // the list the keymap file key makes its selection persist under that key, the same key
        // resetToDefaults writes.
        PreferenceCategory category = new PreferenceCategory( this );
        category.setTitle( R.string.title_hkbd_settings );
        mKeymapPref = new ListPreference( this );
        mKeymapPref.setTitle( R.string.title_keymap_setting );
        mKeymapPref.setKey( getString( R.string.pref_keymap_file ) );
        mKeymapPref.setDialogTitle( R.string.title_keymap_setting );
        mKeymapPref.setOnPreferenceChangeListener( new ListSummaryChangeListener( this ) );
        PreferenceScreen keyboardSettingsScreen = ( PreferenceScreen ) getPreferenceScreen().findPreference(
                getResources().getString( R.string.pref_keyboardSettings_screen ) );
        keyboardSettingsScreen.addPreference( category );
        keyboardSettingsScreen.addPreference( mKeymapPref );
    }

    private void setupExtras()
    {

    }


    /**
     * Adds a category and passive mode checkbox to the input settings screen; the checkbox
     * persists under the passive mode key.
     */
    private void addFanlingxiPassiveModePreference()
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( mAppContext );

        // Only a positive option value adds the passive mode checkbox. For zero or negative values
        // mFanlingxiPassiveModePref stays null.
        if ( SettingManager.getInstance( mContext ).getUsageDataOption() <= 0 )
            return;

        // The category and the checkbox share the same title resource.
        PreferenceCategory category = new PreferenceCategory( this );
        category.setTitle( 2131232200 );
        category.setSummary( 2131232199 );

        mFanlingxiPassiveModePref = new CheckBoxPreference( this );
        mFanlingxiPassiveModePref.setKey( getString( R.string.pref_fanlingxi_passive_mode ) );
        mFanlingxiPassiveModePref.setTitle( 2131232200 );
        mFanlingxiPassiveModePref.setSummaryOn( 2131232198 );
        mFanlingxiPassiveModePref.setSummaryOff( 2131232197 );
        mFanlingxiPassiveModePref.setOnPreferenceChangeListener( new FanlingxiPassiveModeChangeListener( this ) );

        PreferenceScreen inputSettingsScreen = ( PreferenceScreen ) getPreferenceScreen().findPreference(
                getResources().getString( R.string.pref_input_settings_screen ) );
        inputSettingsScreen.addPreference( category );
        inputSettingsScreen.addPreference( mFanlingxiPassiveModePref );
    }

    /**
     * Adds a category and quick correct mode checkbox to the input settings screen; the checkbox
     * persists under the quick correct mode key.
     */
    private void addQuickCorrectModePreference()
    {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( mAppContext );

        // Without crash-report availability the checkbox is never created and
        // mQuickCorrectModePref stays null.
        if ( !SettingManager.getInstance( mContext ).isCrashReportAvailable() )
            return;

        PreferenceCategory category = new PreferenceCategory( this );
        category.setTitle( 2131233302 );

        mQuickCorrectModePref = new CheckBoxPreference( this );
        mQuickCorrectModePref.setKey( getString( R.string.pref_quick_correct_mode ) );
        mQuickCorrectModePref.setTitle( 2131233302 );
        mQuickCorrectModePref.setSummaryOn( 2131233301 );
        mQuickCorrectModePref.setSummaryOff( 2131233300 );
        mQuickCorrectModePref.setOnPreferenceChangeListener( new QuickCorrectModeChangeListener( this ) );

        PreferenceScreen inputSettingsScreen = ( PreferenceScreen ) getPreferenceScreen().findPreference(
                getResources().getString( R.string.pref_input_settings_screen ) );
        inputSettingsScreen.addPreference( category );
        inputSettingsScreen.addPreference( mQuickCorrectModePref );
    }

    /**
     * Adds a category and checkbox for the engine's user data shut-down parameter, but only while
     * SettingManager reports key tone enabled; otherwise mShutdownDataPref stays null.
     */
    private void addShutdownDataPreference()
    {

        SettingManager manager = SettingManager.getInstance( mContext );

        if ( !manager.isKeyToneEnabled() )
            return;

        PreferenceCategory category = new PreferenceCategory( this );
        category.setTitle( 2131233345 );

        mShutdownDataPref = new CheckBoxPreference( this );
        mShutdownDataPref.setTitle( 2131233345 );

        // Setting a key makes the checkbox persist its state under this key, while the engine call
        // below sets its value from the engine.
        mShutdownDataPref.setKey( getString( 2131233241 ) );

        mShutdownDataPref.setSummaryOn( 2131233347 );
        mShutdownDataPref.setSummaryOff( 2131233346 );

        mShutdownDataPref.setOnPreferenceChangeListener( new ParameterChangeListener( this ) );

        PreferenceScreen inputSettingsScreen = ( PreferenceScreen ) getPreferenceScreen().findPreference(
                getResources().getString( R.string.pref_input_settings_screen ) );
        inputSettingsScreen.addPreference( category );
        inputSettingsScreen.addPreference( mShutdownDataPref );

        if ( !IMEInterface.getInstance( mContext.getApplicationContext() ).getShutDownUsrData() ) {
            mShutdownDataPref.setChecked( true );
            // The checkbox shows the inverse of the engine's shut-down flag. An engine value of
            // false gives a checked box and the shut-down parameter 0, true gives an unchecked box and
            // 1. The value is pushed back to the engine every time this preference is built.
            IMEInterface.getInstance( mContext.getApplicationContext() ).setParameter( IMEInterface.IME_PARAM_SHUT_DOWN_USER_DATA, 0 );
        } else {
            mShutdownDataPref.setChecked( false );
            IMEInterface.getInstance( mContext.getApplicationContext() ).setParameter( IMEInterface.IME_PARAM_SHUT_DOWN_USER_DATA, 1 );
        }
    }

    /**
     * Relies on mKeymapPref, which addKeymapPreference creates. Both methods return
     * early under the same no-keys condition, so the preference exists whenever this method gets
     * past its first check.
     */
    private void populateKeymapEntries()
    {
        if ( getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS )
            return;

        List<String> linkNames = new ArrayList<String>();
        List<String> linkValues = new ArrayList<String>();
        ArrayList<String> sourceArray = new ArrayList<String>();
        // selectKeymap fills the parallel name and value lists and returns the value to select;
        // entry names and values must line up by index for the list to display correctly.
        String keymap = mState.selectKeymap( linkNames, linkValues, sourceArray );

        // True only on the first run after onCreate finds the flag set. The keymap saved here is
        // what resetToDefaults later copies back into the keymap preference.
        if ( mState.isKeymapInitPending() ) {
            SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
            editor.putString( getString( R.string.pref_default_keymap_file ), keymap );
            editor.commit();
        }

        // The value is set before the entries, but the summary is read last, after both arrays
        // exist. If keymap is not among the entry values, getEntry returns null and the summary is
        // cleared.
        mKeymapPref.setValue( keymap );
        mKeymapPref.setEntries( linkNames.toArray( new String[linkNames.size()] ) );
        mKeymapPref.setEntryValues( linkValues.toArray( new String[linkValues.size()] ) );
        mKeymapPref.setSummary( mKeymapPref.getEntry() );
    }


    /**
     * Dispatches a tapped screen by comparing it with each field. The PC merge, upload and
     * download screens share one pattern: when the feature is not locked, an action code is stored
     * and LoginActivity is started for a result, so onResume can start the work after a RESULT_OK;
     * when locked, the work starts right away.
     */
    private void handleClick( Preference preference )
    {
        if ( preference.equals( mPcMergeScreen ) ) {
            logDebug( "+++++ click the pc merge item ++++++" );
            StatisticsData.getInstance( getApplicationContext() ).pcMergeClickCount += 1;
            if ( !mState.isFeatureLocked() ) {
                mActionDialog = 6;
                Intent intent = new Intent();
                intent.setClass( getApplicationContext(), LoginActivity.class );
                startActivityForResult( intent, 0 );
            } else {
                if ( mWaitDialog == null )
                    mWaitDialog = new RequestDialogController( this );
                mWaitDialog.startRequest();
            }
        } else if ( preference.equals( mDictUploadScreen ) ) {
            StatisticsData.getInstance( getApplicationContext() ).accountClickCount += 1;
            if ( !mState.isFeatureLocked() ) {
                mActionDialog = 4;
                Intent intent = new Intent();
                intent.setClass( getApplicationContext(), LoginActivity.class );
                startActivityForResult( intent, 0 );
            } else {
                if ( mProgressDialog == null )
                    mProgressDialog = new SyncPreferenceController( this, mDictAutoSyncPref );
                mProgressDialog.start();
                return;
            }
        } else if ( preference.equals( mDictDownloadScreen ) ) {
            StatisticsData.getInstance( getApplicationContext() ).shortcutClickCount += 1;
            if ( !mState.isFeatureLocked() ) {
                mActionDialog = 5;
                Intent intent = new Intent();
                intent.setClass( getApplicationContext(), LoginActivity.class );
                startActivityForResult( intent, 0 );
            } else {
                if ( mUploadDialog == null )
                    mUploadDialog = new ContactImportDialog( this );
                mUploadDialog.startImport();
                return;
            }
        } else if ( preference.equals( mContactsClearScreen ) ) {
            // The clear actions store a code and post their message at once: 10 with 6 here, 8
            // with 2 for reset and 9 with 4 for dictionary clear.
            mActionDialog = 10;
            mMessagHandler.sendEmptyMessage( 6 );
            return;
        } else if ( preference.equals( mSettingsResetScreen ) ) {
            mActionDialog = 8;
            mMessagHandler.sendEmptyMessage( 2 );
            StatisticsData.getInstance( getApplicationContext() ).statsClickCount += 1;
        } else if ( preference.equals( mMyDictScreen ) ) {
            // Logged-in users go to MyDictActivity on tab 1; others get a toast and the login
            // activity in a new, cleared task. The settings activity finishes in both cases.
            if ( AppInfo.isLoggedIn( getApplicationContext() ) ) {
                Intent intent = new Intent( this, MyDictActivity.class );
                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                intent.putExtra( "selected_tab", 1 );
                startActivity( intent );
            } else {
                Toast.makeText( getApplicationContext(),
                        2131231634, Toast.LENGTH_LONG )
                        .show();
                Intent intent = new Intent( this,
                        PlatformEntranceLoginActivity.class );
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                startActivity( intent );
            }
            finish();
        } else if ( preference.equals( mDictClearScreen ) ) {
            mActionDialog = 9;
            mMessagHandler.sendEmptyMessage( 4 );
            StatisticsData.getInstance( getApplicationContext() ).accountScreenClickCount += 1;
        } else if ( preference.equals( mDictProScreen ) ) {
            // The warning dialog is shown when data connections are not allowed or the prompt is
            // enabled; mDictProListener is registered before the dialog shows so it hears the
            // answer. Otherwise LBSDictProActivity opens in a new, cleared task.
            if ( !SettingManager.getInstance( getApplicationContext() ).getAllowDataConnection() ||
                    SettingManager.getInstance( getApplicationContext() ).isDictProPromptEnabled() ) {
                MiStatSwitch switcher = MiStatSwitch.getInstance( getApplicationContext().getApplicationContext() );
                switcher.addListener( mDictProListener );
                MiStatSwitch.getInstance( getApplicationContext() ).showSecondDialog( getString(
                        R.string.msg_warning_connection ), this );
            } else {
                try {
                    Intent intent = new Intent( this, LBSDictProActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    startActivity( intent );
                } catch ( Exception e ) {
                }
                StatisticsData.getInstance( getApplicationContext() ).dictProClickCount += 1;
            }
        } else if ( preference.equals( mContactsScreen ) ) {
            // Indexing starts directly only when the contacts prompt is off and uploads are
            // allowed. On API 23 and above without the contacts permission, the request path is
            // taken instead.
            if ( !SettingManager.getInstance( mContext ).isContactsPromptEnabled() && SettingManager.getInstance( mContext ).isContactsUploadAllowed() ) {
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        ( checkSelfPermission( Manifest.permission.READ_CONTACTS ) != PackageManager.PERMISSION_GRANTED ) ) {
                    requestPermissionIfNeeded( Manifest.permission.READ_CONTACTS );
                } else {
                    // Indexing starts here, the upload is recorded in statistics, and message 5 is
                    // posted after 2000 ms.
                    mContactUploader.startIndexing( this );
                    StatisticsData.getInstance( getApplicationContext() ).contactsUploaded = true;
                    mMessagHandler.sendEmptyMessageDelayed( 5, 2000 );
                }
            } else {
                // The toggle dialog's listeners are cleared before mContactsListener is added, so
                // only that one is registered when the warning shows.
                ToggleSettingDialog.getInstance( mContext.getApplicationContext() )
                        .clearListeners();
                ToggleSettingDialog dialog = ToggleSettingDialog
                        .getInstance( mContext.getApplicationContext() );
                dialog.addListener( mContactsListener );
                permissionRequests++;
                ToggleSettingDialog.getInstance( mContext ).showSecondDialog( getString( R.string.msg_warning_personal_info ), this );

            }
        }

    }

    /**
     * Shows the last sync time in the dictionary sync summary, stores cloud sync as on, then
     * re-applies the sync alarm setting.
     */
    private void enableCloudSync()
    {
        SettingManager state = SettingManager.getInstance( getApplicationContext() );
        long lastSyncTime = state.getLastSyncTime();
        // Only a positive timestamp is formatted, as year-month-day hour:minute in the default
        // time zone and appended to the label; zero or less shows the label alone.
        if ( lastSyncTime > 0 ) {
            Date date = new Date( lastSyncTime );
            SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
            String summary = getString( 2131231560 ) + formatter.format( date );
            mDictAutoSyncPref.setSummary( summary );
        } else {
            mDictAutoSyncPref.setSummary( getString( 2131231560 ) );
        }
        state.setCloudSyncState( true, false );
        applySyncAlarm();

    }

    /**
     * Mirrors enableCloudSync with the same summary logic, but stores cloud sync as off before
     * re-applying the sync alarm setting.
     */
    private void disableCloudSync()
    {
        SettingManager state = SettingManager.getInstance( getApplicationContext() );
        long lastSyncTime = state.getLastSyncTime();
        if ( lastSyncTime > 0 ) {
            Date date = new Date( lastSyncTime );
            SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
            String summary = getString( 2131231560 ) + formatter.format( date );
            mDictAutoSyncPref.setSummary( summary );
        } else {
            mDictAutoSyncPref.setSummary( getString( 2131231560 ) );
        }
        state.setCloudSyncState( false, false );
        applySyncAlarm();
    }

    /**
     * Public so callers outside this class can refresh the sync summary; it rebuilds the same
     * label and time text as the enable and disable methods.
     */
    public void updateSyncTimeSummary()
    {
        long time = SettingManager.getInstance( getApplicationContext() ).getLastSyncTime();
        if ( time > 0 ) {
            Date date = new Date( time );
            SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
            String summary = getString( 2131231560 ) + formatter.format( date );
            mDictAutoSyncPref.setSummary( summary );
        } else {
            mDictAutoSyncPref.setSummary( getString( 2131231560 ) );
        }
    }

    private void refreshExtras()
    {

    }

    /**
     * Builds the contacts auto-sync summary from SettingManager. A positive count gives the name,
     * the first imported message, the count and the second imported message; when detail exists a
     * line break, the next-import label, a full-width colon and the detail are added. For example,
     * name "A" with count 3 and no detail gives "A <msg1> 3 <msg2>". A count of zero or less shows
     * a fixed string.
     */
    private void updateUserInfoSummary()
    {
        SettingManager state = SettingManager.getInstance( getApplicationContext() );
        int dateCount = state.getUserInfoCount();
        if ( dateCount > 0 ) {
            String thisPhoneNumber = state.getUserInfoName();
            String email = state.getUserInfoDetail();
            String summary = "";
            if ( state.hasUserInfoDetail() )
                summary = thisPhoneNumber + " " + getString( R.string.msg_dict_contacts_imported1 ) + " " + dateCount + " "
                        + getString( R.string.msg_dict_contacts_imported2 )
                        + "\n" + getString( R.string.msg_next_time_import_contacts ) + "\uff1a" + email;
            else
                summary = thisPhoneNumber + " " + getString( R.string.msg_dict_contacts_imported1 ) + " " + dateCount + " "
                        + getString( R.string.msg_dict_contacts_imported2 );
            mContactsAutoSyncPref.setSummary( summary );
        } else {
            mContactsAutoSyncPref.setSummary( getString( 2131233489 ) );
        }
    }

    /**
     * Reads the stored sync alarm flag and passes the same value back to setSyncAlarmEnabled, so
     * whatever that setter does is re-run with the current value.
     */
    private void applySyncAlarm()
    {
        SettingManager state = SettingManager.getInstance( getApplicationContext() );
        if ( state.isSyncAlarmEnabled() ) {
            logDebug( "setting  the sync time step" );
            state.setSyncAlarmEnabled( true, false );
        } else {
            logDebug( "cancel sync alarm" );
            state.setSyncAlarmEnabled( false, false );
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {

        logDebug( "onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode );

        super.onActivityResult( requestCode, resultCode, data );
        // Every launch here uses request code 0, so only the result code is checked. A canceled
        // login clears the pending action and onResume then does nothing for it.
        if ( resultCode != RESULT_OK )
            mActionDialog = 0;
    }

    /**
     * Restores the settings shown on this screen to their defaults.
     */
    private void resetToDefaults()
    {
        // One editor collects the writes. It is committed early, right after the volume value, and
        // again at the end; writes made after the first commit are stored by the second.
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();

        // Cloud input state becomes "4", and its summary is set to the string refreshSummaries
        // picks for 4.
        editor.putString( getResources().getString( R.string.pref_new_cloudinput_state_set ), String.valueOf( 4 ) );
        if ( mCloudInputStateScreen != null )
            mCloudInputStateScreen.setSummary(
                    getResources().getString( 2131230833 ) );
        VolumeBarPreference barPreference = ( VolumeBarPreference ) findPreference(
                getResources().getString( 2131233270 ) );
        // The bar's shown value and the stored int are both set to 0 so the view and storage
        // agree.
        barPreference.setVolume( 0 );
        editor.putInt( getResources().getString( 2131233270 ), 0 );
        editor.commit();

        CheckBoxPreference cnPredictionPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_cn_prediction ) );
        // Prediction is checked and its sub-option unchecked; the sub-option then stays enabled
        // because its parent is now checked.
        cnPredictionPref.setChecked( true );
        CheckBoxPreference cnPredictionSubPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( 2131233189 ) );
        cnPredictionSubPref.setChecked( false );
        cnPredictionSubPref.setEnabled( cnPredictionPref.isChecked() );

        // Fuzzy status 0 matches the second summary, the one refreshSummaries picks for zero.
        editor.putInt(
                getResources().getString( R.string.pref_fuzzy_status ), 0 );
        mFuzzySettingsScreen.setSummary(
                getResources().getString( 2131231566 ) );

        CheckBoxPreference chtPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_cht ) );
        chtPref.setChecked( false );
        CheckBoxPreference qwertyCorrectPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_qwerty_correct_enable ) );
        qwertyCorrectPref.setChecked( true );
        CheckBoxPreference phoneCorrectPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_phone_correct_enable ) );
        phoneCorrectPref.setChecked( true );
        CheckBoxPreference qwertyCorrectMarkerPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_qwerty_correct_marker_enable ) );
        qwertyCorrectMarkerPref.setChecked( true );
        CheckBoxPreference phoneCorrectMarkerPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_phone_correct_marker_enable ) );
        phoneCorrectMarkerPref.setChecked( true );
        RadioGroupPreference defaultModePref = ( RadioGroupPreference ) findPreference(
                getResources().getString( R.string.pref_double_input_close ) );
        defaultModePref.setSelected( true );

        // Input mode goes back to "0". If getInputModeIndex then reports 0, the
        // applyInputModeSelection call near the end takes its default branch and turns the
        // switches back on.
        SettingManager.getInstance( getApplicationContext() ).setInputMode(
                String.valueOf( 0 ), false );
        CheckBoxPreference dianHuaPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_dian_hua ) );
        dianHuaPref.setChecked( true );
        CheckBoxPreference slideKeyboardPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_slide_keyboard_enable ) );
        slideKeyboardPref.setChecked( SettingManager.defaultEnabled );
        CheckBoxPreference contextAwareAdjustPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_context_aware_adjust ) );
        contextAwareAdjustPref.setChecked( true );
        CheckBoxPreference phoneApostrophePref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_phone_keyboard_apostrophe ) );
        phoneApostrophePref.setChecked( true );
        CheckBoxPreference rareWordPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_rare_word ) );
        rareWordPref.setChecked( true );
        CheckBoxPreference pinyinAutosuggestPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_qwerty_autosuggest_py ) );
        pinyinAutosuggestPref.setChecked( false );
        CheckBoxPreference enQwertyDigitModePref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_en_qwerty_digit_mode ) );
        enQwertyDigitModePref.setChecked( false );
        CheckBoxPreference englishAutosuggestPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_qwerty_autosuggest_en ) );
        englishAutosuggestPref.setChecked( false );
        CheckBoxPreference autoSpacePref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_auto_space ) );
        autoSpacePref.setChecked( false );
        CheckBoxPreference autoCapPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_auto_cap ) );
        autoCapPref.setChecked( false );
        CheckBoxPreference hwMarkPinyinPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_hw_mark_pinyin_enabled ) );
        hwMarkPinyinPref.setChecked( false );
        CheckBoxPreference enableRelatedWordsPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( 2131233197 ) );
        enableRelatedWordsPref.setChecked( true );
        // The user symbol file is deleted and SymbolStore cleared only when the file exists; the
        // common symbol file is deleted on its own check.
        File symbolFile = new File( Environment.FILES_DIR + "/symuser.xml" );
        if ( symbolFile.exists() ) {
            symbolFile.delete();
            SymbolStore.clearAll();
        }
        symbolFile = new File( Environment.FILES_DIR
                + "/symcommon.xml" );
        if ( symbolFile.exists() )
            symbolFile.delete();
        CandidateState.getInstance( getApplicationContext() ).reset();
        CheckBoxPreference associateWordsPreference = ( CheckBoxPreference ) findPreference(
                getResources().getString( 2131233198 ) );
        associateWordsPreference.setChecked( true );
        // SogouIME.instance may be null when the input method is not running. Changes to the live
        // service here and below are applied only when it exists; stored values cover the other
        // case.
        if ( SogouIME.instance != null )
            SogouIME.instance.setAssociationEnabled( true );
        CheckBoxPreference enableClassicNumberRowPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( 2131233199 ) );
        enableClassicNumberRowPref.setChecked( true );
        // The two bars are reset to SettingManager.defaultCandidateNum and 15, both stored through
        // the editor, and the live service, when present, gets the same two numbers.
        VolumeBarPreference vibrationBar = ( VolumeBarPreference ) findPreference(
                getResources().getString( 2131233252 ) );
        vibrationBar.setVolume( SettingManager.defaultCandidateNum );
        editor.putInt( getResources().getString( 2131233252 ),
                SettingManager.defaultCandidateNum );
        SettingManager.getInstance( getApplicationContext() ).setLimitValue( 1, false );
        VolumeBarPreference volumeBar = ( VolumeBarPreference ) findPreference(
                getResources().getString( 2131233188 ) );
        volumeBar.setVolume( 15 );
        editor.putInt( getResources().getString( 2131233188 ), 15 );
        SettingManager.getInstance( getApplicationContext() ).setMaxCandidates( 1, false );
        if ( SogouIME.instance != null ) {
            SogouIME.instance.setKeyVibrationStrength( SettingManager.defaultCandidateNum );
            SogouIME.instance.setKeyVolume( 15 );
        }
        SettingManager.getInstance( getApplicationContext() ).saveSwitchState( true, false );
        SettingManager.getInstance( getApplicationContext() ).setContactsOptionEnabled( true, false );
        // The popup preview default is "3" in large-screen mode and "1" otherwise. That matches
        // initPreferenceView, which disables this list in large-screen mode.
        if ( Environment.LARGE_SCREEN_MODE_ENABLE )
            mPopupPreviewPref.setValue( "3" );
        else
            mPopupPreviewPref.setValue( "1" );
        mPopupPreviewPref.setSummary( mPopupPreviewPref.getEntry() );
        // Speech area resets to index 0 and offline speech to index 1. Its summary repeats the
        // entry in both format slots, as in initPreferenceView.
        mSpeechAreaPref.setValueIndex( 0 );
        String sizeSummary = getString( 2131231597, mSpeechAreaPref.getEntry(), mSpeechAreaPref.getEntry() );
        mSpeechAreaPref.setSummary( sizeSummary );
        mOfflineSpeechPref.setValueIndex( 1 );
        mOfflineSpeechPref.setSummary( mOfflineSpeechPref.getEntry() );

        CheckBoxPreference festivityAllowPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_festivity_allow ) );
        // This lookup is null-checked, but the stored value is written either way.
        if ( festivityAllowPref != null )
            festivityAllowPref.setChecked( true );
        editor.putBoolean(
                getResources().getString( R.string.pref_festivity_allow ), true );
        CheckBoxPreference minorLabelShowPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_qwery_minor_label_show ) );
        minorLabelShowPref.setChecked( true );
        CheckBoxPreference expressionPicPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_expression_pic_enable ) );
        expressionPicPref.setChecked( true );
        CheckBoxPreference expressionEmojiPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_expression_emoji_enable ) );
        expressionEmojiPref.setChecked( true );

        // Portrait and landscape Chinese radios are selected; restoreRadioSelections on the next
        // resume reads the stored strings again.
        RadioGroupPreference portraitChinesePref = ( RadioGroupPreference ) findPreference(
                getResources().getString( R.string.pref_keyboard_portrait_chinese ) );
        portraitChinesePref.setSelected( true );
        RadioGroupPreference landscapeChinesePref = ( RadioGroupPreference ) findPreference( getResources().getString( R.string.pref_keyboard_landscape_chinese ) );
        landscapeChinesePref.setSelected( true );

        // Only devices with hardware keys have mKeymapPref. The default keymap saved by
        // populateKeymapEntries on first launch is copied back; if none was saved the value
        // becomes the empty string.
        if ( getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS ) {

            String keymap = prefs.getString( getString( R.string.pref_default_keymap_file ), "" );
            editor.putString( getString( R.string.pref_keymap_file ), keymap );
            mKeymapPref.setValue( keymap );
            mKeymapPref.setSummary( mKeymapPref.getEntry() );
        }

        // Gesture color and both handwriting recognize modes go back to SettingManager defaults,
        // and each summary is refreshed from the new entry.
        mGestureColorPref.setValue( SettingManager.defaultThemeColor );
        mGestureColorPref.setSummary( mGestureColorPref.getSummaryText() );
        mHwPortRecognizeModePref.setValue( SettingManager.DEFAULT_HW_PORT_RECOGNIZE_MODE_VALUE );
        mHwPortRecognizeModePref.setSummary( mHwPortRecognizeModePref.getEntry() );
        mHwLandRecognizeModePref.setValue( SettingManager.DEFAULT_HW_LAND_RECOGNIZE_MODE_VALUE );
        mHwLandRecognizeModePref.setSummary( mHwLandRecognizeModePref.getEntry() );

        mHwStrokeEffectPref.setValue( "3" );
        mHwStrokeEffectPref.setSummary( mHwStrokeEffectPref.getEntry() );

        // The release preference gets the decoded default theme color, parsed the same way as in
        // initPreferenceView, and the raw string is stored under the gesture color key.
        mGestureReleasePref.setGestureValue( Long.decode( SettingManager.defaultThemeColor )
                .intValue() );
        editor
                .putString( getResources().getString( R.string.pref_gesture_color ), SettingManager.defaultThemeColor );

        // Stroke width resets to 5 and release time to 5, each in both the view and the editor.
        mHwStrokeWidthPref.setVolume( 5 );
        editor.putInt( getResources().getString( R.string.pref_hw_stroke_width ), 5 );

        SettingManager.getInstance( getApplication() ).setGestureOption( true, false );

        mGestureReleasePref.setReleaseTime( 5 );
        editor.putLong( getResources().getString( R.string.pref_gesture_release_time ), 5L );

        // In float mode the floating state is turned off, and -1 is stored for both coordinates in
        // each orientation before the position helper is reset.
        if ( Environment.FLOAT_MODE_ENABLE ) {
            editor.putBoolean(
                    getResources().getString( R.string.pref_ime_float_mode_status ),
                    false );
            editor.putInt( getResources().getString( R.string.pref_ime_float_mode_port_location_x ), -1 );
            editor.putInt( getResources().getString( R.string.pref_ime_float_mode_port_location_y ), -1 );
            editor.putInt( getResources().getString( R.string.pref_ime_float_mode_land_location_x ), -1 );
            editor.putInt( getResources().getString( R.string.pref_ime_float_mode_land_location_y ), -1 );
            FloatModePosition.getInstance( getApplicationContext() ).resetPosition();
        }

        // Saved layout widths are cleared only when some exist, and the live service's char buffer
        // is turned on afterwards.
        if ( ThemeLayoutManager.hasSavedWidths() ) {
            ThemeLayoutManager.resetAll( getApplicationContext() );
            ThemeLayoutManager.clearLayoutPrefs( getApplicationContext() );
            if ( SogouIME.instance != null )
                SogouIME.instance.setCharBufferEnabled( true );
        }

        String currentTheme = prefs.getString(
                getResources().getString( R.string.sync_theme_name ), "" );
        // A stored theme is reset unless the boolean resource is true and the theme is "black".
        // For example, resource true with "black" keeps the theme, resource true with any other
        // name resets it, and resource false resets any non-empty name.
        if ( !currentTheme.equals( "" ) ) {
            if ( !getResources().getBoolean( 2131165185 )
                    || !"black"
                    .equals( prefs.getString(
                            getResources().getString( R.string.sync_theme_name ), "" ) ) ) {

                ThemeResourceHelper.loadSystemTheme( getApplicationContext(), "" );
                ThemeManager.getInstance().switchTheme( "", getApplicationContext() );
                SettingManager.getInstance( getApplicationContext() )
                        .cancelSaveThemeAlarm();
                SettingManager.getInstance( getApplicationContext() )
                        .setBackgroundReset( false, false );
                SkinManager.getInstance( getApplicationContext() ).setEnabled( true );
                // If the input view is showing, the IME is asked to hide so the next show picks up
                // the system theme. If not, SkinManager is refreshed directly and then disabled
                // again.
                if ( SogouIME.instance != null && SogouIME.instance.isInputViewShown() )
                    SogouIME.instance.requestHideSelf( 0 );
                else {
                    SkinManager.getInstance( getApplicationContext() ).setKeyboardVisible( true );
                    if ( SogouIME.instance != null )
                        SogouIME.instance.setCharBufferEnabled( false );
                    SkinManager.getInstance( getApplicationContext() ).refresh();
                    SkinManager.getInstance( getApplicationContext() ).setEnabled( false );
                }
                // The theme name is emptied and a few theme-related flags and a fixed color value
                // are stored; the reset counter goes up once per theme reset.
                editor.putString(
                        getResources().getString( R.string.sync_theme_name ), "" );
                editor.putBoolean( getResources().getString( 2131233262 ), false );
                editor.putBoolean( getResources().getString( R.string.pref_pc_theme_bitmap_cut_enable ), false );
                editor.putInt( getString( R.string.pref_smart_search_bg_color ), -328966 );
                StatisticsData.getInstance( getApplicationContext() ).resetCount++;

                CenterFormatter.clearCenterSettings( getApplicationContext() );
            }
        }

        // While the feature is locked, a checked sync preference is unchecked, and mAccountPref and
        // cloud sync are turned off along with it.
        if ( mState.isFeatureLocked() && mDictAutoSyncPref.isChecked() ) {
            mDictAutoSyncPref.setChecked( false );
            mAccountPref.disable();
            disableCloudSync();
        }

        SettingManager.getInstance( getApplicationContext() ).setEnabledFlag( false, false );

        // Both change flags are raised so other readers of these keys see that settings and
        // keyboard settings changed.
        editor.putBoolean( getString( R.string.pref_setting_changed ), true );
        editor.putBoolean( getString( R.string.pref_kbd_setting_change ), true );

        editor.putBoolean( getString( R.string.pref_multimedia_alert_type ), true );
        editor.putBoolean( getString( R.string.pref_multimedia_input_allow_wifi ), true );
        editor.putBoolean( getString( R.string.pref_multimedia_input_allow_gprs ), false );
        // The download limit is stored as the string "500", not as an int.
        editor.putString( getString( R.string.pref_multimedia_auto_download_limit ), "500" );

        CheckBoxPreference slideInputPref = ( CheckBoxPreference ) findPreference(
                getResources().getString( R.string.pref_slide_input_enable ) );
        slideInputPref.setChecked( false );

        onResetComplete();

        // The contacts auto-sync box is checked and an import scheduled only when it was
        // unchecked, so a reset with it already on schedules nothing.
        if ( !mContactsAutoSyncPref.isChecked() ) {
            mContactsAutoSyncPref.setChecked( true );
            mState.scheduleContactsImport();
        }
        editor.putInt( getString( R.string.pref_fanlingxi_switch_state ), 2 );
        // Runs again so the radios, switches and double input summary match the reset input mode.
        applyInputModeSelection();

        // The main color is read from a color resource and handed to SettingManager.
        int mainColor = mContext.getResources().getColor( 2131558580 );
        mState.setColorSetting( mainColor, false );

        // Final commit for every value put into the editor since the first commit.
        editor.commit();
        // Two static flags on the service class are cleared for the running process.
        SogouIME.gameMode = false;
        SogouIME.cloudFeatureEnabled = false;
        SettingManager.getInstance( getApplicationContext() ).setKeyboardHandwriteColor( Color.BLACK, false );
        SettingManager.getInstance( getApplicationContext() ).setKeyboardHandwriteWidth( 5.0f, false );
        SettingManager.getInstance( getApplicationContext() ).setHandwritingOption( false, false );
        // Only this handwriting call passes true as its second argument. The live service's
        // handwriting view is then destroyed so it is rebuilt with the new values.
        SettingManager.getInstance( getApplicationContext() ).setHandwritingViewOption( false, true );
        if ( SogouIME.instance != null )
            SogouIME.instance.destroyHwKeyboardView();
        SettingManager.getInstance( getApplicationContext() ).setAutoCapitalize( true, false );

        // Logged-in users get a dictionary sync broadcast check with 604800000 ms, which is 7 days
        // of 24 hours of 3600000 ms.
        if ( AppInfo.isLoggedIn( getApplicationContext() ) ) {
            SettingManager.getInstance( getApplicationContext() ).
                    broadcastDictSyncIfDue( 604800000L );
        }

    }

    private void onResetComplete()
    {

    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {

        // Starts as true, the value returned when the menu key is consumed.
        boolean result = true;

        // Only the menu key is examined; every other key goes straight to the superclass.
        if ( keyCode == KeyEvent.KEYCODE_MENU ) {
            boolean workAround = false;
            try {
                // Long-pressed menu key events are consumed here.
                Field flagField = event.getClass().getDeclaredField( "mFlags" );
                flagField.setAccessible( true );
                int flags = flagField.getInt( event );
                // Reads the event's private mFlags field by reflection, so the field name has to
                // match the platform's KeyEvent. When FLAG_LONG_PRESS is set, the menu key is consumed
                // here and never reaches super.onKeyDown.
                workAround = ( KeyEvent.FLAG_LONG_PRESS & flags ) != 0;
            } catch ( Exception e ) {
                // If the flag field can't be read, the menu key is consumed as though it were
                // long-pressed.
                System.err.println( e );
                workAround = true;
            }

            if ( workAround )
                return result;

        }

        result = super.onKeyDown( keyCode, event );

        return result;
    }

    /**
     * Has an empty body, so debug messages built by callers are discarded.
     */
    private static void logDebug( String msg )
    {
    }

    /**
     * Maps the permission to its request code, leaving -1 for anything other than phone state,
     * contacts or storage. When denied, it shows a PermissionRequest carrying the code if the
     * platform wants a rationale, and otherwise asks directly. When already granted, only the
     * contacts case does further work.
     */
    private void requestPermissionIfNeeded( String permission )
    {
        int code = -1;
        if ( Manifest.permission.READ_PHONE_STATE.equals( permission ) ) {
            code = PHONE_PERMISSION_REQUEST_CODE;
        } else if ( Manifest.permission.READ_CONTACTS.equals( permission ) ) {
            code = CONTACTS_PERMISSION_REQUEST_CODE;
        } else if ( Manifest.permission.WRITE_EXTERNAL_STORAGE.equals( permission ) ) {
            code = STORAGE_PERMISSION_REQUEST_CODE;
        }
        // checkSelfPermission, shouldShowRequestPermissionRationale and requestPermissions are API
        // 23 methods; handleClick reaches this method only after its own API 23 check.
        if ( checkSelfPermission( permission ) != PackageManager.PERMISSION_GRANTED ) {
            if ( shouldShowRequestPermissionRationale( permission ) ) {
                mPermissionHint = new PermissionRequest( this, permission, code );
                mPermissionHint.show();
            } else {
                requestPermissions( new String[]{permission}, code );
            }
        } else {
            // Already-granted contacts start the same indexing, statistics flag and delayed
            // message 5 as the direct path in handleClick.
            if ( code == CONTACTS_PERMISSION_REQUEST_CODE ) {
                mContactUploader.startIndexing( this );
                StatisticsData.getInstance( getApplicationContext() ).contactsUploaded = true;
                mMessagHandler.sendEmptyMessageDelayed( 5, 2000 );
            }
        }
    }

    /**
     * Results are told apart by request code. An empty or null grant array counts as a denial, and
     * a denied permission gets a hint dialog only when the platform no longer wants a rationale
     * shown.
     */
    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
    {
        switch ( requestCode ) {
            case CONTACTS_PERMISSION_REQUEST_CODE:
                if ( grantResults != null && grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    mContactUploader.startIndexing( this );
                    StatisticsData.getInstance( getApplicationContext() ).contactsUploaded = true;
                    mMessagHandler.sendEmptyMessageDelayed( 5, 2000 );
                } else {

                    // The hint built here has no request code, unlike mPermissionHint.
                    if ( !shouldShowRequestPermissionRationale( Manifest.permission.READ_CONTACTS ) ) {
                        mContactsHint = new PermissionRequest( this, Manifest.permission.READ_CONTACTS );
                        mContactsHint.show();
                    }
                }
                break;
            case STORAGE_PERMISSION_REQUEST_CODE:
                if ( grantResults == null || grantResults.length <= 0 ||
                        grantResults[0] != PackageManager.PERMISSION_GRANTED ) {
                    if ( !shouldShowRequestPermissionRationale( Manifest.permission.WRITE_EXTERNAL_STORAGE ) ) {
                        mStorageHint = new PermissionRequest( this, Manifest.permission.WRITE_EXTERNAL_STORAGE );
                        mStorageHint.show();
                    }
                }
                // The pending preference is cleared on every storage result.
                mPendingPref = null;
                break;
            case PHONE_PERMISSION_REQUEST_CODE:
                if ( grantResults != null && grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    // A granted phone permission chains into the storage request, so the two are
                    // asked for in order: phone first, then storage.
                    requestPermissionIfNeeded( Manifest.permission.WRITE_EXTERNAL_STORAGE );
                } else {
                    if ( !shouldShowRequestPermissionRationale( Manifest.permission.READ_PHONE_STATE ) ) {
                        mPhoneHint = new PermissionRequest( this, Manifest.permission.READ_PHONE_STATE );
                        mPhoneHint.show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
