/*
 * Declares two Retrofit POST calls. Each takes its target per call through @Url rather than a
 * fixed path, along with a header map and a JSON body. Each returns an unstarted Call, so nothing
 * is sent until the caller executes or enqueues it.
 */
package api

import com.prilavex.allautoresponder.models.GptRequestModel
import com.prilavex.allautoresponder.models.GptResponseModel
import com.prilavex.allautoresponder.models.WebServerRequestModel
import com.prilavex.allautoresponder.models.WebServerResponseModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/** The replies fetched from outside: a rule's webhook, and the GPT chat completions. */
interface ApiService {
    @POST
    fun postWebServerRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body request: WebServerRequestModel,
    ): Call<WebServerResponseModel>

    @POST
    fun postGptRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body request: GptRequestModel,
    ): Call<GptResponseModel>
}
