package com.lormetec.edit;

import android.content.Context;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A GIF to edit: its file, frame count and the still pictures that go with it. */
public class GifModelPic implements Serializable {
    public String outFile;
    public int frameCount;
    public List<Item> list = new ArrayList<Item>();

    /** A still picture of the GIF; a relative path is under the edit folder. */
    public static class Item implements Serializable {
        public String path;

        public String getRealPath(Context context) {
            return path == null || new File(path).isAbsolute() ? path
                    : EditUtils.getEditDir(context) + File.separator + path;
        }
    }

    /** A box on the picture. */
    public static class Rect implements Serializable {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }
}
