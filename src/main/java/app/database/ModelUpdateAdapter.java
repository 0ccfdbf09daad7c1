package app.database;

import app.compat.TaggedHolder;
import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel;
import com.prilavex.allautoresponder.models.MenuConfigModel;
import com.prilavex.allautoresponder.models.MenuReplyModel;
import com.prilavex.allautoresponder.models.MessageRuleModel;
import com.prilavex.allautoresponder.models.TagModel;

import X0.c_2;
import j7.l_2;

/**
 * Binds one entity's fields to the UPDATE statement that f() returns for the same tableKind. Each
 * index is a 1-based placeholder position, so the binding order here and the column order in f()
 * must change together. A column added on one side only shifts every later value into the wrong
 * column.
 */
public final class ModelUpdateAdapter extends l_2 {
    // 0 active spreadsheet, 1 menu config, 2 menu reply, 3 reply rule, otherwise tags
    public final int tableKind;
    /**
     * Supplies the date formatter, and its required type follows tableKind: ActiveSpreadSheetDao
     * for 0, AppDatabase for 1, ResourceHolder for 2, ReplyRuleDao for 3, TagDao otherwise. A
     * mismatched pair fails with ClassCastException on the first bind.
     */
    public final Object owner;

    public ModelUpdateAdapter(Object owner, int tableKind) {
        super(5);
        this.tableKind = tableKind;
        this.owner = owner;
    }

