/*
 * Declares the queries on item_details: list all items, insert one item, list the items of one
 * invoice by its number, and delete every item.
 */
package com.calvalin.pdfinvoicegenerator.roomdatabasehelpers;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface ItemDAO {
    @Query("SELECT * from item_details ORDER BY id ASC")
    List<ItemSQLITE> getAllItemDetails();

    /**
     * IGNORE skips an insert that breaks a constraint, such as a NULL in a NOT NULL column,
     * instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(ItemSQLITE itemSQLITE);

    /**
     * Matches the text invoiceNumber exactly and returns that invoice's items in id order, which
     * is their insertion order.
     */
    @Query("SELECT * FROM item_details WHERE invoiceNumber = :InvoiceNumber ORDER BY id")
    List<ItemSQLITE> getLastData(String InvoiceNumber );

    @Query("DELETE FROM item_details")
    void deleteAll();

        }
