/*
 * Writes one model object into its table with INSERT OR REPLACE, covering eight tables chosen by
 * the kind given at construction. createQuery returns the SQL for that kind, and bind fills its
 * placeholders in column order from the entity's getters. Dates and lists are turned into text
 * through the owning dao's converters. The owner must be the dao class that matches kind, because
 * bind casts it before reading converters. Kinds 0 to 6 map to active spreadsheets, menu configs,
 * menu replies, menu reply messages, received messages, reply messages and spreadsheet messages;
 * every other value writes a welcome message.
 */
package app.database;

import com.prilavex.allautoresponder.data.local.db.Converters;
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel;
import com.prilavex.allautoresponder.models.MenuConfigModel;
import com.prilavex.allautoresponder.models.MenuReplyMessageModel;
import com.prilavex.allautoresponder.models.MenuReplyModel;
import com.prilavex.allautoresponder.models.ReceiveMessageModel;
import com.prilavex.allautoresponder.models.ReplyMessageModel;
import com.prilavex.allautoresponder.models.SpreadSheetMessageModel;
import com.prilavex.allautoresponder.models.WelcomeMessageModel;

import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

/**
 * One adapter per table. kind picks the entity class, the owner class and the SQL from createQuery together,
 * so an entity or owner of another class for that kind throws ClassCastException.
 */
public final class EntityInsertAdapter extends androidx.room.EntityInsertAdapter<Object> {

    // selects the entity and table this adapter writes
    public final int kind;

    /**
     * Supplies the converters object that bind uses for dates and JSON. It is cast per kind, so
     * for kind 2 it must be a MenuReplyDao_Impl, for kind 5 a ReplyMessageDao_Impl, and so on.
     */
    public final Object owner;

    /**
     * Both fields are final, so one instance always writes to the same table with the same owner.
     */
    public EntityInsertAdapter(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        // Placeholder numbers start at 1 and must follow the column list that createQuery returns
        // for the same kind. Moving a column in one place and not the other puts values into the
        // wrong columns.
        switch (kind) {
            case 0:
                ActiveSpreadSheetModel _value = (ActiveSpreadSheetModel) entity;
                // Both casts happen before the first bind, so a wrong entity or owner class fails
                // with no parameter set.
                ActiveSpreadSheetDao_Impl _this = (ActiveSpreadSheetDao_Impl) this.owner;
                String spreadsheetId = _value.getSpreadsheetId();
                // Nullable text goes through bindNull when null and through bindText otherwise. Ids, counts,
                // times and flags always go through bindLong.
                if (spreadsheetId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, spreadsheetId);
                }
                String spreadsheetTitle = _value.getSpreadsheetTitle();
                if (spreadsheetTitle == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, spreadsheetTitle);
                }
                // Formatted date text is bound with bindText and no null check, whatever formatDate
                // returns for a missing date.
                String lastSyncAtText = _this.converters.formatDate(_value.getLastSyncAt());
                statement.bindText(3, lastSyncAtText);
                // createQuery wraps this parameter in nullif(?, 0), so an id of 0 reaches the table as NULL
                // rather than as 0.
                statement.bindLong(4, _value.getId());
                // Creation and update dates use the same formatDate path as lastSyncAt and fill
                // parameters 5 and 6, after the id at 4.
                String sheetCreateDate = _this.converters.formatDate(_value.getCreateDate());
                statement.bindText(5, sheetCreateDate);
                String sheetUpdateDate = _this.converters.formatDate(_value.getUpdateDate());
                statement.bindText(6, sheetUpdateDate);

