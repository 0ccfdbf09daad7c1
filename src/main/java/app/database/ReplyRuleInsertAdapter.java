/*
 * Turns one reply rule model into the bound parameters of a Room insert into the replyrule table,
 * and supplies the SQL text for that insert. Room's EntityInsertAdapter prepares the string from
 * createQuery() and then calls bind() for each entity, and holder supplies the Converters instance
 * used for the dates. The 66 values fall into six kinds: 7 lists converted with listToJson, 1
 * array converted with booleanArrayToJson, 15 booleans stored as 1 or 0, 26 nullable strings, 15
 * numbers cast to long, and 2 formatted dates.
 */
package app.database;

import com.prilavex.allautoresponder.models.MessageRuleModel;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;
import com.prilavex.allautoresponder.data.local.db.Converters;

import java.util.ArrayList;

/**
 * Binds one MessageRuleModel to the 66 placeholders of a `replyrule` insert. mode only changes the
 * conflict clause returned by createQuery(); both branches of bind() bind identical values in identical
 * positions.
 */
public final class ReplyRuleInsertAdapter extends EntityInsertAdapter<Object> {
    /**
     * Final, so one adapter instance always builds the same statement. A DAO that needs both the
     * replace and the abort behaviour has to hold two instances.
     */
    public final int mode;
    /**
     * Read only for its converters field, once per bind() call. The adapter keeps no other state
     * from it.
     */
    public final ReplyRuleDao_Impl holder;

    /**
     * n is stored unchanged. Only 0 is special; every other value, such as 1 or -1, selects the
     * ABORT form.
     */
    public ReplyRuleInsertAdapter(final ReplyRuleDao_Impl holder, final int n) {
        this.mode = n;
        this.holder = holder;
    }

