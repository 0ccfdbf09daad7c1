package com.prilavex.allautoresponder.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import app.util.AppUtils

class MenuReplyMessageModel : Serializable {

    @SerializedName("isFromGroup")
    var isFromGroup: Boolean = false

    /**
     * Fresh id per instance; an "id" value in parsed JSON overrides it.
     */
    @SerializedName("id")
    var messageId: String = AppUtils.generateUuidTimestamp()

    @SerializedName("menuId")
    var menuId: String = ""

    @SerializedName("parentId")
    var parentId: String = ""

    @SerializedName("rootId")
    var rootId: String = ""

    @SerializedName("packageName")
    var packageName: String = ""

    @SerializedName("converName")
    var conversationName: String = ""

    @SerializedName("groupName")
    var groupName: String = ""

    @Expose
    @SerializedName("createDate")
    var createDate: Date = Date()

    @Expose
    @SerializedName("updateDate")
    var updateDate: Date = Date()

}
