package com.calvalin.pdfinvoicegenerator.roomdatabasehelpers;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "organization_details")
public class OrganizationSQLITE {


    /**
     * An id of 0, the default for a new object, makes the DAO's insert let SQLite assign the next
     * id; any other id replaces the row with that id.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;

    /**
     * The column name compnyName is spelled exactly as the DAO queries use it; renaming it here
     * means changing those queries too.
     */
    @ColumnInfo(name = "compnyName")
    @NonNull
    private String compnyName;

    @ColumnInfo(name = "gstnumber")
    private String GSTNumber;

    @ColumnInfo(name = "trnnumber")
    private String TrnNumber;

    @ColumnInfo(name = "personName")
    @NonNull
    private String personName;

    @ColumnInfo(name = "address")
    @NonNull
    private String address;

    @ColumnInfo(name = "city")
    @NonNull
    private String city;

    @ColumnInfo(name = "state")
    @NonNull
    private String state;

    @ColumnInfo(name = "zipcode")
    @NonNull
    private String zipcode;

    @ColumnInfo(name = "country")
    @NonNull
    private String country;

    /**
     * Returns '' in place of null, so callers can use the value in text without checking for null.
     */
    public String getTrnNumber() {
        if(TrnNumber==null){
            return  "";
        }
        return TrnNumber;
    }

    public void setTrnNumber(String trnNumber) {
        this.TrnNumber = trnNumber;
    }

    public String getGSTNumber() {

        if(GSTNumber == null){
            return  "";
        }
        return GSTNumber;
    }

    public void setGSTNumber(String GSTNumber) {
        this.GSTNumber = GSTNumber;
    }

    @NonNull
    public String getCompnyName() {

        if(compnyName == null){
            return  "";
        }
        return compnyName;
    }

    public void setCompnyName(@NonNull String compnyName) {
        this.compnyName = compnyName;
    }

    @NonNull
    public String getPersonName() {

        if(personName == null){
            return  "";
        }
        return personName;
    }

    public void setPersonName(@NonNull String personName) {
        this.personName = personName;
    }

    @NonNull
    public String getAddress() {

        if(address == null){
            return  "";
        }
        return address;
    }

    public void setAddress(@NonNull String address) {
        this.address = address;
    }

    @NonNull
    public String getCity() {

        if(city == null){
            return  "";
        }
        return city;
    }

    public void setCity(@NonNull String city) {
        this.city = city;
    }

    @NonNull
    public String getState() {
        if(state == null){
            return  "";
        }
        return state;
    }

    public void setState(@NonNull String state) {
        this.state = state;
    }

    @NonNull
    public String getZipcode() {

        if(zipcode == null){
            return  "";
        }
        return zipcode;
    }

    public void setZipcode(@NonNull String zipcode) {
        this.zipcode = zipcode;
    }

    @NonNull
    public String getCountry() {

        if(country == null){
            return  "";
        }
        return country;
    }

    public void setCountry(@NonNull String country) {
        this.country = country;
    }

    /**
     * Holds the database id after a row is read; it stays 0 on a new object until one is assigned
     * through setId.
     */
    public int getId() {
        return id;
    }

    public void setId(@NonNull int id) {
        this.id = id;
    }
}
