/*
 * Passed as the last argument of ConnectionService.segarkanLewatAkun: when e runs it saves the
 * resumed value in result, sets the top bit (0x80000000) of stateBits, and calls segarkanLewatAkun
 * again with null arguments and itself, returning that call's result. connectionService and
 * account are mutable and not assigned here.
 */
package app.connection.internal;

import app.provisioning.AccountProfile;

import pro.peldefen.kalselptt.connection.ConnectionService;

public final class RefreshContinuation extends T0.b_2 {

    public ConnectionService connectionService;

    public AccountProfile account;

    public Object result;

    public int stateBits;

    public final ConnectionService connectionService2;

    public RefreshContinuation(ConnectionService connectionService, R0.d_2 completion) {
        super(completion);
        this.connectionService2 = connectionService;
    }

    @Override
    public final Object e(Object obj) {
        this.result = obj;
        this.stateBits |= 0x80000000;
        return this.connectionService2.segarkanLewatAkun(null, null, this);
    }
}
