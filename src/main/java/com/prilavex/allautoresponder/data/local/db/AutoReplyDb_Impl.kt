/*
 * Supplies the concrete database that Room instantiates. It creates every table on first open,
 * records the identity hash in room_master_table, wires the invalidation tracker to the eleven
 * tables and hands out one DAO of each kind. TABLES and CREATE_TABLES must agree: createAllTables
 * runs only the CREATE statements, while dropAllTables, the invalidation tracker and
 * clearAllTables all work from TABLES. A table added to one list but not the other is therefore
 * created but left out of tracking and clearing, or the reverse.
 */
package com.prilavex.allautoresponder.data.local.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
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

/**
 * What Room's compiler would generate for [AutoReplyDb]: the schema of version 13 and the DAOs.
 * Room.databaseBuilder finds this class by the name "AutoReplyDb_Impl". There are no migrations,
 * so only fresh installs are served.
 */
class AutoReplyDb_Impl : AutoReplyDb() {
    /**
     * by lazy defaults to a synchronized initializer, so two threads asking for the same DAO at
     * once still get one instance. Each DAO is built with this database.
     */
    private val iapDao by lazy { IapProductDao_Impl(this) }
    private val replyRuleDao by lazy { ReplyRuleDao_Impl(this) }
    private val receiveMessageDao by lazy { ReceiveMessageDao_Impl(this) }
    private val replyMessageDao by lazy { ReplyMessageDao_Impl(this) }
    private val tagDao by lazy { TagDao_Impl(this) }
    private val welcomeMessageDao by lazy { WelcomeMessageDao_Impl(this) }
    private val menuReplyDao by lazy { MenuReplyDao_Impl(this) }
    private val menuReplyMessageDao by lazy { MenuReplyMessageDao_Impl(this) }
    private val menuConfigDao by lazy { MenuConfigDao_Impl(this) }
    private val activeSpreadSheetDao by lazy { ActiveSpreadSheetDao_Impl(this) }
    private val spreadSheetMessageDao by lazy { SpreadSheetMessageDao_Impl(this) }

    /**
     * On open, Room compares the hash stored in room_master_table with these values to decide
     * whether the file matches this schema. The same hash is passed as both the identity and the
     * legacy hash, and 13 must equal the version in AutoReplyDb's annotation.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(13, IDENTITY_HASH, IDENTITY_HASH) {
        // Room calls this for a file with no schema yet, and again after dropAllTables during a
        // destructive rebuild; onCreate follows it.
        override fun createAllTables(connection: SQLiteConnection) {
            // Runs the statements in list order. Each uses IF NOT EXISTS, so a table that already
            // exists keeps its columns and rows unchanged.
            CREATE_TABLES.forEach { connection.execSQL(it) }
            // INSERT OR REPLACE on the fixed id 42 keeps exactly one row in this table,
            // overwriting any hash written before.
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
        }

        // Room calls this when it rebuilds the database destructively, and createAllTables then
        // recreates each table empty.
        override fun dropAllTables(connection: SQLiteConnection) {
            // Drops tables in TABLES order, and IF EXISTS means a missing table raises no error.
            // room_master_table is not in TABLES, so it is never dropped here.
            TABLES.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
        }

        // Adds no seed rows or triggers after the tables are created.
        override fun onCreate(connection: SQLiteConnection) {}

        override fun onOpen(connection: SQLiteConnection) {
            // Starts Room's invalidation tracking on every open, which lets observable queries
            // rerun when one of the TABLES changes.
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) {
            // Removes Room's FTS sync triggers before a migration runs; none of the CREATE
            // statements here defines an FTS table.
            dropFtsSyncTriggers(connection)
        }

        override fun onPostMigrate(connection: SQLiteConnection) {}

        override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)
    }

    /**
     * Both maps are empty, meaning there are no shadow tables and no view-to-table links, so only
     * the eleven TABLES are watched, under their exact names.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *TABLES)

    /**
     * Deletes every row from each table in TABLES. false tells Room that no table has foreign
     * keys, so it does not defer foreign-key checks during the clear.
     */
    override fun clearAllTables() = performClear(false, *TABLES)

