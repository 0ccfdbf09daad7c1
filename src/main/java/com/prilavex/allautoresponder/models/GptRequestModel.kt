/*
 * Forms the JSON body of a chat completion request: the model, an ordered message list and
 * sampling settings, with Gson writing each field under its snake_case key.
 */
package com.prilavex.allautoresponder.models

import com.google.gson.annotations.SerializedName

class GptRequestModel {
    @SerializedName("model")
    var model: String = ""

    @SerializedName("messages")
    var messages: ArrayList<GptMessageModel> = ArrayList()

    @SerializedName("temperature")
    var temperature = 0.9

    /**
     * topP and frequencyPenalty are Ints, so Gson writes them as 1 and 0 with no decimal part.
     */
    @SerializedName("top_p")
    var topP = 1

    @SerializedName("frequency_penalty")
    var frequencyPenalty = 0

    @SerializedName("presence_penalty")
    var presencePenalty = 0.6

    @SerializedName("n")
    var numChoices: Int = 1

    /**
     * Default stop sequence is a blank line, two newlines in a row.
     */
    @SerializedName("stop")
    var stop: String = "\n\n"

    @SerializedName("max_tokens")
    var maxTokens = 600
}
