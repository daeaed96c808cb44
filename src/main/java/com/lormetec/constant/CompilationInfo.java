package com.lormetec.constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A compilation (user album of pictures) with the first pictures it holds. */
public class CompilationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int imageNum;
    private List<String> previewUrls = new ArrayList<String>();

    public CompilationInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public int getImageNum() { return imageNum; }
    public void setImageNum(int imageNum) { this.imageNum = imageNum; }
    /** The row id in the database; the same as the id. */
    public int getDbId() { return id; }
    public List<String> getPreviewUrls() { return previewUrls; }
}
