/*
 * Callback interface with a single method that receives a selected page as an int.
 */
package unnamed;

public interface OnPageSelectedListener {
    public void onPageSelected(int pageselect);
}
