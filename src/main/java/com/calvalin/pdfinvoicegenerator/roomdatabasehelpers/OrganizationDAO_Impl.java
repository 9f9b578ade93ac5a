/*
 * Reads and writes rows of the organization_details table on the Room database given to the
 * constructor, converting between OrganizationSQLITE objects and statement parameters or cursor
 * rows. The constructor builds an INSERT OR REPLACE adapter and a shared delete statement. insert
 * and deleteAll each run inside a transaction, and insert returns the row id. Both queries use a
 * pooled RoomSQLiteQuery and a cursor that are freed in finally blocks. getAllOrgzanization
 * returns every row as a list, while getLastData maps only the row with the highest id and returns
 * null when the table is empty.
 */
package com.calvalin.pdfinvoicegenerator.roomdatabasehelpers;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class OrganizationDAO_Impl implements OrganizationDAO {
  /**
   * The database shared by the adapter, the delete statement and every query and transaction
   * below.
   */
  private final RoomDatabase db;

  /**
   * Holds the INSERT text and the parameter binding for OrganizationSQLITE defined in the
   * constructor.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Compiled once and handed out through acquire and release on each deleteAll call.
   */
  private final SharedSQLiteStatement preparedStmtDeleteAll;

  public OrganizationDAO_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<OrganizationSQLITE>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL so SQLite picks a new rowid. OR REPLACE means that
        // when the id already exists, the old row is removed and the new values are written in its
        // place; e.g. inserting an object with id 3 replaces row 3 entirely.
        return "INSERT OR REPLACE INTO `organization_details`(`id`,`compnyName`,`gstnumber`,`trnnumber`,`personName`,`address`,`city`,`state`,`zipcode`,`country`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrganizationSQLITE value) {
        // Parameter positions 1 to 10 follow the column order in the INSERT text; both must change
        // together.
        stmt.bindLong(1, value.getId());
        // Every string getter on OrganizationSQLITE returns '' for a null field, so these columns
        // are written as '' rather than NULL, including gstnumber and trnnumber.
        if (value.getCompnyName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCompnyName());
        }
        if (value.getGSTNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGSTNumber());
        }
        if (value.getTrnNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTrnNumber());
        }
        if (value.getPersonName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPersonName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getState());
        }
        if (value.getZipcode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getZipcode());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
      }
    };
    // Deletes every organization row.
    this.preparedStmtDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM organization_details";
        return _query;
      }
    };
  }

  @Override
  public long insert(final OrganizationSQLITE organizationSQLITE) {
    // The id is captured inside the transaction and returned after setTransactionSuccessful;
    // endTransaction in finally commits on success and rolls back if insertAndReturnId threw.
    db.beginTransaction();
    try {
      long _result = insertionAdapter.insertAndReturnId(organizationSQLITE);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally, so it is returned
    // even if the delete throws.
    final SupportSQLiteStatement stmt = preparedStmtDeleteAll.acquire();
    db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtDeleteAll.release(stmt);
    }
  }

  @Override
  public List<OrganizationSQLITE> getAllOrgzanization() {
    // Returns all organizations in ascending id order; an empty table gives an empty list.
    final String _sql = "SELECT * from organization_details ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // getColumnIndexOrThrow raises IllegalArgumentException for a missing column, so these names
      // must match the column names in OrganizationSQLITE.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompnyName = _cursor.getColumnIndexOrThrow("compnyName");
      final int _cursorIndexOfGSTNumber = _cursor.getColumnIndexOrThrow("gstnumber");
      final int _cursorIndexOfTrnNumber = _cursor.getColumnIndexOrThrow("trnnumber");
      final int _cursorIndexOfPersonName = _cursor.getColumnIndexOrThrow("personName");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfZipcode = _cursor.getColumnIndexOrThrow("zipcode");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      // The list is presized to the number of rows in the cursor.
      final List<OrganizationSQLITE> _result = new ArrayList<OrganizationSQLITE>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrganizationSQLITE _item;
        _item = new OrganizationSQLITE();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCompnyName;
        // A NULL column is read as a null String and stored as is; the getter later reports it as
        // ''.
        _tmpCompnyName = _cursor.getString(_cursorIndexOfCompnyName);
        _item.setCompnyName(_tmpCompnyName);
        final String _tmpGSTNumber;
        _tmpGSTNumber = _cursor.getString(_cursorIndexOfGSTNumber);
        _item.setGSTNumber(_tmpGSTNumber);
        final String _tmpTrnNumber;
        _tmpTrnNumber = _cursor.getString(_cursorIndexOfTrnNumber);
        _item.setTrnNumber(_tmpTrnNumber);
        final String _tmpPersonName;
        _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
        _item.setPersonName(_tmpPersonName);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpZipcode;
        _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
        _item.setZipcode(_tmpZipcode);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public OrganizationSQLITE getLastData() {
    // Sorting by id descending with LIMIT 1 gives the most recently assigned id; e.g. with rows 1,
    // 2 and 7 this returns row 7.
    final String _sql = "SELECT * FROM organization_details ORDER BY id DESC LIMIT 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCompnyName = _cursor.getColumnIndexOrThrow("compnyName");
      final int _cursorIndexOfGSTNumber = _cursor.getColumnIndexOrThrow("gstnumber");
      final int _cursorIndexOfTrnNumber = _cursor.getColumnIndexOrThrow("trnnumber");
      final int _cursorIndexOfPersonName = _cursor.getColumnIndexOrThrow("personName");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfZipcode = _cursor.getColumnIndexOrThrow("zipcode");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      final OrganizationSQLITE _result;
      // moveToFirst is false on an empty result, which leaves _result as null, so callers must
      // check for null.
      if(_cursor.moveToFirst()) {
        _result = new OrganizationSQLITE();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCompnyName;
        _tmpCompnyName = _cursor.getString(_cursorIndexOfCompnyName);
        _result.setCompnyName(_tmpCompnyName);
        final String _tmpGSTNumber;
        _tmpGSTNumber = _cursor.getString(_cursorIndexOfGSTNumber);
        _result.setGSTNumber(_tmpGSTNumber);
        final String _tmpTrnNumber;
        _tmpTrnNumber = _cursor.getString(_cursorIndexOfTrnNumber);
        _result.setTrnNumber(_tmpTrnNumber);
        final String _tmpPersonName;
        _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
        _result.setPersonName(_tmpPersonName);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpZipcode;
        _tmpZipcode = _cursor.getString(_cursorIndexOfZipcode);
        _result.setZipcode(_tmpZipcode);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed whether the mapping returns or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
