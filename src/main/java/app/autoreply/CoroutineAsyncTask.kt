package app.autoreply

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** AsyncTask-like base of the reply tasks: execute() runs u() at once, then f() on Dispatchers.IO. */
abstract class CoroutineAsyncTask<P, R> {
    open fun u() {}

    abstract suspend fun f(vararg params: P): R

    // The params array is made at the call site, so it has the subclass's P type (f's bridge casts to it).
    fun execute(vararg params: P) {
        u()
        CoroutineScope(Dispatchers.IO).launch { f(*params) }
    }
}
