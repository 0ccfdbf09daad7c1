package app.autoreply

import di.getKoin
import app.normemex.repository.DelegatingRepository
import app.settings.SettingsStore

/** Resolves one of the service's dependencies: 0 = repository, otherwise the settings store. */
class ReplyServiceLocator(private val service: AutoReplyAccessibilityService, private val which: Int) : Function0<Any> {
    /**
     * Any value other than 0, including negatives, resolves the settings store.
     */
    override fun invoke(): Any = when (which) {
        0 -> service.getKoin().get(DelegatingRepository::class, null)
        else -> service.getKoin().get(SettingsStore::class, null)
    }
}
