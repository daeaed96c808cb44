/*
 * Notified with the index a drag or fling newly snaps to.
 */
package unnamed;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
