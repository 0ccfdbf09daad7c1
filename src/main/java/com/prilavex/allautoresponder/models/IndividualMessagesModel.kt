/*
 * Counts received and replied messages for one conversation in one app package, using the JSON
 * keys recivedCount and converName.
 */
package com.prilavex.allautoresponder.models

import com.google.gson.annotations.SerializedName

class IndividualMessagesModel {
    @SerializedName("recivedCount")
    var receivedCount = 0L

    @SerializedName("replyCount")
    var replyCount = 0L

    @SerializedName("converName")
    var conversationName = ""

    @SerializedName("packageName")
    var packageName = ""
}
