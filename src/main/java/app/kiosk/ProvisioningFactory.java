/*
 * When invoked, supplies one of two values for MasukActivity, chosen by the code fixed at
 * construction. Code 0 returns DeviceAddress.deviceMacAddress for the activity; any other code
 * returns a new ProvisioningManager.
 */
package app.kiosk;

import android.content.Context;

import app.provisioning.DeviceAddress;
import app.provisioning.ProvisioningManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import pro.peldefen.kalselptt.ui.MasukActivity;

/** Penyedia tertunda untuk layar masuk: 0 = hasil {@link DeviceAddress}, lainnya = pengelola provisioning baru. */
public final class ProvisioningFactory extends Lambda<Object> implements Function0<Object> {
    public final int action;
    public final MasukActivity activity;

    public ProvisioningFactory(MasukActivity masukActivity, int i) {
        super(0);
        this.action = i;
        this.activity = masukActivity;
    }

    @Override
    public final Object invoke() {
        Context context = this.activity;
        switch (this.action) {
            case 0:
                return DeviceAddress.deviceMacAddress(context);
            default:
                // The manager gets the application context, so it holds no reference to the
                // activity; each invoke builds a new one.
                Context applicationContext = context.getApplicationContext();
                return new ProvisioningManager(applicationContext);
        }
    }
}
