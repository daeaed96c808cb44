package com.lormetec.constant;

/** Intent extra keys handed back to the host. */
public class UiControlInfo {
    public static final String KEY_IS_GO_TO_EXPRESSION = "key_is_go_to_expression";
    public static final String KEY_125_pageNo = "key_125_pageNo";
    public static final String KEY_125_actionId = "key_125_actionId";
    public static final String KEY_125_srcId = "key_125_srcId";
    public static final String KEY_125_flag_time = "key_125_flag_time";
}
