package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cell dictionary manager: lists the .scel dictionaries put in the dictionary folder on the
 * storage card (type 0) and those downloaded (type 1, recommended), and which of them the keyboard
 * uses. Adding or removing one changes the selection (at most 20 together); leaving the screen or
 * applying one loads the selection into the engine. The engine reports the dictionaries it took.
 */
public class DictManager {
    private static DictManager instance;

    Context appContext;
    /** The screen showing the list while it shows; else the application. */
    Context context;
    LayoutInflater inflater;
    SharedPreferences.Editor editor;
    Handler handler = new DictLoadHandler(this);
    Thread loadThread;

    List<Map<String, Object>> dictList = new ArrayList<Map<String, Object>>();
    List<String> localDicts = new ArrayList<String>();
    List<String> downloadedDicts = new ArrayList<String>();
    List<String> selectedDicts = new ArrayList<String>();
    List<String> selectedRecommendDicts = new ArrayList<String>();
    boolean normalDictChanged;
    boolean recommendDictChanged;
    boolean needReload;
    boolean skipReload;

    PopupDialog dictInfoDialog;
    Toast toast;
    AlertDialog limitDialog;
    ProgressDialog waitDialog;
    DictListAdapter dictListAdapter;
    ListView dictListView;
    View emptyView;
    private TextView tipView;
    private MediaStateReceiver mediaReceiver;

    private DictManager(Context context) {
        appContext = context.getApplicationContext();
        this.context = appContext;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        editor = prefs.edit();
        selectedDicts.addAll(splitNames(SettingManager.getInstance(appContext).getSelectedCellDictNames()));
        selectedRecommendDicts.addAll(getUserDictNames(appContext));
    }

    /** An activity passed in becomes the screen the list is shown on. */
    public static synchronized DictManager getInstance(Context context) {
        if (instance == null) {
            instance = new DictManager(context);
        }
        if (context instanceof Activity) {
            instance.context = context;
            instance.inflater = LayoutInflater.from(context);
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.detach();
            instance = null;
        }
    }

