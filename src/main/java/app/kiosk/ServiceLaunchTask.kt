package app.kiosk

import pro.peldefen.kalselptt.connection.ConnectionService
import pro.peldefen.kalselptt.ui.KioskActivity

suspend fun KioskActivity.ServiceLaunchTask(service: ConnectionService?) {
        // A null service does nothing; setup runs only for a non-null one.
        service?.let { running -> j1.t_2.a { KioskSetupCoroutine(running, this@ServiceLaunchTask, null).d(j1.r_2.of(this), null) } }
    }
