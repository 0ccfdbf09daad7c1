/*
 * Links a conversation name or group name in one app package to menu, parent and root ids, stored
 * as a Room row that Gson can also serialize. Each new instance gets a generated id, and both of
 * its dates are set to construction time.
 */
package com.prilavex.allautoresponder.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import app.util.AppUtils

@Entity(tableName = "menureplymessage")
class MenuReplyMessageModel : Serializable {

    @SerializedName("isFromGroup")
    var isFromGroup: Boolean = false

    /**
     * The primary key is generated at construction; values loaded from the database or JSON
     * replace it.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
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

    /**
     * The column is named converName rather than conversationName, so SQL queries must use
     * converName.
     */
    @ColumnInfo(name = "converName")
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
