/*
 * Each DAO holder owns the shared RoomDatabase, its own Converters and the adapters that
 * MessageRuleBlock, ReplyRuleListBlock and the other write paths call. Read blocks only take
 * converters from here. The EntityInsertAdapter, ModelUpdateAdapter and EntityDeleteAdapter
 * classes are shared across holders, and each holder builds them with a number that no other
 * holder passes to the same class.
 */
package app.database

import androidx.room.RoomDatabase
import com.prilavex.allautoresponder.data.local.db.Converters

// What Room generates for each DAO: the database, the type converters and the entity adapters.
// The queries themselves are the blocks that AutoReplyDaoImpl runs on [db].

class IapProductDao_Impl(@JvmField val db: RoomDatabase) {
    /**
     * There are no converters here, because toAugmentedSkuDetails maps its rows without them.
     */
    @JvmField val insertAdapter = AugmentedSkuInsertAdapter()
}

class ReplyRuleDao_Impl(@JvmField val db: RoomDatabase) {
    @JvmField val converters = Converters()
    /**
     * Only the reply rule and tag holders use dedicated insert adapters; the rest share
     * EntityInsertAdapter.
     */
    @JvmField val insertAdapter = ReplyRuleInsertAdapter(this, 0)
    @JvmField val updateAdapter = ModelUpdateAdapter(this, 3)
    @JvmField val deleteAdapter = EntityDeleteAdapter(1)
}

class ReceiveMessageDao_Impl(@JvmField val db: RoomDatabase) {
    @JvmField val converters = Converters()
    @JvmField val insertAdapter = EntityInsertAdapter(this, 4)
}

class ReplyMessageDao_Impl(@JvmField val db: RoomDatabase) {
    @JvmField val converters = Converters()
    @JvmField val insertAdapter = EntityInsertAdapter(this, 5)
}

class TagDao_Impl(@JvmField val db: RoomDatabase) {
    @JvmField val converters = Converters()
    @JvmField val insertAdapter = TagInsertAdapter(this, 0)
    @JvmField val updateAdapter = ModelUpdateAdapter(this, 4)
    @JvmField val deleteAdapter = EntityDeleteAdapter(2)
}

class WelcomeMessageDao_Impl(@JvmField val db: RoomDatabase) {
    @JvmField val converters = Converters()
    @JvmField val insertAdapter = EntityInsertAdapter(this, 7)
}

class MenuReplyDao_Impl(@JvmField val db: RoomDatabase) {
    @JvmField val converters = Converters()
    @JvmField val insertAdapter = EntityInsertAdapter(this, 2)
}

class MenuReplyMessageDao_Impl(@JvmField val db: RoomDatabase) {
    @JvmField val converters = Converters()
    @JvmField val insertAdapter = EntityInsertAdapter(this, 3)
}

class MenuConfigDao_Impl(@JvmField val db: RoomDatabase) {
    @JvmField val converters = Converters()
    @JvmField val insertAdapter = EntityInsertAdapter(this, 1)
    @JvmField val updateAdapter = ModelUpdateAdapter(this, 1)
}

class ActiveSpreadSheetDao_Impl(@JvmField val db: RoomDatabase) {
    @JvmField val converters = Converters()
    @JvmField val insertAdapter = EntityInsertAdapter(this, 0)
    @JvmField val updateAdapter = ModelUpdateAdapter(this, 0)
    @JvmField val deleteAdapter = EntityDeleteAdapter(0)
}

class SpreadSheetMessageDao_Impl(@JvmField val db: RoomDatabase) {
    @JvmField val converters = Converters()
    @JvmField val insertAdapter = EntityInsertAdapter(this, 6)
}
