package com.lormetec.constant;

import java.util.ArrayList;
import java.util.List;

/** A folder of photos on the device. */
public class PhotoDirectorie {
    private String fileName;
    private String directoryPath;
    private List<ImageInfo> imageInfoList = new ArrayList<ImageInfo>();

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getDirectoryPath() { return directoryPath; }
    public void setDirectoryPath(String directoryPath) { this.directoryPath = directoryPath; }
    public void addImage(ImageInfo info) { imageInfoList.add(info); }
    public List<ImageInfo> getImageInfoList() { return imageInfoList; }
    public void setImageInfoList(List<ImageInfo> imageInfoList) { this.imageInfoList = imageInfoList; }
}
