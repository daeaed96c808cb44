package com.lormetec.pingback;

public class PingbackConstant {
    /** Result code of the compilation screen when it closes itself. */
    public static final int TUGELECOMPILATIONACTIVITY_RESULT_CODE_FINISH = 100;
    public static final String SINGLECOMPILATIONPINGBACK_ACTIONID_DETAILSDELETE = "19";
    public static final String SINGLECOMPILATIONPINGBACK_MODULEID_HISTORY = "1.10";
    public static final String TOTALDELETEPINGBACK_ACTIONID_DELETEEXPRESSIONSUCCEED = "20";
}
