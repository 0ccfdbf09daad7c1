/*
 * Keeps one AutoReplyHandler for the whole process, built on the first read of handler; the
 * default lazy lock gives every thread the same instance.
 */
package app.reply

import app.autoreply.AutoReplyHandler

/** Holds the one shared reply engine. */
object AppServices {
    @JvmStatic
    val handler: AutoReplyHandler by lazy { AutoReplyHandler() }
}
