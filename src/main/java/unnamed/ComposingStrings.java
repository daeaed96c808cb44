/*
 * Caches the editor's title and summary strings from resources in static fields; both stay null
 * until initStrings has run with a Context.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;

public class ComposingStrings
{

  public static String titleText, summaryText;

  public static void initStrings(Context context) {
    ComposingStrings.titleText = context.getResources().getString(R.string.composing_editor_title);
    ComposingStrings.summaryText = context.getResources().getString(R.string.composing_editor_summary);
  }
}
