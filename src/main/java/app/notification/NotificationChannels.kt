@file:JvmName("NotificationChannels")

package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import app.base.SystemCompat

// The service's notification channels (API 26+; callers check the version). The Java twins are in
// app.base.SystemCompat, which these call.

fun createServiceChannel(name: String): NotificationChannel = SystemCompat.createServiceChannel(name)

fun createErrorChannel(name: String): NotificationChannel = SystemCompat.createErrorChannel(name)

fun createOtherChannel(name: String): NotificationChannel = SystemCompat.createOtherChannel(name)

fun deleteServiceChannel(manager: NotificationManager) = SystemCompat.deleteServiceChannel(manager)

fun deleteErrorChannel(manager: NotificationManager) = SystemCompat.deleteErrorChannel(manager)

fun deleteOtherChannel(manager: NotificationManager) = SystemCompat.deleteOtherChannel(manager)
