/*
 * Shows at most one View inside the host's container. setItem empties the container first, so a
 * null or non-View item leaves it empty, and getSize always reports one.
 */
package unnamed;

import android.view.View;

class ContentSlot implements DataProvider {

    final ExternViewNode host;

    ContentSlot(ExternViewNode host) {
        this.host = host;
    }

    @Override
    public void setItem(Object item) {
        this.host.getContainer().removeAllViews();
        if (item != null && item instanceof View) {
            this.host.getContainer().addView((View) item);
        }
    }

    @Override
    public int getSize() {
        return 1;
    }

}
