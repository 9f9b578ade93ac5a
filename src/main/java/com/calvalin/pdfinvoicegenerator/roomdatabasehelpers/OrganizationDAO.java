/*
 * Declares the Room operations on organization_details: upsert one organization, delete all rows,
 * list all rows in ascending id order, and fetch the row with the highest id.
 */
package com.calvalin.pdfinvoicegenerator.roomdatabasehelpers;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface OrganizationDAO {
    /**
     * REPLACE overwrites any existing row with the same id; the returned long is the inserted
     * row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(OrganizationSQLITE organizationSQLITE);


    @Query("DELETE FROM organization_details")
    void deleteAll();


    @Query("SELECT * from organization_details ORDER BY id ASC")
    List<OrganizationSQLITE> getAllOrgzanization();

    @Query("SELECT * FROM organization_details ORDER BY id DESC LIMIT 1 ")
    OrganizationSQLITE getLastData();

}
