package com.prilavex.allautoresponder.models

import com.google.gson.annotations.SerializedName

/** Everything a backup file holds: the tables that a restore empties and writes back. */
class BackupDataModel {
    @SerializedName("messageRules")
    var messageRules: ArrayList<MessageRuleModel> = ArrayList()

    @SerializedName("tags")
    var tags: ArrayList<TagModel> = ArrayList()

    @SerializedName("menuConfigs")
    var menuConfigs: ArrayList<MenuConfigModel> = ArrayList()

    @SerializedName("menuReplies")
    var menuReplies: ArrayList<MenuReplyModel> = ArrayList()
}
