/*
 * Implements ClientDAO over a RoomDatabase. Inserts bind a ClientSQLITE's fields into a prepared
 * INSERT, deletes run a shared DELETE statement, and reads turn cursor rows back into ClientSQLITE
 * objects. Each write runs inside a transaction that is marked successful only after the statement
 * finishes. If the statement throws, endTransaction in the finally block leaves the database
 * unchanged. Statements and queries are borrowed from pools with acquire and must be handed back
 * with release in finally blocks, where each cursor is also closed. The three read methods map the
 * same ten columns by name, so renaming a column means changing all of them and the insert.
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

public class ClientDAO_Impl implements ClientDAO {
    /**
     * Database that every statement, transaction and query in this class runs against.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT statement and binds a ClientSQLITE's fields into it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfClientSQLITE;

    /**
     * Reusable DELETE statement, acquired and released around each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Both statement holders are built once here and reused by every insert and deleteAll call on
     * this DAO.
     */
    public ClientDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfClientSQLITE = new EntityInsertionAdapter<ClientSQLITE>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR FAIL INTO `client_details`(`id`,`compnyName`,`personName`,`gstnumber`,`trnnumber`,`address`,`city`,`state`,`zipcode`,`country`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ClientSQLITE value) {
                // Parameter indexes are 1-based and follow the column list in the INSERT: 1 is id,
                // 2 is compnyName, and so on through 10 for country. Reordering either side would
                // store values in the wrong columns.
                stmt.bindLong(1, value.getId());
                // Null fields are bound as SQL NULL rather than passed to bindString.
                if (value.getCompnyName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCompnyName());
                }
                if (value.getPersonName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPersonName());
                }
                if (value.getGstNumber() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getGstNumber());
                }
                if (value.getTrnNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTrnNumber());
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
        // A DELETE without a WHERE clause clears the whole client_details table.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM client_details";
            }
        };
    }

    @Override
    public long insert(final ClientSQLITE client) {
        // The insert runs in its own transaction. If insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
            // Returns the new row's id; for example, 8 when SQLite assigns 8 to a client inserted
            // with id 0.
            long _result = __insertionAdapterOfClientSQLITE.insertAndReturnId(client);
            // Marking success before endTransaction is what commits the row; without it the insert
            // would be undone.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is taken from the pool before the transaction starts and returned only
        // after it ends, so it is never released while still in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row; on an empty table nothing is deleted and the transaction still
            // commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<ClientSQLITE> getAllClientDetails() {
        final String _sql = "SELECT * from client_details ORDER BY id ASC";
        // The query has no bind arguments, so it is acquired with 0 parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // __db.query runs the statement and returns a cursor that must be closed in the finally
        // block below.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once per query. getColumnIndexOrThrow throws
            // if the result lacks a column, for example after a schema change that drops one.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCompnyName = _cursor.getColumnIndexOrThrow("compnyName");
            final int _cursorIndexOfPersonName = _cursor.getColumnIndexOrThrow("personName");
            final int _cursorIndexOfGstNumber = _cursor.getColumnIndexOrThrow("gstnumber");
            final int _cursorIndexOfTrnNumber = _cursor.getColumnIndexOrThrow("trnnumber");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfZipcode = _cursor.getColumnIndexOrThrow("zipcode");
            final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
            // The list is presized to the cursor's row count; an empty table yields an empty list,
            // never null.
            final List<ClientSQLITE> _result = new ArrayList<ClientSQLITE>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once, in
            // ascending id order.
            while(_cursor.moveToNext()) {
                final ClientSQLITE _item;
                _item = new ClientSQLITE();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpCompnyName;
                // getString returns null for a NULL column. The setter keeps that null, and the
                // entity's getter later reports it as an empty string.
                _tmpCompnyName = _cursor.getString(_cursorIndexOfCompnyName);
                _item.setCompnyName(_tmpCompnyName);
                final String _tmpPersonName;
                _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
                _item.setPersonName(_tmpPersonName);
                final String _tmpGstNumber;
                _tmpGstNumber = _cursor.getString(_cursorIndexOfGstNumber);
                _item.setGstNumber(_tmpGstNumber);
                final String _tmpTrnNumber;
                _tmpTrnNumber = _cursor.getString(_cursorIndexOfTrnNumber);
                _item.setTrnNumber(_tmpTrnNumber);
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
            // Runs even if mapping throws: the cursor is closed, then the query object goes back
            // to its pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ClientSQLITE getClientDetails(int clientID) {
        final String _sql = "SELECT * from client_details WHERE id = ?";
        // There is one bind slot for :clientID, filled at index 1 because SQLite arguments are
        // 1-based.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // clientID is bound as a long; the int widens without loss.
        _statement.bindLong(_argIndex, clientID);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCompnyName = _cursor.getColumnIndexOrThrow("compnyName");
            final int _cursorIndexOfPersonName = _cursor.getColumnIndexOrThrow("personName");
            final int _cursorIndexOfGstNumber = _cursor.getColumnIndexOrThrow("gstnumber");
            final int _cursorIndexOfTrnNumber = _cursor.getColumnIndexOrThrow("trnnumber");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfZipcode = _cursor.getColumnIndexOrThrow("zipcode");
            final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
            final ClientSQLITE _result;
            // id is the primary key, so at most one row matches, and moveToFirst returns false
            // when none does.
            if(_cursor.moveToFirst()) {
                _result = new ClientSQLITE();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpCompnyName;
                _tmpCompnyName = _cursor.getString(_cursorIndexOfCompnyName);
                _result.setCompnyName(_tmpCompnyName);
                final String _tmpPersonName;
                _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
                _result.setPersonName(_tmpPersonName);
                final String _tmpGstNumber;
                _tmpGstNumber = _cursor.getString(_cursorIndexOfGstNumber);
                _result.setGstNumber(_tmpGstNumber);
                final String _tmpTrnNumber;
                _tmpTrnNumber = _cursor.getString(_cursorIndexOfTrnNumber);
                _result.setTrnNumber(_tmpTrnNumber);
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
                // A missing id gives null, so callers must check the result before using it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ClientSQLITE getLastData() {
        // Sorting by id descending with LIMIT 1 yields the largest id; for example, ids 3, 5 and 9
        // give the client with id 9.
        final String _sql = "SELECT * FROM client_details ORDER BY id DESC LIMIT 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCompnyName = _cursor.getColumnIndexOrThrow("compnyName");
            final int _cursorIndexOfPersonName = _cursor.getColumnIndexOrThrow("personName");
            final int _cursorIndexOfGstNumber = _cursor.getColumnIndexOrThrow("gstnumber");
            final int _cursorIndexOfTrnNumber = _cursor.getColumnIndexOrThrow("trnnumber");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfZipcode = _cursor.getColumnIndexOrThrow("zipcode");
            final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
            final ClientSQLITE _result;
            // Only the first row is read, and LIMIT 1 guarantees there is at most one.
            if(_cursor.moveToFirst()) {
                _result = new ClientSQLITE();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpCompnyName;
                _tmpCompnyName = _cursor.getString(_cursorIndexOfCompnyName);
                _result.setCompnyName(_tmpCompnyName);
                final String _tmpPersonName;
                _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
                _result.setPersonName(_tmpPersonName);
                final String _tmpGstNumber;
                _tmpGstNumber = _cursor.getString(_cursorIndexOfGstNumber);
                _result.setGstNumber(_tmpGstNumber);
                final String _tmpTrnNumber;
                _tmpTrnNumber = _cursor.getString(_cursorIndexOfTrnNumber);
                _result.setTrnNumber(_tmpTrnNumber);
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
                // An empty table returns null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
