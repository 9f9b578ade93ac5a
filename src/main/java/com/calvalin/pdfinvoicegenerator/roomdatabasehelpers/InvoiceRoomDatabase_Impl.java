/*
 * Defines the SQLite schema and the DAO access points for the invoice database. The open helper
 * built in createOpenHelper creates four tables (clients, organizations, invoice items and
 * invoices) on first open. On later opens it checks each table against an expected column layout
 * and fails fast on any mismatch. The invalidation tracker watches those same four tables. Each
 * DAO is created lazily, at most once, and shared by every caller through a lock on this database
 * object.
 */
package com.calvalin.pdfinvoicegenerator.roomdatabasehelpers;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class InvoiceRoomDatabase_Impl extends InvoiceRoomDatabase {
  /**
   * Volatile so that a DAO built inside the synchronized block in clientDAO() is seen fully
   * constructed by threads that take the unlocked fast path; the other three DAO fields follow the
   * same rule.
   */
  private volatile ClientDAO _clientDAO;

  private volatile OrganizationDAO _organizationDAO;

  private volatile InvoiceDAO _invoiceDAO;

  private volatile ItemDAO _itemDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate argument is the schema version, 1; any change to the tables below needs a new
    // version and matching changes in validateMigration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // None of these tables declares a foreign key, so invoice rows refer to clients and
        // organizations only through plain integer columns, and nothing in SQLite enforces that
        // those ids exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `client_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `compnyName` TEXT, `personName` TEXT, `gstnumber` TEXT, `trnnumber` TEXT, `address` TEXT, `city` TEXT, `state` TEXT, `zipcode` TEXT, `country` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `organization_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `compnyName` TEXT NOT NULL, `gstnumber` TEXT, `trnnumber` TEXT, `personName` TEXT NOT NULL, `address` TEXT NOT NULL, `city` TEXT NOT NULL, `state` TEXT NOT NULL, `zipcode` TEXT NOT NULL, `country` TEXT NOT NULL)");
        // Items are linked to an invoice by the text invoiceNumber column, not by the invoice id;
        // ItemDAO.getLastData filters on that text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `invoiceNumber` TEXT NOT NULL, `itemName` TEXT NOT NULL, `itemQnt` TEXT NOT NULL, `itemCost` TEXT NOT NULL, `hsn` TEXT, `sgst` REAL, `cgst` REAL, `cess` REAL, `itemVAT` REAL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `invoice_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `invoiceNumber` TEXT, `invoiceClientId` INTEGER NOT NULL, `invoiceType` TEXT, `invoiceOrganizationId` INTEGER NOT NULL, `invoiceDate` TEXT, `invoiceDueDate` TEXT, `tax` REAL, `subtotal` REAL, `grandTotal` REAL, `taxFigger` REAL, `taxText` TEXT, `sgstTaxText` TEXT, `sgstTaxCost` REAL, `cgstTaxText` TEXT, `cgstTaxCost` REAL, `cessTaxText` TEXT, `cessTaxCost` REAL, `totalText` TEXT, `grandTotalText` TEXT, `tcText` TEXT, `notesText` TEXT, `totalVatCost` REAL, `pdfpath` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The string stored here must stay identical to the first hash argument passed to
        // RoomOpenHelper at the end of this delegate, because Room compares the stored value with
        // that argument when the database opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0b132c5e1b4887442520f799cd2f0fb8\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the four entity tables and leaves room_master_table in place.
        _db.execSQL("DROP TABLE IF EXISTS `client_details`");
        _db.execSQL("DROP TABLE IF EXISTS `organization_details`");
        _db.execSQL("DROP TABLE IF EXISTS `item_details`");
        _db.execSQL("DROP TABLE IF EXISTS `invoice_details`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered, so it is checked before the
        // loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before user callbacks run, so a
        // callback that queries the database during onOpen already has both in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each table gets the same check: build the expected TableInfo from a column map, read the
        // real one with TableInfo.read, and throw if the two differ. The map capacity equals the
        // column count, 10 here and 24 for invoice_details. In each Column, the third argument is
        // the NOT NULL flag and the fourth is the primary key position. For example, ("id",
        // "INTEGER", true, 1) matches `id INTEGER PRIMARY KEY ... NOT NULL` in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsClientDetails = new HashMap<String, TableInfo.Column>(10);
        _columnsClientDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsClientDetails.put("compnyName", new TableInfo.Column("compnyName", "TEXT", false, 0));
        _columnsClientDetails.put("personName", new TableInfo.Column("personName", "TEXT", false, 0));
        _columnsClientDetails.put("gstnumber", new TableInfo.Column("gstnumber", "TEXT", false, 0));
        _columnsClientDetails.put("trnnumber", new TableInfo.Column("trnnumber", "TEXT", false, 0));
        _columnsClientDetails.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsClientDetails.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsClientDetails.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsClientDetails.put("zipcode", new TableInfo.Column("zipcode", "TEXT", false, 0));
        _columnsClientDetails.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        // Empty sets, because no foreign keys or indices are declared for this table; any added to
        // the CREATE statement must also be listed here or validation fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysClientDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClientDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClientDetails = new TableInfo("client_details", _columnsClientDetails, _foreignKeysClientDetails, _indicesClientDetails);
        final TableInfo _existingClientDetails = TableInfo.read(_db, "client_details");
        if (! _infoClientDetails.equals(_existingClientDetails)) {
          throw new IllegalStateException("Migration didn't properly handle client_details(com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ClientSQLITE).\n"
                  + " Expected:\n" + _infoClientDetails + "\n"
                  + " Found:\n" + _existingClientDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsOrganizationDetails = new HashMap<String, TableInfo.Column>(10);
        _columnsOrganizationDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // Unlike client_details, organization_details marks compnyName and the address fields NOT
        // NULL, so these entries use true; the flag must match the DDL column by column.
        _columnsOrganizationDetails.put("compnyName", new TableInfo.Column("compnyName", "TEXT", true, 0));
        _columnsOrganizationDetails.put("gstnumber", new TableInfo.Column("gstnumber", "TEXT", false, 0));
        _columnsOrganizationDetails.put("trnnumber", new TableInfo.Column("trnnumber", "TEXT", false, 0));
        _columnsOrganizationDetails.put("personName", new TableInfo.Column("personName", "TEXT", true, 0));
        _columnsOrganizationDetails.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsOrganizationDetails.put("city", new TableInfo.Column("city", "TEXT", true, 0));
        _columnsOrganizationDetails.put("state", new TableInfo.Column("state", "TEXT", true, 0));
        _columnsOrganizationDetails.put("zipcode", new TableInfo.Column("zipcode", "TEXT", true, 0));
        _columnsOrganizationDetails.put("country", new TableInfo.Column("country", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizationDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganizationDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrganizationDetails = new TableInfo("organization_details", _columnsOrganizationDetails, _foreignKeysOrganizationDetails, _indicesOrganizationDetails);
        final TableInfo _existingOrganizationDetails = TableInfo.read(_db, "organization_details");
        if (! _infoOrganizationDetails.equals(_existingOrganizationDetails)) {
          throw new IllegalStateException("Migration didn't properly handle organization_details(com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.OrganizationSQLITE).\n"
                  + " Expected:\n" + _infoOrganizationDetails + "\n"
                  + " Found:\n" + _existingOrganizationDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsItemDetails = new HashMap<String, TableInfo.Column>(10);
        _columnsItemDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // The four text columns use true to match their NOT NULL declarations; the REAL tax
        // columns are nullable.
        _columnsItemDetails.put("invoiceNumber", new TableInfo.Column("invoiceNumber", "TEXT", true, 0));
        _columnsItemDetails.put("itemName", new TableInfo.Column("itemName", "TEXT", true, 0));
        _columnsItemDetails.put("itemQnt", new TableInfo.Column("itemQnt", "TEXT", true, 0));
        _columnsItemDetails.put("itemCost", new TableInfo.Column("itemCost", "TEXT", true, 0));
        _columnsItemDetails.put("hsn", new TableInfo.Column("hsn", "TEXT", false, 0));
        _columnsItemDetails.put("sgst", new TableInfo.Column("sgst", "REAL", false, 0));
        _columnsItemDetails.put("cgst", new TableInfo.Column("cgst", "REAL", false, 0));
        _columnsItemDetails.put("cess", new TableInfo.Column("cess", "REAL", false, 0));
        _columnsItemDetails.put("itemVAT", new TableInfo.Column("itemVAT", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemDetails = new TableInfo("item_details", _columnsItemDetails, _foreignKeysItemDetails, _indicesItemDetails);
        final TableInfo _existingItemDetails = TableInfo.read(_db, "item_details");
        if (! _infoItemDetails.equals(_existingItemDetails)) {
          throw new IllegalStateException("Migration didn't properly handle item_details(com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ItemSQLITE).\n"
                  + " Expected:\n" + _infoItemDetails + "\n"
                  + " Found:\n" + _existingItemDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsInvoiceDetails = new HashMap<String, TableInfo.Column>(24);
        _columnsInvoiceDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsInvoiceDetails.put("invoiceNumber", new TableInfo.Column("invoiceNumber", "TEXT", false, 0));
        // The two id references are INTEGER NOT NULL, which matches the primitive int fields in
        // InvoiceSQLITE. A missing client or organization therefore reaches the database as 0,
        // never NULL.
        _columnsInvoiceDetails.put("invoiceClientId", new TableInfo.Column("invoiceClientId", "INTEGER", true, 0));
        _columnsInvoiceDetails.put("invoiceType", new TableInfo.Column("invoiceType", "TEXT", false, 0));
        _columnsInvoiceDetails.put("invoiceOrganizationId", new TableInfo.Column("invoiceOrganizationId", "INTEGER", true, 0));
        _columnsInvoiceDetails.put("invoiceDate", new TableInfo.Column("invoiceDate", "TEXT", false, 0));
        _columnsInvoiceDetails.put("invoiceDueDate", new TableInfo.Column("invoiceDueDate", "TEXT", false, 0));
        _columnsInvoiceDetails.put("tax", new TableInfo.Column("tax", "REAL", false, 0));
        _columnsInvoiceDetails.put("subtotal", new TableInfo.Column("subtotal", "REAL", false, 0));
        _columnsInvoiceDetails.put("grandTotal", new TableInfo.Column("grandTotal", "REAL", false, 0));
        _columnsInvoiceDetails.put("taxFigger", new TableInfo.Column("taxFigger", "REAL", false, 0));
        _columnsInvoiceDetails.put("taxText", new TableInfo.Column("taxText", "TEXT", false, 0));
        _columnsInvoiceDetails.put("sgstTaxText", new TableInfo.Column("sgstTaxText", "TEXT", false, 0));
        _columnsInvoiceDetails.put("sgstTaxCost", new TableInfo.Column("sgstTaxCost", "REAL", false, 0));
        _columnsInvoiceDetails.put("cgstTaxText", new TableInfo.Column("cgstTaxText", "TEXT", false, 0));
        _columnsInvoiceDetails.put("cgstTaxCost", new TableInfo.Column("cgstTaxCost", "REAL", false, 0));
        _columnsInvoiceDetails.put("cessTaxText", new TableInfo.Column("cessTaxText", "TEXT", false, 0));
        _columnsInvoiceDetails.put("cessTaxCost", new TableInfo.Column("cessTaxCost", "REAL", false, 0));
        _columnsInvoiceDetails.put("totalText", new TableInfo.Column("totalText", "TEXT", false, 0));
        _columnsInvoiceDetails.put("grandTotalText", new TableInfo.Column("grandTotalText", "TEXT", false, 0));
        _columnsInvoiceDetails.put("tcText", new TableInfo.Column("tcText", "TEXT", false, 0));
        _columnsInvoiceDetails.put("notesText", new TableInfo.Column("notesText", "TEXT", false, 0));
        _columnsInvoiceDetails.put("totalVatCost", new TableInfo.Column("totalVatCost", "REAL", false, 0));
        _columnsInvoiceDetails.put("pdfpath", new TableInfo.Column("pdfpath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvoiceDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInvoiceDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInvoiceDetails = new TableInfo("invoice_details", _columnsInvoiceDetails, _foreignKeysInvoiceDetails, _indicesInvoiceDetails);
        final TableInfo _existingInvoiceDetails = TableInfo.read(_db, "invoice_details");
        if (! _infoInvoiceDetails.equals(_existingInvoiceDetails)) {
          throw new IllegalStateException("Migration didn't properly handle invoice_details(com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceSQLITE).\n"
                  + " Expected:\n" + _infoInvoiceDetails + "\n"
                  + " Found:\n" + _existingInvoiceDetails);
        }
      }
    }, "0b132c5e1b4887442520f799cd2f0fb8", "b6a99b5b9bc044d4d05e44c593317f56");
    // The file name comes from the caller's configuration, and the delegate above is attached as
    // the callback. The configured factory then builds the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these four tables are observed for changes; a new entity table must be added here, or
    // queries reading it will not be re-run when it changes.
    return new InvalidationTracker(this, "client_details","organization_details","item_details","invoice_details");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, so callers must clear the tables from a background
    // thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or none is.
      // Because there are no foreign keys, the order of the deletes does not matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `client_details`");
      _db.execSQL("DELETE FROM `organization_details`");
      _db.execSQL("DELETE FROM `item_details`");
      _db.execSQL("DELETE FROM `invoice_details`");
      super.setTransactionSuccessful();
    } finally {
      // The cleanup runs in finally, so the transaction is ended even when a delete throws.
      super.endTransaction();
      // A full WAL checkpoint first writes the deleted state back to the main database file, so
      // VACUUM can then shrink that file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped if an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  ClientDAO clientDAO() {
    // Double-checked locking: the unlocked read serves every call after the first. The second null
    // check inside the lock stops two racing threads from each building a ClientDAO_Impl.
    if (_clientDAO != null) {
      return _clientDAO;
    } else {
      synchronized(this) {
        if(_clientDAO == null) {
          _clientDAO = new ClientDAO_Impl(this);
        }
        return _clientDAO;
      }
    }
  }

  @Override
  OrganizationDAO organizationDAO() {
    // Same lazy, single-instance pattern as clientDAO(), using the volatile _organizationDAO
    // field.
    if (_organizationDAO != null) {
      return _organizationDAO;
    } else {
      synchronized(this) {
        if(_organizationDAO == null) {
          _organizationDAO = new OrganizationDAO_Impl(this);
        }
        return _organizationDAO;
      }
    }
  }

  @Override
  InvoiceDAO invoiceDAO() {
    // Same lazy, single-instance pattern as clientDAO(), using the volatile _invoiceDAO field.
    if (_invoiceDAO != null) {
      return _invoiceDAO;
    } else {
      synchronized(this) {
        if(_invoiceDAO == null) {
          _invoiceDAO = new InvoiceDAO_Impl(this);
        }
        return _invoiceDAO;
      }
    }
  }

  @Override
  ItemDAO itemDAO() {
    // Same lazy, single-instance pattern as clientDAO(), using the volatile _itemDAO field.
    if (_itemDAO != null) {
      return _itemDAO;
    } else {
      synchronized(this) {
        if(_itemDAO == null) {
          _itemDAO = new ItemDAO_Impl(this);
        }
        return _itemDAO;
      }
    }
  }
}