    /**
     * Positions 1 to 66 follow the column list in createQuery() one for one. Adding, removing or moving a
     * column shifts every later index, in both branches here and in both SQL strings. A mismatch
     * puts values into the wrong columns.
     */
    @Override
    public final void bind(final SQLiteStatement sqliteStatement, final Object o) {
        switch (mode) {
            case 0: {
                // The cast runs before any bind call. An entity of the wrong type throws
                // ClassCastException and leaves every placeholder of this statement unbound.
                final MessageRuleModel messageRuleModel = (MessageRuleModel)o;
                // The converter instance is used only for the two dates at 65 and 66; the list
                // columns go through static methods on Converters.
                final Converters listRoomConverter = holder.converters;
                // The list columns at 1, 3, 6, 18, 19, 35 and 36 are always bound with bindText
                // and never with bindNull. Whatever listToJson returns for an empty or null list
                // is what gets stored.
                final ArrayList<String> appList = messageRuleModel.getAppList();
                sqliteStatement.bindText(1, Converters.listToJson(appList));
                // The 15 boolean columns (2, 16, 22, 23, 26 to 33, 41, 52 and 62) store 1 for true
                // and 0 for false. Code that reads them has to test for non-zero rather than
                // compare with a boolean.
                sqliteStatement.bindLong(2, (long)(messageRuleModel.isActive() ? 1 : 0));
                final ArrayList<String> receivedMessagePatterns = messageRuleModel.getReceivedMessagePatterns();
                sqliteStatement.bindText(3, Converters.listToJson(receivedMessagePatterns));
                // Numeric settings are cast to long before binding. An int getter returning 30
                // binds 30; no range check or default is applied here.
                sqliteStatement.bindLong(4, (long)messageRuleModel.getReplyOption());
                sqliteStatement.bindLong(5, (long)messageRuleModel.getSimilarityThreshhold());
                sqliteStatement.bindText(6, Converters.listToJson(messageRuleModel.getReplyMessages()));
                sqliteStatement.bindLong(7, (long)messageRuleModel.getTextStyle());
                sqliteStatement.bindLong(8, (long)messageRuleModel.getReplyType());
                sqliteStatement.bindLong(9, (long)messageRuleModel.getMinDelayInSecond());
                sqliteStatement.bindLong(10, (long)messageRuleModel.getDelayInSecond());
                sqliteStatement.bindLong(11, (long)messageRuleModel.getReplyTo());
                sqliteStatement.bindLong(12, (long)messageRuleModel.getSpecificContactsOrGroupsCompareType());
                // All 26 nullable text positions follow this pattern. The getter is called once
                // for the test and again for the value, so it must return the same result on both
                // calls. Null binds SQL NULL, and any other string binds unchanged.
                if (messageRuleModel.getSpecificContactsOrGroups() == null) {
                    sqliteStatement.bindNull(13);
                }
                else {
                    sqliteStatement.bindText(13, messageRuleModel.getSpecificContactsOrGroups());
                }
                sqliteStatement.bindLong(14, (long)messageRuleModel.getIgnoreContactsOrGroupsCompareType());
                if (messageRuleModel.getIgnoreContactsOrGroups() == null) {
                    sqliteStatement.bindNull(15);
                }
                else {
                    sqliteStatement.bindText(15, messageRuleModel.getIgnoreContactsOrGroups());
                }
                sqliteStatement.bindLong(16, (long)(messageRuleModel.isSpecificTime() ? 1 : 0));
                // days is the only column that goes through booleanArrayToJson. Its result is
                // bound as text at position 17.
                sqliteStatement.bindText(17, Converters.booleanArrayToJson(messageRuleModel.getDays()));
                // Start and end times are converted separately. Nothing here checks that the two
                // lists have the same length, or that they line up with days.
                sqliteStatement.bindText(18, Converters.listToJson(messageRuleModel.getDayStartTime()));
                sqliteStatement.bindText(19, Converters.listToJson(messageRuleModel.getDayEndTime()));
                sqliteStatement.bindLong(20, (long)messageRuleModel.getRepeatReply());
                if (messageRuleModel.getImagePath() == null) {
                    sqliteStatement.bindNull(21);
                }
                else {
                    sqliteStatement.bindText(21, messageRuleModel.getImagePath());
                }
                // The two Df flags at 22 and 23 are bound whether or not the Df strings at 24 and
                // 25 are null. Any dependency between them lives outside this adapter.
                sqliteStatement.bindLong(22, (long)(messageRuleModel.isDfEnable() ? 1 : 0));
                sqliteStatement.bindLong(23, (long)(messageRuleModel.isDfWithTitle() ? 1 : 0));
                if (messageRuleModel.getDfLanguage() == null) {
                    sqliteStatement.bindNull(24);
                }
                else {
                    sqliteStatement.bindText(24, messageRuleModel.getDfLanguage());
                }
                if (messageRuleModel.getDfCredential() == null) {
                    sqliteStatement.bindNull(25);
                }
                else {
                    sqliteStatement.bindText(25, messageRuleModel.getDfCredential());
                }
                sqliteStatement.bindLong(26, (long)(messageRuleModel.isWebServerEnable() ? 1 : 0));
                sqliteStatement.bindLong(27, (long)(messageRuleModel.isReplyOnly() ? 1 : 0));
                // The six condition flags at 28 to 33 use get-style getters but follow the same 1
                // or 0 rule as the other booleans.
                sqliteStatement.bindLong(28, (long)(messageRuleModel.getOnScreenOff() ? 1 : 0));
                sqliteStatement.bindLong(29, (long)(messageRuleModel.getOnCharging() ? 1 : 0));
                sqliteStatement.bindLong(30, (long)(messageRuleModel.getOnSilent() ? 1 : 0));
                sqliteStatement.bindLong(31, (long)(messageRuleModel.getOnVibrate() ? 1 : 0));
                sqliteStatement.bindLong(32, (long)(messageRuleModel.getOnRinging() ? 1 : 0));
                sqliteStatement.bindLong(33, (long)(messageRuleModel.getOnDoNotDisturb() ? 1 : 0));
                if (messageRuleModel.getWebServerUrl() == null) {
                    sqliteStatement.bindNull(34);
                }
                else {
                    sqliteStatement.bindText(34, messageRuleModel.getWebServerUrl());
                }
                // Header keys and header values are converted separately into 35 and 36. Nothing
                // here checks that the two lists match in length.
                sqliteStatement.bindText(35, Converters.listToJson(messageRuleModel.getWebServerHeaderKey()));
                sqliteStatement.bindText(36, Converters.listToJson(messageRuleModel.getWebServerHeaderValue()));
                sqliteStatement.bindLong(37, (long)messageRuleModel.getPauseRuleType());
                sqliteStatement.bindLong(38, (long)messageRuleModel.getPauseRuleTime());
                sqliteStatement.bindLong(39, (long)messageRuleModel.getMaxReply());
                // position is stored exactly as given. This adapter does not renumber any other
                // rule.
                sqliteStatement.bindLong(40, (long)messageRuleModel.getPosition());
                sqliteStatement.bindLong(41, (long)(messageRuleModel.isGptEnable() ? 1 : 0));
                // The GPT settings at 42 to 51, including numeric-looking ones such as temperature
                // and max tokens, are bound with bindText. They are stored as strings and are not
                // validated here.
                if (messageRuleModel.getGptApiKey() == null) {
                    sqliteStatement.bindNull(42);
                }
                else {
                    sqliteStatement.bindText(42, messageRuleModel.getGptApiKey());
                }
                if (messageRuleModel.getGptModel() == null) {
                    sqliteStatement.bindNull(43);
                }
                else {
                    sqliteStatement.bindText(43, messageRuleModel.getGptModel());
                }
                if (messageRuleModel.getGptTemperature() == null) {
                    sqliteStatement.bindNull(44);
                }
                else {
                    sqliteStatement.bindText(44, messageRuleModel.getGptTemperature());
                }
                if (messageRuleModel.getGptTopP() == null) {
                    sqliteStatement.bindNull(45);
                }
                else {
                    sqliteStatement.bindText(45, messageRuleModel.getGptTopP());
                }
                if (messageRuleModel.getGptN() == null) {
                    sqliteStatement.bindNull(46);
                }
                else {
                    sqliteStatement.bindText(46, messageRuleModel.getGptN());
                }
                if (messageRuleModel.getGptStop() == null) {
                    sqliteStatement.bindNull(47);
                }
                else {
                    sqliteStatement.bindText(47, messageRuleModel.getGptStop());
                }
                if (messageRuleModel.getGptMaxTokens() == null) {
                    sqliteStatement.bindNull(48);
                }
                else {
                    sqliteStatement.bindText(48, messageRuleModel.getGptMaxTokens());
                }
                if (messageRuleModel.getGptPresencePenalty() == null) {
                    sqliteStatement.bindNull(49);
                }
                else {
                    sqliteStatement.bindText(49, messageRuleModel.getGptPresencePenalty());
                }
                if (messageRuleModel.getGptFrequencyPenalty() == null) {
                    sqliteStatement.bindNull(50);
                }
                else {
                    sqliteStatement.bindText(50, messageRuleModel.getGptFrequencyPenalty());
                }
                if (messageRuleModel.getGptErrorReply() == null) {
                    sqliteStatement.bindNull(51);
                }
                else {
                    sqliteStatement.bindText(51, messageRuleModel.getGptErrorReply());
                }
                // The Gemini settings at 53 to 61 follow the same text rule. The flag at 52 is
                // bound before them and is bound no matter whether they are null.
                sqliteStatement.bindLong(52, (long)(messageRuleModel.isGeminiEnable() ? 1 : 0));
                if (messageRuleModel.getGeminiApiKey() == null) {
                    sqliteStatement.bindNull(53);
                }
                else {
                    sqliteStatement.bindText(53, messageRuleModel.getGeminiApiKey());
                }
                if (messageRuleModel.getGeminiModel() == null) {
                    sqliteStatement.bindNull(54);
                }
                else {
                    sqliteStatement.bindText(54, messageRuleModel.getGeminiModel());
                }
                if (messageRuleModel.getGeminiMaxTokens() == null) {
                    sqliteStatement.bindNull(55);
                }
                else {
                    sqliteStatement.bindText(55, messageRuleModel.getGeminiMaxTokens());
                }
                if (messageRuleModel.getGeminiTemperature() == null) {
                    sqliteStatement.bindNull(56);
                }
                else {
                    sqliteStatement.bindText(56, messageRuleModel.getGeminiTemperature());
                }
                if (messageRuleModel.getGeminiTopP() == null) {
                    sqliteStatement.bindNull(57);
                }
                else {
                    sqliteStatement.bindText(57, messageRuleModel.getGeminiTopP());
                }
                if (messageRuleModel.getGeminiTopK() == null) {
                    sqliteStatement.bindNull(58);
                }
                else {
                    sqliteStatement.bindText(58, messageRuleModel.getGeminiTopK());
                }
                if (messageRuleModel.getGeminiErrorReply() == null) {
                    sqliteStatement.bindNull(59);
                }
                else {
                    sqliteStatement.bindText(59, messageRuleModel.getGeminiErrorReply());
                }
                if (messageRuleModel.getGeminiPolicyViolationReply() == null) {
                    sqliteStatement.bindNull(60);
                }
                else {
                    sqliteStatement.bindText(60, messageRuleModel.getGeminiPolicyViolationReply());
                }
                if (messageRuleModel.getPrompt() == null) {
                    sqliteStatement.bindNull(61);
                }
                else {
                    sqliteStatement.bindText(61, messageRuleModel.getPrompt());
                }
                // The spreadsheet flag and spreadsheetId are independent bindings. A true flag
                // with a null id binds 1 and NULL.
                sqliteStatement.bindLong(62, (long)(messageRuleModel.isSpreadsheetEnable() ? 1 : 0));
                if (messageRuleModel.getSpreadsheetId() == null) {
                    sqliteStatement.bindNull(63);
                }
                else {
                    sqliteStatement.bindText(63, messageRuleModel.getSpreadsheetId());
                }
                // id is bound as is, but its placeholder in createQuery() is wrapped in nullif(?, 0). An id
                // of 0 is inserted as NULL, while an id of 7 is inserted as 7.
                sqliteStatement.bindLong(64, (long)messageRuleModel.getId());
                // Both dates come from the model unchanged. bind() does not stamp the current
                // time, so a caller that wants fresh timestamps must set them before inserting.
                sqliteStatement.bindText(65, listRoomConverter.formatDate(messageRuleModel.getCreateDate()));
                sqliteStatement.bindText(66, listRoomConverter.formatDate(messageRuleModel.getUpdateDate()));
                // Without this break, control would fall into default and bind all 66 values a
                // second time.
                break;
            }
            // These are the same 66 bindings as in case 0; only the SQL from createQuery() differs. Any edit
            // in one branch has to be copied to the other.
            default: {
                // The comments in this branch map positions to columns, to help find the matching
                // line in case 0 when editing.
                final MessageRuleModel messageRuleModel = (MessageRuleModel)o;
                final Converters listRoomConverter = holder.converters;
                final ArrayList<String> appList = messageRuleModel.getAppList();
                // Positions 1 to 12 run from appList to specificContactsOrGroupsCompareType and
                // mix lists, flags and integers.
                sqliteStatement.bindText(1, Converters.listToJson(appList));
                sqliteStatement.bindLong(2, (long)(messageRuleModel.isActive() ? 1 : 0));
                final ArrayList<String> receivedMessagePatterns = messageRuleModel.getReceivedMessagePatterns();
                sqliteStatement.bindText(3, Converters.listToJson(receivedMessagePatterns));
                sqliteStatement.bindLong(4, (long)messageRuleModel.getReplyOption());
                sqliteStatement.bindLong(5, (long)messageRuleModel.getSimilarityThreshhold());
                sqliteStatement.bindText(6, Converters.listToJson(messageRuleModel.getReplyMessages()));
                sqliteStatement.bindLong(7, (long)messageRuleModel.getTextStyle());
                sqliteStatement.bindLong(8, (long)messageRuleModel.getReplyType());
                sqliteStatement.bindLong(9, (long)messageRuleModel.getMinDelayInSecond());
                sqliteStatement.bindLong(10, (long)messageRuleModel.getDelayInSecond());
                sqliteStatement.bindLong(11, (long)messageRuleModel.getReplyTo());
                sqliteStatement.bindLong(12, (long)messageRuleModel.getSpecificContactsOrGroupsCompareType());
                // Positions 13 to 15 are the specific contacts text, the ignore compare type and
                // the ignore contacts text.
                if (messageRuleModel.getSpecificContactsOrGroups() == null) {
                    sqliteStatement.bindNull(13);
                }
                else {
                    sqliteStatement.bindText(13, messageRuleModel.getSpecificContactsOrGroups());
                }
                sqliteStatement.bindLong(14, (long)messageRuleModel.getIgnoreContactsOrGroupsCompareType());
                if (messageRuleModel.getIgnoreContactsOrGroups() == null) {
                    sqliteStatement.bindNull(15);
                }
                else {
                    sqliteStatement.bindText(15, messageRuleModel.getIgnoreContactsOrGroups());
                }
                // Positions 16 to 20 hold isSpecificTime, days, dayStartTime, dayEndTime and
                // repeatReply. Position 21, imagePath, follows them.
                sqliteStatement.bindLong(16, (long)(messageRuleModel.isSpecificTime() ? 1 : 0));
                sqliteStatement.bindText(17, Converters.booleanArrayToJson(messageRuleModel.getDays()));
                sqliteStatement.bindText(18, Converters.listToJson(messageRuleModel.getDayStartTime()));
                sqliteStatement.bindText(19, Converters.listToJson(messageRuleModel.getDayEndTime()));
                sqliteStatement.bindLong(20, (long)messageRuleModel.getRepeatReply());
                if (messageRuleModel.getImagePath() == null) {
                    sqliteStatement.bindNull(21);
                }
                else {
                    sqliteStatement.bindText(21, messageRuleModel.getImagePath());
                }
                // Positions 22 to 25 are the Df group: two flags, then dfLanguage and
                // dfCredential, both nullable.
                sqliteStatement.bindLong(22, (long)(messageRuleModel.isDfEnable() ? 1 : 0));
                sqliteStatement.bindLong(23, (long)(messageRuleModel.isDfWithTitle() ? 1 : 0));
                if (messageRuleModel.getDfLanguage() == null) {
                    sqliteStatement.bindNull(24);
                }
                else {
                    sqliteStatement.bindText(24, messageRuleModel.getDfLanguage());
                }
                if (messageRuleModel.getDfCredential() == null) {
                    sqliteStatement.bindNull(25);
                }
                else {
                    sqliteStatement.bindText(25, messageRuleModel.getDfCredential());
                }
                // Positions 26 to 36 are the web server flag, isReplyOnly, the six on-flags, the
                // URL, and the two header lists.
                sqliteStatement.bindLong(26, (long)(messageRuleModel.isWebServerEnable() ? 1 : 0));
                sqliteStatement.bindLong(27, (long)(messageRuleModel.isReplyOnly() ? 1 : 0));
                sqliteStatement.bindLong(28, (long)(messageRuleModel.getOnScreenOff() ? 1 : 0));
                sqliteStatement.bindLong(29, (long)(messageRuleModel.getOnCharging() ? 1 : 0));
                sqliteStatement.bindLong(30, (long)(messageRuleModel.getOnSilent() ? 1 : 0));
                sqliteStatement.bindLong(31, (long)(messageRuleModel.getOnVibrate() ? 1 : 0));
                sqliteStatement.bindLong(32, (long)(messageRuleModel.getOnRinging() ? 1 : 0));
                sqliteStatement.bindLong(33, (long)(messageRuleModel.getOnDoNotDisturb() ? 1 : 0));
                if (messageRuleModel.getWebServerUrl() == null) {
                    sqliteStatement.bindNull(34);
                }
                else {
                    sqliteStatement.bindText(34, messageRuleModel.getWebServerUrl());
                }
                sqliteStatement.bindText(35, Converters.listToJson(messageRuleModel.getWebServerHeaderKey()));
                sqliteStatement.bindText(36, Converters.listToJson(messageRuleModel.getWebServerHeaderValue()));
                // Positions 37 to 40 are plain integers. Position 41 starts the GPT group, which
                // runs to 51.
                sqliteStatement.bindLong(37, (long)messageRuleModel.getPauseRuleType());
                sqliteStatement.bindLong(38, (long)messageRuleModel.getPauseRuleTime());
                sqliteStatement.bindLong(39, (long)messageRuleModel.getMaxReply());
                sqliteStatement.bindLong(40, (long)messageRuleModel.getPosition());
                sqliteStatement.bindLong(41, (long)(messageRuleModel.isGptEnable() ? 1 : 0));
                if (messageRuleModel.getGptApiKey() == null) {
                    sqliteStatement.bindNull(42);
                }
                else {
                    sqliteStatement.bindText(42, messageRuleModel.getGptApiKey());
                }
                if (messageRuleModel.getGptModel() == null) {
                    sqliteStatement.bindNull(43);
                }
                else {
                    sqliteStatement.bindText(43, messageRuleModel.getGptModel());
                }
                if (messageRuleModel.getGptTemperature() == null) {
                    sqliteStatement.bindNull(44);
                }
                else {
                    sqliteStatement.bindText(44, messageRuleModel.getGptTemperature());
                }
                if (messageRuleModel.getGptTopP() == null) {
                    sqliteStatement.bindNull(45);
                }
                else {
                    sqliteStatement.bindText(45, messageRuleModel.getGptTopP());
                }
                if (messageRuleModel.getGptN() == null) {
                    sqliteStatement.bindNull(46);
                }
                else {
                    sqliteStatement.bindText(46, messageRuleModel.getGptN());
                }
                if (messageRuleModel.getGptStop() == null) {
                    sqliteStatement.bindNull(47);
                }
                else {
                    sqliteStatement.bindText(47, messageRuleModel.getGptStop());
                }
                if (messageRuleModel.getGptMaxTokens() == null) {
                    sqliteStatement.bindNull(48);
                }
                else {
                    sqliteStatement.bindText(48, messageRuleModel.getGptMaxTokens());
                }
                if (messageRuleModel.getGptPresencePenalty() == null) {
                    sqliteStatement.bindNull(49);
                }
                else {
                    sqliteStatement.bindText(49, messageRuleModel.getGptPresencePenalty());
                }
                if (messageRuleModel.getGptFrequencyPenalty() == null) {
                    sqliteStatement.bindNull(50);
                }
                else {
                    sqliteStatement.bindText(50, messageRuleModel.getGptFrequencyPenalty());
                }
                if (messageRuleModel.getGptErrorReply() == null) {
                    sqliteStatement.bindNull(51);
                }
                else {
                    sqliteStatement.bindText(51, messageRuleModel.getGptErrorReply());
                }
                // Positions 52 to 61 are the Gemini flag, eight nullable Gemini settings and the
                // nullable prompt.
                sqliteStatement.bindLong(52, (long)(messageRuleModel.isGeminiEnable() ? 1 : 0));
                if (messageRuleModel.getGeminiApiKey() == null) {
                    sqliteStatement.bindNull(53);
                }
                else {
                    sqliteStatement.bindText(53, messageRuleModel.getGeminiApiKey());
                }
                if (messageRuleModel.getGeminiModel() == null) {
                    sqliteStatement.bindNull(54);
                }
                else {
                    sqliteStatement.bindText(54, messageRuleModel.getGeminiModel());
                }
                if (messageRuleModel.getGeminiMaxTokens() == null) {
                    sqliteStatement.bindNull(55);
                }
                else {
                    sqliteStatement.bindText(55, messageRuleModel.getGeminiMaxTokens());
                }
                if (messageRuleModel.getGeminiTemperature() == null) {
                    sqliteStatement.bindNull(56);
                }
                else {
                    sqliteStatement.bindText(56, messageRuleModel.getGeminiTemperature());
                }
                if (messageRuleModel.getGeminiTopP() == null) {
                    sqliteStatement.bindNull(57);
                }
                else {
                    sqliteStatement.bindText(57, messageRuleModel.getGeminiTopP());
                }
                if (messageRuleModel.getGeminiTopK() == null) {
                    sqliteStatement.bindNull(58);
                }
                else {
                    sqliteStatement.bindText(58, messageRuleModel.getGeminiTopK());
                }
                if (messageRuleModel.getGeminiErrorReply() == null) {
                    sqliteStatement.bindNull(59);
                }
                else {
                    sqliteStatement.bindText(59, messageRuleModel.getGeminiErrorReply());
                }
                if (messageRuleModel.getGeminiPolicyViolationReply() == null) {
                    sqliteStatement.bindNull(60);
                }
                else {
                    sqliteStatement.bindText(60, messageRuleModel.getGeminiPolicyViolationReply());
                }
                if (messageRuleModel.getPrompt() == null) {
                    sqliteStatement.bindNull(61);
                }
                else {
                    sqliteStatement.bindText(61, messageRuleModel.getPrompt());
                }
                // Positions 62 and 63 are the spreadsheet flag and id. Positions 64 to 66 close
                // the list with id and the two dates, matching the tail of both SQL strings.
                sqliteStatement.bindLong(62, (long)(messageRuleModel.isSpreadsheetEnable() ? 1 : 0));
                if (messageRuleModel.getSpreadsheetId() == null) {
                    sqliteStatement.bindNull(63);
                }
                else {
                    sqliteStatement.bindText(63, messageRuleModel.getSpreadsheetId());
                }
                sqliteStatement.bindLong(64, (long)messageRuleModel.getId());
                sqliteStatement.bindText(65, listRoomConverter.formatDate(messageRuleModel.getCreateDate()));
                sqliteStatement.bindText(66, listRoomConverter.formatDate(messageRuleModel.getUpdateDate()));
                break;
            }
        }
    }

