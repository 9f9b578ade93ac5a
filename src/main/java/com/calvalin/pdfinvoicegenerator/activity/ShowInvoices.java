package com.calvalin.pdfinvoicegenerator.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calvalin.pdfinvoicegenerator.R;

/**
 * Saved-invoice screen, and the entry screen after the first launch: MainFragment's Create Invoice
 * button above the list that ShowInvoiceFragment shows.
 */
public class ShowInvoices extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_invoices);
    }
}
