package app.normemex.viewmodel

import android.content.ContextWrapper
import app.util.AppUtils
import com.prilavex.allautoresponder.models.AppModel
import com.prilavex.allautoresponder.models.TotalMessageModel
import kotlinx.coroutines.CoroutineScope
import state.Error
import state.Success

/** The analytics of the logged messages: one row per chat, and the totals. */
class AnalyticsSummary(
    val privateChats: List<TotalMessageModel>,
    val groupChats: List<TotalMessageModel>,
    val perApp: List<TotalMessageModel>,
) {
    val totalMessages get() = perApp.sumOf { it.totalMessages }
    val totalCharacters get() = perApp.sumOf { it.totalCharacters }
    val groupMessages get() = groupChats.sumOf { it.totalMessages }
}

/** Counts the received messages per chat and per app; [input] limits them to one package. */
class AccountRequest(val viewModel: AccountViewModel, val input: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val names = with(AppUtils) { (viewModel.context as ContextWrapper).getAppList() }
                .filterIsInstance<AppModel>().associate { it.packageName to it.app }
            val messages = viewModel.repository.getReceivedMessages()
                .filter { input.isNullOrEmpty() || it.packageName == input }
            fun total(title: String, pkg: String, isPrivate: Boolean, texts: List<String>) = TotalMessageModel().apply {
                appName = names[pkg] ?: pkg
                this.title = title
                packageName = pkg
                isPrivateChat = isPrivate
                totalMessages = texts.size.toLong()
                totalCharacters = texts.sumOf { it.length }.toLong()
            }
            val chats = messages.groupBy { Triple(it.packageName, it.isFromGroup, if (it.isFromGroup) it.groupName else it.converName) }
                .map { (key, list) -> total(key.third, key.first, !key.second, list.map { it.messageText }) }
                .sortedByDescending { it.totalMessages }
            val perApp = messages.groupBy { it.packageName }
                .map { (pkg, list) -> total(names[pkg] ?: pkg, pkg, true, list.map { it.messageText }) }
                .sortedByDescending { it.totalMessages }
            viewModel.dataLive.value = Success(AnalyticsSummary(chats.filter { it.isPrivateChat }, chats.filter { !it.isPrivateChat }, perApp))
        } catch (e: Exception) {
            viewModel.errorLive.value = Error(2132017356)
        }
    }
}
