/*
 * Data provider of size 1 that applies a ColorStateList item as the text colour of the widget's
 * TextView. It ignores null and any other item type.
 */
package unnamed;

import android.content.res.ColorStateList;

class TextColorApplier implements DataProvider {
    final TextViewWidget holder;

    TextColorApplier(TextViewWidget textViewWidget) {
        holder = textViewWidget;
    }

    @Override
    public void setItem(Object aItem) {
        if (null != aItem && aItem instanceof ColorStateList) {
            holder.getTextView().setTextColor((ColorStateList)aItem);
        }
    }

    @Override
    public int getSize() {
        return 1;
    }
}
