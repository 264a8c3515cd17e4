package app.provisioning;

/**
 * One merged Function0 lambda, its job chosen by kind. Kinds 1 and 2 are the lazy key providers of
 * EncryptedSessionStore (target: the store; 1 for provisioning.enc, 2 for sesi-akun.enc). The other
 * kinds (e.g. 6, the ResourceHolder's data, with a Context target) belong to other parts of the app; kind 7 is
 * AudioDeviceListener's callback (target: the Runnable it posts to the main thread).
 */
public final class RadioWakeLocks extends b1.k_2 implements a1.a_2 {
    public final int kind;
    public final Object target;

    public RadioWakeLocks(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 1:
            case 2:
                return new ProvisioningKeyStore(((EncryptedSessionStore) this.target).context);
            case 7:
                // AudioDeviceListener's callback: an audio device came or went, so the target (the SCO
                // re-check, tasks.SwitchRunnable kind 12) is posted to the main thread.
                new android.os.Handler(android.os.Looper.getMainLooper()).post((Runnable) this.target);
                return kotlin.Unit.INSTANCE;
            default:
                throw new UnsupportedOperationException("RadioWakeLocks kind " + this.kind);
        }
    }
}
