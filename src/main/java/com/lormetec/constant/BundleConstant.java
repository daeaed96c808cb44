package com.lormetec.constant;

/** Bundle and preference keys. */
public interface BundleConstant {
    String SORT_ID = "sort_id";
    String SORT_FROM_FLAG = "sort_from_flag";
    String SORT_FROM_PAGE = "sort_from_page";
    String SHARED_PRE_ENTER_ENGINE_AUTOTOP_VALUE = "shared_pre_enter_engine_autotop_value";
}
