/*
 * Room-style implementation of ThemeDao backed by the `Theme` table. The constructor builds the
 * insert, delete and count statements once and reuses them. insert and count run inside a
 * transaction on the shared database. getAll reads through a cursor and turns each row into a
 * Theme. The backgroundColors list lives in a single text column; StringListConverter joins it on
 * write and splits it on read.
 */
package org.valrimex.btautoconnect.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.valrimex.btautoconnect.database.converter.StringListConverter;
import org.valrimex.btautoconnect.database.entity.Theme;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThemeDao_Impl implements ThemeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Theme> __insertionAdapterOfTheme;

  private final EntityDeletionOrUpdateAdapter<Theme> __deletionAdapterOfTheme;

  private final SharedSQLiteStatement __preparedStmtOfCount;

  // This one converter instance is shared by the insert binding and the getAll row mapping, so
  // both sides use the same comma format.
  private final StringListConverter converter = new StringListConverter();

  public ThemeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT binds the columns in the order id, backgroundColors, textColor. A row whose
    // id already exists aborts the statement.
    this.__insertionAdapterOfTheme = new EntityInsertionAdapter<Theme>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Theme` (`id`,`backgroundColors`,`textColor`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Theme value) {
        stmt.bindLong(1, value.getThemeId());
        final String _tmp;
        // The colour list is stored as its joined form. For example ["#fff","#000"] is bound as
        // ",#fff,#000".
        _tmp = converter.join(value.getBackgroundColors());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getTextColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTextColor());
        }
      }
    };
    // Deletion matches on the id column alone, so only getThemeId is bound.
    this.__deletionAdapterOfTheme = new EntityDeletionOrUpdateAdapter<Theme>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Theme` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Theme value) {
        stmt.bindLong(1, value.getThemeId());
      }
    };
    // SharedSQLiteStatement hands out one compiled statement at a time. acquire must be paired
    // with release, which count does in its finally block.
    this.__preparedStmtOfCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "SELECT COUNT(*) FROM Theme";
      }
    };
  }

  @Override
  public List<Long> insert(Theme... themes) {
    // Room rejects blocking calls made from inside a suspending transaction, so this assertion
    // runs before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All themes are inserted in one transaction and their row ids come back in argument order.
      // If any insert fails, setTransactionSuccessful is skipped and endTransaction rolls back
      // every row.
      List<Long> _result = __insertionAdapterOfTheme.insertAndReturnIdsList(themes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int count() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCount.acquire();
    __db.beginTransaction();
    try {
      // COUNT(*) comes back as a long and is narrowed to int here.
      final int _result = (int) _stmt.simpleQueryForLong();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, so it cannot be reused while
      // still in use.
      __preparedStmtOfCount.release(_stmt);
    }
  }

  @Override
  public List<Theme> getAll() {
    final String _sql = "SELECT * FROM Theme";
    // The query has no placeholders, so zero bind arguments are requested from the pool. The query
    // is returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColors");
      final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textColor");
      // The list is pre-sized to the cursor's row count, so it does not grow while rows are added.
      final List<Theme> _result = new ArrayList<Theme>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Theme _item;
        final int _tmpThemeId;
        // The id is read as an int even though insert binds it as a long.
        _tmpThemeId = _cursor.getInt(_cursorIndexOfThemeId);
        final List<String> _tmpBackgroundColors;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfBackgroundColors);
        // split reverses join, so ",#fff,#000" comes back as ["#fff","#000"], and an empty string
        // gives an empty list.
        _tmpBackgroundColors = converter.split(_tmp);
        final String _tmpTextColor;
        _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
        _item = new Theme(_tmpThemeId,_tmpBackgroundColors,_tmpTextColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled query is released, and both happen even when a
      // column lookup throws.
      _statement.release();
    }
  }
}
