package app.autoreply

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** AsyncTask-like base of the reply tasks: execute() runs u() at once, then f() on Dispatchers.IO. */
abstract class CoroutineAsyncTask<P, R> {
    open fun u() {}

    abstract suspend fun f(vararg params: P): R

    fun execute() {
        u()
        CoroutineScope(Dispatchers.IO).launch { f() }
    }
}
