/*
 * Callback carrying a new pen width; HandwritePenPopup implements it to update its preview.
 */
package unnamed;

public interface PenWidthListener {
  public void onPenWidthChanged(float penWidth);
}
