/*
 * Carries out the InvoiceDAO operations on the invoice_details table through a RoomDatabase. The
 * constructor builds two reusable statement holders: an insertion adapter whose bind step maps 24
 * InvoiceSQLITE getters onto the INSERT placeholders, and a shared DELETE statement. insert and
 * deleteAll each run inside a transaction that commits only after setTransactionSuccessful.
 * getAllInvoice and getLastData run a pooled query and copy each cursor row into a new
 * InvoiceSQLITE through its setters, turning NULL numeric columns into null Doubles. The column
 * names in the INSERT, the bind positions and the cursor lookups must stay in step with one
 * another.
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

/**
 * Suppresses the unchecked warning from calling insertAndReturnId on the raw
 * EntityInsertionAdapter field.
 */
@SuppressWarnings("unchecked")
public class InvoiceDAO_Impl implements InvoiceDAO {
  /**
   * The database handle every method uses; it supplies transactions, queries and the statements
   * the two holders compile.
   */
  private final RoomDatabase __db;

  /**
   * Declared without a type argument, so the compiler does not check what insert hands it; the
   * anonymous subclass below binds InvoiceSQLITE values.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInvoiceSQLITE;

  /**
   * Reusable DELETE statement; each acquire must be paired with a release so the statement can be
   * handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only stores the database and creates the statement holders; no SQL runs here.
   */
  public InvoiceDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the INSERT text with the per-field binding, and insert uses it
    // for every new row.
    this.__insertionAdapterOfInvoiceSQLITE = new EntityInsertionAdapter<InvoiceSQLITE>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes the placeholder numbers used in bind: id is 1,
        // invoiceNumber is 2, and so on up to pdfpath at 24. nullif(?, 0) stores NULL when the
        // bound id is 0 and the given id otherwise, so an object whose id was never set does not
        // write key 0. OR FAIL stops the statement with an error on a constraint clash.
        return "INSERT OR FAIL INTO `invoice_details`(`id`,`invoiceNumber`,`invoiceClientId`,`invoiceType`,`invoiceOrganizationId`,`invoiceDate`,`invoiceDueDate`,`tax`,`subtotal`,`grandTotal`,`taxFigger`,`taxText`,`sgstTaxText`,`sgstTaxCost`,`cgstTaxText`,`cgstTaxCost`,`cessTaxText`,`cessTaxCost`,`totalText`,`grandTotalText`,`tcText`,`notesText`,`totalVatCost`,`pdfpath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InvoiceSQLITE value) {
        // Position 1 feeds nullif, so an id of 0 here becomes NULL in the row.
        stmt.bindLong(1, value.getId());
        if (value.getInvoiceNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInvoiceNumber());
        }
        // Client and organization ids go in as numbers with no NULL branch, so insert always
        // writes a value to these columns.
        stmt.bindLong(3, value.getInvoiceClientId());
        if (value.getInvoiceType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInvoiceType());
        }
        stmt.bindLong(5, value.getInvoiceOrganizationId());
        if (value.getInvoiceDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInvoiceDate());
        }
        if (value.getInvoiceDueDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInvoiceDueDate());
        }
        if (value.getTax() == null) {
          stmt.bindNull(8);
        } else {
          // The Double is unboxed here; the null check above keeps a missing tax from failing at
          // this point.
          stmt.bindDouble(8, value.getTax());
        }
        if (value.getSubtotal() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getSubtotal());
        }
        if (value.getGrandTotal() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getGrandTotal());
        }
        if (value.getTaxFigger() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getTaxFigger());
        }
        if (value.getTaxText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTaxText());
        }
        if (value.getSgstTaxText() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSgstTaxText());
        }
        // The sgst, cgst and cess pairs each bind a text column followed by a numeric cost column,
        // filling positions 13 to 18.
        if (value.getSgstTaxCost() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getSgstTaxCost());
        }
        if (value.getCgstTaxText() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCgstTaxText());
        }
        if (value.getCgstTaxCost() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getCgstTaxCost());
        }
        if (value.getCessTaxText() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCessTaxText());
        }
        if (value.getCessTaxCost() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getCessTaxCost());
        }
        if (value.getTotalText() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTotalText());
        }
        if (value.getGrandTotalText() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getGrandTotalText());
        }
        if (value.getTcText() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTcText());
        }
        if (value.getNotesText() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getNotesText());
        }
        if (value.getTotalVatCost() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getTotalVatCost());
        }
        // This is the last placeholder; a new column needs an entry in the query string and a
        // matching position here.
        if (value.getPdfpath() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPdfpath());
        }
      }
    };
    // Shared statement for deleteAll, reused across calls instead of being rebuilt each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM invoice_details";
        return _query;
      }
    };
  }

  /**
   * Returns the id that insertAndReturnId reports for the new row. A constraint clash under OR
   * FAIL throws out of the try and skips setTransactionSuccessful, so endTransaction rolls the
   * work back and the exception reaches the caller.
   */
  @Override
  public long insert(final InvoiceSQLITE invoice) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfInvoiceSQLITE.insertAndReturnId(invoice);
      // Marks the transaction to commit; without this call, endTransaction in the finally block
      // would roll back the insert.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure, so the transaction is never left open.
      __db.endTransaction();
    }
  }

  /**
   * Removes every row in one transaction; on an empty table the statement still succeeds and
   * deletes nothing.
   */
  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts, so the finally block can always
    // release it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell how many invoices were
      // deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and sits in the finally block, so the shared statement
      // is freed even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Reads the whole table in ascending id order and returns an empty list, not null, when there
   * are no rows.
   */
  @Override
  public List<InvoiceSQLITE> getAllInvoice() {
    final String _sql = "SELECT * from invoice_details ORDER BY id ASC";
    // The query takes no arguments, hence 0; the pooled RoomSQLiteQuery must be released after
    // use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs without a surrounding transaction; the cursor belongs to this method and is closed in
    // the finally block.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks any of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfInvoiceNumber = _cursor.getColumnIndexOrThrow("invoiceNumber");
      final int _cursorIndexOfInvoiceClientId = _cursor.getColumnIndexOrThrow("invoiceClientId");
      final int _cursorIndexOfInvoiceType = _cursor.getColumnIndexOrThrow("invoiceType");
      final int _cursorIndexOfInvoiceOrganizationId = _cursor.getColumnIndexOrThrow("invoiceOrganizationId");
      final int _cursorIndexOfInvoiceDate = _cursor.getColumnIndexOrThrow("invoiceDate");
      final int _cursorIndexOfInvoiceDueDate = _cursor.getColumnIndexOrThrow("invoiceDueDate");
      final int _cursorIndexOfTax = _cursor.getColumnIndexOrThrow("tax");
      final int _cursorIndexOfSubtotal = _cursor.getColumnIndexOrThrow("subtotal");
      final int _cursorIndexOfGrandTotal = _cursor.getColumnIndexOrThrow("grandTotal");
      final int _cursorIndexOfTaxFigger = _cursor.getColumnIndexOrThrow("taxFigger");
      final int _cursorIndexOfTaxText = _cursor.getColumnIndexOrThrow("taxText");
      final int _cursorIndexOfSgstTaxText = _cursor.getColumnIndexOrThrow("sgstTaxText");
      final int _cursorIndexOfSgstTaxCost = _cursor.getColumnIndexOrThrow("sgstTaxCost");
      final int _cursorIndexOfCgstTaxText = _cursor.getColumnIndexOrThrow("cgstTaxText");
      final int _cursorIndexOfCgstTaxCost = _cursor.getColumnIndexOrThrow("cgstTaxCost");
      final int _cursorIndexOfCessTaxText = _cursor.getColumnIndexOrThrow("cessTaxText");
      final int _cursorIndexOfCessTaxCost = _cursor.getColumnIndexOrThrow("cessTaxCost");
      final int _cursorIndexOfTotalText = _cursor.getColumnIndexOrThrow("totalText");
      final int _cursorIndexOfGrandTotalText = _cursor.getColumnIndexOrThrow("grandTotalText");
      final int _cursorIndexOfTcText = _cursor.getColumnIndexOrThrow("tcText");
      final int _cursorIndexOfNotesText = _cursor.getColumnIndexOrThrow("notesText");
      final int _cursorIndexOfTotalVatCost = _cursor.getColumnIndexOrThrow("totalVatCost");
      final int _cursorIndexOfPdfpath = _cursor.getColumnIndexOrThrow("pdfpath");
      // Sized to the row count up front, so 3 rows give capacity 3 and the list does not grow
      // while it fills.
      final List<InvoiceSQLITE> _result = new ArrayList<InvoiceSQLITE>(_cursor.getCount());
      // The cursor starts before the first row, so each pass handles one row and the loop ends
      // after the last.
      while(_cursor.moveToNext()) {
        final InvoiceSQLITE _item;
        _item = new InvoiceSQLITE();
        final int _tmpId;
        // id, client id and organization id are read with getInt and no NULL check, matching how
        // insert binds them.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpInvoiceNumber;
        // String columns are copied through getString with no NULL check, unlike the Double
        // columns below.
        _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
        _item.setInvoiceNumber(_tmpInvoiceNumber);
        final int _tmpInvoiceClientId;
        _tmpInvoiceClientId = _cursor.getInt(_cursorIndexOfInvoiceClientId);
        _item.setInvoiceClientId(_tmpInvoiceClientId);
        final String _tmpInvoiceType;
        _tmpInvoiceType = _cursor.getString(_cursorIndexOfInvoiceType);
        _item.setInvoiceType(_tmpInvoiceType);
        final int _tmpInvoiceOrganizationId;
        _tmpInvoiceOrganizationId = _cursor.getInt(_cursorIndexOfInvoiceOrganizationId);
        _item.setInvoiceOrganizationId(_tmpInvoiceOrganizationId);
        final String _tmpInvoiceDate;
        _tmpInvoiceDate = _cursor.getString(_cursorIndexOfInvoiceDate);
        _item.setInvoiceDate(_tmpInvoiceDate);
        final String _tmpInvoiceDueDate;
        _tmpInvoiceDueDate = _cursor.getString(_cursorIndexOfInvoiceDueDate);
        _item.setInvoiceDueDate(_tmpInvoiceDueDate);
        final Double _tmpTax;
        // getDouble returns a primitive and cannot signal NULL, so isNull is tested first to keep
        // a missing tax as a null Double rather than a number.
        if (_cursor.isNull(_cursorIndexOfTax)) {
          _tmpTax = null;
        } else {
          _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
        }
        _item.setTax(_tmpTax);
        final Double _tmpSubtotal;
        if (_cursor.isNull(_cursorIndexOfSubtotal)) {
          _tmpSubtotal = null;
        } else {
          _tmpSubtotal = _cursor.getDouble(_cursorIndexOfSubtotal);
        }
        _item.setSubtotal(_tmpSubtotal);
        final Double _tmpGrandTotal;
        if (_cursor.isNull(_cursorIndexOfGrandTotal)) {
          _tmpGrandTotal = null;
        } else {
          _tmpGrandTotal = _cursor.getDouble(_cursorIndexOfGrandTotal);
        }
        _item.setGrandTotal(_tmpGrandTotal);
        final Double _tmpTaxFigger;
        if (_cursor.isNull(_cursorIndexOfTaxFigger)) {
          _tmpTaxFigger = null;
        } else {
          _tmpTaxFigger = _cursor.getDouble(_cursorIndexOfTaxFigger);
        }
        _item.setTaxFigger(_tmpTaxFigger);
        final String _tmpTaxText;
        // taxText is a separate text column, read independently of the numeric tax column above.
        _tmpTaxText = _cursor.getString(_cursorIndexOfTaxText);
        _item.setTaxText(_tmpTaxText);
        final String _tmpSgstTaxText;
        _tmpSgstTaxText = _cursor.getString(_cursorIndexOfSgstTaxText);
        _item.setSgstTaxText(_tmpSgstTaxText);
        final Double _tmpSgstTaxCost;
        if (_cursor.isNull(_cursorIndexOfSgstTaxCost)) {
          _tmpSgstTaxCost = null;
        } else {
          _tmpSgstTaxCost = _cursor.getDouble(_cursorIndexOfSgstTaxCost);
        }
        _item.setSgstTaxCost(_tmpSgstTaxCost);
        final String _tmpCgstTaxText;
        _tmpCgstTaxText = _cursor.getString(_cursorIndexOfCgstTaxText);
        _item.setCgstTaxText(_tmpCgstTaxText);
        final Double _tmpCgstTaxCost;
        if (_cursor.isNull(_cursorIndexOfCgstTaxCost)) {
          _tmpCgstTaxCost = null;
        } else {
          _tmpCgstTaxCost = _cursor.getDouble(_cursorIndexOfCgstTaxCost);
        }
        _item.setCgstTaxCost(_tmpCgstTaxCost);
        final String _tmpCessTaxText;
        _tmpCessTaxText = _cursor.getString(_cursorIndexOfCessTaxText);
        _item.setCessTaxText(_tmpCessTaxText);
        final Double _tmpCessTaxCost;
        if (_cursor.isNull(_cursorIndexOfCessTaxCost)) {
          _tmpCessTaxCost = null;
        } else {
          _tmpCessTaxCost = _cursor.getDouble(_cursorIndexOfCessTaxCost);
        }
        _item.setCessTaxCost(_tmpCessTaxCost);
        final String _tmpTotalText;
        _tmpTotalText = _cursor.getString(_cursorIndexOfTotalText);
        _item.setTotalText(_tmpTotalText);
        final String _tmpGrandTotalText;
        _tmpGrandTotalText = _cursor.getString(_cursorIndexOfGrandTotalText);
        _item.setGrandTotalText(_tmpGrandTotalText);
        final String _tmpTcText;
        _tmpTcText = _cursor.getString(_cursorIndexOfTcText);
        _item.setTcText(_tmpTcText);
        final String _tmpNotesText;
        _tmpNotesText = _cursor.getString(_cursorIndexOfNotesText);
        _item.setNotesText(_tmpNotesText);
        final Double _tmpTotalVatCost;
        if (_cursor.isNull(_cursorIndexOfTotalVatCost)) {
          _tmpTotalVatCost = null;
        } else {
          _tmpTotalVatCost = _cursor.getDouble(_cursorIndexOfTotalVatCost);
        }
        _item.setTotalVatCost(_tmpTotalVatCost);
        final String _tmpPdfpath;
        _tmpPdfpath = _cursor.getString(_cursorIndexOfPdfpath);
        _item.setPdfpath(_tmpPdfpath);
        // Each row gets its own new InvoiceSQLITE, and rows enter the list in the query's
        // ascending id order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool; both steps run even if
      // a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the largest id, or null when the table is empty.
   */
  @Override
  public InvoiceSQLITE getLastData() {
    // DESC with LIMIT 1 keeps only the highest id; for example, ids 1, 2 and 5 yield the row with
    // id 5.
    final String _sql = "SELECT * FROM invoice_details ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Same lookups as in getAllInvoice; both mappings must change together when a column is
      // added.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfInvoiceNumber = _cursor.getColumnIndexOrThrow("invoiceNumber");
      final int _cursorIndexOfInvoiceClientId = _cursor.getColumnIndexOrThrow("invoiceClientId");
      final int _cursorIndexOfInvoiceType = _cursor.getColumnIndexOrThrow("invoiceType");
      final int _cursorIndexOfInvoiceOrganizationId = _cursor.getColumnIndexOrThrow("invoiceOrganizationId");
      final int _cursorIndexOfInvoiceDate = _cursor.getColumnIndexOrThrow("invoiceDate");
      final int _cursorIndexOfInvoiceDueDate = _cursor.getColumnIndexOrThrow("invoiceDueDate");
      final int _cursorIndexOfTax = _cursor.getColumnIndexOrThrow("tax");
      final int _cursorIndexOfSubtotal = _cursor.getColumnIndexOrThrow("subtotal");
      final int _cursorIndexOfGrandTotal = _cursor.getColumnIndexOrThrow("grandTotal");
      final int _cursorIndexOfTaxFigger = _cursor.getColumnIndexOrThrow("taxFigger");
      final int _cursorIndexOfTaxText = _cursor.getColumnIndexOrThrow("taxText");
      final int _cursorIndexOfSgstTaxText = _cursor.getColumnIndexOrThrow("sgstTaxText");
      final int _cursorIndexOfSgstTaxCost = _cursor.getColumnIndexOrThrow("sgstTaxCost");
      final int _cursorIndexOfCgstTaxText = _cursor.getColumnIndexOrThrow("cgstTaxText");
      final int _cursorIndexOfCgstTaxCost = _cursor.getColumnIndexOrThrow("cgstTaxCost");
      final int _cursorIndexOfCessTaxText = _cursor.getColumnIndexOrThrow("cessTaxText");
      final int _cursorIndexOfCessTaxCost = _cursor.getColumnIndexOrThrow("cessTaxCost");
      final int _cursorIndexOfTotalText = _cursor.getColumnIndexOrThrow("totalText");
      final int _cursorIndexOfGrandTotalText = _cursor.getColumnIndexOrThrow("grandTotalText");
      final int _cursorIndexOfTcText = _cursor.getColumnIndexOrThrow("tcText");
      final int _cursorIndexOfNotesText = _cursor.getColumnIndexOrThrow("notesText");
      final int _cursorIndexOfTotalVatCost = _cursor.getColumnIndexOrThrow("totalVatCost");
      final int _cursorIndexOfPdfpath = _cursor.getColumnIndexOrThrow("pdfpath");
      final InvoiceSQLITE _result;
      // moveToFirst is false for an empty result, which selects the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new InvoiceSQLITE();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // Setters are called in column order, matching getAllInvoice field for field.
        _result.setId(_tmpId);
        final String _tmpInvoiceNumber;
        _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
        _result.setInvoiceNumber(_tmpInvoiceNumber);
        final int _tmpInvoiceClientId;
        _tmpInvoiceClientId = _cursor.getInt(_cursorIndexOfInvoiceClientId);
        _result.setInvoiceClientId(_tmpInvoiceClientId);
        final String _tmpInvoiceType;
        _tmpInvoiceType = _cursor.getString(_cursorIndexOfInvoiceType);
        _result.setInvoiceType(_tmpInvoiceType);
        final int _tmpInvoiceOrganizationId;
        _tmpInvoiceOrganizationId = _cursor.getInt(_cursorIndexOfInvoiceOrganizationId);
        _result.setInvoiceOrganizationId(_tmpInvoiceOrganizationId);
        final String _tmpInvoiceDate;
        _tmpInvoiceDate = _cursor.getString(_cursorIndexOfInvoiceDate);
        _result.setInvoiceDate(_tmpInvoiceDate);
        final String _tmpInvoiceDueDate;
        _tmpInvoiceDueDate = _cursor.getString(_cursorIndexOfInvoiceDueDate);
        _result.setInvoiceDueDate(_tmpInvoiceDueDate);
        final Double _tmpTax;
        // Same NULL handling as in getAllInvoice: a NULL tax stays null rather than being read as
        // a number.
        if (_cursor.isNull(_cursorIndexOfTax)) {
          _tmpTax = null;
        } else {
          _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
        }
        _result.setTax(_tmpTax);
        final Double _tmpSubtotal;
        if (_cursor.isNull(_cursorIndexOfSubtotal)) {
          _tmpSubtotal = null;
        } else {
          _tmpSubtotal = _cursor.getDouble(_cursorIndexOfSubtotal);
        }
        _result.setSubtotal(_tmpSubtotal);
        final Double _tmpGrandTotal;
        if (_cursor.isNull(_cursorIndexOfGrandTotal)) {
          _tmpGrandTotal = null;
        } else {
          _tmpGrandTotal = _cursor.getDouble(_cursorIndexOfGrandTotal);
        }
        _result.setGrandTotal(_tmpGrandTotal);
        final Double _tmpTaxFigger;
        if (_cursor.isNull(_cursorIndexOfTaxFigger)) {
          _tmpTaxFigger = null;
        } else {
          _tmpTaxFigger = _cursor.getDouble(_cursorIndexOfTaxFigger);
        }
        _result.setTaxFigger(_tmpTaxFigger);
        final String _tmpTaxText;
        _tmpTaxText = _cursor.getString(_cursorIndexOfTaxText);
        _result.setTaxText(_tmpTaxText);
        final String _tmpSgstTaxText;
        _tmpSgstTaxText = _cursor.getString(_cursorIndexOfSgstTaxText);
        _result.setSgstTaxText(_tmpSgstTaxText);
        final Double _tmpSgstTaxCost;
        if (_cursor.isNull(_cursorIndexOfSgstTaxCost)) {
          _tmpSgstTaxCost = null;
        } else {
          _tmpSgstTaxCost = _cursor.getDouble(_cursorIndexOfSgstTaxCost);
        }
        _result.setSgstTaxCost(_tmpSgstTaxCost);
        final String _tmpCgstTaxText;
        _tmpCgstTaxText = _cursor.getString(_cursorIndexOfCgstTaxText);
        _result.setCgstTaxText(_tmpCgstTaxText);
        final Double _tmpCgstTaxCost;
        if (_cursor.isNull(_cursorIndexOfCgstTaxCost)) {
          _tmpCgstTaxCost = null;
        } else {
          _tmpCgstTaxCost = _cursor.getDouble(_cursorIndexOfCgstTaxCost);
        }
        _result.setCgstTaxCost(_tmpCgstTaxCost);
        final String _tmpCessTaxText;
        _tmpCessTaxText = _cursor.getString(_cursorIndexOfCessTaxText);
        _result.setCessTaxText(_tmpCessTaxText);
        final Double _tmpCessTaxCost;
        if (_cursor.isNull(_cursorIndexOfCessTaxCost)) {
          _tmpCessTaxCost = null;
        } else {
          _tmpCessTaxCost = _cursor.getDouble(_cursorIndexOfCessTaxCost);
        }
        _result.setCessTaxCost(_tmpCessTaxCost);
        final String _tmpTotalText;
        _tmpTotalText = _cursor.getString(_cursorIndexOfTotalText);
        _result.setTotalText(_tmpTotalText);
        final String _tmpGrandTotalText;
        _tmpGrandTotalText = _cursor.getString(_cursorIndexOfGrandTotalText);
        _result.setGrandTotalText(_tmpGrandTotalText);
        final String _tmpTcText;
        _tmpTcText = _cursor.getString(_cursorIndexOfTcText);
        _result.setTcText(_tmpTcText);
        final String _tmpNotesText;
        _tmpNotesText = _cursor.getString(_cursorIndexOfNotesText);
        _result.setNotesText(_tmpNotesText);
        final Double _tmpTotalVatCost;
        if (_cursor.isNull(_cursorIndexOfTotalVatCost)) {
          _tmpTotalVatCost = null;
        } else {
          _tmpTotalVatCost = _cursor.getDouble(_cursorIndexOfTotalVatCost);
        }
        _result.setTotalVatCost(_tmpTotalVatCost);
        final String _tmpPdfpath;
        _tmpPdfpath = _cursor.getString(_cursorIndexOfPdfpath);
        // pdfpath completes the copy; a column added to the table needs a read here as well as in
        // getAllInvoice and bind.
        _result.setPdfpath(_tmpPdfpath);
      } else {
        // Callers must check for null before using the result, for example right after deleteAll.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs whether or not a row was found, and also when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
