/*
 * This Activity shows a grid of downloadable symbol packs, fetches their list through a background
 * request and tracks each pack's download state. onCreate creates the cache directories and builds
 * the views. On API 23 and above it then asks for the phone permission and then the storage
 * permission, one after the other. Once both are granted, or on older APIs, and the SD card is
 * usable, startRequest posts the list request. BackgroundService reports back through onProgress,
 * which parses the list file into symbolItems and marks each item from running downloads and
 * cached file names. Static accessors let the helper listeners and ShopMessageHandler reach
 * private state, and onDestroy tears everything down.
 */
package com.sohu.inputmethod.expression;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.StatFs;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.util.FileOperator;
import com.sohu.util.SystemPropertiesReflect;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DrawableUtils;
import unnamed.SymbolShopListRequest;
import unnamed.ShopItem;
import unnamed.ExpDownloadTask;
import unnamed.ExpDownloadTaskListener;
import unnamed.ShopRefreshListener;
import unnamed.ShopCloseListener;
import unnamed.ShopRetryListener;
import unnamed.ShopSettingsListener;
import unnamed.ShopDownloadListener;
import unnamed.ShopMessageHandler;
import unnamed.ShopGridAdapter;
import unnamed.ViewHolder;
import unnamed.BackgroundTask;
import unnamed.BackgroundTaskFactory;
import unnamed.ForegroundWindowListener;
import unnamed.PermissionRequest;
import unnamed.SafePopupWindow;
import unnamed.DefaultRequestCallback;

/**
 * Acts as the ForegroundWindowListener both for BackgroundService and for the list request, so
 * request progress arrives in onProgress.
 */
public class SymbolShop extends Activity implements ForegroundWindowListener {
    private static final String BLANK = "";
    /**
     * Created in onCreate before any branch that posts to it, and set to null in onDestroy.
     */
    private ShopMessageHandler uiHandler = null;
    private RelativeLayout progressLayout = null;
    private RelativeLayout contentLayout = null;
    private RelativeLayout emptyLayout = null;
    private TextView statusText = null;
    private LinearLayout firstTab = null;
    private LinearLayout secondTab = null;
    private TextView firstTabText = null;
    private TextView secondTabText = null;
    private LayoutInflater inflater = null;
    private ListView listView = null;
    private ShopGridAdapter symbolAdapter = null;
    /**
     * Stays null until loadSymbolShopList parses the list file. An item's index in this list is
     * the position passed to updateItemViewAt and to the download methods.
     */
    private ArrayList<ShopItem> symbolItems = null;
    /**
     * Holds the file names in the normal cache directory. loadCachedFileNames refills it, and
     * updateItemStates matches item names against it.
     */
    private ArrayList<String> cachedFileNames = null;
    /**
     * Maps a category id to its download task. startDownloadTask and updateItemStates fill it, and
     * cancelDownloadTask looks tasks up here.
     */
    private HashMap<String, ExpDownloadTask> downloadTasks = null;
    /**
     * All three permission dialogs are dismissed and cleared in onDestroy.
     */
    private PermissionRequest phonePermissionDialog = null;
    private PermissionRequest storagePermissionDialog = null;
    private PermissionRequest permissionDialog = null;
    private Toast toast = null;
    private Button actionButton = null;
    private SafePopupWindow popupWindow = null;
    /**
     * shopListRequest and request are set together in startRequest and refer to each other.
     */
    private SymbolShopListRequest shopListRequest = null;
    private BackgroundTask request = null;
    /**
     * These listeners are built when the object is constructed and keep a reference to this
     * Activity.
     */
    private View.OnClickListener firstTabClickListener = new ShopRetryListener(this);
    private View.OnClickListener secondTabClickListener = new ShopSettingsListener(this);
    private ExpDownloadTaskListener downloadCallback = new ShopDownloadListener(this);

    /**
     * These static bridges return the live fields themselves, not copies, so callers see and
     * change the Activity's own collections and views.
     */
    public static ArrayList<ShopItem> getSymbolItems(SymbolShop shop) {
        return shop.symbolItems;
    }

    public static ShopMessageHandler getHandler(SymbolShop shop) {
        return shop.uiHandler;
    }

