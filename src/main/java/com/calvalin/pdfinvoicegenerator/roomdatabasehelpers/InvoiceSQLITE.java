/*
 * Maps one row of the invoice_details table: the invoice header, the ids of the client and
 * organization it refers to, tax and total amounts with their display labels, notes and the path
 * of the produced PDF. Most getters replace a null String with "" and a null Double with 0.0. Code
 * reading an invoice can therefore format these values without null checks. getCgstTaxCost,
 * getCessTaxCost and getTotalVatCost return the stored value as is, so they can return null. The
 * column names and types must match the invoice_details layout checked in
 * InvoiceRoomDatabase_Impl.validateMigration.
 */
package com.calvalin.pdfinvoicegenerator.roomdatabasehelpers;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "invoice_details")
public class InvoiceSQLITE {

    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;

    @ColumnInfo(name = "invoiceNumber")
    private String invoiceNumber;

    /**
     * Primitive int, so this column is INTEGER NOT NULL; an unset value is stored as 0.
     */
    @ColumnInfo(name = "invoiceClientId")
    private int invoiceClientId;

    @ColumnInfo(name = "invoiceType")
    private String invoiceType;

    @ColumnInfo(name = "invoiceOrganizationId")
    private int invoiceOrganizationId;

    @ColumnInfo(name = "invoiceDate")
    private String invoiceDate;

    @ColumnInfo(name = "invoiceDueDate")
    private String invoiceDueDate;

    /**
     * The amount fields use the boxed Double type so the REAL columns can hold NULL; their getters
     * decide whether that NULL reaches callers.
     */
    @ColumnInfo(name = "tax")
    private Double tax;

    @ColumnInfo(name = "subtotal")
    private Double subtotal;

    @ColumnInfo(name = "grandTotal")
    private Double grandTotal;

    @ColumnInfo(name = "taxFigger")
    private Double taxFigger;

    @ColumnInfo(name = "taxText")
    private String taxText;

    @ColumnInfo(name = "sgstTaxText")
    private String sgstTaxText;

    @ColumnInfo(name = "sgstTaxCost")
    private Double sgstTaxCost;

    @ColumnInfo(name = "cgstTaxText")
    private String cgstTaxText;

    @ColumnInfo(name = "cgstTaxCost")
    private Double cgstTaxCost;

    @ColumnInfo(name = "cessTaxText")
    private String cessTaxText;

    @ColumnInfo(name = "cessTaxCost")
    private Double cessTaxCost;

    @ColumnInfo(name = "totalText")
    private String totalText;

    @ColumnInfo(name = "grandTotalText")
    private String grandTotalText;

    @ColumnInfo(name = "tcText")
    private String tcText;

    @ColumnInfo(name = "notesText")
    private String notesText;

    @ColumnInfo(name = "totalVatCost")
    private Double totalVatCost;

