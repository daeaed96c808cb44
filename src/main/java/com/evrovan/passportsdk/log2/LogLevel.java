package com.evrovan.passportsdk.log2;

/**
 * @ClassName: LogLevel
 * @Description: 日志等级
 *
 */
public enum LogLevel {
    /**
     * 高等级
     */
    LEV_H,
    /**
     * 中等级
     */
    LEV_M,
    /**
     * 低等级
     */
    LEV_L
}
