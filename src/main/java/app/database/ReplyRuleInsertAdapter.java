package app.database;

import com.prilavex.allautoresponder.models.MessageRuleModel;

import X0.c_2;
import app.compat.ListRoomConverter;
import l1.E;

import java.util.ArrayList;

/**
 * Binds one MessageRuleModel to the 66 placeholders of a `replyrule` insert. mode only changes the
 * conflict clause returned by j(); both branches of f bind identical values in identical
 * positions.
 */
public final class ReplyRuleInsertAdapter extends E {
    public final int mode;
    public final ReplyRuleDao holder;

    /**
     * n is stored as mode: 0 selects the INSERT OR REPLACE statement, any other value INSERT OR
     * ABORT. holder is kept for its converters, which are read on every bind.
     */
    public ReplyRuleInsertAdapter(final ReplyRuleDao holder, final int n) {
        this.mode = n;
        this.holder = holder;
    }

    /**
     * Positions 1 to 66 follow the column list in j() one for one. Adding, removing or moving a
     * column shifts every later index, in both branches here and in both SQL strings. A mismatch
     * puts values into the wrong columns.
     */
    @Override
    public final void f(final c_2 sqliteStatement, final Object o) {
        switch (mode) {
            case 0: {
                // The cast assumes the caller passes a MessageRuleModel; any other object throws
                // ClassCastException before anything is bound.
                final MessageRuleModel messageRuleModel = (MessageRuleModel)o;
                // The converter instance is used only for the two dates at 65 and 66; the list
                // columns go through static methods on ListRoomConverter.
                final ListRoomConverter listRoomConverter = (ListRoomConverter)holder.converters;
                final ArrayList<String> appList = messageRuleModel.getAppList();
                // Each list field is stored as one JSON text value in its column, not as separate
                // rows. List getters go straight to the converter with no null test here, so null
                // handling for lists rests on listToJson.
                sqliteStatement.N(1, ListRoomConverter.listToJson(appList));
                // Every boolean is written as 1 for true and 0 for false, and each flag below uses
                // the same encoding.
                sqliteStatement.a(2, (long)(messageRuleModel.isActive() ? 1 : 0));
                final ArrayList<String> receivedMessagePatterns = messageRuleModel.getReceivedMessagePatterns();
                sqliteStatement.N(3, ListRoomConverter.listToJson(receivedMessagePatterns));
                sqliteStatement.a(4, (long)messageRuleModel.getReplyOption());
                sqliteStatement.a(5, (long)messageRuleModel.getSimilarityThreshhold());
                sqliteStatement.N(6, ListRoomConverter.listToJson(messageRuleModel.getReplyMessages()));
                sqliteStatement.a(7, (long)messageRuleModel.getTextStyle());
                sqliteStatement.a(8, (long)messageRuleModel.getReplyType());
                sqliteStatement.a(9, (long)messageRuleModel.getMinDelayInSecond());
                sqliteStatement.a(10, (long)messageRuleModel.getDelayInSecond());
                sqliteStatement.a(11, (long)messageRuleModel.getReplyTo());
                sqliteStatement.a(12, (long)messageRuleModel.getSpecificContactsOrGroupsCompareType());
                // Nullable text columns follow one pattern: a null value goes to b with the
                // position alone, and a non-null one goes to N with the value. Each pair shares a
                // position, so both calls must change together.
                if (messageRuleModel.getSpecificContactsOrGroups() == null) {
                    sqliteStatement.b(13);
                }
                else {
                    sqliteStatement.N(13, messageRuleModel.getSpecificContactsOrGroups());
                }
                sqliteStatement.a(14, (long)messageRuleModel.getIgnoreContactsOrGroupsCompareType());
                if (messageRuleModel.getIgnoreContactsOrGroups() == null) {
                    sqliteStatement.b(15);
                }
                else {
                    sqliteStatement.N(15, messageRuleModel.getIgnoreContactsOrGroups());
                }
                sqliteStatement.a(16, (long)(messageRuleModel.isSpecificTime() ? 1 : 0));
                // days is a boolean array rather than a list, so it goes through
                // booleanArrayToJson instead of listToJson.
                sqliteStatement.N(17, ListRoomConverter.booleanArrayToJson(messageRuleModel.getDays()));
                // Start and end times are two separate JSON columns, 18 and 19.
                sqliteStatement.N(18, ListRoomConverter.listToJson(messageRuleModel.getDayStartTime()));
                sqliteStatement.N(19, ListRoomConverter.listToJson(messageRuleModel.getDayEndTime()));
                sqliteStatement.a(20, (long)messageRuleModel.getRepeatReply());
                if (messageRuleModel.getImagePath() == null) {
                    sqliteStatement.b(21);
                }
                else {
                    sqliteStatement.N(21, messageRuleModel.getImagePath());
                }
                sqliteStatement.a(22, (long)(messageRuleModel.isDfEnable() ? 1 : 0));
                sqliteStatement.a(23, (long)(messageRuleModel.isDfWithTitle() ? 1 : 0));
                if (messageRuleModel.getDfLanguage() == null) {
                    sqliteStatement.b(24);
                }
                else {
                    sqliteStatement.N(24, messageRuleModel.getDfLanguage());
                }
                if (messageRuleModel.getDfCredential() == null) {
                    sqliteStatement.b(25);
                }
                else {
                    sqliteStatement.N(25, messageRuleModel.getDfCredential());
                }
                // Columns 26 to 33 are eight independent 1/0 flags, bound in the exact order of
                // the column list.
                sqliteStatement.a(26, (long)(messageRuleModel.isWebServerEnable() ? 1 : 0));
                sqliteStatement.a(27, (long)(messageRuleModel.isReplyOnly() ? 1 : 0));
                sqliteStatement.a(28, (long)(messageRuleModel.getOnScreenOff() ? 1 : 0));
                sqliteStatement.a(29, (long)(messageRuleModel.getOnCharging() ? 1 : 0));
                sqliteStatement.a(30, (long)(messageRuleModel.getOnSilent() ? 1 : 0));
                sqliteStatement.a(31, (long)(messageRuleModel.getOnVibrate() ? 1 : 0));
                sqliteStatement.a(32, (long)(messageRuleModel.getOnRinging() ? 1 : 0));
                sqliteStatement.a(33, (long)(messageRuleModel.getOnDoNotDisturb() ? 1 : 0));
                if (messageRuleModel.getWebServerUrl() == null) {
                    sqliteStatement.b(34);
                }
                else {
                    sqliteStatement.N(34, messageRuleModel.getWebServerUrl());
                }
                // Header keys and header values are two separate JSON lists at 35 and 36, each
                // converted on its own.
                sqliteStatement.N(35, ListRoomConverter.listToJson(messageRuleModel.getWebServerHeaderKey()));
                sqliteStatement.N(36, ListRoomConverter.listToJson(messageRuleModel.getWebServerHeaderValue()));
                // These four integers fill 37 to 40; position at 40 is the last value before the
                // gpt columns.
                sqliteStatement.a(37, (long)messageRuleModel.getPauseRuleType());
                sqliteStatement.a(38, (long)messageRuleModel.getPauseRuleTime());
                sqliteStatement.a(39, (long)messageRuleModel.getMaxReply());
                sqliteStatement.a(40, (long)messageRuleModel.getPosition());
                sqliteStatement.a(41, (long)(messageRuleModel.isGptEnable() ? 1 : 0));
                // The gpt columns run from 41 to 51: one 1/0 flag, then ten nullable values. Even
                // temperature, top-p and max tokens use the same null-or-N pattern as the other
                // text columns.
                if (messageRuleModel.getGptApiKey() == null) {
                    sqliteStatement.b(42);
                }
                else {
                    sqliteStatement.N(42, messageRuleModel.getGptApiKey());
                }
                if (messageRuleModel.getGptModel() == null) {
                    sqliteStatement.b(43);
                }
                else {
                    sqliteStatement.N(43, messageRuleModel.getGptModel());
                }
                if (messageRuleModel.getGptTemperature() == null) {
                    sqliteStatement.b(44);
                }
                else {
                    sqliteStatement.N(44, messageRuleModel.getGptTemperature());
                }
                if (messageRuleModel.getGptTopP() == null) {
                    sqliteStatement.b(45);
                }
                else {
                    sqliteStatement.N(45, messageRuleModel.getGptTopP());
                }
                if (messageRuleModel.getGptN() == null) {
                    sqliteStatement.b(46);
                }
                else {
                    sqliteStatement.N(46, messageRuleModel.getGptN());
                }
                if (messageRuleModel.getGptStop() == null) {
                    sqliteStatement.b(47);
                }
                else {
                    sqliteStatement.N(47, messageRuleModel.getGptStop());
                }
                if (messageRuleModel.getGptMaxTokens() == null) {
                    sqliteStatement.b(48);
                }
                else {
                    sqliteStatement.N(48, messageRuleModel.getGptMaxTokens());
                }
                if (messageRuleModel.getGptPresencePenalty() == null) {
                    sqliteStatement.b(49);
                }
                else {
                    sqliteStatement.N(49, messageRuleModel.getGptPresencePenalty());
                }
                if (messageRuleModel.getGptFrequencyPenalty() == null) {
                    sqliteStatement.b(50);
                }
                else {
                    sqliteStatement.N(50, messageRuleModel.getGptFrequencyPenalty());
                }
                if (messageRuleModel.getGptErrorReply() == null) {
                    sqliteStatement.b(51);
                }
                else {
                    sqliteStatement.N(51, messageRuleModel.getGptErrorReply());
                }
                // The gemini columns mirror the gpt ones: the flag at 52, then eight nullable
                // values from 53 to 60.
                sqliteStatement.a(52, (long)(messageRuleModel.isGeminiEnable() ? 1 : 0));
                if (messageRuleModel.getGeminiApiKey() == null) {
                    sqliteStatement.b(53);
                }
                else {
                    sqliteStatement.N(53, messageRuleModel.getGeminiApiKey());
                }
                if (messageRuleModel.getGeminiModel() == null) {
                    sqliteStatement.b(54);
                }
                else {
                    sqliteStatement.N(54, messageRuleModel.getGeminiModel());
                }
                if (messageRuleModel.getGeminiMaxTokens() == null) {
                    sqliteStatement.b(55);
                }
                else {
                    sqliteStatement.N(55, messageRuleModel.getGeminiMaxTokens());
                }
                if (messageRuleModel.getGeminiTemperature() == null) {
                    sqliteStatement.b(56);
                }
                else {
                    sqliteStatement.N(56, messageRuleModel.getGeminiTemperature());
                }
                if (messageRuleModel.getGeminiTopP() == null) {
                    sqliteStatement.b(57);
                }
                else {
                    sqliteStatement.N(57, messageRuleModel.getGeminiTopP());
                }
                if (messageRuleModel.getGeminiTopK() == null) {
                    sqliteStatement.b(58);
                }
                else {
                    sqliteStatement.N(58, messageRuleModel.getGeminiTopK());
                }
                if (messageRuleModel.getGeminiErrorReply() == null) {
                    sqliteStatement.b(59);
                }
                else {
                    sqliteStatement.N(59, messageRuleModel.getGeminiErrorReply());
                }
                if (messageRuleModel.getGeminiPolicyViolationReply() == null) {
                    sqliteStatement.b(60);
                }
                else {
                    sqliteStatement.N(60, messageRuleModel.getGeminiPolicyViolationReply());
                }
                if (messageRuleModel.getPrompt() == null) {
                    sqliteStatement.b(61);
                }
                else {
                    sqliteStatement.N(61, messageRuleModel.getPrompt());
                }
                // The spreadsheet flag and spreadsheetId at 62 and 63 are the last values before
                // id.
                sqliteStatement.a(62, (long)(messageRuleModel.isSpreadsheetEnable() ? 1 : 0));
                if (messageRuleModel.getSpreadsheetId() == null) {
                    sqliteStatement.b(63);
                }
                else {
                    sqliteStatement.N(63, messageRuleModel.getSpreadsheetId());
                }
                // id is bound as is, but its placeholder in j() is wrapped in nullif(?, 0). An id
                // of 0 is inserted as NULL, while an id of 7 is inserted as 7.
                sqliteStatement.a(64, (long)messageRuleModel.getId());
                // Both dates go through formatDate on the converter instance, not through
                // listToJson. They fill the last two positions.
                sqliteStatement.N(65, listRoomConverter.formatDate(messageRuleModel.getCreateDate()));
                sqliteStatement.N(66, listRoomConverter.formatDate(messageRuleModel.getUpdateDate()));
                // Without this break, execution would fall through into the default branch and
                // bind every position a second time.
                break;
            }
            // These are the same 66 bindings as in case 0; only the SQL from j() differs. Any edit
            // in one branch has to be copied to the other.
            default: {
                final MessageRuleModel messageRuleModel = (MessageRuleModel)o;
                final ListRoomConverter listRoomConverter = (ListRoomConverter)holder.converters;
                // appList again fills position 1. The order below must match the column list in
                // both SQL strings.
                final ArrayList<String> appList = messageRuleModel.getAppList();
                sqliteStatement.N(1, ListRoomConverter.listToJson(appList));
                sqliteStatement.a(2, (long)(messageRuleModel.isActive() ? 1 : 0));
                final ArrayList<String> receivedMessagePatterns = messageRuleModel.getReceivedMessagePatterns();
                sqliteStatement.N(3, ListRoomConverter.listToJson(receivedMessagePatterns));
                sqliteStatement.a(4, (long)messageRuleModel.getReplyOption());
                sqliteStatement.a(5, (long)messageRuleModel.getSimilarityThreshhold());
                sqliteStatement.N(6, ListRoomConverter.listToJson(messageRuleModel.getReplyMessages()));
                sqliteStatement.a(7, (long)messageRuleModel.getTextStyle());
                sqliteStatement.a(8, (long)messageRuleModel.getReplyType());
                sqliteStatement.a(9, (long)messageRuleModel.getMinDelayInSecond());
                sqliteStatement.a(10, (long)messageRuleModel.getDelayInSecond());
                sqliteStatement.a(11, (long)messageRuleModel.getReplyTo());
                sqliteStatement.a(12, (long)messageRuleModel.getSpecificContactsOrGroupsCompareType());
                // Null goes to b and non-null to N at the same position, as for every nullable
                // text column in this branch.
                if (messageRuleModel.getSpecificContactsOrGroups() == null) {
                    sqliteStatement.b(13);
                }
                else {
                    sqliteStatement.N(13, messageRuleModel.getSpecificContactsOrGroups());
                }
                sqliteStatement.a(14, (long)messageRuleModel.getIgnoreContactsOrGroupsCompareType());
                if (messageRuleModel.getIgnoreContactsOrGroups() == null) {
                    sqliteStatement.b(15);
                }
                else {
                    sqliteStatement.N(15, messageRuleModel.getIgnoreContactsOrGroups());
                }
                sqliteStatement.a(16, (long)(messageRuleModel.isSpecificTime() ? 1 : 0));
                sqliteStatement.N(17, ListRoomConverter.booleanArrayToJson(messageRuleModel.getDays()));
                sqliteStatement.N(18, ListRoomConverter.listToJson(messageRuleModel.getDayStartTime()));
                sqliteStatement.N(19, ListRoomConverter.listToJson(messageRuleModel.getDayEndTime()));
                sqliteStatement.a(20, (long)messageRuleModel.getRepeatReply());
                if (messageRuleModel.getImagePath() == null) {
                    sqliteStatement.b(21);
                }
                else {
                    sqliteStatement.N(21, messageRuleModel.getImagePath());
                }
                sqliteStatement.a(22, (long)(messageRuleModel.isDfEnable() ? 1 : 0));
                sqliteStatement.a(23, (long)(messageRuleModel.isDfWithTitle() ? 1 : 0));
                if (messageRuleModel.getDfLanguage() == null) {
                    sqliteStatement.b(24);
                }
                else {
                    sqliteStatement.N(24, messageRuleModel.getDfLanguage());
                }
                if (messageRuleModel.getDfCredential() == null) {
                    sqliteStatement.b(25);
                }
                else {
                    sqliteStatement.N(25, messageRuleModel.getDfCredential());
                }
                sqliteStatement.a(26, (long)(messageRuleModel.isWebServerEnable() ? 1 : 0));
                sqliteStatement.a(27, (long)(messageRuleModel.isReplyOnly() ? 1 : 0));
                sqliteStatement.a(28, (long)(messageRuleModel.getOnScreenOff() ? 1 : 0));
                sqliteStatement.a(29, (long)(messageRuleModel.getOnCharging() ? 1 : 0));
                sqliteStatement.a(30, (long)(messageRuleModel.getOnSilent() ? 1 : 0));
                sqliteStatement.a(31, (long)(messageRuleModel.getOnVibrate() ? 1 : 0));
                sqliteStatement.a(32, (long)(messageRuleModel.getOnRinging() ? 1 : 0));
                sqliteStatement.a(33, (long)(messageRuleModel.getOnDoNotDisturb() ? 1 : 0));
                if (messageRuleModel.getWebServerUrl() == null) {
                    sqliteStatement.b(34);
                }
                else {
                    sqliteStatement.N(34, messageRuleModel.getWebServerUrl());
                }
                sqliteStatement.N(35, ListRoomConverter.listToJson(messageRuleModel.getWebServerHeaderKey()));
                sqliteStatement.N(36, ListRoomConverter.listToJson(messageRuleModel.getWebServerHeaderValue()));
                sqliteStatement.a(37, (long)messageRuleModel.getPauseRuleType());
                sqliteStatement.a(38, (long)messageRuleModel.getPauseRuleTime());
                sqliteStatement.a(39, (long)messageRuleModel.getMaxReply());
                sqliteStatement.a(40, (long)messageRuleModel.getPosition());
                sqliteStatement.a(41, (long)(messageRuleModel.isGptEnable() ? 1 : 0));
                if (messageRuleModel.getGptApiKey() == null) {
                    sqliteStatement.b(42);
                }
                else {
                    sqliteStatement.N(42, messageRuleModel.getGptApiKey());
                }
                if (messageRuleModel.getGptModel() == null) {
                    sqliteStatement.b(43);
                }
                else {
                    sqliteStatement.N(43, messageRuleModel.getGptModel());
                }
                if (messageRuleModel.getGptTemperature() == null) {
                    sqliteStatement.b(44);
                }
                else {
                    sqliteStatement.N(44, messageRuleModel.getGptTemperature());
                }
                if (messageRuleModel.getGptTopP() == null) {
                    sqliteStatement.b(45);
                }
                else {
                    sqliteStatement.N(45, messageRuleModel.getGptTopP());
                }
                if (messageRuleModel.getGptN() == null) {
                    sqliteStatement.b(46);
                }
                else {
                    sqliteStatement.N(46, messageRuleModel.getGptN());
                }
                if (messageRuleModel.getGptStop() == null) {
                    sqliteStatement.b(47);
                }
                else {
                    sqliteStatement.N(47, messageRuleModel.getGptStop());
                }
                if (messageRuleModel.getGptMaxTokens() == null) {
                    sqliteStatement.b(48);
                }
                else {
                    sqliteStatement.N(48, messageRuleModel.getGptMaxTokens());
                }
                if (messageRuleModel.getGptPresencePenalty() == null) {
                    sqliteStatement.b(49);
                }
                else {
                    sqliteStatement.N(49, messageRuleModel.getGptPresencePenalty());
                }
                if (messageRuleModel.getGptFrequencyPenalty() == null) {
                    sqliteStatement.b(50);
                }
                else {
                    sqliteStatement.N(50, messageRuleModel.getGptFrequencyPenalty());
                }
                if (messageRuleModel.getGptErrorReply() == null) {
                    sqliteStatement.b(51);
                }
                else {
                    sqliteStatement.N(51, messageRuleModel.getGptErrorReply());
                }
                sqliteStatement.a(52, (long)(messageRuleModel.isGeminiEnable() ? 1 : 0));
                if (messageRuleModel.getGeminiApiKey() == null) {
                    sqliteStatement.b(53);
                }
                else {
                    sqliteStatement.N(53, messageRuleModel.getGeminiApiKey());
                }
                if (messageRuleModel.getGeminiModel() == null) {
                    sqliteStatement.b(54);
                }
                else {
                    sqliteStatement.N(54, messageRuleModel.getGeminiModel());
                }
                if (messageRuleModel.getGeminiMaxTokens() == null) {
                    sqliteStatement.b(55);
                }
                else {
                    sqliteStatement.N(55, messageRuleModel.getGeminiMaxTokens());
                }
                if (messageRuleModel.getGeminiTemperature() == null) {
                    sqliteStatement.b(56);
                }
                else {
                    sqliteStatement.N(56, messageRuleModel.getGeminiTemperature());
                }
                if (messageRuleModel.getGeminiTopP() == null) {
                    sqliteStatement.b(57);
                }
                else {
                    sqliteStatement.N(57, messageRuleModel.getGeminiTopP());
                }
                if (messageRuleModel.getGeminiTopK() == null) {
                    sqliteStatement.b(58);
                }
                else {
                    sqliteStatement.N(58, messageRuleModel.getGeminiTopK());
                }
                if (messageRuleModel.getGeminiErrorReply() == null) {
                    sqliteStatement.b(59);
                }
                else {
                    sqliteStatement.N(59, messageRuleModel.getGeminiErrorReply());
                }
                if (messageRuleModel.getGeminiPolicyViolationReply() == null) {
                    sqliteStatement.b(60);
                }
                else {
                    sqliteStatement.N(60, messageRuleModel.getGeminiPolicyViolationReply());
                }
                if (messageRuleModel.getPrompt() == null) {
                    sqliteStatement.b(61);
                }
                else {
                    sqliteStatement.N(61, messageRuleModel.getPrompt());
                }
                sqliteStatement.a(62, (long)(messageRuleModel.isSpreadsheetEnable() ? 1 : 0));
                if (messageRuleModel.getSpreadsheetId() == null) {
                    sqliteStatement.b(63);
                }
                else {
                    sqliteStatement.N(63, messageRuleModel.getSpreadsheetId());
                }
                // nullif(?, 0) in the SQL turns an id of 0 into NULL here as well.
                sqliteStatement.a(64, (long)messageRuleModel.getId());
                sqliteStatement.N(65, listRoomConverter.formatDate(messageRuleModel.getCreateDate()));
                sqliteStatement.N(66, listRoomConverter.formatDate(messageRuleModel.getUpdateDate()));
                break;
            }
        }
    }

