/*
 * Lists the location-based cell dictionaries of one province, some paired with an expression pack,
 * and drives their download, install and uninstall. On creation it reads province and city from
 * the intent, obtains runtime permissions on Android M and later, and posts a background request
 * whose JSON reply is parsed into cityDictList, reordered so the current city sits second, and
 * given statuses from the installed lists and any running downloads. Clicks come in through
 * onCityAction and onExpAction, which change a row's status, start or cancel a task and post
 * message 4 or 7 with the row index in arg1; updateCityItemView and updateExpItemView redraw one
 * visible row. The handler, listeners and adapter are separate classes that reach this activity's
 * private state only through the static accessors at the end, and releaseResources nulls the
 * handler, adapter and list on destroy.
 */
package com.sohu.inputmethod.dict;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.expression.ExpressionPreviewActivity;
import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BackgroundTask;
import unnamed.BackgroundTaskFactory;
import unnamed.CellDictDownloadCallback;
import unnamed.CityDictDownloadListener;
import unnamed.CellDictDownloadTask;
import unnamed.CellDictManager;
import unnamed.CellDictStore;
import unnamed.LbsDictBackClickListener;
import unnamed.CityTabClickListener;
import unnamed.DialogOkListener;
import unnamed.DictHandler;
import unnamed.DictItem;
import unnamed.CityDictListAdapter;
import unnamed.DictListResultListener;
import unnamed.DownloadFile;
import unnamed.ExpDownloadTaskListener;
import unnamed.DrawableUtils;
import unnamed.DictDownloadListener;
import unnamed.ExpDownloadTask;
import unnamed.ExpTabClickListener;
import unnamed.LbsDictProTask;
import unnamed.PermissionRequest;
import unnamed.CoreWorkerJob;
import unnamed.ForegroundWindowListener;
import unnamed.LbsDictViewHolder;

/**
 * Implements ForegroundWindowListener so that fetchCityList can register this activity on the list
 * task. Of those callbacks, only onProgress does anything.
 */
public class LBSDictProActivity extends Activity implements ForegroundWindowListener {

    /**
     * A cell dictionary file name must end with this suffix to be matched, installed or
     * uninstalled. The dictionary id is the file name with the suffix removed.
     */
    private static final String SCEL_SUFFIX = ".scel";

    /**
     * Holds the application context set in initData, not the activity. It is used for resources,
     * preferences, toasts and the background service.
     */
    public Context context;
    private LayoutInflater inflater;

    /**
     * Holds the rows of the list, rebuilt from scratch by each parseCityList call and read by the
     * other classes through getCityDictList. A row's index here is the dataIndex that the update,
     * start, cancel, install and uninstall methods take.
     */
    private ArrayList<DictItem> cityDictList;
    /**
     * Holds the province name from the server reply, which showList puts in the title bar.
     */
    private String title;

    private RelativeLayout backLayout;
    private ImageView iconView;
    private TextView titleView;
    private RelativeLayout loadingLayout = null;
    private TextView loadingText = null;
    private RelativeLayout emptyLayout = null;
    private TextView tabTitleView = null;
    private TextView cityTabText = null;
    private TextView expTabText = null;
    private LinearLayout cityTab = null;
    private LinearLayout expTab = null;
    private ListView listView = null;
    private CityDictListAdapter adapter = null;

    // 最好使用弱引用，以免内存泄露
    public Handler handler = new DictHandler(this);
    /**
     * Both listeners are given to new tasks and are also set on already running tasks in
     * refreshDownloadStatus, so progress from a download started earlier reaches this instance.
     */
    public CityDictDownloadListener cityDownloadListener = new CellDictDownloadCallback(this);
    public ExpDownloadTaskListener expDownloadListener = new DictDownloadListener(this);

    /**
     * Maps running city dictionary downloads by fileUrl and is created on first use.
     * cancelDownload can only cancel a task that was recorded here.
     */
    private HashMap<String, CellDictDownloadTask> cityDownloadTasks;
    /**
     * Plays the same role for expression pack downloads, keyed by the first DownloadFile's
     * downloadUrl.
     */
    private HashMap<String, ExpDownloadTask> expDownloadTasks;

    /**
     * Both values come from the intent. province is sent as the request key, and the two are
     * joined to find the current city's file in moveCurrentCityToTop.
     */
    private String province = null;
    private String city = null;

    /**
     * Read from the intent with a default of 0, and forced to 1 when the screen is opened from the
     * notification.
     */
    private int startFrom = 0;
    /**
     * Set by installDict and uninstallDict. While it is true, each onPause pushes a CoreWorkerJob
     * to the input engine.
     */
    private boolean needRefreshDict = false;
    /**
     * Set by openExpPreview and not cleared in this class, so every onResume after the first
     * preview recomputes all statuses and posts message 2.
     */
    private boolean needReload = false;
    /**
     * Both fields hold rationale dialogs so releaseResources can dismiss them. Either field may
     * hold the dialog for either permission, depending on which path created it.
     */
    private PermissionRequest phoneStateRationale = null;
    private PermissionRequest storageRationale = null;

    /**
     * Built once in initData, shown by showLimitDialog, and dismissed and dropped in
     * releaseResources.
     */
    private AlertDialog dialog;
    /**
     * The dialog carries the limit message and one OK button whose listener is built around this
     * activity.
     */
    private void buildDialog(){
        dialog = new AlertDialog.Builder(this).setTitle(R.string.title_scel_manager)
                .setIcon(2130838063)
                .setMessage(getString(R.string.txt_max_celldict_selected))
                .setPositiveButton(R.string.ok, new DialogOkListener(this))
                .create();

    }

