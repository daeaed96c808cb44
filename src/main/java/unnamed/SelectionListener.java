/*
 * Callback receiving the selected text and its index when a selection happens.
 */
package unnamed;

public abstract interface SelectionListener
{
    public abstract void onSelected(String text, int index);
}
