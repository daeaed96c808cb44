/*
 * Maps custom view and preference XML attributes to positions in attribute-id arrays. Each int[]
 * lists attribute resource ids in ascending order. Each int constant named Array_attribute is the
 * index of that attribute within its own array, so an index only means something when paired with
 * the array it is named after. This follows the Android styleable convention, where a TypedArray
 * obtained with an array is read at the matching index. The int constants are compile-time
 * constants, so Java copies their values into callers when they are compiled, and changing one
 * means recompiling those callers.
 */
package com.sohu.inputmethod.sogou.xiaomi;

public final class R$styleable {
  /**
   * actionbar_up_icon is 0, so it selects the first entry of actionbar, 0x7f010060.
   * actionbar_title_text_color is 1 and selects 0x7f010061.
   */
  public static final int actionbar_up_icon=0x00000000;
  public static final int ActionItemAttr_content_text=0x00000003;
  public static final int ActionItemAttr_clickable=0x00000005;
  public static final int ActionItemAttr_location=0x00000001;
  public static final int ActionItemAttr_contentType=0x00000002;
  /**
   * Index 0 picks 0x010100d0, the only entry in ActionItemAttr outside the 0x7f0100xx run. Indices
   * 1 to 5 (location, contentType, content_text, content_icon, clickable) pick 0x7f010004 through
   * 0x7f010008 in that order.
   */
  public static final int ActionItemAttr_android_id=0x00000000;
  public static final int actionbar_title_text_color=0x00000001;
  public static final int ActionItemAttr_content_icon=0x00000004;
  /**
   * The four CandidateView indices, 0 to 3, cover the four entries of CandidateView once each. For
   * example, tag is 3 and selects 0x7f01000c.
   */
  public static final int CandidateView_candidateViewStyle=0x00000000;
  public static final int CandidateView_columns=0x00000001;
  public static final int CandidateView_rows=0x00000002;
  public static final int CandidateView_tag=0x00000003;
  /**
   * Entries stay in ascending order. Inserting an id anywhere in an array shifts the position of
   * every later attribute, so the index constants for that array must be renumbered along with it.
   */
  public static final int[] ActionItemAttr = {
    0x010100d0, 0x7f010004, 0x7f010005, 0x7f010006,
    0x7f010007, 0x7f010008
  };
  public static final int[] actionbar = {
    0x7f010060, 0x7f010061
  };
  public static final int[] CandidateView = {
    0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c
  };
  /**
   * The 18 DragSortListView indices are declared out of numeric order, but together they cover 0
   * through 17 once each, matching the 18 array entries. For example, drop_animation_duration is 9
   * and picks 0x7f010016.
   */
  public static final int DragSortListView_collapsed_height=0x00000000;
  public static final int DragSortListView_drop_animation_duration=0x00000009;
  public static final int DragSortListView_drag_scroll_start=0x00000001;
  public static final int DragSortListView_max_drag_scroll_speed=0x00000002;
  public static final int DragSortListView_float_background_color=0x00000003;
  public static final int DragSortListView_float_alpha=0x00000006;
  public static final int DragSortListView_remove_enabled=0x0000000c;
  public static final int DragSortListView_track_drag_sort=0x00000005;
  public static final int DragSortListView_remove_mode=0x00000004;
  public static final int DragSortListView_slide_shuffle_speed=0x00000007;
  public static final int DragSortListView_sort_enabled=0x0000000b;
  public static final int DragSortListView_drag_enabled=0x0000000a;
  public static final int DragSortListView_remove_animation_duration=0x00000008;
  public static final int DragSortListView_drag_handle_id=0x0000000e;
  public static final int DragSortListView_click_remove_id=0x00000010;
  public static final int DragSortListView_drag_start_mode=0x0000000d;
  public static final int DragSortListView_use_default_controller=0x00000011;
  public static final int DragSortListView_fling_handle_id=0x0000000f;
  public static final int[] DragSortListView = {
    0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
    0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
    0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
    0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
    0x7f01001d, 0x7f01001e
  };
  /**
   * The GuideAction indices cover 0 to 7 for the eight entries. guideActionCode is 0 and picks
   * 0x7f01001f; guideActionGuideEnd is 7 and picks the last entry, 0x7f010026.
   */
  public static final int GuideAction_guideActionGuideEnd=0x00000007;
  public static final int GuideAction_guideActionEnd=0x00000002;
  public static final int GuideAction_guideActionCode=0x00000000;
  public static final int GuideAction_guideActionDownDelay=0x00000004;
  public static final int GuideAction_guideActionMsg=0x00000006;
  public static final int GuideAction_guideActionUpDelay=0x00000005;
  public static final int GuideAction_guideActionType=0x00000001;
  public static final int GuideAction_guideActionAuto=0x00000003;
  public static final int[] GuideAction = {
    0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
    0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026
  };
  /**
   * showFlingView is 0 and picks 0x7f010027; flingViewWidth is 4 and picks the last entry,
   * 0x7f01002b.
   */
  public static final int LayerFlingListView_flingViewAlign=0x00000001;
  public static final int LayerFlingListView_flingViewWidth=0x00000004;
  public static final int LayerFlingListView_flingViewHeight=0x00000003;
  public static final int LayerFlingListView_showFlingView=0x00000000;
  public static final int LayerFlingListView_flingViewDrawable=0x00000002;
  public static final int[] LayerFlingListView = {
    0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
    0x7f01002b
  };
  /**
   * tgl_childSize is 0 and picks 0x7f010001. The two degree attributes follow at 1 and 2.
   */
  public static final int PinterestView_tgl_fromDegrees=0x00000001;
  public static final int PinterestView_tgl_toDegrees=0x00000002;
  public static final int PinterestView_tgl_childSize=0x00000000;
  public static final int[] PinterestView = {
    0x7f010001, 0x7f010002, 0x7f010003
  };
  /**
   * PixelPreference and RadioGroupPreference below are each two-entry arrays indexed by 0 and 1.
   */
  public static final int PixelPreference_entries=0x00000000;
  public static final int PixelPreference_entryValues=0x00000001;
  public static final int[] PixelPreference = {
    0x7f01002c, 0x7f01002d
  };
  public static final int RadioGroupPreference_entryValue=0x00000000;
  public static final int RadioGroupPreference_groupKey=0x00000001;
  public static final int[] RadioGroupPreference = {
    0x7f01002e, 0x7f01002f
  };
  /**
   * android_orientation is 0 and selects 0x010100c4, the one entry outside the 0x7f run. It sits
   * first because it has the smallest id, and the other four indices follow it.
   */
  public static final int RecyclerView_spanCount=0x00000002;
  public static final int RecyclerView_android_orientation=0x00000000;
  public static final int RecyclerView_stackFromEnd=0x00000004;
  public static final int RecyclerView_layoutManager=0x00000001;
  public static final int RecyclerView_reverseLayout=0x00000003;
  public static final int[] RecyclerView = {
    0x010100c4, 0x7f010030, 0x7f010031, 0x7f010032,
    0x7f010033
  };
  /**
   * The eight ScrollHorizontal indices cover 0 to 7. compent_num is 0 and picks 0x7f010034;
   * text_size is 7 and picks 0x7f01003b.
   */
  public static final int ScrollHorizontal_scrollbar_color=0x00000004;
  public static final int ScrollHorizontal_compent_num=0x00000000;
  public static final int ScrollHorizontal_current_text_color=0x00000005;
  public static final int ScrollHorizontal_compentTexts=0x00000001;
  public static final int ScrollHorizontal_scrollbar_height=0x00000003;
  public static final int ScrollHorizontal_padding_inner=0x00000002;
  public static final int ScrollHorizontal_text_size=0x00000007;
  public static final int ScrollHorizontal_hint_text_color=0x00000006;
  /**
   * This index belongs to the separate one-entry array ScrollHorizontalDefalt, so it selects
   * 0x7f01003c, not the first entry of ScrollHorizontal.
   */
  public static final int ScrollHorizontalDefalt_scroll_horizontal_default_style=0x00000000;
  public static final int[] ScrollHorizontal = {
    0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
    0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b
  };
  public static final int[] ScrollHorizontalDefalt = {
    0x7f01003c
  };
  /**
   * The twelve SohuOverlayView indices cover 0 to 11. gestureStrokeWidth is 0 and picks
   * 0x7f01003d; orientation is 0xb and picks 0x7f010048.
   */
  public static final int SohuOverlayView_fadeEnabled=0x0000000a;
  public static final int SohuOverlayView_gestureStrokeType=0x00000005;
  public static final int SohuOverlayView_gestureStrokeSquarenessThreshold=0x00000007;
  public static final int SohuOverlayView_orientation=0x0000000b;
  public static final int SohuOverlayView_uncertainGestureColor=0x00000002;
  public static final int SohuOverlayView_gestureColor=0x00000001;
  public static final int SohuOverlayView_eventsInterceptionEnabled=0x00000009;
  public static final int SohuOverlayView_gestureStrokeLengthThreshold=0x00000006;
  public static final int SohuOverlayView_fadeDuration=0x00000004;
  public static final int SohuOverlayView_fadeOffset=0x00000003;
  public static final int SohuOverlayView_gestureStrokeAngleThreshold=0x00000008;
  public static final int SohuOverlayView_gestureStrokeWidth=0x00000000;
  public static final int[] SohuOverlayView = {
    0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
    0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044,
    0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048
  };
  /**
   * Switch_thumb and Switch_Style_switchStyle are both 0, but they index different arrays: 0 gives
   * 0x7f010049 in Switch and 0x7f01004e in Switch_Style.
   */
  public static final int Switch_trackOff=0x00000002;
  public static final int Switch_trackOn=0x00000001;
  public static final int Switch_Style_switchStyle=0x00000000;
  public static final int Switch_switchPadding=0x00000004;
  public static final int Switch_thumb=0x00000000;
  public static final int Switch_switchMinWidth=0x00000003;
  public static final int[] Switch = {
    0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
    0x7f01004d
  };
  public static final int[] Switch_Style = {
    0x7f01004e
  };
  /**
   * The four circle-image indices cover 0 to 3. border_width is 0 and picks 0x7f01004f; fill_color
   * is 3 and picks 0x7f010052.
   */
  public static final int Tgl_CircleImageView_tgl_civ_border_width=0x00000000;
  public static final int Tgl_CircleImageView_tgl_civ_border_overlay=0x00000002;
  public static final int Tgl_CircleImageView_tgl_civ_fill_color=0x00000003;
  public static final int Tgl_CircleImageView_tgl_civ_border_color=0x00000001;
  public static final int[] Tgl_CircleImageView = {
    0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052
  };
  /**
   * tgl_header is 0 and picks 0x7f010053. The two height attributes follow at 1 and 2.
   */
  public static final int Tgl_PullScrollView_tgl_headerHeight=0x00000001;
  public static final int Tgl_PullScrollView_tgl_headerVisibleHeight=0x00000002;
  public static final int Tgl_PullScrollView_tgl_header=0x00000000;
  public static final int[] Tgl_PullScrollView = {
    0x7f010053, 0x7f010054, 0x7f010055
  };
  /**
   * progressbtn_radius is 0 and picks 0x7f010063; text_covercolor is 4 and picks 0x7f010067.
   */
  public static final int tgl_AnimDownloadProgressButton_progressbtn_backgroud_color=0x00000001;
  public static final int tgl_AnimDownloadProgressButton_progressbtn_text_color=0x00000003;
  public static final int tgl_AnimDownloadProgressButton_progressbtn_radius=0x00000000;
  public static final int tgl_AnimDownloadProgressButton_progressbtn_backgroud_second_color=0x00000002;
  public static final int tgl_AnimDownloadProgressButton_progressbtn_text_covercolor=0x00000004;
  public static final int[] tgl_AnimDownloadProgressButton = {
    0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066,
    0x7f010067
  };
  /**
   * The nine tgl_EditView indices cover 0 to 8. image_width is 0 and picks 0x7f010068;
   * centerInParent is 8 and picks 0x7f010070.
   */
  public static final int tgl_EditView_push_image_height=0x00000004;
  public static final int tgl_EditView_image_height=0x00000001;
  public static final int tgl_EditView_left=0x00000007;
  public static final int tgl_EditView_push_image_width=0x00000003;
  public static final int tgl_EditView_centerInParent=0x00000008;
  public static final int tgl_EditView_push_image=0x00000002;
  public static final int tgl_EditView_image_width=0x00000000;
  public static final int tgl_EditView_push_image_padding=0x00000005;
  public static final int tgl_EditView_top=0x00000006;
  public static final int[] tgl_EditView = {
    0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b,
    0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f,
    0x7f010070
  };
  /**
   * The thirteen tgl_TextStyle indices cover 0 to 12. gradient_height is 0xb and picks 0x7f01007c;
   * gradient_width is 0xc and picks 0x7f01007d.
   */
  public static final int tgl_TextStyle_text_style_gradient_height=0x0000000b;
  public static final int tgl_TextStyle_text_style_shadow_y_posi=0x00000008;
  public static final int tgl_TextStyle_text_style_start_color=0x00000004;
  public static final int tgl_TextStyle_text_style_shadow_color=0x00000009;
  public static final int tgl_TextStyle_text_style_shadow_radius=0x00000006;
  public static final int tgl_TextStyle_text_style_end_color=0x00000005;
  public static final int tgl_TextStyle_text_style_tile_mode=0x0000000a;
  public static final int tgl_TextStyle_text_style_text_size=0x00000001;
  public static final int tgl_TextStyle_text_style_text_color=0x00000000;
  public static final int tgl_TextStyle_text_style_stroke_color=0x00000003;
  public static final int tgl_TextStyle_text_style_shadow_x_posi=0x00000007;
  public static final int tgl_TextStyle_text_style_stroke_width=0x00000002;
  public static final int tgl_TextStyle_text_style_gradient_width=0x0000000c;
  public static final int[] tgl_TextStyle = {
    0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074,
    0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078,
    0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c,
    0x7f01007d
  };
  /**
   * This array's four indices are declared at the end of the class. Declaration order between
   * constants does not matter; only the pairing of each index with its position here does.
   */
  public static final int[] ToolbarCoverflow = {
    0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a
  };
  /**
   * VolumeBarPreference's indices are declared after the array. maxValue is 0 and picks
   * 0x7f01005b; rightLabel is 3 and picks 0x7f01005e.
   */
  public static final int[] VolumeBarPreference = {
    0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e
  };
  public static final int VolumeBarPreference_rightLabel=0x00000003;
  public static final int VolumeBarPreference_leftLabel=0x00000002;
  public static final int VolumeBarPreference_maxValue=0x00000000;
  public static final int VolumeBarPreference_causeKBDCreate=0x00000001;
  /**
   * defaultScreen is the only attribute of Workspace, at index 0.
   */
  public static final int Workspace_defaultScreen=0x00000000;
  public static final int[] Workspace = {
    0x7f01005f
  };
  /**
   * Both constants here are 0, but each indexes its own one-entry array. In
   * styleableProcessDefalt, 0 gives 0x7f010062; in TitlebarProcessbar, 0 gives 0x7f010056.
   */
  public static final int styleableProcessDefalt_titlebar_process_default_style=0x00000000;
  public static final int TitlebarProcessbar_process_pro=0x00000000;
  public static final int[] styleableProcessDefalt = {
    0x7f010062
  };
  public static final int[] TitlebarProcessbar = {
    0x7f010056
  };
  /**
   * onepage_selector is 0 and picks 0x7f010057; press_textcolor is 3 and picks 0x7f01005a.
   */
  public static final int ToolbarCoverflow_press_textcolor=0x00000003;
  public static final int ToolbarCoverflow_original_textcolor=0x00000002;
  public static final int ToolbarCoverflow_multipage_selector=0x00000001;
  public static final int ToolbarCoverflow_onepage_selector=0x00000000;
}
