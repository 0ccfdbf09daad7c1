/*
 * Keeps menu-reply trees in LiveData for the list, detail and create screens. loadMenuReplies and
 * loadMenuReply share listJob, so starting one stops the other's collection and only one screen's
 * rows ever feed items. Writes go through insertMenuReplies and post their result to resultData,
 * while loadParentReplies fills parentReply and rootReply for a reply. preview only holds a text
 * summary and writes nothing.
 */
package app.normemex.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.normemex.repository.DelegatingRepository
import state.LoadingState
import state.Success
import com.prilavex.allautoresponder.models.MenuReplyModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Menu replies form trees: a top-level menu has parentId == rootId == its own replyId, and each
 * option points parentId at the menu (or option) above it and rootId at the top-level menu.
 */
class MenuReplyViewModel internal constructor(internal val repository: DelegatingRepository) : BaseViewModel() {

    /** Top-level menus (list screen) or the children of the loaded menu (other screens). */
    val items = MutableLiveData<List<MenuReplyModel>>()
    val menuReplyEnabled = MutableLiveData<Boolean>()
    val menuReply = MutableLiveData<MenuReplyModel?>()
    val parentReply = MutableLiveData<MenuReplyModel?>()
    val rootReply = MutableLiveData<MenuReplyModel?>()
    /** The menu a dialog edits, and the outcome of the dialog's save. */
    @JvmField val menuReplyData = MutableLiveData<MenuReplyModel?>()
    @JvmField val resultData = MutableLiveData<Any?>()
    /** The option list summary that the create screens show in their preview. */
    val preview = MutableLiveData<String>()
    var job: Job? = null
    private var listJob: Job? = null

    /** Follows the stored top-level menus whose title contains [filter]. */
    fun loadMenuReplies(filter: String? = null) {
        // Cancelling the previous collection stops an older filter from overwriting items.
        listJob?.cancel()
        listJob = viewModelScope.launch {
            (repository.observeAllMenuReplies() as Flow<List<MenuReplyModel>>).collect { list ->
                items.value = list.filter {
                    // replyId == parentId marks a top-level menu; the title test ignores case, and
                    // a null or empty filter keeps every top-level menu.
                    it.replyId == it.parentId && (filter.isNullOrEmpty() || it.title.contains(filter, true))
                }
            }
        }
    }

    /** Follows one menu and its children. */
    fun loadMenuReply(id: String) {
        listJob?.cancel()
        listJob = viewModelScope.launch {
            // This child launch runs inside listJob, so cancelling listJob stops both collections
            // together.
            launch {
                (repository.observeMenuReply(id) as Flow<MenuReplyModel?>).collect {
                    // The same row goes to both holders, so the detail screen and the edit dialog
                    // see every change.
                    menuReply.value = it
                    menuReplyData.value = it
                }
            }
            (repository.observeMenuReplies(id) as Flow<List<MenuReplyModel>>).collect { list ->
                items.value = list.filter { it.replyId != it.parentId }
            }
        }
    }

    suspend fun loadParentReplies(id: String) {
        // An unknown id returns early and leaves parentReply and rootReply as they were; for a
        // top-level menu both lookups find the menu itself.
        val reply = repository.getMenuReplyByKey(id) ?: return
        parentReply.value = repository.getMenuReplyByKey(reply.parentId)
        rootReply.value = repository.getMenuReplyByKey(reply.rootId)
    }

    fun addReply(summary: String) {
        preview.value = summary
    }

    /** Stores [model] with its options; options without a title are left out. */
    fun createMenuReply(model: MenuReplyModel, options: List<Any?> = emptyList()) {
        viewModelScope.launch {
            // The loading state goes out before the insert, so the screen shows progress until the
            // Success below.
            resultData.value = LoadingState(false, false)
            val rows = arrayListOf(model)
            // Entries that are not MenuReplyModel are skipped, and the menu itself always comes
            // first in rows, ahead of its options.
            options.filterIsInstance<MenuReplyModel>().filter { it.title.isNotBlank() }
                .forEach { rows.add(it) }
            repository.insertMenuReplies(rows)
            resultData.value = Success(model)
        }
    }

    /** Saves an edited menu reply, as the message dialogs do. */
    fun updateMenuReply(model: MenuReplyModel) {
        viewModelScope.launch {
            // Unlike createMenuReply, no loading state is posted first and no options are stored
            // with it.
            repository.insertMenuReplies(arrayListOf(model))
            resultData.value = Success(model)
        }
    }

    /** Deletes the menu reply with its children, and its whole tree when it is a top-level menu. */
    suspend fun delete(id: String) {
        repository.deleteMenuReply(id)
    }
}

/** The delete job that DeleteConfirmListener launches for a menu reply. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SettingRequest(viewModel: MenuReplyViewModel, id: String, unused: Any?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { viewModel.delete(id) }
