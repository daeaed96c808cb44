/* Stand-in for the upd library's HTTP callback: told once per request, on the main thread. */
package com.evrovan.upd.alex.httprequest.core;

import org.apache.http.Header;

public interface StringCallback {
    void onSuccess(String response, HttpRequest request, int statusCode, Header[] headers, String origResponse, String headersText);

    void onFail(String response, HttpRequest request, int statusCode, Header[] headers, String origResponse, String headersText);
}
