/*
 * Base activity for the app's screens. On creation it records visit timestamps, sets up one static
 * image fetcher shared by every subclass, sends a visit pingback and starts a background emoji
 * fetch when the emoji list is empty. Subclasses supply pageNo through setPageNo, which onCreate
 * calls before any pingback so reports carry the page id. Each pingback sender builds a
 * PingbackThread and hands it to ExecuteFactory, so reporting runs off the calling thread. Sharing
 * an image copies it to a temp path, returns it as the activity result and finishes;
 * onActivityResult passes a child's share result up the same way.
 */
package com.lormetec.expression;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormetec.bitmap.util.ImageCache;
import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.constant.BundleConstant;
import com.lormetec.constant.ImageInfo;
import com.lormetec.constant.SogouExpression;
import com.lormetec.database.MytabOperate;
import com.lormetec.expression.favorite.BaseEmptyFragment;
import com.lormetec.pingback.PingbackThread;
import com.lormetec.util.AppUtils;
import com.lormetec.util.DBUtils;
import com.lormetec.util.EmojiUtils;
import com.lormetec.util.ExecuteFactory;
import com.lormetec.util.FileUtils;
import com.lormetec.util.KeyBoardUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.Paths;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ViewUtil;

import java.io.File;

@SuppressLint("NewApi")
public abstract class ParentActivity extends FragmentActivity implements BundleConstant {
    private final String TAG = ParentActivity.class.getSimpleName();
    /**
     * Static, so every subclass instance uses the same fetcher and disk cache; it is created
     * lazily by initImageFetcher and set back to null by cleanImageFetcher.
     */
    protected static ImageFetcher mImageFetcher;

    /**
     * Appended to IMAGE_CACHE_DIR to form the disk cache directory name passed to
     * ImageCacheParams.
     */
    private String cachPath = "CachPath_Index";
    /**
     * Page id used by the visit, collect and operation pingbacks; assigned by the subclass in
     * setPageNo.
     */
    protected String pageNo;
    public String getPageNo() {
        return pageNo;
    }

    public String getTAG() {
        return TAG;
    }

    /**
     * Creation time in milliseconds, sent as a string in every pingback this class builds.
     */
    protected long flag_time;

    public long getFlag_time() {
        return flag_time;
    }

    /**
     * Reported as-is by sendHasOperationPingback; reset to 0 in onCreate and changed by subclasses
     * through setHasOperation.
     */
    protected int hasOperation = 0;

    public void setHasOperation(int hasOperation) {
        this.hasOperation = hasOperation;
    }

    /**
     * Must assign pageNo; onCreate calls it before sendVisitPingback, so a subclass that leaves
     * pageNo unset sends a null page id.
     */
    abstract void setPageNo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both timestamps are taken before setPageNo and the visit pingback, which reads
        // flag_time.
        visitTime = System.currentTimeMillis();
        AppUtils.setfontScaleFixed(getApplicationContext());
        hasOperation = 0;
        flag_time = System.currentTimeMillis();
        setPageNo();
        // The fetcher is built here, before a subclass's own onCreate body runs after its super
        // call, so subclasses can rely on it.
        initImageFetcher();
        sendVisitPingback();
        LogUtils.d("IMAGE_CACHE_DIR", IMAGE_CACHE_DIR);

        // Status bar height is cached statically once; a value of 0 or less means it has not been
        // measured yet.
        if (TGLUtils.statusBarTop <= 0) {
            TGLUtils.statusBarTop = AppUtils.getStatusBarHeight(getApplicationContext());
        }

