/*
 * Builds the engine's cell dictionaries from dictionary files and records the outcome in settings.
 * loadCellDicts reads the selected files, hands their bytes to the engine, then decodes the
 * engine's output buffer into the names actually loaded, rewriting both the caller's list and the
 * saved selection; an empty selection clears the engine's cell dictionary instead.
 * buildExtCellDict separately gathers files from the hot dictionary directory through
 * collectDictBytes, listFiles and a name filter, and passes them to the engine in one call. All
 * methods are static and keep no state between calls.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 逻辑层加载细胞词库的封装类
 * 这个封装类不禁考虑内部细胞词库的问题，同时会考虑到对外部细胞词库的加载
 */
public class CellDictLoader {
    // 返回核心构建细胞词库的结果，失败时为 -1
    public static int loadCellDicts(Context context, ArrayList<String> fnamelist,
                                    byte[] dictBuf) {
        // Zeroing first lets the decode loop below stop at the zero length byte that follows the
        // engine's last entry.
        Arrays.fill(dictBuf, (byte) 0);
        byte[][] battach = readDictBytes(fnamelist);
        if (battach == null || battach.length == 0) {
            // With nothing to read, the engine's cell dictionary is cleared, and only a clear that
            // does not return -1 also empties the saved names.
            int ret = IMEInterface.getInstance(context).clearCellDict();
            if (ret != -1) {
                SettingManager.getInstance(context).setSelectedCellDictNames("", false);
            }
            return ret;
        } else {
            int ret = IMEInterface.getInstance(context).buildCellDict(battach,
                    fnamelist.size(), dictBuf, false);
            if (ret != -1) {
                String dictIndexStr = new String(dictBuf);
                ArrayList<String> dictTipList = new ArrayList<String>();
                // The engine writes entries as one length byte followed by that many bytes; for
                // example 3,'a','b','c',0 yields "abc" and then stops. Because the length byte is
                // signed, a length above 127 reads as negative and also ends the loop.
                for (int i = 0; i < dictIndexStr.length(); ) {
                    byte strLen = dictBuf[i];
                    i++;
                    if (strLen <= 0)
                        break;
                    byte[] items = new byte[strLen];
                    for (int t = 0; t < strLen; t++)
                        items[t] = 0;
                    for (int t = 0; t < strLen; t++)
                        items[t] = dictBuf[t + i];
                    i += strLen;
                    String itemStr = new String(items);
                    dictTipList.add(itemStr);
                }
                StringBuilder sb = new StringBuilder();
                // The caller's list is replaced by what the engine reports as loaded, so the
                // caller sees the result rather than its request.
                fnamelist.clear();
                for (String p : dictTipList) {
                    // Each entry must begin with the scan path and end in .scel; for the scan path
                    // followed by food.scel, the saved names get "food;" and the list gets
                    // "food.scel".
                    p = p.substring(Environment.CELL_DICT_SCAN_PATH_SD.length());
                    sb.append(p.substring(0, p.length() - ".scel".length()));
                    sb.append(";");
                    fnamelist.add(p);
                }
                SettingManager.getInstance(context).setSelectedCellDictNames(sb.toString(), false);
            }
            return ret;
        }
    }
    
    /**
     * 构建外部细胞词库
     */
    public static int buildExtCellDict(Context context, byte[] dictBuf) {
        int ret = -1;
        byte[][] dictBytes = collectDictBytes(context);
        if (dictBytes != null && dictBytes.length != 0) {
            ret = IMEInterface.getInstance(context).buildExtCellDict(dictBytes, dictBytes.length, dictBuf);
        }
        return ret;
    }
    
    private static byte[][] collectDictBytes(Context context) {
        ArrayList<String> dictFileList = new ArrayList<String>();
        String[] dictFileArray = listFiles(new File(Environment.HOT_CELL_DICT_PATH), createFilter(0));
        if (dictFileArray == null) {
            return null;
        } else {
            logDebug("dictFileArray.length=" + dictFileArray.length);
            ArrayList<String> userDict = CellDictManager.getInstalledDictList(context);
            int hotCellDictIndex = -1;
            int patchIndex = -1;
            for (int index = 0; index < dictFileArray.length; index++) {
                String fullPath = Environment.HOT_CELL_DICT_PATH + dictFileArray[index];
                // Only paths shorter than 198 characters are read; a longer hotcell_dict.scel path
                // is not read but is noted through hotCellDictIndex.
                if (fullPath.length() < 198) {
                    if (dictFileArray[index].endsWith("hotcell_dict.scel")
                            || dictFileArray[index].endsWith("privilege_dict.scel")
                            || userDict.contains(dictFileArray[index])) {
                        dictFileList.add(fullPath);
                    }
                    if (dictFileArray[index].endsWith(".patch")) {
                        // Records where the patch lands in the list; with several patches only the
                        // last one's index is kept.
                        patchIndex = dictFileList.size();
                        dictFileList.add(fullPath);
                    }
                } else {
                    if (dictFileArray[index].endsWith("hotcell_dict.scel")) {
                        hotCellDictIndex = dictFileList.size() - 1;
                    }
                }
            }

            if (dictFileList.size() == 0) {
                return null;
            }
            // Example: a.patch followed by an over-long hotcell_dict.scel gives the list [a.patch]
            // with both indexes 0, so the patch is removed and a zero-length array is returned,
            // which buildExtCellDict treats as nothing to build. If the long hotcell entry comes
            // first, its index is -1 and the patch stays.
            if (hotCellDictIndex > -1 && patchIndex > -1) {
                dictFileList.remove(patchIndex);
            }
            
            byte[][] dictBytes = new byte[dictFileList.size()][];
            for (int i = 0; i < dictFileList.size(); i++) {
                dictBytes[i] = DictFileReader.readBytes(dictFileList.get(i));
            }
            
            dictFileList.clear();
            
            return dictBytes;
        }
    }

    /**
     * Any type other than 0 gives a null filter, which makes listFiles return every name.
     */
    private static FilenameFilter createFilter(int filtertype) {
        FilenameFilter filter = null;
        switch (filtertype) {
            case 0:
                filter = new DictFileFilter();
                break;

            default:
                break;
        }
        return filter;
    }

    public static String[] listFiles(File dir, FilenameFilter filter) {
        String[] ret = null;
        if ((dir == null) || !dir.exists())
            return ret;
        if (filter == null) {
            ret = dir.list();
        } else {
            ret = dir.list(filter);
        }
        return ret;
    }

    // 读取词库文件内容，列表为空时返回 null
    private static byte[][] readDictBytes(ArrayList<String> fnamelist) {
        if (fnamelist == null || fnamelist.size() == 0)
            return null;
        File filebin = new File(Environment.CELL_BIN_PATH);
        if (!filebin.exists())
            filebin.mkdirs();
        byte[][] battach = new byte[fnamelist.size()][];
        for (int i = 0; i < fnamelist.size(); i++) {
            // Names may come with or without the .scel suffix; "food" and "food.scel" both read
            // the scan path plus food.scel.
            if(fnamelist.get(i).endsWith(".scel")){
                battach[i] = DictFileReader.readBytes(Environment.CELL_DICT_SCAN_PATH_SD
                        + fnamelist.get(i));
            }else {
                battach[i] = DictFileReader.readBytes(Environment.CELL_DICT_SCAN_PATH_SD
                        + fnamelist.get(i) + ".scel");
            }
            
        }
        return battach;
    }

    private static void logDebug(String msg) {
    }
}
