/*
 * Hosts a two-page pager, with the keyboard page at index 0 and the theme page at index 1, under a
 * strip of tab labels and icons. onCreate lays out the tabs and, on API 23 and later, works
 * through a permission chain: phone state first, then external storage. The pager is built by
 * setupPager only once that chain ends in a grant, or at once when no request is needed or the
 * check throws. The static returnToMainTab flag lets other code make the next onResume jump to the
 * theme page. Page views are created lazily and cached, and onDestroy releases the pages, the
 * pager and any open rationale dialogs.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.home.HomeBaseActivity;

import java.util.ArrayList;

import unnamed.DrawableStates;
import unnamed.AppInfo;
import unnamed.HomeKeyboardPage;
import unnamed.PermissionRequest;
import unnamed.HomePagerAdapter;
import unnamed.HomeThemePage;
import unnamed.HomePagerListener;

/**
 * 输入法主页面Activity
 */
public class SogouIMEHomeActivity extends HomeBaseActivity implements OnClickListener {

    /**
     * Request code for the storage permission; onRequestPermissionsResult routes on it.
     */
    private static final int STORAGE_PERMISSIONS_REQ_CODE = 3001;

    /**
     * Request code for the phone-state permission, which is always asked for before storage.
     */
    private static final int PHONE_STATE_PERMISSIONS_REQ_CODE = 3000;

    /**
     * Static, so it is shared by every instance. When true, the next onResume selects page 1 and
     * then clears it; the direct setupPager path in onCreate also clears it.
     */
    public static boolean returnToMainTab = false;

    private ImageView mThemeTabIcon;

    private ImageView mKeyboardTabIcon;

    private TextView mKeyboardTabLabel;

    private TextView mThemeTabLabel;

    private SogouTabViewPager mTabViewPager;

    private ArrayList<View> mPageViews;

    private HomePagerAdapter mTabsAdapter = null;

    private HomeKeyboardPage mKeyboardPage;

    private HomeThemePage mThemePage;

    private View mHomeKeyboardView;

    private View mThemePageView;

    /**
     * Becomes true when the pager is built. Until then the pager has no adapter, and onResume does
     * not count keyboard-tab shows.
     */
    public boolean permissionsGranted = false;

    /**
     * Shown after a phone-state denial for which the system gives no rationale; kept so onDestroy
     * can dismiss it.
     */
    private PermissionRequest readPhoneStateRationale = null;

    /**
     * The storage counterpart of readPhoneStateRationale, created from the storage result branch.
     */
    private PermissionRequest writeStorageRationale = null;

    /**
     * Created by requestPermissionOrProceed for whichever permission it was given, not only
     * storage.
     */
    private PermissionRequest storageRationale = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, because the platform rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // the theme page reads the Environment paths
        Environment.getInstance(getApplicationContext());

        int intExtra = 0;
        setContentView(2130903050);

        mTabViewPager = (SogouTabViewPager) findViewById(R.id.tab_viewpager);

        mKeyboardTabLabel = (TextView) findViewById(R.id.keyboard_tab_label);
        mThemeTabLabel = (TextView) findViewById(R.id.theme_tab_label);
        mKeyboardTabLabel.setOnClickListener(this);
        mThemeTabLabel.setOnClickListener(this);
        mKeyboardTabIcon = (ImageView) findViewById(R.id.keyboard_tab_icon);
        mThemeTabIcon = (ImageView) findViewById(R.id.theme_tab_icon);
        View keyboardTab = findViewById(R.id.keyboard_tab);
        keyboardTab.setOnClickListener(this);
        View themeTab = findViewById(R.id.theme_tab);
        themeTab.setOnClickListener(this);

        // Tabs get extra side padding only on screens wider than 360dp. The four paddings (two per
        // tab) absorb the width beyond 360dp; for example, 1080px at density 2.625 is about 411dp,
        // so padding = (1080 - 945) / 4 = 33px.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int widthInPx = metrics.widthPixels;
        float density = metrics.density;
        float dpW = widthInPx / density;
        int padding = 0;
        if ((int)dpW > 360 ) {
            padding = (int) ((widthInPx - density * 360) / 4);
        }
        keyboardTab.setPadding(padding, 0, padding, 0);
        themeTab.setPadding(padding, 0, padding, 0);

