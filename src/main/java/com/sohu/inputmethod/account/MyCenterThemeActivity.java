package com.sohu.inputmethod.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.DialogConfirmListener;
import unnamed.DialogKeyListener;
import unnamed.DirectoryFilter;
import unnamed.RecommendWindowDismissListener;
import unnamed.RecommendLinkClickListener;
import unnamed.ShowInputMethodTask;
import unnamed.ThemeDirSsfFileFilter;
import unnamed.ThemeInstallReceiver;
import unnamed.ThemeRefreshTask;
import unnamed.ThemeSsfFileFilter;

/**
 * "My themes" of the person centre: the theme packages (.ssf) on the SD card, in its theme folder
 * and the folders under it, filtered by a search box. Touching one installs it; the installer's
 * LOCAL_UI broadcast tells how it went. With no packages a window points at the theme site.
 */
public class MyCenterThemeActivity extends Activity {

    /** The packages found, filtered by the search text. */
    public class ThemeAdapter extends BaseAdapter {
        final ArrayList<File> all = new ArrayList<File>();
        final ArrayList<File> shown = new ArrayList<File>();
        String filter = "";

        /** Reads the theme folders again. */
        public void refresh() {
            all.clear();
            File root = new File(Environment.SYSTEM_THEME_SCAN_PATH_SD);
            addAll(root, root.list(new ThemeSsfFileFilter(MyCenterThemeActivity.this)));
            String[] dirs = root.list(new DirectoryFilter(MyCenterThemeActivity.this));
            for (int i = 0; dirs != null && i < dirs.length; i++) {
                File dir = new File(root, dirs[i]);
                addAll(dir, dir.list(new ThemeDirSsfFileFilter(MyCenterThemeActivity.this)));
            }
            setFilter(filter);
        }

        private void addAll(File dir, String[] names) {
            for (int i = 0; names != null && i < names.length; i++) {
                all.add(new File(dir, names[i]));
            }
        }

        void setFilter(String text) {
            filter = text == null ? "" : text.trim();
            shown.clear();
            for (File file : all) {
                if (file.getName().contains(filter)) {
                    shown.add(file);
                }
            }
            notifyDataSetChanged();
            emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public File getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            String name = themeName(shown.get(position));
            view.setText(name.equals(appliedTheme) ? name + " \u2713" : name);
            view.setPadding(24, 24, 24, 24);
            return view;
        }
    }

    public Context context;
    public ThemeAdapter themeAdapter;
    public Dialog installDialog;
    public ProgressDialog progressDialog;
    public String currentInstallThemePath;
    public Handler handler;
    private ThemeInstallReceiver installReceiver;
    private PopupWindow recommendWindow;
    private TextView emptyView;
    private EditText searchBox;
    private String appliedTheme = "";
    private String installingTheme;
    private boolean themeInstalled;
    private boolean themeUpdated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        Environment.getInstance(context);
        setContentView(R.layout.my_center_theme);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4:      // a wallpaper theme was made: it is the one in use now
                        applyTheme(currentInstallThemePath);
                        break;
                    case 18:     // installed
                        applyTheme(installingTheme);
                        break;
                    case 22:     // not installed
                        showInstallFailed(msg.arg2);
                        break;
                }
            }
        };
        emptyView = (TextView) findViewById(R.id.my_theme_empty);
        searchBox = (EditText) findViewById(R.id.my_theme_search);
        // the wallpaper theme: a picture of the user's, cropped (CropImage) and previewed; message 4 applies it
        findViewById(R.id.my_theme_wallpaper).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        });
        ListView list = (ListView) findViewById(R.id.my_theme_list);
        themeAdapter = new ThemeAdapter();
        list.setAdapter(themeAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                install(themeAdapter.getItem(position));
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                themeAdapter.setFilter(s.toString());
            }
        });
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.postDelayed(new ShowInputMethodTask(MyCenterThemeActivity.this, searchBox), 200);
            }
        });
        installReceiver = new ThemeInstallReceiver(this);
        registerReceiver(installReceiver, new IntentFilter("LOCAL_UI"), Context.RECEIVER_NOT_EXPORTED);
        updateInstalledThemes();
    }

    /** Reads the packages again (off the current call, on the UI thread). */
    public void updateInstalledThemes() {
        ThemeRefreshTask task = new ThemeRefreshTask();
        task.activity = this;
        handler.post(task);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (themeAdapter.all.isEmpty()) {
                    showRecommendWindow();
                }
            }
        });
    }

    /** Marks the theme in use in the list. */
    public void showAppliedTheme() {
        themeAdapter.notifyDataSetChanged();
    }

    private void install(File file) {
        installingTheme = file.getPath();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(R.string.wait_install));
        progressDialog.show();
        Intent intent = new Intent("sogou.action.install.theme");
        intent.setData(Uri.fromFile(file));
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void applyTheme(String path) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (path == null) {
            return;
        }
        appliedTheme = themeName(new File(path));
        SettingManager.getInstance(context).setThemeName(appliedTheme, true);
        updateInstalledThemes();
        showAppliedTheme();
    }

    private void showInstallFailed(int detail) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        installDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.my_theme_install_failed, detail))
                .setPositiveButton(android.R.string.ok, new DialogConfirmListener(this))
                .setOnKeyListener(new DialogKeyListener(this))
                .create();
        installDialog.show();
    }

    private void showRecommendWindow() {
        if (recommendWindow != null && recommendWindow.isShowing() || isFinishing()) {
            return;
        }
        TextView link = new TextView(this);
        link.setText(R.string.my_theme_recommend);
        link.setPadding(24, 24, 24, 24);
        link.setOnClickListener(new RecommendLinkClickListener(this, getString(R.string.my_theme_site_url)));
        recommendWindow = new PopupWindow(link, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        recommendWindow.setOnDismissListener(new RecommendWindowDismissListener(this));
        View anchor = findViewById(R.id.my_theme_list);
        if (anchor.getWindowToken() != null) {
            recommendWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismissRecommendWindow() {
        if (recommendWindow != null && recommendWindow.isShowing()) {
            recommendWindow.dismiss();
        }
    }

    /** The recommend window closed. */
    public void onPopupDismiss() {
        recommendWindow = null;
    }

    /** The result dialog was closed: the list is read again. */
    public void onDialogClosed() {
        updateInstalledThemes();
    }

    /** An install result arrived; the progress text says the theme is being applied. */
    public void onInstallResult(Intent intent) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(getString(R.string.wait_install));
        }
    }

    public void setThemeInstalled(boolean installed) {
        themeInstalled = installed;
    }

    public void setThemeUpdated(boolean updated) {
        themeUpdated = updated;
    }

    public void log(String message) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, com.sohu.inputmethod.wallpaper.CropImage.class).setData(data.getData()));
        }
    }

    private static String themeName(File file) {
        String name = file.getName();
        return name.endsWith(".ssf") ? name.substring(0, name.length() - 4) : name;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(installReceiver);
        dismissRecommendWindow();
        if (installDialog != null && installDialog.isShowing()) {
            installDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