    /** The recommended dictionaries in use, as file names. */
    public static ArrayList<String> getUserDictNames(Context context) {
        return splitNames(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.preference_key_recommend_dict), ""));
    }

    /** "a;b;" gives a.scel and b.scel. */
    private static ArrayList<String> splitNames(String names) {
        ArrayList<String> list = new ArrayList<String>();
        for (String name : names.split(";")) {
            if (name.length() > 0) {
                list.add(name + ".scel");
            }
        }
        return list;
    }

    /** Builds the list screen in the current activity. */
    public View getView() {
        View view = inflater.inflate(R.layout.dict_manager, null);
        dictListView = (ListView) view.findViewById(R.id.dict_list);
        emptyView = view.findViewById(R.id.dict_empty);
        tipView = (TextView) view.findViewById(R.id.dict_tip);
        view.findViewById(R.id.dict_help).setOnClickListener(new HelpClickListener(this));
        view.findViewById(R.id.dict_open_cell).setOnClickListener(new OpenCellDictListener(this));
        emptyView.setOnClickListener(new EmptyListOpenCellDictListener(this));
        view.findViewById(R.id.dict_select_hint).setOnClickListener(new ShowDictInfoListener(this));
        view.findViewById(R.id.dict_delete_hint).setOnClickListener(new ShowDictTipListener(this));
        view.findViewById(R.id.dict_cell_warning).setOnClickListener(new ShowDictWarningListener(this));
        TextView folder = (TextView) view.findViewById(R.id.dict_folder);
        folder.setText(Environment.CELL_DICT_SCAN_PATH_SD);
        folder.setOnClickListener(new DictNameClickListener(this, Environment.CELL_DICT_SCAN_PATH_SD));
        dictListAdapter = new DictListAdapter(this, context);
        dictListView.setAdapter(dictListAdapter);
        limitDialog = new AlertDialog.Builder(context).setMessage(R.string.dictmanager_limit)
                .setPositiveButton(android.R.string.ok, new DictLimitOkListener(this)).create();
        waitDialog = new ProgressDialog(context);
        waitDialog.setMessage(context.getString(R.string.dictmanager_loading));
        waitDialog.setCancelable(false);
        mediaReceiver = new MediaStateReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addDataScheme("file");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mediaReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mediaReceiver, filter);
        }
        scanDicts();
        refreshDictList();
        return view;
    }

    /** Lists the dictionary files of both folders. */
    synchronized void scanDicts() {
        localDicts = listScel(Environment.CELL_DICT_SCAN_PATH_SD, false);
        downloadedDicts = listScel(Environment.HOT_CELL_DICT_PATH, true);
    }

    private List<String> listScel(String dir, boolean downloaded) {
        List<String> names = new ArrayList<String>();
        String[] files = dir == null ? null : new File(dir).list(new ScelFilenameFilter(this));
        if (files != null) {
            for (String f : files) {
                // the folder of downloads also holds the keyboard's own hot-word dictionaries
                if (!downloaded || !(f.endsWith("hotcell_dict.scel") || f.endsWith("privilege_dict.scel"))) {
                    names.add(f);
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    /** Rows: the files of the storage card, the downloaded ones, then selected ones whose file is gone. */
    synchronized void refreshDictList() {
        dictList.clear();
        for (String f : localDicts) {
            dictList.add(entry(f, "0", Environment.CELL_DICT_SCAN_PATH_SD + f));
        }
        for (String f : downloadedDicts) {
            dictList.add(entry(f, "1", Environment.HOT_CELL_DICT_PATH + f));
        }
        for (String f : selectedDicts) {
            if (!localDicts.contains(f)) {
                dictList.add(entry(f, "0", context.getString(R.string.dictmanager_missing)));
            }
        }
        for (String f : selectedRecommendDicts) {
            if (!downloadedDicts.contains(f)) {
                dictList.add(entry(f, "1", context.getString(R.string.dictmanager_missing)));
            }
        }
        if (dictListAdapter != null) {
            dictListAdapter.notifyDataSetChanged();
        }
    }

    private static Map<String, Object> entry(String fileName, String type, String summary) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title_key", fileName.substring(0, fileName.length() - ".scel".length()));
        map.put("summary_key", summary);
        map.put("filename", fileName);
        map.put("filetype", type);
        return map;
    }

    /**
     * The dictionary's version as the engine reads it from the file; -1 when the engine can't
     * tell, 0 without the engine.
     */
    int getDictFileVersion(String fileName) {
        byte[] head = new byte[4096];
        File file = new File(Environment.CELL_DICT_SCAN_PATH_SD, fileName);
        if (!file.exists()) {
            file = new File(Environment.HOT_CELL_DICT_PATH, fileName);
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int n = in.read(head);
            if (n <= 0) {
                return -1;
            }
            return IMEInterface.getInstance(appContext).getScelInfo(head, new char[1024]);
        } catch (UnsatisfiedLinkError e) {
            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /** Name first, then where the file is, its size, and whether it is in use. */
    List<String> getDictInfo(int position) {
        List<String> info = new ArrayList<String>();
        Map<String, Object> item = dictList.get(position);
        String fileName = item.get("filename").toString();
        info.add(item.get("title_key").toString());
        info.add(item.get("summary_key").toString());
        File file = new File("0".equals(item.get("filetype")) ? Environment.CELL_DICT_SCAN_PATH_SD
                : Environment.HOT_CELL_DICT_PATH, fileName);
        if (file.exists()) {
            info.add(context.getString(R.string.dictmanager_size, file.length() / 1024));
        }
        info.add(context.getString(selectedDicts.contains(fileName) || selectedRecommendDicts.contains(fileName)
                ? R.string.dictmanager_dictlist_get : R.string.dictmanager_dictlist_add));
        return info;
    }

    String getDictDescription(List<String> info) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < info.size(); i++) {
            sb.append(info.get(i)).append('\n');
        }
        return sb.toString().trim();
    }

    /** Puts the dictionary of this row in use (within the limit) and loads the selection now. */
    void applyDict(int position) {
        Map<String, Object> item = dictList.get(position);
        String fileName = item.get("filename").toString();
        List<String> selection = "0".equals(item.get("filetype")) ? selectedDicts : selectedRecommendDicts;
        if (!selection.contains(fileName)) {
            if (selectedDicts.size() + selectedRecommendDicts.size() + 1 > 20) {
                limitDialog.show();
                return;
            }
            selection.add(fileName);
        }
        commit();
        dictListAdapter.notifyDataSetChanged();
    }

    /** Loads what changed into the engine: the selection (message 1), the recommended ones (message 9). */
    public void commit() {
        if (normalDictChanged) {
            normalDictChanged = false;
            handler.sendEmptyMessage(1);
        }
        if (recommendDictChanged) {
            recommendDictChanged = false;
            handler.sendEmptyMessage(9);
        }
    }

    /** Takes every dictionary out of use. */
    public void clearData() {
        selectedDicts.clear();
        selectedRecommendDicts.clear();
        normalDictChanged = true;
        recommendDictChanged = true;
        commit();
    }

    void showLoading() {
        if (waitDialog != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            handler.sendEmptyMessage(6);
        }
    }

    void showTip(String text) {
        if (tipView != null) {
            tipView.setText(text);
        } else {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** The engine's answer to loading: the dictionaries it took are now the selection. */
    void handleImportResult(int ret, byte[] outBuf) {
        handler.sendEmptyMessage(7);
        if (ret == -1) {
            showTip(context.getString(R.string.dictmanager_load_failed));
            return;
        }
        selectedDicts.clear();
        selectedDicts.addAll(splitNames(SettingManager.getInstance(appContext).getSelectedCellDictNames()));
        refreshDictList();
        showTip(context.getString(R.string.dictmanager_loaded, selectedDicts.size()));
    }

    private void detach() {
        if (mediaReceiver != null) {
            try {
                context.unregisterReceiver(mediaReceiver);
            } catch (Exception e) {
            }
            mediaReceiver = null;
        }
        if (dictInfoDialog != null && dictInfoDialog.isShowing()) {
            dictInfoDialog.dismiss();
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // loading (1) and saving the recommended ones (9) still run after the screen is gone
        for (int what = 2; what <= 7; what++) {
            handler.removeMessages(what);
        }
        dictInfoDialog = null;
        waitDialog = null;
        limitDialog = null;
        dictListAdapter = null;
        dictListView = null;
    }
}
