/*
 * Delivers a licence activation event to the screen that this reference is bound to. invoke casts
 * the argument to LicenseCheckResult, uses kind to choose the screen class, and calls that
 * screen's padaKejadianAktivasi. It then returns Unit, as a Function1 must.
 */
package app.ptt;

import app.provisioning.LicenseCheckResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import pro.peldefen.kalselptt.ui.KioskActivity;
import pro.peldefen.kalselptt.ui.RadioTombolActivity;
import pro.peldefen.kalselptt.ui.TeloxRadioActivity;

/**
 * The bound reference {@code activity::padaKejadianAktivasi} that a screen hands to its licence gate; kind names the
 * screen: 1 the kiosk, 3 the Tombol screen, 4 the Telox screen.
 */
public final class ActivityFunctionReference extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public ActivityFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object event) {
        LicenseCheckResult kejadian = (LicenseCheckResult) event;
        switch (kind) {
            case 1:
                ((KioskActivity) getBoundReceiver()).padaKejadianAktivasi(kejadian);
                break;
            case 3:
                ((RadioTombolActivity) getBoundReceiver()).padaKejadianAktivasi(kejadian);
                break;
            // Any kind other than 1 or 3 takes this branch, so the bound receiver must then be a
            // TeloxRadioActivity or the cast throws.
            default:
                ((TeloxRadioActivity) getBoundReceiver()).padaKejadianAktivasi(kejadian);
                break;
        }
        return Unit.INSTANCE;
    }
}
