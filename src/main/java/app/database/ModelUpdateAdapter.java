/*
 * Builds and fills Room UPDATE statements for five tables from one class, with tableKind picking
 * the table in both createQuery() and bind(). Room takes the SQL from createQuery() and then calls
 * bind() once per entity on that statement, with owner supplying the Converters that format dates.
 * In every case the row key is bound twice: once into the SET list, which rewrites the key column
 * with its own value, and once as the last placeholder for WHERE `id` = ?. Menu config and menu
 * reply use a string key; the other three tables use a long id.
 */
package app.database;

import com.prilavex.allautoresponder.data.local.db.Converters;
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel;
import com.prilavex.allautoresponder.models.MenuConfigModel;
import com.prilavex.allautoresponder.models.MenuReplyModel;
import com.prilavex.allautoresponder.models.MessageRuleModel;
import com.prilavex.allautoresponder.models.TagModel;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * Binds one entity's fields to the UPDATE statement that createQuery() returns for the same tableKind. Each
 * index is a 1-based placeholder position, so the binding order here and the column order in createQuery()
 * must change together. A column added on one side only shifts every later value into the wrong
 * column.
 */
public final class ModelUpdateAdapter extends EntityDeleteOrUpdateAdapter<Object> {
    // 0 active spreadsheet, 1 menu config, 2 menu reply, 3 reply rule, otherwise tags
    public final int tableKind;
    /**
     * Supplies the date formatter, and its required type follows tableKind: ActiveSpreadSheetDao_Impl
     * for 0, MenuConfigDao_Impl for 1, MenuReplyDao_Impl for 2, ReplyRuleDao_Impl for 3, TagDao_Impl otherwise. A
     * mismatched pair fails with ClassCastException on the first bind.
     */
    public final Object owner;

    /**
     * Both fields are final, so an instance serves one table for its whole life, and each table
     * needs its own adapter.
     */
    public ModelUpdateAdapter(Object owner, int tableKind) {
        this.tableKind = tableKind;
        this.owner = owner;
    }

