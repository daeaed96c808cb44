package com.sohu.inputmethod.settings.internet;

/**
 * The theme QR-code download's notification: the extras under which its size goes to
 * NotifyProgressService.
 */
public class ThemeDimCodeController {
    public static final String KEY_NOTIFY_WIDTH = "notify_width";
    public static final String KEY_NOTIFY_HEIGHT = "notify_height";
}
