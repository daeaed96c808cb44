/*
 * Stamps each JSON entry with a time field from SDKTimeUtil.getCurrentTime, replacing any existing
 * time key, then forwards it to the wrapped writer; null entries are dropped.
 */
package com.evrovan.passportsdk.log2;

import com.evrovan.passportsdk.util.SDKTimeUtil;

import org.json.JSONObject;

public class TimeLogWriter extends DelegatingLogWriter {

    public TimeLogWriter(FileLogWriter logWriter) {
        super(logWriter);
    }

    @Override
    public void writeJson(JSONObject json) {
        if (json != null) {
            try {
                json.put("time", SDKTimeUtil.getCurrentTime());
            } catch (Exception e) {
            }
            super.writeJson(json);
        }
    }
}
