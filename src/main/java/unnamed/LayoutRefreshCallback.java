/*
 * When a refresh happens, has the panel manager rebuild its CardListView with state flags 52.
 */
package unnamed;

class LayoutRefreshCallback implements RefreshCallback {
    final FanLingxiPanelManager panel;

    LayoutRefreshCallback(FanLingxiPanelManager panel) {
        this.panel = panel;
    }

    @Override
    public void onRefresh() {
        panel.layoutPanel(52);
    }
}
