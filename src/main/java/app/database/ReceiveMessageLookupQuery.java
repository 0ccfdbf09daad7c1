/*
 * Looks up receivemessage rows as full ReceiveMessageModel objects, using the owning DAO's
 * Converters to turn stored createDate and updateDate text into date values. invoke takes a
 * SQLiteConnection and branches on variant: 0 returns a list of rows matching chat name, package
 * and exact message text at or after a time, and any other value returns at most one row matching
 * an exact time, or null when none does. Because SELECT * gives no fixed column order, each branch
 * resolves column positions by name before reading rows, and both close the statement in finally.
 */
package app.database;

import com.prilavex.allautoresponder.models.ReceiveMessageModel;

import com.prilavex.allautoresponder.data.local.db.Converters;
import androidx.room.util.SQLiteStatementUtil;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

public final class ReceiveMessageLookupQuery implements Function1<Object, Object> {
	public final int variant;
	/**
	 * Source of the converters used to parse createDate and updateDate in both branches.
	 */
	public final ReceiveMessageDao_Impl owner;

	// Message lookup query
	public final String converName;
	public final String packageName;
	/**
	 * A lower bound (time >= ?) in variant 0 and an exact match in the other branch; bound as a
	 * long.
	 */
	public final long time;
	public final String messageText;

	public ReceiveMessageLookupQuery(ReceiveMessageDao_Impl owner, String converName, String packageName, long time, String messageText, int variant) {
		this.variant = variant;
		this.owner = owner;
		this.converName = converName;
		this.packageName = packageName;
		this.time = time;
		this.messageText = messageText;
	}

