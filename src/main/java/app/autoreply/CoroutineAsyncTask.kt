/*
 * execute() runs onPreExecute on the calling thread, then launches doInBackground in a new IO
 * scope and returns at once. Neither the launched job nor doInBackground's result is kept.
 */
package app.autoreply

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** AsyncTask-like base of the reply tasks: execute() runs onPreExecute() at once, then doInBackground() on Dispatchers.IO. */
abstract class CoroutineAsyncTask<P, R> {
    open fun onPreExecute() {}

    abstract suspend fun doInBackground(vararg params: P): R

    // The params array is made at the call site, so it has the subclass's P type (doInBackground's bridge casts to it).
    fun execute(vararg params: P) {
        onPreExecute()
        CoroutineScope(Dispatchers.IO).launch { doInBackground(*params) }
    }
}
