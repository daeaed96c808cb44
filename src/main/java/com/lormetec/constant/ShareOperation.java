package com.lormetec.constant;

import android.graphics.drawable.Drawable;

/** One target of "share to other apps". */
public class ShareOperation {
    private int operationId;
    private String operationName;
    private int iconSource;
    private Drawable operationIcon;
    private String packageName;
    private String className;

    public int getOperationId() { return operationId; }
    public void setOperationId(int operationId) { this.operationId = operationId; }
    public String getOperationName() { return operationName; }
    public void setOperationName(String operationName) { this.operationName = operationName; }
    public int getIconSource() { return iconSource; }
    public void setIconSource(int iconSource) { this.iconSource = iconSource; }
    public Drawable getOperationIcon() { return operationIcon; }
    public void setOperationIcon(Drawable operationIcon) { this.operationIcon = operationIcon; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
}
