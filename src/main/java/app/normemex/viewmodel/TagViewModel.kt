/*
 * Keeps the user's tags in LiveData. Every job runs through launchJob, which sets loadingState,
 * runs the block and clears loadingState in finally, even after a failure. Only refreshTags
 * cancels its previous job; fetchTag and saveTag jobs can overlap, and each clears loadingState
 * when it ends.
 */
package app.normemex.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.normemex.repository.DelegatingRepository
import com.prilavex.allautoresponder.models.TagModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The user's tags: the list (tags, emptyState), one tag for editing (tagDetail) and saves. */
class TagViewModel internal constructor(internal val repository: DelegatingRepository) : BaseViewModel() {

    val tags = MutableLiveData<Any?>()
    val emptyState = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String?>()
    val loadingState = MutableLiveData<Boolean>()
    val saved = MutableLiveData<Any?>()
    val tagDetail = MutableLiveData<Any?>()
    private var job: Job? = null

    fun loadTags() = refreshTags()

    fun refreshTags() {
        job?.cancel()
        // Cancelling the old job means only the latest refresh can finish.
        job = launchJob { runLoadListJob() }
    }

    fun fetchTag(id: String) {
        launchJob { runFetchTagJob(id) }
    }

    /** A tag with id 0 is new and gets inserted; any other is updated. */
    fun saveTag(tag: TagModel) {
        launchJob { if (tag.id == 0L) runCountJob(tag) else runSaveTagJob(tag) }
    }

    /** Runs [block] with loadingState on, posting a failure's message to errorMessage. */
    private fun launchJob(block: suspend () -> Unit) = viewModelScope.launch {
        loadingState.value = true
        try {
            block()
        } catch (e: Exception) {
            // A null message falls back to the exception's toString, so errorMessage always gets
            // text.
            errorMessage.value = e.message ?: e.toString()
        } finally {
            loadingState.value = false
        }
    }
}

/** The delete job that DeleteConfirmListener launches for a tag. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun DeleteTagTask(viewModel: TagViewModel, tag: TagModel, unused: Any?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { viewModel.repository.deleteTag(tag); viewModel.refreshTags() }