    public static HashMap<String, ExpDownloadTask> getDownloadTasks(SymbolShop shop) {
        return shop.downloadTasks;
    }

    public static ListView getListView(SymbolShop shop) {
        return shop.listView;
    }

    public static ShopGridAdapter getAdapter(SymbolShop shop) {
        return shop.symbolAdapter;
    }

    public static LayoutInflater getInflater(SymbolShop shop) {
        return shop.inflater;
    }

    /**
     * These forwarders let the handler and listeners outside the class switch layouts and drive
     * downloads through the private methods.
     */
    public static void showContentLayout(SymbolShop shop) {
        shop.showContentState();
    }

    public static void showProgressLayout(SymbolShop shop) {
        shop.showProgressState();
    }

    public static void applyTabState(SymbolShop shop, int flag) {
        shop.updateTabState(flag);
    }

    public static void cancelDownload(SymbolShop shop, int index, String categoryId) {
        shop.cancelDownloadTask(index, categoryId);
    }

    public static void startDownload(SymbolShop shop, int index, String categoryId) {
        shop.startDownloadTask(index, categoryId);
    }

    public static void updateItemView(SymbolShop shop, int index) {
        shop.updateItemViewAt(index);
    }

    public static void showPopup(SymbolShop shop) {
        shop.showPopupWindow();
    }

    public static void dismissPopup(SymbolShop shop) {
        shop.dismissPopupWindow();
    }

