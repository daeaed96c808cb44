/*
 * Index constants and attribute arrays for reading custom view attributes from a styled
 * TypedArray. Each array lists resource attributes in order, and each Name_attr constant is that
 * attribute's position in the Name array. For example, DragSortListView_click_remove_id is 16,
 * which selects R.attr.click_remove_id in DragSortListView. The static block fills every array
 * when the class initializes.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

public final class StyleableAttributes {
  /**
   * Positions in ActionItemAttr, where slot 0 is the platform android:id attribute and slots 1 to
   * 5 are app attributes.
   */
  public static final int ActionItemAttr_android_id = 0;
  public static final int ActionItemAttr_clickable = 5;
  public static final int ActionItemAttr_contentType = 2;
  public static final int ActionItemAttr_content_icon = 4;
  public static final int ActionItemAttr_content_text = 3;
  public static final int ActionItemAttr_location = 1;
  public static final int[] ActionItemAttr;
  /**
   * Unlike the other index constants, this one is assigned in the static block, so it is not a
   * compile-time constant. It cannot be a switch case label, and callers read it at run time
   * instead of inlining it.
   */
  public static final int DragSortListView_click_remove_id;
  /**
   * Positions 0 to 17 in DragSortListView, following the order of the array built in the static
   * block.
   */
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
  public static final int[] DragSortListView;
  /**
   * Positions 0 to 4 in LayerFlingListView, with showFlingView first.
   */
  public static final int LayerFlingListView_flingViewAlign = 1;
  public static final int LayerFlingListView_flingViewDrawable = 2;
  public static final int LayerFlingListView_flingViewHeight = 3;
  public static final int LayerFlingListView_flingViewWidth = 4;
  public static final int LayerFlingListView_showFlingView = 0;
  public static final int[] LayerFlingListView;
  /**
   * ScrollHorizontalDefalt has one entry, so its only index is 0.
   */
  public static final int ScrollHorizontalDefalt_scroll_horizontal_default_style = 0;
  /**
   * Positions 0 to 7 in ScrollHorizontal.
   */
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
  /**
   * Index into the one-entry Switch_Style array; the Switch_ indices below address the five-entry
   * Switch array.
   */
  public static final int Switch_Style_switchStyle = 0;
  public static final int[] Switch;
  public static final int[] Switch_Style;
  public static final int Switch_switchMinWidth = 3;
  public static final int Switch_switchPadding = 4;
  public static final int Switch_thumb = 0;
  public static final int Switch_trackOff = 2;
  public static final int Switch_trackOn = 1;
  /**
   * Index into the one-entry TitlebarProcessbar array.
   */
  public static final int TitlebarProcessbar_process_pro = 0;
  public static final int[] TitlebarProcessbar;
  /**
   * Positions 0 to 3 in ToolbarCoverflow.
   */
  public static final int ToolbarCoverflow_multipage_selector = 1;
  public static final int ToolbarCoverflow_onepage_selector = 0;
  public static final int ToolbarCoverflow_original_textcolor = 2;
  public static final int ToolbarCoverflow_press_textcolor = 3;
  public static final int[] ToolbarCoverflow;
  /**
   * Positions in the two-entry actionbar array: up_icon first, then title_text_color.
   */
  public static final int actionbar_title_text_color = 1;
  public static final int actionbar_up_icon = 0;
  public static final int[] actionbar;
  public static final int styleableProcessDefalt_titlebar_process_default_style = 0;
  public static final int[] styleableProcessDefalt;

  /**
   * Each final array field is assigned exactly once here. Reordering an array without changing its
   * index constants would make lookups read the wrong attribute.
   */
  static
  {
    DragSortListView_click_remove_id = 16;
    DragSortListView = new int[]{R.attr.collapsed_height, R.attr.drag_scroll_start, R.attr.max_drag_scroll_speed, R.attr.float_background_color, R.attr.remove_mode, R.attr.track_drag_sort, R.attr.float_alpha, R.attr.slide_shuffle_speed, R.attr.remove_animation_duration, R.attr.drop_animation_duration, R.attr.drag_enabled, R.attr.sort_enabled, R.attr.remove_enabled, R.attr.drag_start_mode, R.attr.drag_handle_id, R.attr.fling_handle_id, R.attr.click_remove_id, R.attr.use_default_controller };
    LayerFlingListView = new int[] { R.attr.showFlingView, R.attr.flingViewAlign, R.attr.flingViewDrawable, R.attr.flingViewHeight, R.attr.flingViewWidth };
    ScrollHorizontal = new int[] { R.attr.compent_num, R.attr.compentTexts, R.attr.padding_inner, R.attr.scrollbar_height, R.attr.scrollbar_color, R.attr.current_text_color, R.attr.hint_text_color, R.attr.text_size };
    ScrollHorizontalDefalt = new int[] { R.attr.scroll_horizontal_default_style };
    Switch = new int[] { R.attr.thumb, R.attr.trackOn, R.attr.trackOff, R.attr.switchMinWidth, R.attr.switchPadding };
    Switch_Style = new int[] { R.attr.switchStyle };
    TitlebarProcessbar = new int[] { R.attr.process_pro };
    ToolbarCoverflow = new int[] { R.attr.onepage_selector, R.attr.multipage_selector, R.attr.original_textcolor, R.attr.press_textcolor };
    actionbar = new int[] { R.attr.up_icon, R.attr.title_text_color };
    styleableProcessDefalt = new int[] { R.attr.titlebar_process_default_style };
    ActionItemAttr = new int[] { android.R.attr.id, R.attr.location, R.attr.contentType, R.attr.content_text, R.attr.content_icon, R.attr.clickable };
  }
}
