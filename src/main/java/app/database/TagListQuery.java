/*
 * Reads every row of tags, highest id first, into a list of tag models, and runs as a function on
 * a SQLite connection. Column positions are looked up by name once before the row loop. Each row
 * then fills one new model through its setters. The statement is closed in finally whether mapping
 * finishes or throws. Both switch branches run the same query and mapping, so mode does not change
 * the result.
 */
package app.database;

import com.prilavex.allautoresponder.models.TagModel;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.prilavex.allautoresponder.data.local.db.Converters;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class TagListQuery implements Function1<Object, Object> {
    /**
     * Source of the Converters instance that parses createDate and updateDate.
     */
    public final TagDao_Impl holder;
    /**
     * Selects a branch, but both branches give the same list.
     */
    public final int mode;

    public TagListQuery(final TagDao_Impl holder, final int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object o) {
        // Each branch either returns from inside its try or throws, so neither can fall through
        // into the other.
        switch (mode) {
            default: {
                final Converters listRoomConverter = holder.converters;
                // o is reused to hold the prepared statement, so from here on it no longer refers
                // to the connection.
                o = ((SQLiteConnection)o).prepare("SELECT * FROM tags order by id DESC");
                try {
                    // getColumnIndexOrThrow fails before any row is read if a column is missing,
                    // so a schema mismatch shows up as an exception rather than as wrong values.
                    final int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "tagTitle");
                    final int columnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "message");
                    final int columnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "isActive");
                    final int columnIndex4 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "id");
                    final int columnIndex5 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "createDate");
                    final int columnIndex6 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "updateDate");
                    // An empty table leaves this list empty, and the list itself is still
                    // returned, not null.
                    final ArrayList<TagModel> list = new ArrayList<TagModel>();
                    // step() returns false after the last row, which ends the loop. Rows arrive in
                    // id DESC order, for example ids 9, 4 and 1.
                    while (((SQLiteStatement)o).step()) {
                        final TagModel tagModel = new TagModel();
                        String tagTitle;
                        // Text columns are tested with isNull first, so SQL NULL becomes a Java
                        // null instead of going through getText.
                        if (((SQLiteStatement)o).isNull(columnIndex)) {
                            tagTitle = null;
                        }
                        else {
                            tagTitle = ((SQLiteStatement)o).getText(columnIndex);
                        }
                        tagModel.setTagTitle(tagTitle);
                        String message;
                        if (((SQLiteStatement)o).isNull(columnIndex2)) {
                            message = null;
                        }
                        else {
                            message = ((SQLiteStatement)o).getText(columnIndex2);
                        }
                        tagModel.setMessage(message);
                        boolean booleanValue;
                        // isActive is read as a long and narrowed to int, and any non-zero value
                        // counts as true. This matches the 1 or 0 that TagInsertAdapter writes.
                        if ((int)((SQLiteStatement)o).getLong(columnIndex3) != 0) {
                            booleanValue = true;
                        }
                        else {
                            booleanValue = false;
                        }
                        tagModel.setActive(booleanValue);
                        // id is read without an isNull test, unlike the text and date columns.
                        tagModel.setId(((SQLiteStatement)o).getLong(columnIndex4));
                        String text;
                        if (((SQLiteStatement)o).isNull(columnIndex5)) {
                            text = null;
                        }
                        else {
                            text = ((SQLiteStatement)o).getText(columnIndex5);
                        }
                        // The date text, which may be null, goes to parseDate. How null is handled
                        // is decided inside that converter.
                        tagModel.setCreateDate(listRoomConverter.parseDate(text));
                        String text2;
                        if (((SQLiteStatement)o).isNull(columnIndex6)) {
                            text2 = null;
                        }
                        else {
                            text2 = ((SQLiteStatement)o).getText(columnIndex6);
                        }
                        tagModel.setUpdateDate(listRoomConverter.parseDate(text2));
                        list.add(tagModel);
                    }
                    // The finally block closes the statement before this return completes, so
                    // callers get plain objects with no open statement.
                    return list;
                }
                finally {
                    ((SQLiteStatement)o).close();
                }
            }
            // Same query and mapping as default. An edit to one branch must be copied to the
            // other.
            case 0: {
                final Converters listRoomConverter2 = holder.converters;
                o = ((SQLiteConnection)o).prepare("SELECT * FROM tags order by id DESC");
                try {
                    final int columnIndex7 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "tagTitle");
                    final int columnIndex8 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "message");
                    final int columnIndex9 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "isActive");
                    final int columnIndex10 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "id");
                    final int columnIndex11 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "createDate");
                    final int columnIndex12 = SQLiteStatementUtil.getColumnIndexOrThrow((SQLiteStatement)o, "updateDate");
                    final ArrayList<TagModel> list2 = new ArrayList<TagModel>();
                    // Same loop. An empty result gives an empty list here too.
                    while (((SQLiteStatement)o).step()) {
                        final TagModel tagModel2 = new TagModel();
                        String tagTitle2;
                        if (((SQLiteStatement)o).isNull(columnIndex7)) {
                            tagTitle2 = null;
                        }
                        else {
                            tagTitle2 = ((SQLiteStatement)o).getText(columnIndex7);
                        }
                        tagModel2.setTagTitle(tagTitle2);
                        String message2;
                        if (((SQLiteStatement)o).isNull(columnIndex8)) {
                            message2 = null;
                        }
                        else {
                            message2 = ((SQLiteStatement)o).getText(columnIndex8);
                        }
                        tagModel2.setMessage(message2);
                        boolean booleanValue2;
                        // Same non-zero test: a stored 1 gives true and a stored 0 gives false.
                        if ((int)((SQLiteStatement)o).getLong(columnIndex9) != 0) {
                            booleanValue2 = true;
                        }
                        else {
                            booleanValue2 = false;
                        }
                        tagModel2.setActive(booleanValue2);
                        tagModel2.setId(((SQLiteStatement)o).getLong(columnIndex10));
                        String text3;
                        if (((SQLiteStatement)o).isNull(columnIndex11)) {
                            text3 = null;
                        }
                        else {
                            text3 = ((SQLiteStatement)o).getText(columnIndex11);
                        }
                        tagModel2.setCreateDate(listRoomConverter2.parseDate(text3));
                        String text4;
                        if (((SQLiteStatement)o).isNull(columnIndex12)) {
                            text4 = null;
                        }
                        else {
                            text4 = ((SQLiteStatement)o).getText(columnIndex12);
                        }
                        tagModel2.setUpdateDate(listRoomConverter2.parseDate(text4));
                        list2.add(tagModel2);
                    }
                    // Returned after finally closes the statement, just as in default.
                    return list2;
                }
                finally {
                    ((SQLiteStatement)o).close();
                }
            }
        }
    }
}
