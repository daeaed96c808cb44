package com.lormetec.callback;

/** Asks the host (the keyboard) to search its own expressions; it answers through LormeTecService.handleGetXmlFile*. */
public interface GetSearchExpressionResult {
    void doSearch(String keyword, int start, int end);
}
