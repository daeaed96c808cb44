package unnamed;

public interface MoreCandsBarListener {

    /**
     * A true result makes the caller refresh its cached screen y.
     */
    boolean onDrag(FloatingView view, float currentY, float startY, float windowY);

    void onDragEnd(FloatingView view);
}
