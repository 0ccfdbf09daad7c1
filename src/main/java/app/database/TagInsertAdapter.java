package app.database;

import com.prilavex.allautoresponder.models.TagModel;

import X0.c_2;
import app.compat.ListRoomConverter;
import l1.E;

/**
 * Binds a TagModel to the six placeholders of a `tags` insert. Both branches bind the same values;
 * only j() differs.
 */
public final class TagInsertAdapter extends E {
    public final int mode;
    public final TagDao_Impl holder;

    public TagInsertAdapter(final TagDao_Impl holder, final int n) {
        this.mode = n;
        this.holder = holder;
    }

    /**
     * Positions 1 to 6 match the column order in j(): tagTitle, message, isActive, id, createDate,
     * updateDate.
     */
    @Override
    public final void f(final c_2 sqliteStatement, final Object o) {
        switch (mode) {
            default: {
                final TagModel tagModel = (TagModel)o;
                final ListRoomConverter listRoomConverter = (ListRoomConverter)holder.converters;
                if (tagModel.getTagTitle() == null) {
                    sqliteStatement.b(1);
                }
                else {
                    sqliteStatement.N(1, tagModel.getTagTitle());
                }
                if (tagModel.getMessage() == null) {
                    sqliteStatement.b(2);
                }
                else {
                    sqliteStatement.N(2, tagModel.getMessage());
                }
                // Stored as 1 or 0; TagListQuery reads any nonzero value back as true.
                sqliteStatement.a(3, (long)(tagModel.isActive() ? 1 : 0));
                // id is bound unchanged, and nullif(?, 0) in the SQL turns it into NULL when it is
                // 0. An id of 0 inserts NULL, while an id of 5 inserts 5.
                sqliteStatement.a(4, tagModel.getId());
                sqliteStatement.N(5, listRoomConverter.formatDate(tagModel.getCreateDate()));
                sqliteStatement.N(6, listRoomConverter.formatDate(tagModel.getUpdateDate()));
                break;
            }
            // This branch is identical to the default branch; keep both in step with the column
            // list.
            case 0: {
                final TagModel tagModel2 = (TagModel)o;
                final ListRoomConverter listRoomConverter2 = (ListRoomConverter)holder.converters;
                if (tagModel2.getTagTitle() == null) {
                    sqliteStatement.b(1);
                }
                else {
                    sqliteStatement.N(1, tagModel2.getTagTitle());
                }
                if (tagModel2.getMessage() == null) {
                    sqliteStatement.b(2);
                }
                else {
                    sqliteStatement.N(2, tagModel2.getMessage());
                }
                sqliteStatement.a(3, (long)(tagModel2.isActive() ? 1 : 0));
                sqliteStatement.a(4, tagModel2.getId());
                sqliteStatement.N(5, listRoomConverter2.formatDate(tagModel2.getCreateDate()));
                sqliteStatement.N(6, listRoomConverter2.formatDate(tagModel2.getUpdateDate()));
                break;
            }
        }
    }

    // mode 0 replaces an existing row, any other mode aborts on conflict
    @Override
    public final String j() {
        // Both strings must name the same six columns in the order in which f binds them.
        switch (mode) {
            default: {
                return "INSERT OR ABORT INTO `tags` (`tagTitle`,`message`,`isActive`,`id`,`createDate`,`updateDate`) VALUES (?,?,?,nullif(?, 0),?,?)";
            }
            case 0: {
                return "INSERT OR REPLACE INTO `tags` (`tagTitle`,`message`,`isActive`,`id`,`createDate`,`updateDate`) VALUES (?,?,?,nullif(?, 0),?,?)";
            }
        }
    }
}
