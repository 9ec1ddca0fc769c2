/*
 * Stores and reads reminder rows in the SQLite table reminders_table through Room, and implements
 * RemindersDao for Kotlin coroutine callers. Every public method hands a Callable to
 * CoroutinesRoom.execute with the one shared RoomDatabase. The three writes run inside an explicit
 * transaction. The reads bind their arguments on the calling thread, run one query, and map each
 * cursor row field by field into a new RemindersItemModel. The insert binds nineteen columns in a
 * fixed order and every read maps the same nineteen columns back by name, so the write side and
 * the read side must change together.
 */
package com.selritro.focusx.database.reminders;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds one RoomDatabase and three write helpers that the constructor builds once and reuses on
 * every call, while each read builds a fresh pooled query per call. The annotation silences
 * unchecked and deprecation warnings for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RemindersDao_Impl implements RemindersDao {
  // Shared by every method: it supplies beginTransaction, setTransactionSuccessful and
  // endTransaction for the writes, it is the target of DBUtil.query for the reads, and it is
  // passed to CoroutinesRoom.execute, which runs each Callable against it.
  private final RoomDatabase __db;

  // Supplies the INSERT OR REPLACE statement and binds one RemindersItemModel into it. Only
  // insertReminders uses it, and that method provides the surrounding transaction.
  private final EntityInsertionAdapter<RemindersItemModel> __insertionAdapterOfRemindersItemModel;

  // Reusable DELETE keyed on created_time. Each caller must acquire it, bind parameter 1, run it
  // and release it, so that the single compiled statement can be handed out again on the next
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleReminder;

  // Reusable DELETE of the whole table, with no parameters. It is acquired and released around
  // each deleteAll call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only wires the three helpers to the given database and runs no SQL itself. The text from each
  // createQuery is used later, when a helper is first asked for a statement.
  public RemindersDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRemindersItemModel = new EntityInsertionAdapter<RemindersItemModel>(__db) {
      @Override
      public String createQuery() {
        // REPLACE makes a row that collides on a primary or unique key get deleted and the new row
        // written in its place, so inserting a reminder whose key already exists acts as an
        // overwrite instead of failing. The nineteen column names, the nineteen placeholders and
        // the bind indexes 1 to 19 below must stay in the same order. Adding a column means
        // touching all three places and every read mapping.
        return "INSERT OR REPLACE INTO `reminders_table` (`created_time`,`task`,`type`,`selected_date`,`selected_time`,`selected_date_with_time`,`remind_me_before`,`start_date`,`end_date`,`start_date_with_time`,`end_date_with_time`,`repeat_minutes`,`selected_days`,`package_name`,`website`,`how_to_remind`,`how_to_alert`,`music_file_name`,`is_forever_task_running`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 19 in the column order of createQuery. Each String field is
      // checked first and bound as SQL NULL when it is null, because
      // SupportSQLiteStatement.bindString does not accept null. Numeric fields are bound straight
      // from their getters with no check, so a numeric column written here always holds a number.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final RemindersItemModel value) {
        // created_time goes first. deleteSingleReminder and findReminder both look rows up by this
        // column, and getNormalNotificationsList sorts on it.
        stmt.bindLong(1, value.getCreatedTime());
        if (value.getTask() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTask());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        // Parameters 4 to 13 are all numbers bound without a null check. For example, a reminder
        // whose getEndDate returns 0 stores 0 in end_date, and the window queries below treat
        // end_date = 0 as the repeat-forever case and any other value as having an end date.
        stmt.bindLong(4, value.getSelectedDate());
        stmt.bindLong(5, value.getSelectedTime());
        stmt.bindLong(6, value.getSelectedDateWithTime());
        stmt.bindLong(7, value.getRemindMeBeforeMinutes());
        stmt.bindLong(8, value.getStartDate());
        stmt.bindLong(9, value.getEndDate());
        stmt.bindLong(10, value.getStartDateWithTime());
        stmt.bindLong(11, value.getEndDateWithTime());
        stmt.bindLong(12, value.getRepeatMinutes());
        stmt.bindLong(13, value.getSelectedDays());
        if (value.getPackageName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPackageName());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWebsite());
        }
        // how_to_remind and how_to_alert are bound with bindLong but read back with getInt, so
        // their values must fit in an int to survive the round trip.
        stmt.bindLong(16, value.getHowToRemind());
        stmt.bindLong(17, value.getHowToAlert());
        // The music file name is the last nullable text column. As with task, type, package_name
        // and website, null is stored as SQL NULL, and the reads turn it back into a Java null.
        if (value.getMusicFileName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMusicFileName());
        }
        // The running flag is stored as a plain number, not a boolean, and every read returns it
        // as an int through getInt.
        stmt.bindLong(19, value.isForeverTaskRunning());
      }
    };
    // Every row whose created_time equals the bound value is deleted. Nothing is removed when no
    // row matches, and all duplicates are removed if the column ever holds the same value twice.
    this.__preparedStmtOfDeleteSingleReminder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reminders_table WHERE `created_time` =?";
        return _query;
      }
    };
    // Removes every row in the table. The statement has no placeholder, so the caller binds
    // nothing before running it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reminders_table";
        return _query;
      }
    };
  }

  // Suspends until one reminder has been written. Passing true to CoroutinesRoom.execute marks the
  // work as transactional for Room, and the body also opens its own transaction, so the insert
  // either commits whole or leaves the table unchanged.
  @Override
  public Object insertReminders(final RemindersItemModel remindersItemModel,
      final Continuation<? super Unit> continuation) {
    // The Continuation parameter and the Object return are the Java shape of a Kotlin suspend
    // function. A Kotlin caller simply awaits Unit, and the Callable's return value is what
    // resumes it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction opens before the insert, so an exception thrown while binding or
        // inserting leaves reminders_table exactly as it was.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRemindersItemModel.insert(remindersItemModel);
          // Only this call marks the transaction for commit. If insert throws, control skips it,
          // and endTransaction in finally rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction runs on both the success path and the exception path. Without it, the
          // database would be left inside an open transaction after a failed insert.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes rows whose created_time equals the given value. For example, createdTime 1700 removes
  // the row stored with 1700 and leaves a row with 1701 alone. A value that matches nothing still
  // completes normally, with nothing removed.
  @Override
  public Object deleteSingleReminder(final long createdTime, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement. It is bound here, before the
        // transaction begins, because binding only sets the parameter and touches no data.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleReminder.acquire();
        int _argIndex = 1;
        // Parameter 1 is the only placeholder. bindLong matches the long that insertReminders
        // writes into created_time.
        _stmt.bindLong(_argIndex, createdTime);
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns how many rows were removed. That count is dropped and Unit
          // is returned, so callers cannot tell whether a matching row existed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is released only after endTransaction has closed the transaction, and it
          // is released on the failure path too. Skipping release would keep the shared statement
          // checked out, so it could not be reused.
          __preparedStmtOfDeleteSingleReminder.release(_stmt);
        }
      }
    }, continuation);
  }

  // Empties reminders_table in one transaction. Running it on an empty table is not an error; it
  // just deletes zero rows, and the caller still gets Unit.
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired and executed with nothing bound, because the DELETE has no parameters.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The release in finally mirrors deleteSingleReminder: the shared statement goes back
          // only after the transaction has ended, whether or not the delete succeeded.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns every row as a new list. The query has no ORDER BY, so the order is whatever SQLite
  // produces. An empty table gives an empty list, never null.
  @Override
  public Object getAllReminders(final Continuation<? super List<RemindersItemModel>> continuation) {
    final String _sql = "SELECT * FROM reminders_table";
    // Takes a query object from Room's shared pool with room for zero arguments. The finally block
    // below must give it back with release after the Callable has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false tells CoroutinesRoom.execute that this is a plain read rather than transactional work.
    // The Callable opens no transaction of its own either.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RemindersItemModel>>() {
      @Override
      public List<RemindersItemModel> call() throws Exception {
        // The false argument asks DBUtil.query not to copy the cursor into memory, so rows are
        // read straight from the live cursor, which finally closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name once, before the loop, so SELECT * may return them in any
          // order. If a column is missing, getColumnIndexOrThrow throws, and the whole read fails
          // instead of returning half-filled models.
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfTask = CursorUtil.getColumnIndexOrThrow(_cursor, "task");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSelectedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date");
          final int _cursorIndexOfSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_time");
          // Of the plain date columns, only end_date is ever tested in this class's WHERE clauses,
          // and only against 0. The window queries compare the selected, start and end *_with_time
          // columns against time values.
          final int _cursorIndexOfSelectedDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date_with_time");
          final int _cursorIndexOfRemindMeBeforeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "remind_me_before");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfStartDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_with_time");
          final int _cursorIndexOfEndDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date_with_time");
          final int _cursorIndexOfRepeatMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_minutes");
          final int _cursorIndexOfSelectedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_days");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfHowToRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_remind");
          final int _cursorIndexOfHowToAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_alert");
          final int _cursorIndexOfMusicFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "music_file_name");
          final int _cursorIndexOfIsForeverTaskRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forever_task_running");
          // The list is sized to the cursor's row count, so adding one model per row never has to
          // grow it.
          final List<RemindersItemModel> _result = new ArrayList<RemindersItemModel>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once,
          // and the loop body never runs when the result is empty.
          while(_cursor.moveToNext()) {
            final RemindersItemModel _item;
            final long _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            final String _tmpTask;
            // Each text column is checked with isNull first, so a SQL NULL becomes a Java null,
            // mirroring how bind stores a null string.
            if (_cursor.isNull(_cursorIndexOfTask)) {
              _tmpTask = null;
            } else {
              _tmpTask = _cursor.getString(_cursorIndexOfTask);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSelectedDate;
            // Numeric columns are read without a null check. Rows written through insertReminders
            // always hold a number in each of these columns, because bind uses bindLong for them
            // unconditionally.
            _tmpSelectedDate = _cursor.getLong(_cursorIndexOfSelectedDate);
            final long _tmpSelectedTime;
            _tmpSelectedTime = _cursor.getLong(_cursorIndexOfSelectedTime);
            final long _tmpSelectedDateWithTime;
            _tmpSelectedDateWithTime = _cursor.getLong(_cursorIndexOfSelectedDateWithTime);
            final long _tmpRemindMeBeforeMinutes;
            _tmpRemindMeBeforeMinutes = _cursor.getLong(_cursorIndexOfRemindMeBeforeMinutes);
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final long _tmpEndDate;
            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
            final long _tmpStartDateWithTime;
            _tmpStartDateWithTime = _cursor.getLong(_cursorIndexOfStartDateWithTime);
            final long _tmpEndDateWithTime;
            _tmpEndDateWithTime = _cursor.getLong(_cursorIndexOfEndDateWithTime);
            final long _tmpRepeatMinutes;
            _tmpRepeatMinutes = _cursor.getLong(_cursorIndexOfRepeatMinutes);
            final long _tmpSelectedDays;
            _tmpSelectedDays = _cursor.getLong(_cursorIndexOfSelectedDays);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpWebsite;
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _tmpWebsite = null;
            } else {
              _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            }
            final int _tmpHowToRemind;
            // how_to_remind, how_to_alert and the running flag are read with getInt, while the
            // other numbers use getLong. This matches the int and long parameter slots of the
            // model constructor call below.
            _tmpHowToRemind = _cursor.getInt(_cursorIndexOfHowToRemind);
            final int _tmpHowToAlert;
            _tmpHowToAlert = _cursor.getInt(_cursorIndexOfHowToAlert);
            final String _tmpMusicFileName;
            if (_cursor.isNull(_cursorIndexOfMusicFileName)) {
              _tmpMusicFileName = null;
            } else {
              _tmpMusicFileName = _cursor.getString(_cursorIndexOfMusicFileName);
            }
            final int _tmpIsForeverTaskRunning;
            _tmpIsForeverTaskRunning = _cursor.getInt(_cursorIndexOfIsForeverTaskRunning);
            // The constructor takes the nineteen values in the same order as the insert column
            // list. Changing the model's constructor means changing this call in every read method
            // of the class.
            _item = new RemindersItemModel(_tmpCreatedTime,_tmpTask,_tmpType,_tmpSelectedDate,_tmpSelectedTime,_tmpSelectedDateWithTime,_tmpRemindMeBeforeMinutes,_tmpStartDate,_tmpEndDate,_tmpStartDateWithTime,_tmpEndDateWithTime,_tmpRepeatMinutes,_tmpSelectedDays,_tmpPackageName,_tmpWebsite,_tmpHowToRemind,_tmpHowToAlert,_tmpMusicFileName,_tmpIsForeverTaskRunning);
            _result.add(_item);
          }
          // A list built fresh for this call is returned. No other call shares it, so the caller
          // may change it freely.
          return _result;
        } finally {
          // The cursor is closed and the pooled query released on every exit, including when a
          // missing column or a mapping error throws, so neither is leaked.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Uses the same row mapping as getAllReminders but returns rows newest created_time first. For
  // example, rows created at 100, 300 and 200 come back as 300, 200, 100.
  @Override
  public Object getNormalNotificationsList(
      final Continuation<? super List<RemindersItemModel>> continuation) {
    // Rows are sorted on created_time alone, so two rows with the same created_time come back in
    // no defined order relative to each other.
    final String _sql = "SELECT * FROM reminders_table ORDER BY created_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RemindersItemModel>>() {
      @Override
      public List<RemindersItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfTask = CursorUtil.getColumnIndexOrThrow(_cursor, "task");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSelectedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date");
          final int _cursorIndexOfSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_time");
          final int _cursorIndexOfSelectedDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date_with_time");
          final int _cursorIndexOfRemindMeBeforeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "remind_me_before");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfStartDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_with_time");
          final int _cursorIndexOfEndDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date_with_time");
          final int _cursorIndexOfRepeatMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_minutes");
          final int _cursorIndexOfSelectedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_days");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfHowToRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_remind");
          final int _cursorIndexOfHowToAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_alert");
          final int _cursorIndexOfMusicFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "music_file_name");
          final int _cursorIndexOfIsForeverTaskRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forever_task_running");
          // Only the ORDER BY differs from getAllReminders. The mapping below repeats that method
          // column for column, so a change to one copy must be made in both.
          final List<RemindersItemModel> _result = new ArrayList<RemindersItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RemindersItemModel _item;
            final long _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            final String _tmpTask;
            if (_cursor.isNull(_cursorIndexOfTask)) {
              _tmpTask = null;
            } else {
              _tmpTask = _cursor.getString(_cursorIndexOfTask);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSelectedDate;
            _tmpSelectedDate = _cursor.getLong(_cursorIndexOfSelectedDate);
            final long _tmpSelectedTime;
            _tmpSelectedTime = _cursor.getLong(_cursorIndexOfSelectedTime);
            final long _tmpSelectedDateWithTime;
            _tmpSelectedDateWithTime = _cursor.getLong(_cursorIndexOfSelectedDateWithTime);
            final long _tmpRemindMeBeforeMinutes;
            _tmpRemindMeBeforeMinutes = _cursor.getLong(_cursorIndexOfRemindMeBeforeMinutes);
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final long _tmpEndDate;
            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
            final long _tmpStartDateWithTime;
            _tmpStartDateWithTime = _cursor.getLong(_cursorIndexOfStartDateWithTime);
            final long _tmpEndDateWithTime;
            _tmpEndDateWithTime = _cursor.getLong(_cursorIndexOfEndDateWithTime);
            final long _tmpRepeatMinutes;
            _tmpRepeatMinutes = _cursor.getLong(_cursorIndexOfRepeatMinutes);
            final long _tmpSelectedDays;
            _tmpSelectedDays = _cursor.getLong(_cursorIndexOfSelectedDays);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpWebsite;
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _tmpWebsite = null;
            } else {
              _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            }
            final int _tmpHowToRemind;
            _tmpHowToRemind = _cursor.getInt(_cursorIndexOfHowToRemind);
            final int _tmpHowToAlert;
            _tmpHowToAlert = _cursor.getInt(_cursorIndexOfHowToAlert);
            final String _tmpMusicFileName;
            if (_cursor.isNull(_cursorIndexOfMusicFileName)) {
              _tmpMusicFileName = null;
            } else {
              _tmpMusicFileName = _cursor.getString(_cursorIndexOfMusicFileName);
            }
            final int _tmpIsForeverTaskRunning;
            _tmpIsForeverTaskRunning = _cursor.getInt(_cursorIndexOfIsForeverTaskRunning);
            _item = new RemindersItemModel(_tmpCreatedTime,_tmpTask,_tmpType,_tmpSelectedDate,_tmpSelectedTime,_tmpSelectedDateWithTime,_tmpRemindMeBeforeMinutes,_tmpStartDate,_tmpEndDate,_tmpStartDateWithTime,_tmpEndDateWithTime,_tmpRepeatMinutes,_tmpSelectedDays,_tmpPackageName,_tmpWebsite,_tmpHowToRemind,_tmpHowToAlert,_tmpMusicFileName,_tmpIsForeverTaskRunning);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up one reminder by created_time and returns it, or null when no row matches. The key
  // comes in as a String and is bound as text, while insertReminders stores created_time with
  // bindLong.
  @Override
  public Object findReminder(final String createdTime,
      final Continuation<? super RemindersItemModel> continuation) {
    final String _sql = "SELECT * FROM reminders_table WHERE `created_time` =?";
    // The query has one placeholder, so it is taken from the pool with an argument count of 1 and
    // bound before CoroutinesRoom.execute runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as SQL NULL. In SQL, created_time = NULL is never true, so a null key
    // always produces a null result.
    if (createdTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, createdTime);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The Callable yields a single model rather than a list. Kotlin callers therefore receive a
    // nullable RemindersItemModel.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RemindersItemModel>() {
      @Override
      public RemindersItemModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These index lookups repeat those of the list reads. A schema change has to be
          // reflected here as well as in the bind method.
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfTask = CursorUtil.getColumnIndexOrThrow(_cursor, "task");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSelectedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date");
          final int _cursorIndexOfSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_time");
          final int _cursorIndexOfSelectedDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date_with_time");
          final int _cursorIndexOfRemindMeBeforeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "remind_me_before");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfStartDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_with_time");
          final int _cursorIndexOfEndDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date_with_time");
          final int _cursorIndexOfRepeatMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_minutes");
          final int _cursorIndexOfSelectedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_days");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfHowToRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_remind");
          final int _cursorIndexOfHowToAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_alert");
          final int _cursorIndexOfMusicFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "music_file_name");
          final int _cursorIndexOfIsForeverTaskRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forever_task_running");
          final RemindersItemModel _result;
          // Only the first matching row is read. If several rows share the same created_time, the
          // others are ignored, and which one comes first is not fixed because the query has no
          // ORDER BY.
          if(_cursor.moveToFirst()) {
            final long _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            final String _tmpTask;
            if (_cursor.isNull(_cursorIndexOfTask)) {
              _tmpTask = null;
            } else {
              _tmpTask = _cursor.getString(_cursorIndexOfTask);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSelectedDate;
            _tmpSelectedDate = _cursor.getLong(_cursorIndexOfSelectedDate);
            final long _tmpSelectedTime;
            _tmpSelectedTime = _cursor.getLong(_cursorIndexOfSelectedTime);
            final long _tmpSelectedDateWithTime;
            _tmpSelectedDateWithTime = _cursor.getLong(_cursorIndexOfSelectedDateWithTime);
            final long _tmpRemindMeBeforeMinutes;
            _tmpRemindMeBeforeMinutes = _cursor.getLong(_cursorIndexOfRemindMeBeforeMinutes);
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final long _tmpEndDate;
            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
            final long _tmpStartDateWithTime;
            _tmpStartDateWithTime = _cursor.getLong(_cursorIndexOfStartDateWithTime);
            final long _tmpEndDateWithTime;
            _tmpEndDateWithTime = _cursor.getLong(_cursorIndexOfEndDateWithTime);
            final long _tmpRepeatMinutes;
            _tmpRepeatMinutes = _cursor.getLong(_cursorIndexOfRepeatMinutes);
            final long _tmpSelectedDays;
            _tmpSelectedDays = _cursor.getLong(_cursorIndexOfSelectedDays);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpWebsite;
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _tmpWebsite = null;
            } else {
              _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            }
            final int _tmpHowToRemind;
            _tmpHowToRemind = _cursor.getInt(_cursorIndexOfHowToRemind);
            final int _tmpHowToAlert;
            _tmpHowToAlert = _cursor.getInt(_cursorIndexOfHowToAlert);
            final String _tmpMusicFileName;
            if (_cursor.isNull(_cursorIndexOfMusicFileName)) {
              _tmpMusicFileName = null;
            } else {
              _tmpMusicFileName = _cursor.getString(_cursorIndexOfMusicFileName);
            }
            final int _tmpIsForeverTaskRunning;
            _tmpIsForeverTaskRunning = _cursor.getInt(_cursorIndexOfIsForeverTaskRunning);
            _result = new RemindersItemModel(_tmpCreatedTime,_tmpTask,_tmpType,_tmpSelectedDate,_tmpSelectedTime,_tmpSelectedDateWithTime,_tmpRemindMeBeforeMinutes,_tmpStartDate,_tmpEndDate,_tmpStartDateWithTime,_tmpEndDateWithTime,_tmpRepeatMinutes,_tmpSelectedDays,_tmpPackageName,_tmpWebsite,_tmpHowToRemind,_tmpHowToAlert,_tmpMusicFileName,_tmpIsForeverTaskRunning);
          } else {
            // When no row matched, the call finishes with null instead of throwing, so the caller
            // must check for null before using the result.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns reminders of the given type whose selected_date_with_time is at or after currentTime.
  // With currentTime 1000, rows at 1000 and 1500 are returned and a row at 999 is not.
  @Override
  public Object getUpcomingReminderListForOnce(final long currentTime, final String type,
      final Continuation<? super List<RemindersItemModel>> continuation) {
    // The >= here pairs with the strict < in getHistoryReminderListForOnce. For the same time
    // value and type, each row written through insertReminders lands in exactly one of the two
    // lists.
    final String _sql = "SELECT * FROM reminders_table WHERE (`selected_date_with_time` >= ?) AND (`type` = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // currentTime fills parameter 1, the lower bound on selected_date_with_time. type follows as
    // parameter 2, the order in which the placeholders appear.
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 2;
    // A null type binds SQL NULL, and type = NULL matches no row, so a null type returns an empty
    // list rather than every type.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RemindersItemModel>>() {
      @Override
      public List<RemindersItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfTask = CursorUtil.getColumnIndexOrThrow(_cursor, "task");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSelectedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date");
          final int _cursorIndexOfSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_time");
          final int _cursorIndexOfSelectedDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date_with_time");
          final int _cursorIndexOfRemindMeBeforeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "remind_me_before");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfStartDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_with_time");
          final int _cursorIndexOfEndDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date_with_time");
          final int _cursorIndexOfRepeatMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_minutes");
          final int _cursorIndexOfSelectedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_days");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfHowToRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_remind");
          final int _cursorIndexOfHowToAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_alert");
          final int _cursorIndexOfMusicFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "music_file_name");
          final int _cursorIndexOfIsForeverTaskRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forever_task_running");
          // The list keeps the cursor's order, which is unspecified because the query has no ORDER
          // BY. A caller that needs reminders in time order has to sort them itself.
          final List<RemindersItemModel> _result = new ArrayList<RemindersItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RemindersItemModel _item;
            final long _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            final String _tmpTask;
            if (_cursor.isNull(_cursorIndexOfTask)) {
              _tmpTask = null;
            } else {
              _tmpTask = _cursor.getString(_cursorIndexOfTask);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSelectedDate;
            _tmpSelectedDate = _cursor.getLong(_cursorIndexOfSelectedDate);
            final long _tmpSelectedTime;
            _tmpSelectedTime = _cursor.getLong(_cursorIndexOfSelectedTime);
            final long _tmpSelectedDateWithTime;
            _tmpSelectedDateWithTime = _cursor.getLong(_cursorIndexOfSelectedDateWithTime);
            final long _tmpRemindMeBeforeMinutes;
            _tmpRemindMeBeforeMinutes = _cursor.getLong(_cursorIndexOfRemindMeBeforeMinutes);
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final long _tmpEndDate;
            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
            final long _tmpStartDateWithTime;
            _tmpStartDateWithTime = _cursor.getLong(_cursorIndexOfStartDateWithTime);
            final long _tmpEndDateWithTime;
            _tmpEndDateWithTime = _cursor.getLong(_cursorIndexOfEndDateWithTime);
            final long _tmpRepeatMinutes;
            _tmpRepeatMinutes = _cursor.getLong(_cursorIndexOfRepeatMinutes);
            final long _tmpSelectedDays;
            _tmpSelectedDays = _cursor.getLong(_cursorIndexOfSelectedDays);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpWebsite;
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _tmpWebsite = null;
            } else {
              _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            }
            final int _tmpHowToRemind;
            _tmpHowToRemind = _cursor.getInt(_cursorIndexOfHowToRemind);
            final int _tmpHowToAlert;
            _tmpHowToAlert = _cursor.getInt(_cursorIndexOfHowToAlert);
            final String _tmpMusicFileName;
            if (_cursor.isNull(_cursorIndexOfMusicFileName)) {
              _tmpMusicFileName = null;
            } else {
              _tmpMusicFileName = _cursor.getString(_cursorIndexOfMusicFileName);
            }
            final int _tmpIsForeverTaskRunning;
            _tmpIsForeverTaskRunning = _cursor.getInt(_cursorIndexOfIsForeverTaskRunning);
            _item = new RemindersItemModel(_tmpCreatedTime,_tmpTask,_tmpType,_tmpSelectedDate,_tmpSelectedTime,_tmpSelectedDateWithTime,_tmpRemindMeBeforeMinutes,_tmpStartDate,_tmpEndDate,_tmpStartDateWithTime,_tmpEndDateWithTime,_tmpRepeatMinutes,_tmpSelectedDays,_tmpPackageName,_tmpWebsite,_tmpHowToRemind,_tmpHowToAlert,_tmpMusicFileName,_tmpIsForeverTaskRunning);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns repeating reminders of the given type that have an end date, meaning end_date is not
  // 0. A row qualifies if it starts after currentTime but no later than its own end time, or if it
  // started before currentTime and its end time is still after currentTime.
  @Override
  public Object getUpcomingReminderListForRepeatWithEndDate(final long currentTime,
      final String type, final Continuation<? super List<RemindersItemModel>> continuation) {
    // Traced with currentTime 1000. Start 1500 with end 2000 passes the first branch. Start 500
    // with end 2000 passes the second. Start 1500 with end 1200 fails both, since BETWEEN needs
    // 1500 <= 1200. Start 500 with end 900 fails the second branch. A start equal to 1000 fails
    // both, because one branch needs > and the other <.
    final String _sql = "SELECT * FROM reminders_table WHERE (`end_date` != 0) AND (((`start_date_with_time` > ?) AND `start_date_with_time` BETWEEN ? AND `end_date_with_time`) OR ((`start_date_with_time` < ?) AND ? < `end_date_with_time`)) AND (`type` = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // Each plain ? is its own positional parameter, so currentTime is bound four times, into
    // parameters 1 to 4 in the order they appear: the > test, the BETWEEN lower bound, the < test
    // and the left side of the comparison with end_date_with_time.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, currentTime);
    // type fills the fifth and last placeholder. A null type matches nothing here, just as in the
    // other type filters.
    _argIndex = 5;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RemindersItemModel>>() {
      @Override
      public List<RemindersItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfTask = CursorUtil.getColumnIndexOrThrow(_cursor, "task");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSelectedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date");
          final int _cursorIndexOfSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_time");
          final int _cursorIndexOfSelectedDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date_with_time");
          final int _cursorIndexOfRemindMeBeforeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "remind_me_before");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfStartDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_with_time");
          final int _cursorIndexOfEndDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date_with_time");
          final int _cursorIndexOfRepeatMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_minutes");
          final int _cursorIndexOfSelectedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_days");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfHowToRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_remind");
          final int _cursorIndexOfHowToAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_alert");
          final int _cursorIndexOfMusicFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "music_file_name");
          final int _cursorIndexOfIsForeverTaskRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forever_task_running");
          // The WHERE clause only chooses which rows reach this point. Each returned row is mapped
          // in full, including its stored end_date and end_date_with_time.
          final List<RemindersItemModel> _result = new ArrayList<RemindersItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RemindersItemModel _item;
            final long _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            final String _tmpTask;
            if (_cursor.isNull(_cursorIndexOfTask)) {
              _tmpTask = null;
            } else {
              _tmpTask = _cursor.getString(_cursorIndexOfTask);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSelectedDate;
            _tmpSelectedDate = _cursor.getLong(_cursorIndexOfSelectedDate);
            final long _tmpSelectedTime;
            _tmpSelectedTime = _cursor.getLong(_cursorIndexOfSelectedTime);
            final long _tmpSelectedDateWithTime;
            _tmpSelectedDateWithTime = _cursor.getLong(_cursorIndexOfSelectedDateWithTime);
            final long _tmpRemindMeBeforeMinutes;
            _tmpRemindMeBeforeMinutes = _cursor.getLong(_cursorIndexOfRemindMeBeforeMinutes);
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final long _tmpEndDate;
            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
            final long _tmpStartDateWithTime;
            _tmpStartDateWithTime = _cursor.getLong(_cursorIndexOfStartDateWithTime);
            final long _tmpEndDateWithTime;
            _tmpEndDateWithTime = _cursor.getLong(_cursorIndexOfEndDateWithTime);
            final long _tmpRepeatMinutes;
            _tmpRepeatMinutes = _cursor.getLong(_cursorIndexOfRepeatMinutes);
            final long _tmpSelectedDays;
            _tmpSelectedDays = _cursor.getLong(_cursorIndexOfSelectedDays);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpWebsite;
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _tmpWebsite = null;
            } else {
              _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            }
            final int _tmpHowToRemind;
            _tmpHowToRemind = _cursor.getInt(_cursorIndexOfHowToRemind);
            final int _tmpHowToAlert;
            _tmpHowToAlert = _cursor.getInt(_cursorIndexOfHowToAlert);
            final String _tmpMusicFileName;
            if (_cursor.isNull(_cursorIndexOfMusicFileName)) {
              _tmpMusicFileName = null;
            } else {
              _tmpMusicFileName = _cursor.getString(_cursorIndexOfMusicFileName);
            }
            final int _tmpIsForeverTaskRunning;
            _tmpIsForeverTaskRunning = _cursor.getInt(_cursorIndexOfIsForeverTaskRunning);
            _item = new RemindersItemModel(_tmpCreatedTime,_tmpTask,_tmpType,_tmpSelectedDate,_tmpSelectedTime,_tmpSelectedDateWithTime,_tmpRemindMeBeforeMinutes,_tmpStartDate,_tmpEndDate,_tmpStartDateWithTime,_tmpEndDateWithTime,_tmpRepeatMinutes,_tmpSelectedDays,_tmpPackageName,_tmpWebsite,_tmpHowToRemind,_tmpHowToAlert,_tmpMusicFileName,_tmpIsForeverTaskRunning);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns repeating reminders with no end date, meaning end_date equals 0, of the given type.
  // Because these rows store no end, the endDate argument serves as the end of the window in place
  // of a stored column.
  @Override
  public Object getUpcomingReminderListForRepeatForever(final long currentTime, final String type,
      final long endDate, final Continuation<? super List<RemindersItemModel>> continuation) {
    // The second branch, ? < ?, compares two bound values, currentTime and endDate, so its result
    // is the same for every row. When currentTime < endDate, every forever reminder that started
    // before currentTime is returned. Otherwise only rows whose start lies above currentTime and
    // at or below endDate can match.
    final String _sql = "SELECT * FROM reminders_table WHERE (`end_date` == 0) AND (((`start_date_with_time` > ?) AND `start_date_with_time` BETWEEN ? AND ?) OR ((`start_date_with_time` < ?) AND ? < ?)) AND (`type` = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    // There are seven placeholders, bound in order of appearance: currentTime, currentTime,
    // endDate, currentTime, currentTime, endDate, type. Traced with currentTime 1000 and endDate
    // 5000: a start of 3000 passes the BETWEEN branch, a start of 500 passes the second branch,
    // and a start of 6000 fails both.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 3;
    // If endDate is at or below currentTime, the first branch would need a start above currentTime
    // yet not above endDate, which no value satisfies, and the second branch is false. The list is
    // then empty; for example currentTime 1000 with endDate 900 returns nothing.
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 6;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 7;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RemindersItemModel>>() {
      @Override
      public List<RemindersItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfTask = CursorUtil.getColumnIndexOrThrow(_cursor, "task");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSelectedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date");
          final int _cursorIndexOfSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_time");
          final int _cursorIndexOfSelectedDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date_with_time");
          final int _cursorIndexOfRemindMeBeforeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "remind_me_before");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfStartDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_with_time");
          final int _cursorIndexOfEndDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date_with_time");
          final int _cursorIndexOfRepeatMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_minutes");
          final int _cursorIndexOfSelectedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_days");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfHowToRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_remind");
          final int _cursorIndexOfHowToAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_alert");
          final int _cursorIndexOfMusicFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "music_file_name");
          final int _cursorIndexOfIsForeverTaskRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forever_task_running");
          // The mapping is identical in every list read. Only the WHERE clause differs between
          // them, so a column change has to be applied to each copy.
          final List<RemindersItemModel> _result = new ArrayList<RemindersItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RemindersItemModel _item;
            final long _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            final String _tmpTask;
            if (_cursor.isNull(_cursorIndexOfTask)) {
              _tmpTask = null;
            } else {
              _tmpTask = _cursor.getString(_cursorIndexOfTask);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSelectedDate;
            _tmpSelectedDate = _cursor.getLong(_cursorIndexOfSelectedDate);
            final long _tmpSelectedTime;
            _tmpSelectedTime = _cursor.getLong(_cursorIndexOfSelectedTime);
            final long _tmpSelectedDateWithTime;
            _tmpSelectedDateWithTime = _cursor.getLong(_cursorIndexOfSelectedDateWithTime);
            final long _tmpRemindMeBeforeMinutes;
            _tmpRemindMeBeforeMinutes = _cursor.getLong(_cursorIndexOfRemindMeBeforeMinutes);
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final long _tmpEndDate;
            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
            final long _tmpStartDateWithTime;
            _tmpStartDateWithTime = _cursor.getLong(_cursorIndexOfStartDateWithTime);
            final long _tmpEndDateWithTime;
            _tmpEndDateWithTime = _cursor.getLong(_cursorIndexOfEndDateWithTime);
            final long _tmpRepeatMinutes;
            _tmpRepeatMinutes = _cursor.getLong(_cursorIndexOfRepeatMinutes);
            final long _tmpSelectedDays;
            _tmpSelectedDays = _cursor.getLong(_cursorIndexOfSelectedDays);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpWebsite;
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _tmpWebsite = null;
            } else {
              _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            }
            final int _tmpHowToRemind;
            _tmpHowToRemind = _cursor.getInt(_cursorIndexOfHowToRemind);
            final int _tmpHowToAlert;
            _tmpHowToAlert = _cursor.getInt(_cursorIndexOfHowToAlert);
            final String _tmpMusicFileName;
            if (_cursor.isNull(_cursorIndexOfMusicFileName)) {
              _tmpMusicFileName = null;
            } else {
              _tmpMusicFileName = _cursor.getString(_cursorIndexOfMusicFileName);
            }
            final int _tmpIsForeverTaskRunning;
            _tmpIsForeverTaskRunning = _cursor.getInt(_cursorIndexOfIsForeverTaskRunning);
            _item = new RemindersItemModel(_tmpCreatedTime,_tmpTask,_tmpType,_tmpSelectedDate,_tmpSelectedTime,_tmpSelectedDateWithTime,_tmpRemindMeBeforeMinutes,_tmpStartDate,_tmpEndDate,_tmpStartDateWithTime,_tmpEndDateWithTime,_tmpRepeatMinutes,_tmpSelectedDays,_tmpPackageName,_tmpWebsite,_tmpHowToRemind,_tmpHowToAlert,_tmpMusicFileName,_tmpIsForeverTaskRunning);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns reminders of the given type whose selected_date_with_time is strictly before
  // startDateWithTime. With 1000, a row at 999 is included and a row at 1000 is not; that row
  // belongs to the upcoming-once list instead.
  @Override
  public Object getHistoryReminderListForOnce(final long startDateWithTime, final String type,
      final Continuation<? super List<RemindersItemModel>> continuation) {
    final String _sql = "SELECT * FROM reminders_table WHERE (`selected_date_with_time` < ?) AND (`type` = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // startDateWithTime is compared against selected_date_with_time, not against the
    // start_date_with_time column.
    _statement.bindLong(_argIndex, startDateWithTime);
    _argIndex = 2;
    // A null type gives an empty list here, as in every type-filtered read, because type = NULL is
    // never true.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RemindersItemModel>>() {
      @Override
      public List<RemindersItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfTask = CursorUtil.getColumnIndexOrThrow(_cursor, "task");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSelectedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date");
          final int _cursorIndexOfSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_time");
          final int _cursorIndexOfSelectedDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date_with_time");
          final int _cursorIndexOfRemindMeBeforeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "remind_me_before");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfStartDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_with_time");
          final int _cursorIndexOfEndDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date_with_time");
          final int _cursorIndexOfRepeatMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_minutes");
          final int _cursorIndexOfSelectedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_days");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfHowToRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_remind");
          final int _cursorIndexOfHowToAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_alert");
          final int _cursorIndexOfMusicFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "music_file_name");
          final int _cursorIndexOfIsForeverTaskRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forever_task_running");
          final List<RemindersItemModel> _result = new ArrayList<RemindersItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RemindersItemModel _item;
            final long _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            final String _tmpTask;
            if (_cursor.isNull(_cursorIndexOfTask)) {
              _tmpTask = null;
            } else {
              _tmpTask = _cursor.getString(_cursorIndexOfTask);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSelectedDate;
            _tmpSelectedDate = _cursor.getLong(_cursorIndexOfSelectedDate);
            final long _tmpSelectedTime;
            _tmpSelectedTime = _cursor.getLong(_cursorIndexOfSelectedTime);
            final long _tmpSelectedDateWithTime;
            _tmpSelectedDateWithTime = _cursor.getLong(_cursorIndexOfSelectedDateWithTime);
            final long _tmpRemindMeBeforeMinutes;
            _tmpRemindMeBeforeMinutes = _cursor.getLong(_cursorIndexOfRemindMeBeforeMinutes);
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final long _tmpEndDate;
            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
            final long _tmpStartDateWithTime;
            _tmpStartDateWithTime = _cursor.getLong(_cursorIndexOfStartDateWithTime);
            final long _tmpEndDateWithTime;
            _tmpEndDateWithTime = _cursor.getLong(_cursorIndexOfEndDateWithTime);
            final long _tmpRepeatMinutes;
            _tmpRepeatMinutes = _cursor.getLong(_cursorIndexOfRepeatMinutes);
            final long _tmpSelectedDays;
            _tmpSelectedDays = _cursor.getLong(_cursorIndexOfSelectedDays);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpWebsite;
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _tmpWebsite = null;
            } else {
              _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            }
            final int _tmpHowToRemind;
            _tmpHowToRemind = _cursor.getInt(_cursorIndexOfHowToRemind);
            final int _tmpHowToAlert;
            _tmpHowToAlert = _cursor.getInt(_cursorIndexOfHowToAlert);
            final String _tmpMusicFileName;
            if (_cursor.isNull(_cursorIndexOfMusicFileName)) {
              _tmpMusicFileName = null;
            } else {
              _tmpMusicFileName = _cursor.getString(_cursorIndexOfMusicFileName);
            }
            final int _tmpIsForeverTaskRunning;
            _tmpIsForeverTaskRunning = _cursor.getInt(_cursorIndexOfIsForeverTaskRunning);
            _item = new RemindersItemModel(_tmpCreatedTime,_tmpTask,_tmpType,_tmpSelectedDate,_tmpSelectedTime,_tmpSelectedDateWithTime,_tmpRemindMeBeforeMinutes,_tmpStartDate,_tmpEndDate,_tmpStartDateWithTime,_tmpEndDateWithTime,_tmpRepeatMinutes,_tmpSelectedDays,_tmpPackageName,_tmpWebsite,_tmpHowToRemind,_tmpHowToAlert,_tmpMusicFileName,_tmpIsForeverTaskRunning);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns ended repeating reminders of the given type: end_date is not 0 and end_date_with_time
  // is strictly before startDateWithTime. With 1000, a reminder ending at 900 is returned, one
  // ending at 1000 is not, and one with end_date 0 never is.
  @Override
  public Object getHistoryReminderListForRepeatWithEndDate(final long startDateWithTime,
      final String type, final Continuation<? super List<RemindersItemModel>> continuation) {
    // The upcoming end-dated query only returns rows whose end_date_with_time is above the given
    // time, since its first branch needs the start above that time and not above the end. So for
    // the same time and type, an end-dated row whose end equals that time appears in neither list.
    final String _sql = "SELECT * FROM reminders_table WHERE (`end_date_with_time`  < ?) AND (`end_date` != 0) AND (`type` = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The one time argument fills parameter 1, the upper bound on end_date_with_time. The end_date
    // != 0 test needs no parameter.
    _statement.bindLong(_argIndex, startDateWithTime);
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RemindersItemModel>>() {
      @Override
      public List<RemindersItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfTask = CursorUtil.getColumnIndexOrThrow(_cursor, "task");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSelectedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date");
          final int _cursorIndexOfSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_time");
          final int _cursorIndexOfSelectedDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_date_with_time");
          final int _cursorIndexOfRemindMeBeforeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "remind_me_before");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfStartDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_with_time");
          final int _cursorIndexOfEndDateWithTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date_with_time");
          final int _cursorIndexOfRepeatMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_minutes");
          final int _cursorIndexOfSelectedDays = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_days");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfHowToRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_remind");
          final int _cursorIndexOfHowToAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "how_to_alert");
          final int _cursorIndexOfMusicFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "music_file_name");
          final int _cursorIndexOfIsForeverTaskRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forever_task_running");
          final List<RemindersItemModel> _result = new ArrayList<RemindersItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RemindersItemModel _item;
            final long _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            final String _tmpTask;
            if (_cursor.isNull(_cursorIndexOfTask)) {
              _tmpTask = null;
            } else {
              _tmpTask = _cursor.getString(_cursorIndexOfTask);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpSelectedDate;
            _tmpSelectedDate = _cursor.getLong(_cursorIndexOfSelectedDate);
            final long _tmpSelectedTime;
            _tmpSelectedTime = _cursor.getLong(_cursorIndexOfSelectedTime);
            final long _tmpSelectedDateWithTime;
            _tmpSelectedDateWithTime = _cursor.getLong(_cursorIndexOfSelectedDateWithTime);
            final long _tmpRemindMeBeforeMinutes;
            _tmpRemindMeBeforeMinutes = _cursor.getLong(_cursorIndexOfRemindMeBeforeMinutes);
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final long _tmpEndDate;
            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
            final long _tmpStartDateWithTime;
            _tmpStartDateWithTime = _cursor.getLong(_cursorIndexOfStartDateWithTime);
            final long _tmpEndDateWithTime;
            _tmpEndDateWithTime = _cursor.getLong(_cursorIndexOfEndDateWithTime);
            final long _tmpRepeatMinutes;
            _tmpRepeatMinutes = _cursor.getLong(_cursorIndexOfRepeatMinutes);
            final long _tmpSelectedDays;
            _tmpSelectedDays = _cursor.getLong(_cursorIndexOfSelectedDays);
            final String _tmpPackageName;
            if (_cursor.isNull(_cursorIndexOfPackageName)) {
              _tmpPackageName = null;
            } else {
              _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            }
            final String _tmpWebsite;
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _tmpWebsite = null;
            } else {
              _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            }
            final int _tmpHowToRemind;
            _tmpHowToRemind = _cursor.getInt(_cursorIndexOfHowToRemind);
            final int _tmpHowToAlert;
            _tmpHowToAlert = _cursor.getInt(_cursorIndexOfHowToAlert);
            final String _tmpMusicFileName;
            if (_cursor.isNull(_cursorIndexOfMusicFileName)) {
              _tmpMusicFileName = null;
            } else {
              _tmpMusicFileName = _cursor.getString(_cursorIndexOfMusicFileName);
            }
            final int _tmpIsForeverTaskRunning;
            _tmpIsForeverTaskRunning = _cursor.getInt(_cursorIndexOfIsForeverTaskRunning);
            _item = new RemindersItemModel(_tmpCreatedTime,_tmpTask,_tmpType,_tmpSelectedDate,_tmpSelectedTime,_tmpSelectedDateWithTime,_tmpRemindMeBeforeMinutes,_tmpStartDate,_tmpEndDate,_tmpStartDateWithTime,_tmpEndDateWithTime,_tmpRepeatMinutes,_tmpSelectedDays,_tmpPackageName,_tmpWebsite,_tmpHowToRemind,_tmpHowToAlert,_tmpMusicFileName,_tmpIsForeverTaskRunning);
            _result.add(_item);
          }
          // As in the other reads, the caller receives a fresh list, which is empty rather than
          // null when no reminder has ended before the given time.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reports that this DAO needs no type converters. Every column is written and read directly as a
  // number or as text, as bind and the read mappings show.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
