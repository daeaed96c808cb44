package com.evrovan.passportsdk.prefs;

/**
 * Names one traffic counter, e.g. "http_wifi_up".
 */
public class NetFlowKey {
    private String protocol;
    private boolean upload;
    private boolean wifi;

    /** Keys are made for a NetFlowPreferences file. */
    public NetFlowKey(NetFlowPreferences preferences) {
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public String getKey() {
        return protocol + (wifi ? "_wifi" : "_mobile") + (upload ? "_up" : "_down");
    }
}
