package net.peltador.email.roomdb;

import c1.i_2;
import c1.j_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.mail.DraftDaoImpl;
import app.mail.EmailRepository;
import y0.h_2;
import y0.n0_2;
import y0.q_2;

public final class EmailDB_Impl extends EmailDB {
  /**
   * Volatile, so a thread that reads the field outside the lock sees a fully built DraftDaoImpl.
   */
  private volatile EmailRepository _emailRepository;

  @Override
  public EmailRepository emailDao() {
    // Double-checked: the unlocked read is the fast path, and the recheck under the lock keeps it
    // to one instance.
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
  protected q_2 g() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This table name must match the drafts table created in a(db).
    return new q_2(this, _shadowTablesMap, _viewTables, "drafts");
  }

  @Override
  protected j_2 h(final h_2 configuration) {
    final n0_2 _openCallback = new n0_2(configuration, new n0_2.b_2(1) {
      @Override
      public void a(final i_2 db) {
        // These columns must match the expected map built in g(db), or validation reports a
        // mismatch.
        db.s("CREATE TABLE IF NOT EXISTS `drafts` (`uuid` TEXT NOT NULL, `emailFrom` TEXT NOT NULL, `emailTo` TEXT NOT NULL, `emailCc` TEXT NOT NULL, `emailBcc` TEXT NOT NULL, `emailSubject` TEXT NOT NULL, `emailBody` TEXT NOT NULL, `emailSignature` TEXT NOT NULL, `pathAttachments` TEXT NOT NULL, `emailTimeDate` TEXT NOT NULL, `emailType` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Id 42 is the primary key, so INSERT OR REPLACE keeps a single row. This hash must equal
        // the first hash string passed to n0_2 below.
        db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f4763d6e57f52113de7594563df3aaf0')");
      }

      @Override
      public void b(final i_2 db) {
        // The table is dropped before each element of h is called. A null h is skipped.
        db.s("DROP TABLE IF EXISTS `drafts`");
        if (EmailDB_Impl.this.h != null) {
          int _size = EmailDB_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            EmailDB_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(final i_2 db) {
        if (EmailDB_Impl.this.h != null) {
          int _size = EmailDB_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            EmailDB_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final i_2 db) {
        // Field a is set before w and the h loop run, so both see this db.
        EmailDB_Impl.this.a = db;
        EmailDB_Impl.this.w(db);
        if (EmailDB_Impl.this.h != null) {
          int _size = EmailDB_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            EmailDB_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(final i_2 db) {
      }

      @Override
      public void f(final i_2 db) {
        a1.b_2.b(db);
      }

      @Override
      public n0_2.c_2 g(final i_2 db) {
        // Capacity 12 matches the twelve columns. Only id has a nonzero fourth argument, matching
        // its PRIMARY KEY.
        final HashMap<String, a1.d_2.a_2> _columnsDrafts = new HashMap<String, a1.d_2.a_2>(12);
        _columnsDrafts.put("uuid", new a1.d_2.a_2("uuid", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailFrom", new a1.d_2.a_2("emailFrom", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailTo", new a1.d_2.a_2("emailTo", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailCc", new a1.d_2.a_2("emailCc", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailBcc", new a1.d_2.a_2("emailBcc", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailSubject", new a1.d_2.a_2("emailSubject", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailBody", new a1.d_2.a_2("emailBody", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailSignature", new a1.d_2.a_2("emailSignature", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("pathAttachments", new a1.d_2.a_2("pathAttachments", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailTimeDate", new a1.d_2.a_2("emailTimeDate", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("emailType", new a1.d_2.a_2("emailType", "TEXT", true, 0, null, 1));
        _columnsDrafts.put("id", new a1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<a1.d_2.c_2> _foreignKeysDrafts = new HashSet<a1.d_2.c_2>(0);
        final HashSet<a1.d_2.e_2> _indicesDrafts = new HashSet<a1.d_2.e_2>(0);
        final a1.d_2 _infoDrafts = new a1.d_2("drafts", _columnsDrafts, _foreignKeysDrafts, _indicesDrafts);
        final a1.d_2 _existingDrafts = a1.d_2.a(db, "drafts");
        // A mismatch returns false with both schemas in the message instead of throwing.
        if (!_infoDrafts.equals(_existingDrafts)) {
          return new n0_2.c_2(false, "drafts(net.peltador.email.roomdb.EmailEntity).\n"
                  + " Expected:\n" + _infoDrafts + "\n"
                  + " Found:\n" + _existingDrafts);
        }
        return new n0_2.c_2(true, null);
      }
    }, "f4763d6e57f52113de7594563df3aaf0", "e4caac2f8b088376542130e57171f038");
    final j_2.b_2 _sqliteConfig = j_2.b_2.a(configuration.a).c(configuration.b).b(_openCallback).a();
    final j_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<z0.a_2> j(Map<Class<Object>, Object> typeConvertersMap) {
    // Returns a fixed-size empty list, so nothing can be added to it.
    return Arrays.asList();
  }

  @Override
  public Set<Class<Object>> p() {
    final HashSet<Class<Object>> _requiredAutoMigrationSpecs = new HashSet<Class<Object>>();
    return _requiredAutoMigrationSpecs;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
    // The converters come from DraftDaoImpl, the same class that emailDao() builds.
    _typeConverters.put(EmailRepository.class, DraftDaoImpl.getRequiredConverters());
    return _typeConverters;
  }
}
