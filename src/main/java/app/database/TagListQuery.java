package app.database;

import com.prilavex.allautoresponder.models.TagModel;

import X0.a_2;
import X0.c_2;
import app.compat.ListRoomConverter;
import l1.E;
import z5.l_2;

import java.util.ArrayList;

/**
 * Reads every row of tags, highest id first, into TagModel objects. Both modes run the same query
 * with the same mapping, so mode never changes the result.
 */
public final class TagListQuery implements l_2 {
    public final TagDao_Impl holder;
    public final int mode;

    public TagListQuery(final TagDao_Impl holder, final int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    /**
     * o arrives as the connection and is reassigned to the statement, so the finally closes the
     * statement and does not touch the connection.
     */
    @Override
    public final Object invoke(Object o) {
        switch (mode) {
            default: {
                final ListRoomConverter listRoomConverter = (ListRoomConverter)holder.converters;
                o = ((a_2)o).I("SELECT * FROM tags order by id DESC");
                try {
                    // Indexes are fetched once, by column name, before the loop rather than per
                    // row.
                    final int columnIndex = E.r((c_2)o, "tagTitle");
                    final int columnIndex2 = E.r((c_2)o, "message");
                    final int columnIndex3 = E.r((c_2)o, "isActive");
                    final int columnIndex4 = E.r((c_2)o, "id");
                    final int columnIndex5 = E.r((c_2)o, "createDate");
                    final int columnIndex6 = E.r((c_2)o, "updateDate");
                    final ArrayList<TagModel> list = new ArrayList<TagModel>();
                    // With no rows the loop never runs and an empty list is returned, never null.
                    while (((c_2)o).G()) {
                        final TagModel tagModel = new TagModel();
                        String tagTitle;
                        // A NULL column becomes a null field, not an empty string.
                        if (((c_2)o).isNull(columnIndex)) {
                            tagTitle = null;
                        }
                        else {
                            tagTitle = ((c_2)o).getText(columnIndex);
                        }
                        tagModel.setTagTitle(tagTitle);
                        String message;
                        if (((c_2)o).isNull(columnIndex2)) {
                            message = null;
                        }
                        else {
                            message = ((c_2)o).getText(columnIndex2);
                        }
                        tagModel.setMessage(message);
                        boolean booleanValue;
                        // isActive counts as true for any nonzero value, which matches the 1/0
                        // that the insert adapter writes.
                        if ((int)((c_2)o).getLong(columnIndex3) != 0) {
                            booleanValue = true;
                        }
                        else {
                            booleanValue = false;
                        }
                        tagModel.setActive(booleanValue);
                        tagModel.setId(((c_2)o).getLong(columnIndex4));
                        String text;
                        if (((c_2)o).isNull(columnIndex5)) {
                            text = null;
                        }
                        else {
                            text = ((c_2)o).getText(columnIndex5);
                        }
                        // parseDate is called even with null, so the result for a NULL date column
                        // depends on how the converter handles null.
                        tagModel.setCreateDate(listRoomConverter.parseDate(text));
                        String text2;
                        if (((c_2)o).isNull(columnIndex6)) {
                            text2 = null;
                        }
                        else {
                            text2 = ((c_2)o).getText(columnIndex6);
                        }
                        tagModel.setUpdateDate(listRoomConverter.parseDate(text2));
                        list.add(tagModel);
                    }
                    // The finally below closes the statement on a normal return and on any
                    // exception thrown while mapping.
                    return list;
                }
                finally {
                    ((c_2)o).close();
                }
            }
            // This branch uses the same query and mapping as default. Writing default first does
            // not stop mode 0 from matching here.
            case 0: {
                final ListRoomConverter listRoomConverter2 = (ListRoomConverter)holder.converters;
                o = ((a_2)o).I("SELECT * FROM tags order by id DESC");
                try {
                    final int columnIndex7 = E.r((c_2)o, "tagTitle");
                    final int columnIndex8 = E.r((c_2)o, "message");
                    final int columnIndex9 = E.r((c_2)o, "isActive");
                    final int columnIndex10 = E.r((c_2)o, "id");
                    final int columnIndex11 = E.r((c_2)o, "createDate");
                    final int columnIndex12 = E.r((c_2)o, "updateDate");
                    final ArrayList<TagModel> list2 = new ArrayList<TagModel>();
                    while (((c_2)o).G()) {
                        final TagModel tagModel2 = new TagModel();
                        String tagTitle2;
                        if (((c_2)o).isNull(columnIndex7)) {
                            tagTitle2 = null;
                        }
                        else {
                            tagTitle2 = ((c_2)o).getText(columnIndex7);
                        }
                        tagModel2.setTagTitle(tagTitle2);
                        String message2;
                        if (((c_2)o).isNull(columnIndex8)) {
                            message2 = null;
                        }
                        else {
                            message2 = ((c_2)o).getText(columnIndex8);
                        }
                        tagModel2.setMessage(message2);
                        boolean booleanValue2;
                        if ((int)((c_2)o).getLong(columnIndex9) != 0) {
                            booleanValue2 = true;
                        }
                        else {
                            booleanValue2 = false;
                        }
                        tagModel2.setActive(booleanValue2);
                        tagModel2.setId(((c_2)o).getLong(columnIndex10));
                        String text3;
                        if (((c_2)o).isNull(columnIndex11)) {
                            text3 = null;
                        }
                        else {
                            text3 = ((c_2)o).getText(columnIndex11);
                        }
                        tagModel2.setCreateDate(listRoomConverter2.parseDate(text3));
                        String text4;
                        if (((c_2)o).isNull(columnIndex12)) {
                            text4 = null;
                        }
                        else {
                            text4 = ((c_2)o).getText(columnIndex12);
                        }
                        tagModel2.setUpdateDate(listRoomConverter2.parseDate(text4));
                        list2.add(tagModel2);
                    }
                    return list2;
                }
                finally {
                    ((c_2)o).close();
                }
            }
        }
    }
}
