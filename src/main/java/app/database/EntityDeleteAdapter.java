/*
 * Deletes one row by id from the table picked by kind: 0 is activespreadsheet, 1 is replyrule and
 * any other value is tags. createQuery supplies a statement with a single placeholder, and bind
 * fills it with the entity's id. Both switches must therefore agree on kind, and the entity must
 * be the model class for that table.
 */
package app.database;

import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel;
import com.prilavex.allautoresponder.models.MessageRuleModel;
import com.prilavex.allautoresponder.models.TagModel;

public final class EntityDeleteAdapter extends androidx.room.EntityDeleteOrUpdateAdapter<Object> {

    public final int kind;

    public EntityDeleteAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void bind(androidx.sqlite.SQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                ActiveSpreadSheetModel _value = (ActiveSpreadSheetModel) entity;
                long id = _value.getId();
                statement.bindLong(1, id);

                break;
            case 1:
                MessageRuleModel _value2 = (MessageRuleModel) entity;
                long id2 = _value2.getId();
                statement.bindLong(1, id2);

                break;
            default:
                // Any kind other than 0 or 1 lands here, so an entity that is not a TagModel
                // throws ClassCastException.
                TagModel _value3 = (TagModel) entity;
                long id3 = _value3.getId();
                statement.bindLong(1, id3);

                break;
        }
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `activespreadsheet` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `replyrule` WHERE `id` = ?";
            default:
                return "DELETE FROM `tags` WHERE `id` = ?";
        }
    }

}
