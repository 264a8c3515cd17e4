package app.connection.internal

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat

/** The connection service's foreground notification: its channel, and a plain ongoing notification. */
class ServiceComponent(private val context: Context) {
    fun notification(): Notification {
        val label = context.applicationInfo.loadLabel(context.packageManager)
        val manager = context.getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(NotificationChannel(CHANNEL_ID, label, NotificationManager.IMPORTANCE_LOW))
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentTitle(label)
            .setOngoing(true)
            .build()
    }

    companion object {
        const val CHANNEL_ID = "koneksi"
        const val NOTIFICATION_ID = 1
    }
}
