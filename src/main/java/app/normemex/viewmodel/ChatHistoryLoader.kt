/*
 * Pages through one chat's received messages for a search query. load and searchMessages reset the
 * paging state and post a loading state, loadMore asks for the next page, and every page or
 * failure goes to resultLive. page and hasMore are shared by all three and changed only in start
 * and loadPage. At most one job runs: a restart cancels the running one, and loadMore waits until
 * it ends.
 */
package app.normemex.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.normemex.repository.DelegatingRepository
import app.settings.SettingsStore
import com.prilavex.allautoresponder.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import state.Error
import state.LoadingState
import state.Success

/** One chat's message history, searched and loaded 20 at a time, posted to [resultLive]. */
class ChatHistoryLoader(
    val repository: DelegatingRepository,
    val settingsStore: SettingsStore,
) : BaseViewModel() {
    val resultLive = MutableLiveData<Any?>()
    val pageSize = 20
    var page = 0
    var hasMore = true
    var job: Job? = null
    private var title = ""
    private var packageName = ""
    private var query = ""
    private var isGroup = false

    /** The first load: the whole screen shows loading. */
    fun load(title: String, packageName: String, query: String, isGroup: Boolean) =
        start(title, packageName, query, isGroup, LoadingState(false, false))

    /** A new search, or a pull to refresh: the list starts again from its first page. */
    fun searchMessages(title: String, packageName: String, query: String, isGroup: Boolean) =
        start(title, packageName, query, isGroup, LoadingState(true, false))

    fun loadMore() {
        // Does nothing after a short page or while a load runs, so repeated scroll events ask for
        // each page once.
        if (!hasMore || job?.isActive == true) return
        resultLive.value = LoadingState(false, true)
        job = viewModelScope.launch { loadPage() }
    }

    private fun start(title: String, packageName: String, query: String, isGroup: Boolean, state: LoadingState) {
        // Cancelling first keeps a page of the old query from posting after the new query starts.
        job?.cancel()
        this.title = title
        this.packageName = packageName
        this.query = query
        this.isGroup = isGroup
        // Paging restarts at offset 0 whatever was loaded before.
        page = 0
        hasMore = true
        resultLive.value = state
        job = viewModelScope.launch { loadPage() }
    }

    private suspend fun loadPage() {
        try {
            // The offset is page * pageSize: page 2 skips 40 rows and reads up to 20 more.
            val list = repository.searchReceiveMessages(title, isGroup, packageName, query, pageSize, page * pageSize)
            // A page of fewer than 20 rows ends paging; a full last page costs one further, empty
            // request before hasMore turns false.
            hasMore = list.size >= pageSize
            // The page counter rises only after a successful read, so after a failure loadMore
            // asks for the same page again.
            page++
            resultLive.value = Success(list)
        } catch (e: Exception) {
            resultLive.value = Error(R.string.error_import_failed)
        }
    }
}
