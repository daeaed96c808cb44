package unnamed;

import android.content.Intent;
import android.util.DisplayMetrics;

import com.sohu.inputmethod.settings.InstallThemeService;
import com.sohu.util.FileOperator;

import java.io.File;

/**
 * The theme installer's worker: unpacks the package the service was started with into the target
 * folder, applies it, and tells the screens how it went (LOCAL_UI: result, index, result_detail).
 */
public class InstallThemeTask implements Runnable {
    private final InstallThemeService service;
    private final Intent intent;

    public InstallThemeTask(InstallThemeService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        InstallThemeService.setReading(service, true);
        String themeName = intent.getStringExtra("THEME_NAME");
        String path = intent.getData() == null ? null : intent.getData().getPath();
        int detail = 4;
        if (path != null && themeName != null) {
            // a package copied for installing carries the theme's name without its ending
            if (!path.endsWith(".ssf")) {
                String named = new File(new File(path).getParentFile(), themeName + ".ssf").getPath();
                if (FileOperator.moveFile(path, named)) {
                    path = named;
                }
            }
            DisplayMetrics dm = service.getResources().getDisplayMetrics();
            String screenSize = Math.min(dm.widthPixels, dm.heightPixels) + "x" + Math.max(dm.widthPixels, dm.heightPixels);
            detail = InstallThemeService.applySkin(service, path, intent.getStringExtra("targetpath"), screenSize, false);
        }
        InstallThemeService.setReading(service, false);
        if (detail == 0) {
            // the package's description is the theme folder's theme.ini, as the built-in themes have it
            String target = intent.getStringExtra("targetpath");
            if (new File(target, "res/phoneTheme.ini").isFile()) {
                FileOperator.copyFile(new File(target, "res/phoneTheme.ini").getPath(), target, "theme.ini");
            }
            InstallThemeService.setStartThemeName(service, themeName);
            InstallThemeService.applyTheme(service);
        } else {
            service.stopSelf();
        }
        Intent result = new Intent("LOCAL_UI");
        result.setPackage(service.getPackageName());
        result.putExtra("result", detail == 0);
        result.putExtra("index", intent.getIntExtra("index", -1));
        result.putExtra("result_detail", detail);
        service.sendBroadcast(result);
    }
}
