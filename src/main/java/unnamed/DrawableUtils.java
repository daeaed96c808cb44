package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Xml;
import android.view.View;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.util.FileOperator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Data helpers of the expression panels: the symbol shop list and package downloads, the lists of
 * recently used emojis, symbols and pictures, and the panels' drawables.
 */
public class DrawableUtils {

    /** The picture expressions the engine's picture words name, by their id. */
    public static final java.util.HashMap<Short, ExpressionInfo> infoMap = new java.util.HashMap<Short, ExpressionInfo>();

    /**
     * Reads the shop list file: one &lt;item&gt; element per package with the attributes id, name,
     * image, url, pkg_id, pkg_name, author and desc.
     */
    public static ArrayList<ShopItem> parseShopList(String path) throws Exception {
        ArrayList<ShopItem> items = new ArrayList<ShopItem>();
        XmlPullParser parser = parserOf(new File(path));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                ShopItem item = new ShopItem();
                item.id = parser.getAttributeValue(null, "id");
                item.name = parser.getAttributeValue(null, "name");
                item.imageUrl = parser.getAttributeValue(null, "image");
                item.downloadUrl = parser.getAttributeValue(null, "url");
                item.packageId = parser.getAttributeValue(null, "pkg_id");
                item.packageName = parser.getAttributeValue(null, "pkg_name");
                item.author = parser.getAttributeValue(null, "author");
                item.description = parser.getAttributeValue(null, "desc");
                item.previewUrl = parser.getAttributeValue(null, "preview");
                if (item.packageId == null) {
                    item.packageId = item.id;
                }
                if (item.packageName == null) {
                    item.packageName = item.name;
                }
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Index of the item a download key names: the key is the item's id or its package address.
     */
    public static int findIndexByKey(String key, ArrayList<ShopItem> items) {
        if (key == null || items == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            ShopItem item = items.get(i);
            if (key.equals(item.id) || key.equals(item.downloadUrl)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Address of one symbol package on the server.
     */
    public static String symbolPackageUrl(Context context, String id) {
        return context.getString(R.string.server_url) + "symbol/package?id=" + id;
    }

    /**
     * Reads the QQ-expression pack list file: one &lt;pack&gt; element per pack with the attributes
     * id, name, title, version and size. Null when the file can't be read.
     */
    public static ExpressionPackList loadPackList(String path) {
        try {
            ExpressionPackList list = new ExpressionPackList();
            XmlPullParser parser = parserOf(new File(path));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "pack".equals(parser.getName())) {
                    ExpressionPackState pack = new ExpressionPackState();
                    pack.id = Integer.parseInt(parser.getAttributeValue(null, "id"));
                    pack.name = parser.getAttributeValue(null, "name");
                    pack.title = parser.getAttributeValue(null, "title");
                    pack.version = parser.getAttributeValue(null, "version");
                    pack.size = Integer.parseInt(parser.getAttributeValue(null, "size"));
                    list.pkgIndex.put(list.packStates.size(), pack.id);
                    list.packStates.add(pack);
                }
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /** The folder an account's QQ-expression files (its portraits) are kept in. */
    public static String resolvePackPath(String packName) {
        String path = Environment.EXPRESSION_CACHED_PATH + "qq/" + packName + File.separator;
        new File(path).mkdirs();
        return path;
    }

    /**
     * Marks the packs already installed in the source folder (a package there with the pack's id)
     * as state 2. 1 when there is a list to sync, else 0.
     */
    public static int syncPacks(Context context, List<ExpressionPackState> packs, String source) {
        if (packs == null) {
            return 0;
        }
        String[] dirs = new File(source).list();
        for (ExpressionPackState pack : packs) {
            for (int i = 0; dirs != null && i < dirs.length && pack.state != 2; i++) {
                LocalExpressionPackage local = loadLocalPackage(source, dirs[i], 0);
                if (local != null && local.packageId == pack.id) {
                    pack.state = 2;
                }
            }
        }
        return 1;
    }

    /** The cached expression package in rootPath/dirName (see LocalExpressionPackage.load). */
    public static LocalExpressionPackage loadLocalPackage(String rootPath, String dirName, int type) {
        return LocalExpressionPackage.load(rootPath, dirName, type);
    }

    /**
     * Downloads symbol package id as request 116 into the normal cache as name_id.
     */
    public static ExpDownloadTask startDownload(Context context, String id, String name, ExpDownloadTaskListener listener, int source) {
        String path = Environment.SYMBOL_SDCARD_CACHED_NORMAL_PATH + name + "_" + id;
        return queueDownload(context, 116, id, symbolPackageUrl(context, id), path, listener);
    }

    /**
     * Downloads expression package id as request 37 into the expression cache.
     */
    public static ExpDownloadTask startDownload(Context context, String id, String name, boolean isNew, ExpDownloadTaskListener listener, int source) {
        String url = context.getString(R.string.server_url) + "expression/package?id=" + id + "&src=" + source;
        return queueDownload(context, 37, id, url, Environment.EXPRESSION_CACHED_PATH + id + ".zip", listener);
    }

    /**
     * Downloads an expression package file from url as request 37, keyed by its address.
     */
    public static ExpDownloadTask downloadExpPackage(Context context, String url, String fileName, boolean isGif, ExpDownloadTaskListener listener, int source) {
        String path = Environment.EXPRESSION_CACHED_PATH + (isGif ? "gif/" : "") + fileName;
        return queueDownload(context, 37, url, url, path, listener);
    }

    private static ExpDownloadTask queueDownload(Context context, int type, String key, String url, String path, ExpDownloadTaskListener listener) {
        ExpDownloadTask downloadTask = new ExpDownloadTask(context, url, path);
        downloadTask.setListener(listener);
        BackgroundTask task = BackgroundTaskFactory.create(type, key, url, key, downloadTask, false);
        downloadTask.bindRequest(task);
        BackgroundService.getInstance(context).postRequest(task);
        return downloadTask;
    }

    /**
     * Names of the expression packages in the expression cache.
     */
    public static ArrayList<String> getInstalledExpList(Context context) {
        ArrayList<String> names = new ArrayList<String>();
        String[] files = new File(Environment.EXPRESSION_CACHED_PATH).list();
        if (files != null) {
            for (String file : files) {
                names.add(file);
            }
        }
        return names;
    }

    /**
     * Puts a used expression first in a recently-used list (once, by its picture), keeping at most
     * 32.
     */
    public static void addExpression(List<ExpressionInfo> list, ExpressionInfo info, Context context) {
        for (int i = list.size() - 1; i >= 0; i--) {
            ExpressionInfo other = list.get(i);
            if (other == info || (other.imagePath != null && other.imagePath.equals(info.imagePath))) {
                list.remove(i);
            }
        }
        list.add(0, info);
        while (list.size() > 32) {
            list.remove(list.size() - 1);
        }
    }

    /**
     * The panels' drawables as the skin shows them: tinted (backgrounds), as pressed, or as is.
     */
    public static Drawable wrapDrawable(Drawable source, boolean tint, boolean pressed) {
        if (source == null) {
            return null;
        }
        return tint ? SkinDrawableFilter.filterDrawable(source) : (pressed ? SkinDrawableFilter.wrapPressedDrawable(source) : SkinDrawableFilter.toNormalDrawable(source));
    }

    /** The view's rectangle on screen. */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Reads one symbol package of the cache: fileName is an XML file, or a directory holding
     * symbol.xml. The tab's id is fileName, its label the label attribute or the name before the
     * last '_'. Null when it holds no symbols or can't be read.
     */
    public static SymbolTab readSymbolTab(String dir, String fileName) {
        File file = new File(dir, fileName);
        if (file.isDirectory()) {
            file = new File(file, Environment.EXPRESSION_SYMBOL_XML_NAME);
        }
        if (!file.isFile()) {
            return null;
        }
        SymbolTab tab = new SymbolTab();
        tab.tabId = fileName;
        tab.fileName = fileName;
        int index = fileName.lastIndexOf('_');
        tab.label = index > 0 ? fileName.substring(0, index) : fileName;
        try {
            XmlPullParser parser = parserOf(file);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("tab".equals(parser.getName()) && parser.getAttributeValue(null, "label") != null) {
                    tab.label = parser.getAttributeValue(null, "label");
                } else if ("s".equals(parser.getName())) {
                    tab.symbols.add(parser.nextText());
                }
            }
        } catch (Exception e) {
            return null;
        }
        return tab.symbols.isEmpty() ? null : tab;
    }

    /** Writes the tabs (id, label, package file) to path. */
    public static void writeSymbolXml(String path, ArrayList<SymbolTab> tabs) {
        try {
            StringWriter text = new StringWriter();
            XmlSerializer out = openXml(text, "symbols");
            for (SymbolTab tab : tabs) {
                out.startTag(null, "tab");
                out.attribute(null, "id", tab.tabId == null ? "" : tab.tabId);
                out.attribute(null, "label", tab.label == null ? "" : tab.label);
                if (tab.fileName != null) {
                    out.attribute(null, "file", tab.fileName);
                }
                out.endTag(null, "tab");
            }
            closeXml(out, "symbols", text, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The recently used symbols saved at path, most recent first; empty when none. */
    public static ArrayList<String> readRecentSymbols(String path) {
        ArrayList<String> symbols = new ArrayList<String>();
        try {
            XmlPullParser parser = parserOf(new File(path));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "s".equals(parser.getName())) {
                    symbols.add(parser.nextText());
                }
            }
        } catch (Exception e) {
            // no file yet
        }
        return symbols;
    }

    public static void writeRecentSymbols(String path, ArrayList<String> symbols) {
        try {
            StringWriter text = new StringWriter();
            XmlSerializer out = openXml(text, "recent");
            for (String symbol : symbols) {
                out.startTag(null, "s");
                out.text(symbol);
                out.endTag(null, "s");
            }
            closeXml(out, "recent", text, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Puts symbol first in the recent list, removing its earlier place. */
    public static void applyEffect(ArrayList<String> recent, String symbol, Context context) {
        recent.remove(symbol);
        recent.add(0, symbol);
    }

    /**
     * The recently used emojis saved at path (the exppkg/exp format of the emoji files), most
     * recent first; empty when none.
     */
    public static ArrayList<DictFile> loadEntries(String path) {
        ArrayList<DictFile> entries = new ArrayList<DictFile>();
        try {
            XmlPullParser parser = parserOf(new File(path));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "exp".equals(parser.getName())) {
                    DictFile entry = new DictFile();
                    entry.name = parser.getAttributeValue(null, "name");
                    String version = parser.getAttributeValue(null, "softbank");
                    entry.version = version == null ? 0 : Integer.parseInt(version);
                    entry.path = parser.getAttributeValue(null, "unified");
                    entry.md5 = parser.getAttributeValue(null, "other");
                    String sources = parser.getAttributeValue(null, "pinyin");
                    entry.sources = sources == null ? new String[0] : sources.split("\\|");
                    entry.enabled = !"false".equals(parser.getAttributeValue(null, "bundled"));
                    entries.add(entry);
                }
            }
        } catch (Exception e) {
            // no file yet
        }
        return entries;
    }

    public static void saveEntries(String path, ArrayList<DictFile> entries) {
        try {
            StringWriter text = new StringWriter();
            XmlSerializer out = openXml(text, "exppkg");
            for (DictFile entry : entries) {
                out.startTag(null, "exp");
                out.attribute(null, "name", entry.name == null ? "" : entry.name);
                out.attribute(null, "softbank", String.valueOf(entry.version));
                out.attribute(null, "unified", entry.path == null ? "" : entry.path);
                out.attribute(null, "other", entry.md5 == null ? "" : entry.md5);
                StringBuilder sources = new StringBuilder();
                for (int i = 0; entry.sources != null && i < entry.sources.length; i++) {
                    sources.append(i > 0 ? "|" : "").append(entry.sources[i]);
                }
                out.attribute(null, "pinyin", sources.toString());
                out.attribute(null, "bundled", String.valueOf(entry.enabled));
                out.endTag(null, "exp");
            }
            closeXml(out, "exppkg", text, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Puts the emoji first in the recent list, removing its earlier place (same name). */
    public static void commitBaseExpression(ArrayList<DictFile> recent, DictFile entry, Context context) {
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (recent.get(i).name != null && recent.get(i).name.equals(entry.name)) {
                recent.remove(i);
            }
        }
        recent.add(0, entry);
    }

    private static Context appContext;

    /** Keeps the application context for flush. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The recently sent pictures saved at path (their paths), most recent first; empty when none. */
    public static ArrayList<String> loadRecentPictures(String path) {
        return readRecentSymbols(path);
    }

    /** Saves the input method's recent emojis and symbols (at shutdown). */
    public static void flush() {
        com.sohu.inputmethod.sogou.xiaomi.SogouIME ime = com.sohu.inputmethod.sogou.xiaomi.SogouIME.instance;
        if (appContext == null || ime == null) {
            return;
        }
        if (ime.mRecentEmojis != null) {
            saveEntries(Environment.EXPRESSION_EMOJI_RECENT_XML_PATH, ime.mRecentEmojis);
        }
        if (ime.recentSymbolList != null) {
            writeRecentSymbols(Environment.EXPRESSION_SYMBOL_RECENT_XML_PATH, ime.recentSymbolList);
        }
    }

    /** A parser over the whole file (read at once, so nothing stays open). */
    private static XmlPullParser parserOf(File file) throws Exception {
        String text = FileOperator.readFileContent(file);
        if (text == null) {
            throw new java.io.FileNotFoundException(file.getPath());
        }
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new java.io.StringReader(text));
        return parser;
    }

    private static XmlSerializer openXml(StringWriter text, String root) throws Exception {
        XmlSerializer out = Xml.newSerializer();
        out.setOutput(text);
        out.startDocument("UTF-8", true);
        out.startTag(null, root);
        return out;
    }

    private static void closeXml(XmlSerializer out, String root, StringWriter text, String path) throws Exception {
        out.endTag(null, root);
        out.endDocument();
        out.flush();
        FileOperator.writeText(text.toString(), path);
    }
}
