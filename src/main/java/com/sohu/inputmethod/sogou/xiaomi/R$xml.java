/*
 * Holds int identifiers for the app's XML resources, one compile-time constant per resource,
 * numbered consecutively from 0x7f060000 in alphabetical order of name.
 */
package com.sohu.inputmethod.sogou.xiaomi;

public final class R$xml {
  public static final int cloud_input_settings=0x7f060000;
  public static final int emoji=0x7f060001;
  public static final int extra_symbols=0x7f060002;
  public static final int file_paths=0x7f060003;
  public static final int fuzzycodesettings=0x7f060004;
  public static final int gamepad_emoji=0x7f060005;
  public static final int method=0x7f060006;
  public static final int prefs=0x7f060007;
  public static final int sogou_symbols=0x7f060008;
  public static final int user_symbols=0x7f060009;
}
