/*
 * Writes one SKU record per call into the augmentedSkuDetails table. Room takes the SQL from
 * createQuery() and then calls bind() for each entity to fill its seven placeholders. INSERT OR
 * REPLACE means a new row that clashes on a unique key, such as the primary key, deletes the old
 * row and takes its place instead of failing.
 */
package app.database;

import com.prilavex.allautoresponder.models.AugmentedSkuDetails;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * Binds one AugmentedSkuDetails to the insert returned by createQuery(). Placeholder positions 1 to 7 follow
 * the column order in that statement.
 */
public final class AugmentedSkuInsertAdapter extends EntityInsertAdapter<Object> {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        // The adapter is typed on Object, so an entity that is not an AugmentedSkuDetails fails
        // here with ClassCastException before any placeholder is bound.
        AugmentedSkuDetails augmentedSkuDetails = (AugmentedSkuDetails) entity;
        // canPurchase is the only non-string column and is stored as 1 for true or 0 for false.
        // Each of the six strings below binds SQL NULL when its getter returns null.
        statement.bindLong(1, augmentedSkuDetails.getCanPurchase() ? 1 : 0);
        String sku = augmentedSkuDetails.getSku();
        if (sku == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, sku);
        }
        String type = augmentedSkuDetails.getType();
        if (type == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, type);
        }
        String price = augmentedSkuDetails.getPrice();
        if (price == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, price);
        }
        String title = augmentedSkuDetails.getTitle();
        if (title == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, title);
        }
        String description = augmentedSkuDetails.getDescription();
        if (description == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, description);
        }
        String originalJson = augmentedSkuDetails.getOriginalJson();
        if (originalJson == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, originalJson);
        }
    }

    @Override
    public final String createQuery() {
        // The column list order is the contract with bind(). For example, price is the fourth
        // column, so it must stay at placeholder 4.
        return "INSERT OR REPLACE INTO `augmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?)";
    }
}
