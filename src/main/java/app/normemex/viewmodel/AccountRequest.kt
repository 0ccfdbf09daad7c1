/*
 * Builds one app's analytics as a suspend job run with a coroutine scope. It reads per-chat counts
 * and six totals for a single package from the view model's repository and posts them together as
 * a Success to dataLive; any exception posts an Error to errorLive instead. A null input becomes
 * the empty package name.
 */
package app.normemex.viewmodel

import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.TotalMessageModel
import kotlinx.coroutines.CoroutineScope
import state.Error
import state.Success

/** One app's message log in numbers: its chats, and the counts of received messages and replies. */
class AnalyticsSummary(
    val privateChats: List<TotalMessageModel>,
    val groupChats: List<TotalMessageModel>,
    val received: Long,
    val privateReceived: Long,
    val groupReceived: Long,
    val replies: Long,
    val privateReplies: Long,
    val groupReplies: Long,
)

/** Counts the messages and replies that the app [input] (a package name) received and sent. */
class AccountRequest(val viewModel: AccountViewModel, val input: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        val pkg = input.orEmpty()
        try {
            // Maps a count row onto TotalMessageModel: the title doubles as the app name, the
            // reply count is stored in totalCharacters, and isPrivate tells private rows from
            // group rows.
            fun chat(title: String, received: Long, replies: Long, isPrivate: Boolean) = TotalMessageModel().apply {
                appName = title
                this.title = title
                packageName = pkg
                isPrivateChat = isPrivate
                totalMessages = received
                totalCharacters = replies
            }
            // All eight queries finish before anything is posted, so one failing query leaves
            // dataLive as it was.
            viewModel.dataLive.value = Success(AnalyticsSummary(
                repository.getIndividualMessageCounts(pkg).map { chat(it.conversationName, it.receivedCount, it.replyCount, true) },
                repository.getGroupMessageCounts(pkg).map { chat(it.groupName, it.receivedCount, it.replyCount, false) },
                repository.countReceiveMessages(pkg),
                repository.countIndividualReceiveMessages(pkg),
                repository.countGroupReceiveMessages(pkg),
                repository.countReplyMessages(pkg),
                repository.countIndividualReplyMessages(pkg),
                repository.countGroupReplyMessages(pkg),
            ))
        } catch (e: Exception) {
            // Every failure posts the same error text, whichever query threw.
            viewModel.errorLive.value = Error(R.string.error_import_failed)
        }
    }
}
