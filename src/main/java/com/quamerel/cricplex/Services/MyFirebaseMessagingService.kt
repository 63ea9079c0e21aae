/*
 * Receives Firebase Cloud Messaging callbacks and turns each incoming message into a system
 * notification. onMessageReceived chooses where the text comes from: the notification payload when
 * the data map is empty, otherwise the data map's title and body entries. Both showNotification
 * overloads follow the same steps. They register the shared channel on Android O and later, build
 * the notification and post it under a random ID. Refreshed tokens are only logged.
 */
package com.quamerel.cricplex.Services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.util.Log
import com.quamerel.cricplex.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Random

class MyFirebaseMessagingService: FirebaseMessagingService() {
    /**
     * Both overloads share one channel ID, so whichever call creates the channel first fixes its
     * settings. Later createNotificationChannel calls with this ID leave its lights and vibration
     * as they were.
     */
    var NotificationChannelId: String = "com.quamerel.cricplex.Services.MyFirebaseMessagingService"
    override fun onNewToken(token: String?) {

        // The token is only logged; it is not stored or sent anywhere here.
        Log.d("token","Refreshed token: " + token!!)
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)

        Log.d("token","onMessageReceived" + "data.isEmpty()=" + remoteMessage!!.data.isEmpty() + "romate title=" + remoteMessage.notification?.title + "romate text=" + remoteMessage.notification?.body)

        // A message with an empty data map is expected to carry a notification payload, because
        // its title and body are read with !!.
        if (remoteMessage.data.isEmpty()) {
            showNotification(remoteMessage.notification!!.title, remoteMessage.notification!!.body)
        } else {
            showNotification(remoteMessage.data)
        }


    }

    /**
     * A missing "title" or "body" key gives null text rather than an error.
     */
    private fun showNotification(data: Map<String,String>){
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26 (O); older versions use the channel-less builder in the
        // else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(
                    NotificationChannelId, "Notification", NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.enableLights(true)
            mChannel.lightColor = ContextCompat.getColor(this, R.color.navigation_header_color);

            manager!!.createNotificationChannel(mChannel)
            val builder = NotificationCompat.Builder(this, NotificationChannelId)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(data["title"])
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(data["body"])
                    .setSmallIcon(R.drawable.ic_message)
                    .setContentInfo("INFO")

            // A random ID keeps each message as its own notification instead of replacing the
            // previous one; two equal draws would overwrite each other.
            manager.notify(Random().nextInt(), builder.build())
        } else {
            val builder = NotificationCompat.Builder(this)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(data["title"])
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(data["body"])
                    .setSmallIcon(R.drawable.ic_message)
                    .setContentInfo("INFO")

            manager!!.notify(Random().nextInt(), builder.build())
        }

    }

    private fun showNotification(title: String?, body: String?){

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(
                    NotificationChannelId, "Notification", NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.enableLights(true)
            mChannel.lightColor = ContextCompat.getColor(this, R.color.navigation_header_color);
            // The pattern is in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000. It
            // applies only if this call is the one that creates the channel.
            mChannel.vibrationPattern = longArrayOf( 0,
                    1000, 500, 1000)
            manager!!.createNotificationChannel(mChannel)
            val builder = NotificationCompat.Builder(this, NotificationChannelId)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(body)
                    .setSmallIcon(R.drawable.ic_message)
                    .setContentInfo("INFO")

            manager.notify(Random().nextInt(), builder.build())
        } else {
            val builder = NotificationCompat.Builder(this)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(body)
                    .setSmallIcon(R.drawable.ic_message)
                    .setContentInfo("INFO")

            manager!!.notify(Random().nextInt(), builder.build())
        }
   }

}
