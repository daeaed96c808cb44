/*
 * Log kinds handled by LogManager; netflow has no file store.
 */
package com.evrovan.passportsdk.log;

public enum LogType {
    exception,
    product,
    response,
    commlog,
    netflow;
}
