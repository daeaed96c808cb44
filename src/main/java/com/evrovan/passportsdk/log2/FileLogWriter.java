/*
 * Reads and writes one file, named by fileName, in the app's private files directory. writeText
 * replaces the file's content, while writeJson appends one JSON object per line; read later
 * returns those lines joined with CRLF. Each method does nothing, or returns null, when the
 * context is null or the name is empty. I/O errors are printed and swallowed.
 */
package com.evrovan.passportsdk.log2;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class FileLogWriter {

    private Context context;

    private String fileName;

    public FileLogWriter(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public String read() {
        String file = null;
        // Returns null when the context or name is missing, the file does not exist, or reading
        // fails.
        if (context != null && !TextUtils.isEmpty(fileName)) {
            File f = new File(context.getFilesDir(), fileName);
            //判断文件是否存在  
            if (f.exists()) {
                StringBuilder sb = new StringBuilder();
                try {
                    FileInputStream fin = context.openFileInput(fileName);

                    InputStreamReader inputStreamReader = new InputStreamReader(fin, "UTF-8");

                    BufferedReader reader = new BufferedReader(inputStreamReader);

                    String line;
                    // Stops at end of file or at the first empty line, since isEmpty is true for
                    // both null and "". Each kept line gets CRLF added back.
                    while (!TextUtils.isEmpty(line = reader.readLine())) {
                        sb.append(line + "\r\n");
                    }

                    reader.close();
                    inputStreamReader.close();
                    fin.close();

                    file = sb.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public void writeText(String text) {
        if (context != null && !TextUtils.isEmpty(fileName) && text != null) {
            try {
                byte[] buffer = text.getBytes("UTF-8");

                // MODE_PRIVATE truncates, so this replaces earlier content, including appended
                // JSON lines.
                FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                fos.write(buffer);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void writeJson(JSONObject json) {
        if (context != null && !TextUtils.isEmpty(fileName) && json != null) {
            try {
                String text = json.toString() + "\r\n";
                byte[] buffer = text.getBytes("UTF-8");
                // MODE_APPEND writes after existing content; the trailing CRLF keeps one object
                // per line for read.
                FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_APPEND);
                fos.write(buffer);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public String getFileName() {
        return fileName;
    }
}
