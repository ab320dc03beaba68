package app.quanevel.quanevel.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.quanevel.quanevel.R
import text.TextHelper

/**
 * Foreground service that keeps the app alive while a chat, scenario or image stream runs.
 * TextHelper.setStreamingActive starts it on the first active id and stops it after the last, or
 * leaves the stop to the service when the last ends before the service is in the foreground.
 */
class StreamingService : Service() {
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        val channel =
            NotificationChannel(CHANNEL_ID, getString(R.string.streaming_channel_name), NotificationManager.IMPORTANCE_LOW)
        NotificationManagerCompat.from(this).createNotificationChannel(channel)
        val notification =
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_streaming)
                .setContentTitle(getString(R.string.streaming_notification_title))
                .setOngoing(true)
                .build()
        startForeground(NOTIFICATION_ID, notification)
        // Runs that all ended while the service was starting left the stop to it.
        synchronized(textHelper) {
            if (activeServices.isEmpty()) stopSelf() else foregrounded = true
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val CHANNEL_ID = "streaming"
        private const val NOTIFICATION_ID = 1

        // Ids of the streams running now ("stream", "images"); the service runs while any is here.
        val activeServices: MutableSet<String> = mutableSetOf()

        @JvmField
        val textHelper = TextHelper(0)

        // Whether the service has called startForeground for the runs now active. A stop sent
        // before that makes the system end the app, so until then the service stops itself.
        @Volatile
        var foregrounded = false

        fun setActive(
            context: Context,
            key: String,
            active: Boolean,
        ) = textHelper.setStreamingActive(context, key, active)
    }
}
