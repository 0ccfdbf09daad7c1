/*
 * Sets up the process at application start: it starts the dependency container from a dispatch
 * lambda, publishes the application in a static field, and on Android 8.0 and later registers two
 * low-importance notification channels. Code that reads instance before onCreate has run gets
 * null.
 */
package com.prilavex.allautoresponder

import app.ui.callbacks.DispatchLambda

import org.koin.core.context.startKoin

import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

class AppAllNormeMex : Application() {
    override fun onCreate() {
        super.onCreate()
        val appDeclaration = DispatchLambda(this, 15)
        // The dependency container may only be started once per process: a second start throws
        // KoinApplicationAlreadyStartedException. The declaration runs before the eager instances
        // are created.
        startKoin { appDeclaration.invoke(this) }
        // instance is set only after the container has started, so anything the declaration
        // creates eagerly sees null here.
        instance = this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channelName = resources.getString(R.string.notificaciontitulo)
            // The muted channel's id is the package name with _mute appended, while the other
            // channel uses the plain package name, so the two ids never clash.
            val muteChannelId = getPackageName() + "_mute"
            val channel1 =
                NotificationChannel(
                    applicationContext.packageName,
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
                )
            channel1.description = channelName
            val channel2 =
                NotificationChannel(muteChannelId, "${channelName}_mute", NotificationManager.IMPORTANCE_LOW)
            channel2.enableVibration(false)
            // Sound and vibration are switched off only on the muted channel; the other channel
            // keeps the system defaults.
            channel2.setSound(null, null)
            channel2.enableVibration(false)
            notificationManager.createNotificationChannel(channel2)
            notificationManager.createNotificationChannel(channel1)
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: AppAllNormeMex? = null
    }
}
