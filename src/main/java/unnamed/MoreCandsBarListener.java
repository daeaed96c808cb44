/*
 * Callbacks that a MoreCandsBarView sends while its bar is dragged and then released.
 */
package unnamed;

public interface MoreCandsBarListener {

    boolean onDrag(BaseTouchView view, float currentY, float startY, float windowY);

    void onDragEnd(BaseTouchView view);
}
