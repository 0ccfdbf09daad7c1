package app.background

/**
 * Suspending action that runs [SuspendActionSource.perform] on [owner] and returns its result.
 */
class SuspendAction(
    val owner: SuspendActionSource
) {
    /**
     * Every call runs perform again; no result is kept.
     */
    suspend fun run() = owner.perform()
}
