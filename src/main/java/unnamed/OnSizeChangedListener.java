/*
 * Callback interface that reports a new width and height in its w and h arguments.
 */
package unnamed;

/**
 * SUPPRESS CHECKSTYLE
 */
public interface OnSizeChangedListener {
    public void onSizeChanged(int w, int h);
}
