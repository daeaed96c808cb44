/* Stand-in for the WeChat SDK's request base (sign-in / share service, not available here). */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** The command number the WeChat app is asked for (1 sign-in, 2 send message). */
    public abstract int getType();
}
