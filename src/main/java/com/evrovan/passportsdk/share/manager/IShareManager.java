package com.evrovan.passportsdk.share.manager;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.share.entity.BaseShareObject;

public interface IShareManager {
    void share(BaseShareObject shareObject, IResponseUIListener listener);

    void releaseResource();
}
