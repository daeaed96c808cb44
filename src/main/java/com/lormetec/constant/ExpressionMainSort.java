package com.lormetec.constant;

import java.util.ArrayList;
import java.util.List;

/** A main category with its sub-categories. */
public class ExpressionMainSort {
    private int id;
    private String name;
    private List<ExpressionSubSort> subClassifyList = new ArrayList<ExpressionSubSort>();

    public ExpressionMainSort(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public List<ExpressionSubSort> getSubClassifyList() { return subClassifyList; }
}