                break;
            case 1:
                // The key column id is filled from configId as text and, unlike kind 0, is not
                // wrapped in nullif, so its value is written exactly as given.
                MenuConfigModel _value2 = (MenuConfigModel) entity;
                MenuConfigDao_Impl menuConfigDao = (MenuConfigDao_Impl) this.owner;
                String configId = _value2.getConfigId();
                if (configId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, configId);
                }
                // Every serialized column below goes through these same converters.
                Converters configConverters = menuConfigDao.converters;
                // The list of app types is serialized to JSON text and stored in the column named
                // appType, one of several places where a column name differs from its getter.
                String appTypesJson = configConverters.listToJson(_value2.getAppTypes());
                statement.bindText(2, appTypesJson);
                // Parameters 3 to 7 take numeric getters straight through bindLong. They are
                // stored as given, with no clamping of negative or zero values.
                statement.bindLong(3, _value2.getTextStyle());
                statement.bindLong(4, _value2.getMinDelayInSecond());
                statement.bindLong(5, _value2.getDelayInSecond());
                statement.bindLong(6, _value2.getReplyTo());
                statement.bindLong(7, _value2.getSpecificContactsOrGroupsCompareType());
                // The specific and ignored contact lists are stored as the raw strings the model
                // holds, each preceded by its compare type as a long.
                String specificContactsOrGroups = _value2.getSpecificContactsOrGroups();
                if (specificContactsOrGroups == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, specificContactsOrGroups);
                }
                statement.bindLong(9, _value2.getIgnoreContactsOrGroupsCompareType());
                String ignoreContactsOrGroups = _value2.getIgnoreContactsOrGroups();
                if (ignoreContactsOrGroups == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, ignoreContactsOrGroups);
                }
                // Booleans become 1 for true and 0 for false; the same mapping fills parameters
                // 16, 18, 20, 22 and 27.
                int isSpecificTime = _value2.isSpecificTime() ? 1 : 0;
                statement.bindLong(11, isSpecificTime);
                Boolean[] days = _value2.getDays();
                // The Boolean array of days is serialized by booleanArrayToJson and passed
                // straight to bindText, as are the two time lists that follow.
                String daysJson = configConverters.booleanArrayToJson(days);
                statement.bindText(12, daysJson);
                // Start and end times are raw ArrayLists passed to the same listToJson used for
                // app types. They land in the columns dayStartTime and dayEndTime.
                ArrayList dayStartTimes = _value2.getDayStartTimes();
                String dayStartTimesJson = configConverters.listToJson(dayStartTimes);
                statement.bindText(13, dayStartTimesJson);
                ArrayList dayEndTimes = _value2.getDayEndTimes();
                String dayEndTimesJson = configConverters.listToJson(dayEndTimes);
                statement.bindText(14, dayEndTimesJson);
                // Each menu message text at parameters 15, 17, 19 and 21 is followed by its own
                // on/off flag, so a null message whose flag is true is still written as a NULL
                // next to a 1.
                String goPreviousMenuMessage = _value2.getGoPreviousMenuMessage();
                if (goPreviousMenuMessage == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, goPreviousMenuMessage);
                }
                int isGoToPreviousMenuMessage = _value2.isGoToPreviousMenuMessage() ? 1 : 0;
                statement.bindLong(16, isGoToPreviousMenuMessage);
                String goRootMenuMessage = _value2.getGoRootMenuMessage();
                if (goRootMenuMessage == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindText(17, goRootMenuMessage);
                }
                int isGoToRootMenuMessage = _value2.isGoToRootMenuMessage() ? 1 : 0;
                statement.bindLong(18, isGoToRootMenuMessage);
                String mainMenuMessage = _value2.getMainMenuMessage();
                if (mainMenuMessage == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindText(19, mainMenuMessage);
                }
                // The getter isMainMenuMessageEnabled feeds the column isMainMenuMessage, and
                // isHintMessageEnabled feeds isHintMessage at parameter 22.
                int isMainMenuMessageEnabled = _value2.isMainMenuMessageEnabled() ? 1 : 0;
                statement.bindLong(20, isMainMenuMessageEnabled);
                String hintMessage = _value2.getHintMessage();
                if (hintMessage == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindText(21, hintMessage);
                }
                int isHintMessageEnabled = _value2.isHintMessageEnabled() ? 1 : 0;
                statement.bindLong(22, isHintMessageEnabled);
                // Dates take parameters 23 and 24, between the hint settings and the pause
                // settings, matching where createDate and updateDate sit in the column list.
                String configCreateDate = configConverters.formatDate(_value2.getCreateDate());
                statement.bindText(23, configCreateDate);
                String configUpdateDate = configConverters.formatDate(_value2.getUpdateDate());
                statement.bindText(24, configUpdateDate);
                // The last four parameters cover pausing and resetting the menu: two longs, a 1 or
                // 0 flag and another long. They end at parameter 28, which equals the placeholder
                // count of the menuconfig query.
                statement.bindLong(25, _value2.getPauseMenuType());
                long pauseMenuTime = _value2.getPauseMenuTime();
                statement.bindLong(26, pauseMenuTime);
                int isResetMenuReply = _value2.isResetMenuReply() ? 1 : 0;
                statement.bindLong(27, isResetMenuReply);
                long resetMenuReplyTime = _value2.getResetMenuReplyTime();
                statement.bindLong(28, resetMenuReplyTime);

                break;
            case 2:
                // Column id takes the text replyId here, followed by rootId and parentId as
                // nullable text.
                MenuReplyModel _value3 = (MenuReplyModel) entity;
                MenuReplyDao_Impl menuReplyDao = (MenuReplyDao_Impl) this.owner;
                String replyId = _value3.getReplyId();
                if (replyId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, replyId);
                }
                String rootId = _value3.getRootId();
                if (rootId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, rootId);
                }
                String parentId = _value3.getParentId();
                if (parentId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, parentId);
                }
                String title = _value3.getTitle();
                if (title == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, title);
                }
                String message = _value3.getMessage();
                if (message == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, message);
                }
                // Position and the active flag are the only numeric columns for this kind; every
                // other column is nullable text or a formatted date.
                long position = _value3.getPosition();
                statement.bindLong(6, position);
                int isActive = _value3.isActive() ? 1 : 0;
                statement.bindLong(7, isActive);
                String replyCreateDate = menuReplyDao.converters.formatDate(_value3.getCreateDate());
                statement.bindText(8, replyCreateDate);
                String replyUpdateDate = menuReplyDao.converters.formatDate(_value3.getUpdateDate());
                statement.bindText(9, replyUpdateDate);

                break;
            case 3:
                // Column id takes the text messageId. The next three parameters hold menuId,
                // parentId and rootId in that order, which differs from kind 2, where rootId comes
                // before parentId.
                MenuReplyMessageModel _value4 = (MenuReplyMessageModel) entity;
                MenuReplyMessageDao_Impl menuReplyMessageDao = (MenuReplyMessageDao_Impl) this.owner;
                String messageId = _value4.getMessageId();
                if (messageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, messageId);
                }
                String menuId = _value4.getMenuId();
                if (menuId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, menuId);
                }
                String parentId2 = _value4.getParentId();
                if (parentId2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, parentId2);
                }
                String rootId2 = _value4.getRootId();
                if (rootId2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, rootId2);
                }
                String packageName = _value4.getPackageName();
                if (packageName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, packageName);
                }
                // getConversationName fills the column converName at parameter 6.
                String converName = _value4.getConversationName();
                if (converName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, converName);
                }
                String groupName = _value4.getGroupName();
                if (groupName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, groupName);
                }
                int isFromGroup = _value4.isFromGroup() ? 1 : 0;
                statement.bindLong(8, isFromGroup);
                String menuMessageCreateDate = menuReplyMessageDao.converters.formatDate(_value4.getCreateDate());
                statement.bindText(9, menuMessageCreateDate);
                String menuMessageUpdateDate = menuReplyMessageDao.converters.formatDate(_value4.getUpdateDate());
                statement.bindText(10, menuMessageUpdateDate);

                break;
            case 4:
                // Received messages bind the id at parameter 8, after the message fields, so the
                // nullif in createQuery applies there; an id of 0 is written as NULL.
                ReceiveMessageModel _value5 = (ReceiveMessageModel) entity;
                ReceiveMessageDao_Impl receiveMessageDao = (ReceiveMessageDao_Impl) this.owner;
                String packageName2 = _value5.getPackageName();
                if (packageName2 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, packageName2);
                }
                String converName2 = _value5.getConverName();
                if (converName2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, converName2);
                }
                String groupName2 = _value5.getGroupName();
                if (groupName2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, groupName2);
                }
                int isFromGroup2 = _value5.isFromGroup() ? 1 : 0;
                statement.bindLong(4, isFromGroup2);
                // messageType and time are bound as longs with no conversion, unlike the create
                // and update dates, which go through formatDate as text.
                long messageType = _value5.getMessageType();
                statement.bindLong(5, messageType);
                String messageText = _value5.getMessageText();
                if (messageText == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, messageText);
                }
                long time = _value5.getTime();
                statement.bindLong(7, time);
                long id = _value5.getId();
                statement.bindLong(8, id);
                String receiveCreateDate = receiveMessageDao.converters.formatDate(_value5.getCreateDate());
                statement.bindText(9, receiveCreateDate);
                String receiveUpdateDate = receiveMessageDao.converters.formatDate(_value5.getUpdateDate());
                statement.bindText(10, receiveUpdateDate);

                break;
            case 5:
                // Reply messages start with the two longs rmid and mrid, then nullable reply text,
                // a 1 or 0 group flag, and the id at parameter 5 under nullif.
                ReplyMessageModel _value6 = (ReplyMessageModel) entity;
                ReplyMessageDao_Impl replyMessageDao = (ReplyMessageDao_Impl) this.owner;
                long rmid = _value6.getRmid();
                statement.bindLong(1, rmid);
                long mrid = _value6.getMrid();
                statement.bindLong(2, mrid);
                String replymessageText = _value6.getReplymessageText();
                if (replymessageText == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, replymessageText);
                }
                int replyFromGroup = _value6.isFromGroup() ? 1 : 0;
                statement.bindLong(4, replyFromGroup);
                // The id goes after isFromGroup, so reordering these binds would move it out from
                // under the nullif at placeholder 5.
                long id2 = _value6.getId();
                statement.bindLong(5, id2);
                String replyMessageCreateDate = replyMessageDao.converters.formatDate(_value6.getCreateDate());
                statement.bindText(6, replyMessageCreateDate);
                String replyMessageUpdateDate = replyMessageDao.converters.formatDate(_value6.getUpdateDate());
                statement.bindText(7, replyMessageUpdateDate);

                break;
            case 6:
                // Spreadsheet message rows carry four nullable text fields, then the id at
                // parameter 5 under nullif, then the two formatted dates.
                SpreadSheetMessageModel _value7 = (SpreadSheetMessageModel) entity;
                SpreadSheetMessageDao_Impl spreadSheetMessageDao = (SpreadSheetMessageDao_Impl) this.owner;
                String rowId = _value7.getRowId();
                if (rowId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, rowId);
                }
                String spreadsheetId2 = _value7.getSpreadsheetId();
                if (spreadsheetId2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, spreadsheetId2);
                }
                String receiveMessage = _value7.getReceiveMessage();
                if (receiveMessage == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, receiveMessage);
                }
                String replyMessage = _value7.getReplyMessage();
                if (replyMessage == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, replyMessage);
                }
                long id3 = _value7.getId();
                statement.bindLong(5, id3);
                String sheetMessageCreateDate = spreadSheetMessageDao.converters.formatDate(_value7.getCreateDate());
                statement.bindText(6, sheetMessageCreateDate);
                String sheetMessageUpdateDate = spreadSheetMessageDao.converters.formatDate(_value7.getUpdateDate());
                statement.bindText(7, sheetMessageUpdateDate);

                break;
            // Fallback for every kind outside 0 to 6. Here converName comes before packageName,
            // the reverse of kind 4, and the id again sits at parameter 5.
            default:
                WelcomeMessageModel _value8 = (WelcomeMessageModel) entity;
                WelcomeMessageDao_Impl welcomeMessageDao = (WelcomeMessageDao_Impl) this.owner;
                long mrid2 = _value8.getMrid();
                statement.bindLong(1, mrid2);
                String converName3 = _value8.getConverName();
                if (converName3 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, converName3);
                }
                String packageName3 = _value8.getPackageName();
                if (packageName3 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, packageName3);
                }
                int isFromGroup3 = _value8.isFromGroup() ? 1 : 0;
                statement.bindLong(4, isFromGroup3);
                long id4 = _value8.getId();
                statement.bindLong(5, id4);
                // As with every kind, both dates are formatted by the owner's converters and are
                // the last two parameters.
                String welcomeCreateDate = welcomeMessageDao.converters.formatDate(_value8.getCreateDate());
                statement.bindText(6, welcomeCreateDate);
                String welcomeUpdateDate = welcomeMessageDao.converters.formatDate(_value8.getUpdateDate());
                statement.bindText(7, welcomeUpdateDate);

                break;
        }
    }

    @Override
    public final String createQuery() {
        // Every statement uses INSERT OR REPLACE, so when a new row conflicts with an existing one
        // on a unique or primary key, SQLite removes the old row and inserts the new one instead
        // of failing. Each placeholder count matches the highest parameter number bind sets for
        // that kind: 6, 28, 9, 10, 10, 7, 7 and 7.
        switch (kind) {
            case 0:
                // Column order puts id fourth, after lastSyncAt, not first.
                return "INSERT OR REPLACE INTO `activespreadsheet` (`spreadsheetId`,`spreadsheetTitle`,`lastSyncAt`,`id`,`createDate`,`updateDate`) VALUES (?,?,?,nullif(?, 0),?,?)";
            case 1:
                // Like the menureply and menureplymessage queries, this one has no nullif; its id
                // placeholder receives the text configId.
                return "INSERT OR REPLACE INTO `menuconfig` (`id`,`appType`,`textStyle`,`minDelayInSecond`,`delayInSecond`,`replyTo`,`specificContactsOrGroupsCompareType`,`specificContactsOrGroups`,`ignoreContactsOrGroupsCompareType`,`ignoreContactsOrGroups`,`isSpecificTime`,`days`,`dayStartTime`,`dayEndTime`,`goPreviousMenuMessage`,`isGoToPreviousMenuMessage`,`goRootMenuMessage`,`isGoToRootMenuMessage`,`mainMenuMessage`,`isMainMenuMessage`,`hintMessage`,`isHintMessage`,`createDate`,`updateDate`,`pauseMenuType`,`pauseMenuTime`,`isResetMenuReply`,`resetMenuReplyTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `menureply` (`id`,`rootId`,`parentId`,`title`,`message`,`position`,`isActive`,`createDate`,`updateDate`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `menureplymessage` (`id`,`menuId`,`parentId`,`rootId`,`packageName`,`converName`,`groupName`,`isFromGroup`,`createDate`,`updateDate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 4:
                // nullif sits at placeholder 8 here and at 5 in the remaining three queries,
                // matching where each bind writes getId.
                return "INSERT OR REPLACE INTO `receivemessage` (`packageName`,`converName`,`groupName`,`isFromGroup`,`messageType`,`messageText`,`time`,`id`,`createDate`,`updateDate`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?)";
            case 5:
                // Only id passes through nullif, so an rmid or mrid of 0 is stored as 0 while an
                // id of 0 becomes NULL.
                return "INSERT OR REPLACE INTO `replymessage` (`rmid`,`mrid`,`replymessageText`,`isFromGroup`,`id`,`createDate`,`updateDate`) VALUES (?,?,?,?,nullif(?, 0),?,?)";
            case 6:
                return "INSERT OR REPLACE INTO `spreadsheetmessage` (`rowId`,`spreadsheetId`,`receiveMessage`,`replyMessage`,`id`,`createDate`,`updateDate`) VALUES (?,?,?,?,nullif(?, 0),?,?)";
            default:
                return "INSERT OR REPLACE INTO `welcomeMessage` (`mrid`,`converName`,`packageName`,`isFromGroup`,`id`,`createDate`,`updateDate`) VALUES (?,?,?,?,nullif(?, 0),?,?)";
        }
    }

}