    public static void startShopRequest(SymbolShop shop) {
        shop.startRequest();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the shop reads the Environment paths
        Environment.getInstance(getApplicationContext());
        // requestWindowFeature must run before setContentView, or Android rejects the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2130903277);
        // All six cache directories are created before anything lists or writes them.
        // loadCachedFileNames later reads the normal one.
        FileOperator.createDirectory(Environment.SYMBOL_SDCARD_CACHED_SYSTEM_PATH, false, false);
        FileOperator.createDirectory(Environment.SYMBOL_SDCARD_CACHED_NORMAL_PATH, false, false);
        FileOperator.createDirectory(Environment.SYMBOL_SDCARD_CACHED_PROPAGANDA_ICON_PATH, false, false);
        FileOperator.createDirectory(Environment.SYMBOL_SDCARD_CACHED_PACKAGE_PATH, false, false);
        FileOperator.createDirectory(Environment.SYMBOL_SDCARD_CACHED_ICON_PATH, false, false);
        FileOperator.createDirectory(Environment.SYMBOL_SDCARD_CACHED_AUTHOR_ICON_PATH, false, false);
        uiHandler = new ShopMessageHandler(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        downloadTasks = new HashMap<String, ExpDownloadTask>();
        // The adapter is attached while there is no data yet. onResume calls notifyDataSetChanged
        // after item states are recomputed.
        symbolAdapter = new ShopGridAdapter(this, getApplicationContext());
        cachedFileNames = new ArrayList<String>();
        progressLayout = (RelativeLayout) findViewById(2131625250);
        listView = (ListView) findViewById(2131625251);
        listView.setAdapter(symbolAdapter);
        listView.setDivider(null);
        listView.setBackgroundColor(getResources().getColor(2131558443));

        contentLayout = (RelativeLayout) findViewById(2131624112);
        emptyLayout = (RelativeLayout) findViewById(2131624103);
        statusText = (TextView) findViewById(2131624104);
        firstTab = (LinearLayout) findViewById(2131624106);
        firstTabText = (TextView) findViewById(2131624108);
        secondTabText = (TextView) findViewById(2131624111);
        secondTab = (LinearLayout) findViewById(2131624109);
        // These tabs live in the empty layout. updateTabState later marks one of them as selected.
        firstTab.setOnClickListener(firstTabClickListener);
        secondTab.setOnClickListener(secondTabClickListener);
        // This must run before showPopupWindow can be called, because that method uses popupWindow
        // without a null check.
        initPopup();
        ((TextView) findViewById(2131623984)).setText(getString(2131233506));
        ((ImageView) findViewById(2131624596)).setVisibility(View.GONE);
        findViewById(2131623982).setOnClickListener(new ShopCloseListener(this));

        // The phone permission is checked before the storage permission. On API levels below 23
        // both checks are skipped and only the SD card decides the path. For example, on API 22
        // with a usable card, message 1 is sent and startRequest runs at once.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_PHONE_STATE);
        } else if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            if (Environment.isCanUseSdCard()) {
                uiHandler.sendEmptyMessage(1);
                startRequest();
            } else {
                // Without a usable SD card no request is posted, and the error layout is shown
                // instead.
                showErrorLayout();
            }
        }
    }

    private void startRequest() {
        // Registration happens before the queue check, so the screen is registered even when a
        // list request is already queued.
        BackgroundService.getInstance(this).registerForegroundWindow(true, this);
        // Adds at most one request of type 115. If one is already queued, no new list request is
        // created or bound for this screen.
        if (BackgroundService.getInstance(this).findRequest(115) == -1) {
            shopListRequest = new SymbolShopListRequest(this);
            shopListRequest.setForegroundWindowListener(this);
            // shopListRequest and request point at each other: request is created with
            // shopListRequest, and shopListRequest is then bound to request. The task queue is set
            // before the request is handed to BackgroundService.
            request = BackgroundTaskFactory.create(115, null, null, null, shopListRequest, false);
            shopListRequest.bindRequest(request);
            request.setTaskQueue(new DefaultRequestCallback());
            // Posting comes last, after the listener, the binding and the task queue are all in
            // place.
            BackgroundService.getInstance(this).postRequest(request);
        } else
            reportError("has this request,ignore!! ");
    }

    @Override
    public void onResume() {
        // Rescans the cache and recomputes item states on every resume. On the first resume
        // symbolItems is still null, so updateItemStates does nothing.
        super.onResume();
        loadCachedFileNames();
        updateItemStates();
        if (symbolAdapter != null)
            symbolAdapter.notifyDataSetChanged();
    }

    /**
     * Any exception is caught and only printed, so a failed scan leaves the previous names in
     * place.
     */
    private void loadCachedFileNames() {
        //加载表情包缓存目录下的文件名称
        try {
            String dir = Environment.SYMBOL_SDCARD_CACHED_NORMAL_PATH;
            File file = new File(dir);
            String[] fileNames = file.list();
            if (fileNames != null) {
                // The list is cleared only when File.list returned an array. If the directory is
                // missing or unreadable, list returns null and the old names stay.
                cachedFileNames.clear();
                String name = "";
                for (int i = 0; i < fileNames.length; i++) {
                    name = fileNames[i];
                    cachedFileNames.add(name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each item starts at state 2. It becomes 3 only if BackgroundService holds a matching
     * type-116 request with a non-null ExpDownloadTask callback; otherwise it becomes 1 if a
     * cached file name matches the item. A running download therefore wins over a cached file.
     */
    private void updateItemStates() {
        // Item states: 1 = cached, 2 = not cached, 3 = downloading
        if (symbolItems != null && cachedFileNames != null) {
            int itemSize = symbolItems.size();
            int nameSize = cachedFileNames.size();
            for (int i = 0; i < itemSize; i++) {
                symbolItems.get(i).state = 2;
                String categoryId = symbolItems.get(i).id;
                BackgroundTask backgroundTask = null;
                ExpDownloadTask downloadTask = null;
                // Both findRequest and getRequest must succeed, and the callback must be non-null,
                // before the item counts as downloading.
                int requestIndex = BackgroundService.getInstance(getApplicationContext()).findRequest(116, 7, categoryId);
                if (requestIndex != -1
                        && (backgroundTask = BackgroundService.getInstance(getApplicationContext()).getRequest(116, 7, categoryId)) != null
                        && (downloadTask = (ExpDownloadTask) backgroundTask.getCallback()) != null) {
                    symbolItems.get(i).state = 3;
                    symbolItems.get(i).progress = downloadTask.getProgress();
                    // Re-attach this screen's listener to the running download
                    downloadTask.setListener(downloadCallback);
                    if (downloadTasks == null)
                        downloadTasks = new HashMap<String, ExpDownloadTask>();
                    // put replaces any earlier task stored under the same category id.
                    downloadTasks.put(categoryId, downloadTask);
                } else {
                    String name = symbolItems.get(i).name;
                    for (int j = 0; j < nameSize; j++) {
                        String fileName = cachedFileNames.get(j);
                        // The part of the file name before the last underscore is compared with
                        // the item name. For example, "Cats_12.zip" gives "Cats", which matches an
                        // item named "Cats", and "A_B_3" gives "A_B". A name without an underscore
                        // gives -1 and is skipped.
                        int index = fileName.lastIndexOf("_");
                        if (index >= 0) {
                            String categoryName = fileName.substring(0, index);
                            if (categoryName.equals(name)) {
                                symbolItems.get(i).state = 1;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Measures the internal data partition, not the SD card. Block size times available blocks is
     * computed in long, so 4096 bytes times 1,000,000 blocks gives 4,096,000,000 bytes without
     * overflow.
     */
    public static long getAvailableStorageSize() {
        File root = android.os.Environment.getDataDirectory();
        StatFs statFs = new StatFs(root.getPath());
        long blockSize = statFs.getBlockSize();
        return blockSize * statFs.getAvailableBlocks();
    }

    /**
     * Updates only the one on-screen cell for an item, without rebinding the whole list. For
     * example, index 7 gives row 2 and cell 1. If the first visible row is 1, the row view is
     * child 1 of the ListView.
     */
    private void updateItemViewAt(int index) {
        int firstVisibleIndex = listView.getFirstVisiblePosition();
        int lastVisibleIndex = listView.getLastVisiblePosition();
        // Each list row holds three grid items
        int rowIndex = index / 3;
        int childIndex = index % 3;
        // Rows outside the visible range have no child view, so they are skipped here.
        if (rowIndex >= firstVisibleIndex && rowIndex <= lastVisibleIndex) {
            View itemView = listView.getChildAt(rowIndex - firstVisibleIndex);
            // The row's tag is read as the list of ViewHolders for its cells. The size check
            // covers a last row with fewer than three cells.
            ArrayList<ViewHolder> holderList = (ArrayList<ViewHolder>) itemView.getTag();
            if (holderList != null && childIndex < holderList.size()) {
                ViewHolder holder = holderList.get(childIndex);
                if (holder != null) {
                    switch (symbolItems.get(index).state) {
                        case 1:
                            // A downloaded item's label is not clickable.
                            holder.label.setClickable(false);
                            holder.progress.setVisibility(View.GONE);
                            holder.label.setText(getString(R.string.mycenter_expression_downloaded));
                            holder.label.setTextColor(getResources().getColor(2131558787));
                            holder.label.setBackgroundDrawable(getResources().getDrawable(2130837636));
                            break;
                        case 2:
                            holder.label.setClickable(true);
                            holder.progress.setVisibility(View.GONE);
                            holder.label.setText(getString(2131230847));
                            holder.label.setTextColor(getResources().getColor(2131558480));
                            holder.label.setBackgroundDrawable(getResources().getDrawable(2130837637));
                            break;
                        case 3:
                            holder.label.setClickable(true);
                            holder.progress.setVisibility(View.VISIBLE);
                            holder.label.setText(getString(2131230790));
                            // Only the downloading state writes the item index into the label's
                            // id. The other states leave whatever id was there.
                            holder.label.setId(index);
                            holder.label.setTextColor(getResources().getColor(2131558787));
                            holder.label.setBackgroundColor(getResources().getColor(2131558762));
                            holder.progress.setProgress(symbolItems.get(index).progress);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Does nothing when categoryId is null or index is out of range. Otherwise it resets the item
     * to state 2 with zero progress and posts message 5 so the cell is redrawn. It then cancels
     * the task that downloadTasks holds under categoryId, if there is one. The cancelled task
     * stays in the map.
     */
    private void cancelDownloadTask(int index, String categoryId) {
        if (categoryId != null && index >= 0 && index < symbolItems.size()) {
            ShopItem item = symbolItems.get(index);
            item.state = 2;
            item.progress = 0;
            Message message = uiHandler.obtainMessage();
            message.what = 5;
            message.arg1 = index;
            uiHandler.sendMessage(message);
            if (downloadTasks != null && downloadTasks.containsKey(categoryId)) {
                downloadTasks.get(categoryId).cancel();
            }
        }
    }

    private void startDownloadTask(int index, String categoryId) {
        if (!Environment.isCanUseSdCard()) {
            // The checks run in this order: SD card (message 10), then network (message 9 with
            // arg1 4), then index range. An out-of-range index does nothing.
            uiHandler.sendEmptyMessage(10);
        } else if (!Environment.isNetworkAvailable(getApplicationContext())) {
            Message message = uiHandler.obtainMessage();
            message.what = 9;
            message.arg1 = 4;
            uiHandler.sendMessage(message);
        } else if (index >= 0 && symbolItems.size() > index) {
            ShopItem item = symbolItems.get(index);
            // The item is marked downloading and its cell redraw is queued before the download
            // starts.
            item.state = 3;
            item.progress = 0;
            Message message = uiHandler.obtainMessage();
            message.what = 5;
            message.arg1 = index;
            uiHandler.sendMessage(message);
            String downloadCategoryId = symbolItems.get(index).id;
            String categoryName = symbolItems.get(index).name;
            // The download uses the item's own id and name from symbolItems, with the shared
            // downloadCallback. The returned task is stored under that id so cancelDownloadTask
            // can find it.
            ExpDownloadTask downloadTask = DrawableUtils.startDownload(getApplicationContext(), downloadCategoryId, categoryName, downloadCallback, 0);
            if (downloadTasks == null)
                downloadTasks = new HashMap<String, ExpDownloadTask>();
            downloadTasks.put(downloadCategoryId, downloadTask);
        }
    }

    /**
     * Returns true whenever parsing does not throw. The rescan and state update run before the
     * caller shows the content. On an exception the method returns false, and symbolItems keeps
     * whatever value it had before.
     */
    private boolean loadSymbolShopList() {
        try {
            symbolItems = DrawableUtils.parseShopList(Environment.SYMBOL_SHOP_LIST_FILE_PATH);
            loadCachedFileNames();
            updateItemStates();
            return true;
        } catch (Exception e) {
            reportError(e.toString());
            e.printStackTrace();
            return false;
        }
    }

    private void reportError(String errorMessage) {
        // No-op.
    }

    private void showProgressState() {
        progressLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Returns without effect once onDestroy has set the layouts to null. Unlike updateTabState, it
     * hides both tabs.
     */
    private void showErrorLayout() {
        if(progressLayout == null || contentLayout == null || emptyLayout == null)
            return;
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        statusText.setText(getString(2131233499));
        firstTab.setVisibility(View.GONE);
        secondTab.setVisibility(View.GONE);
    }

    private void showContentState() {
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the same empty layout as showErrorLayout but picks the message text and the selected
     * tab from flag. Flags 32, 33 and any unlisted value select the first tab, while 38 and 125
     * select the second. Flag 38 and the default case show the same text but select different
     * tabs. The two text colors are swapped to match the selection.
     */
    private void updateTabState(int flag) {
        if(progressLayout == null || contentLayout == null || emptyLayout == null)
            return;
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        switch (flag) {
            case 32:
            case 33:
                statusText.setText(getString(2131232128));
                firstTab.setSelected(true);
                secondTab.setSelected(false);
                firstTabText.setTextColor(getResources().getColor(2131558449));
                secondTabText.setTextColor(getResources().getColor(2131558450));
                break;
            case 38:
                statusText.setText(getString(2131232133));
                firstTab.setSelected(false);
                secondTab.setSelected(true);
                firstTabText.setTextColor(getResources().getColor(2131558450));
                secondTabText.setTextColor(getResources().getColor(2131558449));
                break;
            case 125:
                statusText.setText(getString(2131232125));
                firstTab.setSelected(false);
                secondTab.setSelected(true);
                firstTabText.setTextColor(getResources().getColor(2131558450));
                secondTabText.setTextColor(getResources().getColor(2131558449));
                break;
            default:
                statusText.setText(getString(2131232133));
                firstTab.setSelected(true);
                secondTab.setSelected(false);
                firstTabText.setTextColor(getResources().getColor(2131558449));
                secondTabText.setTextColor(getResources().getColor(2131558450));
                break;
        }
    }

    /**
     * Anchors the full-screen popup from initPopup at the top-left of the title view. Calling it
     * again while the popup is showing does nothing.
     */
    private void showPopupWindow() {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation((View) findViewById(2131623984), Gravity.TOP | Gravity.LEFT, 0, 0);
        }
    }

    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showShortToast(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    /**
     * One Toast is reused, so a new message replaces the text of the last one instead of queueing
     * behind it.
     */
    private void showToast(CharSequence text, int duration) {
        if (toast != null) {
            // Below API level 11 the previous toast is cancelled before it is reused
            if (SystemPropertiesReflect.getSdkVersion() < 11) {
                toast.cancel();
            }
            toast.setDuration(duration);
            toast.setText(text);
            toast.show();
        } else {
            toast = Toast.makeText(getApplicationContext(), text, duration);
            toast.show();
        }
    }

    public void showErrorMessage(int mode, String categoryName) {
        // Shows the text chosen by errorText for this mode.
        showShortToast(errorText(this, mode, categoryName));
    }

    /** The text shown for an error mode (SymbolPreviewActivity shows the same ones). */
    public static String errorText(Context context, int mode, String categoryName) {
        // Modes outside 1 to 7 return BLANK. Modes 2 and 6 share the same string, and only mode 3
        // formats categoryName into its text.
        String text = BLANK;
        switch (mode) {
            case 1:
                text = context.getString(2131233504);
                break;
            case 2:
                text = context.getString(2131233500);
                break;
            case 3:
                text = context.getString(2131233508, categoryName);
                break;
            case 4:
                text = context.getString(2131233509);
                break;
            case 5:
                text = context.getString(2131233511);
                break;
            case 6:
                text = context.getString(2131233500);
                break;
            case 7:
                text = context.getString(2131233510);
                break;
        }
        return text;
    }

    /**
     * Builds the popup at the full display size and passes false for focusability. Input-method
     * mode is not needed, it takes touches but not outside touches, and it has no background. Its
     * single button is wired to ShopRefreshListener.
     */
    private void initPopup() {
        LayoutInflater minflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = minflater.inflate(2130903124, null, false);
        actionButton = (Button) view.findViewById(2131624508);
        actionButton.setOnClickListener(new ShopRefreshListener(this));
        popupWindow = new SafePopupWindow(view, getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(null);
    }

    /**
     * Of the ForegroundWindowListener callbacks, only onProgress does any work.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onProgress(int state) {
        // The SD card is checked first on every progress report, so losing it switches to the
        // error layout whatever the state.
        if (!Environment.isCanUseSdCard())
            showErrorLayout();
        else {
            switch (state) {
                // State 124 triggers parsing of the list file. Success sends message 3. Failure
                // sends message 2 with arg1 38, a value that updateTabState has its own case for.
                case 124:
                    boolean hasData = loadSymbolShopList();
                    if (hasData)
                        uiHandler.sendEmptyMessage(3);
                    else {
                        Message message = uiHandler.obtainMessage();
                        message.what = 2;
                        message.arg1 = 38;
                        uiHandler.sendMessageDelayed(message, 0);
                    }
                    break;
                default:
                    // Any other state is forwarded unchanged as message 2, with the state in arg1.
                    final Message msg = uiHandler.obtainMessage();
                    msg.what = 2;
                    msg.arg1 = state;
                    uiHandler.sendMessageDelayed(msg, 0);
                    break;
            }
        }
    }

    @Override
    public void onFinish() {
    }

    /**
     * Clears the image drawable and the references held by each holder in the row. It then empties
     * the list and the tag so the row keeps nothing alive.
     */
    private void recycleItemViews(View itemView) {
        if (itemView != null) {
            ArrayList<ViewHolder> holderList = (ArrayList<ViewHolder>) itemView.getTag();
            if (holderList != null) {
                for (ViewHolder holder : holderList) {
                    recycleItemHolder(holder);
                }
                holderList.clear();
            }
            itemView.setTag(null);
        }
    }

    private void recycleItemHolder(ViewHolder holder) {
        if (holder != null) {
            holder.image.setImageDrawable(null);
            holder.container = null;
            holder.image = null;
            holder.progress = null;
            holder.label = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the list request on stop. onDestroy calls release again, so release runs on
        // both stop and destroy.
        if (shopListRequest != null)
            shopListRequest.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler messages are removed and the handler is set to null first, so no queued
        // message runs against the views torn down below.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (shopListRequest != null)
            shopListRequest.release();
        if (listView != null) {
            listView.setOnItemClickListener(null);
            // Each row's holders are recycled before the adapter is detached, while the rows are
            // still children of the ListView.
            for (int i = 0; i < listView.getChildCount(); i++) {
                View itemView = listView.getChildAt(i);
                recycleItemViews(itemView);
                Environment.unbindDrawablesAndRecyle(itemView);
            }
            listView.setAdapter(null);
        }
        // The popup is dismissed before Environment unbinds it.
        if (popupWindow != null && popupWindow.isShowing())
            dismissPopupWindow();
        Environment.unbindPopupWindow(popupWindow);
        Environment.unbindDrawablesAndRecyle(actionButton);
        if (symbolItems != null) {
            symbolItems.clear();
            symbolItems = null;
        }
        if (cachedFileNames != null) {
            cachedFileNames.clear();
            cachedFileNames = null;
        }
        if (symbolAdapter != null)
            ShopGridAdapter.stopImageLoading(symbolAdapter);
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (symbolAdapter != null) {
            ShopGridAdapter.startImageLoading(symbolAdapter);
            ShopGridAdapter.stopImageLoading(symbolAdapter);
            symbolAdapter = null;
        }
        // The dialogs are dismissed before the view fields are set to null at the end.
        if (phonePermissionDialog != null) {
            phonePermissionDialog.dismiss();
            phonePermissionDialog = null;
        }
        if (storagePermissionDialog != null) {
            storagePermissionDialog.dismiss();
            storagePermissionDialog = null;
        }
        if (null != permissionDialog) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        inflater = null;
        downloadTasks = null;
        toast = null;
        listView = null;
        progressLayout = null;
        emptyLayout = null;
        contentLayout = null;
        statusText = null;
        firstTab = null;
        secondTab = null;
        firstTabText = null;
        secondTabText = null;
        actionButton = null;
        popupWindow = null;
        request = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 8001 belongs to the phone permission and 8000 to storage, as mapped in
        // requestPermission.
        switch (requestCode) {
            case 8001:
                // An empty results array means the request was interrupted, so the permission is
                // asked for again if it is still denied.
                if (grantResults != null && grantResults.length == 0) {
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(Manifest.permission.READ_PHONE_STATE);
                    }
                } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granting the phone permission moves straight on to the storage permission.
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    // When no rationale should be shown, which is the case after the user chose
                    // not to be asked again, the app's own PermissionRequest dialog is shown.
                    // Otherwise the screen finishes.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        phonePermissionDialog = new PermissionRequest(SymbolShop.this, Manifest.permission.READ_PHONE_STATE);
                        phonePermissionDialog.show();
                    } else {
                        finish();
                    }
                }
                break;
            case 8000:

                if (grantResults != null && grantResults.length == 0) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意使用权限
                    if (Environment.isCanUseSdCard()) {
                        // The order here is startRequest first and then message 1, the reverse of
                        // onCreate.
                        startRequest();
                        uiHandler.sendEmptyMessage(1);
                    } else {
                        showErrorLayout();
                    }

                } else {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        storagePermissionDialog = new PermissionRequest(SymbolShop.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        storagePermissionDialog.show();
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Maps a permission to its request code, with -1 for any other permission. If the permission
     * is missing, it shows a rationale dialog or the system prompt. If it is already granted and
     * both permissions are held, it proceeds the way onCreate does.
     */
    private void requestPermission(String permission) {
        int requestCode = -1;
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            requestCode = 8001;
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            requestCode = 8000;
        }
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission)) {
                permissionDialog = new PermissionRequest(SymbolShop.this, permission, requestCode);
                permissionDialog.show();
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }
        } else if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (Environment.isCanUseSdCard()) {
                uiHandler.sendEmptyMessage(1);
                startRequest();

            } else {
                showErrorLayout();
            }
        }
    }

}
