/*
 * Handles clicks on the three items of the menu built by createMenuView. The main item switches
 * off the cached game-keyboard setting and tells the IME. The sound item opens the sound settings
 * popup. The beep item toggles game sound. Nothing runs while no IME instance exists.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.sohu.inputmethod.gamekeyboard.gamefloatkeyboard.GameSoundSettingPopup;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * menu条目点击事件 <br>
 * 一级菜单：主菜单、音效设置、音效开关
 */
class MenuClickListener implements View.OnClickListener {
    final GameMenuPopup menu;
    
    MenuClickListener(GameMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        SogouIME ime = SogouIME.getSogouIME();
        if (ime == null) {
            return;
        }
        
        // Press effect.
        ime.onKeyActionFeedback(KeyEvent.KEYCODE_UNKNOWN);
        
        switch (view.getId()) {
            case R.id.main_item:
                menu.closeSoundPopup();
                menu.restoreKeyboard();
                // The cached game-keyboard switch is turned off, then onSettingsChanged lets the
                // IME apply it.
                SettingManager.getInstance(menu.context).setCachedGameKeyboardSwitch(false, true);
                ime.onSettingsChanged();
                break;
            case R.id.sound_item:
                // sound settings
                if (menu.soundSettingPopup == null) {
                    menu.soundSettingPopup = new GameSoundSettingPopup(menu.context);
                    // The window type is forced to a sub-panel before the popup is first shown.
                    SafePopupWindow.forceWindowLayoutType(menu.soundSettingPopup, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
                    menu.soundSettingPopup.setClippingEnabled(false);
                    if (menu.soundHideListener == null) {
                        menu.soundHideListener = new MenuHideHandler(menu);
                    }
                    menu.soundSettingPopup.setHideListener(menu.soundHideListener);
                }
                menu.soundSettingPopup.prepare();
                // The y offset is the negated display height in pixels, for example -1920 on a
                // 1920 px tall screen; clipping was disabled above.
                menu.soundSettingPopup.showAtLocation(ime.getActiveInputView(), Gravity.NO_GRAVITY, 0,
                        -menu.context.getResources().getDisplayMetrics().heightPixels);
                
                break;
            case R.id.beep_item:
                // sound on/off
                menu.toggleGameSound();
                
                break;
            default:
                break;
        }                               
    }

}
