/*
 * Supplies Room with what AppDatabase needs when it runs. An open delegate creates the five entity
 * tables plus room_master_table, drops the entity tables, starts invalidation tracking when the
 * database opens, and checks each live table's columns against a fixed description. An
 * invalidation tracker and a clear routine cover the same five tables. TaskDao is the only source
 * of converters; there are no auto-migrations, and a TaskDao_Impl is built once on first use. The
 * table names recur in the create, drop, validate, tracker and clear code, and the SQL and the
 * validation columns describe the same schema, so a change to any table must be made alike in each
 * place.
 */
package com.example.mobiattendanceuser.mobiattendance.data;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the shape Room 2.7 generates for AppDatabase (room-compiler does not run,
 * because TaskDao_Impl is checked in): the open delegate creates and checks the five entity
 * tables, the invalidation tracker watches them, and taskDao() returns TaskDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Holds the single TaskDao_Impl once it is built; volatile, so a thread that sees it non-null
  // also sees it fully constructed under the double-checked locking in taskDao().
  private volatile TaskDao _taskDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first argument is the schema version and must equal the version declared on AppDatabase.
    // The two hash strings are the identity hash and the legacy identity hash, and they must be
    // the same string that createAllTables writes to room_master_table, or Room treats the stored
    // schema as different from this one.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "5d56705c29d696a0605cce03b7b35262", "5d56705c29d696a0605cce03b7b35262") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Every table has an INTEGER AUTOINCREMENT id as its NOT NULL primary key, and only
        // nullable TEXT columns besides. These column lists must agree name for name with
        // onValidateSchema, or every open fails validation.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `JobImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image` TEXT, `name` TEXT, `starttime` TEXT, `officeName` TEXT, `latitude` TEXT, `longitude` TEXT)");
        // The table names differ in case style: JobImage keeps the class name, while the other
        // four are lower case. Each name must be spelled the same way in the drop, tracker and
        // clear calls.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `movement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` TEXT, `longitude` TEXT, `address` TEXT, `createdate` TEXT, `type` TEXT, `time` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `remark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remark` TEXT, `starttime` TEXT, `officeName` TEXT, `latitude` TEXT, `longitude` TEXT, `locationname` TEXT, `timezone` TEXT)");
        // location_report and photo_report have the same eleven columns in the same order.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `location_report` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` TEXT, `longitude` TEXT, `remark` TEXT, `officeName` TEXT, `locationname` TEXT, `timezone` TEXT, `image` TEXT, `name` TEXT, `jobdate` TEXT, `jobtime` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `photo_report` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` TEXT, `longitude` TEXT, `remark` TEXT, `officeName` TEXT, `locationname` TEXT, `timezone` TEXT, `image` TEXT, `name` TEXT, `jobdate` TEXT, `jobtime` TEXT)");
        // room_master_table is Room's own bookkeeping table; it keeps a single row with id 42,
        // whose identity_hash Room reads on later opens. INSERT OR REPLACE rewrites that row
        // instead of failing when it already exists.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d56705c29d696a0605cce03b7b35262')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // room_master_table is not dropped here; createAllTables rewrites its row with INSERT OR
        // REPLACE.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `JobImage`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `movement`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `remark`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `location_report`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `photo_report`");
      }

      // Nothing runs after creation, and no seed rows are inserted.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts the invalidation tracker on the opened connection, so that writes to the five
        // tables can reach the observers registered with it.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes Room's full-text-search sync triggers before a migration runs; this class
        // creates no such triggers.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Checks the five tables in a fixed order (JobImage, movement, remark, location_report,
      // photo_report) and returns at the first mismatch. The message names the table and entity
      // class and prints the expected and found TableInfo; only when all five match is a valid
      // result returned.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each Column takes a name, SQL type, notNull flag, primary key position, default value
        // and origin. id is the only NOT NULL column and the only one at key position 1; all
        // others are nullable with position 0. The map's capacity equals the column count, 7 here.
        final Map<String, TableInfo.Column> _columnsJobImage = new HashMap<String, TableInfo.Column>(7);
        _columnsJobImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobImage.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobImage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobImage.put("starttime", new TableInfo.Column("starttime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobImage.put("officeName", new TableInfo.Column("officeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobImage.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobImage.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected, so both sets are empty.
        final Set<TableInfo.ForeignKey> _foreignKeysJobImage = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesJobImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobImage = new TableInfo("JobImage", _columnsJobImage, _foreignKeysJobImage, _indicesJobImage);
        // TableInfo.read asks SQLite for the live table's columns, keys and indices, and equals
        // then compares that with the expected description. A renamed, added or retyped column
        // therefore fails the check.
        final TableInfo _existingJobImage = TableInfo.read(connection, "JobImage");
        if (!_infoJobImage.equals(_existingJobImage)) {
          return new RoomOpenDelegate.ValidationResult(false, "JobImage(com.example.mobiattendanceuser.mobiattendance.model.JobImage).\n"
              + " Expected:\n" + _infoJobImage + "\n Found:\n" + _existingJobImage);
        }
        // The same pattern applies to movement: seven columns, with the table name in lower case
        // although the entity class is Movement.
        final Map<String, TableInfo.Column> _columnsMovement = new HashMap<String, TableInfo.Column>(7);
        _columnsMovement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovement.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovement.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovement.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovement.put("createdate", new TableInfo.Column("createdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovement.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovement.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMovement = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMovement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMovement = new TableInfo("movement", _columnsMovement, _foreignKeysMovement, _indicesMovement);
        final TableInfo _existingMovement = TableInfo.read(connection, "movement");
        if (!_infoMovement.equals(_existingMovement)) {
          return new RoomOpenDelegate.ValidationResult(false, "movement(com.example.mobiattendanceuser.mobiattendance.model.Movement).\n"
              + " Expected:\n" + _infoMovement + "\n Found:\n" + _existingMovement);
        }
        // remark has eight columns, and its entity class Remark sits in the data package, unlike
        // JobImage and Movement.
        final Map<String, TableInfo.Column> _columnsRemark = new HashMap<String, TableInfo.Column>(8);
        _columnsRemark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemark.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemark.put("starttime", new TableInfo.Column("starttime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemark.put("officeName", new TableInfo.Column("officeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemark.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemark.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemark.put("locationname", new TableInfo.Column("locationname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemark.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRemark = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRemark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemark = new TableInfo("remark", _columnsRemark, _foreignKeysRemark, _indicesRemark);
        final TableInfo _existingRemark = TableInfo.read(connection, "remark");
        if (!_infoRemark.equals(_existingRemark)) {
          return new RoomOpenDelegate.ValidationResult(false, "remark(com.example.mobiattendanceuser.mobiattendance.data.Remark).\n"
              + " Expected:\n" + _infoRemark + "\n Found:\n" + _existingRemark);
        }
        // Eleven columns for location_report, whose entity is LocationReports.
        final Map<String, TableInfo.Column> _columnsLocationReports = new HashMap<String, TableInfo.Column>(11);
        _columnsLocationReports.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationReports.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationReports.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationReports.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationReports.put("officeName", new TableInfo.Column("officeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationReports.put("locationname", new TableInfo.Column("locationname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationReports.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationReports.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationReports.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationReports.put("jobdate", new TableInfo.Column("jobdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationReports.put("jobtime", new TableInfo.Column("jobtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLocationReports = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLocationReports = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationReports = new TableInfo("location_report", _columnsLocationReports, _foreignKeysLocationReports, _indicesLocationReports);
        final TableInfo _existingLocationReports = TableInfo.read(connection, "location_report");
        if (!_infoLocationReports.equals(_existingLocationReports)) {
          return new RoomOpenDelegate.ValidationResult(false, "location_report(com.example.mobiattendanceuser.mobiattendance.data.LocationReports).\n"
              + " Expected:\n" + _infoLocationReports + "\n Found:\n" + _existingLocationReports);
        }
        // photo_report repeats the location_report column set exactly; the two tables differ only
        // in name and entity class.
        final Map<String, TableInfo.Column> _columnsPhotoReport = new HashMap<String, TableInfo.Column>(11);
        _columnsPhotoReport.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoReport.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoReport.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoReport.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoReport.put("officeName", new TableInfo.Column("officeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoReport.put("locationname", new TableInfo.Column("locationname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoReport.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoReport.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoReport.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoReport.put("jobdate", new TableInfo.Column("jobdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoReport.put("jobtime", new TableInfo.Column("jobtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPhotoReport = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPhotoReport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhotoReport = new TableInfo("photo_report", _columnsPhotoReport, _foreignKeysPhotoReport, _indicesPhotoReport);
        final TableInfo _existingPhotoReport = TableInfo.read(connection, "photo_report");
        if (!_infoPhotoReport.equals(_existingPhotoReport)) {
          return new RoomOpenDelegate.ValidationResult(false, "photo_report(com.example.mobiattendanceuser.mobiattendance.data.PhotoReport).\n"
              + " Expected:\n" + _infoPhotoReport + "\n Found:\n" + _existingPhotoReport);
        }
        // Reached only when all five live tables equal their descriptions; a valid result carries
        // a null message.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table has a shadow table and no database view is declared, so the
    // tracker watches only the five named tables.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker's table names must match the created names exactly; a table left out here would
    // change without notifying observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "JobImage", "movement", "remark", "location_report", "photo_report");
  }

  @Override
  public void clearAllTables() {
    // false tells performClear that no foreign keys are involved, so it leaves foreign-key
    // enforcement as it is while it deletes the rows of the five tables; the tables themselves
    // remain.
    super.performClear(false, "JobImage", "movement", "remark", "location_report", "photo_report");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps TaskDao to the converter classes that TaskDao_Impl declares it needs; Room reads this
    // map when the database is built.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaskDao.class, TaskDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so an upgrade from version 1 gets nothing from this
    // class and needs migrations given to the database builder.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty: Room gets no automatic migrations from here.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public TaskDao taskDao() {
    // Double-checked locking: the unsynchronized read serves every call after the first one. The
    // second check inside the lock stops two threads that both saw null from each building a
    // TaskDao_Impl.
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }
}