    /**
     * Each accessor returns its lazy property, so the first call builds the DAO and every later
     * call returns that same object.
     */
    override fun iapDao() = iapDao
    override fun replyRuleDao() = replyRuleDao
    override fun receiveMessageDao() = receiveMessageDao
    override fun replyMessageDao() = replyMessageDao
    override fun tagDao() = tagDao
    override fun welcomeMessageDao() = welcomeMessageDao
    override fun menuReplyDao() = menuReplyDao
    override fun menuReplyMessageDao() = menuReplyMessageDao
    override fun menuConfigDao() = menuConfigDao
    override fun activeSpreadSheetDao() = activeSpreadSheetDao
    override fun spreadSheetMessageDao() = spreadSheetMessageDao

    /**
     * Shared by all instances, and private, so the hash and the table lists are reachable only
     * from this class.
     */
    private companion object {
        /**
         * Written into room_master_table when the tables are created and passed to the open
         * delegate. A file that holds a different value fails Room's identity check when it is
         * opened.
         */
        const val IDENTITY_HASH = "7b327c4d9c8229a7381206ab99209663"

        /**
         * Table names exactly as the CREATE statements spell them, mixed case included
         * (welcomeMessage, AugmentedSkuDetails). dropAllTables, the invalidation tracker and
         * clearAllTables all read this array.
         */
        val TABLES = arrayOf("receivemessage", "replymessage", "welcomeMessage", "replyrule", "tags", "activespreadsheet", "spreadsheetmessage", "menureply", "menureplymessage", "menuconfig", "AugmentedSkuDetails")

        // Columns in the order of the entities' insert adapters.
        val CREATE_TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `receivemessage` (`packageName` TEXT NOT NULL, `converName` TEXT NOT NULL, `groupName` TEXT NOT NULL, `isFromGroup` INTEGER NOT NULL, `messageType` INTEGER NOT NULL, `messageText` TEXT NOT NULL, `time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createDate` TEXT, `updateDate` TEXT)",
            "CREATE TABLE IF NOT EXISTS `replymessage` (`rmid` INTEGER NOT NULL, `mrid` INTEGER NOT NULL, `replymessageText` TEXT NOT NULL, `isFromGroup` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createDate` TEXT, `updateDate` TEXT)",
            "CREATE TABLE IF NOT EXISTS `welcomeMessage` (`mrid` INTEGER NOT NULL, `converName` TEXT NOT NULL, `packageName` TEXT NOT NULL, `isFromGroup` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createDate` TEXT, `updateDate` TEXT)",
            "CREATE TABLE IF NOT EXISTS `replyrule` (`appList` TEXT, `isActive` INTEGER NOT NULL, `receivedMessagePatterns` TEXT, `replyOption` INTEGER NOT NULL, `similarityThreshhold` INTEGER NOT NULL, `replyMessages` TEXT, `textStyle` INTEGER NOT NULL, `replyType` INTEGER NOT NULL, `minDelayInSecond` INTEGER NOT NULL, `delayInSecond` INTEGER NOT NULL, `replyTo` INTEGER NOT NULL, `specificContactsOrGroupsCompareType` INTEGER NOT NULL, `specificContactsOrGroups` TEXT NOT NULL, `ignoreContactsOrGroupsCompareType` INTEGER NOT NULL, `ignoreContactsOrGroups` TEXT NOT NULL, `isSpecificTime` INTEGER NOT NULL, `days` TEXT, `dayStartTime` TEXT, `dayEndTime` TEXT, `repeatReply` INTEGER NOT NULL, `imagePath` TEXT NOT NULL, `isDfEnable` INTEGER NOT NULL, `isDfWithTitle` INTEGER NOT NULL, `dfLanguage` TEXT NOT NULL, `dfCredential` TEXT NOT NULL, `isWebServerEnable` INTEGER NOT NULL, `isReplyOnly` INTEGER NOT NULL, `onScreenOff` INTEGER NOT NULL, `onCharging` INTEGER NOT NULL, `onSilent` INTEGER NOT NULL, `onVibrate` INTEGER NOT NULL, `onRinging` INTEGER NOT NULL, `onDoNotDisturb` INTEGER NOT NULL, `webServerUrl` TEXT NOT NULL, `webServerHeaderKey` TEXT, `webServerHeaderValue` TEXT, `pauseRuleType` INTEGER NOT NULL, `pauseRuleTime` INTEGER NOT NULL, `maxReply` INTEGER NOT NULL, `position` INTEGER NOT NULL, `isGptEnable` INTEGER NOT NULL, `gptApiKey` TEXT NOT NULL, `gptModel` TEXT NOT NULL, `gptTemperature` TEXT NOT NULL, `gptTopP` TEXT NOT NULL, `gptN` TEXT NOT NULL, `gptStop` TEXT NOT NULL, `gptMaxTokens` TEXT NOT NULL, `gptPresencePenalty` TEXT NOT NULL, `gptFrequencyPenalty` TEXT NOT NULL, `gptErrorReply` TEXT NOT NULL, `isGeminiEnable` INTEGER NOT NULL, `geminiApiKey` TEXT NOT NULL, `geminiModel` TEXT NOT NULL, `geminiMaxTokens` TEXT NOT NULL, `geminiTemperature` TEXT NOT NULL, `geminiTopP` TEXT NOT NULL, `geminiTopK` TEXT NOT NULL, `geminiErrorReply` TEXT NOT NULL, `geminiPolicyViolationReply` TEXT NOT NULL, `prompt` TEXT NOT NULL, `isSpreadsheetEnable` INTEGER NOT NULL, `spreadsheetId` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createDate` TEXT, `updateDate` TEXT)",
            "CREATE TABLE IF NOT EXISTS `tags` (`tagTitle` TEXT NOT NULL, `message` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createDate` TEXT, `updateDate` TEXT)",
            "CREATE TABLE IF NOT EXISTS `activespreadsheet` (`spreadsheetId` TEXT NOT NULL, `spreadsheetTitle` TEXT NOT NULL, `lastSyncAt` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createDate` TEXT, `updateDate` TEXT)",
            "CREATE TABLE IF NOT EXISTS `spreadsheetmessage` (`rowId` TEXT, `spreadsheetId` TEXT, `receiveMessage` TEXT, `replyMessage` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createDate` TEXT, `updateDate` TEXT)",
            "CREATE TABLE IF NOT EXISTS `menureply` (`id` TEXT NOT NULL, `rootId` TEXT NOT NULL, `parentId` TEXT NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `position` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `createDate` TEXT, `updateDate` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `menureplymessage` (`id` TEXT NOT NULL, `menuId` TEXT NOT NULL, `parentId` TEXT NOT NULL, `rootId` TEXT NOT NULL, `packageName` TEXT NOT NULL, `converName` TEXT NOT NULL, `groupName` TEXT NOT NULL, `isFromGroup` INTEGER NOT NULL, `createDate` TEXT, `updateDate` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `menuconfig` (`id` TEXT NOT NULL, `appType` TEXT, `textStyle` INTEGER NOT NULL, `minDelayInSecond` INTEGER NOT NULL, `delayInSecond` INTEGER NOT NULL, `replyTo` INTEGER NOT NULL, `specificContactsOrGroupsCompareType` INTEGER NOT NULL, `specificContactsOrGroups` TEXT NOT NULL, `ignoreContactsOrGroupsCompareType` INTEGER NOT NULL, `ignoreContactsOrGroups` TEXT NOT NULL, `isSpecificTime` INTEGER NOT NULL, `days` TEXT, `dayStartTime` TEXT, `dayEndTime` TEXT, `goPreviousMenuMessage` TEXT NOT NULL, `isGoToPreviousMenuMessage` INTEGER NOT NULL, `goRootMenuMessage` TEXT NOT NULL, `isGoToRootMenuMessage` INTEGER NOT NULL, `mainMenuMessage` TEXT NOT NULL, `isMainMenuMessage` INTEGER NOT NULL, `hintMessage` TEXT NOT NULL, `isHintMessage` INTEGER NOT NULL, `createDate` TEXT, `updateDate` TEXT, `pauseMenuType` INTEGER NOT NULL, `pauseMenuTime` INTEGER NOT NULL, `isResetMenuReply` INTEGER NOT NULL, `resetMenuReplyTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))",
        )
    }
}
