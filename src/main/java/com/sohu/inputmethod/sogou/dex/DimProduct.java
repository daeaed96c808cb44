package com.sohu.inputmethod.sogou.dex;

/**
 * A product looked up by its scanned code (the server's JSON answer).
 */
public class DimProduct {
    private String fullvalidbackstring;
    private String error;
    private String msg;
    private String pId;
    private String pName;
    private String author;
    private String publish;
    private String price;
    private String content;
    private String barcode;
    private String place;
    private String manufacturer;

    public void setFullvalidbackstring(String s) { this.fullvalidbackstring = s; }
    public void setError(String s) { this.error = s; }
    public void setMsg(String s) { this.msg = s; }
    public void setpId(String s) { this.pId = s; }
    public void setpName(String s) { this.pName = s; }
    public void setAuthor(String s) { this.author = s; }
    public void setPublish(String s) { this.publish = s; }
    public void setPrice(String s) { this.price = s; }
    public void setContent(String s) { this.content = s; }
    public void setBarcode(String s) { this.barcode = s; }
    public void setPlace(String s) { this.place = s; }
    public void setManufacturer(String s) { this.manufacturer = s; }
}
