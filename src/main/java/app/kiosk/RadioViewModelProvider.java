/*
 * Builds an object for a RadioTombolActivity through the no-argument method a, and the mode picks
 * what is built. Mode 0 returns a KeyNavigator made from the application context and an object
 * obtained from androidx.lifecycle.M_2.a. Any other mode returns AppUtils.buildDeviceSession,
 * given that same kind of object, the activity's provisioning manager, and a reference to its
 * padaKejadianAktivasi method.
 */
package app.kiosk;

import android.content.Context;

import app.ptt.ActivityFunctionReference;
import app.license.AppUtils;
import app.provisioning.ProvisioningManager;
import app.update.KeyNavigator;
import pro.peldefen.kalselptt.ui.RadioTombolActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RadioViewModelProvider extends b1.k_2 implements a1.a_2 {
    public final int mode;
    public final RadioTombolActivity activity;

    public RadioViewModelProvider(RadioTombolActivity activity, int mode) {
        super(0);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Object a() {
        switch (mode) {
            case 0: {
                RadioTombolActivity radioTombolActivity = activity;
                // KeyNavigator gets the application context, not the activity itself.
                Context context = radioTombolActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");

                androidx.lifecycle.o_2 lifecycleOwner = androidx.lifecycle.M_2.a(radioTombolActivity);
                return new KeyNavigator(context, lifecycleOwner);
            }
            default: {
                RadioTombolActivity activity = this.activity;
                androidx.lifecycle.o_2 lifecycleOwner = androidx.lifecycle.M_2.a(activity);
                ProvisioningManager provisionerInst = activity.provisioning;
                // The activity's provisioning field must be set before this mode runs. When it is
                // null, "provisioning" is passed to b1.j_2.g and the method ends by throwing.
                if (provisionerInst != null) {
                    return AppUtils.buildDeviceSession(activity, lifecycleOwner, provisionerInst, new ActivityFunctionReference(1, activity, RadioTombolActivity.class, "padaKejadianAktivasi", "padaKejadianAktivasi(Lpro/peldefen/kalselptt/provisioning/PenanyaAktivasi$Kejadian;)V", 0, 3));
                } else {
                    b1.j_2.g("provisioning");
                    throw null;
                }
            }
        }
    }
}
