/*
 * Saves and reads five kinds of records (job images, movements, remarks, location reports and
 * photo reports), each in its own SQLite table, through the Room database passed to the
 * constructor. The constructor builds one insert adapter per table and one update adapter for
 * JobImage. Each adapter pairs an SQL string with a bind method that copies entity getters into
 * numbered statement parameters. Write methods hand an adapter, or a plain DELETE, to
 * DBUtil.performBlocking. Read methods run SELECT * and rebuild each row into a new entity through
 * its setters. The only state the methods share is the database and the adapters, which are set
 * once and never changed.
 */
package com.example.mobiattendanceuser.mobiattendance.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.mobiattendanceuser.mobiattendance.model.JobImage;
import com.example.mobiattendanceuser.mobiattendance.model.Movement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDao_Impl implements TaskDao {
  // Database that every method borrows a connection from through DBUtil.performBlocking; the
  // constructor sets it and nothing reassigns it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by each insertJobImages call; it carries the INSERT
  // text and the JobImage-to-parameter mapping.
  private final EntityInsertAdapter<JobImage> __insertAdapterOfJobImage;

  // Insert adapter reused by insertMovementRecord for the movement table.
  private final EntityInsertAdapter<Movement> __insertAdapterOfMovement;

  // Insert adapter reused by insertRemark for the remark table.
  private final EntityInsertAdapter<Remark> __insertAdapterOfRemark;

  // Insert adapter reused by inserLocationReport for the location_report table.
  private final EntityInsertAdapter<LocationReports> __insertAdapterOfLocationReports;

  // Insert adapter reused by insertPhotoReport for the photo_report table; its column list is the
  // same as location_report's, but the rows go to a different table.
  private final EntityInsertAdapter<PhotoReport> __insertAdapterOfPhotoReport;

  // The only update adapter; update uses it to rewrite one JobImage row chosen by id.
  private final EntityDeleteOrUpdateAdapter<JobImage> __updateAdapterOfJobImage;

  public TaskDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfJobImage = new EntityInsertAdapter<JobImage>() {
      @Override
      protected @NonNull String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a JobImage whose id is still 0 is
        // inserted with a NULL id instead of 0, while an id such as 7 is stored as 7. OR ABORT
        // makes a conflicting row, for example a duplicate id, fail the statement with an
        // exception.
        return "INSERT OR ABORT INTO `JobImage` (`id`,`image`,`name`,`starttime`,`officeName`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @Nullable final JobImage entity) {
        // Parameter 1 is the value nullif compares with 0. The entity is dereferenced at once, so
        // callers must pass a non-null JobImage.
        statement.bindLong(1, entity.getId());
        // Each nullable String getter goes through bindNull when it returns null, because bindText
        // takes a text value. A JobImage with a null image therefore stores NULL in column 2, and
        // getJobImagesAll reads that NULL back as null.
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getImage());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        if (entity.getStarttime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getStarttime());
        }
        if (entity.getOfficeName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getOfficeName());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getLongitude());
        }
      }
    };
    this.__insertAdapterOfMovement = new EntityInsertAdapter<Movement>() {
      @Override
      protected @NonNull String createQuery() {
        // Seven placeholders in the same order as the seven listed columns. A Movement with id 0
        // gets a NULL id through nullif, and a duplicate id aborts the insert.
        return "INSERT OR ABORT INTO `movement` (`id`,`latitude`,`longitude`,`address`,`createdate`,`type`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @Nullable final Movement entity) {
        // Movement id bound first so that nullif can test it against 0.
        statement.bindLong(1, entity.getId());
        // Parameters 2 to 7 follow the column list exactly; swapping two bind indexes would put,
        // for example, latitude into longitude without any error.
        if (entity.getLatitude() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getLongitude());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getAddress());
        }
        if (entity.getCreatedate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getCreatedate());
        }
        if (entity.getType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getType());
        }
        if (entity.getTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getTime());
        }
      }
    };
    this.__insertAdapterOfRemark = new EntityInsertAdapter<Remark>() {
      @Override
      protected @NonNull String createQuery() {
        // Eight columns for remark, with the same nullif handling of a zero id and the same OR
        // ABORT conflict rule as the other inserts.
        return "INSERT OR ABORT INTO `remark` (`id`,`remark`,`starttime`,`officeName`,`latitude`,`longitude`,`locationname`,`timezone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @Nullable final Remark entity) {
        // Remark id goes to parameter 1 for the nullif check.
        statement.bindLong(1, entity.getId());
        if (entity.getRemark() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getRemark());
        }
        if (entity.getStarttime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getStarttime());
        }
        if (entity.getOfficeName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getOfficeName());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLongitude());
        }
        if (entity.getLocationname() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getLocationname());
        }
        // timezone is the last placeholder, number 8, which matches the eighth listed column.
        if (entity.getTimezone() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getTimezone());
        }
      }
    };
    this.__insertAdapterOfLocationReports = new EntityInsertAdapter<LocationReports>() {
      @Override
      protected @NonNull String createQuery() {
        // Eleven columns in location_report. Parameters 2 to 11 take the entity's strings in the
        // listed order, and parameter 1 takes the id that nullif maps from 0 to NULL.
        return "INSERT OR ABORT INTO `location_report` (`id`,`latitude`,`longitude`,`remark`,`officeName`,`locationname`,`timezone`,`image`,`name`,`jobdate`,`jobtime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @Nullable final LocationReports entity) {
        // LocationReports id goes to parameter 1; the entity must be non-null because its getters
        // are called directly.
        statement.bindLong(1, entity.getId());
        if (entity.getLatitude() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getLongitude());
        }
        if (entity.getRemark() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getRemark());
        }
        if (entity.getOfficeName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getOfficeName());
        }
        if (entity.getLocationname() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLocationname());
        }
        if (entity.getTimezone() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getTimezone());
        }
        if (entity.getImage() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getImage());
        }
        if (entity.getName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getName());
        }
        if (entity.getJobdate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getJobdate());
        }
        // jobtime fills the eleventh and final placeholder.
        if (entity.getJobtime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getJobtime());
        }
      }
    };
    this.__insertAdapterOfPhotoReport = new EntityInsertAdapter<PhotoReport>() {
      @Override
      protected @NonNull String createQuery() {
        // Same column list and parameter order as location_report, but the rows go to
        // photo_report, so the two tables stay separate even though their rows have the same
        // shape.
        return "INSERT OR ABORT INTO `photo_report` (`id`,`latitude`,`longitude`,`remark`,`officeName`,`locationname`,`timezone`,`image`,`name`,`jobdate`,`jobtime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @Nullable final PhotoReport entity) {
        // PhotoReport id goes to parameter 1 for the nullif check.
        statement.bindLong(1, entity.getId());
        if (entity.getLatitude() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getLongitude());
        }
        if (entity.getRemark() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getRemark());
        }
        if (entity.getOfficeName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getOfficeName());
        }
        if (entity.getLocationname() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLocationname());
        }
        if (entity.getTimezone() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getTimezone());
        }
        if (entity.getImage() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getImage());
        }
        if (entity.getName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getName());
        }
        if (entity.getJobdate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getJobdate());
        }
        // jobtime is parameter 11, the last placeholder of the photo_report insert.
        if (entity.getJobtime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getJobtime());
        }
      }
    };
    this.__updateAdapterOfJobImage = new EntityDeleteOrUpdateAdapter<JobImage>() {
      @Override
      protected @NonNull String createQuery() {
        // Rewrites every column of the row whose id equals the entity's id. For a JobImage with id
        // 5, all six text columns of row 5 are replaced, nulls included, and id is set to 5 again.
        // If no row has id 5, nothing changes and no error is raised.
        return "UPDATE OR ABORT `JobImage` SET `id` = ?,`image` = ?,`name` = ?,`starttime` = ?,`officeName` = ?,`latitude` = ?,`longitude` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @Nullable final JobImage entity) {
        // Parameter 1 is the new id value. It comes from the same getter as the WHERE key, so the
        // row keeps its id.
        statement.bindLong(1, entity.getId());
        // A null field here overwrites the stored value with NULL; update does not skip null
        // fields.
        if (entity.getImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getImage());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        if (entity.getStarttime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getStarttime());
        }
        if (entity.getOfficeName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getOfficeName());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getLongitude());
        }
        // Parameter 8 is the WHERE key. It must equal the id of an existing row for the update to
        // touch anything.
        statement.bindLong(8, entity.getId());
      }
    };
  }

  @Override
  public void insertJobImages(final JobImage task) {
    // The second argument false asks for a writable connection, and the third, true, runs the
    // block in a transaction, so an aborted insert is rolled back and its exception reaches the
    // caller. The call blocks the current thread until the insert finishes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The row id that SQLite assigns is not passed back, so a caller that needs the new id has
      // to read the table again.
      __insertAdapterOfJobImage.insert(_connection, task);
      // The lambda has to return a value; this void method has none, so it returns null.
      return null;
    });
  }

  @Override
  public void insertMovementRecord(final Movement task) {
    // Same writable, transactional blocking call as insertJobImages; a duplicate movement id
    // aborts and the exception propagates.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfMovement.insert(_connection, task);
      return null;
    });
  }

  @Override
  public void insertRemark(final Remark remark) {
    // Inserts one Remark in its own transaction on a writable connection.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfRemark.insert(_connection, remark);
      return null;
    });
  }

  @Override
  public void inserLocationReport(final LocationReports task) {
    // Inserts one LocationReports row into location_report in its own transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfLocationReports.insert(_connection, task);
      return null;
    });
  }

  @Override
  public void insertPhotoReport(final PhotoReport photo) {
    // Inserts one PhotoReport into photo_report in its own transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfPhotoReport.insert(_connection, photo);
      return null;
    });
  }

  @Override
  public void update(final JobImage task) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle returns how many rows the UPDATE changed, 0 or 1 for a single id, and this method
      // discards that count.
      __updateAdapterOfJobImage.handle(_connection, task);
      return null;
    });
  }

  @Override
  public List<JobImage> getJobImagesAll() {
    // SELECT * with no WHERE or ORDER BY returns every row in whatever order SQLite produces, so
    // the columns are found by name below rather than by position.
    final String _sql = "SELECT * FROM JobImage";
    // Arguments true and false request a read-only connection without a transaction, which suits a
    // single SELECT.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column indexes are resolved once, before the row loop. getColumnIndexOrThrow throws if a
        // named column is absent from the result, instead of reading the wrong column.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfStarttime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "starttime");
        final int _columnIndexOfOfficeName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "officeName");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        // Stays empty when the table has no rows, so callers get an empty list, never null.
        final List<JobImage> _result = new ArrayList<JobImage>();
        // step returns true while a row is available and false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          final JobImage _item;
          _item = new JobImage();
          // id is read as a long and narrowed to int to match the entity's setter.
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          final String _tmpImage;
          // Checking isNull first lets a NULL column become a null field instead of depending on
          // what getText would give for NULL.
          if (_stmt.isNull(_columnIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _stmt.getText(_columnIndexOfImage);
          }
          _item.setImage(_tmpImage);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          final String _tmpStarttime;
          if (_stmt.isNull(_columnIndexOfStarttime)) {
            _tmpStarttime = null;
          } else {
            _tmpStarttime = _stmt.getText(_columnIndexOfStarttime);
          }
          _item.setStarttime(_tmpStarttime);
          final String _tmpOfficeName;
          if (_stmt.isNull(_columnIndexOfOfficeName)) {
            _tmpOfficeName = null;
          } else {
            _tmpOfficeName = _stmt.getText(_columnIndexOfOfficeName);
          }
          _item.setOfficeName(_tmpOfficeName);
          final String _tmpLatitude;
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
          }
          _item.setLatitude(_tmpLatitude);
          final String _tmpLongitude;
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
          }
          _item.setLongitude(_tmpLongitude);
          // A new JobImage is built and added for every row, so the list size equals the row
          // count.
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed in finally, so it is released even when a column lookup or a
        // read throws.
        _stmt.close();
      }
    });
  }

  @Override
  public List<Remark> getAllRemark() {
    // Reads every remark row, unordered.
    final String _sql = "SELECT * FROM remark";
    // Read-only connection with no transaction, as in getJobImagesAll.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // All eight remark columns must exist, or the lookup throws before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfRemark = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remark");
        final int _columnIndexOfStarttime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "starttime");
        final int _columnIndexOfOfficeName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "officeName");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfLocationname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationname");
        final int _columnIndexOfTimezone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timezone");
        // An empty remark table yields an empty list.
        final List<Remark> _result = new ArrayList<Remark>();
        while (_stmt.step()) {
          final Remark _item;
          _item = new Remark();
          // The remark id is narrowed from long to int for setId.
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          final String _tmpRemark;
          if (_stmt.isNull(_columnIndexOfRemark)) {
            _tmpRemark = null;
          } else {
            _tmpRemark = _stmt.getText(_columnIndexOfRemark);
          }
          _item.setRemark(_tmpRemark);
          final String _tmpStarttime;
          if (_stmt.isNull(_columnIndexOfStarttime)) {
            _tmpStarttime = null;
          } else {
            _tmpStarttime = _stmt.getText(_columnIndexOfStarttime);
          }
          _item.setStarttime(_tmpStarttime);
          final String _tmpOfficeName;
          if (_stmt.isNull(_columnIndexOfOfficeName)) {
            _tmpOfficeName = null;
          } else {
            _tmpOfficeName = _stmt.getText(_columnIndexOfOfficeName);
          }
          _item.setOfficeName(_tmpOfficeName);
          final String _tmpLatitude;
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
          }
          _item.setLatitude(_tmpLatitude);
          final String _tmpLongitude;
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
          }
          _item.setLongitude(_tmpLongitude);
          final String _tmpLocationname;
          if (_stmt.isNull(_columnIndexOfLocationname)) {
            _tmpLocationname = null;
          } else {
            _tmpLocationname = _stmt.getText(_columnIndexOfLocationname);
          }
          _item.setLocationname(_tmpLocationname);
          // timezone follows the same NULL-to-null rule as the other text columns.
          final String _tmpTimezone;
          if (_stmt.isNull(_columnIndexOfTimezone)) {
            _tmpTimezone = null;
          } else {
            _tmpTimezone = _stmt.getText(_columnIndexOfTimezone);
          }
          _item.setTimezone(_tmpTimezone);
          // One Remark per row, in the order step produces them.
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally whether or not the mapping succeeds.
        _stmt.close();
      }
    });
  }

  @Override
  public List<LocationReports> getAllLocationReport() {
    // Reads every location_report row, with no ordering.
    final String _sql = "SELECT * FROM location_report";
    // Read-only, non-transactional blocking call.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Eleven name lookups, each of which throws if its column is missing from the result.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfRemark = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remark");
        final int _columnIndexOfOfficeName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "officeName");
        final int _columnIndexOfLocationname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationname");
        final int _columnIndexOfTimezone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timezone");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfJobdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jobdate");
        final int _columnIndexOfJobtime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jobtime");
        // An empty location_report table yields an empty list.
        final List<LocationReports> _result = new ArrayList<LocationReports>();
        while (_stmt.step()) {
          final LocationReports _item;
          _item = new LocationReports();
          // Row id narrowed from long to int.
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          final String _tmpLatitude;
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
          }
          _item.setLatitude(_tmpLatitude);
          final String _tmpLongitude;
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
          }
          _item.setLongitude(_tmpLongitude);
          final String _tmpRemark;
          if (_stmt.isNull(_columnIndexOfRemark)) {
            _tmpRemark = null;
          } else {
            _tmpRemark = _stmt.getText(_columnIndexOfRemark);
          }
          _item.setRemark(_tmpRemark);
          final String _tmpOfficeName;
          if (_stmt.isNull(_columnIndexOfOfficeName)) {
            _tmpOfficeName = null;
          } else {
            _tmpOfficeName = _stmt.getText(_columnIndexOfOfficeName);
          }
          _item.setOfficeName(_tmpOfficeName);
          final String _tmpLocationname;
          if (_stmt.isNull(_columnIndexOfLocationname)) {
            _tmpLocationname = null;
          } else {
            _tmpLocationname = _stmt.getText(_columnIndexOfLocationname);
          }
          _item.setLocationname(_tmpLocationname);
          final String _tmpTimezone;
          if (_stmt.isNull(_columnIndexOfTimezone)) {
            _tmpTimezone = null;
          } else {
            _tmpTimezone = _stmt.getText(_columnIndexOfTimezone);
          }
          _item.setTimezone(_tmpTimezone);
          final String _tmpImage;
          if (_stmt.isNull(_columnIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _stmt.getText(_columnIndexOfImage);
          }
          _item.setImage(_tmpImage);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          final String _tmpJobdate;
          if (_stmt.isNull(_columnIndexOfJobdate)) {
            _tmpJobdate = null;
          } else {
            _tmpJobdate = _stmt.getText(_columnIndexOfJobdate);
          }
          _item.setJobdate(_tmpJobdate);
          // jobtime is the last of the ten nullable text columns mapped for each row.
          final String _tmpJobtime;
          if (_stmt.isNull(_columnIndexOfJobtime)) {
            _tmpJobtime = null;
          } else {
            _tmpJobtime = _stmt.getText(_columnIndexOfJobtime);
          }
          _item.setJobtime(_tmpJobtime);
          // One LocationReports per row.
          _result.add(_item);
        }
        // The finished list is returned from inside the lambda, and performBlocking hands it back
        // to the caller.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<PhotoReport> getAllImageReport() {
    // Reads every photo_report row, with no ordering; the mapping matches getAllLocationReport but
    // the query runs against a different table.
    final String _sql = "SELECT * FROM photo_report";
    // Read-only, non-transactional blocking call.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are resolved by name once per query.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfRemark = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remark");
        final int _columnIndexOfOfficeName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "officeName");
        final int _columnIndexOfLocationname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationname");
        final int _columnIndexOfTimezone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timezone");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfJobdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jobdate");
        final int _columnIndexOfJobtime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jobtime");
        // An empty photo_report table yields an empty list.
        final List<PhotoReport> _result = new ArrayList<PhotoReport>();
        while (_stmt.step()) {
          final PhotoReport _item;
          _item = new PhotoReport();
          // Row id narrowed from long to int.
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          final String _tmpLatitude;
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
          }
          _item.setLatitude(_tmpLatitude);
          final String _tmpLongitude;
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
          }
          _item.setLongitude(_tmpLongitude);
          final String _tmpRemark;
          if (_stmt.isNull(_columnIndexOfRemark)) {
            _tmpRemark = null;
          } else {
            _tmpRemark = _stmt.getText(_columnIndexOfRemark);
          }
          _item.setRemark(_tmpRemark);
          final String _tmpOfficeName;
          if (_stmt.isNull(_columnIndexOfOfficeName)) {
            _tmpOfficeName = null;
          } else {
            _tmpOfficeName = _stmt.getText(_columnIndexOfOfficeName);
          }
          _item.setOfficeName(_tmpOfficeName);
          final String _tmpLocationname;
          if (_stmt.isNull(_columnIndexOfLocationname)) {
            _tmpLocationname = null;
          } else {
            _tmpLocationname = _stmt.getText(_columnIndexOfLocationname);
          }
          _item.setLocationname(_tmpLocationname);
          final String _tmpTimezone;
          if (_stmt.isNull(_columnIndexOfTimezone)) {
            _tmpTimezone = null;
          } else {
            _tmpTimezone = _stmt.getText(_columnIndexOfTimezone);
          }
          _item.setTimezone(_tmpTimezone);
          final String _tmpImage;
          if (_stmt.isNull(_columnIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _stmt.getText(_columnIndexOfImage);
          }
          _item.setImage(_tmpImage);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          final String _tmpJobdate;
          if (_stmt.isNull(_columnIndexOfJobdate)) {
            _tmpJobdate = null;
          } else {
            _tmpJobdate = _stmt.getText(_columnIndexOfJobdate);
          }
          _item.setJobdate(_tmpJobdate);
          final String _tmpJobtime;
          if (_stmt.isNull(_columnIndexOfJobtime)) {
            _tmpJobtime = null;
          } else {
            _tmpJobtime = _stmt.getText(_columnIndexOfJobtime);
          }
          _item.setJobtime(_tmpJobtime);
          // One PhotoReport per row.
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally so the statement never outlives the call.
        _stmt.close();
      }
    });
  }

  @Override
  public List<Movement> getMovementRecord() {
    // Reads every movement row, with no ordering.
    final String _sql = "SELECT * FROM movement";
    // Read-only, non-transactional blocking call.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Throws if any of the seven movement columns is missing from the result.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfCreatedate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdate");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        // An empty movement table yields an empty list.
        final List<Movement> _result = new ArrayList<Movement>();
        while (_stmt.step()) {
          final Movement _item;
          _item = new Movement();
          // Row id narrowed from long to int.
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          final String _tmpLatitude;
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
          }
          _item.setLatitude(_tmpLatitude);
          final String _tmpLongitude;
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
          }
          _item.setLongitude(_tmpLongitude);
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          _item.setAddress(_tmpAddress);
          final String _tmpCreatedate;
          if (_stmt.isNull(_columnIndexOfCreatedate)) {
            _tmpCreatedate = null;
          } else {
            _tmpCreatedate = _stmt.getText(_columnIndexOfCreatedate);
          }
          _item.setCreatedate(_tmpCreatedate);
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          _item.setType(_tmpType);
          final String _tmpTime;
          if (_stmt.isNull(_columnIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime);
          }
          _item.setTime(_tmpTime);
          // One Movement per row.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteJobImage() {
    // DELETE without WHERE clears every JobImage row; on an empty table it changes nothing and
    // does not fail.
    final String _sql = "DELETE FROM JobImage";
    // Writable connection inside a transaction, so a failed delete leaves the table as it was.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the DELETE. The step result and the number of rows removed are not
        // used.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      // Returns null because the lambda needs a value and the method is void.
      return null;
    });
  }

  @Override
  public void deleteMovementRecord() {
    // Removes all movement rows in one statement.
    final String _sql = "DELETE FROM movement";
    // Writable, transactional call, as for the other deletes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the DELETE; its outcome is not checked.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deletAllRemark() {
    // Removes all remark rows.
    final String _sql = "DELETE FROM remark";
    // Writable, transactional call.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the DELETE; its outcome is not checked.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteLocationReporting() {
    // Removes all location_report rows; photo_report is not touched.
    final String _sql = "DELETE FROM location_report";
    // Writable, transactional call.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the DELETE; its outcome is not checked.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deletePhotoreproting() {
    // Removes all photo_report rows; location_report is not touched.
    final String _sql = "DELETE FROM photo_report";
    // Writable, transactional call.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the DELETE; its outcome is not checked.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because every column is bound and read as a long or as text, so no type
    // converter is required.
    return Collections.emptyList();
  }
}
