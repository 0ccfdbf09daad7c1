/*
 * onShowFailed forwards to onResult and turns a null request id into 0.
 */
package ads

/** Gets the request code once an ad is over or could not be shown; either way the action runs. */
abstract class AdShowCallback {
    abstract fun onResult(it: Int)

    fun onShowFailed(requestId: Int?) = onResult(requestId ?: 0)
}
