package com.sohu.inputmethod.internet;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.CellDictDownloadListener2;
import unnamed.CellDictDownloadTask;
import unnamed.CellDictManager;
import unnamed.CellDictStore;
import unnamed.JsonCallback;
import unnamed.LbsDictProTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** City dictionaries: a province's cities (dictpro), then one city's .scel downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class CityDictTest {
    @Test
    public void provinceCitiesThenCityDictionaryInstalled() throws Exception {
        final Context context = NetworkTestSupport.setUp();
        final JSONObject[] list = new JSONObject[1];
        LbsDictProTask fetch = new LbsDictProTask(context);
        fetch.setProKey("guangdong");
        fetch.setJsonObjectListener(new JsonCallback() {
            public void onJsonObject(JSONObject object) {
                list[0] = object;
            }
        });
        fetch.setForegroundWindowListener(new NoWindow());
        NetworkTestSupport.run(context, 99, fetch);
        JSONArray cities = list[0].getJSONArray("city");
        assertEquals(3, cities.length());
        JSONObject city = cities.getJSONObject(1);
        String url = city.getString("fileAdd");
        String name = url.substring(url.lastIndexOf('/') + 1);

        final int[] finished = new int[1];
        CellDictDownloadTask task = CellDictManager.startDownload(context, url, name, Environment.HOT_CELL_DICT_PATH, 2,
                new CellDictDownloadListener2() {
                    public void onDownloadProgress(int percent, String fileUrl) {
                    }

                    public void onDownloadFinish(boolean ok, String fileUrl) {
                        finished[0] = ok ? 1 : -1;
                    }
                });
        NetworkTestSupport.awaitFinished(task.mRequest);
        assertEquals(1, finished[0]);
        assertEquals(Integer.parseInt(city.getString("size")), new File(Environment.HOT_CELL_DICT_PATH, name).length());
        assertTrue(CellDictStore.getInstance(context).getContent().contains("guangdong_shenzhen.scel"));

        CellDictManager.installDict(context, "guangdong_shenzhen");
        assertTrue(CellDictManager.getInstalledDictList(context).contains("guangdong_shenzhen.scel"));
    }

    /** LbsDictProTask reports its result to a window; this test has none on screen. */
    static class NoWindow implements unnamed.TaskCallback2 {
        public void onRequestStart() {
        }

        public void onProgress(int progress) {
        }

        public void onSuccess() {
        }

        public void onFailure() {
        }

        public void onCancel() {
        }

        public void onFinish() {
        }
    }
}