    /**
     * A nullable string goes through bindNull(), which binds SQL NULL; any other value goes through bindText()
     * or bindLong(). Booleans are stored as 1 or 0. Dates, lists and boolean arrays are turned into
     * strings through Converters before binding.
     */
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        // Only 0 to 3 have their own case. Any other int, including a negative one, falls to the
        // tags branch, which matches the default in createQuery().
        switch (this.tableKind) {
            case 0:
                // The entity is cast before owner, and both casts come before any bind call, so a
                // wrong type stops the method before a single placeholder is filled.
                ActiveSpreadSheetModel activeSpreadSheetModel = (ActiveSpreadSheetModel) entity;
                ActiveSpreadSheetDao_Impl activeSpreadSheetDao = (ActiveSpreadSheetDao_Impl) this.owner;
                // Positions 1 to 6 match the SET columns spreadsheetId, spreadsheetTitle,
                // lastSyncAt, id, createDate and updateDate, and position 7 is the WHERE id.
                if (activeSpreadSheetModel.getSpreadsheetId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, activeSpreadSheetModel.getSpreadsheetId());
                }
                if (activeSpreadSheetModel.getSpreadsheetTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, activeSpreadSheetModel.getSpreadsheetTitle());
                }
                Converters sheetConverters = activeSpreadSheetDao.converters;
                // Dates have no null branch. Whatever formatDate() returns for lastSyncAt,
                // createDate and updateDate goes straight to bindText().
                statement.bindText(3, sheetConverters.formatDate(activeSpreadSheetModel.getLastSyncAt()));
                // The id goes in twice. Position 4 rewrites the id column with the same value, and
                // position 7 picks the row. For id 5 the statement runs as SET …, `id` = 5, …
                // WHERE `id` = 5. If no row has id 5, nothing is updated and no error is raised.
                statement.bindLong(4, activeSpreadSheetModel.getId());
                statement.bindText(5, sheetConverters.formatDate(activeSpreadSheetModel.getCreateDate()));
                statement.bindText(6, sheetConverters.formatDate(activeSpreadSheetModel.getUpdateDate()));
                statement.bindLong(7, activeSpreadSheetModel.getId());
                return;
            case 1:
                // Position 1 sets the id column from configId, and position 29 repeats configId
                // for WHERE. A null configId binds NULL in both places. Because `id` = NULL is
                // never true in SQL, such an update matches no row.
                MenuConfigModel menuConfigModel = (MenuConfigModel) entity;
                MenuConfigDao_Impl menuConfigDao = (MenuConfigDao_Impl) this.owner;
                if (menuConfigModel.getConfigId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, menuConfigModel.getConfigId());
                }
                // The holder is only used for the two dates at positions 23 and 24. The list and
                // boolean-array conversions are static calls on Converters.
                Converters menuConfigHolder = menuConfigDao.converters;
                // The appTypes list lands in the column named appType. Getter and column names do
                // not have to match, because the SET order alone decides where each value goes.
                statement.bindText(2, Converters.listToJson(menuConfigModel.getAppTypes()));
                // The int getters are widened with (long) for bindLong(), so every int value fits
                // without loss.
                statement.bindLong(3, (long) menuConfigModel.getTextStyle());
                statement.bindLong(4, (long) menuConfigModel.getMinDelayInSecond());
                statement.bindLong(5, (long) menuConfigModel.getDelayInSecond());
                statement.bindLong(6, (long) menuConfigModel.getReplyTo());
                statement.bindLong(7, (long) menuConfigModel.getSpecificContactsOrGroupsCompareType());
                if (menuConfigModel.getSpecificContactsOrGroups() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, menuConfigModel.getSpecificContactsOrGroups());
                }
                statement.bindLong(9, (long) menuConfigModel.getIgnoreContactsOrGroupsCompareType());
                if (menuConfigModel.getIgnoreContactsOrGroups() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, menuConfigModel.getIgnoreContactsOrGroups());
                }
                statement.bindLong(11, menuConfigModel.isSpecificTime() ? 1 : 0);
                // Positions 12 to 14 hold days, dayStartTime and dayEndTime as three separate JSON
                // strings, in that SET order.
                statement.bindText(12, Converters.booleanArrayToJson(menuConfigModel.getDays()));
                statement.bindText(13, Converters.listToJson(menuConfigModel.getDayStartTimes()));
                statement.bindText(14, Converters.listToJson(menuConfigModel.getDayEndTimes()));
                // Each menu message text is followed by its on/off flag, in the pairs 15/16,
                // 17/18, 19/20 and 21/22.
                if (menuConfigModel.getGoPreviousMenuMessage() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, menuConfigModel.getGoPreviousMenuMessage());
                }
                statement.bindLong(16, menuConfigModel.isGoToPreviousMenuMessage() ? 1 : 0);
                if (menuConfigModel.getGoRootMenuMessage() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindText(17, menuConfigModel.getGoRootMenuMessage());
                }
                statement.bindLong(18, menuConfigModel.isGoToRootMenuMessage() ? 1 : 0);
                if (menuConfigModel.getMainMenuMessage() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindText(19, menuConfigModel.getMainMenuMessage());
                }
                // Getter and column names differ here: isMainMenuMessageEnabled feeds the
                // isMainMenuMessage column, and isHintMessageEnabled below feeds isHintMessage.
                statement.bindLong(20, menuConfigModel.isMainMenuMessageEnabled() ? 1 : 0);
                if (menuConfigModel.getHintMessage() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindText(21, menuConfigModel.getHintMessage());
                }
                statement.bindLong(22, menuConfigModel.isHintMessageEnabled() ? 1 : 0);
                statement.bindText(23, menuConfigHolder.formatDate(menuConfigModel.getCreateDate()));
                statement.bindText(24, menuConfigHolder.formatDate(menuConfigModel.getUpdateDate()));
                // Positions 25 to 28 are the pause and reset settings. They follow createDate and
                // updateDate because that is their order in the SET list.
                statement.bindLong(25, (long) menuConfigModel.getPauseMenuType());
                statement.bindLong(26, menuConfigModel.getPauseMenuTime());
                statement.bindLong(27, menuConfigModel.isResetMenuReply() ? 1 : 0);
                statement.bindLong(28, menuConfigModel.getResetMenuReplyTime());
                // This mirrors position 1: the WHERE value is configId again, so the row whose id
                // equals configId is updated in place.
                if (menuConfigModel.getConfigId() == null) {
                    statement.bindNull(29);
                    return;
                } else {
                    statement.bindText(29, menuConfigModel.getConfigId());
                    return;
                }
            case 2:
                // Menu reply rows are keyed by the string replyId, which is bound at position 1
                // for the SET id and at position 10 for WHERE, the same way menu config works.
                MenuReplyModel menuReplyModel = (MenuReplyModel) entity;
                Converters menuReplyHolder = ((MenuReplyDao_Impl) this.owner).converters;
                if (menuReplyModel.getReplyId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, menuReplyModel.getReplyId());
                }
                // rootId and parentId are bound as text, or as NULL, like the other nullable
                // strings. The statement itself does nothing to check them against other rows.
                if (menuReplyModel.getRootId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, menuReplyModel.getRootId());
                }
                if (menuReplyModel.getParentId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, menuReplyModel.getParentId());
                }
                if (menuReplyModel.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, menuReplyModel.getTitle());
                }
                if (menuReplyModel.getMessage() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, menuReplyModel.getMessage());
                }
                // position and isActive sit at 6 and 7, ahead of the two dates at 8 and 9.
                statement.bindLong(6, (long) menuReplyModel.getPosition());
                statement.bindLong(7, menuReplyModel.isActive() ? 1 : 0);
                statement.bindText(8, menuReplyHolder.formatDate(menuReplyModel.getCreateDate()));
                statement.bindText(9, menuReplyHolder.formatDate(menuReplyModel.getUpdateDate()));
                if (menuReplyModel.getReplyId() == null) {
                    statement.bindNull(10);
                    return;
                } else {
                    statement.bindText(10, menuReplyModel.getReplyId());
                    return;
                }
            case 3:
                // The replyrule statement has 67 placeholders: 66 SET columns plus the WHERE id. A
                // column inserted in the middle means renumbering every later index in this case
                // and in createQuery().
                MessageRuleModel messageRuleModel = (MessageRuleModel) entity;
                Converters ruleHolder = ((ReplyRuleDao_Impl) this.owner).converters;
                // appList, receivedMessagePatterns and replyMessages are lists stored as JSON
                // text. isActive sits between them because the SET list, not the value type,
                // decides the order.
                statement.bindText(1, Converters.listToJson(messageRuleModel.getAppList()));
                statement.bindLong(2, messageRuleModel.isActive() ? 1 : 0);
                statement.bindText(3, Converters.listToJson(messageRuleModel.getReceivedMessagePatterns()));
                statement.bindLong(4, (long) messageRuleModel.getReplyOption());
                // The column is spelled similarityThreshhold in createQuery(), the same as the
                // getter, so renaming either one means changing the SQL string as well.
                statement.bindLong(5, (long) messageRuleModel.getSimilarityThreshhold());
                statement.bindText(6, Converters.listToJson(messageRuleModel.getReplyMessages()));
                statement.bindLong(7, messageRuleModel.getTextStyle());
                statement.bindLong(8, (long) messageRuleModel.getReplyType());
                statement.bindLong(9, (long) messageRuleModel.getMinDelayInSecond());
                statement.bindLong(10, (long) messageRuleModel.getDelayInSecond());
                statement.bindLong(11, messageRuleModel.getReplyTo());
                statement.bindLong(12, (long) messageRuleModel.getSpecificContactsOrGroupsCompareType());
                if (messageRuleModel.getSpecificContactsOrGroups() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, messageRuleModel.getSpecificContactsOrGroups());
                }
                statement.bindLong(14, (long) messageRuleModel.getIgnoreContactsOrGroupsCompareType());
                if (messageRuleModel.getIgnoreContactsOrGroups() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, messageRuleModel.getIgnoreContactsOrGroups());
                }
                statement.bindLong(16, messageRuleModel.isSpecificTime() ? 1 : 0);
                statement.bindText(17, Converters.booleanArrayToJson(messageRuleModel.getDays()));
                statement.bindText(18, Converters.listToJson(messageRuleModel.getDayStartTime()));
                statement.bindText(19, Converters.listToJson(messageRuleModel.getDayEndTime()));
                statement.bindLong(20, (long) messageRuleModel.getRepeatReply());
                if (messageRuleModel.getImagePath() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindText(21, messageRuleModel.getImagePath());
                }
                // These two use 1L and 0L while their neighbours use 1 and 0. Both forms widen to
                // the same long, so the stored values are identical.
                statement.bindLong(22, messageRuleModel.isDfEnable() ? 1L : 0L);
                statement.bindLong(23, messageRuleModel.isDfWithTitle() ? 1L : 0L);
                if (messageRuleModel.getDfLanguage() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindText(24, messageRuleModel.getDfLanguage());
                }
                if (messageRuleModel.getDfCredential() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindText(25, messageRuleModel.getDfCredential());
                }
                statement.bindLong(26, messageRuleModel.isWebServerEnable() ? 1 : 0);
                statement.bindLong(27, messageRuleModel.isReplyOnly() ? 1 : 0);
                // Positions 28 to 33 are six device-state conditions, each stored as 1 or 0,
                // running from the onScreenOff column to onDoNotDisturb.
                statement.bindLong(28, messageRuleModel.getOnScreenOff() ? 1 : 0);
                statement.bindLong(29, messageRuleModel.getOnCharging() ? 1 : 0);
                statement.bindLong(30, messageRuleModel.getOnSilent() ? 1 : 0);
                statement.bindLong(31, messageRuleModel.getOnVibrate() ? 1 : 0);
                statement.bindLong(32, messageRuleModel.getOnRinging() ? 1 : 0);
                statement.bindLong(33, messageRuleModel.getOnDoNotDisturb() ? 1 : 0);
                if (messageRuleModel.getWebServerUrl() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindText(34, messageRuleModel.getWebServerUrl());
                }
                // Header keys and header values are stored as two separate JSON lists, at
                // positions 35 and 36, rather than as one combined value.
                statement.bindText(35, Converters.listToJson(messageRuleModel.getWebServerHeaderKey()));
                statement.bindText(36, Converters.listToJson(messageRuleModel.getWebServerHeaderValue()));
                statement.bindLong(37, (long) messageRuleModel.getPauseRuleType());
                statement.bindLong(38, (long) messageRuleModel.getPauseRuleTime());
                statement.bindLong(39, (long) messageRuleModel.getMaxReply());
                statement.bindLong(40, (long) messageRuleModel.getPosition());
                // Positions 41 to 51 hold the GPT settings. Apart from the flag at 41, each is a
                // nullable string, including numeric-looking ones such as gptTemperature and
                // gptMaxTokens, so all of them are stored as text.
                statement.bindLong(41, messageRuleModel.isGptEnable() ? 1 : 0);
                if (messageRuleModel.getGptApiKey() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindText(42, messageRuleModel.getGptApiKey());
                }
                if (messageRuleModel.getGptModel() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindText(43, messageRuleModel.getGptModel());
                }
                if (messageRuleModel.getGptTemperature() == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindText(44, messageRuleModel.getGptTemperature());
                }
                if (messageRuleModel.getGptTopP() == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindText(45, messageRuleModel.getGptTopP());
                }
                if (messageRuleModel.getGptN() == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindText(46, messageRuleModel.getGptN());
                }
                if (messageRuleModel.getGptStop() == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindText(47, messageRuleModel.getGptStop());
                }
                if (messageRuleModel.getGptMaxTokens() == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindText(48, messageRuleModel.getGptMaxTokens());
                }
                if (messageRuleModel.getGptPresencePenalty() == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindText(49, messageRuleModel.getGptPresencePenalty());
                }
                if (messageRuleModel.getGptFrequencyPenalty() == null) {
                    statement.bindNull(50);
                } else {
                    statement.bindText(50, messageRuleModel.getGptFrequencyPenalty());
                }
                if (messageRuleModel.getGptErrorReply() == null) {
                    statement.bindNull(51);
                } else {
                    statement.bindText(51, messageRuleModel.getGptErrorReply());
                }
                // Positions 52 to 60 follow the same pattern for Gemini: a flag at 52, then
                // nullable strings for the key, model, limits and the two reply texts.
                statement.bindLong(52, messageRuleModel.isGeminiEnable() ? 1 : 0);
                if (messageRuleModel.getGeminiApiKey() == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindText(53, messageRuleModel.getGeminiApiKey());
                }
                if (messageRuleModel.getGeminiModel() == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindText(54, messageRuleModel.getGeminiModel());
                }
                if (messageRuleModel.getGeminiMaxTokens() == null) {
                    statement.bindNull(55);
                } else {
                    statement.bindText(55, messageRuleModel.getGeminiMaxTokens());
                }
                if (messageRuleModel.getGeminiTemperature() == null) {
                    statement.bindNull(56);
                } else {
                    statement.bindText(56, messageRuleModel.getGeminiTemperature());
                }
                if (messageRuleModel.getGeminiTopP() == null) {
                    statement.bindNull(57);
                } else {
                    statement.bindText(57, messageRuleModel.getGeminiTopP());
                }
                if (messageRuleModel.getGeminiTopK() == null) {
                    statement.bindNull(58);
                } else {
                    statement.bindText(58, messageRuleModel.getGeminiTopK());
                }
                if (messageRuleModel.getGeminiErrorReply() == null) {
                    statement.bindNull(59);
                } else {
                    statement.bindText(59, messageRuleModel.getGeminiErrorReply());
                }
                if (messageRuleModel.getGeminiPolicyViolationReply() == null) {
                    statement.bindNull(60);
                } else {
                    statement.bindText(60, messageRuleModel.getGeminiPolicyViolationReply());
                }
                // The prompt at 61 is followed by the spreadsheet flag at 62 and spreadsheetId at
                // 63. These are the last SET columns before id and the dates.
                if (messageRuleModel.getPrompt() == null) {
                    statement.bindNull(61);
                } else {
                    statement.bindText(61, messageRuleModel.getPrompt());
                }
                statement.bindLong(62, messageRuleModel.isSpreadsheetEnable() ? 1 : 0);
                if (messageRuleModel.getSpreadsheetId() == null) {
                    statement.bindNull(63);
                } else {
                    statement.bindText(63, messageRuleModel.getSpreadsheetId());
                }
                // As in the other long-keyed tables, id is bound at 64 in SET and at 67 in WHERE.
                // For id 12 the statement runs as … `id` = 12, … WHERE `id` = 12.
                statement.bindLong(64, messageRuleModel.getId());
                statement.bindText(65, ruleHolder.formatDate(messageRuleModel.getCreateDate()));
                statement.bindText(66, ruleHolder.formatDate(messageRuleModel.getUpdateDate()));
                statement.bindLong(67, messageRuleModel.getId());
                return;
            default:
                // Tags use the same seven-slot layout as the active spreadsheet case: two nullable
                // strings, one more value, id, two dates, and id again for WHERE.
                TagModel tagModel = (TagModel) entity;
                Converters tagHolder = ((TagDao_Impl) this.owner).converters;
                if (tagModel.getTagTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, tagModel.getTagTitle());
                }
                if (tagModel.getMessage() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, tagModel.getMessage());
                }
                statement.bindLong(3, tagModel.isActive() ? 1 : 0);
                statement.bindLong(4, tagModel.getId());
                statement.bindText(5, tagHolder.formatDate(tagModel.getCreateDate()));
                statement.bindText(6, tagHolder.formatDate(tagModel.getUpdateDate()));
                statement.bindLong(7, tagModel.getId());
                return;
        }
    }

    /**
     * Returns the statement whose placeholders bind() fills for the same tableKind. UPDATE OR ABORT
     * makes a constraint violation abort this statement and undo its own changes. Earlier
     * statements in the same transaction stay in place.
     */
    @Override
    public final String createQuery() {
        // This switch has the same shape as the one in bind(). Only 0 to 3 have their own SQL, and
        // any other value returns the tags statement, so the two methods pick the same table for
        // every tableKind.
        switch (this.tableKind) {
            case 0:
                // 7 placeholders, made up of 6 SET columns plus the WHERE id, which bind() case 0
                // fills in this order.
                return "UPDATE OR ABORT `activespreadsheet` SET `spreadsheetId` = ?,`spreadsheetTitle` = ?,`lastSyncAt` = ?,`id` = ?,`createDate` = ?,`updateDate` = ? WHERE `id` = ?";
            case 1:
                // 29 placeholders: 28 SET columns, the first of which is id, plus the WHERE id.
                // bind() case 1 fills them in this exact order.
                return "UPDATE OR ABORT `menuconfig` SET `id` = ?,`appType` = ?,`textStyle` = ?,`minDelayInSecond` = ?,`delayInSecond` = ?,`replyTo` = ?,`specificContactsOrGroupsCompareType` = ?,`specificContactsOrGroups` = ?,`ignoreContactsOrGroupsCompareType` = ?,`ignoreContactsOrGroups` = ?,`isSpecificTime` = ?,`days` = ?,`dayStartTime` = ?,`dayEndTime` = ?,`goPreviousMenuMessage` = ?,`isGoToPreviousMenuMessage` = ?,`goRootMenuMessage` = ?,`isGoToRootMenuMessage` = ?,`mainMenuMessage` = ?,`isMainMenuMessage` = ?,`hintMessage` = ?,`isHintMessage` = ?,`createDate` = ?,`updateDate` = ?,`pauseMenuType` = ?,`pauseMenuTime` = ?,`isResetMenuReply` = ?,`resetMenuReplyTime` = ? WHERE `id` = ?";
            case 2:
                // 10 placeholders, made up of 9 SET columns plus the WHERE id, which bind() case 2
                // fills in order.
                return "UPDATE OR ABORT `menureply` SET `id` = ?,`rootId` = ?,`parentId` = ?,`title` = ?,`message` = ?,`position` = ?,`isActive` = ?,`createDate` = ?,`updateDate` = ? WHERE `id` = ?";
            case 3:
                return "UPDATE OR ABORT `replyrule` SET `appList` = ?,`isActive` = ?,`receivedMessagePatterns` = ?,`replyOption` = ?,`similarityThreshhold` = ?,`replyMessages` = ?,`textStyle` = ?,`replyType` = ?,`minDelayInSecond` = ?,`delayInSecond` = ?,`replyTo` = ?,`specificContactsOrGroupsCompareType` = ?,`specificContactsOrGroups` = ?,`ignoreContactsOrGroupsCompareType` = ?,`ignoreContactsOrGroups` = ?,`isSpecificTime` = ?,`days` = ?,`dayStartTime` = ?,`dayEndTime` = ?,`repeatReply` = ?,`imagePath` = ?,`isDfEnable` = ?,`isDfWithTitle` = ?,`dfLanguage` = ?,`dfCredential` = ?,`isWebServerEnable` = ?,`isReplyOnly` = ?,`onScreenOff` = ?,`onCharging` = ?,`onSilent` = ?,`onVibrate` = ?,`onRinging` = ?,`onDoNotDisturb` = ?,`webServerUrl` = ?,`webServerHeaderKey` = ?,`webServerHeaderValue` = ?,`pauseRuleType` = ?,`pauseRuleTime` = ?,`maxReply` = ?,`position` = ?,`isGptEnable` = ?,`gptApiKey` = ?,`gptModel` = ?,`gptTemperature` = ?,`gptTopP` = ?,`gptN` = ?,`gptStop` = ?,`gptMaxTokens` = ?,`gptPresencePenalty` = ?,`gptFrequencyPenalty` = ?,`gptErrorReply` = ?,`isGeminiEnable` = ?,`geminiApiKey` = ?,`geminiModel` = ?,`geminiMaxTokens` = ?,`geminiTemperature` = ?,`geminiTopP` = ?,`geminiTopK` = ?,`geminiErrorReply` = ?,`geminiPolicyViolationReply` = ?,`prompt` = ?,`isSpreadsheetEnable` = ?,`spreadsheetId` = ?,`id` = ?,`createDate` = ?,`updateDate` = ? WHERE `id` = ?";
            default:
                // 7 placeholders, made up of 6 SET columns plus the WHERE id, which the default
                // branch of bind() fills in order.
                return "UPDATE OR ABORT `tags` SET `tagTitle` = ?,`message` = ?,`isActive` = ?,`id` = ?,`createDate` = ?,`updateDate` = ? WHERE `id` = ?";
        }
    }
}
