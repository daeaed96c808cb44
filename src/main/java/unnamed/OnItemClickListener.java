/*
 * Callback that reports which indexed item of a touch view was clicked.
 */
package unnamed;

public interface OnItemClickListener {

    public void onItemClick(BaseTouchView view, int index);
}