    // mode 0 replaces an existing row, any other mode aborts on conflict
    @Override
    public final String createQuery() {
        // Each string lists 66 columns and 66 placeholders; the 64th placeholder, for id, is
        // nullif(?, 0). Both strings must keep the order in which bind() binds.
        switch (mode) {
            // The two strings differ only in the word after INSERT OR. Keeping everything else
            // identical is what lets a single bind() layout serve both.
            case 0: {
                // With REPLACE, if the new row conflicts with an existing row on a unique key,
                // such as an existing id of 7, SQLite deletes the old row and inserts the new one.
                return "INSERT OR REPLACE INTO `replyrule` (`appList`,`isActive`,`receivedMessagePatterns`,`replyOption`,`similarityThreshhold`,`replyMessages`,`textStyle`,`replyType`,`minDelayInSecond`,`delayInSecond`,`replyTo`,`specificContactsOrGroupsCompareType`,`specificContactsOrGroups`,`ignoreContactsOrGroupsCompareType`,`ignoreContactsOrGroups`,`isSpecificTime`,`days`,`dayStartTime`,`dayEndTime`,`repeatReply`,`imagePath`,`isDfEnable`,`isDfWithTitle`,`dfLanguage`,`dfCredential`,`isWebServerEnable`,`isReplyOnly`,`onScreenOff`,`onCharging`,`onSilent`,`onVibrate`,`onRinging`,`onDoNotDisturb`,`webServerUrl`,`webServerHeaderKey`,`webServerHeaderValue`,`pauseRuleType`,`pauseRuleTime`,`maxReply`,`position`,`isGptEnable`,`gptApiKey`,`gptModel`,`gptTemperature`,`gptTopP`,`gptN`,`gptStop`,`gptMaxTokens`,`gptPresencePenalty`,`gptFrequencyPenalty`,`gptErrorReply`,`isGeminiEnable`,`geminiApiKey`,`geminiModel`,`geminiMaxTokens`,`geminiTemperature`,`geminiTopP`,`geminiTopK`,`geminiErrorReply`,`geminiPolicyViolationReply`,`prompt`,`isSpreadsheetEnable`,`spreadsheetId`,`id`,`createDate`,`updateDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
            }
            // Any mode other than 0 lands here.
            default: {
                // With ABORT, a conflicting row makes the statement fail with an error and undoes
                // that statement's change.
                return "INSERT OR ABORT INTO `replyrule` (`appList`,`isActive`,`receivedMessagePatterns`,`replyOption`,`similarityThreshhold`,`replyMessages`,`textStyle`,`replyType`,`minDelayInSecond`,`delayInSecond`,`replyTo`,`specificContactsOrGroupsCompareType`,`specificContactsOrGroups`,`ignoreContactsOrGroupsCompareType`,`ignoreContactsOrGroups`,`isSpecificTime`,`days`,`dayStartTime`,`dayEndTime`,`repeatReply`,`imagePath`,`isDfEnable`,`isDfWithTitle`,`dfLanguage`,`dfCredential`,`isWebServerEnable`,`isReplyOnly`,`onScreenOff`,`onCharging`,`onSilent`,`onVibrate`,`onRinging`,`onDoNotDisturb`,`webServerUrl`,`webServerHeaderKey`,`webServerHeaderValue`,`pauseRuleType`,`pauseRuleTime`,`maxReply`,`position`,`isGptEnable`,`gptApiKey`,`gptModel`,`gptTemperature`,`gptTopP`,`gptN`,`gptStop`,`gptMaxTokens`,`gptPresencePenalty`,`gptFrequencyPenalty`,`gptErrorReply`,`isGeminiEnable`,`geminiApiKey`,`geminiModel`,`geminiMaxTokens`,`geminiTemperature`,`geminiTopP`,`geminiTopK`,`geminiErrorReply`,`geminiPolicyViolationReply`,`prompt`,`isSpreadsheetEnable`,`spreadsheetId`,`id`,`createDate`,`updateDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
            }
        }
    }
}
