/*
 * Zero-argument factory whose factoryIndex chooses what a() builds or reports for
 * ConnectionService: the key from ProvisioningKeyStore.loadOrCreateKey, a constant true, whether
 * transmit state is Transmitting, a ResourceHolder around RadioWakeLocks, a ServiceComponent, a
 * GroupStore or a PttSupport. The objects built here receive the application context rather than
 * the service itself. Indexes 0 to 5 match the numbered cases and any other value builds
 * PttSupport.
 */
package app.connection.internal;

import android.content.Context;

import app.provisioning.GroupStore;
import app.provisioning.ProvisioningKeyStore;
import app.provisioning.RadioWakeLocks;
import app.ptt.PttSupport;
import app.voice.state.Transmitting;
import pro.peldefen.kalselptt.connection.ConnectionService;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Pembuat objek-objek yang dipakai ConnectionService; factoryIndex memilih objeknya. */
public final class ServiceDependencyFactory extends Lambda<Object> implements a1.a_2 {
    public final int factoryIndex;
    public final ConnectionService connectionService;

    public ServiceDependencyFactory(ConnectionService connectionService, int factoryIndex) {
        super(0);
        this.factoryIndex = factoryIndex;
        this.connectionService = connectionService;
    }

    @Override
    public final Object a() {
        switch (factoryIndex) {
            case 0: {
                Context applicationContext = this.connectionService.getApplicationContext();
                // The check throws if getApplicationContext returned null, before the key store is
                // built.
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                return new ProvisioningKeyStore(applicationContext).loadOrCreateKey();
            }
            case 1:
                Context applicationContext2 = this.connectionService.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                // Once the context check passes, this case returns Boolean.TRUE on every call.
                return Boolean.TRUE;
            case 2:
                // Read at call time, so the answer follows _transmitState's current value rather
                // than one captured at construction.
                return this.connectionService._transmitState.getValue() instanceof Transmitting;
            case 3: {
                Context applicationContext3 = this.connectionService.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext3, "getApplicationContext(...)");
                // Each call builds new RadioWakeLocks and ResourceHolder objects, so a caller that
                // needs one shared instance has to keep the first result.
                RadioWakeLocks wakeLocks = new RadioWakeLocks(6, applicationContext3);
                return new ResourceHolder(wakeLocks);
            }
            case 4:
                Context applicationContext4 = this.connectionService.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext4, "getApplicationContext(...)");
                return new ServiceComponent(applicationContext4);
            case 5:
                Context applicationContext5 = this.connectionService.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext5, "getApplicationContext(...)");
                return new GroupStore(applicationContext5);
            default:
                Context applicationContext6 = this.connectionService.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext6, "getApplicationContext(...)");
                return new PttSupport(applicationContext6);
        }
    }
}
