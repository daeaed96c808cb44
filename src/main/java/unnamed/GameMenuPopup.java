/*
 * A non-focusable popup whose LinearLayout container holds the candidate view in slot 0 and, in
 * slot 1, either the keyboard view or a menu view that takes the keyboard's place. setViews must
 * run first, with both views non-null. The candidate's aux view then sends its action codes to a
 * MenuActionHandler, and clicks on the menu's items go to a MenuClickListener. The sound settings
 * popup reports its hiding through a MenuHideHandler, which calls hideMenu. restoreKeyboard is the
 * common way back: it puts the keyboard in slot 1, hides the expression and phrase panels and
 * releases the menu. After release the container is null, so the popup must not be reused.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.inputmethod.gamekeyboard.gamefloatkeyboard.GameSoundSettingPopup;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.NewCandidateViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouKeyboardView;

public class GameMenuPopup extends SafePopupWindow {
    
    /**
     * Child positions inside container; every slot lookup and insert uses these values or the
     * literal 1.
     */
    public static int CANDIDATE_INDEX = 0;
    public static int KEYBOARD_INDEX = 1;
    
    Context context;
    /**
     * Created lazily by MenuClickListener and reused for every new sound popup.
     */
    MenuHideListener soundHideListener;
    private LinearLayout container;
    private NewCandidateViewContainer candidateContainer;
    private MenuClickListener menuClickListener;
    /**
     * Created on demand by MenuClickListener and cleared by closeSoundPopup or releaseSoundPopup.
     */
    GameSoundSettingPopup soundSettingPopup;
    
    private MenuActionListener actionListener;
    private int keyboardWidth;   // keyboard的默认宽高
    /**
     * Both stay 0 until setViews finds skin info, and a later setViews without skin info keeps the
     * earlier values.
     */
    private int keyboardHeight;
    SogouKeyboardView keyboardView;
    /**
     * Inflated by createMenuView and non-null only while a menu exists; restoreKeyboard releases
     * it.
     */
    View menuView;

    public GameMenuPopup(Context context) {
        super(context);
        this.context = context;
        container = (LinearLayout)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_menu_container, null);
        setContentView(container);
        
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // With clipping off the popup may extend past the screen edges; setFocusable(false) leaves
        // key focus with the window underneath.
        setClippingEnabled(false);
        setBackgroundDrawable(null);
        setFocusable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        // This handler is attached to the candidate aux view in setViews.
        actionListener = new MenuActionHandler(this);
    }

    public View getKeyboardView() {
        return keyboardView;
    }
    
    public View getCandidateView() {
        return candidateContainer;
    }
    
    /**
     * True only when there are exactly two children and slot 1 holds the keyboard, so it is false
     * while a menu view occupies that slot.
     */
    public boolean isContentShown() {
        return (container.getChildCount() == 2) 
                && (container.getChildAt(CANDIDATE_INDEX) == candidateContainer) 
                && (container.getChildAt(KEYBOARD_INDEX) == keyboardView);
    }

    public void setViews(NewCandidateViewContainer candidateView, SogouKeyboardView keyboardView) {
        // If either view is null, nothing changes and any earlier views stay in place.
        if ((candidateView == null) || (keyboardView == null)) {
            return;
        }
        
        container.removeAllViews();
        // A View can have only one parent, so both are removed from their previous parents before
        // addView, which would otherwise throw IllegalStateException.
        detachFromParent(candidateView);
        detachFromParent(keyboardView);
        
        this.candidateContainer = candidateView;
        this.keyboardView = keyboardView;
        
        candidateContainer.getAuxView().setItemListener(actionListener);
            
        // 键盘当前options
        if (this.keyboardView.getSkinInfo() != null) {
            keyboardWidth = this.keyboardView.getSkinInfo().getKeyboardWidth();
            keyboardHeight = this.keyboardView.getSkinInfo().getKeyboardHeight();
        }
        
        container.addView(candidateContainer);
        container.addView(keyboardView);
    }
    
    /**
     * 恢复键盘
     */
    public void restoreKeyboard() {
        // 缺省显示键盘
        View v = container.getChildAt(KEYBOARD_INDEX);
        // If slot 1 holds a menu view, it is removed and the keyboard is inserted back at index 1.
        if (v != keyboardView) {
            if (v != null) container.removeView(v);
            container.addView(keyboardView, KEYBOARD_INDEX);
        }
        
        SogouIME ime = SogouIME.getSogouIME();
        if (ime != null) {
            ime.hideExpressionPanel();
            ime.hideShortcutPhraseView();
        }

        // 清除设置的menu
        if (menuView != null) {
            // Clears the aux view's checked state so its menu icon is drawn unselected again.
            candidateContainer.getAuxView().setChecked(false);
            menuView.setVisibility(View.GONE);
            releaseMenuView();
            menuView = null;
        }
        
        
        if (keyboardView != null) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏菜单栏
     * @return boolean Menu是否显示
     */
    public boolean hideMenu() {
        // Returns true only when a menu view is visible; calling it with no menu open has no
        // effect.
        if ((menuView != null) && menuView.getVisibility() == View.VISIBLE) {
            restoreKeyboard();
            return true;
        }
        
        return false;
    }

    /**
     * 隐藏音量popup
     * @return boolean SoundPopup是否显示
     */
    public boolean closeSoundPopup() {
        // Returns true only when the popup was showing. In that case it also brings the keyboard
        // back.
        if ((soundSettingPopup != null) && soundSettingPopup.isShowing()) {
            soundSettingPopup.dismiss();
            soundSettingPopup = null;
            releaseSoundPopup();
            restoreKeyboard();
            return true;
        }
        
        return false;
    }

    public void refreshKeyboard() {
        // The child at index 1, whether keyboard or menu, is replaced by the current keyboardView.
        // With only one child, getChildAt returns null and the keyboard is simply appended.
        if ((keyboardView != null) && (container.getChildCount() >= 1)) {
            // replace keyboard
            View v = container.getChildAt(KEYBOARD_INDEX);
            if (v != null) container.removeView(v);
            detachFromParent(keyboardView);
            container.addView(keyboardView, KEYBOARD_INDEX);
        }
    }

    public void setMenuView(View view) {
        // 清除已有view
        View oldMenuView = container.getChildAt(1);
        if (oldMenuView != null) {
            container.removeView(oldMenuView);
        }
        
        // 添加新view
        if ((view != null) && (keyboardView != null)) {
            detachFromParent(view);        
            container.addView(view, 1);
            view.setVisibility(View.VISIBLE);
            
            // addView gives the view default layout params if it has none, so params is non-null
            // here. The menu then takes the keyboard's skin width and height.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = keyboardWidth;
            params.height = keyboardHeight;
        }
    }

    /**
     * Needs setViews to have run, because it reads keyboardView's skin info. The background is the
     * skin drawable if there is one, else an image loaded from the skin path at keyboard size,
     * else no background.
     */
    final void createMenuView() {
        menuView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_menu, null);
        Drawable d = keyboardView.getSkinInfo().getBackgroundDrawable();
        if (d != null) {
            menuView.setBackgroundDrawable(d);
        } else {
            String path = keyboardView.getSkinInfo().getBackgroundPath();
            if ((path != null) && !"".equals(path.trim())) {
                Drawable back = ThemeIniReader.createFromPath(path, keyboardView.getSkinInfo().getBackgroundMode(), -1f, keyboardWidth, keyboardHeight);
                menuView.setBackgroundDrawable(back);
            }
        }

        // One listener instance is shared by all three items and survives menu re-creation.
        if (menuClickListener == null) {
            menuClickListener = new MenuClickListener(this);
        }
        
        // 第一项 main
        bindMenuItem(menuView.findViewById(R.id.main_item), R.drawable.gsbeep_main, R.string.main_menu);
        bindMenuItem(menuView.findViewById(R.id.sound_item), R.drawable.gsbeep_settings, R.string.sound_settings);
        // The icon shows the sound setting at inflation time. toggleGameSound ends in
        // restoreKeyboard, which releases the menu, so the next open inflates it again with the
        // new icon.
        bindMenuItem(menuView.findViewById(R.id.beep_item), 
                SettingManager.getInstance(context).isGameSoundOn() ? R.drawable.gsbeep_on : R.drawable.gsbeep_off
                ,
                R.string.game_sound);
    }

    private void bindMenuItem(View menuItem, int icon, int text) {
        ((ImageView)menuItem.findViewById(R.id.icon)).setImageResource(icon);
        ((TextView)menuItem.findViewById(R.id.text)).setText(text);
        
        menuItem.setOnClickListener(menuClickListener);
    }

    /**
     * 切换游戏音效开关
     */
    final void toggleGameSound() {
        // Holds the current sound-on value, and the stored value becomes its negation. For
        // example, if it is on, false is stored, the "off" toast is shown and engine parameter 6
        // is set to 0.
        boolean isOrdinaryMode = SettingManager.getInstance(context).isGameSoundOn();
        
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(context.getResources().getString(R.string.pref_game_sound_on), !isOrdinaryMode);
        // apply() writes asynchronously, so the engine parameter below is derived from the local
        // value and the preference is not read back.
        editor.apply();
        // notification
        if (!isOrdinaryMode) {
            String mode = context.getResources().getString(R.string.game_sound_on, context.getResources().getString(R.string.game_sound));
            Toast.makeText(context, mode, Toast.LENGTH_SHORT).show();
        } else {
            String mode = context.getResources().getString(R.string.game_sound_off, context.getResources().getString(R.string.game_sound));
            Toast.makeText(context, mode, Toast.LENGTH_SHORT).show();
        }
        if (SogouIME.instance != null) {
            com.sohu.inputmethod.engine.IMEInterface.getInstance(SogouIME.instance).setParameter(6, isOrdinaryMode ? 0 : 1);
        }
        
        // Closes the menu and brings back the keyboard after every toggle.
        restoreKeyboard();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dismissing the popup also closes any open sound popup, which in turn restores the
        // keyboard.
        closeSoundPopup();
    }
    
    /**
     * Clears listeners and recycles drawables. Any later call that touches container will throw,
     * because container is now null.
     */
    public void release() {
        if (container != null) {
            container.removeAllViews();
            Environment.unbindDrawablesAndRecyle(container);
            container = null;
        }
        if (candidateContainer != null) {
            candidateContainer.getAuxView().setItemListener(null);
        }
        
        candidateContainer = null;
        keyboardView = null;
        menuClickListener = null;
        actionListener = null;
        
        releaseSoundPopup();
        releaseMenuView();
    }

    private void releaseSoundPopup() {
        if (soundSettingPopup != null) {
            soundSettingPopup.setHideListener(null);
            Environment.recycleDialog(soundSettingPopup);
            soundSettingPopup = null;
        }
    }

    private void releaseMenuView() {
        if (menuView != null) {
            Environment.unbindDrawablesAndRecyle(menuView);
            menuView = null;
        }
    }

    private void detachFromParent(View view) {
        // Only a ViewGroup parent can remove the view; under any other parent the view is left
        // where it is.
        if ((view != null) && (view.getParent() != null) && view.getParent() instanceof ViewGroup) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
    }
}
