/*
 * Declares the data access for the client_details table: an insert that aborts on a conflicting
 * row and returns the new row id, clearing the table, and reading rows in id order, by id, or the
 * one with the largest id.
 */
package com.calvalin.pdfinvoicegenerator.roomdatabasehelpers;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface ClientDAO {

    @Insert(onConflict = OnConflictStrategy.FAIL)
    long insert(ClientSQLITE client);

    @Query("DELETE FROM client_details")
    void deleteAll();

    @Query("SELECT * from client_details ORDER BY id ASC")
    public List<ClientSQLITE> getAllClientDetails();

    @Query("SELECT * from client_details WHERE id = :clientID")
    public ClientSQLITE getClientDetails(int clientID);

    /**
     * Returns the client with the largest id, or nothing for an empty table.
     */
    @Query("SELECT * FROM client_details ORDER BY id DESC LIMIT 1 ")
    public ClientSQLITE getLastData();
}
