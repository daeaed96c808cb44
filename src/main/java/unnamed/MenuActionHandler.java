/*
 * Turns toolbar action codes into popup and IME changes: 1 opens the game menu, 2 the expression
 * panel, 4 shortcut phrases, 3 the main screen; any other code restores the keyboard. Each handled
 * action increments its own InputStatistics counter.
 */
package unnamed;

import android.view.KeyEvent;

import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * menu条目点击事件 <br>
 * 二级菜单：表情、短语、主界面
 */
public class MenuActionHandler implements MenuActionListener {
    final GameMenuPopup menu;

    public MenuActionHandler(GameMenuPopup menu) {
        this.menu = menu;
    }
    
    @Override
    public void onMenuAction(int action) {
        SogouIME ime = SogouIME.getSogouIME();
        
        // 残留键盘回收
        if ((menu.keyboardView != null) && !menu.keyboardView.isShown()) {
            menu.restoreKeyboard();
            if ((action == 3) && (ime != null)) {
                ime.showGameBlankFromSettings();
            }
            return;
        }

        // Without an IME, no action runs and no feedback or statistics are recorded.
        if (ime == null) {
            return;
        }
        
        ime.onKeyActionFeedback(KeyEvent.KEYCODE_UNKNOWN);
        
        switch (action) {
            case 1:  // 游戏二级菜单
                // A menu view that already exists is reused; restoreKeyboard releases it, so it is
                // rebuilt after each close.
                if (menu.menuView == null) {
                    menu.createMenuView();
                }
                menu.setMenuView(menu.menuView);
                InputStatistics.getInstance(SogouAppApplication.getAppContext()).menuOneCount++;
                break;
            case 2:    // 表情
                // Any mAdaptiveMode other than 1 or 2 is reset to 1 before the panel opens.
                if ((ime.mAdaptiveMode != 1) 
                        && (ime.mAdaptiveMode != 2)) {
                    ime.mAdaptiveMode = 1;
                }
                ime.showExpressionPanel(false, ime.mAdaptiveMode);
                InputStatistics.getInstance(SogouAppApplication.getAppContext()).menuTwoCount++;
                break;
            case 4:    // 短语
                ime.showShortcutPhraseView();
                InputStatistics.getInstance(SogouAppApplication.getAppContext()).menuFourCount++;
                break;
            case 3:     // 主界面
                // The sound popup is closed before leaving for the main screen, which also
                // restores the keyboard.
                menu.closeSoundPopup();
                ime.showGameBlankFromSettings();
                InputStatistics.getInstance(SogouAppApplication.getAppContext()).menuThreeCount++;
                break;
            default:
                menu.restoreKeyboard();
                break;
        }
    }

}
