/*
 * Stores and reads email rows of a `drafts` table through Room, implementing EmailRepository. The
 * constructor builds reusable statement holders once for insert, delete-by-entity, update,
 * delete-by-id and delete-all, and the methods borrow those holders or build one-off pooled
 * queries for reads. Blocking methods run on the caller's thread, with each write wrapped in its
 * own transaction. Suspending methods pass a Callable to CoroutinesRoom.execute and return through
 * a Continuation. Every read maps the twelve columns to an EmailEntity: eleven text fields go
 * through the constructor and the integer id through setId. The only shared state is the database
 * and these statement holders.
 */
package app.mail;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

public final class DraftDaoImpl implements EmailRepository {
  /**
   * Every holder below is built on this database, and every transaction in the methods begins and
   * ends on it, so the holders and transactions always refer to the same connection pool.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT used by insertEmail; Room keeps the compiled statement and reuses
   * it across calls.
   */
  private final EntityInsertionAdapter<EmailEntity> __insertionAdapterOfEmailEntity;

  /**
   * Binds only the id, so removeEmail picks its row by id alone.
   */
  private final EntityDeletionOrUpdateAdapter<EmailEntity> __deletionAdapterOfEmailEntity;

  /**
   * Holds the twelve-placeholder UPDATE used by updateEmail; each acquire must be paired with a
   * release so the cached statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateEmail;

  /**
   * One-placeholder delete used by deleteById.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Parameterless delete used by deleteAll; it clears every row.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DraftDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in the INSERT and the bind indexes 1 to 12 must stay in the same order.
    // Moving one without the other writes values into the wrong columns, for example a subject
    // stored as the Cc.
    this.__insertionAdapterOfEmailEntity = new EntityInsertionAdapter<EmailEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that clashes with a unique or primary key constraint deletes
        // the old row and writes the new one instead of failing.
        return "INSERT OR REPLACE INTO `drafts` (`uuid`,`emailFrom`,`emailTo`,`emailCc`,`emailBcc`,`emailSubject`,`emailBody`,`emailSignature`,`pathAttachments`,`emailTimeDate`,`emailType`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EmailEntity entity) {
        if (entity.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUuid());
        }
        if (entity.getEmailFrom() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEmailFrom());
        }
        if (entity.getEmailTo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEmailTo());
        }
        if (entity.getEmailCc() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEmailCc());
        }
        if (entity.getEmailBcc() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getEmailBcc());
        }
        if (entity.getEmailSubject() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEmailSubject());
        }
        if (entity.getEmailBody() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmailBody());
        }
        if (entity.getEmailSignature() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEmailSignature());
        }
        if (entity.getPathAttachments() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPathAttachments());
        }
        if (entity.getEmailTimeDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getEmailTimeDate());
        }
        if (entity.getEmailType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getEmailType());
        }
        // An id of 0 becomes NULL, so SQLite assigns a new one
        statement.bindLong(12, entity.getId());
      }
    };
    // Only the id goes into the WHERE clause. Two entities with equal ids but different contents
    // delete the same row, and an id that no row has deletes nothing without an error.
    this.__deletionAdapterOfEmailEntity = new EntityDeletionOrUpdateAdapter<EmailEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `drafts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EmailEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Sets all eleven content columns at once, so a null argument clears that column to NULL
    // rather than leaving the stored value unchanged.
    this.__preparedStmtOfUpdateEmail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE drafts SET uuid = ?, emailFrom = ?, emailTo = ?, emailCc = ?, emailBcc = ?, emailSubject = ?, emailBody = ?, emailSignature = ?, pathAttachments = ?, emailTimeDate = ?, emailType = ?  WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM drafts WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM drafts";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column is bound and read as a plain string or integer, so
   * no type converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertEmail(final EmailEntity entity) {
    // Room check that this blocking call is not made from inside a suspending transaction running
    // on another thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmailEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EmailEntity> findEmails(final String type) {
    final String _sql = "SELECT * FROM drafts WHERE emailType = ? ORDER BY id DESC";
    // Borrows a pooled query object with one argument slot. The finally block returns it to the
    // pool only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    // A single SELECT, so no transaction is opened and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop instead of once per row. A column
      // missing from the result throws here, before any entity is built.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfEmailFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "emailFrom");
      final int _cursorIndexOfEmailTo = CursorUtil.getColumnIndexOrThrow(_cursor, "emailTo");
      final int _cursorIndexOfEmailCc = CursorUtil.getColumnIndexOrThrow(_cursor, "emailCc");
      final int _cursorIndexOfEmailBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "emailBcc");
      final int _cursorIndexOfEmailSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSubject");
      final int _cursorIndexOfEmailBody = CursorUtil.getColumnIndexOrThrow(_cursor, "emailBody");
      final int _cursorIndexOfEmailSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSignature");
      final int _cursorIndexOfPathAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "pathAttachments");
      final int _cursorIndexOfEmailTimeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "emailTimeDate");
      final int _cursorIndexOfEmailType = CursorUtil.getColumnIndexOrThrow(_cursor, "emailType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Starts the list at the row count so it does not need to grow while being filled.
      final List<EmailEntity> _result = new ArrayList<EmailEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EmailEntity _item;
        final String _tmpUuid;
        // Each text column goes through isNull first, so a SQL NULL becomes a null field in the
        // entity and is never read as text.
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpEmailFrom;
        if (_cursor.isNull(_cursorIndexOfEmailFrom)) {
          _tmpEmailFrom = null;
        } else {
          _tmpEmailFrom = _cursor.getString(_cursorIndexOfEmailFrom);
        }
        final String _tmpEmailTo;
        if (_cursor.isNull(_cursorIndexOfEmailTo)) {
          _tmpEmailTo = null;
        } else {
          _tmpEmailTo = _cursor.getString(_cursorIndexOfEmailTo);
        }
        final String _tmpEmailCc;
        if (_cursor.isNull(_cursorIndexOfEmailCc)) {
          _tmpEmailCc = null;
        } else {
          _tmpEmailCc = _cursor.getString(_cursorIndexOfEmailCc);
        }
        final String _tmpEmailBcc;
        if (_cursor.isNull(_cursorIndexOfEmailBcc)) {
          _tmpEmailBcc = null;
        } else {
          _tmpEmailBcc = _cursor.getString(_cursorIndexOfEmailBcc);
        }
        final String _tmpEmailSubject;
        if (_cursor.isNull(_cursorIndexOfEmailSubject)) {
          _tmpEmailSubject = null;
        } else {
          _tmpEmailSubject = _cursor.getString(_cursorIndexOfEmailSubject);
        }
        final String _tmpEmailBody;
        if (_cursor.isNull(_cursorIndexOfEmailBody)) {
          _tmpEmailBody = null;
        } else {
          _tmpEmailBody = _cursor.getString(_cursorIndexOfEmailBody);
        }
        final String _tmpEmailSignature;
        if (_cursor.isNull(_cursorIndexOfEmailSignature)) {
          _tmpEmailSignature = null;
        } else {
          _tmpEmailSignature = _cursor.getString(_cursorIndexOfEmailSignature);
        }
        final String _tmpPathAttachments;
        if (_cursor.isNull(_cursorIndexOfPathAttachments)) {
          _tmpPathAttachments = null;
        } else {
          _tmpPathAttachments = _cursor.getString(_cursorIndexOfPathAttachments);
        }
        final String _tmpEmailTimeDate;
        if (_cursor.isNull(_cursorIndexOfEmailTimeDate)) {
          _tmpEmailTimeDate = null;
        } else {
          _tmpEmailTimeDate = _cursor.getString(_cursorIndexOfEmailTimeDate);
        }
        final String _tmpEmailType;
        if (_cursor.isNull(_cursorIndexOfEmailType)) {
          _tmpEmailType = null;
        } else {
          _tmpEmailType = _cursor.getString(_cursorIndexOfEmailType);
        }
        // The constructor takes only the eleven text fields in column order. The id is read with
        // getInt and attached afterward through setId.
        _item = new EmailEntity(_tmpUuid,_tmpEmailFrom,_tmpEmailTo,_tmpEmailCc,_tmpEmailBcc,_tmpEmailSubject,_tmpEmailBody,_tmpEmailSignature,_tmpPathAttachments,_tmpEmailTimeDate,_tmpEmailType);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released on both success and exception; closing
      // comes first because the cursor reads through that query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object fetchEmails(final String type, final Continuation<? super List<EmailEntity>> p3) {
    final String _sql = "SELECT * FROM drafts WHERE emailType = ? ORDER BY id DESC";
    // The query is bound on the calling thread, but it is run and released only inside the
    // Callable, so it must stay unreleased until the Callable finishes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // CoroutinesRoom.execute receives this signal so it can cancel it when the calling coroutine
    // is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened for this single SELECT.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EmailEntity>>() {
      @Override
      public List<EmailEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfEmailFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "emailFrom");
          final int _cursorIndexOfEmailTo = CursorUtil.getColumnIndexOrThrow(_cursor, "emailTo");
          final int _cursorIndexOfEmailCc = CursorUtil.getColumnIndexOrThrow(_cursor, "emailCc");
          final int _cursorIndexOfEmailBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "emailBcc");
          final int _cursorIndexOfEmailSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSubject");
          final int _cursorIndexOfEmailBody = CursorUtil.getColumnIndexOrThrow(_cursor, "emailBody");
          final int _cursorIndexOfEmailSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSignature");
          final int _cursorIndexOfPathAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "pathAttachments");
          final int _cursorIndexOfEmailTimeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "emailTimeDate");
          final int _cursorIndexOfEmailType = CursorUtil.getColumnIndexOrThrow(_cursor, "emailType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Same pre-sizing and row loop as the blocking read. An empty table or an unmatched type
          // gives an empty list, never null.
          final List<EmailEntity> _result = new ArrayList<EmailEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EmailEntity _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpEmailFrom;
            if (_cursor.isNull(_cursorIndexOfEmailFrom)) {
              _tmpEmailFrom = null;
            } else {
              _tmpEmailFrom = _cursor.getString(_cursorIndexOfEmailFrom);
            }
            final String _tmpEmailTo;
            if (_cursor.isNull(_cursorIndexOfEmailTo)) {
              _tmpEmailTo = null;
            } else {
              _tmpEmailTo = _cursor.getString(_cursorIndexOfEmailTo);
            }
            final String _tmpEmailCc;
            if (_cursor.isNull(_cursorIndexOfEmailCc)) {
              _tmpEmailCc = null;
            } else {
              _tmpEmailCc = _cursor.getString(_cursorIndexOfEmailCc);
            }
            final String _tmpEmailBcc;
            if (_cursor.isNull(_cursorIndexOfEmailBcc)) {
              _tmpEmailBcc = null;
            } else {
              _tmpEmailBcc = _cursor.getString(_cursorIndexOfEmailBcc);
            }
            final String _tmpEmailSubject;
            if (_cursor.isNull(_cursorIndexOfEmailSubject)) {
              _tmpEmailSubject = null;
            } else {
              _tmpEmailSubject = _cursor.getString(_cursorIndexOfEmailSubject);
            }
            final String _tmpEmailBody;
            if (_cursor.isNull(_cursorIndexOfEmailBody)) {
              _tmpEmailBody = null;
            } else {
              _tmpEmailBody = _cursor.getString(_cursorIndexOfEmailBody);
            }
            final String _tmpEmailSignature;
            if (_cursor.isNull(_cursorIndexOfEmailSignature)) {
              _tmpEmailSignature = null;
            } else {
              _tmpEmailSignature = _cursor.getString(_cursorIndexOfEmailSignature);
            }
            final String _tmpPathAttachments;
            if (_cursor.isNull(_cursorIndexOfPathAttachments)) {
              _tmpPathAttachments = null;
            } else {
              _tmpPathAttachments = _cursor.getString(_cursorIndexOfPathAttachments);
            }
            final String _tmpEmailTimeDate;
            if (_cursor.isNull(_cursorIndexOfEmailTimeDate)) {
              _tmpEmailTimeDate = null;
            } else {
              _tmpEmailTimeDate = _cursor.getString(_cursorIndexOfEmailTimeDate);
            }
            final String _tmpEmailType;
            if (_cursor.isNull(_cursorIndexOfEmailType)) {
              _tmpEmailType = null;
            } else {
              _tmpEmailType = _cursor.getString(_cursorIndexOfEmailType);
            }
            _item = new EmailEntity(_tmpUuid,_tmpEmailFrom,_tmpEmailTo,_tmpEmailCc,_tmpEmailBcc,_tmpEmailSubject,_tmpEmailBody,_tmpEmailSignature,_tmpPathAttachments,_tmpEmailTimeDate,_tmpEmailType);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Releasing here, inside the Callable, ties the query object's lifetime to the
          // background work rather than to the caller.
          _cursor.close();
          _statement.release();
        }
      }
    }, p3);
  }

  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> p2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is borrowed on each call and returned in finally even if the delete
        // throws, so a failure does not leave it marked as in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // The id is bound before the transaction starts, and only executeUpdateDelete runs inside
        // it. If that throws, setTransactionSuccessful is skipped and the delete is rolled back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, p2);
  }

  @Override
  public void removeEmail(final EmailEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEmailEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countEmails(final String timeDate) {
    final String _sql = "SELECT count(*) FROM drafts WHERE emailTimeDate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (timeDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always returns one row even when nothing matches, so the else branch is only a
      // fallback that reports 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateEmail(final int id, final String uuid, final String emailFrom,
      final String emailTo, final String emailCc, final String emailBcc, final String emailSubject,
      final String emailBody, final String emailSignature, final String emailAttachments,
      final String emailTimeDate, final String emailType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEmail.acquire();
    // Placeholders follow the SET list in order: 1 to 11 for the content columns and 12 for the id
    // in the WHERE clause.
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    _argIndex = 2;
    if (emailFrom == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emailFrom);
    }
    _argIndex = 3;
    if (emailTo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emailTo);
    }
    _argIndex = 4;
    if (emailCc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emailCc);
    }
    _argIndex = 5;
    if (emailBcc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emailBcc);
    }
    _argIndex = 6;
    if (emailSubject == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emailSubject);
    }
    _argIndex = 7;
    if (emailBody == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emailBody);
    }
    _argIndex = 8;
    if (emailSignature == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emailSignature);
    }
    _argIndex = 9;
    if (emailAttachments == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emailAttachments);
    }
    _argIndex = 10;
    if (emailTimeDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emailTimeDate);
    }
    _argIndex = 11;
    if (emailType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, emailType);
    }
    _argIndex = 12;
    _stmt.bindLong(_argIndex, id);
    // Binding happens before the transaction. Only the execute is inside it, so a failure rolls
    // back the update, and finally still releases the statement for reuse.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEmail.release(_stmt);
    }
  }

  @Override
  public Object searchEmails(final String type, final Continuation<? super List<EmailEntity>> p3) {
    final String _sql = "SELECT * FROM drafts WHERE emailType = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // The signal goes to CoroutinesRoom.execute. The query itself passes null for the signal, as
    // in fetchEmails.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EmailEntity>>() {
      @Override
      public List<EmailEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfEmailFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "emailFrom");
          final int _cursorIndexOfEmailTo = CursorUtil.getColumnIndexOrThrow(_cursor, "emailTo");
          final int _cursorIndexOfEmailCc = CursorUtil.getColumnIndexOrThrow(_cursor, "emailCc");
          final int _cursorIndexOfEmailBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "emailBcc");
          final int _cursorIndexOfEmailSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSubject");
          final int _cursorIndexOfEmailBody = CursorUtil.getColumnIndexOrThrow(_cursor, "emailBody");
          final int _cursorIndexOfEmailSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSignature");
          final int _cursorIndexOfPathAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "pathAttachments");
          final int _cursorIndexOfEmailTimeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "emailTimeDate");
          final int _cursorIndexOfEmailType = CursorUtil.getColumnIndexOrThrow(_cursor, "emailType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<EmailEntity> _result = new ArrayList<EmailEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EmailEntity _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpEmailFrom;
            if (_cursor.isNull(_cursorIndexOfEmailFrom)) {
              _tmpEmailFrom = null;
            } else {
              _tmpEmailFrom = _cursor.getString(_cursorIndexOfEmailFrom);
            }
            final String _tmpEmailTo;
            if (_cursor.isNull(_cursorIndexOfEmailTo)) {
              _tmpEmailTo = null;
            } else {
              _tmpEmailTo = _cursor.getString(_cursorIndexOfEmailTo);
            }
            final String _tmpEmailCc;
            if (_cursor.isNull(_cursorIndexOfEmailCc)) {
              _tmpEmailCc = null;
            } else {
              _tmpEmailCc = _cursor.getString(_cursorIndexOfEmailCc);
            }
            final String _tmpEmailBcc;
            if (_cursor.isNull(_cursorIndexOfEmailBcc)) {
              _tmpEmailBcc = null;
            } else {
              _tmpEmailBcc = _cursor.getString(_cursorIndexOfEmailBcc);
            }
            final String _tmpEmailSubject;
            if (_cursor.isNull(_cursorIndexOfEmailSubject)) {
              _tmpEmailSubject = null;
            } else {
              _tmpEmailSubject = _cursor.getString(_cursorIndexOfEmailSubject);
            }
            final String _tmpEmailBody;
            if (_cursor.isNull(_cursorIndexOfEmailBody)) {
              _tmpEmailBody = null;
            } else {
              _tmpEmailBody = _cursor.getString(_cursorIndexOfEmailBody);
            }
            final String _tmpEmailSignature;
            if (_cursor.isNull(_cursorIndexOfEmailSignature)) {
              _tmpEmailSignature = null;
            } else {
              _tmpEmailSignature = _cursor.getString(_cursorIndexOfEmailSignature);
            }
            final String _tmpPathAttachments;
            if (_cursor.isNull(_cursorIndexOfPathAttachments)) {
              _tmpPathAttachments = null;
            } else {
              _tmpPathAttachments = _cursor.getString(_cursorIndexOfPathAttachments);
            }
            final String _tmpEmailTimeDate;
            if (_cursor.isNull(_cursorIndexOfEmailTimeDate)) {
              _tmpEmailTimeDate = null;
            } else {
              _tmpEmailTimeDate = _cursor.getString(_cursorIndexOfEmailTimeDate);
            }
            final String _tmpEmailType;
            if (_cursor.isNull(_cursorIndexOfEmailType)) {
              _tmpEmailType = null;
            } else {
              _tmpEmailType = _cursor.getString(_cursorIndexOfEmailType);
            }
            _item = new EmailEntity(_tmpUuid,_tmpEmailFrom,_tmpEmailTo,_tmpEmailCc,_tmpEmailBcc,_tmpEmailSubject,_tmpEmailBody,_tmpEmailSignature,_tmpPathAttachments,_tmpEmailTimeDate,_tmpEmailType);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p3);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> p2) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Borrowed per call and returned in finally, so repeated deleteAll calls reuse one
        // compiled statement whenever it is not already in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Runs inside the transaction, and if it throws the rows are kept because endTransaction
          // rolls back.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, p2);
  }
}
