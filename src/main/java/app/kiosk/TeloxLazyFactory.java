/*
 * A zero-argument factory whose a() builds a new object for the activity on each call. Kind 0
 * builds a KeyNavigator from the application context and the value androidx.lifecycle.M_2.a gives
 * for the activity. Any other kind builds a device session through AppUtils.buildDeviceSession.
 */
package app.kiosk;

import android.content.Context;

import app.license.AppUtils;
import app.provisioning.ProvisioningManager;
import app.update.KeyNavigator;
import pro.peldefen.kalselptt.ui.TeloxRadioActivity;

import kotlin.jvm.internal.Intrinsics;

// Pabrik nilai lazy untuk TeloxRadioActivity.
public final class TeloxLazyFactory extends b1.k_2 implements a1.a_2 {
    public final int kind;
    public final TeloxRadioActivity activity;

    public TeloxLazyFactory(TeloxRadioActivity context, int kind) {
        super(0);
        this.kind = kind;
        this.activity = context;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                Context applicationContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                androidx.lifecycle.o_2 owner = androidx.lifecycle.M_2.a(activity);
                return new KeyNavigator(applicationContext, owner);
            default:
                androidx.lifecycle.o_2 owner2 = androidx.lifecycle.M_2.a(activity);
                ProvisioningManager provisioning = activity.provisioning;
                // For any kind other than 0, provisioning must be set on the activity before a()
                // runs. If it is null, b1.j_2.g is called, and if that returns, throw null raises
                // a NullPointerException.
                if (provisioning == null) {
                    b1.j_2.g("provisioning");
                    throw null;
                }
                TeloxRadioActivity teloxActivity = activity;
                // The activity's padaKejadianAktivasi method is passed in as a callback reference.
                return AppUtils.buildDeviceSession(teloxActivity, owner2, provisioning, new app.ptt.ActivityFunctionReference(1, teloxActivity, TeloxRadioActivity.class, "padaKejadianAktivasi", "padaKejadianAktivasi(Lpro/peldefen/kalselptt/provisioning/PenanyaAktivasi$Kejadian;)V", 0, 4));
        }
    }
}
