package com.prilavex.allautoresponder.models

import androidx.room.Entity
import base.BaseModel
import com.google.gson.annotations.SerializedName

@Entity(tableName = "tags")
class TagModel : BaseModel() {
    @SerializedName("tagTitle")
    var tagTitle: String = ""

    // AppUtils' default tags and the tag search name the title and message so.
    fun setName(name: String) { tagTitle = name }
    val name: String? get() = tagTitle
    val label: String? get() = message

    @SerializedName("message")
    var message: String = ""

    @SerializedName("isActive")
    var isActive: Boolean = true
}