    @ColumnInfo(name = "pdfpath")
    private String pdfpath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @NonNull
    public String getInvoiceNumber() {
        if (invoiceNumber == null)
        {
            return "";
        }else {
            return invoiceNumber;
        }
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public int getInvoiceClientId() {
        return invoiceClientId;
    }

    public void setInvoiceClientId(int invoiceClientId) {
        this.invoiceClientId = invoiceClientId;
    }

    /**
     * As with the other text getters, a missing type comes back as "" rather than null.
     */
    public String getInvoiceType() {
        if (invoiceType == null)
        {
            return "";
        }else {
            return invoiceType;
        }
       }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public int getInvoiceOrganizationId() {
        return invoiceOrganizationId;
    }

    public void setInvoiceOrganizationId(int invoiceOrganizationId) {
        this.invoiceOrganizationId = invoiceOrganizationId;
    }

    public String getInvoiceDate() {
        if (invoiceDate == null)
        {
            return "";
        }else {
            return invoiceDate;
        }
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getInvoiceDueDate() {
        if (invoiceDueDate == null){
            return "";
        }else {
            return invoiceDueDate;
        }

        }

    public void setInvoiceDueDate(String invoiceDueDate) {
        this.invoiceDueDate = invoiceDueDate;
    }

    /**
     * A null tax reads as 0.0, so sums over invoices treat a missing value as zero.
     */
    public Double getTax() {
        if (tax != null){
            return tax;
        }else {
            return 0.0;
        }

    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public Double getSubtotal() {
        if (subtotal != null){
            return subtotal;
        }else {
            return 0.0;
        }
    }

    public void setSubtotal(Double subtotal) {
        this.subtotal = subtotal;
    }

    public Double getGrandTotal() {
        if (grandTotal != null){
            return grandTotal;
        }else {
            return 0.0;
        }
    }

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    /**
     * A null value reads as 0.00, the same value as 0.0.
     */
    public Double getTaxFigger() {
        if (taxFigger != null){
            return taxFigger;
        }else {
            return 0.00;
        }
    }

    public void setTaxFigger(Double taxFigger) {
        this.taxFigger = taxFigger;
    }

    public String getTaxText() {
        if (taxText == null){
            return "";
        }else {
            return taxText;
        }
        }

    public void setTaxText(String taxText) {
        this.taxText = taxText;
    }

    public String getSgstTaxText() {
        if (sgstTaxText == null){
            return "";
        }else {
            return sgstTaxText;
        }
       }

    public void setSgstTaxText(String sgstTaxText) {
        this.sgstTaxText = sgstTaxText;
    }

    /**
     * Null defaults to 0.00 here, unlike getCgstTaxCost and getCessTaxCost below, which have no
     * default.
     */
    public Double getSgstTaxCost() {
        if (sgstTaxCost != null){
            return sgstTaxCost;
        }else {
            return 0.00;
        }
    }

    public void setSgstTaxCost(Double sgstTaxCost) {
        this.sgstTaxCost = sgstTaxCost;
    }

    public String getCgstTaxText() {
        if (cgstTaxText == null){
            return "";
        }else {
            return cgstTaxText;
        }
        }

    public void setCgstTaxText(String cgstTaxText) {
        this.cgstTaxText = cgstTaxText;
    }

    /**
     * Returns the field directly, so a row with a NULL cgstTaxCost yields null; unboxing that into
     * a double throws NullPointerException.
     */
    public Double getCgstTaxCost() {
        return cgstTaxCost;
    }

    public void setCgstTaxCost(Double cgstTaxCost) {
        this.cgstTaxCost = cgstTaxCost;
    }

    public String getCessTaxText() {
        if (cessTaxText == null){
            return "";
        }else {
            return cessTaxText;
        }
        }

    public void setCessTaxText(String cessTaxText) {
        this.cessTaxText = cessTaxText;
    }

    /**
     * Like getCgstTaxCost, this has no zero default and can return null.
     */
    public Double getCessTaxCost() {
        return cessTaxCost;
    }

    public void setCessTaxCost(Double cessTaxCost) {
        this.cessTaxCost = cessTaxCost;
    }

    public String getTotalText() {
        if (totalText == null) {
            return "";
        } else {
            return totalText;
        }
    }

    public void setTotalText(String totalText) {
        this.totalText = totalText;
    }

    public String getGrandTotalText() {
        if (grandTotalText == null){
            return "";
        }else {
            return grandTotalText;
        }
    }

    public void setGrandTotalText(String grandTotalText) {
        this.grandTotalText = grandTotalText;
    }

    public String getTcText() {
        if (tcText == null){
            return "";
        }else
        {
            return tcText;
        }
   }

    public void setTcText(String tcText) {
        this.tcText = tcText;
    }

    public String getNotesText() {
        if (notesText == null){
            return "";
        }else {
            return notesText;
        }
        }

    public void setNotesText(String notesText) {
        this.notesText = notesText;
    }

    /**
     * No null check here either; the value is null whenever the column holds NULL.
     */
    public Double getTotalVatCost() {
        return totalVatCost;
    }

    public void setTotalVatCost(Double totalVatCost) {
        this.totalVatCost = totalVatCost;
    }

    /**
     * An unset path reads as "", so callers test for emptiness rather than null before opening the
     * PDF.
     */
    public String getPdfpath() {
        if (pdfpath == null){
            return "";
        }else {
            return pdfpath;
        }
    }

    public void setPdfpath(String pdfpath) {
        this.pdfpath = pdfpath;
    }
}
