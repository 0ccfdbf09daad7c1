package app.prefs

/** A boolean flag read from storage. */
interface FlagSource {
    fun isEnabled(): Boolean
}
