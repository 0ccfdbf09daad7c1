/*
 * Runs as a coroutine body for one received notification, reading the service's preferences and
 * forwarding the model and notification to the shared AppServices.handler.
 */
package app.notification.reply

import android.service.notification.StatusBarNotification
import kotlinx.coroutines.CoroutineScope

import app.reply.AppServices

import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.notification.NotificationService

class NotificationReplyForcedTask(
    val service: NotificationService,
    val model: ReceiveMessageModel,
    val notification: StatusBarNotification
) : suspend (CoroutineScope) -> Unit {

    // The task is the coroutine the service launches.
    override suspend fun invoke(scope: CoroutineScope) = run()

    // Same as NotificationReplyTask, but passes true to the auto-reply handler.
    suspend fun run() {
     if (service.settings.prefs.getBoolean("isautoreplyenable", true)) {
            AppServices.handler.processNotification(model, notification, true)
        } else
        if(service.settings.prefs.getBoolean("ismenureplyenable", false)) {
            AppServices.handler.handleNotification(model, notification)
        }
    }
}
