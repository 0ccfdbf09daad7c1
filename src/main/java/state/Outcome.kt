/*
 * Covariance with Nothing lets a Progress or an Error stand in for an Outcome of any data type.
 */
package state

/** What the spreadsheet view models post: a load in progress, its data, or its error. */
sealed class Outcome<out T> {
    class Progress(val inProgress: Boolean) : Outcome<Nothing>()

    class Success<out T>(val data: T) : Outcome<T>()

    class Error(val message: String) : Outcome<Nothing>()
}