    /**
     * A nullable string goes through b(), which binds SQL NULL; any other value goes through N()
     * or a(). Booleans are stored as 1 or 0. Dates, lists and boolean arrays are turned into
     * strings through TaggedHolder before binding.
     */
    @Override
    public final void d(c_2 statement, Object entity) {
        switch (this.tableKind) {
            case 0:
                ActiveSpreadSheetModel activeSpreadSheetModel = (ActiveSpreadSheetModel) entity;
                ActiveSpreadSheetDao activeSpreadSheetDao = (ActiveSpreadSheetDao) this.owner;
                // spreadsheetId and spreadsheetTitle may be null and are stored as NULL. The dates
                // below are formatted without such a check.
                if (activeSpreadSheetModel.getSpreadsheetId() == null) {
                    statement.b(1);
                } else {
                    statement.N(1, activeSpreadSheetModel.getSpreadsheetId());
                }
                if (activeSpreadSheetModel.getSpreadsheetTitle() == null) {
                    statement.b(2);
                } else {
                    statement.N(2, activeSpreadSheetModel.getSpreadsheetTitle());
                }
                TaggedHolder taggedHolder = (TaggedHolder) activeSpreadSheetDao.taggedHolder;
                statement.N(3, taggedHolder.formatDate(activeSpreadSheetModel.getLastSyncAt()));
                // The id is bound twice, here as the SET value for `id` and at position 7 for the
                // WHERE clause. Both come from the same getter, so the key never changes and the
                // update targets the row with the entity's current id.
                statement.a(4, activeSpreadSheetModel.getId());
                statement.N(5, taggedHolder.formatDate(activeSpreadSheetModel.getCreateDate()));
                statement.N(6, taggedHolder.formatDate(activeSpreadSheetModel.getUpdateDate()));
                statement.a(7, activeSpreadSheetModel.getId());
                return;
            case 1:
                MenuConfigModel menuConfigModel = (MenuConfigModel) entity;
                AppDatabase appDatabase = (AppDatabase) this.owner;
                // Here the id is a nullable string. When it is null, the WHERE placeholder at
                // position 29 also gets NULL. Since NULL never equals anything in SQL, the update
                // then matches no row.
                if (menuConfigModel.getId() == null) {
                    statement.b(1);
                } else {
                    statement.N(1, menuConfigModel.getId());
                }
                // Only formatDate needs the owner's holder; listToJson and booleanArrayToJson are
                // called statically.
                TaggedHolder menuConfigHolder = (TaggedHolder) appDatabase.taggedHolder;
                statement.N(2, TaggedHolder.listToJson(menuConfigModel.getAppType()));
                // The (long) casts only widen, so the stored number is unchanged.
                statement.a(3, (long) menuConfigModel.getTextStyle());
                statement.a(4, (long) menuConfigModel.getMinDelayInSecond());
                statement.a(5, (long) menuConfigModel.getDelayInSecond());
                statement.a(6, (long) menuConfigModel.getReplyTo());
                statement.a(7, (long) menuConfigModel.getSpecificContactsOrGroupsCompareType());
                if (menuConfigModel.getSpecificContactsOrGroups() == null) {
                    statement.b(8);
                } else {
                    statement.N(8, menuConfigModel.getSpecificContactsOrGroups());
                }
                statement.a(9, (long) menuConfigModel.getIgnoreContactsOrGroupsCompareType());
                if (menuConfigModel.getIgnoreContactsOrGroups() == null) {
                    statement.b(10);
                } else {
                    statement.N(10, menuConfigModel.getIgnoreContactsOrGroups());
                }
                // Flags such as isSpecificTime are written as the integers 1 or 0.
                statement.a(11, menuConfigModel.isSpecificTime() ? 1 : 0);
                statement.N(12, TaggedHolder.booleanArrayToJson(menuConfigModel.getDays()));
                statement.N(13, TaggedHolder.listToJson(menuConfigModel.getDayStartTime()));
                statement.N(14, TaggedHolder.listToJson(menuConfigModel.getDayEndTime()));
                if (menuConfigModel.getGoPreviousMenuMessage() == null) {
                    statement.b(15);
                } else {
                    statement.N(15, menuConfigModel.getGoPreviousMenuMessage());
                }
                statement.a(16, menuConfigModel.isGoToPreviousMenuMessage() ? 1 : 0);
                if (menuConfigModel.getGoRootMenuMessage() == null) {
                    statement.b(17);
                } else {
                    statement.N(17, menuConfigModel.getGoRootMenuMessage());
                }
                statement.a(18, menuConfigModel.isGoToRootMenuMessage() ? 1 : 0);
                if (menuConfigModel.getMainMenuMessage() == null) {
                    statement.b(19);
                } else {
                    statement.N(19, menuConfigModel.getMainMenuMessage());
                }
                statement.a(20, menuConfigModel.isMainMenuMessage() ? 1 : 0);
                if (menuConfigModel.getHintMessage() == null) {
                    statement.b(21);
                } else {
                    statement.N(21, menuConfigModel.getHintMessage());
                }
                statement.a(22, menuConfigModel.isHintMessage() ? 1 : 0);
                statement.N(23, menuConfigHolder.formatDate(menuConfigModel.getCreateDate()));
                statement.N(24, menuConfigHolder.formatDate(menuConfigModel.getUpdateDate()));
                statement.a(25, (long) menuConfigModel.getPauseMenuType());
                statement.a(26, menuConfigModel.getPauseMenuTime());
                statement.a(27, menuConfigModel.isResetMenuReply() ? 1 : 0);
                statement.a(28, menuConfigModel.getResetMenuReplyTime());
                // Position 29 is the WHERE `id` placeholder. It must receive the same id as
                // position 1 so the row keeps its key.
                if (menuConfigModel.getId() == null) {
                    statement.b(29);
                    return;
                } else {
                    statement.N(29, menuConfigModel.getId());
                    return;
                }
            case 2:
                MenuReplyModel menuReplyModel = (MenuReplyModel) entity;
                // Unlike the other cases, the holder is reached through a ResourceHolder owner.
                TaggedHolder menuReplyHolder = (TaggedHolder) ((ResourceHolder) this.owner).taggedHolder;
                // As in case 1, a null id also lands in the WHERE clause at position 10, and the
                // update then changes no row.
                if (menuReplyModel.getId() == null) {
                    statement.b(1);
                } else {
                    statement.N(1, menuReplyModel.getId());
                }
                // rootId and parentId may each be null and are then stored as NULL.
                if (menuReplyModel.getRootId() == null) {
                    statement.b(2);
                } else {
                    statement.N(2, menuReplyModel.getRootId());
                }
                if (menuReplyModel.getParentId() == null) {
                    statement.b(3);
                } else {
                    statement.N(3, menuReplyModel.getParentId());
                }
                if (menuReplyModel.getTitle() == null) {
                    statement.b(4);
                } else {
                    statement.N(4, menuReplyModel.getTitle());
                }
                if (menuReplyModel.getMessage() == null) {
                    statement.b(5);
                } else {
                    statement.N(5, menuReplyModel.getMessage());
                }
                statement.a(6, (long) menuReplyModel.getPosition());
                statement.a(7, menuReplyModel.isActive() ? 1 : 0);
                statement.N(8, menuReplyHolder.formatDate(menuReplyModel.getCreateDate()));
                statement.N(9, menuReplyHolder.formatDate(menuReplyModel.getUpdateDate()));
                // Position 10 is the WHERE placeholder and repeats the id bound at position 1.
                if (menuReplyModel.getId() == null) {
                    statement.b(10);
                    return;
                } else {
                    statement.N(10, menuReplyModel.getId());
                    return;
                }
            case 3:
                // The replyrule statement has 67 placeholders: 66 SET columns plus the WHERE id. A
                // column inserted in the middle means renumbering every later index in this case
                // and in f().
                MessageRuleModel messageRuleModel = (MessageRuleModel) entity;
                TaggedHolder ruleHolder = (TaggedHolder) ((ReplyRuleDao) this.owner).taggedHolder;
                // appList, receivedMessagePatterns, replyMessages and the other list fields are
                // stored as JSON text in a single column each.
                statement.N(1, TaggedHolder.listToJson(messageRuleModel.getAppList()));
                statement.a(2, messageRuleModel.isActive() ? 1 : 0);
                statement.N(3, TaggedHolder.listToJson(messageRuleModel.getReceivedMessagePatterns()));
                statement.a(4, (long) messageRuleModel.getReplyOption());
                statement.a(5, (long) messageRuleModel.getSimilarityThreshhold());
                statement.N(6, TaggedHolder.listToJson(messageRuleModel.getReplyMessages()));
                statement.a(7, messageRuleModel.getTextStyle());
                statement.a(8, (long) messageRuleModel.getReplyType());
                statement.a(9, (long) messageRuleModel.getMinDelayInSecond());
                statement.a(10, (long) messageRuleModel.getDelayInSecond());
                statement.a(11, messageRuleModel.getReplyTo());
                statement.a(12, (long) messageRuleModel.getSpecificContactsOrGroupsCompareType());
                if (messageRuleModel.getSpecificContactsOrGroups() == null) {
                    statement.b(13);
                } else {
                    statement.N(13, messageRuleModel.getSpecificContactsOrGroups());
                }
                statement.a(14, (long) messageRuleModel.getIgnoreContactsOrGroupsCompareType());
                if (messageRuleModel.getIgnoreContactsOrGroups() == null) {
                    statement.b(15);
                } else {
                    statement.N(15, messageRuleModel.getIgnoreContactsOrGroups());
                }
                statement.a(16, messageRuleModel.isSpecificTime() ? 1 : 0);
                statement.N(17, TaggedHolder.booleanArrayToJson(messageRuleModel.getDays()));
                statement.N(18, TaggedHolder.listToJson(messageRuleModel.getDayStartTime()));
                statement.N(19, TaggedHolder.listToJson(messageRuleModel.getDayEndTime()));
                statement.a(20, (long) messageRuleModel.getRepeatReply());
                if (messageRuleModel.getImagePath() == null) {
                    statement.b(21);
                } else {
                    statement.N(21, messageRuleModel.getImagePath());
                }
                // The 1L and 0L here store the same values as the int 1 and 0 used for the other
                // flags.
                statement.a(22, messageRuleModel.isDfEnable() ? 1L : 0L);
                statement.a(23, messageRuleModel.isDfWithTitle() ? 1L : 0L);
                if (messageRuleModel.getDfLanguage() == null) {
                    statement.b(24);
                } else {
                    statement.N(24, messageRuleModel.getDfLanguage());
                }
                if (messageRuleModel.getDfCredential() == null) {
                    statement.b(25);
                } else {
                    statement.N(25, messageRuleModel.getDfCredential());
                }
                statement.a(26, messageRuleModel.isWebServerEnable() ? 1 : 0);
                statement.a(27, messageRuleModel.isReplyOnly() ? 1 : 0);
                statement.a(28, messageRuleModel.isOnScreenOff() ? 1 : 0);
                statement.a(29, messageRuleModel.isOnCharging() ? 1 : 0);
                statement.a(30, messageRuleModel.isOnSilent() ? 1 : 0);
                statement.a(31, messageRuleModel.isOnVibrate() ? 1 : 0);
                statement.a(32, messageRuleModel.isOnRinging() ? 1 : 0);
                statement.a(33, messageRuleModel.isOnDoNotDisturb() ? 1 : 0);
                if (messageRuleModel.getWebServerUrl() == null) {
                    statement.b(34);
                } else {
                    statement.N(34, messageRuleModel.getWebServerUrl());
                }
                statement.N(35, TaggedHolder.listToJson(messageRuleModel.getWebServerHeaderKey()));
                statement.N(36, TaggedHolder.listToJson(messageRuleModel.getWebServerHeaderValue()));
                statement.a(37, (long) messageRuleModel.getPauseRuleType());
                statement.a(38, (long) messageRuleModel.getPauseRuleTime());
                statement.a(39, (long) messageRuleModel.getMaxReply());
                statement.a(40, (long) messageRuleModel.getPosition());
                statement.a(41, messageRuleModel.isGptEnable() ? 1 : 0);
                // Each gpt and gemini setting is optional and stored as NULL when unset. No
                // default is filled in here.
                if (messageRuleModel.getGptApiKey() == null) {
                    statement.b(42);
                } else {
                    statement.N(42, messageRuleModel.getGptApiKey());
                }
                if (messageRuleModel.getGptModel() == null) {
                    statement.b(43);
                } else {
                    statement.N(43, messageRuleModel.getGptModel());
                }
                if (messageRuleModel.getGptTemperature() == null) {
                    statement.b(44);
                } else {
                    statement.N(44, messageRuleModel.getGptTemperature());
                }
                if (messageRuleModel.getGptTopP() == null) {
                    statement.b(45);
                } else {
                    statement.N(45, messageRuleModel.getGptTopP());
                }
                if (messageRuleModel.getGptN() == null) {
                    statement.b(46);
                } else {
                    statement.N(46, messageRuleModel.getGptN());
                }
                if (messageRuleModel.getGptStop() == null) {
                    statement.b(47);
                } else {
                    statement.N(47, messageRuleModel.getGptStop());
                }
                if (messageRuleModel.getGptMaxTokens() == null) {
                    statement.b(48);
                } else {
                    statement.N(48, messageRuleModel.getGptMaxTokens());
                }
                if (messageRuleModel.getGptPresencePenalty() == null) {
                    statement.b(49);
                } else {
                    statement.N(49, messageRuleModel.getGptPresencePenalty());
                }
                if (messageRuleModel.getGptFrequencyPenalty() == null) {
                    statement.b(50);
                } else {
                    statement.N(50, messageRuleModel.getGptFrequencyPenalty());
                }
                if (messageRuleModel.getGptErrorReply() == null) {
                    statement.b(51);
                } else {
                    statement.N(51, messageRuleModel.getGptErrorReply());
                }
                statement.a(52, messageRuleModel.isGeminiEnable() ? 1 : 0);
                if (messageRuleModel.getGeminiApiKey() == null) {
                    statement.b(53);
                } else {
                    statement.N(53, messageRuleModel.getGeminiApiKey());
                }
                if (messageRuleModel.getGeminiModel() == null) {
                    statement.b(54);
                } else {
                    statement.N(54, messageRuleModel.getGeminiModel());
                }
                if (messageRuleModel.getGeminiMaxTokens() == null) {
                    statement.b(55);
                } else {
                    statement.N(55, messageRuleModel.getGeminiMaxTokens());
                }
                if (messageRuleModel.getGeminiTemperature() == null) {
                    statement.b(56);
                } else {
                    statement.N(56, messageRuleModel.getGeminiTemperature());
                }
                if (messageRuleModel.getGeminiTopP() == null) {
                    statement.b(57);
                } else {
                    statement.N(57, messageRuleModel.getGeminiTopP());
                }
                if (messageRuleModel.getGeminiTopK() == null) {
                    statement.b(58);
                } else {
                    statement.N(58, messageRuleModel.getGeminiTopK());
                }
                if (messageRuleModel.getGeminiErrorReply() == null) {
                    statement.b(59);
                } else {
                    statement.N(59, messageRuleModel.getGeminiErrorReply());
                }
                if (messageRuleModel.getGeminiPolicyViolationReply() == null) {
                    statement.b(60);
                } else {
                    statement.N(60, messageRuleModel.getGeminiPolicyViolationReply());
                }
                if (messageRuleModel.getPrompt() == null) {
                    statement.b(61);
                } else {
                    statement.N(61, messageRuleModel.getPrompt());
                }
                statement.a(62, messageRuleModel.isSpreadsheetEnable() ? 1 : 0);
                if (messageRuleModel.getSpreadsheetId() == null) {
                    statement.b(63);
                } else {
                    statement.N(63, messageRuleModel.getSpreadsheetId());
                }
                // As in case 0, the id is bound both as the SET value at 64 and as the WHERE value
                // at 67, so the row keeps its key.
                statement.a(64, messageRuleModel.getId());
                statement.N(65, ruleHolder.formatDate(messageRuleModel.getCreateDate()));
                statement.N(66, ruleHolder.formatDate(messageRuleModel.getUpdateDate()));
                statement.a(67, messageRuleModel.getId());
                return;
            // Any tableKind other than 0 to 3 lands here, and the entity must then be a TagModel.
            default:
                TagModel tagModel = (TagModel) entity;
                TaggedHolder tagHolder = (TaggedHolder) ((TagDao) this.owner).taggedHolder;
                if (tagModel.getTagTitle() == null) {
                    statement.b(1);
                } else {
                    statement.N(1, tagModel.getTagTitle());
                }
                if (tagModel.getMessage() == null) {
                    statement.b(2);
                } else {
                    statement.N(2, tagModel.getMessage());
                }
                statement.a(3, tagModel.isActive() ? 1 : 0);
                // Positions 4 and 7 both carry the tag id, once as the SET value and once as the
                // WHERE key.
                statement.a(4, tagModel.getId());
                statement.N(5, tagHolder.formatDate(tagModel.getCreateDate()));
                statement.N(6, tagHolder.formatDate(tagModel.getUpdateDate()));
                statement.a(7, tagModel.getId());
                return;
        }
    }