    // mode 0 replaces an existing row, any other mode aborts on conflict
    @Override
    public final String j() {
        // Each string lists 66 columns and 66 placeholders; the 64th placeholder, for id, is
        // nullif(?, 0). Both strings must keep the order in which f binds.
        switch (mode) {
            case 0: {
                // REPLACE deletes any row that conflicts on a unique or primary key and then
                // inserts this one.
                return "INSERT OR REPLACE INTO `replyrule` (`appList`,`isActive`,`receivedMessagePatterns`,`replyOption`,`similarityThreshhold`,`replyMessages`,`textStyle`,`replyType`,`minDelayInSecond`,`delayInSecond`,`replyTo`,`specificContactsOrGroupsCompareType`,`specificContactsOrGroups`,`ignoreContactsOrGroupsCompareType`,`ignoreContactsOrGroups`,`isSpecificTime`,`days`,`dayStartTime`,`dayEndTime`,`repeatReply`,`imagePath`,`isDfEnable`,`isDfWithTitle`,`dfLanguage`,`dfCredential`,`isWebServerEnable`,`isReplyOnly`,`onScreenOff`,`onCharging`,`onSilent`,`onVibrate`,`onRinging`,`onDoNotDisturb`,`webServerUrl`,`webServerHeaderKey`,`webServerHeaderValue`,`pauseRuleType`,`pauseRuleTime`,`maxReply`,`position`,`isGptEnable`,`gptApiKey`,`gptModel`,`gptTemperature`,`gptTopP`,`gptN`,`gptStop`,`gptMaxTokens`,`gptPresencePenalty`,`gptFrequencyPenalty`,`gptErrorReply`,`isGeminiEnable`,`geminiApiKey`,`geminiModel`,`geminiMaxTokens`,`geminiTemperature`,`geminiTopP`,`geminiTopK`,`geminiErrorReply`,`geminiPolicyViolationReply`,`prompt`,`isSpreadsheetEnable`,`spreadsheetId`,`id`,`createDate`,`updateDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
            }
            default: {
                // ABORT stops the statement on a conflict and leaves the existing row unchanged.
                return "INSERT OR ABORT INTO `replyrule` (`appList`,`isActive`,`receivedMessagePatterns`,`replyOption`,`similarityThreshhold`,`replyMessages`,`textStyle`,`replyType`,`minDelayInSecond`,`delayInSecond`,`replyTo`,`specificContactsOrGroupsCompareType`,`specificContactsOrGroups`,`ignoreContactsOrGroupsCompareType`,`ignoreContactsOrGroups`,`isSpecificTime`,`days`,`dayStartTime`,`dayEndTime`,`repeatReply`,`imagePath`,`isDfEnable`,`isDfWithTitle`,`dfLanguage`,`dfCredential`,`isWebServerEnable`,`isReplyOnly`,`onScreenOff`,`onCharging`,`onSilent`,`onVibrate`,`onRinging`,`onDoNotDisturb`,`webServerUrl`,`webServerHeaderKey`,`webServerHeaderValue`,`pauseRuleType`,`pauseRuleTime`,`maxReply`,`position`,`isGptEnable`,`gptApiKey`,`gptModel`,`gptTemperature`,`gptTopP`,`gptN`,`gptStop`,`gptMaxTokens`,`gptPresencePenalty`,`gptFrequencyPenalty`,`gptErrorReply`,`isGeminiEnable`,`geminiApiKey`,`geminiModel`,`geminiMaxTokens`,`geminiTemperature`,`geminiTopP`,`geminiTopK`,`geminiErrorReply`,`geminiPolicyViolationReply`,`prompt`,`isSpreadsheetEnable`,`spreadsheetId`,`id`,`createDate`,`updateDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
            }
        }
    }
}
