package app.reply

import app.autoreply.AutoReplyHandler
import app.normemex.repository.DelegatingRepository
import app.settings.SettingsStore

// Resolves the dependency selected by id from the handler's Koin container
class ServiceProviderLambda(
    private val handler: AutoReplyHandler,
    private val id: Int
) : Function0<Any> {
    override fun invoke(): Any =
        when (id) {
            // Id 0 selects the repository and any other id selects the settings store. Each call
            // asks Koin again.
            0 -> handler.getKoin().get<DelegatingRepository>(DelegatingRepository::class, null)
            else -> handler.getKoin().get<SettingsStore>(SettingsStore::class, null)
        }
}