	@Override
	public final Object invoke(Object query) {
		switch (this.variant) {
			case 0:
				final SQLiteConnection _execQuery2 = (SQLiteConnection) query;
				final Converters _adapter2 = owner.converters;
				// Returns every matching row, so repeated identical messages since the given time
				// all appear in the list.
				final String _sql2 = "SELECT * FROM receivemessage where converName= ? and packageName = ? and time >= ? and messageText = ? ";
				final SQLiteStatement _statement2 = _execQuery2.prepare(_sql2);
				try {
					int _argIndex2 = 1;
					if (converName == null) {
						_statement2.bindNull(_argIndex2);
					} else {
						_statement2.bindText(_argIndex2, converName);
					}
					_argIndex2 = 2;
					if (packageName == null) {
						_statement2.bindNull(_argIndex2);
					} else {
						_statement2.bindText(_argIndex2, packageName);
					}
					_argIndex2 = 3;
					_statement2.bindLong(_argIndex2, time);
					_argIndex2 = 4;
					if (messageText == null) {
						_statement2.bindNull(_argIndex2);
					} else {
						_statement2.bindText(_argIndex2, messageText);
					}
					// Columns are looked up by name in the result of SELECT *, so reading does not
					// depend on column order but throws if a named column is absent from the
					// table.
					final int _columnIndexOfPackageName2 = SQLiteStatementUtil.getColumnIndexOrThrow(_statement2, "packageName");
					final int _columnIndexOfConverName2 = SQLiteStatementUtil.getColumnIndexOrThrow(_statement2, "converName");
					final int _columnIndexOfGroupName2 = SQLiteStatementUtil.getColumnIndexOrThrow(_statement2, "groupName");
					final int _columnIndexOfIsFromGroup2 = SQLiteStatementUtil.getColumnIndexOrThrow(_statement2, "isFromGroup");
					final int _columnIndexOfMessageType2 = SQLiteStatementUtil.getColumnIndexOrThrow(_statement2, "messageType");
					final int _columnIndexOfMessageText2 = SQLiteStatementUtil.getColumnIndexOrThrow(_statement2, "messageText");
					final int _columnIndexOfTime2 = SQLiteStatementUtil.getColumnIndexOrThrow(_statement2, "time");
					final int _columnIndexOfId2 = SQLiteStatementUtil.getColumnIndexOrThrow(_statement2, "id");
					final int _columnIndexOfCreateDate2 = SQLiteStatementUtil.getColumnIndexOrThrow(_statement2, "createDate");
					final int _columnIndexOfUpdateDate2 = SQLiteStatementUtil.getColumnIndexOrThrow(_statement2, "updateDate");
					final ArrayList<ReceiveMessageModel> _result2 =
							new ArrayList<ReceiveMessageModel>();
					while (_statement2.step()) {
						final ReceiveMessageModel _item2;
						_item2 = new ReceiveMessageModel();
						final String _tmpPackageName2;
						if (_statement2.isNull(_columnIndexOfPackageName2)) {
							_tmpPackageName2 = null;
						} else {
							_tmpPackageName2 = _statement2.getText(_columnIndexOfPackageName2);
						}
						_item2.setPackageName(_tmpPackageName2);
						final String _tmpConverName2;
						if (_statement2.isNull(_columnIndexOfConverName2)) {
							_tmpConverName2 = null;
						} else {
							_tmpConverName2 = _statement2.getText(_columnIndexOfConverName2);
						}
						_item2.setConverName(_tmpConverName2);
						final String _tmpGroupName2;
						if (_statement2.isNull(_columnIndexOfGroupName2)) {
							_tmpGroupName2 = null;
						} else {
							_tmpGroupName2 = _statement2.getText(_columnIndexOfGroupName2);
						}
						_item2.setGroupName(_tmpGroupName2);
						final boolean _tmpIsFromGroup2;
						// Stored as an integer; any nonzero value, not only 1, becomes true.
						_tmpIsFromGroup2 = (int) _statement2.getLong(_columnIndexOfIsFromGroup2) != 0;
						_item2.setFromGroup(_tmpIsFromGroup2);
						// The long read is narrowed to int, so values beyond int range wrap.
						_item2.setMessageType((int) _statement2.getLong(_columnIndexOfMessageType2));
						final String _tmpMessageText2;
						if (_statement2.isNull(_columnIndexOfMessageText2)) {
							_tmpMessageText2 = null;
						} else {
							_tmpMessageText2 = _statement2.getText(_columnIndexOfMessageText2);
						}
						_item2.setMessageText(_tmpMessageText2);
						_item2.setTime(_statement2.getLong(_columnIndexOfTime2));
						_item2.setId(_statement2.getLong(_columnIndexOfId2));
						final String _tmp2;
						if (_statement2.isNull(_columnIndexOfCreateDate2)) {
							_tmp2 = null;
						} else {
							_tmp2 = _statement2.getText(_columnIndexOfCreateDate2);
						}
						// The raw text, or null, goes through parseDate; what comes back for null
						// or malformed text is decided by Converters.
						_item2.setCreateDate(_adapter2.parseDate(_tmp2));
						final String _tmp_12;
						if (_statement2.isNull(_columnIndexOfUpdateDate2)) {
							_tmp_12 = null;
						} else {
							_tmp_12 = _statement2.getText(_columnIndexOfUpdateDate2);
						}
						_item2.setUpdateDate(_adapter2.parseDate(_tmp_12));
						_result2.add(_item2);
					}
					return _result2;
				} finally {
					_statement2.close();
				}
			default:
				final SQLiteConnection _execQuery = (SQLiteConnection) query;
				final Converters _adapter = owner.converters;
				// LiMIT 1 caps the result at one row, since SQL keywords ignore case; with no
				// order by, which of several matching rows is returned is up to SQLite.
				final String _sql = "SELECT * FROM receivemessage where converName=? and messageText = ? and time=? and packageName = ? LiMIT 1";
				final SQLiteStatement _statement = _execQuery.prepare(_sql);
				try {
					// the second and fourth arguments fill messageText and packageName here
					int _argIndex = 1;
					if (converName == null) {
						_statement.bindNull(_argIndex);
					} else {
						_statement.bindText(_argIndex, converName);
					}
					_argIndex = 2;
					if (packageName == null) {
						_statement.bindNull(_argIndex);
					} else {
						_statement.bindText(_argIndex, packageName);
					}
					_argIndex = 3;
					_statement.bindLong(_argIndex, time);
					_argIndex = 4;
					if (messageText == null) {
						_statement.bindNull(_argIndex);
					} else {
						_statement.bindText(_argIndex, messageText);
					}
					final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "packageName");
					final int _columnIndexOfConverName = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "converName");
					final int _columnIndexOfGroupName = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "groupName");
					final int _columnIndexOfIsFromGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "isFromGroup");
					final int _columnIndexOfMessageType = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "messageType");
					final int _columnIndexOfMessageText = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "messageText");
					final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "time");
					final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "id");
					final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "createDate");
					final int _columnIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "updateDate");
					final ReceiveMessageModel _result;
					// step is called once: true fills a new model from the first row, false leaves
					// the result null, which is what the caller gets when nothing matches.
					if (_statement.step()) {
						_result = new ReceiveMessageModel();
						final String _tmpPackageName;
						if (_statement.isNull(_columnIndexOfPackageName)) {
							_tmpPackageName = null;
						} else {
							_tmpPackageName = _statement.getText(_columnIndexOfPackageName);
						}
						_result.setPackageName(_tmpPackageName);
						final String _tmpConverName;
						if (_statement.isNull(_columnIndexOfConverName)) {
							_tmpConverName = null;
						} else {
							_tmpConverName = _statement.getText(_columnIndexOfConverName);
						}
						_result.setConverName(_tmpConverName);
						final String _tmpGroupName;
						if (_statement.isNull(_columnIndexOfGroupName)) {
							_tmpGroupName = null;
						} else {
							_tmpGroupName = _statement.getText(_columnIndexOfGroupName);
						}
						_result.setGroupName(_tmpGroupName);
						final boolean _tmpIsFromGroup;
						_tmpIsFromGroup = (int) _statement.getLong(_columnIndexOfIsFromGroup) != 0;
						_result.setFromGroup(_tmpIsFromGroup);
						_result.setMessageType((int) _statement.getLong(_columnIndexOfMessageType));
						final String _tmpMessageText;
						if (_statement.isNull(_columnIndexOfMessageText)) {
							_tmpMessageText = null;
						} else {
							_tmpMessageText = _statement.getText(_columnIndexOfMessageText);
						}
						_result.setMessageText(_tmpMessageText);
						_result.setTime(_statement.getLong(_columnIndexOfTime));
						_result.setId(_statement.getLong(_columnIndexOfId));
						final String _tmp;
						if (_statement.isNull(_columnIndexOfCreateDate)) {
							_tmp = null;
						} else {
							_tmp = _statement.getText(_columnIndexOfCreateDate);
						}
						_result.setCreateDate(_adapter.parseDate(_tmp));
						final String _tmp_1;
						if (_statement.isNull(_columnIndexOfUpdateDate)) {
							_tmp_1 = null;
						} else {
							_tmp_1 = _statement.getText(_columnIndexOfUpdateDate);
						}
						_result.setUpdateDate(_adapter.parseDate(_tmp_1));
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_statement.close();
				}
		}
	}
}
