package com.lormetec.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The expression database the hosts share: copied once from the host's assets
 * ("expression.db", when the host ships one) into its database folder.
 */
public class ExpressionEngine {
    private static ExpressionEngine instance;
    private final List<String> packages;

    private ExpressionEngine(List<String> packages) {
        this.packages = packages;
    }

    public static synchronized ExpressionEngine getExpressionEngineInstance(Context context, List<String> packages) {
        if (instance == null) {
            instance = new ExpressionEngine(packages);
        }
        return instance;
    }

    public void copyDatabaseFile(Context context) {
        if (packages == null || !packages.contains(context.getPackageName())) {
            return;
        }
        File target = context.getDatabasePath("expression.db");
        if (target.exists()) {
            return;
        }
        try (InputStream in = context.getAssets().open("expression.db")) {
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
        } catch (Exception e) {
            target.delete();
            LogUtils.d("ExpressionEngine", "no expression database: " + e);
        }
    }
}
