/*
 * A single-method callback that Kotlin callers can pass as a lambda, since it is a fun interface.
 */
package listeners

/** Told which text style row of the style list was picked, and that row's text. */
fun interface MenuOptionListener {
    fun updateMenuReply(position: Int, menuText: String)
}
