/*
 * Declares the invoice table operations: insert one row, list all rows by ascending id, delete
 * every row, and fetch the row with the highest id.
 */
package com.calvalin.pdfinvoicegenerator.roomdatabasehelpers;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface InvoiceDAO {

    /**
     * FAIL makes a clashing row throw instead of replacing the existing one.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    long insert(InvoiceSQLITE invoice);

    @Query("SELECT * from invoice_details ORDER BY id ASC")
    List<InvoiceSQLITE> getAllInvoice();

    @Query("DELETE FROM invoice_details")
    void deleteAll();

    @Query("SELECT * FROM invoice_details ORDER BY id DESC LIMIT 1")
    InvoiceSQLITE getLastData();

}
