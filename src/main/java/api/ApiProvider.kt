/*
 * Because service is lazy, the base URL setting is read once, on first access, and later changes
 * to it never reach the built service. Gson converts request and response bodies.
 */
package api

import app.settings.SettingsStore
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit service on first use. Relative URLs (the GPT endpoint) go to the
 * "gptBaseUrl" setting, by default OpenAI's; a webhook's full URL is used as it is.
 */
class ApiProvider(private val settings: SettingsStore) {
    val service: Lazy<ApiService> = lazy {
        Retrofit.Builder()
            .baseUrl(settings.prefs.getString("gptBaseUrl", null) ?: "https://api.openai.com/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
