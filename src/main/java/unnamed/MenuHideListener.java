package unnamed;

/** Told that the game sound popup went away (GameSoundSettingPopup's hide listener). */
public interface MenuHideListener {
    void onMenuHidden(int hideReason);
}
