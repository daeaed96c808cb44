package com.lormetec.constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A sub-category; on the hot tab it also carries its first pictures. */
public class ExpressionSubSort implements Serializable {
    private static final long serialVersionUID = 1L;

    private int subClassifyId;
    private String subClassifyName;
    private List<ImageInfo> picList = new ArrayList<ImageInfo>();

    public ExpressionSubSort(int subClassifyId, String subClassifyName) {
        this.subClassifyId = subClassifyId;
        this.subClassifyName = subClassifyName;
    }

    public int getSubClassifyId() { return subClassifyId; }
    public String getSubClassifyName() { return subClassifyName; }
    public List<ImageInfo> getPicList() { return picList; }
}
