/*
 * Runs a suspending block and reports its outcome through a CallbackToFutureAdapter completer. A
 * returned value sets the future, any other throwable fails it, and cancellation cancels the
 * backing future.
 */
package work

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend inline fun <T> CoroutineScope.runToCompleter(
    crossinline block: suspend CoroutineScope.() -> T,
    completer: CallbackToFutureAdapter.Completer<T>
) {
    try {
        completer.set(block())
    } catch (_: CancellationException) {
        // cancel the backing future and, if that worked, drop the completer's references
        completer.attemptedSetting = true
        val future = completer.future
        if (future != null && future.delegate.cancel(true)) {
            completer.tag = null
            completer.future = null
            completer.cancellationFuture = null
        }
    } catch (e: Throwable) {
        completer.setException(e)
    }
}
