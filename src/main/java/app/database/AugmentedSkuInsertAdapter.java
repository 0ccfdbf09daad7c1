package app.database;

import com.prilavex.allautoresponder.models.AugmentedSkuDetails;

import X0.c_2;
import l1.E;

/**
 * Binds one AugmentedSkuDetails to the insert returned by j(). Placeholder positions 1 to 7 follow
 * the column order in that statement.
 */
public final class AugmentedSkuInsertAdapter extends E {
    @Override
    public final void f(c_2 statement, Object entity) {
        AugmentedSkuDetails augmentedSkuDetails = (AugmentedSkuDetails) entity;
        // canPurchase is stored as 1 or 0, and each string field below is stored as NULL when
        // absent.
        statement.a(1, augmentedSkuDetails.canPurchase ? 1 : 0);
        String sku = augmentedSkuDetails.sku;
        if (sku == null) {
            statement.b(2);
        } else {
            statement.N(2, sku);
        }
        String type = augmentedSkuDetails.type;
        if (type == null) {
            statement.b(3);
        } else {
            statement.N(3, type);
        }
        String price = augmentedSkuDetails.price;
        if (price == null) {
            statement.b(4);
        } else {
            statement.N(4, price);
        }
        String title = augmentedSkuDetails.title;
        if (title == null) {
            statement.b(5);
        } else {
            statement.N(5, title);
        }
        String description = augmentedSkuDetails.description;
        if (description == null) {
            statement.b(6);
        } else {
            statement.N(6, description);
        }
        String originalJson = augmentedSkuDetails.originalJson;
        if (originalJson == null) {
            statement.b(7);
        } else {
            statement.N(7, originalJson);
        }
    }

    @Override
    public final String j() {
        // With OR REPLACE, an existing row that conflicts on a uniqueness constraint is deleted
        // and this one is inserted in its place, instead of the insert failing.
        return "INSERT OR REPLACE INTO `augmentedSkuDetails` (`canPurchase`,`sku`,`type`,`price`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?)";
    }
}
