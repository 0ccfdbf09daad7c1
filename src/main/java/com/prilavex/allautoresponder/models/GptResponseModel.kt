package com.prilavex.allautoresponder.models

import com.google.gson.annotations.SerializedName

/** A chat-completions answer; the reply is the first choice's message. */
class GptResponseModel {
    @SerializedName("choices")
    var choices: ArrayList<GptChoiceModel>? = null
}

class GptChoiceModel {
    @SerializedName("message")
    var message: GptMessageModel? = null
}