    /**
     * Returns the statement whose placeholders d() fills for the same tableKind. UPDATE OR ABORT
     * makes a constraint violation abort this statement and undo its own changes. Earlier
     * statements in the same transaction stay in place.
     */
    @Override
    public final String f() {
        switch (this.tableKind) {
            case 0:
                return "UPDATE OR ABORT `activespreadsheet` SET `spreadsheetId` = ?,`spreadsheetTitle` = ?,`lastSyncAt` = ?,`id` = ?,`createDate` = ?,`updateDate` = ? WHERE `id` = ?";
            case 1:
                return "UPDATE OR ABORT `menuconfig` SET `id` = ?,`appType` = ?,`textStyle` = ?,`minDelayInSecond` = ?,`delayInSecond` = ?,`replyTo` = ?,`specificContactsOrGroupsCompareType` = ?,`specificContactsOrGroups` = ?,`ignoreContactsOrGroupsCompareType` = ?,`ignoreContactsOrGroups` = ?,`isSpecificTime` = ?,`days` = ?,`dayStartTime` = ?,`dayEndTime` = ?,`goPreviousMenuMessage` = ?,`isGoToPreviousMenuMessage` = ?,`goRootMenuMessage` = ?,`isGoToRootMenuMessage` = ?,`mainMenuMessage` = ?,`isMainMenuMessage` = ?,`hintMessage` = ?,`isHintMessage` = ?,`createDate` = ?,`updateDate` = ?,`pauseMenuType` = ?,`pauseMenuTime` = ?,`isResetMenuReply` = ?,`resetMenuReplyTime` = ? WHERE `id` = ?";
            case 2:
                return "UPDATE OR ABORT `menureply` SET `id` = ?,`rootId` = ?,`parentId` = ?,`title` = ?,`message` = ?,`position` = ?,`isActive` = ?,`createDate` = ?,`updateDate` = ? WHERE `id` = ?";
            case 3:
                return "UPDATE OR ABORT `replyrule` SET `appList` = ?,`isActive` = ?,`receivedMessagePatterns` = ?,`replyOption` = ?,`similarityThreshhold` = ?,`replyMessages` = ?,`textStyle` = ?,`replyType` = ?,`minDelayInSecond` = ?,`delayInSecond` = ?,`replyTo` = ?,`specificContactsOrGroupsCompareType` = ?,`specificContactsOrGroups` = ?,`ignoreContactsOrGroupsCompareType` = ?,`ignoreContactsOrGroups` = ?,`isSpecificTime` = ?,`days` = ?,`dayStartTime` = ?,`dayEndTime` = ?,`repeatReply` = ?,`imagePath` = ?,`isDfEnable` = ?,`isDfWithTitle` = ?,`dfLanguage` = ?,`dfCredential` = ?,`isWebServerEnable` = ?,`isReplyOnly` = ?,`onScreenOff` = ?,`onCharging` = ?,`onSilent` = ?,`onVibrate` = ?,`onRinging` = ?,`onDoNotDisturb` = ?,`webServerUrl` = ?,`webServerHeaderKey` = ?,`webServerHeaderValue` = ?,`pauseRuleType` = ?,`pauseRuleTime` = ?,`maxReply` = ?,`position` = ?,`isGptEnable` = ?,`gptApiKey` = ?,`gptModel` = ?,`gptTemperature` = ?,`gptTopP` = ?,`gptN` = ?,`gptStop` = ?,`gptMaxTokens` = ?,`gptPresencePenalty` = ?,`gptFrequencyPenalty` = ?,`gptErrorReply` = ?,`isGeminiEnable` = ?,`geminiApiKey` = ?,`geminiModel` = ?,`geminiMaxTokens` = ?,`geminiTemperature` = ?,`geminiTopP` = ?,`geminiTopK` = ?,`geminiErrorReply` = ?,`geminiPolicyViolationReply` = ?,`prompt` = ?,`isSpreadsheetEnable` = ?,`spreadsheetId` = ?,`id` = ?,`createDate` = ?,`updateDate` = ? WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `tags` SET `tagTitle` = ?,`message` = ?,`isActive` = ?,`id` = ?,`createDate` = ?,`updateDate` = ? WHERE `id` = ?";
        }
    }
}
