package com.evrovan.passportsdk.share.entity;

import com.evrovan.passportsdk.share.manager.ShareType;

/**
 * What to share and how; each share manager takes its own subclass.
 */
public class BaseShareObject {
    public ShareType shareType;
}
