/*
 * Posts a single notification whose content is the custom activity_notification_manager layout,
 * through a channel of its own on Android O and later. myNoti takes its Context from the caller
 * and uses it for the notification manager, the layout's package and the channel colour.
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
import android.widget.RemoteViews
import com.quamerel.cricplex.R

class MyNotiService: Notification(){
    lateinit var context: Context
    var NotificationChannelId: String = "package com.quamerel.cricplex.Services.MyNotiService"
    fun myNoti(context: Context){
        val manager =  context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val remoteView = RemoteViews(context.packageName,R.layout.activity_notification_manager)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Channel settings such as lights and the vibration pattern take hold only when the
            // channel is first created; later calls with this ID keep the first values.
            val channel = NotificationChannel(    NotificationChannelId, "Notification", NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = "Cricplex Channel"
            channel.enableLights(true)
            channel.lightColor = ContextCompat.getColor(context, R.color.navigation_header_color);
            channel.vibrationPattern = longArrayOf( 0,1000, 500, 1000)
            manager.createNotificationChannel(channel)
            val remoteView = RemoteViews(context.packageName,R.layout.activity_notification_manager)

            val builder = NotificationCompat.Builder(context, NotificationChannelId)
            builder.setAutoCancel(true)
            builder.setContent(remoteView)
            builder.setWhen(System.currentTimeMillis())
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            builder.setSmallIcon(R.drawable.ic_message)
            builder.setContentInfo("INFO")
            // The fixed ID 1 means each call replaces the notification left by the previous call
            // rather than adding another.
            manager.notify(1,builder.build())
        }else{
            // Below O the builder has no channel, and setContent uses the remoteView created at
            // the top of the method.
            val builder = NotificationCompat.Builder(context)
            builder.setAutoCancel(true)
            builder.setContent(remoteView)
            builder.setWhen(System.currentTimeMillis())
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            builder.setSmallIcon(R.drawable.ic_message)
            builder.setContentInfo("INFO")
            manager.notify(1,builder.build())
        }
    }

}
