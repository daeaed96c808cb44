/*
 * Data provider that writes a string item into the holder's text view. A null item clears the text
 * to empty, a String is shown as is, and any other type leaves the text unchanged.
 */
package unnamed;

class TextValueBinder implements DataProvider {

    final TextViewWidget holder;

    TextValueBinder(TextViewWidget holder) {
        this.holder = holder;
    }

    @Override
    public void setItem(Object object) {
        if (object == null) {
            holder.getTextView().setText("");
        }
        if (object instanceof String) {
            holder.getTextView().setText((String) object);
        }
    }

    @Override
    public int getSize() {
        return 2;
    }

}