    /**
     * The checks let this run whether or not the dialog was built or shown, including during
     * releaseResources.
     */
    private void dismissDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * initData must run before initViews, because initViews may call fetchCityList, which sends
     * the province that initData reads from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, since a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2130903211);

        initData();
        initViews();

    }

    /**
     * Runs only after openExpPreview has set needReload. It recomputes every row's status from the
     * installed lists and running tasks, then posts message 2 to the handler.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            refreshDownloadStatus();
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * While needRefreshDict is set, each pause pushes CoreWorkerJob 2 to the engine, so installs
     * and uninstalls made here reach it after the user leaves.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (needRefreshDict) {
            // 刷新词库列表
            IMEInterface.getInstance(context.getApplicationContext()).pushACoreJob(new CoreWorkerJob(2, null, null));
        }
    }

    /**
     * This is the counterpart of onStop and resumes the image loader paused there. adapter is null
     * once releaseResources has run.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (adapter != null) {
            CityDictListAdapter.resumeImageLoader(adapter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The image loader is paused while the activity is stopped. onRestart resumes it, and
        // releaseResources also resumes it before dropping the adapter.
        if (adapter != null) {
            CityDictListAdapter.pauseImageLoader(adapter);
        }
    }

    /**
     * releaseResources runs after super.onDestroy and nulls the handler and adapter, so callbacks
     * that arrive later have to check for null, as onProgress does.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * These request callbacks from the list task, together with onFinish, are empty, so the task's
     * outcome reaches the screen only through onProgress and the JSON listener.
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

    /**
     * Result 7 is ignored. Any other result goes to the handler as message 1 with the result in
     * arg1, for example result 3 becomes what=1, arg1=3. A delay of 0 still queues the message on
     * the handler's thread instead of handling it here.
     */
    @Override
    public void onProgress(int result) {
        log("+++++++++++++++onWindowStop++++++++ result : " + result);
        switch (result) {
            case 7:
                break;

            default:
                log("++++++fail+++");
                // handler is null after releaseResources, so results that arrive after destroy are
                // dropped.
                if (handler == null) {
                    break;
                }
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.arg1 = result;
                handler.sendMessageDelayed(msg, 0);
                break;
        }
    }

    @Override
    public void onFinish() {

    }



    /**
     * Maps the permission to request code 0 or 1, which onRequestPermissionsResult switches on;
     * any other permission gets -1. If the permission is missing, this shows a PermissionRequest
     * when the system says a rationale is due, and otherwise asks the system directly. If it is
     * already granted, the list is fetched only when both permissions are held, so a call for a
     * granted permission while the other is missing does nothing.
     */
    private void requestPermission(String permission) {
        int requestCode = -1;
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            requestCode = 0;
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            requestCode = 1;
        }

        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission)) {
                storageRationale = new PermissionRequest(this, permission, requestCode);
                storageRationale.show();
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }
        } else {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                fetchCityList(province);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length == 0) {
                    requestPermission(Manifest.permission.READ_PHONE_STATE);
                } else if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        fetchCityList(province);
                    }
                } else {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        phoneStateRationale = new PermissionRequest(
                                LBSDictProActivity.this, Manifest.permission.READ_PHONE_STATE);
                        phoneStateRationale.show();
                    } else {
                        finish();
                    }
                }
                return;
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length == 0) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(Manifest.permission.READ_PHONE_STATE);
                    } else {
                        fetchCityList(province);
                    }
                } else {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        phoneStateRationale = new PermissionRequest(
                                LBSDictProActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        phoneStateRationale.show();
                    } else {
                        finish();
                    }
                }
                return;
        }
    }

    /**
     * Runs before any view exists. CellDictManager is initialised here, before any later call in
     * this class uses it, and the limit dialog is built once so showLimitDialog can reuse it.
     */
    private void initData() {
        context = SogouAppApplication.getAppContext();
        inflater = LayoutInflater.from(context);
        needRefreshDict = false;
        CellDictManager.init(context);
        buildDialog();

        // Without an intent, province and city stay null and startFrom stays 0. A null or empty
        // city later makes moveCurrentCityToTop return without changes.
        if(getIntent() != null){
            province = getIntent().getStringExtra("province");
            city = getIntent().getStringExtra("city");
            startFrom = getIntent().getIntExtra("startFrom", 0);
        }

        // The from extra must equal the literal notifcation exactly. A match counts the click in
        // StatisticsData and overrides any startFrom extra with 1.
        if (getIntent() != null && getIntent().getStringExtra("from") != null
                && getIntent().getStringExtra("from").equals("notifcation")) {
            // 记录从通知栏打开的次数
            StatisticsData.getInstance(context).lbsDictNotificationClickTimes ++;
            startFrom = 1;
        }

    }

    /**
     * Binds the views and sets the adapter, then starts loading. SDK_INT is checked before each
     * checkSelfPermission call because that call exists only from Android M; below M both
     * conditions are false and the list is fetched at once.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        backLayout = (RelativeLayout) findViewById(R.id.backbutton);
        backLayout.setOnClickListener(new LbsDictBackClickListener(this));
        iconView = (ImageView) findViewById(R.id.titleicon);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        loadingText = (TextView) findViewById(R.id.loadingtext);

        emptyLayout = (RelativeLayout) findViewById(R.id.tab_content);
        tabTitleView = (TextView) findViewById(R.id.tab_title);

        cityTab = (LinearLayout) findViewById(R.id.tab_city);
        cityTabText = (TextView) findViewById(R.id.tab_city_text);
        expTab = (LinearLayout) findViewById(R.id.tab_exp);
        expTabText = (TextView) findViewById(R.id.tab_exp_text);

        cityTab.setOnClickListener(new CityTabClickListener(this));
        expTab.setOnClickListener(new ExpTabClickListener(this));

        listView = (ListView) findViewById(R.id.common_list);
        // The adapter is built around this activity and reads its rows through the static
        // accessors, not from a list passed in here.
        adapter = new CityDictListAdapter(this);
        listView.setAdapter(adapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED)) {
            requestPermission(Manifest.permission.READ_PHONE_STATE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            // Only this direct path also sends message 0. The permission paths call fetchCityList
            // on its own once both permissions are held.
            fetchCityList(province);
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Posts at most one list request. findRequest(99) returns -1 only when no request of that kind
     * is known to the service, so a second call while one is pending only logs. The task is bound
     * to its BackgroundTask before it is posted. It reports progress to this activity's onProgress
     * and its JSON to a DictListResultListener built around this activity.
     */
    private void fetchCityList(String province) {
        if (BackgroundService.getInstance(this).findRequest(99) == -1) {
            LbsDictProTask task = new LbsDictProTask(context);
            task.setProKey(province);
            task.setForegroundWindowListener(LBSDictProActivity.this);
            task.setJsonObjectListener(new DictListResultListener(this));
            BackgroundTask request = BackgroundTaskFactory.create(
                    99, null, null, null, task, null,
                    false);
            task.bindRequest(request);
            BackgroundService.getInstance(this).postRequest(request);
        } else {
            log("has this request,ignore!! ");
        }
    }

    /**
     * Replaces cityDictList with a new list even when the city array is missing or empty, so
     * earlier rows and their statuses are dropped. Elements that are not objects are skipped, and
     * each string field takes optString's default when its key is absent.
     */
    private void parseCityList(JSONObject jsonObject) {
        cityDictList = new ArrayList<DictItem>();
        // title becomes the province name from the reply, not the province extra sent with the
        // request.
        title = jsonObject.optString("province");
        JSONArray jsonArray = jsonObject.optJSONArray("city");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.optJSONObject(i);
                if (temp != null) {
                    DictItem item = new DictItem(null);
                    item.id = temp
                            .optString("id");
                    item.name = temp
                            .optString("name");
                    item.size = temp
                            .optString("size");
                    item.wordCount = temp
                            .optString("word_count");
                    item.fileUrl = temp
                            .optString("fileAdd");
                    item.example = temp
                            .optString("example");
                    // 先默认是官方词库，如果有表情包信息再改为自定义词库
                    item.type = DictItem.TYPE_OFFICIAL;
                    // 如果有表情包信息
                    JSONArray expJsonArray = temp.optJSONArray("exp_list");
                    // An item becomes TYPE_CUSTOM when exp_list has at least one element, even if
                    // every element is skipped because it is not an object. In that case
                    // downloadFiles exists but is empty, and every method here treats an empty
                    // list like no pack.
                    if (expJsonArray != null && expJsonArray.length() > 0) {
                        item.downloadFiles = new ArrayList<DownloadFile>();
                        for (int j = 0; j < expJsonArray.length(); j++) {
                            JSONObject expJSONObject = expJsonArray.optJSONObject(j);
                            if (expJSONObject != null) {
                                DownloadFile downloadFile = new DownloadFile();
                                downloadFile.title = expJSONObject.optString(
                                        "title");
                                downloadFile.packageId = expJSONObject.optString(
                                        "package_id");
                                downloadFile.name = expJSONObject.optString(
                                        "name");
                                downloadFile.size = expJSONObject.optString(
                                        "size");
                                // The numeric flags arrive as strings. parseInt throws on a
                                // missing or non-numeric value, and the catch falls back. For
                                // example, is_exclusive "1" gives true, "2" gives false, and "x"
                                // throws and gives false.
                                try {
                                    downloadFile.isExclusive = Integer.parseInt(expJSONObject.optString(
                                            "is_exclusive")) == 1;
                                } catch (Exception e) {
                                    downloadFile.isExclusive = false;
                                }
                                try {
                                    downloadFile.isGif = Integer.parseInt(expJSONObject.optString(
                                            "is_gif")) == 1;
                                } catch (Exception e) {
                                    downloadFile.isGif = false;
                                }
                                // type keeps the parsed number as it is, or 0 when parsing fails.
                                try {
                                    downloadFile.type = Integer.parseInt(expJSONObject.optString(
                                            "type"));
                                } catch (Exception e) {
                                    downloadFile.type = 0;
                                }
                                downloadFile.iconUrl = expJSONObject.optString(
                                        "iconurl");
                                downloadFile.downloadUrl = expJSONObject.optString(
                                        "downloadurl");
                                // Entries keep their server order. Later code uses only index 0 of
                                // this list.
                                item.downloadFiles.add(downloadFile);
                            }
                        }
                        // 改类型
                        item.type = DictItem.TYPE_CUSTOM;
                    }

                    cityDictList.add(item);
                }
            }
        }

        log("++++parse success , mTitle : " + title + " , mCityDictInfoList size : " + cityDictList.size());
    }

    /**
     * Builds the expected name province + "_" + city + ".scel" and compares it with the last path
     * segment of each fileUrl. The first match at index 2 or later moves to index 1; index 0 keeps
     * its item, and a match at 0 or 1 stays where it is. For example, with province P and city C
     * the target is P_C.scel; found at index 5, it is removed and reinserted at 1, and the items
     * that were at 1 to 4 shift to 2 to 5.
     */
    private void moveCurrentCityToTop() {
        if (cityDictList == null || cityDictList.isEmpty() || TextUtils.isEmpty(city)) {
            return;
        }
        int sizeOfList = cityDictList.size();
        String srcCity = province + "_" + city + SCEL_SUFFIX;
        int currentCityIndex = -1;
        for (int i = 0; i < sizeOfList; i++) {
            DictItem item = cityDictList.get(i);
            // lastIndexOf gives -1 when there is no slash, so adding 1 makes the whole fileUrl the
            // name.
            String targetCity = item.fileUrl.substring(item.fileUrl.lastIndexOf("/") + 1);
            if (srcCity.equals(targetCity)) {
                currentCityIndex = i;
                break;
            }
        }
        // 找到需要置顶的城市
        // 排在第二(1)个
        if (currentCityIndex >= 2) {
            // Removing before inserting keeps the size unchanged. Because the match is at index 2
            // or later, index 1 is still valid after the removal.
            DictItem targetItem = cityDictList.get(currentCityIndex);
            cityDictList.remove(currentCityIndex);
            cityDictList.add(1, targetItem);
        }
    }

    /**
     * 逐个刷新列表状态，如果在下载中，则显示正在下载，并重新关联下载任务
     */
    private void refreshDownloadStatus() {
        // Does nothing while the list is null or empty, so a call before the first reply has no
        // effect.
        if (cityDictList == null || cityDictList.isEmpty()) {
            return;
        }
        // 检查下载队列，将下载队列中的下载设入
        String contentString = CellDictStore.getInstance(context).getContent();
        ArrayList<String> contentList = CellDictManager.getInstalledDictList(context);

        // 表情相关信息
        ArrayList<String> expContentList = DrawableUtils.getInstalledExpList(context);

        for (DictItem item : cityDictList) {
            String filename = item.fileUrl.substring(item.fileUrl.lastIndexOf("/") + 1);
            if (contentString != null) {
                if (contentString.contains(filename)) {
                    if (contentList.contains(filename)) {
                        item.status = 4;
                    } else {
                        item.status = 3;
                    }
                } else {
                    item.status = 1;
                }
            } else {
                item.status = 1;
            }
            // 再检查下载任务队列，将下载任务中的下载显示为正在下载
            String downloadUrl = item.fileUrl;
            // A running download of kind 100, 13, keyed by fileUrl, sets the row to 2 with the
            // task's current progress. Its listener is replaced with this instance's
            // cityDownloadListener, and the task is recorded so cancelDownload can reach it.
            if (BackgroundService.getInstance(context).findRequest(100, 13, downloadUrl) != -1) {
                // 如果下载url对应的任务存在，则将即将更新的状态设置为下载中，并做好标记
                BackgroundTask downloadTask = BackgroundService.getInstance(context).getRequest(100, 13, downloadUrl);
                // Both null checks matter, because a request can be found while carrying no
                // callback. In that case the stored status from above stays.
                if (downloadTask != null && downloadTask.getCallback() != null) {
                    CellDictDownloadTask task = (CellDictDownloadTask) downloadTask.getCallback();
                    if (task != null) {
                        item.status = 2;
                        item.progress = task.getProgress();
                        task.setListener(cityDownloadListener);
                        if (cityDownloadTasks == null) {
                            cityDownloadTasks = new HashMap<String, CellDictDownloadTask>();
                        }
                        cityDownloadTasks.put(downloadUrl, task);
                        // continue skips the expression check entirely, so while a row's city
                        // dictionary is downloading, its pack status keeps the value it had before
                        // this pass.
                        continue;
                    }
                }
            }

            // 检查表情

            if (item.downloadFiles == null || item.downloadFiles.size() <= 0) {
                continue;
            }

            DownloadFile downloadFile = item.downloadFiles.get(0);
            // Each pass resets the first expression entry to 2 before checking for a running
            // download or an installed package. Only downloadFiles.get(0) is ever tracked; any other
            // entries are ignored everywhere in this class.
            downloadFile.status = 2;
            String downloadUrl2 = downloadFile.downloadUrl;
            // A running pack download (kind 37, 7, keyed by downloadUrl) is picked up the same
            // way: status 3 with the task's progress, the listener swapped to expDownloadListener,
            // and the task recorded for cancelExpDownload.
            if (BackgroundService.getInstance(context).findRequest(37,
                    7, downloadUrl2) != -1) {
                // 如果下载url对应的任务存在，则将即将更新的状态设置为下载中，并做好标记
                BackgroundTask downloadTask = BackgroundService.getInstance(context).getRequest(
                        37, 7, downloadUrl2);
                if (downloadTask != null && downloadTask.getCallback() != null) {
                    ExpDownloadTask task = (ExpDownloadTask) downloadTask.getCallback();
                    if (task != null) {
                        downloadFile.status = 3;
                        downloadFile.progress = task.getProgress();
                        task.setListener(expDownloadListener);
                        if (expDownloadTasks == null) {
                            expDownloadTasks = new HashMap<String, ExpDownloadTask>();
                        }
                        expDownloadTasks.put(downloadUrl2, task);
                        continue;
                    }
                }
            }

            // Installed packs are matched by DownloadFile.name, not by URL. A match sets 1;
            // otherwise the 2 set above stays.
            if (expContentList.contains(downloadFile.name)) {
                downloadFile.status = 1;
            }
        }
    }

    /**
     * 更新列表的点击按钮样式
     */
    private void updateCityItemView(int dataIndex) {
        // update view
        int visibleFirstPosition = listView.getFirstVisiblePosition();
        // Only rows on screen are redrawn. getChildAt takes an index among the visible children,
        // so the data index is shifted by the first visible position. For example, with first
        // visible 10 and last 16, dataIndex 12 gives child 2, and dataIndex 18 returns at once.
        int visibleEndPosition = listView.getLastVisiblePosition();
        // 只刷新可见范围内的列表项
        if (dataIndex < visibleFirstPosition || dataIndex > visibleEndPosition) {
            return;
        }
        // 注意这里的索引，实际内容索引 = 第一个位置的索引 + 此对象索引
        LbsDictViewHolder viewHolder = (LbsDictViewHolder) listView.getChildAt(dataIndex - visibleFirstPosition).getTag();
        // The row view's tag is expected to be the LbsDictViewHolder. Without one, nothing is
        // redrawn.
        if (viewHolder != null) {
            DictItem info = cityDictList.get(dataIndex);
            // Statuses 1 to 4 choose the action button's text, colours and background. Only 2
            // shows the progress bar and sets the button's id to the row index, and any other
            // value leaves the row unchanged.
            switch (info.status) {
                case 1:
                    viewHolder.actionButton.setClickable(true);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.actionButton.setText(context.getString(2131230847));
                    viewHolder.actionButton.setTextColor(context.getResources().getColor(2131558480));
                    viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(2130837637));
                    break;
                case 2:
                    viewHolder.actionButton.setClickable(true);
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.actionButton.setText(context.getString(2131230790));
                    viewHolder.actionButton.setTextColor(context.getResources().getColor(2131558787));
                    viewHolder.actionButton.setId(dataIndex);

                    viewHolder.actionButton.setBackgroundColor(context.getResources().getColor(2131558762));
                    viewHolder.progressBar.setProgress(info.progress);
                    break;
                case 3:
                    viewHolder.actionButton.setClickable(true);
                    viewHolder.progressBar.setVisibility(View.GONE);

                    viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(2130837637));
                    viewHolder.actionButton.setText(context.getString(2131230827));
                    viewHolder.actionButton.setTextColor(context.getResources().getColor(2131558480));
                    break;
                case 4:
                    viewHolder.actionButton.setClickable(true);
                    viewHolder.progressBar.setVisibility(View.GONE);

                    viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(2130837559));
                    viewHolder.actionButton.setText(context.getString(2131230826));
                    viewHolder.actionButton.setTextColor(context.getResources().getColor(2131558477));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses the same visible-row arithmetic as updateCityItemView, applied to the detail button and
     * file progress bar of the row's first DownloadFile. Status 1 makes the button unclickable, 2
     * and 3 keep it clickable, and only 3 shows progress.
     */
    private void updateExpItemView(int dataIndex) {
        // update view
        int visibleFirstPosition = listView.getFirstVisiblePosition();
        int visibleEndPosition = listView.getLastVisiblePosition();
        // 只刷新可见范围内的列表项
        if (dataIndex < visibleFirstPosition || dataIndex > visibleEndPosition) {
            return;
        }
        // 注意这里的索引，实际内容索引 = 第一个位置的索引 + 此对象索引
        LbsDictViewHolder viewHolder = (LbsDictViewHolder) listView.getChildAt(dataIndex - visibleFirstPosition).getTag();
        if (viewHolder != null) {
            DictItem info = cityDictList.get(dataIndex);
            // Rows without a pack return before any view is touched, so a message 7 for such a row
            // changes nothing.
            if (info == null || info.downloadFiles == null || info.downloadFiles.isEmpty()) {
                return;
            }
            DownloadFile downloadFile = info.downloadFiles.get(0);
            switch(downloadFile.status) {
                case 1:
                    viewHolder.detailButton.setClickable(false);
                    viewHolder.fileProgressBar.setVisibility(View.GONE);
                    viewHolder.detailButton.setText(context.getString(R.string.mycenter_expression_downloaded));
                    viewHolder.detailButton.setTextColor(context.getResources().getColor(2131558787));
                    viewHolder.detailButton.setBackgroundDrawable(context.getResources().getDrawable(2130837636));
                    break;
                case 2:
                    viewHolder.detailButton.setClickable(true);
                    viewHolder.fileProgressBar.setVisibility(View.GONE);
                    viewHolder.detailButton.setText(context.getString(2131230847));
                    viewHolder.detailButton.setTextColor(context.getResources().getColor(2131558480));
                    viewHolder.detailButton.setBackgroundDrawable(context.getResources().getDrawable(2130837637));
                    break;
                case 3:
                    viewHolder.detailButton.setClickable(true);
                    viewHolder.fileProgressBar.setVisibility(View.VISIBLE);
                    viewHolder.detailButton.setText(context.getString(2131230790));
                    viewHolder.detailButton.setTextColor(context.getResources().getColor(2131558787));
                    viewHolder.detailButton.setId(dataIndex);

                    viewHolder.detailButton.setBackgroundColor(context.getResources().getColor(2131558762));
                    viewHolder.fileProgressBar.setProgress(downloadFile.progress);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 取消下载后，将下载状态设回为未下载(这里没有设置下载的准备状态）
     */
    private void cancelDownload(int dataIndex, String downloadUrl) {
        // A null URL returns before any state changes. Otherwise the row goes back to 1 with
        // progress 0, and message 4 is posted before the recorded task for that URL, if any, is
        // cancelled. Without a recorded task only the row's state changes.
        if (downloadUrl != null) {
            log("download url =" + downloadUrl + " , dataIndex = " + dataIndex);
        } else {
            return;
        }
        // An index outside the list is ignored.
        if (dataIndex >= 0 && dataIndex < cityDictList.size()) {
            DictItem item = cityDictList.get(dataIndex);
            item.status = 1;
            item.progress = 0;

            Message msg = handler.obtainMessage();
            msg.what = 4;
            msg.arg1 = dataIndex;
            handler.sendMessage(msg);

            // 取消对应列表项的下载
            if (cityDownloadTasks != null && cityDownloadTasks.containsKey(downloadUrl)) {
                CellDictDownloadTask task = cityDownloadTasks.get(downloadUrl);
                task.cancel();
            }
        }
    }

    /**
     * 开始一个下载任务
     */
    private void startDownload(int dataIndex, String downloadUrl) {
        // Checks in order: the network, then the combined limit, then the index. The limit counts
        // the distinct entries in the two ";"-separated installed preferences plus the one about
        // to be added, and sends message 8 when that sum is over 20. For example, 12 dictionaries
        // and 8 packs give 12 + 8 + 1 = 21, so message 8 is sent; 11 and 8 give 20, so the
        // download goes ahead.
        log("startDownload dataIndex = " + dataIndex + ", url = " + downloadUrl);
        if (!Environment.isNetworkAvailable(context)) {
            showToast(getString(2131232065));
        } else {
            ArrayList<String> contentList = new ArrayList<String>();
            contentList.clear();
            String contentString = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(context.getString(R.string.pref_cell_installed), null);
            // A missing or empty preference counts as no entries. Repeated names in the stored
            // string are counted once, because each piece is added only if it is not already
            // present.
            if (contentString != null && !contentString.equals("")) {
                String[] contentStrings = contentString.split(";");
                for (String content : contentStrings) {
                    if (!contentList.contains(content)) {
                        contentList.add(content);
                    }
                }
            }
            ArrayList<String> expContentList = new ArrayList<String>();
            expContentList.clear();
            String expContentString = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(context.getString(R.string.pref_lbs_dict_installed), null);
            if (expContentString != null && !expContentString.equals("")) {
                String[] expContentStrings = expContentString.split(";");
                for (String content : expContentStrings) {
                    if (!expContentList.contains(content)) {
                        expContentList.add(content);
                    }
                }
            }
            if (contentList.size() + expContentList.size() + 1 > 20) {
                // 数量已达上限
                handler.sendEmptyMessage(8);
            } else if (dataIndex >= 0 && dataIndex < cityDictList.size()) {
                DictItem item = cityDictList.get(dataIndex);

                // 更新状态
                item.status = 2;
                item.progress = 0;

                // Status 2 and message 4 are posted before CellDictManager starts the task, so the
                // row's new state is queued before the download begins.
                Message msg = handler.obtainMessage();
                msg.what = 4;
                msg.arg1 = dataIndex;
                handler.sendMessage(msg);

                // 新建后台任务
                String downloadUrl2 = item.fileUrl;
                String filename = item.fileUrl.substring(item.fileUrl.lastIndexOf("/") + 1);
                // The task uses the row's own fileUrl rather than the downloadUrl argument and
                // saves to HOT_CELL_DICT_PATH under the URL's last segment. A second start for the
                // same URL replaces the earlier task in the map.
                CellDictDownloadTask task = CellDictManager.startDownload(context,
                        downloadUrl2, filename, Environment.HOT_CELL_DICT_PATH,
                        2, cityDownloadListener);
                if (cityDownloadTasks == null) {
                    cityDownloadTasks = new HashMap<String, CellDictDownloadTask>();
                }
                cityDownloadTasks.put(downloadUrl2, task);
            }
        }
    }

    /**
     * Mirrors cancelDownload for the row's first DownloadFile: its status goes back to 2 with
     * progress 0, message 7 is posted, then the recorded ExpDownloadTask, if any, is cancelled.
     * Rows without a pack return unchanged.
     */
    private void cancelExpDownload(int dataIndex, String downloadUrl) {
        if (downloadUrl != null) {
            log("download url =" + downloadUrl + " , dataIndex = " + dataIndex);
        } else {
            return;
        }
        if (dataIndex >= 0 && dataIndex < cityDictList.size()) {
            DictItem item = cityDictList.get(dataIndex);
            if (item.downloadFiles == null || item.downloadFiles.isEmpty()) {
                return;
            }
            DownloadFile downloadFile = item.downloadFiles.get(0);
            downloadFile.status = 2;
            downloadFile.progress = 0;

            Message msg = handler.obtainMessage();
            msg.what = 7;
            msg.arg1 = dataIndex;
            handler.sendMessage(msg);

            // 取消对应列表项的下载
            if (expDownloadTasks != null && expDownloadTasks.containsKey(downloadUrl)) {
                ExpDownloadTask task = expDownloadTasks.get(downloadUrl);
                task.cancel();
            }
        }
    }

    /**
     * 开始一个下载任务
     */
    private void startExpDownload(int dataIndex, String downloadUrl) {
        // The SD card is checked before the network, and each failure only shows a toast. On
        // success, the first DownloadFile is set to 3 and message 7 is posted before DrawableUtils
        // starts the download, which is then recorded under the pack's downloadUrl.
        log("startExpDownload dataIndex = " + dataIndex + ", url = " + downloadUrl);
        if (!Environment.isCanUseSdCard()) {
            showToast(getString(2131230930));
        } else if (!Environment.isNetworkAvailable(context)) {
            showToast(getString(2131232065));
        } else if (dataIndex >= 0 && dataIndex < cityDictList.size()) {
            DictItem item = cityDictList.get(dataIndex);
            if (item.downloadFiles == null || item.downloadFiles.isEmpty()) {
                return;
            }
            DownloadFile downloadFile = item.downloadFiles.get(0);

            // 更新状态
            downloadFile.status = 3;
            downloadFile.progress = 0;

            Message msg = handler.obtainMessage();
            msg.what = 7;
            msg.arg1 = dataIndex;
            handler.sendMessage(msg);

            // 新建后台任务
            String downloadUrl2 = downloadFile.downloadUrl;
            String filename = downloadFile.name;
            // The pack's name and isGif flag from the server reply are passed on to DrawableUtils
            // together with its URL.
            boolean isGif = downloadFile.isGif;
            ExpDownloadTask task = DrawableUtils.downloadExpPackage(context,
                    downloadUrl2, filename, isGif, expDownloadListener,
                    3);
            if (expDownloadTasks == null) {
                expDownloadTasks = new HashMap<String, ExpDownloadTask>();
            }
            expDownloadTasks.put(downloadUrl2, task);
        }
    }

    /**
     * Applies the same limit as startDownload, counted from the same two preferences and reported
     * with message 8.
     */
    private void installDict(int dataIndex, String downloadUrl) {
        ArrayList<String> contentList = new ArrayList<String>();
        contentList.clear();
        String contentString = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_cell_installed), null);
        if (contentString != null && !contentString.equals("")) {
            String[] contentStrings = contentString.split(";");
            for (String content : contentStrings) {
                if (!contentList.contains(content)) {
                    contentList.add(content);
                }
            }
        }
        ArrayList<String> expContentList = new ArrayList<String>();
        expContentList.clear();
        String expContentString = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_lbs_dict_installed), null);
        if (expContentString != null && !expContentString.equals("")) {
            String[] expContentStrings = expContentString.split(";");
            for (String content : expContentStrings) {
                if (!expContentList.contains(content)) {
                    expContentList.add(content);
                }
            }
        }
        if (contentList.size() + expContentList.size() + 1 > 20) {
            // 数量已达上限
            handler.sendEmptyMessage(8);
        } else if (dataIndex >= 0 && dataIndex < cityDictList.size()) {
            DictItem item = cityDictList.get(dataIndex);
            // 调用安装操作，然后更新状态
            String filename = item.fileUrl.substring(item.fileUrl.lastIndexOf("/") + 1);
            // The dictionary id is the file name without .scel; for example, a fileUrl ending in
            // P_C.scel installs id P_C. A name with any other suffix is skipped, leaving both the
            // status and needRefreshDict unchanged.
            if (filename.endsWith(SCEL_SUFFIX)) {
                String dicIdString = filename.substring(0, filename.length() - SCEL_SUFFIX.length());
                CellDictManager.installDict(context, dicIdString);
                // Marks the core dictionary list as stale, so onPause pushes CoreWorkerJob to the
                // engine once when the user leaves.
                needRefreshDict = true;
                // 更新状态
                item.status = 4;
                item.progress = 0;
                Message msg = handler.obtainMessage();
                msg.what = 4;
                msg.arg1 = dataIndex;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Unlike installDict, this checks no limit. Removing the dictionary returns the row to 3, the
     * status refreshDownloadStatus gives a file present in the store but not installed, and sets
     * needRefreshDict just as installDict does.
     */
    private void uninstallDict(int dataIndex, String downloadUrl) {
        if (dataIndex >= 0 && dataIndex < cityDictList.size()) {
            DictItem item = cityDictList.get(dataIndex);
            String filename = item.fileUrl.substring(item.fileUrl.lastIndexOf("/") + 1);
            if (filename.endsWith(SCEL_SUFFIX)) {
                String dicIdString = filename.substring(0, filename.length() - SCEL_SUFFIX.length());
                CellDictManager.uninstallDict(context, dicIdString);
                needRefreshDict = true;
                // 更新状态
                item.status = 3;
                item.progress = 0;
                Message msg = handler.obtainMessage();
                msg.what = 4;
                msg.arg1 = dataIndex;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Scans linearly and returns the first row whose fileUrl matches by CommonUtil.isSameString. A
     * null URL, a null list or no match gives -1.
     */
    private int findCityIndex(String downloadUrl, List<DictItem> cityDictList) {
        if (downloadUrl == null || cityDictList == null) {
            return -1;
        }
        int length = cityDictList.size();
        for (int i = 0; i < length; i++) {
            if (CommonUtil.isSameString(downloadUrl, cityDictList.get(i).fileUrl)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares only each row's first DownloadFile and skips rows without a pack, so a URL
     * belonging to a later entry in downloadFiles gives -1.
     */
    private int findExpIndex(String downloadUrl, List<DictItem> dictItems) {
        if (downloadUrl == null || dictItems == null) {
            return -1;
        }
        int length = dictItems.size();
        for (int i = 0; i < length; i++) {
            ArrayList<DownloadFile> downloadFileList = dictItems.get(i).downloadFiles;
            if (downloadFileList == null || downloadFileList.isEmpty()) {
                continue;
            }
            DownloadFile downloadFile = downloadFileList.get(0);
            if (CommonUtil.isSameString(downloadUrl, downloadFile.downloadUrl)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets needReload before leaving, so onResume recomputes statuses when the user comes back.
     * The string passed in goes out as the exp_package_id extra, and startFrom is fixed to 0.
     */
    private void openExpPreview(String downloadUrl) {
        needReload = true;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClass(this, ExpressionPreviewActivity.class);
        intent.putExtra("exp_package_id", downloadUrl);
        intent.putExtra("startFrom", 0);
        startActivity(intent);
    }

    /**
     * Returns early if the views were never bound. Otherwise it shows the list over the loading
     * and empty layouts, sets the parsed title, and has the adapter redraw from cityDictList.
     */
    private void showList() {
        if (titleView == null || listView == null) {
            return;
        }
        listView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        titleView.setText(title);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the loading layout with its loading message rather than the empty layout, and hides
     * the list.
     */
    private void showError() {
        if (listView == null || loadingLayout == null || emptyLayout == null) {
            return;
        }
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingText.setText(R.string.lbs_dict_pro_loading_message);
    }

    /**
     * Shows the empty layout with one of the two tabs selected. Jobs 32 and 33 select the city tab
     * with one title, 38 selects the expression tab with the other title, and any other job
     * selects the city tab but uses the title of 38.
     */
    private void showTab(int job) {
        if (listView == null || loadingLayout == null || emptyLayout == null) {
            return;
        }
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        switch (job) {
            case 32:
            case 33:
                tabTitleView.setText(getString(2131232127));
                cityTab.setSelected(true);
                expTab.setSelected(false);
                cityTabText.setTextColor(getResources().getColor(2131558449));
                expTabText.setTextColor(getResources().getColor(2131558450));
                break;
            case 38:
                tabTitleView.setText(getString(2131232132));
                cityTab.setSelected(false);
                expTab.setSelected(true);
                cityTabText.setTextColor(getResources().getColor(2131558450));
                expTabText.setTextColor(getResources().getColor(2131558449));
                break;
            default:
                tabTitleView.setText(getString(2131232132));
                cityTab.setSelected(true);
                expTab.setSelected(false);
                cityTabText.setTextColor(getResources().getColor(2131558449));
                expTabText.setTextColor(getResources().getColor(2131558450));
                break;
        }
    }

    /**
     * The order of steps matters. Pending messages are removed before the handler is nulled, so
     * none arrives after teardown. The image loader is resumed before the adapter is dropped,
     * balancing the pause in onStop. The rationale and limit dialogs are dismissed before the
     * views are unbound through Environment.
     */
    private void releaseResources() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (adapter != null) {
            CityDictListAdapter.resumeImageLoader(adapter);
            adapter = null;
        }
        if (cityDictList != null) {
            cityDictList.clear();
            cityDictList = null;
        }
        if (phoneStateRationale != null) {
            phoneStateRationale.dismiss();
            phoneStateRationale = null;
        }
        if (storageRationale != null) {
            storageRationale.dismiss();
            storageRationale = null;
        }
        dismissDialog();
        dialog = null;
        Environment.unbindDrawablesAndRecyle(listView);
        Environment.unbindDrawablesAndRecyle(titleView);
        Environment.unbindDrawablesAndRecyle(backLayout);
        Environment.unbindDrawablesAndRecyle(iconView);
        Environment.unbindDrawablesAndRecyle(loadingLayout);
        Environment.unbindDrawablesAndRecyle(loadingText);
        Environment.unbindDrawablesAndRecyle(emptyLayout);
        Environment.unbindDrawablesAndRecyle(tabTitleView);
        Environment.unbindDrawablesAndRecyle(cityTabText);
        Environment.unbindDrawablesAndRecyle(expTabText);
        Environment.unbindDrawablesAndRecyle(cityTab);
        Environment.unbindDrawablesAndRecyle(expTab);
    }

    /**
     * Uses the application context, so the toast does not depend on this activity's window.
     */
    private void showToast(String hint) {
        Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
    }

    private void log(String msg) {
    }


    /* accessors for the handler, listeners and adapter of this screen */
    public static ArrayList<DictItem> getCityDictList(LBSDictProActivity a) { return a.cityDictList; }
    /**
     * Both task maps stay null until the first download or status refresh creates them, so callers
     * have to check for null.
     */
    public static HashMap<String, ExpDownloadTask> getExpDownloadTasks(LBSDictProActivity a) { return a.expDownloadTasks; }
    public static HashMap<String, CellDictDownloadTask> getCityDownloadTasks(LBSDictProActivity a) { return a.cityDownloadTasks; }
    public static ListView getListView(LBSDictProActivity a) { return a.listView; }
    public static LayoutInflater getInflater(LBSDictProActivity a) { return a.inflater; }
    public static void log(LBSDictProActivity a, String msg) { a.log(msg); }
    public static int findCityIndex(LBSDictProActivity a, String url, List<DictItem> list) { return a.findCityIndex(url, list); }
    public static int findExpIndex(LBSDictProActivity a, String url, List<DictItem> list) { return a.findExpIndex(url, list); }
    public static void openExpPreview(LBSDictProActivity a, String id) { a.openExpPreview(id); }
    /**
     * The order matters: parseCityList builds the list the other two read, moveCurrentCityToTop
     * reorders it, and refreshDownloadStatus then fills in statuses on the newly created items.
     */
    public static void onCityList(LBSDictProActivity a, JSONObject json) {
        a.parseCityList(json);
        a.moveCurrentCityToTop();
        a.refreshDownloadStatus();
    }
    public static void showList(LBSDictProActivity a) { a.showList(); }
    public static void showError(LBSDictProActivity a) { a.showError(); }
    public static void showTab(LBSDictProActivity a, int job) { a.showTab(job); }
    public static void showToast(LBSDictProActivity a, String hint) { a.showToast(hint); }
    /**
     * Does nothing after releaseResources, because dialog is null then.
     */
    public static void showLimitDialog(LBSDictProActivity a) { if (a.dialog != null) a.dialog.show(); }
    public static void dismissDialog(LBSDictProActivity a) { a.dismissDialog(); }
    public static void updateCityItemView(LBSDictProActivity a, int index) { a.updateCityItemView(index); }
    public static void updateExpItemView(LBSDictProActivity a, int index) { a.updateExpItemView(index); }
    /** A click on a city's button: download, stop, install or uninstall by the item's status (1..4). */
    public static void onCityAction(LBSDictProActivity a, int status, int index) {
        // Returns before any action method runs if the list is null or the index is outside it.
        // The status comes from the caller, and the URL passed on is the row's own fileUrl.
        if (a.cityDictList == null || index < 0 || index >= a.cityDictList.size()) return;
        String url = a.cityDictList.get(index).fileUrl;
        switch (status) {
            case 1: a.startDownload(index, url); break;
            case 2: a.cancelDownload(index, url); break;
            case 3: a.installDict(index, url); break;
            case 4: a.uninstallDict(index, url); break;
            default: break;
        }
    }
    /** A click on an expression pack's button: download (2) or stop (3); installed packs (1) do nothing. */
    public static void onExpAction(LBSDictProActivity a, int status, int index) {
        // Rows without a pack are ignored. The URL comes from the first DownloadFile, and any
        // status other than 2 or 3 falls through with no action.
        if (a.cityDictList == null || index < 0 || index >= a.cityDictList.size()) return;
        DictItem item = a.cityDictList.get(index);
        if (item.downloadFiles == null || item.downloadFiles.isEmpty()) return;
        String url = item.downloadFiles.get(0).downloadUrl;
        if (status == 2) a.startExpDownload(index, url);
        else if (status == 3) a.cancelExpDownload(index, url);
    }
}
