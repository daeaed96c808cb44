/*
 * When a refresh happens, asks the owning CategoryPanel to handle state 52.
 */
package unnamed;

class ContentRefreshCallback implements RefreshCallback {
    final CategoryPanel owner;

    ContentRefreshCallback(CategoryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.handleState(52);
    }
}
