/*
 * Converts a tag model into the parameters of a Room insert into tags and provides the matching
 * SQL. createQuery() gives the statement text for the adapter's mode, and bind() then fills its
 * six placeholders from the model, taking the date converter from holder.
 */
package app.database;

import com.prilavex.allautoresponder.models.TagModel;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;
import com.prilavex.allautoresponder.data.local.db.Converters;

/**
 * Binds a TagModel to the six placeholders of a `tags` insert. Both branches bind the same values;
 * only createQuery() differs.
 */
public final class TagInsertAdapter extends EntityInsertAdapter<Object> {
    /**
     * Final and set once. 0 selects the REPLACE statement and every other value selects ABORT.
     */
    public final int mode;
    public final TagDao_Impl holder;

    public TagInsertAdapter(final TagDao_Impl holder, final int n) {
        this.mode = n;
        this.holder = holder;
    }

    /**
     * Positions 1 to 6 match the column order in createQuery(): tagTitle, message, isActive, id, createDate,
     * updateDate.
     */
    @Override
    public final void bind(final SQLiteStatement sqliteStatement, final Object o) {
        // default comes first in the source, but Java matches by value, so mode 0 still reaches
        // case 0 and only other values use default.
        switch (mode) {
            default: {
                final TagModel tagModel = (TagModel)o;
                final Converters listRoomConverter = holder.converters;
                // Title and message are nullable. Null binds SQL NULL and any other value binds
                // unchanged.
                if (tagModel.getTagTitle() == null) {
                    sqliteStatement.bindNull(1);
                }
                else {
                    sqliteStatement.bindText(1, tagModel.getTagTitle());
                }
                if (tagModel.getMessage() == null) {
                    sqliteStatement.bindNull(2);
                }
                else {
                    sqliteStatement.bindText(2, tagModel.getMessage());
                }
                // isActive is stored as 1 or 0. TagListQuery reads it back as true for any
                // non-zero value.
                sqliteStatement.bindLong(3, (long)(tagModel.isActive() ? 1 : 0));
                // id is bound as it is. nullif(?, 0) in the SQL turns 0 into NULL, so a tag with
                // id 0 is inserted with a NULL id, while id 12 is stored as 12.
                sqliteStatement.bindLong(4, tagModel.getId());
                // The dates are taken from the model unchanged and are not stamped here.
                sqliteStatement.bindText(5, listRoomConverter.formatDate(tagModel.getCreateDate()));
                sqliteStatement.bindText(6, listRoomConverter.formatDate(tagModel.getUpdateDate()));
                // Because default is written first, leaving out this break would fall into case 0
                // and bind the same six values again.
                break;
            }
            case 0: {
                final TagModel tagModel2 = (TagModel)o;
                final Converters listRoomConverter2 = holder.converters;
                if (tagModel2.getTagTitle() == null) {
                    sqliteStatement.bindNull(1);
                }
                else {
                    sqliteStatement.bindText(1, tagModel2.getTagTitle());
                }
                if (tagModel2.getMessage() == null) {
                    sqliteStatement.bindNull(2);
                }
                else {
                    sqliteStatement.bindText(2, tagModel2.getMessage());
                }
                sqliteStatement.bindLong(3, (long)(tagModel2.isActive() ? 1 : 0));
                sqliteStatement.bindLong(4, tagModel2.getId());
                sqliteStatement.bindText(5, listRoomConverter2.formatDate(tagModel2.getCreateDate()));
                sqliteStatement.bindText(6, listRoomConverter2.formatDate(tagModel2.getUpdateDate()));
                break;
            }
        }
    }

    // mode 0 replaces an existing row, any other mode aborts on conflict
    @Override
    public final String createQuery() {
        // Both strings must name the same six columns in the order in which bind() binds them.
        switch (mode) {
            default: {
                // Any mode except 0, such as 1, gives ABORT, so a conflicting row makes this
                // insert fail.
                return "INSERT OR ABORT INTO `tags` (`tagTitle`,`message`,`isActive`,`id`,`createDate`,`updateDate`) VALUES (?,?,?,nullif(?, 0),?,?)";
            }
            case 0: {
                // With REPLACE, a row that conflicts on a unique key is deleted and replaced by
                // the new values.
                return "INSERT OR REPLACE INTO `tags` (`tagTitle`,`message`,`isActive`,`id`,`createDate`,`updateDate`) VALUES (?,?,?,nullif(?, 0),?,?)";
            }
        }
    }
}