        // Only the first missing permission is requested here. Storage is requested later, from
        // onRequestPermissionsResult, once phone state is granted.
        try {
            if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED)) {
                requestPermissionOrProceed(Manifest.permission.READ_PHONE_STATE);
            } else if (Build.VERSION.SDK_INT >= 23 &&
                    (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED)) {
                requestPermissionOrProceed(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                permissionsGranted = true;
                intExtra = getIntent().getIntExtra("selected_tab", 0);
                setupPager(intExtra);
                returnToMainTab = false;
            }
        } catch (NoSuchMethodError e){
            permissionsGranted = true;
            intExtra = getIntent().getIntExtra("selected_tab", 0);
            setupPager(intExtra);
            returnToMainTab = false;
        }  catch (Exception e) {
            permissionsGranted = true;
            intExtra = getIntent().getIntExtra("selected_tab", 0);
            setupPager(intExtra);
            returnToMainTab = false;
        }
    }

    /**
     * Static entry point that lets code outside this class recolour the tabs through the private
     * method.
     */
    public static void updateTabColorsOf(SogouIMEHomeActivity activity, int selected) {
        activity.updateTabColors(selected);
    }

    /**
     * 更新TAB颜色
     */
    private void updateTabColors(int selected) {
        // The selected tab gets the first colour and the selected icon state; the other tab gets
        // the second colour and the normal state. Any index other than 0 or 1 leaves both tabs
        // unchanged.
        if (selected == 0) {
            mKeyboardTabLabel.setTextColor(getResources().getColor(2131558447));
            mThemeTabLabel.setTextColor(getResources().getColor(2131558448));
            mKeyboardTabIcon.setImageState(DrawableStates.STATE_SELECTED, false);
            mThemeTabIcon.setImageState(DrawableStates.STATE_NORMAL, false);
        } else if (selected == 1) {
            mKeyboardTabLabel.setTextColor(getResources().getColor(2131558448));
            mThemeTabLabel.setTextColor(getResources().getColor(2131558447));
            mKeyboardTabIcon.setImageState(DrawableStates.STATE_NORMAL, false);
            mThemeTabIcon.setImageState(DrawableStates.STATE_SELECTED, false);
        }
    }

    @Override
    public View getKeyboardView() {
        // The view is cached after the first call, and the page object is created at most once, so
        // repeated setupPager calls reuse the same view.
        if (mHomeKeyboardView != null) {
            return mHomeKeyboardView;
        }
        if (mKeyboardPage == null) {
            mKeyboardPage = new HomeKeyboardPage(this);
        }
        mHomeKeyboardView = mKeyboardPage.getView();
        return mHomeKeyboardView;
    }

    private void setupPager(int tab) {
        // setupPager can run again, for example after a permission result, so it clears the old
        // pager children and the page list before rebuilding from the cached views.
        mTabViewPager.removeAllViews();
        if (mPageViews == null) {
            mPageViews = new ArrayList<View>();
        }
        mPageViews.clear();
        mPageViews.add(getKeyboardView());
        mPageViews.add(getThemeView());

        mTabsAdapter = new HomePagerAdapter(mPageViews, this);
        mTabViewPager.setAdapter(mTabsAdapter);
        mTabViewPager.setOnPageChangeListener(new HomePagerListener(this));
        mTabViewPager.setAllowSidling(false);
        // Opens on the page asked for (selected_tab) without animation and colours its tab to match.
        mTabViewPager.setCurrentItem(tab, false);
        updateTabColors(tab);
    }

    @Override
    public View getThemeView() {
        // init runs only when the page is first created; later calls return the cached view.
        if (mThemePage == null) {
            mThemePage = new HomeThemePage(this);
            mThemePage.init();
        }
        if (mThemePageView == null) {
            mThemePageView = mThemePage.getView();
        }
        return mThemePageView;
    }

    @Override
    public void onBackPressed() {
        // Back always ends this activity.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Switches with the default animation. The flag is cleared whether or not it was set.
        if (returnToMainTab) {
            mTabViewPager.setCurrentItem(1);
        }
        returnToMainTab = false;
        // Counts a show of whichever page is current and lets it update. Keyboard shows are
        // counted only after permissionsGranted, but theme shows are counted always.
        if (mTabViewPager.getCurrentItem() == 0) {
            if (permissionsGranted) {
                StatisticsData.getInstance(getApplicationContext()).keyboardTabShowTimes += 1;
            }
            if (mKeyboardPage != null) {
                mKeyboardPage.resume();
            }
        } else if (mTabViewPager.getCurrentItem() == 1) {
            StatisticsData.getInstance(getApplicationContext()).themeTabShowTimes += 1;
            if (mThemePage != null) {
                mThemePage.refresh();
            }
        }
        // When the input method's static instance is set, it is asked to sendAliveAppUpgrade on
        // every resume.
        if (SogouIME.instance != null) {
            SogouIME.instance.sendAliveAppUpgrade();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service's foreground state is cancelled before this activity's own pages, pager,
        // lists and dialogs are released and nulled.
        BackgroundService.getInstance(getApplicationContext()).cancelForeground();
        if (mKeyboardPage != null) {
            mKeyboardPage.destroy();
            mKeyboardPage = null;
        }
        if (mThemePage != null) {
            mThemePage.release();
            mThemePage = null;
        }
        if (mTabViewPager != null) {
            mTabViewPager.release();
            mTabViewPager = null;
        }
        if (mTabsAdapter != null) {
            mTabsAdapter = null;
        }
        if (mPageViews != null) {
            mPageViews.clear();
            mPageViews = null;
        }
        if (readPhoneStateRationale != null) {
            readPhoneStateRationale.dismiss();
            readPhoneStateRationale = null;
        }
        if (writeStorageRationale != null) {
            writeStorageRationale.dismiss();
            writeStorageRationale = null;
        }
        if (storageRationale != null) {
            storageRationale.dismiss();
            storageRationale = null;
        }
        Environment.collectGarbageLegacy();
    }
    
    @Override
    public void onClick(View v) {
        // A label and its surrounding tab container share one handler. Nothing happens when the
        // tapped page is already current, so repeated taps are not counted twice.
        switch (v.getId()) {
        case R.id.keyboard_tab_label:
        case R.id.keyboard_tab:
            if (mTabViewPager != null && mTabViewPager.getCurrentItem() != 0) {
                mTabViewPager.setCurrentItem(0);
                StatisticsData.getInstance(getApplicationContext()).keyboardTabShowTimes += 1;
            }
            break;
        case R.id.theme_tab_label:
        case R.id.theme_tab:
            if (mTabViewPager != null && 1 != mTabViewPager.getCurrentItem()) {
                mTabViewPager.setCurrentItem(1);
                StatisticsData.getInstance(getApplicationContext()).themeTabShowTimes += 1;
                // The theme page refreshes on a tab switch only when the app's version code
                // differs from the code the page has saved.
                if (mThemePage != null
                        && AppInfo.getVersionCode(getApplicationContext()) != mThemePage.getSavedCode()) {
                    mThemePage.refresh();
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Maps the permission to its request code, with -1 for any other permission. If the permission
     * is missing, this shows a rationale dialog when the system asks for one, or else makes a
     * system request whose answer arrives in onRequestPermissionsResult. If it is already granted,
     * the pager is built.
     */
    private void requestPermissionOrProceed(String permission) {
        int requestCode = -1;
        requestCode = Manifest.permission.READ_PHONE_STATE.equals(permission) ? PHONE_STATE_PERMISSIONS_REQ_CODE
                : (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) ? STORAGE_PERMISSIONS_REQ_CODE
                        : -1);

        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission)) {
                storageRationale = new PermissionRequest(this, permission, requestCode);
                storageRationale.show();
            } else {
                requestPermissions(new String[] { permission }, requestCode);
            }
        } else { // 权限已申请
            permissionsGranted = true;
            int intExtra = getIntent().getIntExtra("selected_tab", 0);
            setupPager(intExtra);
        }
    }

    /**
     * The results drive the rest of the chain. An empty result array re-asks if the permission is
     * still missing. A granted phone state moves on to storage, or builds the pager if storage is
     * held. A denial with no system rationale shows this class's own dialog, and any other denial
     * finishes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
        case PHONE_STATE_PERMISSIONS_REQ_CODE: {
            if (null != grantResults && 0 == grantResults.length) {
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    requestPermissionOrProceed(Manifest.permission.READ_PHONE_STATE);
                }
            } else if (null != grantResults && 0 < grantResults.length &&
                    PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    requestPermissionOrProceed(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    permissionsGranted = true;
                    int intExtra = getIntent().getIntExtra("selected_tab", 0);
                    setupPager(intExtra);
                }
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                readPhoneStateRationale = new PermissionRequest(this, Manifest.permission.READ_PHONE_STATE);
                readPhoneStateRationale.show();
            } else {
                finish();
            }
        }
            break;
        // Same pattern for storage, except that a grant builds the pager directly because storage
        // is the last step of the chain.
        case STORAGE_PERMISSIONS_REQ_CODE: {
            if (null != grantResults && 0 == grantResults.length) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    requestPermissionOrProceed(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            } else if (null != grantResults && 0 < grantResults.length &&
                    PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                permissionsGranted = true;
                int intExtra = getIntent().getIntExtra("selected_tab", 0);
                setupPager(intExtra);
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                writeStorageRationale = new PermissionRequest(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                writeStorageRationale.show();
            } else {
                finish();
            }
        }
            break;
        }
    }
}
