/*
 * Success and Error here are top-level classes, so files import them by name, and an import of
 * state.Error hides kotlin.Error in that file.
 */
package state

/** The one UI state that the view models post and the screens' observers read. */
sealed class ResultState

class Success(val data: Any?) : ResultState()

class Error(val messageRes: Int) : ResultState()

class LoadingState(val isRefresh: Boolean, val isLoadMore: Boolean) : ResultState()

class IdleState(val message: String?) : ResultState()
