/*
 * Carries a rule, the received message and its notification through an asynchronous webhook call,
 * so a reply can be built once the server answers.
 */
package callbacks

import android.service.notification.StatusBarNotification
import app.reply.AppServices
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.models.WebServerResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A webhook's answer: its non-blank replies replace the rule's and are sent; a failure sends nothing. */
class RequestCallback(
    private val rule: MessageRuleModel,
    private val kind: Int,
    private val messageModel: ReceiveMessageModel,
    private val sbn: StatusBarNotification,
) : Callback<WebServerResponseModel> {

    override fun onResponse(call: Call<WebServerResponseModel>, response: Response<WebServerResponseModel>) {
        // A null body, a null replies list, or one whose entries are all blank each end as null or
        // empty; for example, ["", " "] filters to empty, and the next line returns without
        // touching the rule.
        val replies = response.body()?.replies?.filter { it.isNotBlank() }
        if (replies.isNullOrEmpty()) return
        rule.replyMessages.clear()
        rule.replyMessages.addAll(replies)
        // A new CoroutineScope is made per response and no Job is kept, so the launched work
        // cannot be cancelled from here.
        CoroutineScope(Dispatchers.IO).launch { AppServices.handler.handleNotification(rule, messageModel, sbn) }
    }

    override fun onFailure(call: Call<WebServerResponseModel>, t: Throwable) {
    }
}
