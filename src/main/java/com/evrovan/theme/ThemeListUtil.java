package com.evrovan.theme;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.IniDocument;

/** Reads theme packages (.ssf: a zip whose phoneTheme.ini describes a phone theme). */
public class ThemeListUtil {

    /** The [General] section of the package's phoneTheme.ini; null when the file is no package or has none. */
    private static IniDocument readThemeIni(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        ZipFile zip = null;
        InputStream in = null;
        try {
            zip = new ZipFile(path);
            ZipEntry entry = zip.getEntry("phoneTheme.ini");
            if (entry == null) {
                return null;
            }
            in = zip.getInputStream(entry);
            return new IniDocument(in);
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtil.closeStream(in);
            StreamUtil.closeZipFile(zip);
        }
    }

    /** The phone type the package was made for (General/phone_type), null when it names none. */
    public static String getPhoneType(String path, Context context) {
        IniDocument ini = readThemeIni(path);
        return ini == null ? null : ini.getValue("General", "phone_type");
    }

    /** The phone theme in the package, or null when the file holds no phone theme. */
    public static ThemeItemInfo getThemeInfo(String path, Context context) {
        IniDocument ini = readThemeIni(path);
        if (ini == null) {
            return null;
        }
        ThemeItemInfo info = new ThemeItemInfo();
        info.path = path;
        info.name = ini.getValue("General", "name");
        info.themeId = ini.getValue("General", "id");
        info.author = ini.getValue("General", "author");
        info.description = ini.getValue("General", "description");
        return info;
    }

    /** Shows a theme's name; a theme without one shows as the built-in theme. */
    public static void setThemeName(Context context, TextView view, String name) {
        view.setText(name == null || name.length() == 0 ? context.getString(2131232077) : name);
    }

    /** Drops what a theme holds for the list; the list itself is emptied. */
    public static void recycleThemeList(ArrayList<ThemeItemInfo> list) {
        for (ThemeItemInfo info : list) {
            if (info != null) {
                recycleThemeInfo(info);
            }
        }
        list.clear();
    }

    public static void recycleThemeInfo(ThemeItemInfo info) {
        info.thumbnailLoading = false;
    }

    /** Releases the pictures of a list row and the views in it. */
    public static void recycleItemView(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                recycleItemView(group.getChildAt(i));
            }
        }
    }
}
