/*
 * Counts received and replied messages for one group in one app package, with receivedCount read
 * and written under the JSON key recivedCount.
 */
package com.prilavex.allautoresponder.models

import com.google.gson.annotations.SerializedName

class GroupMessagesModel {
    @SerializedName("recivedCount")
    var receivedCount = 0L

    @SerializedName("replyCount")
    var replyCount = 0L

    @SerializedName("groupName")
    var groupName = ""

    @SerializedName("packageName")
    var packageName = ""
}
