/*
 * Adds a tag field that names the LogTag in lower-case words, such as flow for Tag_Flow, then
 * forwards the entry to the wrapped writer. setTag changes the tag for later writes.
 */
package com.evrovan.passportsdk.log2;

import org.json.JSONObject;

public class TagLogWriter extends DelegatingLogWriter {

    private LogTag tag;

    public TagLogWriter(FileLogWriter logWriter, LogTag tag) {
        super(logWriter);
        this.tag = tag;
    }

    public void setTag(LogTag tag) {
        this.tag = tag;
    }

    @Override
    public void writeJson(JSONObject json) {
        if (json != null) {
            String s = null;
            switch (tag) {
                case Tag_Common:
                    s = "common";
                    break;
                case Tag_Exception:
                    s = "exception";
                    break;
                case Tag_Flow:
                    s = "flow";
                    break;
                case Tag_Product:
                    s = "product";
                    break;
                case Tag_Response:
                    s = "response";
                    break;
                default:
                    break;
            }
            try {
                // Put errors are ignored so the entry is still written. Because inner writers put
                // after outer ones, stacking two tag writers keeps the innermost writer's tag.
                json.put("tag", s);
            } catch (Exception e) {
            }
            super.writeJson(json);
        }
    }
}
