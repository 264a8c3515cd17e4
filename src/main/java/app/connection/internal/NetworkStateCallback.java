/*
 * Turns Android network callbacks into connection coroutines: an available network launches
 * ConnectCoroutine and a lost one launches DisconnectCoroutine. Both run on the service's
 * lifecycle scope, so the callback thread itself only logs and launches.
 */
package app.connection.internal;

import android.net.ConnectivityManager;
import android.net.Network;

import app.logging.FileLogger;
import pro.peldefen.kalselptt.connection.ConnectionService;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

/**
 * Memperhatikan keadaan jaringan radio dan meneruskannya ke mesin keadaan koneksi: jaringan
 * tersedia, atau jaringan terakhir lepas — kecuali masih ada jaringan lain yang aktif.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final ConnectionService connectionService;
    /**
     * Kept for onLost, which hands it to jaringanAktifAda to learn whether another network is
     * still active.
     */
    public final ConnectivityManager connectivityManager;

    public NetworkStateCallback(ConnectionService connectionService, ConnectivityManager manager) {
        super();
        this.connectionService = connectionService;
        this.connectivityManager = manager;
    }

    @Override
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        FileLogger.info("Connection", "Jaringan tersedia.");
        ConnectionService service = this.connectionService;
        // Every availability report launches its own coroutine, so several networks coming up give
        // several connect transitions.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(service), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectCoroutine(service, null));
    }

    @Override
    public void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        ConnectionService service = this.connectionService;
        ConnectivityManager manager = this.connectivityManager;
        Object result;
        // Any exception from the check is captured as a failed Result and read as false below, so
        // an error leads to the disconnect path instead of escaping the callback.
        try {
            result = Boolean.valueOf(service.jaringanAktifAda(manager));
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        Boolean fallback = Boolean.FALSE;
        if ((Boolean) (result instanceof kotlin.Result.Failure ? fallback : result)) {
            FileLogger.info("Connection", "Satu jaringan lepas, jaringan lain masih ada — koneksi diteruskan.");
            return;
        }
        FileLogger.warn("Connection", "Jaringan hilang.");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(service), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DisconnectCoroutine(service, null));
    }
}
