package com.lormetec.constant;

/** A picture made from a text template: its file and the tip shown with it. */
public class HistoryMaking {
    private String path;
    private String tip;

    public HistoryMaking(String path, String tip) {
        this.path = path;
        this.tip = tip;
    }

    public String getPath() { return path; }
    public String getTip() { return tip; }
}