        getEmojiInfo();
        LogUtils.d(TAG, getClass().getSimpleName() + ":" + mImageFetcher);
    }

    /**
     * Starts the network fetch on ExecuteFactory only when the shared emoji list is null or empty,
     * so activities created after the list has been filled skip it.
     */
    private void getEmojiInfo() {
        if (EmojiUtils.listEmoji == null || EmojiUtils.listEmoji.size() == 0) {
            LogUtils.d(TAG, "getEmojiInfo");
            ExecuteFactory.execute(new Runnable() {
                @Override
                public void run() {
                    EmojiUtils.fetchEmojiInfoFromNet(ParentActivity.this.getApplicationContext());
                }
            });
        }
    }

    /**
     * Reads pageNo and flag_time, so it must run after setPageNo; onCreate calls it in that order.
     */
    public void sendVisitPingback() {
        PingbackThread pingbackThread = new PingbackThread(pageNo, "1", "1.10",
                "" + flag_time, getApplicationContext());
        pingbackThread.setPlatform_version(AppUtils.getPlatformVersion());
        ExecuteFactory.execute(pingbackThread);
    }

    /**
     * A press outside the focused EditText clears its focus and hides the keyboard before the
     * event is dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                KeyBoardUtils.closeKeyboard(
                        v.getWindowToken(), getApplicationContext());
            }
        }
        // If the superclass dispatch throws, the exception is dropped and false is returned, so
        // the event counts as not consumed.
        boolean result = false;
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window bounds, and
     * clears v's focus in that case; a touch exactly on an edge counts as outside. Example: a
     * field at left 10, top 200, size 300x50 spans x 10..310 and y 200..250, so a touch at (5,
     * 220) is outside, focus clears and true is returned.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {
                    0, 0
            };
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * The sub-sort id and name are set only when subSortId is non-null; lastPosition is sent
     * unchanged as a string.
     */
    public void sendPageTurnPingBack(String pageId, String subSortId,
            String subSortCont, int lastPosition) {
        PingbackThread pingbackThread = new PingbackThread(pageId, "5", "1.10",
                "" + flag_time, getApplicationContext());
        if (subSortId != null) {
            pingbackThread.setSubsort_id(subSortId);
            pingbackThread.setSubsort_name(subSortCont);
        }
        pingbackThread.setLastVisiblePosition("" + lastPosition);
        ExecuteFactory.execute(pingbackThread);
    }

    /**
     * Sends nothing when image_info is null. Picture and show positions are zero-based in
     * ImageInfo and sent one-based, so position 0 is reported as 1.
     */
    public void sendPicPingBack(String pageId, String send_type,
            String send_result, String search, String search_type,
            int is_edit, ImageInfo image_info, String pagePosition) {
        if (image_info != null) {
            PingbackThread pingbackThread = new PingbackThread(pageId, "4",
                    "1.10", "" + flag_time, getApplicationContext());
            pingbackThread.setSubsort_id(image_info.getClassifyId());
            pingbackThread.setPic_id(image_info.getImageId());
            pingbackThread.setPic_type("" + image_info.getImageSource());
            pingbackThread.setCompilation_id(image_info.getCompilationId());
            pingbackThread.setSend_type(send_type);
            pingbackThread.setSend_result(send_result);
            pingbackThread.setSearch(search);
            pingbackThread.setSearch_type(search_type);
            pingbackThread.setPic_position("" + (image_info.getPicPosition() + 1));
            pingbackThread.setShow_positon("" + (image_info.getShowPosition() + 1));
            pingbackThread.setPic_url(image_info.getYuntuUrl());
            pingbackThread.setFormat(image_info.getFormat());
            pingbackThread.setSendPackage(TGLUtils.packages);

            pingbackThread.setFirst_sort_id(image_info.getFirstClassifyId());
            pingbackThread.setFrom_page(pagePosition);
            // is_edit is sent as given only when the image URL starts with http; otherwise 1 is
            // sent. Example: a URL beginning with http and is_edit 0 sends 0, while a local path
            // sends 1. The URL is dereferenced here, so it must be non-null.
            pingbackThread.setIs_edit(""
                    + (image_info.getYuntuUrl().startsWith("http") ? is_edit : 1));
            ExecuteFactory.execute(pingbackThread);
        }
    }

    /**
     * Same as the full overload, with a null source page position.
     */
    public void sendPicPingBack(String pageId, String send_type,
            String send_result, String search, String search_type,
            int is_edit, ImageInfo image_info) {
        sendPicPingBack(pageId, send_type, send_result, search, search_type, is_edit,
                image_info, null);
    }

    /**
     * Variant for expression objects: picture type and send type are fixed strings, the expression
     * name serves as picture id, and pic_position is shifted to one-based. A null expression sends
     * nothing.
     */
    public void sendPicPingBack(String pageId, String send_result,
            String search, int pic_position, String search_type,
            SogouExpression expression) {
        if (expression != null) {
            PingbackThread pingbackThread = new PingbackThread(pageId, "4",
                    "1.10", "" + flag_time, getApplicationContext());
            pingbackThread.setPic_id(expression.getName());
            pingbackThread.setPic_type("1");
            pingbackThread.setSend_type("2");
            pingbackThread.setSend_result(send_result);
            pingbackThread.setSearch(search);
            pingbackThread.setPic_position("" + (pic_position + 1));
            pingbackThread.setSearch_type(search_type);
            pingbackThread.setPic_url(expression.getImageLink());

            pingbackThread.setSendPackage(TGLUtils.packages);
            ExecuteFactory.execute(pingbackThread);
        }
    }

    /**
     * Uses the activity's own pageNo, unlike the picture senders, which take a page id; a null
     * info sends nothing.
     */
    public void sendCollectPingback(int collect, ImageInfo info) {
        if (info != null) {
            PingbackThread pingbackThread = new PingbackThread(pageNo, "15",
                    "1.10", "" + flag_time, getApplicationContext());
            pingbackThread.setCollect("" + collect);
            pingbackThread.setPic_id(info.getImageId());
            pingbackThread.setFormat(info.getFormat());
            pingbackThread.setPic_type("" + info.getImageSource());
            pingbackThread.setPic_url(info.getYuntuUrl());
            ExecuteFactory.execute(pingbackThread);
        }
    }

    private long visitTime;

    /**
     * A null page id or "1" is reported as "4"; after that, only pages "2" and "4" send anything.
     * Example: "1" becomes "4" and sends, while "3" sends nothing. Reassigning the parameter
     * leaves the pageNo field unchanged. The reported span runs from visitTime, set in onCreate,
     * to now.
     */
    protected void sendHasOperationPingback(String pageNo) {
        if (pageNo == null || "1".equals(pageNo)) {
            pageNo = "4";
        }
        if (pageNo.equals("2") || pageNo.equals("4")) {
            PingbackThread pingbackThread = new PingbackThread(pageNo, "8",
                    "1.10", "" + flag_time, getApplicationContext());
            pingbackThread.setHasOperation("" + hasOperation);
            pingbackThread.setStartTime("" + visitTime);
            pingbackThread.setEndTime("" + System.currentTimeMillis());
            ExecuteFactory.execute(pingbackThread);
        }
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null, 0);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle, 0);
    }

    /**
     * A requestCode of 0 means no result is wanted and uses startActivity; any other value uses
     * startActivityForResult, whose result reaches onActivityResult below.
     */
    public void openActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(ParentActivity.this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Rebuilds the shared fetcher first when cleanImageFetcher or a closed disk cache has left it
     * unusable, so callers always receive a built fetcher.
     */
    public ImageFetcher getImageFetcher() {
        initImageFetcher();
        return mImageFetcher;
    }

    private void initImageFetcher() {
        // A null field after cleanImageFetcher, or a closed disk cache, triggers a rebuild;
        // otherwise the existing static fetcher is kept for every activity.
        if (mImageFetcher == null || mImageFetcher.isDiskCacheClosed()) {
            ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getApplicationContext(),
                    IMAGE_CACHE_DIR + cachPath);
            LogUtils.d("cachPath", IMAGE_CACHE_DIR + cachPath);
            // 0.25f gives the memory cache a quarter share, as ImageCacheParams computes it.
            cacheParams.setMemCacheSizePercent(0.25f);
            // The target image size is 100 dp converted to pixels, for example 300 px on a
            // density-3 screen.
            mImageFetcher = new ImageFetcher(getApplicationContext(),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f,
                            getResources().getDisplayMetrics()));
            // 将表情的背景图片设置为loading图片
            Bitmap src = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(src);
            canvas.drawColor(getResources().getColor(R.color.tgl_expression_default_bg));
            mImageFetcher.setLoadingImage(src);
            // The cache is attached last, after the loading image has been set.
            mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("Activity", "onResume");
        if (mImageFetcher != null) {
            // Only the early-exit flag set by cleanImageFetcher is cleared here.
            mImageFetcher.setExitTasksEarly(false);
        }
        // Font scale is reapplied on every resume, as in onCreate.
        AppUtils.setfontScaleFixed(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d("Activity", "onPause");
        if (mImageFetcher != null) {
            mImageFetcher.setPauseWork(true);
        }
    }

    /**
     * Prefix for the disk cache directory; it is initialised with the instance, before onCreate
     * reads it.
     */
    private String IMAGE_CACHE_DIR = "lormetec_";

    public void shareImageInfo(ImageInfo imageInfo, String sendType,
            String searchContent) {
        shareImageInfo(imageInfo, sendType, searchContent, null, null);
    }

    /**
     * Checks run in order: null info, missing temp path, empty image path, then a file that does
     * not exist; each shows a toast and returns without setting a result. When no path is given,
     * the disk cache entry for the image URL is used. On success the file is copied to the temp
     * path, returned as RESULT_OK with is_share_finish true, passed to DBUtils.insertLeastImage,
     * reported with result "1", and the activity finishes.
     */
    protected void shareImageInfo(ImageInfo imageInfo, String sendType,
            String searchContent, String imagePath, String pageFromPosition) {
        if (imageInfo == null) {
            Toast.makeText(this, "图片读取错误!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(imagePath) && mImageFetcher != null) {
            imagePath = mImageFetcher.getLocalPathFromDiskCache(imageInfo
                    .getYuntuUrl());
        }
        LogUtils.d("imagePath", imagePath);
        String shareJpgTempPath = Paths.shareJpgTempPath();
        if (shareJpgTempPath == null || shareJpgTempPath.length() == 0) {
            Toast.makeText(this, "存储卡已拔出，图片读取错误!",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (imagePath == null || imagePath.length() <= 0) {
            Toast.makeText(this, "图片读取错误!", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(imagePath);
        if (file.exists() == false) {
            Toast.makeText(this, "图片读取错误!", Toast.LENGTH_SHORT).show();
            return;
        }
        FileUtils.copyFile(imagePath, shareJpgTempPath);
        Intent intent = new Intent();
        intent.putExtra("is_share_finish", true);
        intent.putExtra("shareImgPath", shareJpgTempPath);
        intent.putExtra("searchText", searchContent == null ? "" : searchContent);
        intent.putExtra("sourceIndentify", 2);
        intent.putExtra("shortLink", "");
        setResult(RESULT_OK, intent);

        DBUtils.insertLeastImage(imageInfo,
                MytabOperate.getMytabOperateSingleInstance(getApplicationContext()),
                getApplicationContext());
        sendPicPingBack(pageNo, sendType, "1", searchContent, null, 0,
                imageInfo, pageFromPosition);
        // Marks that an expression was sent before finishing; onActivityResult sets it the same
        // way.
        isSendExpression = true;
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        // Only these two levels clear the memory cache; the disk cache and the fetcher itself
        // remain.
        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
            case TRIM_MEMORY_UI_HIDDEN:
                if (mImageFetcher != null) {
                    mImageFetcher.clearMemCache();
                }
                break;
            default:
                break;
        }
        super.onTrimMemory(level);
    }

    @Override
    protected void onDestroy() {
        // The operation pingback and drawable unbinding run after super.onDestroy.
        super.onDestroy();
        sendHasOperationPingback(pageNo);

        ViewUtil.unbindDrawablesAndRecyle(getWindow().getDecorView());

        // The static fetcher is closed only when no listed activity still needs it. The index
        // activity always closes it, the more-expression activity closes it only when the index is
        // not alive, and the details activity only when neither the index nor the more-expression
        // activity is alive; any other subclass leaves it open here.
        if (this instanceof LormetecIndexActivity) {
            cleanImageFetcher();
        } else if (this instanceof LormetecMoreExpressionActivity) {
            if (!TGLUtils.isIndexSurival()) {
                cleanImageFetcher();
            }
        } else if (this instanceof LormetecExpressionDetailsActivity) {
            if (!TGLUtils.isIndexSurival()
                    && !TGLUtils.isMoreExpressionSurival()) {
                cleanImageFetcher();
            }
        }
    }

    /**
     * Clears memory and stops work before flushing and then closing the disk cache; nulling the
     * field makes the next initImageFetcher build a fresh fetcher.
     */
    public static void cleanImageFetcher() {
        if (mImageFetcher != null) {
            mImageFetcher.clearMemCache();
            mImageFetcher.setPauseWork(true);
            mImageFetcher.setExitTasksEarly(true);
            mImageFetcher.flushCache();
            mImageFetcher.closeCache();
            mImageFetcher = null;
        }
    }

    /**
     * Set when this activity delivers a share result or passes one up from a child.
     */
    boolean isSendExpression = false;

    /**
     * Any RESULT_OK with data is forwarded as this activity's result, but only data flagged
     * is_share_finish also finishes it, so a share result travels up through the stack of these
     * activities.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode && data != null) {
            setResult(RESULT_OK, data);
            if (data.getBooleanExtra("is_share_finish", false)){
                isSendExpression = true;
                finish();
            }
        }
    }
    /**
     * Bound by initEmptyView and null until it runs, so setNetErrorView needs that call first.
     */
    RelativeLayout emptyView;
    private LinearLayout linearLayout;
    TextView emptyTipText;
    TextView emptyGoText0;
    TextView emptyGoText1;
    TextView emptyGoText2;

    /**
     * Binds the views once; because of the null check on emptyView, later calls do nothing.
     */
    void initEmptyView() {
        if (emptyView == null) {
            emptyView = (RelativeLayout) findViewById(R.id.empty_view);
            linearLayout = (LinearLayout) findViewById(R.id.tgl_line_empty);
            emptyTipText = (TextView) findViewById(R.id.tgl_empty_tip);
            emptyGoText0 = (TextView) findViewById(R.id.tgl_empty_text0);
            emptyGoText1 = (TextView) findViewById(R.id.tgl_empty_text1);
            emptyGoText2 = (TextView) findViewById(R.id.tgl_empty_text2);
        }
    }

    /**
     * INVISIBLE rather than GONE, so the view keeps its space in the layout.
     */
    void hideText0(){
        if(emptyGoText0 != null){
            emptyGoText0.setVisibility(View.INVISIBLE);
        }
    }

    void showText0(){
        if(emptyGoText0 != null){
            emptyGoText0.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the container that holds the two action texts, then makes their widths equal.
     */
    protected void showText12(){
        if(linearLayout != null){
            linearLayout.setVisibility(View.VISIBLE);
        }
        fitText12();
    }

    /**
     * initEmptyView must run first, since the tip and action texts are used without null checks.
     * The refresh listener is set only for a non-null freshHandler, so a null handler leaves any
     * earlier listener in place; the second text always opens network settings.
     */
    protected void setNetErrorView(final BaseEmptyFragment.OnFreshHandler freshHandler) {
        emptyTipText.setText(getString(R.string.tgl_net_error_try_with_something));
        hideText0();
        showText12();
        emptyGoText1.setText(getString(R.string.tgl_refresh));
        emptyGoText2.setText(getString(R.string.tgl_check_net));

        if (freshHandler != null) {
            emptyGoText1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freshHandler.refresh();
                }
            });
        }

        emptyGoText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.goSetNet(ParentActivity.this);
            }
        });
    }

    /**
     * Widths of 0 or less are ignored; the view's layout params must be LinearLayout params for
     * the cast to succeed.
     */
    final void setWidth(TextView view, int width) {
        if (width > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    /**
     * After each global layout, the narrower of the two texts is widened to the wider one's width,
     * and equal widths change nothing. Example: widths 120 and 90 set the second to 120. The
     * listener stays registered and also runs on later layout passes.
     */
    private void fitText12() {
        if (emptyGoText2 != null) {

            emptyGoText2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int width1 = emptyGoText1.getWidth();
                    int width2 = emptyGoText2.getWidth();
                    if (width1 > width2) {
                        setWidth(emptyGoText2, width1);
                    } else if (width1 < width2) {
                        setWidth(emptyGoText1, width2);
                    }
                }
            });
        }
    }

    /**
     * In-layout toast views, bound lazily by initToast on the first showShortToast.
     */
    RelativeLayout toastParent;
    private TextView toastMessageText;
    private TextView toastSecondLineText;
    /**
     * Hides the toast; it is kept as a single instance so removeCallbacks can cancel a pending
     * hide.
     */
    private final Runnable hideToastRunnable = new Runnable() {
        @Override
        public void run() {
            toastParent.setVisibility(View.GONE);
        }
    };

    private void initToast() {
        toastParent = (RelativeLayout) findViewById(R.id.toast);
        toastMessageText = (TextView) findViewById(R.id.text_fail);
        toastSecondLineText = (TextView) findViewById(R.id.text_fail2);
    }

    /**
     * Single-line form: shows the first text and hides the second line. Example: two calls 1000 ms
     * apart keep the toast up until 3000 ms after the second call.
     */
    void showShortToast(String text) {
        if (toastParent == null) {
            initToast();
        }
        toastMessageText.setVisibility(View.VISIBLE);
        toastSecondLineText.setVisibility(View.GONE);
        toastMessageText.setText(text);
        // Posting the show lets the text change be applied first. Each call also replaces any
        // pending hide with a new one 3000 ms later.
        toastParent.post(new Runnable() {
            @Override
            public void run() {
                toastParent.setVisibility(View.VISIBLE);
            }
        });
        toastParent.removeCallbacks(hideToastRunnable);
        toastParent.postDelayed(hideToastRunnable, 3000);
    }

    /**
     * Resolves the string resource and shows it the same way.
     */
    void showShortToast(int res) {
        showShortToast(getString(res));
    }

    ImageButton imageButton;
    /**
     * The back button runs backOperate, which subclasses can override.
     */
    void initHeaderBack() {
        imageButton = (ImageButton) findViewById(R.id.image_button_back);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backOperate();
            }
        });
    }

    /**
     * By default, ends the activity without setting a result here.
     */
    void backOperate() {
        finish();
    }
}
