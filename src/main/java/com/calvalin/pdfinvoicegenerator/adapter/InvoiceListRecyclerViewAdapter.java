/*
 * Shows the stored invoices as a list and picks one of two row layouts from each invoice's type
 * string. Each row is filled from the repository's invoice list. Each bind finds the invoice's
 * client and organization by id in the repository's client and organization lists. Only rows of
 * the Indian edition react to a tap. The tap opens the stored PDF through a FileProvider URI in a
 * chooser. If the file is gone, the invoice, its items, client and organization are first loaded
 * into Helper's static fields, Helper.APPLICATION_EDITION is switched to the invoice's edition,
 * and savePDF redraws the PDF before it is opened.
 */
package com.calvalin.pdfinvoicegenerator.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.PDFDRAW;
import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ClientSQLITE;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceRepository;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.OrganizationSQLITE;

import java.io.File;

/**
 * Reads mInvoiceRepository's lists directly on every call and keeps no copy of them, so those
 * lists must match what the RecyclerView was last notified about.
 */
public class InvoiceListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Source of the invoice, client, organization and item lists. getItemCount is the size of
     * invoiceSqliteList.
     */
    private final InvoiceRepository mInvoiceRepository;
    /**
     * Used to inflate rows, read the edition strings, build FileProvider URIs, start the viewer
     * and show toasts.
     */
    Context context;
    /**
     * Scratch values that are overwritten at the start of every bind. Click handlers copy them
     * into final locals rather than reading these fields later.
     */
    private ClientSQLITE client;
    private OrganizationSQLITE organizationSQLITE;

    public InvoiceListRecyclerViewAdapter(Context context, InvoiceRepository invoiceRepository) {
        this.context = context;
        this.mInvoiceRepository = invoiceRepository;
        // The list size is read here, so invoiceSqliteList must already be non-null when the
        // adapter is built.
        Log.e("Invoice List", "Invoice List Size : " + mInvoiceRepository.invoiceSqliteList.size());
    }

    /**
     * Compares the invoice type with the two edition strings from resources. The Indian edition
     * gives 1, the global one gives 2, and anything else gives 3. A null invoice type throws,
     * since equals is called on it.
     */
    @Override
    public int getItemViewType(int pos) {
        if (mInvoiceRepository.invoiceSqliteList.get(pos).getInvoiceType().equals(context.getString(R.string.indian_edition))) {
            return 1;
        } else if (mInvoiceRepository.invoiceSqliteList.get(pos).getInvoiceType().equals(context.getString(R.string.globle_edition))) {
            return 2;
        } else {
            return 3 ;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 2 and 3 share the single tax-line layout and viewHolder. Every other type gets the
        // layout with SGST, CGST and cess rows.
        if (viewType == 2 || viewType == 3) {

            return new viewHolder(LayoutInflater.from(context).inflate(R.layout.show_created_invoice_items, parent, false));

        } else {
            return new viewHolderIndian(LayoutInflater.from(context).inflate(R.layout.show_created_invoice_items_indianedion, parent, false));

        }
    }


    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int pos) {

        // Client and organization are found by id with a linear scan, and the first matching entry
        // wins. With no match the row has an empty one, not the one of the row bound before.
        client = new ClientSQLITE();
        organizationSQLITE = new OrganizationSQLITE();
        int cId = mInvoiceRepository.invoiceSqliteList.get(pos).getInvoiceClientId();
        int oId = mInvoiceRepository.invoiceSqliteList.get(pos).getInvoiceOrganizationId();

        for (int i = 0; i < mInvoiceRepository.ClientDataSqliteList.size(); i++) {
            Log.e("Adapter", "mInvoiceRepository.ClientDataSqliteList.get(cId).getId() = " + mInvoiceRepository.ClientDataSqliteList.get(i).getId() + " clientId = " + cId);
            if (mInvoiceRepository.ClientDataSqliteList.get(i).getId() == cId) {
                client = mInvoiceRepository.ClientDataSqliteList.get(i);
                break;
            }

        }
        for (int i = 0; i < mInvoiceRepository.OrganizationDataSqliteList.size(); i++) {
            Log.e("Adapter", "mInvoiceRepository.OrganizationDataSqliteList.get(cId).getId() = " + mInvoiceRepository.OrganizationDataSqliteList.get(i).getId() + " orgId = " + oId);
            if (mInvoiceRepository.OrganizationDataSqliteList.get(i).getId() == oId) {
                organizationSQLITE = mInvoiceRepository.OrganizationDataSqliteList.get(i);
                break;
            }
        }


        // Branches on the holder's view type rather than reading the invoice type again, so each
        // cast below matches the holder class that onCreateViewHolder built for that type.
        if (holder.getItemViewType() == 2) {
                /*Check for Globle Client Details*/
            String invoiceNumber = mInvoiceRepository.invoiceSqliteList.get(pos).getInvoiceNumber();
            ((viewHolder) holder).InvoiceNumber.setText(invoiceNumber);

            ((viewHolder) holder).InvoiceDate.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getInvoiceDate());
            ((viewHolder) holder).InvoiceDueDate.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getInvoiceDueDate());
            ((viewHolder) holder).subTotalCost.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getSubtotal().toString());
            ((viewHolder) holder).subTotal.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getTotalText());
            ((viewHolder) holder).salesTax.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getTaxText());
            ((viewHolder) holder).salesTextCost.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getTax().toString());

            ((viewHolder) holder).grandTotalCost.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getGrandTotal().toString());

        } else if (holder.getItemViewType() == 3) {
                /*Other editions: show the total VAT*/
            String invoiceNumber = mInvoiceRepository.invoiceSqliteList.get(pos).getInvoiceNumber();
            ((viewHolder) holder).InvoiceNumber.setText(invoiceNumber);

            ((viewHolder) holder).InvoiceDate.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getInvoiceDate());
            ((viewHolder) holder).InvoiceDueDate.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getInvoiceDueDate());
            ((viewHolder) holder).subTotalCost.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getSubtotal().toString());
            ((viewHolder) holder).subTotal.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getTotalText());
            ((viewHolder) holder).salesTax.setText("VAT ALL");
            ((viewHolder) holder).salesTextCost.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getTotalVatCost() + "");

            ((viewHolder) holder).grandTotalCost.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getGrandTotal().toString());

        } else {


                /*Check for Indian Client Details*/
            String invoiceNumber = mInvoiceRepository.invoiceSqliteList.get(pos).getInvoiceNumber();
            ((viewHolderIndian) holder).InvoiceNumber.setText(invoiceNumber);
            ((viewHolderIndian) holder).ClientCompnyPersonName.setText(client.getPersonName());

            ((viewHolderIndian) holder).InvoiceDate.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getInvoiceDate());
            ((viewHolderIndian) holder).InvoiceDueDate.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getInvoiceDueDate());
            ((viewHolderIndian) holder).subTotalCost.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getSubtotal().toString());
            ((viewHolderIndian) holder).subTotal.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getTotalText());
            ((viewHolderIndian) holder).sgstTaxText.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getSgstTaxText());
            ((viewHolderIndian) holder).sgstTaxCost.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getSgstTaxCost() + "");
            ((viewHolderIndian) holder).cgstTaxText.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getCgstTaxText());
            ((viewHolderIndian) holder).cgstTaxCost.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getCgstTaxCost() + "");
            ((viewHolderIndian) holder).cessTaxText.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getCessTaxText());
            ((viewHolderIndian) holder).cessTaxCost.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getCessTaxCost() + "");
            ((viewHolderIndian) holder).grandTotalCost.setText(mInvoiceRepository.invoiceSqliteList.get(pos).getGrandTotal().toString());


            // Keep this row's client and organization; the fields change as other rows get bound
            final ClientSQLITE invoiceClient = client;
            final OrganizationSQLITE invoiceOrganization = organizationSQLITE;
            // The path is read once at bind time. The click uses this File for the existence check
            // and for the URI, and savePDF below gets the same path string.
            final File pdf = new File(mInvoiceRepository.invoiceSqliteList.get(pos).getPdfpath());
            ((viewHolderIndian) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An existing file is opened as it is, without being redrawn.
                    if (pdf.exists()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The authority is the package name plus ".provider". It must match a
                        // FileProvider whose configured paths cover this file, or getUriForFile
                        // throws.
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", pdf);

                        intent.setDataAndType(uri, "application/pdf");
                        // Lets the chosen viewer read the content URI for this launch.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The viewer activity is not kept in the back stack once the user leaves
                        // it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        // A chooser asks the user which PDF app to use on every launch.
                        Intent chooser = Intent.createChooser(intent, "Open File");

                        // If no app can handle the intent, the exception is only printed and the
                        // user sees nothing.
                        try {
                            context.startActivity(chooser);


                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();


                        }
                    } else {
                        Toast.makeText(context, "PDF not Found..creating New", Toast.LENGTH_LONG).show();
                        // savePDF hands PDFDRAW only the context, so these static Helper fields
                        // are set before it is called.
                        Helper.clientDetails = invoiceClient;
                        Helper.organizationDetails = invoiceOrganization;
                        // This is the repository's own invoice object, so the setId(0) below also
                        // changes the entry held in invoiceSqliteList.
                        Helper.mInvoiceSQLITE = mInvoiceRepository.invoiceSqliteList.get(pos);
                        // Like the invoice restored at launch, it keeps no row id, so the invoice
                        // made from it next is stored as a new row.
                        Helper.mInvoiceSQLITE.setId(0);
                        // Items belong to the invoice by invoice number, not by id. They replace
                        // whatever Helper.itemDetailsArrayList held, so the PDF lists this
                        // invoice's items alone.
                        Helper.itemDetailsArrayList.clear();
                        // Makes one pass over every stored item, and matching items keep their
                        // order from itemSqliteList.
                        for (int i = 0; i < mInvoiceRepository.itemSqliteList.size(); i++) {
                            if (mInvoiceRepository.itemSqliteList.get(i).getInvoiceNumber().equals(Helper.mInvoiceSQLITE.getInvoiceNumber())) {
                                Helper.itemDetailsArrayList.add(mInvoiceRepository.itemSqliteList.get(i));
                            }

                        }
                        // The PDF is drawn in the invoice's own edition; the app's edition comes back after.
                        String appEdition = Helper.APPLICATION_EDITION;
                        Helper.APPLICATION_EDITION = Helper.mInvoiceSQLITE.getInvoiceType();
                        try {
                            // A failure while drawing or saving only shows a toast, and no viewer
                            // is launched.
                            savePDF(mInvoiceRepository.invoiceSqliteList.get(pos).getPdfpath());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Somthing Wrong Contact App Develper", Toast.LENGTH_LONG).show();
                            // Returning here skips the viewer, but the finally block still
                            // restores the edition first.
                            return;
                        } finally {
                            // Runs on both the success path and the failure path.
                            Helper.APPLICATION_EDITION = appEdition;
                        }
                        // Same viewer launch as for an existing file, now pointing at the file
                        // savePDF has just written to that path.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", pdf);

                        intent.setDataAndType(uri, "application/pdf");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        Intent chooser = Intent.createChooser(intent, "Open File");

                        try {
                            context.startActivity(chooser);


                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();


                        }

                    }
                }
            });
        }


    }


    /**
     * Draws a whole invoice page in a fixed top-down order, then saves it. Each write method
     * returns the y at which its block ends, and the next block starts from that y.
     */
    public File savePDF(String path) {


        PDFDRAW pdfdraw = new PDFDRAW(context);
                /*Draw logo*/
        pdfdraw.drawInvoiceLogo();
        // Starts at 0,0 and returns where the organization block ends. That value is the base for
        // both of the next two blocks.
        float nextOrgDetailPosition = pdfdraw.writeOrganizationDetails(0, 0);
        // Invoice and client details are both placed from nextOrgDetailPosition, not from each
        // other. If the organization block ends at 120, invoice details start at y 190 and client
        // details at y 150.
        pdfdraw.writeInvoiceDetails(0, 30 + 40 + nextOrgDetailPosition);
        // Client details start at the page margin on x. Their returned end y is where the table
        // header is placed.
        float nextClientDetailPosition = pdfdraw.writeClientDetails(pdfdraw.getMarginPDF(), 30 + nextOrgDetailPosition);
        int headerHeight = 20;
        // Table header goes below the client details, with a grey fill and a height of 20. Item
        // rows, totals and notes follow, each starting where the previous block ended.
        pdfdraw.writeNotesAndCondition(0, pdfdraw.writeTotalDetails(0, pdfdraw.writeItemData(0, pdfdraw.drawTableHeader(Color.parseColor("#666666"), nextClientDetailPosition, headerHeight))));
        // saveCanvas takes a file name in the app's PDF folder, which the stored path points into.
        return pdfdraw.saveCanvas(new File(path).getName());


    }

    @Override
    public int getItemCount() {
        // The count comes straight from invoiceSqliteList, which every bind and getItemViewType
        // index by the same position.
        return mInvoiceRepository.invoiceSqliteList.size();
    }

    /**
     * Row views for the Indian edition, looked up once per inflated row so that binding only sets
     * text and the click listener.
     */
    class viewHolderIndian extends RecyclerView.ViewHolder {
        /**
         * Views come in pairs: each text view gets a label stored on the invoice, and its cost
         * view gets the matching amount.
         */
        private TextView ClientCompnyPersonName, InvoiceNumber, InvoiceDate, InvoiceDueDate, subTotal, subTotalCost, sgstTaxText, sgstTaxCost, cgstTaxText, cgstTaxCost, cessTaxText, cessTaxCost, grandTotalCost;

        public viewHolderIndian(@NonNull View itemView) {
            super(itemView);

            ClientCompnyPersonName = itemView.findViewById(R.id.compnyPersonName);
            InvoiceNumber = itemView.findViewById(R.id.invoiceNumber);
            InvoiceDate = itemView.findViewById(R.id.invoiceDate);
            InvoiceDueDate = itemView.findViewById(R.id.invoiceDueDate);
            subTotal = itemView.findViewById(R.id.subTotalText);
            subTotalCost = itemView.findViewById(R.id.subTotal);
            sgstTaxText = itemView.findViewById(R.id.sgstText);
            sgstTaxCost = itemView.findViewById(R.id.sgstCost);
            cgstTaxText = itemView.findViewById(R.id.cgstText);
            cgstTaxCost = itemView.findViewById(R.id.cgstCost);
            cessTaxText = itemView.findViewById(R.id.cessText);
            cessTaxCost = itemView.findViewById(R.id.cessCost);
            grandTotalCost = itemView.findViewById(R.id.grandTotal);
        }
    }

    /**
     * Shared by types 2 and 3. Type 2 puts the invoice's tax text and tax into salesTax and
     * salesTextCost, and type 3 puts the total VAT there.
     */
    class viewHolder extends RecyclerView.ViewHolder {
        private TextView ClientCompnyPersonName, InvoiceNumber, InvoiceDate, InvoiceDueDate, subTotal, subTotalCost, salesTax, salesTextCost, grandTotalCost;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            ClientCompnyPersonName = itemView.findViewById(R.id.compnyPersonName);
            InvoiceNumber = itemView.findViewById(R.id.invoiceNumber);
            InvoiceDate = itemView.findViewById(R.id.invoiceDate);
            InvoiceDueDate = itemView.findViewById(R.id.invoiceDueDate);
            subTotal = itemView.findViewById(R.id.subTotalText);
            subTotalCost = itemView.findViewById(R.id.subTotal);
            salesTax = itemView.findViewById(R.id.taxText);
            salesTextCost = itemView.findViewById(R.id.taxCost);
            grandTotalCost = itemView.findViewById(R.id.grandTotal);
        }
    }
}
