package app.provisioning;

/**
 * One merged Function0 lambda, its job chosen by kind. Kinds 1 and 2 are the lazy key providers of
 * EncryptedSessionStore (target: the store; 1 for provisioning.enc, 2 for sesi-akun.enc). The other
 * kinds (e.g. 6, the ResourceHolder's data, with a Context target) belong to other parts of the app.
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
            default:
                throw new UnsupportedOperationException("RadioWakeLocks kind " + this.kind);
        }
    }
}
