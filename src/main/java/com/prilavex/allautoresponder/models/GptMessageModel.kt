/*
 * Holds one chat message as a role and non-null content for Gson.
 */
package com.prilavex.allautoresponder.models

import com.google.gson.annotations.SerializedName

class GptMessageModel {
    @SerializedName("role")
    var role: String = ""

    @SerializedName("content")
    var content: String = ""
}
