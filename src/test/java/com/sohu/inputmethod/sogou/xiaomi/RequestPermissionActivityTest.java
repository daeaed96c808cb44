package com.sohu.inputmethod.sogou.xiaomi;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RequestPermissionActivity: the rationale dialog, the system request, and the go-to-settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class RequestPermissionActivityTest {

    private static Intent request(String permission, int code) {
        Bundle bundle = new Bundle();
        bundle.putString("request_permission", permission);
        bundle.putInt("permission_code", code);
        return new Intent().putExtra("key_bundle", bundle);
    }

    @Test
    public void rationaleThenRequestThenSettingsDialog() {
        Application app = RuntimeEnvironment.getApplication();
        String camera = Manifest.permission.CAMERA;
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(camera, true);
        Robolectric.buildActivity(RequestPermissionActivity.class, request(camera, 7)).setup();
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertNotNull(rationale);
        assertTrue(rationale.isShowing());

        // no rationale due: the system is asked, and a refusal "for good" shows the settings dialog
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(camera, false);
        RequestPermissionActivity screen = Robolectric.buildActivity(RequestPermissionActivity.class, request(camera, 7)).setup().get();
        assertNotNull(shadowOf(screen).getLastRequestedPermission());
        screen.onRequestPermissionsResult(7, new String[]{camera}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings != rationale && settings.isShowing());
        assertFalse(screen.isFinishing());

        // granted: the screen closes
        RequestPermissionActivity granted = Robolectric.buildActivity(RequestPermissionActivity.class, request(camera, 7)).setup().get();
        granted.onRequestPermissionsResult(7, new String[]{camera}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(granted.isFinishing());
    }
}
