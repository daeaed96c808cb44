package unnamed;

/**
 * Forwards the sound popup's hide callback to hideMenu, ignoring the reason, so a visible menu
 * gives way to the keyboard.
 */
class MenuHideHandler implements MenuHideListener {
    final GameMenuPopup menu;
    
    MenuHideHandler(GameMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onMenuHidden(int hideReason) {
        menu.hideMenu();
    }
}
