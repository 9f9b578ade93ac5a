package com.calvalin.pdfinvoicegenerator.roomdatabasehelpers;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "item_details")
public class ItemSQLITE {

    /**
     * An id of 0, the default for a new object, makes the DAO's insert let SQLite assign the next
     * id.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;

    public int getId() {
        return id;
    }

    public void setId(@NonNull int id) {
        this.id = id;
    }

    @ColumnInfo(name = "invoiceNumber")
    @NonNull
    private String invoiceNumber;

    @ColumnInfo(name = "itemName")
    @NonNull
    private String itemName;

    /**
     * Quantity and cost are stored as text, e.g. "2" and "150.00", so any arithmetic on them needs
     * parsing first.
     */
    @ColumnInfo(name = "itemQnt")
    @NonNull
    private String itemQnt;

    @ColumnInfo(name = "itemCost")
    @NonNull
    private String itemCost;

    @ColumnInfo(name = "hsn")
    private String HSN;

    /**
     * The rates are Double objects so the column can hold NULL, but the getters below report a
     * NULL rate as 0.0.
     */
    @ColumnInfo(name = "sgst")
    private Double sgst;

    @ColumnInfo(name = "cgst")
    private Double cgst;

    @ColumnInfo(name = "cess")
    private Double cess;

    @ColumnInfo(name = "itemVAT")
    private Double VAT;


    /**
     * Returns '' in place of null, so callers can put the value into text without checking for
     * null.
     */
    public String getHSN() {
        if(HSN==null){
            return  "";
        }
        return HSN;
    }

    public void setHSN(String HSN) {
        this.HSN = HSN;
    }

    /**
     * e.g. a row whose sgst column is NULL is read back through setSgst(null), and this getter
     * then returns 0.0.
     */
    public Double getSgst() {
        if(sgst!=null){
            return sgst;
        }
        else {
            return 0.0;
        }

    }

    public void setSgst(Double sgst) {
        this.sgst = sgst;
    }

    public Double getCgst() {
        if(cgst!=null){
            return cgst;
        }
        else {
            return 0.0;
        }

    }

    public void setCgst(Double cgst) {
        this.cgst = cgst;
    }

    public Double getCess() {
        if(cess!=null){
            return cess;
        }
        else {
            return 0.0;
        }
    }

    public void setCess(Double cess) {
        this.cess = cess;
    }

    @NonNull
    public String getInvoiceNumber() {
        if(invoiceNumber == null){
            return  "";
        }
        else {
            return invoiceNumber;
        }
    }

    public void setInvoiceNumber(@NonNull String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    @NonNull
    public String getItemName() {
        if (itemName == null){
            return  "";
        }
        else {
            return itemName;
        }
    }

    public void setItemName(@NonNull String itemName) {
        this.itemName = itemName;
    }

    @NonNull
    public String getItemQnt() {
        if(itemQnt == null){
            return "";
        }else {
            return itemQnt;
        }
    }

    public void setItemQnt(@NonNull String itemQnt) {
        this.itemQnt = itemQnt;
    }

    @NonNull
    public String getItemCost() {
        if(itemCost == null){
            return "";
        }
        else {
            return itemCost;
        }
    }

    public void setItemCost(@NonNull String itemCost) {
        this.itemCost = itemCost;
    }

    public Double getVAT() {
        if(VAT!=null){
            return VAT;
        }else {
            return 0.0;
        }

    }

    public void setVAT(Double VAT) {
        this.VAT = VAT;
    }
}
