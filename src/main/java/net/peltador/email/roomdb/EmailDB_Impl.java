/*
 * Implements a Room database with one drafts table and a single data access object. emailDao
 * lazily builds that object, and createInvalidationTracker watches drafts. createOpenHelper
 * supplies a version 1 delegate that creates and drops the table, forwards lifecycle events to
 * registered callbacks, and checks the stored table against the expected columns. The remaining
 * overrides clear the table and report no auto migrations, along with the type converters the data
 * access object needs.
 */
package net.peltador.email.roomdb;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.mail.DraftDaoImpl;
import app.mail.EmailRepository;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

public final class EmailDB_Impl extends EmailDB {
  /**
   * Volatile so that a thread reading it outside the lock in emailDao sees a fully built object.
   */
  private volatile EmailRepository _emailRepository;

  /**
   * Checks once without locking, then again under the lock, so two racing threads still create
   * only one DraftDaoImpl and both get it.
   */
  @Override
  public EmailRepository emailDao() {
    if (_emailRepository != null) {
      return _emailRepository;
    } else {
      synchronized(this) {
        if(_emailRepository == null) {
          _emailRepository = new DraftDaoImpl(this);
        }
        return _emailRepository;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This table name must match the drafts table created in createAllTables(db).
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "drafts");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Version 1 is the schema version. RoomOpenHelper calls the delegate's methods as the database
    // is created, opened, migrated or validated.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // These columns must match the expected map built in onValidateSchema(db), or validation
        // reports a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `drafts` (`uuid` TEXT NOT NULL, `emailFrom` TEXT NOT NULL, `emailTo` TEXT NOT NULL, `emailCc` TEXT NOT NULL, `emailBcc` TEXT NOT NULL, `emailSubject` TEXT NOT NULL, `emailBody` TEXT NOT NULL, `emailSignature` TEXT NOT NULL, `pathAttachments` TEXT NOT NULL, `emailTimeDate` TEXT NOT NULL, `emailType` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Holds the identity hash that RoomOpenHelper compares with its expected hash to detect a
        // schema that differs from this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Id 42 is the primary key, so INSERT OR REPLACE keeps a single row. This hash must equal
        // the first hash string passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f4763d6e57f52113de7594563df3aaf0')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // The table is dropped before each element of mCallbacks is called. A null mCallbacks is
        // skipped.
        db.execSQL("DROP TABLE IF EXISTS `drafts`");
        if (EmailDB_Impl.this.mCallbacks != null) {
          int _size = EmailDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            EmailDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Forwards the creation event to each registered callback in list order; nothing runs when
        // mCallbacks is null.
        if (EmailDB_Impl.this.mCallbacks != null) {
          int _size = EmailDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            EmailDB_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Field mDatabase is set before internalInitInvalidationTracker and the mCallbacks loop run,
        // so both see this db.
        EmailDB_Impl.this.mDatabase = db;
        EmailDB_Impl.this.internalInitInvalidationTracker(db);
        if (EmailDB_Impl.this.mCallbacks != null) {
          int _size = EmailDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            EmailDB_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing needs to run after a migration here.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes any full-text search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Builds the expected shape of drafts: every column is NOT NULL with no default. Only id
        // has primary key position 1, while 0 marks the others as outside the key. TableInfo.read
        // then reads the live table for comparison.
        final HashMap<String, TableInfo.Column> _columnsDrafts = new HashMap<String, TableInfo.Column>(12);
        _columnsDrafts.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailFrom", new TableInfo.Column("emailFrom", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailTo", new TableInfo.Column("emailTo", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailCc", new TableInfo.Column("emailCc", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailBcc", new TableInfo.Column("emailBcc", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailSubject", new TableInfo.Column("emailSubject", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailBody", new TableInfo.Column("emailBody", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailSignature", new TableInfo.Column("emailSignature", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("pathAttachments", new TableInfo.Column("pathAttachments", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailTimeDate", new TableInfo.Column("emailTimeDate", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailType", new TableInfo.Column("emailType", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // The expected table declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrafts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrafts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrafts = new TableInfo("drafts", _columnsDrafts, _foreignKeysDrafts, _indicesDrafts);
        final TableInfo _existingDrafts = TableInfo.read(db, "drafts");
        if (!_infoDrafts.equals(_existingDrafts)) {
          // Reports failure with both the expected and the found table descriptions, naming the
          // EmailEntity class, so a mismatch can be read column by column.
          return new RoomOpenHelper.ValidationResult(false, "drafts(net.peltador.email.roomdb.EmailEntity).\n"
                  + " Expected:\n" + _infoDrafts + "\n"
                  + " Found:\n" + _existingDrafts);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f4763d6e57f52113de7594563df3aaf0", "e4caac2f8b088376542130e57171f038");
    // Wraps the RoomOpenHelper as the callback of a SupportSQLiteOpenHelper configuration built
    // for the configured context and database name. The configuration's factory then creates the
    // helper that runs it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of drafts inside a transaction; the table and its schema stay in place.
    runInTransaction(() -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `drafts`"));
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto migrations are defined, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto migration specs are required, so an empty set is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _requiredAutoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _requiredAutoMigrationSpecs;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the converter classes DraftDaoImpl reports as needed, keyed by EmailRepository,
    // the type emailDao returns.
    _typeConverters.put(EmailRepository.class, DraftDaoImpl.getRequiredConverters());
    return _typeConverters;
  }
}
