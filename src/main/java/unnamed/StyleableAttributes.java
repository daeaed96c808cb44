package unnamed;

/**
 * Attribute id arrays and the indexes used to read styled attributes from them. Each int constant
 * is a position in the array with the same prefix. Reordering an array without updating its
 * constants reads the wrong attribute.
 */
public final class StyleableAttributes {
  /**
   * Indexes follow array position, not declaration order. Here android_id is 0 and clickable is 5,
   * which match element 0 and element 5 of ActionItemAttr.
   */
  public static final int ActionItemAttr_android_id = 0;
  public static final int ActionItemAttr_clickable = 5;
  public static final int ActionItemAttr_contentType = 2;
  public static final int ActionItemAttr_content_icon = 4;
  public static final int ActionItemAttr_content_text = 3;
  public static final int ActionItemAttr_location = 1;
  public static final int[] ActionItemAttr;
  /**
   * Assigned in the static block rather than inline. Its value, 16, points at the seventeenth
   * element of DragSortListView.
   */
  public static final int DragSortListView_click_remove_id;
  public static final int DragSortListView_collapsed_height = 0;
  public static final int DragSortListView_drag_enabled = 10;
  public static final int DragSortListView_drag_handle_id = 14;
  public static final int DragSortListView_drag_scroll_start = 1;
  public static final int DragSortListView_drag_start_mode = 13;
  public static final int DragSortListView_drop_animation_duration = 9;
  public static final int DragSortListView_fling_handle_id = 15;
  public static final int DragSortListView_float_alpha = 6;
  public static final int DragSortListView_float_background_color = 3;
  public static final int DragSortListView_max_drag_scroll_speed = 2;
  public static final int DragSortListView_remove_animation_duration = 8;
  public static final int DragSortListView_remove_enabled = 12;
  public static final int DragSortListView_remove_mode = 4;
  public static final int DragSortListView_slide_shuffle_speed = 7;
  public static final int DragSortListView_sort_enabled = 11;
  public static final int DragSortListView_track_drag_sort = 5;
  public static final int DragSortListView_use_default_controller = 17;
  /**
   * Holds eighteen entries, so valid indexes run from 0 to 17, with use_default_controller the
   * highest.
   */
  public static final int[] DragSortListView;
  public static final int LayerFlingListView_flingViewAlign = 1;
  public static final int LayerFlingListView_flingViewDrawable = 2;
  public static final int LayerFlingListView_flingViewHeight = 3;
  public static final int LayerFlingListView_flingViewWidth = 4;
  public static final int LayerFlingListView_showFlingView = 0;
  public static final int[] LayerFlingListView;
  public static final int ScrollHorizontalDefalt_scroll_horizontal_default_style = 0;
  public static final int ScrollHorizontal_compentTexts = 1;
  public static final int ScrollHorizontal_compent_num = 0;
  public static final int ScrollHorizontal_current_text_color = 5;
  public static final int ScrollHorizontal_hint_text_color = 6;
  public static final int ScrollHorizontal_padding_inner = 2;
  public static final int ScrollHorizontal_scrollbar_color = 4;
  public static final int ScrollHorizontal_scrollbar_height = 3;
  public static final int ScrollHorizontal_text_size = 7;
  public static final int[] ScrollHorizontal;
  public static final int[] ScrollHorizontalDefalt;
  public static final int Switch_Style_switchStyle = 0;
  /**
   * Switch and Switch_Style are separate arrays. Switch_Style_switchStyle indexes Switch_Style,
   * not Switch.
   */
  public static final int[] Switch;
  public static final int[] Switch_Style;
  public static final int Switch_switchMinWidth = 3;
  public static final int Switch_switchPadding = 4;
  public static final int Switch_thumb = 0;
  public static final int Switch_trackOff = 2;
  public static final int Switch_trackOn = 1;
  public static final int TitlebarProcessbar_process_pro = 0;
  public static final int[] TitlebarProcessbar;
  public static final int ToolbarCoverflow_multipage_selector = 1;
  public static final int ToolbarCoverflow_onepage_selector = 0;
  public static final int ToolbarCoverflow_original_textcolor = 2;
  public static final int ToolbarCoverflow_press_textcolor = 3;
  public static final int[] ToolbarCoverflow;
  public static final int actionbar_title_text_color = 1;
  public static final int actionbar_up_icon = 0;
  public static final int[] actionbar;
  public static final int styleableProcessDefalt_titlebar_process_default_style = 0;
  public static final int[] styleableProcessDefalt;

  /**
   * Fills every array once, at class load. A constant pointing past its array's length fails with
   * an index error when it is read.
   */
  static
  {
    DragSortListView_click_remove_id = 16;
    DragSortListView = new int[]{2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998 };
    LayerFlingListView = new int[] { 2130772007, 2130772008, 2130772009, 2130772010, 2130772011 };
    ScrollHorizontal = new int[] { 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027 };
    ScrollHorizontalDefalt = new int[] { 2130772028 };
    Switch = new int[] { 2130772041, 2130772042, 2130772043, 2130772044, 2130772045 };
    Switch_Style = new int[] { 2130772046 };
    TitlebarProcessbar = new int[] { 2130772054 };
    ToolbarCoverflow = new int[] { 2130772055, 2130772056, 2130772057, 2130772058 };
    actionbar = new int[] { 2130772064, 2130772065 };
    styleableProcessDefalt = new int[] { 2130772066 };
    ActionItemAttr = new int[] { 16842960, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976 };
  }
}
