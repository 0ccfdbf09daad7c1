package app.notification.reply

import android.service.notification.StatusBarNotification
import kotlinx.coroutines.CoroutineScope

import app.reply.AppServices

import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.notification.NotificationService

class NotificationReplyTask(
    val service: NotificationService,
    val model: ReceiveMessageModel,
    val notification: StatusBarNotification
) : suspend (CoroutineScope) -> Unit {

    // The task is the coroutine the service launches.
    override suspend fun invoke(scope: CoroutineScope) = run()

    // Auto reply takes precedence; menu reply is only tried when auto reply is off.
    suspend fun run(){
        // The defaults differ: an unset auto-reply key counts as enabled and an unset menu-reply
        // key as disabled, so auto reply runs until turned off.
        if (service.settings.prefs.getBoolean("isautoreplyenable", true)) {
            // Passing false is the only difference from NotificationReplyForcedTask.
            AppServices.handler.processNotification(model, notification, false)
        } else
            if(service.settings.prefs.getBoolean("ismenureplyenable", false)) {
                AppServices.handler.handleNotification(model, notification)
            }
    }
}
