/*
 * Posts a single notification that opens NavigationDrawerActivity when tapped, with its body drawn
 * from a RemoteViews layout. On Android O and later, it first registers the channel that the
 * builder targets, so the notification is delivered on that channel. On earlier versions, the
 * channel step is skipped and NotificationCompat ignores the channel id.
 */
package com.quamerel.cricplex.Services

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.widget.RemoteViews

import com.quamerel.cricplex.NavigationDrawerActivity
import com.quamerel.cricplex.R

class MyNotificationService : IntentService("MyIntentService") {
    /**
     * The channel created on O and later and the NotificationCompat.Builder both use this id, so
     * they must share the same value.
     */
    var DEFAULT_CHANNEL_ID = "default_channel"

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            intent.getAction()
        }
    }

    fun setNotificationForPlayer() {

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val yesReceive = Intent(this, NavigationDrawerActivity::class.java)

        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
        // replace its extras rather than create another.
        val pendingIntentYes = PendingIntent.getActivity(this, 0, yesReceive, PendingIntent.FLAG_UPDATE_CURRENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(DEFAULT_CHANNEL_ID,"Notification", importance)
            mChannel.setDescription("Cricplex Channel")
            mChannel.enableLights(true)
            mChannel.setLightColor(ContextCompat.getColor(this, R.color.navigation_header_color))
            // Values alternate off and on durations in milliseconds: wait 0, vibrate 1000, pause
            // 500, vibrate 1000.
            mChannel.setVibrationPattern(longArrayOf(0, 1000, 500, 1000))
            notificationManager.createNotificationChannel(mChannel)
        }
        val packageName = getPackageName()

        val remoteView = RemoteViews(packageName, R.layout.activity_radio_play)

        val mBuilder = NotificationCompat.Builder(this, DEFAULT_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_message)
            .setAutoCancel(true)
            .setContent(remoteView)
            .setContentIntent(pendingIntentYes)
            .setContentInfo("INFO")
        // Because the id is fixed at 1, each call replaces the notification posted before instead
        // of stacking a new one.
        notificationManager.notify(1, mBuilder.build())
    }

    companion object {
    }
}
