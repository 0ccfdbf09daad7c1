// Stand-in for the GPT chat-completions server (an outside service that cannot be had): a small
// HTTP server on 127.0.0.1. Point the app's "gptBaseUrl" setting at baseUrl to use it. Its answer
// is computed from the request: the model asked for and the last user message.
package gpt

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import fi.iki.elonen.NanoHTTPD

class GptServer : NanoHTTPD("127.0.0.1", 0) {
    val baseUrl: String get() = "http://127.0.0.1:$listeningPort/"

    override fun serve(session: IHTTPSession): Response {
        val body = HashMap<String, String>()
        session.parseBody(body)
        val request = JsonParser.parseString(body["postData"] ?: "{}").asJsonObject
        val messages = request.getAsJsonArray("messages")?.map { it.asJsonObject } ?: emptyList()
        val question = messages.lastOrNull { it.get("role")?.asString == "user" }?.get("content")?.asString ?: ""
        val model = request.get("model")?.asString ?: ""
        val message = JsonObject().apply {
            addProperty("role", "assistant")
            addProperty("content", "$model answers: $question")
        }
        val choice = JsonObject().apply { add("message", message) }
        val answer = JsonObject().apply { add("choices", com.google.gson.JsonArray().apply { add(choice) }) }
        return newFixedLengthResponse(Response.Status.OK, "application/json", answer.toString())
    }
}
