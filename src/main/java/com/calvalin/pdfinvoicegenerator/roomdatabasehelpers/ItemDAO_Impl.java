/*
 * Reads and writes rows of the item_details table on the Room database given to the constructor.
 * It turns ItemSQLITE objects into bound statement parameters and turns cursor rows back into
 * ItemSQLITE objects. The constructor prepares an insertion adapter and a shared delete statement,
 * both tied to that database, and insert and deleteAll each run theirs inside a transaction. The
 * two queries borrow a pooled RoomSQLiteQuery and a cursor, which their finally blocks close and
 * release. Both queries map columns the same way, looking up each column index once before the row
 * loop.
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

public class ItemDAO_Impl implements ItemDAO {
  /**
   * The database that every statement, transaction and query here runs on; the adapter and the
   * delete statement built in the constructor are bound to the same instance.
   */
  private final RoomDatabase db;

  /**
   * Holds the INSERT text and the parameter binding defined in the constructor; each call passes
   * one ItemSQLITE.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Compiled once and reused across deleteAll calls through acquire and release, so the statement
   * is not rebuilt for each delete.
   */
  private final SharedSQLiteStatement preparedStmtDeleteAll;

  public ItemDAO_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<ItemSQLITE>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid to the id
        // primary key; e.g. a new ItemSQLITE whose id was never set (0) gets a fresh id, while one
        // with id 5 is written as 5. OR IGNORE means that when a row with that id already exists,
        // the new row is skipped without an error and the old row stays unchanged.
        return "INSERT OR IGNORE INTO `item_details`(`id`,`invoiceNumber`,`itemName`,`itemQnt`,`itemCost`,`hsn`,`sgst`,`cgst`,`cess`,`itemVAT`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemSQLITE value) {
        // Parameter positions 1 to 10 must match the column order in the INSERT text above;
        // changing one side without the other would store values under the wrong columns.
        stmt.bindLong(1, value.getId());
        // getInvoiceNumber returns an empty string for a null field, so a missing invoice number
        // is written as '' rather than NULL; the other string getters below behave the same way.
        if (value.getInvoiceNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInvoiceNumber());
        }
        if (value.getItemName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemName());
        }
        if (value.getItemQnt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getItemQnt());
        }
        if (value.getItemCost() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemCost());
        }
        if (value.getHSN() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHSN());
        }
        // getSgst returns 0.0 for a null field, so an unset rate is written as 0.0; cgst, cess and
        // VAT work the same way.
        if (value.getSgst() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getSgst());
        }
        if (value.getCgst() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getCgst());
        }
        if (value.getCess() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getCess());
        }
        if (value.getVAT() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getVAT());
        }
      }
    };
    // Removes every row in item_details, not only the rows of one invoice.
    this.preparedStmtDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_details";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ItemSQLITE task) {
    // The transaction wraps the single insert. setTransactionSuccessful is reached only when the
    // insert returns without throwing, and endTransaction in finally then either commits or rolls
    // back.
    db.beginTransaction();
    try {
      insertionAdapter.insert(task);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for reuse even if the delete throws.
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
  public List<ItemSQLITE> getAllItemDetails() {
    // Returns item rows for all invoices in ascending id order; an empty table gives an empty
    // list, not null.
    final String _sql = "SELECT * from item_details ORDER BY id ASC";
    // The 0 is the number of bind arguments. The query object is pooled and is handed back in the
    // finally block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // getColumnIndexOrThrow raises IllegalArgumentException if a column is absent, so renaming a
      // column in ItemSQLITE means changing the names here as well.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfInvoiceNumber = _cursor.getColumnIndexOrThrow("invoiceNumber");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfItemQnt = _cursor.getColumnIndexOrThrow("itemQnt");
      final int _cursorIndexOfItemCost = _cursor.getColumnIndexOrThrow("itemCost");
      final int _cursorIndexOfHSN = _cursor.getColumnIndexOrThrow("hsn");
      final int _cursorIndexOfSgst = _cursor.getColumnIndexOrThrow("sgst");
      final int _cursorIndexOfCgst = _cursor.getColumnIndexOrThrow("cgst");
      final int _cursorIndexOfCess = _cursor.getColumnIndexOrThrow("cess");
      final int _cursorIndexOfVAT = _cursor.getColumnIndexOrThrow("itemVAT");
      // The list is presized to the cursor's row count.
      final List<ItemSQLITE> _result = new ArrayList<ItemSQLITE>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemSQLITE _item;
        _item = new ItemSQLITE();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpInvoiceNumber;
        // A NULL column comes back from getString as a null String; the setter keeps it, and the
        // getter later reports ''.
        _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
        _item.setInvoiceNumber(_tmpInvoiceNumber);
        final String _tmpItemName;
        _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
        _item.setItemName(_tmpItemName);
        final String _tmpItemQnt;
        _tmpItemQnt = _cursor.getString(_cursorIndexOfItemQnt);
        _item.setItemQnt(_tmpItemQnt);
        final String _tmpItemCost;
        _tmpItemCost = _cursor.getString(_cursorIndexOfItemCost);
        _item.setItemCost(_tmpItemCost);
        final String _tmpHSN;
        _tmpHSN = _cursor.getString(_cursorIndexOfHSN);
        _item.setHSN(_tmpHSN);
        final Double _tmpSgst;
        // isNull is checked first because getDouble cannot return NULL. A null stays in the field,
        // and getSgst reports it as 0.0.
        if (_cursor.isNull(_cursorIndexOfSgst)) {
          _tmpSgst = null;
        } else {
          _tmpSgst = _cursor.getDouble(_cursorIndexOfSgst);
        }
        _item.setSgst(_tmpSgst);
        final Double _tmpCgst;
        if (_cursor.isNull(_cursorIndexOfCgst)) {
          _tmpCgst = null;
        } else {
          _tmpCgst = _cursor.getDouble(_cursorIndexOfCgst);
        }
        _item.setCgst(_tmpCgst);
        final Double _tmpCess;
        if (_cursor.isNull(_cursorIndexOfCess)) {
          _tmpCess = null;
        } else {
          _tmpCess = _cursor.getDouble(_cursorIndexOfCess);
        }
        _item.setCess(_tmpCess);
        final Double _tmpVAT;
        if (_cursor.isNull(_cursorIndexOfVAT)) {
          _tmpVAT = null;
        } else {
          _tmpVAT = _cursor.getDouble(_cursorIndexOfVAT);
        }
        _item.setVAT(_tmpVAT);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to its pool, and this happens even when
      // mapping throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ItemSQLITE> getLastData(final String invNO) {
    // Returns every item row whose invoiceNumber equals invNO, in ascending id order, not just a
    // single row; e.g. three items saved under one invoice number come back as three objects.
    final String _sql = "SELECT * FROM item_details WHERE invoiceNumber = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null invNO is bound as NULL. Because invoiceNumber = NULL is never true in SQL, the result
    // is then an empty list.
    if (invNO == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invNO);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      // The column-to-field mapping is the same as in getAllItemDetails; a column change has to be
      // made in both places.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfInvoiceNumber = _cursor.getColumnIndexOrThrow("invoiceNumber");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfItemQnt = _cursor.getColumnIndexOrThrow("itemQnt");
      final int _cursorIndexOfItemCost = _cursor.getColumnIndexOrThrow("itemCost");
      final int _cursorIndexOfHSN = _cursor.getColumnIndexOrThrow("hsn");
      final int _cursorIndexOfSgst = _cursor.getColumnIndexOrThrow("sgst");
      final int _cursorIndexOfCgst = _cursor.getColumnIndexOrThrow("cgst");
      final int _cursorIndexOfCess = _cursor.getColumnIndexOrThrow("cess");
      final int _cursorIndexOfVAT = _cursor.getColumnIndexOrThrow("itemVAT");
      final List<ItemSQLITE> _result = new ArrayList<ItemSQLITE>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemSQLITE _item;
        _item = new ItemSQLITE();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpInvoiceNumber;
        _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
        _item.setInvoiceNumber(_tmpInvoiceNumber);
        final String _tmpItemName;
        _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
        _item.setItemName(_tmpItemName);
        final String _tmpItemQnt;
        _tmpItemQnt = _cursor.getString(_cursorIndexOfItemQnt);
        _item.setItemQnt(_tmpItemQnt);
        final String _tmpItemCost;
        _tmpItemCost = _cursor.getString(_cursorIndexOfItemCost);
        _item.setItemCost(_tmpItemCost);
        final String _tmpHSN;
        _tmpHSN = _cursor.getString(_cursorIndexOfHSN);
        _item.setHSN(_tmpHSN);
        final Double _tmpSgst;
        if (_cursor.isNull(_cursorIndexOfSgst)) {
          _tmpSgst = null;
        } else {
          _tmpSgst = _cursor.getDouble(_cursorIndexOfSgst);
        }
        _item.setSgst(_tmpSgst);
        final Double _tmpCgst;
        if (_cursor.isNull(_cursorIndexOfCgst)) {
          _tmpCgst = null;
        } else {
          _tmpCgst = _cursor.getDouble(_cursorIndexOfCgst);
        }
        _item.setCgst(_tmpCgst);
        final Double _tmpCess;
        if (_cursor.isNull(_cursorIndexOfCess)) {
          _tmpCess = null;
        } else {
          _tmpCess = _cursor.getDouble(_cursorIndexOfCess);
        }
        _item.setCess(_tmpCess);
        final Double _tmpVAT;
        if (_cursor.isNull(_cursorIndexOfVAT)) {
          _tmpVAT = null;
        } else {
          _tmpVAT = _cursor.getDouble(_cursorIndexOfVAT);
        }
        _item.setVAT(_tmpVAT);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block runs whether the mapping returns or throws, so the cursor and the pooled
      // query are always freed.
      _cursor.close();
      _statement.release();
    }
  }
}
