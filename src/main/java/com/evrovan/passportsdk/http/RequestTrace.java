/*
 * Holds the measurements of one HTTP request as plain fields: URL, start and end times, duration,
 * status code, response text and error info. PassportRequest writes the HTTP status into
 * responseText and the JSON status into errorInfo, and reads the URL, start time and duration back
 * for its log. The setters only store values, so duration is whatever was set and is never worked
 * out from start and end.
 */
package com.evrovan.passportsdk.http;

public class RequestTrace {
    private String requestUrl;
    private String statusCode;
    private String errorInfo;
    private String responseText;
    private long startTime;
    private long endTime;
    private long duration;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setDuration(long duration) {

        this.duration = duration;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getResponseText() {
        return responseText;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
