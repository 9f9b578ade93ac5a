package com.calvalin.pdfinvoicegenerator.roomdatabasehelpers;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "client_details")
public class ClientSQLITE {

    @ColumnInfo(name = "compnyName")
    private String compnyName;

    @ColumnInfo(name = "personName")
    private String personName;

    @ColumnInfo(name = "gstnumber")
    private String gstNumber;

    @ColumnInfo(name = "trnnumber")
    private String trnNumber;

    @ColumnInfo(name = "address")
    private String address;

    @ColumnInfo(name = "city")
    private String city;

    @ColumnInfo(name = "state")
    private String state;

    @ColumnInfo(name = "zipcode")
    private String zipcode;

    @ColumnInfo(name = "country")
    private String country;

    /**
     * Left at its default of 0 for new clients so inserts get a generated id; reads overwrite it
     * with the stored key.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;

    public String getCompnyName() {
        return compnyName == null ? "" : compnyName;
    }

    public void setCompnyName(String compnyName) {
        this.compnyName = compnyName;
    }

    public String getPersonName() {
        return personName == null ? "" : personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @NonNull
    public String getZipcode() {
        return zipcode == null ? "" : zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCountry() {
        return country == null ? "" : country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Stays 0 until a row read from the database sets it. The insert returns the new id but does
     * not write it back into this object.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGstNumber() {
        return gstNumber == null ? "" : gstNumber;
    }

    public void setGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
    }

    public String getTrnNumber() {
        return trnNumber == null ? "" : trnNumber;
    }

    public void setTrnNumber(String trnNumber) {
        this.trnNumber = trnNumber;
    }
}
