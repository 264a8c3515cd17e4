/*
 * Handles a one-argument callback, and the mode picks how the stored objects are read. Mode 0
 * takes a new name, shows a short toast, reads the device MAC address, and launches a
 * DeviceNameChangeHandler on the KioskActivity's lifecycle scope with the profile held in extra.
 * Any other mode passes extra to removeCallbacks on the d member of the held object.
 */
package app.kiosk;

import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.provisioning.AccountProfile;
import app.provisioning.DeviceAddress;
import pro.peldefen.kalselptt.R;
import pro.peldefen.kalselptt.ui.KioskActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class KioskSaveHandler extends b1.k_2 implements a1.l_2 {
    /**
     * Typed as Object because its class depends on mode: a KioskActivity in mode 0, a k1.c_2
     * otherwise.
     */
    public final Object activity;
    public final int mode;
    public final Object extra;

    public KioskSaveHandler(Object activity, int mode, Object extra) {
        super(1);
        this.mode = mode;
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public Object invoke(Object obj) {
        switch (mode) {
            case 0:
                String name = (String) obj;
                // A null name fails here, reported as namaBaru, before the toast or the launch
                // happen.
                Intrinsics.checkNotNullParameter(name, "namaBaru");
                KioskActivity ka = (KioskActivity) activity;
                Toast.makeText(ka, R.string.kiosk_nama_mengirim, Toast.LENGTH_SHORT).show();
                // The MAC address is read on the calling thread before the launch, and the handler
                // captures that value.
                String callsign = DeviceAddress.deviceMacAddress(ka);
                LifecycleCoroutineScope lifecycleOwner = LifecycleOwnerKt.getLifecycleScope(ka);
                AccountProfile profile = (AccountProfile) extra;
                KioskActivity kioskActivity = (KioskActivity) activity;
                // The name, the profile and the device MAC address all go to one DeviceNameChangeHandler,
                // launched on the activity's lifecycle owner.
                j1.t_2.i(lifecycleOwner, null, (scope, cont) -> new DeviceNameChangeHandler(kioskActivity, profile, callsign, name).invokeSuspend(cont), 3);
                return Unit.INSTANCE;
            default:
                Throwable th = (Throwable) obj;
                ((k1.c_2) activity).d.removeCallbacks((B.j_2) extra);
                return Unit.INSTANCE;
        }
    }
}
