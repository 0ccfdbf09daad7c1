/*
 * A sealed result lets a when over Data and Failure cover every case without an else; a Failure's
 * exception may be null.
 */
package app.normemex.result

/** The answer of a Drive call: [Data] with its value, or [Failure]. */
sealed class Outcome<out T>

class Data<out T>(val value: T) : Outcome<T>()

class Failure(val error: Exception?) : Outcome<Nothing>()

/** A file in the user's Drive; [id] is null for a file not yet uploaded. */
class RemoteFile(val name: String, val mimeType: String, val content: String, val id: String? = null)
