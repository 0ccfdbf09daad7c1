package com.prilavex.allautoresponder.models

import com.google.gson.annotations.SerializedName

/** A webhook's answer: {"replies": ["text", ...]}. */
class WebServerResponseModel {
    @SerializedName("replies")
    var replies: ArrayList<String>? = null
}
