/*
 * Forwards read, writeText and writeJson to a wrapped FileLogWriter and takes its context and file
 * name, so subclasses can add fields to each JSON entry and stack on one another.
 */
package com.evrovan.passportsdk.log2;

import org.json.JSONObject;

class DelegatingLogWriter extends FileLogWriter {
    private FileLogWriter delegate;

    public DelegatingLogWriter(FileLogWriter logWriter) {
        super(logWriter.getContext(), logWriter.getFileName());
        this.delegate = logWriter;
    }

    @Override
    public String read() {
        return delegate.read();
    }

    @Override
    public void writeText(String text) {
        delegate.writeText(text);
    }

    @Override
    public void writeJson(JSONObject json) {
        delegate.writeJson(json);
    }
}
