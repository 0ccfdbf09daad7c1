package app.util

import java.util.UUID

/** The id of a new menu entry, menu position or menu config: "<uuid>-<millis>". */
fun generateUuidTimestamp(): String {
    val uuid = UUID.randomUUID()
    val timestamp = System.currentTimeMillis()
    // The UUID already contains four hyphens, so splitting the result on '-' gives six
    // parts with the millisecond timestamp last.
    return "$uuid-$timestamp"
}
