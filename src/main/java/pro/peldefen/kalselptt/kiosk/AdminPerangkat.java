/*
 * Device admin receiver whose callbacks only log warnings when admin rights are granted, revoked,
 * or device owner setup finishes.
 */
package pro.peldefen.kalselptt.kiosk;

import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.logging.FileLogger;

public final class AdminPerangkat extends DeviceAdminReceiver {

    /**
     * Builds the component name that identifies this receiver to device policy APIs.
     */
    public static ComponentName componentName(Context context) {
        return new ComponentName(context, AdminPerangkat.class);
    }

    @Override public void onEnabled(Context context, Intent intent) {
        FileLogger.warn("Kiosk", "Aplikasi ini menjadi admin perangkat.");
    }
    @Override public void onDisabled(Context context, Intent intent) {
        FileLogger.warn("Kiosk", "Aplikasi ini TIDAK lagi menjadi admin perangkat.");
    }
    @Override public void onProfileProvisioningComplete(Context context, Intent intent) {
        FileLogger.warn("Kiosk", "Penyiapan Device Owner selesai.");
    }
}
