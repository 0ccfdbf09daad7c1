/*
 * Declares the Room schema as a whole: eleven entity classes, schema version 13, and one abstract
 * accessor per DAO. The version must equal the one AutoReplyDb_Impl passes to its open delegate,
 * and that class creates eleven tables to match these entities, so adding or removing an entity
 * means changing both places. The accessors are typed as the concrete DAO classes, so callers get
 * those classes' full public surface. exportSchema = false keeps Room from writing a schema file
 * at build time.
 */
package com.prilavex.allautoresponder.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.database.ActiveSpreadSheetDao_Impl
import app.database.IapProductDao_Impl
import app.database.MenuConfigDao_Impl
import app.database.MenuReplyDao_Impl
import app.database.MenuReplyMessageDao_Impl
import app.database.ReceiveMessageDao_Impl
import app.database.ReplyMessageDao_Impl
import app.database.ReplyRuleDao_Impl
import app.database.SpreadSheetMessageDao_Impl
import app.database.TagDao_Impl
import app.database.WelcomeMessageDao_Impl
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel
import com.prilavex.allautoresponder.models.AugmentedSkuDetails
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.models.MenuReplyMessageModel
import com.prilavex.allautoresponder.models.MenuReplyModel
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.ReceiveMessageModel
import com.prilavex.allautoresponder.models.ReplyMessageModel
import com.prilavex.allautoresponder.models.SpreadSheetMessageModel
import com.prilavex.allautoresponder.models.TagModel
import com.prilavex.allautoresponder.models.WelcomeMessageModel

/** The app's database "allautoresponderdatabase"; Room.databaseBuilder instantiates [AutoReplyDb_Impl]. */
@Database(
    entities = [
        ReceiveMessageModel::class, ReplyMessageModel::class, WelcomeMessageModel::class,
        MessageRuleModel::class, TagModel::class, ActiveSpreadSheetModel::class,
        SpreadSheetMessageModel::class, MenuReplyModel::class, MenuReplyMessageModel::class,
        MenuConfigModel::class, AugmentedSkuDetails::class,
    ],
    version = 13,
    exportSchema = false,
)
/**
 * Because the annotation sits on the database class, Converters applies to every entity and DAO of
 * this database.
 */
@TypeConverters(Converters::class)
abstract class AutoReplyDb : RoomDatabase() {
    abstract fun iapDao(): IapProductDao_Impl
    abstract fun replyRuleDao(): ReplyRuleDao_Impl
    abstract fun receiveMessageDao(): ReceiveMessageDao_Impl
    abstract fun replyMessageDao(): ReplyMessageDao_Impl
    abstract fun tagDao(): TagDao_Impl
    abstract fun welcomeMessageDao(): WelcomeMessageDao_Impl
    abstract fun menuReplyDao(): MenuReplyDao_Impl
    abstract fun menuReplyMessageDao(): MenuReplyMessageDao_Impl
    abstract fun menuConfigDao(): MenuConfigDao_Impl
    abstract fun activeSpreadSheetDao(): ActiveSpreadSheetDao_Impl
    abstract fun spreadSheetMessageDao(): SpreadSheetMessageDao_Impl
}
