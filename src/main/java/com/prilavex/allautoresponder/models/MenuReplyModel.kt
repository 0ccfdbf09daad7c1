/*
 * Stores one menu entry with title and message text, tied to a parent and a root by id strings, as
 * a Room row that Gson can also serialize. position defaults to the creation time in milliseconds,
 * so sorting by position ascending lists entries in the order they were made unless a position is
 * changed.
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

@Entity(tableName = "menureply")
class MenuReplyModel : Serializable {

    /**
     * Generated at construction; an id loaded from the database or JSON replaces it.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    @SerializedName("id")
    var replyId: String = AppUtils.generateUuidTimestamp()

    @SerializedName("rootId")
    var rootId: String = ""

    @SerializedName("parentId")
    var parentId: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("message")
    var message: String = ""

    /**
     * For example, an entry made at 1000 ms sorts before one made at 2000 ms; setting a smaller
     * number moves an entry earlier.
     */
    @SerializedName("position")
    var position: Long = System.currentTimeMillis()

    @SerializedName("isActive")
    var isActive: Boolean = true

    @Expose
    @SerializedName("createDate")
    var createDate: Date = Date()

    @Expose
    @SerializedName("updateDate")
    var updateDate: Date = Date()

}
