/*
 * Shows a finished invoice built from the shared static state in Helper (the invoice, client
 * details, item list and edition string), then lets the user share, email or view it as a PDF.
 * Each of the three buttons first checks the storage write permission, and if it is missing it
 * asks with its own request code, which onRequestPermissionsResult uses to carry on. With the
 * permission granted, drawPDF renders the page through PDFDRAW, saves it under a name from the
 * types list, stores the path and inserts the invoice and its items through InvoiceRepository, and
 * then runs a SimpleCallBack that fires the share or view intent. The first draw asks for the file
 * name through choseFileName; after that, fileNameSelected stays true and later draws reuse the
 * chosen position without asking.
 */
package com.calvalin.pdfinvoicegenerator.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.PDFDRAW;
import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.adapter.FinalPreviewArabEditionRecyclerViewAdapter;
import com.calvalin.pdfinvoicegenerator.adapter.FinalPreviewIndiaEditionRecyclerViewAdapter;
import com.calvalin.pdfinvoicegenerator.adapter.FinalPreviewRecyclerViewAdapter;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceRepository;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FinalActivity extends AppCompatActivity {

    /**
     * Null until drawPDF saves a file; the share, email and download handlers test it to choose
     * between drawing again and reusing the file already saved.
     */
    private File SavedPdfFile;
    /**
     * Four candidate file names filled in onCreate; choseFileName offers them in a spinner and
     * drawPDF saves under the entry at fileNameSelectedPos.
     */
    ArrayList<String> types = new ArrayList<>();
    /**
     * Set to true only in the dialog branch of drawPDF, after a save; from then on drawPDF skips
     * the file name dialog for the life of this activity.
     */
    boolean fileNameSelected = false;
    /**
     * Starts at 0, which matches the spinner's initial selection, so the first name is used unless
     * the user picks another; the spinner listener overwrites it on each pick.
     */
    int fileNameSelectedPos = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated items show in the action bar.
        getMenuInflater().inflate(R.menu.actionbar_menu3, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item closes this activity and the ones below it in the task with
        // finishAffinity, ignoring any exception, and then opens ShowInvoices; every item, home
        // included, still goes on to the superclass.
        if (item.getItemId() == R.id.action_menu_home) {
            try {
                finishAffinity();
            } catch (Exception e) {

            }
            Intent mIntent = new Intent(FinalActivity.this, ShowInvoices.class);
            startActivity(mIntent);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        // The invoice date is text in the format the user chose, Helper.dateFormate. A date
        // written in an earlier format keeps its own text, less the characters a file name can't
        // hold.
        String fileNameDate;
        try {
            // Parses the stored text with the user's pattern and writes it again as two-digit day,
            // month and year joined by dots, which gives the file name a form free of slashes.
            fileNameDate = new SimpleDateFormat("dd.MM.yy").format(new SimpleDateFormat(Helper.dateFormate).parse(Helper.mInvoiceSQLITE.getInvoiceDate()));
        } catch (ParseException e) {
            // Each run of slashes, colons, commas or spaces becomes one dot, so a comma followed
            // by a space turns into a single dot rather than two.
            fileNameDate = Helper.mInvoiceSQLITE.getInvoiceDate().replaceAll("[/:, ]+", ".");
        }
        // The order of these adds fixes the spinner's order, and index 0, invoice number then
        // company name, is the default. Only the date part is cleaned; the company name and
        // invoice number go into the name as they are.
        types.add(Helper.mInvoiceSQLITE.getInvoiceNumber() + "_" + Helper.clientDetails.getCompnyName() + ".pdf");
        types.add(Helper.clientDetails.getCompnyName() + "_" + fileNameDate + ".pdf");
        types.add(Helper.clientDetails.getCompnyName() + "_" + Helper.mInvoiceSQLITE.getInvoiceNumber() + ".pdf");
        types.add(Helper.mInvoiceSQLITE.getInvoiceNumber() + "_" + fileNameDate + ".pdf");


        TextView compnyPersonName = findViewById(R.id.compnyPersonName);
        TextView invoiceNumber = findViewById(R.id.invoiceNumber);
        TextView invoiceDate = findViewById(R.id.invoiceDate);
        TextView invoiceDueDate = findViewById(R.id.invoiceDueDate);
        RecyclerView itemsContainer = findViewById(R.id.itemsContainer);
        //INVOICE SUMMARY
        TextView subTotalText = findViewById(R.id.subTotalText);
        TextView subTotal = findViewById(R.id.subTotal);
        TextView taxText = findViewById(R.id.taxText);
        TextView taxCost = findViewById(R.id.taxCost);
        TextView sgstTax = findViewById(R.id.sgstTax);
        TextView sgstTaxCost = findViewById(R.id.sgstTaxCost);
        TextView cgstTax = findViewById(R.id.cgstTax);
        TextView cgstTaxCost = findViewById(R.id.cgstTaxCost);
        TextView cessTax = findViewById(R.id.cessTax);
        TextView cessTaxCost = findViewById(R.id.cessTaxCost);
        TextView grandTotal = findViewById(R.id.grandTotal);
        TextView vatText = findViewById(R.id.VATText);
        TextView vatCost = findViewById(R.id.VATCost);
        //END

        compnyPersonName.setText(Helper.clientDetails.getPersonName());
        invoiceNumber.setText(Helper.mInvoiceSQLITE.getInvoiceNumber());
        invoiceDate.setText(Helper.mInvoiceSQLITE.getInvoiceDate());
        invoiceDueDate.setText(Helper.mInvoiceSQLITE.getInvoiceDueDate());

        // The edition decides which preview adapter lists the items; any edition string matching
        // neither the Indian nor the global resource falls through to the Arab adapter.
        if (Helper.APPLICATION_EDITION.equals(getString(R.string.indian_edition))) {

            itemsContainer.setAdapter(new FinalPreviewIndiaEditionRecyclerViewAdapter(FinalActivity.this));

        } else if (Helper.APPLICATION_EDITION.equals(getString(R.string.globle_edition))) {

            itemsContainer.setAdapter(new FinalPreviewRecyclerViewAdapter(FinalActivity.this));

        } else {

            itemsContainer.setAdapter(new FinalPreviewArabEditionRecyclerViewAdapter(FinalActivity.this));
        }

        subTotalText.setText(Helper.mInvoiceSQLITE.getTotalText());
        // The subtotal is shown with its plain toString, unlike the other amounts, which pass
        // through Helper.formateDesibleValue.
        subTotal.setText(Helper.mInvoiceSQLITE.getSubtotal().toString());

        if (Helper.APPLICATION_EDITION.equals(getString(R.string.indian_edition))) {
            taxText.setVisibility(View.GONE);
            taxCost.setVisibility(View.GONE);
            vatText.setVisibility(View.GONE);
            vatCost.setVisibility(View.GONE);

            // The Indian edition works out its taxes from the item list here rather than reading
            // stored tax figures, so the shown totals follow the current items.
            Double sgstTotal = 0.0;
            Double cgstTotal = 0.0;
            Double cessTotal = 0.0;
            Double subTotalTotal = 0.0;

            for (int i = 0; i < Helper.itemDetailsArrayList.size(); i++) {
                // Cost and quantity are held as text and parsed, so each item must hold a number
                // parseDouble accepts. Example: cost "100" and quantity "2" give a line subtotal
                // of 200.0.
                Double subTotalFacture = Double.parseDouble(Helper.itemDetailsArrayList.get(i).getItemCost()) * Double.parseDouble(Helper.itemDetailsArrayList.get(i).getItemQnt());
                // Each rate is a percentage of the line subtotal. With the 200.0 above and rates
                // of 9, 9 and 1, this line adds 18.0 SGST, 18.0 CGST and 2.0 cess.
                Double sgstFigger = subTotalFacture * Helper.itemDetailsArrayList.get(i).getSgst() / 100;
                Double cgstFigger = subTotalFacture * Helper.itemDetailsArrayList.get(i).getCgst() / 100;
                Double cessFigger = subTotalFacture * Helper.itemDetailsArrayList.get(i).getCess() / 100;

                sgstTotal = sgstTotal + sgstFigger;
                cgstTotal = cgstTotal + cgstFigger;
                cessTotal = cessTotal + cessFigger;
                subTotalTotal = subTotalTotal + subTotalFacture;
            }
            String sgstResult = Helper.formateDesibleValue(sgstTotal) + "";
            String cgstResult = Helper.formateDesibleValue(cgstTotal) + "";
            String cessResult = Helper.formateDesibleValue(cessTotal) + "";
            // The grand total adds the raw subtotal to the tax amounts after they are formatted
            // and parsed back, so any rounding done by formateDesibleValue carries into the total,
            // and its output must stay parsable by parseDouble. With the example above: 200 + 18 +
            // 18 + 2 = 238.
            String grandToatalResult = Helper.formateDesibleValue(subTotalTotal + Double.parseDouble(sgstResult) + Double.parseDouble(cgstResult) + Double.parseDouble(cessResult)) + "";


            // These labels are fixed English text set in code and replace whatever the layout
            // holds.
            sgstTax.setText("SGST COST ");
            sgstTaxCost.setText(sgstResult);
            cgstTax.setText("CGST COST ");
            cgstTaxCost.setText(cgstResult);
            cessTax.setText("Cess COST ");
            cessTaxCost.setText(cessResult);
            grandTotal.setText(grandToatalResult);

        } else if (Helper.APPLICATION_EDITION.equals(getString(R.string.globle_edition))) {


            // The global edition keeps only the single tax row, hiding the GST, cess and VAT rows.
            sgstTax.setVisibility(View.GONE);
            sgstTaxCost.setVisibility(View.GONE);
            cgstTax.setVisibility(View.GONE);
            cgstTaxCost.setVisibility(View.GONE);
            cessTax.setVisibility(View.GONE);
            cessTaxCost.setVisibility(View.GONE);
            vatText.setVisibility(View.GONE);
            vatCost.setVisibility(View.GONE);

            // The global edition shows the tax label, and the single tax and grand total stored on
            // the invoice, each passed through Helper.formateDesibleValue.
            taxText.setText(Helper.mInvoiceSQLITE.getTaxText());
            taxCost.setText(Helper.formateDesibleValue(Helper.mInvoiceSQLITE.getTaxFigger()));
            grandTotal.setText(Helper.formateDesibleValue(Helper.mInvoiceSQLITE.getGrandTotal()));

        } else {


            // All other editions hide the tax rows and show the stored VAT cost and grand total.
            taxText.setVisibility(View.GONE);
            taxCost.setVisibility(View.GONE);
            sgstTax.setVisibility(View.GONE);
            sgstTaxCost.setVisibility(View.GONE);
            cgstTax.setVisibility(View.GONE);
            cgstTaxCost.setVisibility(View.GONE);
            cessTax.setVisibility(View.GONE);
            cessTaxCost.setVisibility(View.GONE);

            // Only the VAT amount is set here; the VAT label keeps the text the layout gives it.
            vatCost.setText(Helper.formateDesibleValue(Helper.mInvoiceSQLITE.getTotalVatCost()));
            grandTotal.setText(Helper.formateDesibleValue(Helper.mInvoiceSQLITE.getGrandTotal()));
        }


        ImageView share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three buttons check the same write permission before touching the PDF file.
                int permissionCheck = ContextCompat.checkSelfPermission(FinalActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // Request code 1001 tells onRequestPermissionsResult that sharing was asked for.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FinalActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1001);

                } else {

                    // A null file means nothing has been drawn yet in this activity, so the PDF is
                    // drawn first and the share intent is built inside the callback; otherwise the
                    // saved file is shared as it is, with no new draw and no new insert.
                    if (SavedPdfFile == null) {
                        drawPDF(new SimpleCallBack() {
                            @Override
                            public void Callback() {
                                Intent target = new Intent(Intent.ACTION_SEND);
                                target.setType("application/pdf");
                                // FileProvider turns the file into a content URI under the
                                // authority of the package name plus ".provider"; a provider with
                                // that authority must cover the folder saveCanvas writes to, or
                                // getUriForFile throws.
                                target.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(FinalActivity.this, getPackageName() + ".provider", SavedPdfFile));
                                // The read grant lets the app picked from the chooser open the
                                // content URI; without it the receiver cannot read the file.
                                target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                                // The chooser is shown even when a default app exists; if no
                                // activity can take the intent, the exception is printed and
                                // nothing else happens.
                                Intent intent = Intent.createChooser(target, "Open File");
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {


                        Intent target = new Intent(Intent.ACTION_SEND);
                        target.setType("application/pdf");
                        target.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(FinalActivity.this, getPackageName() + ".provider", SavedPdfFile));
                        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                        Intent intent = Intent.createChooser(target, "Open File");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }


                }
            }
        });

        // The download listener is attached further down, after the email button is wired.
        ImageView download = findViewById(R.id.download);


        ImageView email = findViewById(R.id.email);
        // Email builds the same ACTION_SEND PDF intent as share, with no address or subject, so it
        // opens the same chooser; only its request code, 1002, differs.
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int permissionCheck = ContextCompat.checkSelfPermission(FinalActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FinalActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1002);

                } else {

                    if (SavedPdfFile == null) {
                        drawPDF(new SimpleCallBack() {
                            @Override
                            public void Callback() {
                                Intent target = new Intent(Intent.ACTION_SEND);
                                target.setType("application/pdf");
                                target.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(FinalActivity.this, getPackageName() + ".provider", SavedPdfFile));
                                target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                                Intent intent = Intent.createChooser(target, "Open File");
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {


                        Intent target = new Intent(Intent.ACTION_SEND);
                        target.setType("application/pdf");
                        target.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(FinalActivity.this, getPackageName() + ".provider", SavedPdfFile));
                        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                        Intent intent = Intent.createChooser(target, "Open File");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }


                }
            }

        });

        // Download opens the PDF for viewing with ACTION_VIEW instead of sending it, and asks with
        // request code 1003.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int permissionCheck = ContextCompat.checkSelfPermission(FinalActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FinalActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1003);

                } else {

                    // The null check is the reverse of the share and email handlers, but the
                    // effect is the same: reuse a saved file, or draw it and then open it in the
                    // callback.
                    if (SavedPdfFile != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // setDataAndType sets the URI and MIME type together, since setting one
                        // alone would clear the other.
                        intent.setDataAndType(FileProvider.getUriForFile(FinalActivity.this, getPackageName() + ".provider", SavedPdfFile), "application/pdf");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                        Intent jobIntent = Intent.createChooser(intent, "Open File");
                        try {
                            startActivity(jobIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }


                    } else {


                        drawPDF(new SimpleCallBack() {
                            @Override
                            public void Callback() {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(FileProvider.getUriForFile(FinalActivity.this, getPackageName() + ".provider", SavedPdfFile), "application/pdf");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                                Intent jobIntent = Intent.createChooser(intent, "Open File");
                                try {
                                    startActivity(jobIntent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }


                }
            }
        });
    }

    /**
     * Renders, saves and records the invoice, then calls simpleCallback, so the callback always
     * sees a non-null SavedPdfFile. On the first call the work waits for the OK button in the file
     * name dialog; if that dialog is dismissed another way, nothing is drawn and the callback
     * never runs.
     */
    private void drawPDF(SimpleCallBack simpleCallback) {
        if (!fileNameSelected) {
            choseFileName(new SimpleCallBack() {
                @Override
                public void Callback() {
                    // Each drawing step returns the vertical position where it ended, which
                    // becomes the start of the next step: organization details from the top,
                    // invoice details 70 below their end, client details from the margin 30 below,
                    // then the table header, item rows, totals and notes.
                    PDFDRAW mPDFDRAW = new PDFDRAW(FinalActivity.this);
                    mPDFDRAW.drawInvoiceLogo();
                    float nextOrgDetailPosition = mPDFDRAW.writeOrganizationDetails(0, 0);
                    mPDFDRAW.writeInvoiceDetails(0, nextOrgDetailPosition + 70);
                    float nextClientDetailPosition = mPDFDRAW.writeClientDetails(mPDFDRAW.getMarginPDF(), nextOrgDetailPosition + 30);
                    float tableStartY = mPDFDRAW.drawTableHeader(Color.parseColor("#666666"), nextClientDetailPosition, 20);
                    float totalData = mPDFDRAW.writeItemData(0, tableStartY);
                    float invoiceCalculation = mPDFDRAW.writeTotalDetails(0, totalData);
                    mPDFDRAW.writeNotesAndCondition(0, invoiceCalculation);

                    // The file is saved under the name picked in the dialog; fileNameSelected is
                    // set only after the save, so a draw that fails before this point still asks
                    // for a name the next time.
                    SavedPdfFile = mPDFDRAW.saveCanvas(types.get(fileNameSelectedPos));
                    fileNameSelected = true;
                    // The saved path is stored on the shared invoice before it is inserted, so the
                    // stored invoice points at its PDF.
                    Helper.mInvoiceSQLITE.setPdfpath(SavedPdfFile.getPath());
                    new InvoiceRepository(getApplication()).insertInvoiceDetails(Helper.mInvoiceSQLITE);
                    for (int i = 0; i < Helper.itemDetailsArrayList.size(); i++) {
                        // Each item is stamped with the invoice number before its insert, which
                        // links the stored items to their invoice.
                        Helper.itemDetailsArrayList.get(i).setInvoiceNumber(Helper.mInvoiceSQLITE.getInvoiceNumber());
                        new InvoiceRepository(getApplication()).insertItemDetails(Helper.itemDetailsArrayList.get(i));
                    }
                    // The callback runs only after the save and the inserts, so the intent it
                    // builds points at the file just written.
                    simpleCallback.Callback();

                }
            });
        } else {

            // Same drawing order and inserts as the dialog branch, reusing the earlier name
            // choice; each draw repeats the inserts, and how repeated rows are stored is up to
            // InvoiceRepository.
            PDFDRAW mPDFDRAW = new PDFDRAW(FinalActivity.this);
            mPDFDRAW.drawInvoiceLogo();
            float nextOrgDetailPosition = mPDFDRAW.writeOrganizationDetails(0, 0);
            mPDFDRAW.writeInvoiceDetails(0, nextOrgDetailPosition + 70);
            float nextClientDetailPosition = mPDFDRAW.writeClientDetails(mPDFDRAW.getMarginPDF(), nextOrgDetailPosition + 30);
            float tableStartY = mPDFDRAW.drawTableHeader(Color.parseColor("#666666"), nextClientDetailPosition, 20);
            float totalData = mPDFDRAW.writeItemData(0, tableStartY);
            float invoiceCalculation = mPDFDRAW.writeTotalDetails(0, totalData);
            mPDFDRAW.writeNotesAndCondition(0, invoiceCalculation);

            SavedPdfFile = mPDFDRAW.saveCanvas(types.get(fileNameSelectedPos));
            Helper.mInvoiceSQLITE.setPdfpath(SavedPdfFile.getPath());
            new InvoiceRepository(getApplication()).insertInvoiceDetails(Helper.mInvoiceSQLITE);
            for (int i = 0; i < Helper.itemDetailsArrayList.size(); i++) {
                Helper.itemDetailsArrayList.get(i).setInvoiceNumber(Helper.mInvoiceSQLITE.getInvoiceNumber());
                new InvoiceRepository(getApplication()).insertItemDetails(Helper.itemDetailsArrayList.get(i));
            }
            simpleCallback.Callback();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A denial draws nothing. Codes 1001 and 1002 both share the file. Any other code, in
        // practice 1003, opens it for viewing. The draw happens even when the file already exists,
        // which saves and inserts it again.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Same share flow as the share button's draw path.
        if (requestCode == 1001) {
            drawPDF(new SimpleCallBack() {
                @Override
                public void Callback() {
                    Intent target = new Intent(Intent.ACTION_SEND);
                    target.setType("application/pdf");
                    target.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(FinalActivity.this, getPackageName() + ".provider", SavedPdfFile));
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    Intent intent = Intent.createChooser(target, "Open File");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (requestCode == 1002) {


            // Same send flow as the email button's draw path.
            drawPDF(new SimpleCallBack() {
                @Override
                public void Callback() {
                    Intent target = new Intent(Intent.ACTION_SEND);
                    target.setType("application/pdf");
                    target.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(FinalActivity.this, getPackageName() + ".provider", SavedPdfFile));
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    Intent intent = Intent.createChooser(target, "Open File");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            // Same view flow as the download button's draw path.
            drawPDF(new SimpleCallBack() {
                @Override
                public void Callback() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(FileProvider.getUriForFile(FinalActivity.this, getPackageName() + ".provider", SavedPdfFile), "application/pdf");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Intent jobIntent = Intent.createChooser(intent, "Open File");
                    try {
                        startActivity(jobIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Shows the types list in a spinner inside a dialog; each pick writes fileNameSelectedPos at
     * once, and only OK runs the callback, so the choice is read when drawing starts.
     */
    public void choseFileName(SimpleCallBack mSimpleCallBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select File Name..");
        // The view is inflated with no parent because the dialog builder attaches it through
        // setView.
        View view = LayoutInflater.from(this).inflate(R.layout.my_dialog_layout, null);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, types);
        builder.setView(view);
        final Spinner sp = view.findViewById(R.id.spinner);
        sp.setAdapter(adapter);
        // Starts on the first name so that OK with no pick matches the default position 0.
        sp.setSelection(0);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                fileNameSelectedPos = position;


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is dismissed before the callback, so drawing and the following intent
                // start with the dialog closed.
                mSimpleCallBack.Callback();
            }
        });
        builder.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving; "No" only closes the dialog and keeps the user on
        // this screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Invoice Generator");
        builder.setMessage("Are You Sure You Want To Leave Without Saving ?");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // FinalActivity.super calls the superclass's back handling directly, skipping this
                // override, so choosing Yes leaves the screen instead of showing the dialog again.
                FinalActivity.super.onBackPressed();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * A single no-argument hook used to continue after the file name dialog and the drawing have
     * finished, for example to fire the share or view intent.
     */
    interface SimpleCallBack {
        void Callback();
    }
}
