package com.evrovan.passportsdk.log2;

/**
 * @ClassName: LogTag
 * @Description: 日志标签
 *
 */
public enum LogTag {
    /**
     * 异常
     */
    Tag_Exception,
    /**
     * 产品
     */
    Tag_Product,
    /**
     * 流程
     */
    Tag_Flow,
    /**
     * 响应 
     */
    Tag_Response,
    /**
     * 通用
     */
    Tag_Common
}
