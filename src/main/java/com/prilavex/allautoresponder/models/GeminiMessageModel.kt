/*
 * Holds one chat message as a role plus content for Gson; content may be null.
 */
package com.prilavex.allautoresponder.models

import com.google.gson.annotations.SerializedName

class GeminiMessageModel {
    @SerializedName("role")
    var role: String = ""

    @SerializedName("content")
    var content: String? = ""
}
