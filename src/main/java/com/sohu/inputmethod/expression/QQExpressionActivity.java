package com.sohu.inputmethod.expression;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppInfo;
import unnamed.BitmapUtils;
import unnamed.DismissClickListener;
import unnamed.ExpDownloadTaskListener;
import unnamed.QQExpressionDownloadListener;
import unnamed.DrawableUtils;
import unnamed.ExitClickListener;
import unnamed.ExpDownloadTask;
import unnamed.ExpressionCallback;
import unnamed.ExpressionDownloadListener;
import unnamed.ExpressionHandler;
import unnamed.ExpressionPackState;
import unnamed.MiStatSwitch;
import unnamed.PopupDialog;
import unnamed.PortraitLoadThread;
import unnamed.ZipUtil;

/**
 * The QQ expressions (opened from the expression panel's footer): the server's pack list for the
 * account's QQ number, each pack's state with a button to download it; a downloaded pack is unpacked
 * into the expression cache, where the expression panel shows it as a tab. The account's portrait
 * heads the list; 清除数据 signs out and closes.
 */
public class QQExpressionActivity extends Activity {
    public static int portraitSize = 96;
    private static final String TAG = "QQExpressionActivity";

    public ArrayList<ExpressionPackState> packStates;
    private SparseIntArray pkgIndex;
    private String packName;
    private String packPath;
    private int loadResult;
    private int status;
    private int mode;
    private boolean loading;
    private int attempts;
    private Handler uiHandler;
    private PackAdapter adapter;
    private ImageView previewView;
    private TextView statusView;
    private TaskRunner taskRunner;
    private ExpressionCallback statCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Environment.getInstance(this);
        uiHandler = new ExpressionHandler(this);
        String number = AppInfo.getQQNumber(this);
        packName = number == null ? "" : number;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(this);
        previewView = new ImageView(this);
        header.addView(previewView, new LinearLayout.LayoutParams(portraitSize, portraitSize));
        statusView = new TextView(this);
        header.addView(statusView, new LinearLayout.LayoutParams(0, -2, 1));
        Button exit = new Button(this);
        exit.setText(R.string.qq_expression_clear);
        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(QQExpressionActivity.this);
            }
        });
        header.addView(exit);
        root.addView(header);
        ListView list = new ListView(this);
        adapter = new PackAdapter();
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        taskRunner = new TaskRunner(new ExpressionDownloadListener(this));
        mode = MiStatSwitch.getInstance(getApplicationContext()).isEnabled() ? 0 : 1;
        refreshContent(this);
    }

    @Override
    protected void onDestroy() {
        onExit(this);
        super.onDestroy();
    }

    /** Fetches the pack list for the account; ExpressionHandler reads it on 1001. */
    public void handleAccept() {
        loading = true;
        statusView.setText(R.string.qq_expression_loading);
        final String url = getString(R.string.server_url) + "expression/qqlist?num=" + packName + "&v="
                + SettingManager.getInstance(this).getQQExpressionVersion();
        final String file = AppInfo.getBaseDir(this) + Environment.ACCOUNT_QQ_EXPRESSION_INFO_FILE_NAME;
        new Thread(new Runnable() {
            public void run() {
                if (BitmapUtils.downloadToFile(url, file)) {
                    uiHandler.sendEmptyMessage(1001);
                } else if (++attempts < 3) {
                    uiHandler.sendEmptyMessageDelayed(1007, 1000);
                } else {
                    loading = false;
                    uiHandler.sendEmptyMessage(1006);
                }
            }
        }).start();
    }

    public static Context getActivityContext(QQExpressionActivity activity) {
        return activity;
    }

    public static SparseIntArray getPkgIndex(QQExpressionActivity activity) {
        return activity.pkgIndex;
    }

    public static void setPkgIndex(QQExpressionActivity activity, SparseIntArray index) {
        activity.pkgIndex = index;
    }

    public static String getPackName(QQExpressionActivity activity) {
        return activity.packName;
    }

    public static void setPackPath(QQExpressionActivity activity, String path) {
        activity.packPath = path;
    }

    /** Where packs are installed: the expression cache the expression panel reads. */
    public static String getPackSource(QQExpressionActivity activity) {
        return Environment.EXPRESSION_CACHED_PATH;
    }

    public static void setLoadResult(QQExpressionActivity activity, int result) {
        activity.loadResult = result;
    }

    /** 1 while a pack downloads, 3 once the list is loaded. */
    public static void setStatus(QQExpressionActivity activity, int status) {
        activity.status = status;
    }

    /** After a list load: the portrait of the account, once, and the load's outcome. */
    public static void refreshLayout(QQExpressionActivity activity) {
        activity.loading = false;
        if (activity.loadResult != 1) {
            activity.statusView.setText(R.string.err_network);
        } else if (activity.packName.length() > 0 && activity.previewView.getDrawable() == null) {
            String url = activity.getString(R.string.server_url) + "expression/portrait?num=" + activity.packName + "&size=";
            new PortraitLoadThread(activity, activity.packPath + "large.png", activity.packPath + "tiny.png",
                    url + "large", url + "tiny", activity.packName).start();
        }
    }

    /** The header's count of installed packs, or the download under way. */
    public static void refreshPacks(QQExpressionActivity activity) {
        if (activity.packStates == null) {
            return;
        }
        int installed = 0;
        for (ExpressionPackState pack : activity.packStates) {
            installed += pack.state == 2 ? 1 : 0;
        }
        activity.statusView.setText(activity.status == 1 ? activity.getString(R.string.qq_expression_downloading)
                : activity.getString(R.string.qq_expression_count, installed, activity.packStates.size()));
    }

    public static BaseAdapter getAdapter(QQExpressionActivity activity) {
        return activity.adapter;
    }

    public static ImageView getPreviewView(QQExpressionActivity activity) {
        return activity.previewView;
    }

    public static void showToast(QQExpressionActivity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /** A pack's row changed; an installed pack ends the download status. */
    public static void updatePackState(QQExpressionActivity activity, int index) {
        if (activity.packStates != null && index >= 0 && index < activity.packStates.size()
                && activity.packStates.get(index).state != 3) {
            activity.status = 3;
            refreshPacks(activity);
        }
        activity.adapter.notifyDataSetChanged();
    }

    public static boolean isLoading(QQExpressionActivity activity) {
        return activity.loading;
    }

    public static void retryLoad(QQExpressionActivity activity) {
        activity.handleAccept();
    }

    public static void logDebug(QQExpressionActivity activity, String message) {
        Log.d(TAG, message);
    }

    public static Handler getUiHandler(QQExpressionActivity activity) {
        return activity.uiHandler;
    }

    /** 0 shows the list; 1 while the statistics prompt, which this screen needs, is unanswered. */
    public static int getMode(QQExpressionActivity activity) {
        return activity.mode;
    }

    public static void setMode(QQExpressionActivity activity, int mode) {
        activity.mode = mode;
    }

    /** Loads the list, or first asks for the statistics this screen needs. */
    public static void refreshContent(QQExpressionActivity activity) {
        if (activity.mode == 0) {
            activity.handleAccept();
        } else if (activity.statCallback == null) {
            activity.statCallback = new ExpressionCallback(activity);
            MiStatSwitch.getInstance(activity.getApplicationContext()).addListener(activity.statCallback);
            MiStatSwitch.getInstance(activity.getApplicationContext()).showSecondDialog(activity.getString(R.string.notice_force_mistat), activity);
        }
    }

    /** Asks before clearing the account's data. */
    public static void showDialog(QQExpressionActivity activity) {
        PopupDialog dialog = new PopupDialog(activity);
        dialog.setTitle(R.string.qq_expression_clear);
        dialog.setContent(activity.getString(R.string.qq_expression_clear_tip));
        dialog.setPositiveText(R.string.qq_expression_clear_ok);
        dialog.setNegativeText(android.R.string.cancel);
        dialog.setPositiveListener(new ExitClickListener(activity, dialog));
        dialog.setNegativeListener(new DismissClickListener(activity, dialog));
        dialog.showButtons();
        dialog.show();
    }

    /** Leaving: the statistics prompt no longer reports here, a running download stops. */
    public static void onExit(QQExpressionActivity activity) {
        if (activity.statCallback != null) {
            MiStatSwitch.getInstance(activity.getApplicationContext()).removeListener(activity.statCallback);
            activity.statCallback = null;
        }
        activity.taskRunner.cancelTask();
    }

    public static TaskRunner getTaskRunner(QQExpressionActivity activity) {
        return activity.taskRunner;
    }

    /** Downloads one pack at a time and unpacks it into the pack source, telling the listener. */
    public class TaskRunner implements ExpDownloadTaskListener {
        final QQExpressionDownloadListener listener;
        ExpDownloadTask task;
        ExpressionPackState pack;

        TaskRunner(QQExpressionDownloadListener listener) {
            this.listener = listener;
        }

        void start(ExpressionPackState pack) {
            if (task != null) {
                listener.onFailAdd(pack.id);
                return;
            }
            this.pack = pack;
            listener.onSuccessAdd(pack.id);
            task = DrawableUtils.startDownload(QQExpressionActivity.this, String.valueOf(pack.id), pack.name, false, this, 2);
        }

        public void cancelTask() {
            if (task != null) {
                task.cancel();
            }
        }

        private void end() {
            task = null;
            new File(Environment.EXPRESSION_CACHED_PATH + pack.id + ".zip").delete();
        }

        public void onPrepareDownload(String fileUrl) {
            listener.onPrepareDownload(pack.id);
        }

        public int onStartDownload(int taskId, String fileUrl) {
            int fits = listener.checkSpace(pack.size, pack.id);
            if (fits == 0) {
                task = null;
            }
            return fits;
        }

        public void onProgress(int progress, int max, String fileUrl) {
            listener.onDownloading(max > 0 ? progress * 100 / max : 0, pack.id);
        }

        public void onPauseDownload(int reason, int taskId, String fileUrl) {
        }

        public void onCancelDownload(String fileUrl) {
            int id = pack.id;
            end();
            listener.onCancelDownload(id);
        }

        public void onFinishDownload(int index, int taskId, String fileUrl) {
            String zip = Environment.EXPRESSION_CACHED_PATH + pack.id + ".zip";
            boolean installed = ZipUtil.unzipFile(zip, getPackSource(QQExpressionActivity.this) + pack.name + "_" + pack.version + File.separator);
            int id = pack.id;
            end();
            if (installed) {
                listener.onInstalled(1, id);
            } else {
                listener.onDownloadError(id);
            }
        }

        public void onDownloadError(int reason, int taskId, String fileUrl) {
            onFailStart(fileUrl);
        }

        public void onDownloadFailed(String fileUrl, int totalSize) {
            onFailStart(fileUrl);
        }

        public void onFailStart(String fileUrl) {
            int id = pack.id;
            end();
            listener.onDownloadError(id);
        }
    }

    /** A row per pack: its title and a button that says its state and downloads it. */
    class PackAdapter extends BaseAdapter {
        public int getCount() {
            return packStates == null ? 0 : packStates.size();
        }

        public Object getItem(int position) {
            return packStates.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final ExpressionPackState pack = packStates.get(position);
            LinearLayout row = new LinearLayout(QQExpressionActivity.this);
            TextView title = new TextView(QQExpressionActivity.this);
            title.setText(pack.title);
            row.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
            Button action = new Button(QQExpressionActivity.this);
            String[] states = getResources().getStringArray(R.array.qq_expression_states);
            action.setText(pack.state == 3 ? pack.progress + "%" : states[pack.state]);
            action.setEnabled(pack.state == 0 || pack.state == 4);
            action.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    taskRunner.start(pack);
                }
            });
            row.addView(action);
            return row;
        }
    }
}
