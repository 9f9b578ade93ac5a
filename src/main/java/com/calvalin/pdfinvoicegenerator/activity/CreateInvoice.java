/*
 * Builds an invoice on screen from state held in the statically imported Helper: the invoice
 * record mInvoiceSQLITE, clientDetails, organizationDetails and the shared itemDetailsArrayList.
 * The APPLICATION_EDITION string picks the item adapter, the item editor activity and the tax
 * math, which is either per-item SGST, CGST and Cess percentages, one sales tax rate on the
 * subtotal, or per-item VAT. Editors for items, client and organization are started for a result,
 * and onActivityResult notifies the lists and recomputes totals into TextViews. The Done menu item
 * runs checkIt, and then moveToFinalActivity parses those TextViews back into numbers, copies them
 * onto the invoice record and starts FinalActivity.
 */
package com.calvalin.pdfinvoicegenerator.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.adapter.ItemDetailIndianEditionRecyclerViewAdapter;
import com.calvalin.pdfinvoicegenerator.adapter.ItemDetailRecyclerViewAdapter;
import com.calvalin.pdfinvoicegenerator.adapter.ItemDetailSaudiArabEditionRecyclerViewAdapter;
import com.calvalin.pdfinvoicegenerator.adapter.ItemDetailUnitedArabEditionRecyclerViewAdapter;
import com.calvalin.pdfinvoicegenerator.adapter.Item_Click_Handle_Action_Interface;
import com.calvalin.pdfinvoicegenerator.adapter.TaxDetailRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.calvalin.pdfinvoicegenerator.Helper.*;

/**
 * Serves as the CalendarView date listener for the calendar panel and as the remove and edit
 * callback for the item rows; every item adapter is built with this activity passed in.
 */
public class CreateInvoice extends AppCompatActivity implements CalendarView.OnDateChangeListener, Item_Click_Handle_Action_Interface
{
    /**
     * Request codes for the item editors, one per edition. onActivityResult tells results apart
     * only by comparing these values, so each code must differ from every other request code in
     * this class.
     */
    private int ACTIVITY_ITEM_DETAILS = 1001;
    private int ACTIVITY_ITEM_DETAILS_INDIAN_EDITION = 1000;
    private int ACTIVITY_ITEM_DETAILS_SAUDI_ARAB_EDITION = 1010;
    private int ACTIVITY_ITEM_DETAILS_UNITED_ARAB_EDITION = 1020;

    /**
     * Request codes for the client and organization pickers. The card click handlers and checkIt
     * both use them, so a result from either path refreshes the same labels.
     */
    private int ACTIVITY_CLIENT_DETAILS = 1002;
    private int ACTIVITY_ORGANIZATION_DETAILS = 1003;
    /**
     * Labels filled from the shared client and organization details and from the computed totals.
     * subTotal, salesTaxFigger and grandTotal hold numbers as text, and the tax watcher, the
     * recompute paths and moveToFinalActivity all parse them back with Double.parseDouble.
     */
    private TextView clientCompnyNameTextView, organizationCompnyNameTextView, clientCompnyAddressTextView,
            clientCompnyCountryTextView, organizationCompnyAddressTextView,
            organizationCompnyCountryTextView, clientCompnyGSTINTRN, organizationCompnyGSTINTRN,
            subTotal, salesTaxFigger,grandTotal ;

    /**
     * salesTax is the global edition's percentage input. The other EditTexts hold the caption
     * texts that moveToFinalActivity stores as labels for the subtotal, tax and grand total.
     */
    private EditText subTotalEditText, salesTaxEditText, grandTotalEditText,invoiceNumber,salesTax;

    /**
     * Indian edition tax captions and amounts, written by each Indian recompute and saved by
     * moveToFinalActivity.
     */
    TextView SGSTText, SGSTCost, CGSTText, CGSTCost, CessText, CessCost ;

    /**
     * Caption of the VAT row, saved by nothing in this class; the VAT row itself is hidden outside
     * the Saudi and United Arab editions.
     */
    private EditText vatTotalText;
    /**
     * VAT totals for editions that are neither Indian nor global. vatTotalCost and saudiTaxTotal
     * always receive the same summed VAT, and saudiTaxableAmountTotal receives the same value as
     * the subtotal.
     */
    private TextView vatTotalCost,saudiTaxableAmountTotal,saudiTaxTotal;
    /**
     * Selects which date the calendar writes: changeDate sets it just before showing the panel,
     * and onSelectedDayChange reads it.
     */
    private boolean setInvoiceDate = false;
    private TextView invoiceDate, invoiceDueDate;
    private EditText notesEditText, termsAndConditionEditext;

    /**
     * Its selection writes the Helper's currentSelectedCurrency by index into CurrencyCodes, so
     * the spinner adapter must list CurrencyCodes in that same order, as the one set in onCreate
     * does.
     */
    private Spinner currencySpiner;
    LinearLayout taxLayoutForIndianEdition;
    /**
     * Panel around the calendar, shown by changeDate and hidden again as soon as a day is picked.
     */
    CardView calenderContainer;


    /**
     * The add button takes focus when checkIt finds no items; the VAT container is hidden outside
     * the Saudi and United Arab editions.
     */
    private LinearLayout addNewItemButton,vatLayoutContainer  ;

    /**
     * One RecyclerView shows the items for every edition. onCreate gives it the active edition's
     * adapter, and later code reaches that adapter only through getAdapter().
     */
    private RecyclerView newItemContainer;
    /**
     * Adapter for the separate tax details list, created only for the Saudi and United Arab
     * editions; its rows are notified with the same positions as the item rows.
     */
    TaxDetailRecyclerViewAdapter mTaxDetailRecyclerViewAdapter;
    private ItemDetailRecyclerViewAdapter itemDetailRecyclerViewAdapter;
    private ItemDetailIndianEditionRecyclerViewAdapter itemDetailIndianEditionRecyclerViewAdapter;
    private ItemDetailSaudiArabEditionRecyclerViewAdapter itemDetailSaudiArabEditionRecyclerViewAdapter;
    private ItemDetailUnitedArabEditionRecyclerViewAdapter itemDetailUnitedArabEditionRecyclerViewAdapter;
    /**
     * List and card for the per-item tax breakdown; the card is hidden in the other editions.
     */
    RecyclerView saudiEditionTaxdetailsRecyclerView;
    CardView saudiEditionTaxdetailsContainer;


    /**
     * Hides the calendar and writes the picked day into whichever date field changeDate chose,
     * saving the text to the invoice record at once. Calendar.getInstance starts at the current
     * moment and set replaces only the year, the zero-based month and the day that CalendarView
     * reports, so the time of day stays at now and dateFormate decides how much of it shows.
     */
    @Override
    public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
        calenderContainer.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        if (setInvoiceDate) {
            invoiceDate.setText(new SimpleDateFormat(dateFormate).format(calendar.getTime()));
            mInvoiceSQLITE.setInvoiceDate(invoiceDate.getText().toString());
        } else {
            invoiceDueDate.setText(new SimpleDateFormat(dateFormate).format(calendar.getTime()));
            mInvoiceSQLITE.setInvoiceDueDate(invoiceDueDate.getText().toString());
        }
    }

    /**
     * Wires every view, fills them from the shared state and then specializes the screen by
     * edition. The three edition blocks run one after another and each hides what it does not
     * need, so for the Indian edition the Saudi tax panel, VAT row and sales tax row all end up
     * hidden, and for the global edition the Indian tax rows, the GSTIN/TRN lines and the Saudi
     * panel are hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_invoice);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Create Invoice");
        getSupportActionBar().setSubtitle(APPLICATION_EDITION);
        taxLayoutForIndianEdition=findViewById(R.id.taxLayoutForIndianEdition);
        SGSTText = findViewById(R.id.SGSTText);
        SGSTCost = findViewById(R.id.SGSTCost);
        CGSTText = findViewById(R.id.CGSTText);
        CGSTCost = findViewById(R.id.CGSTCost);
        CessText = findViewById(R.id.CessText);
        CessCost = findViewById(R.id.CessCost);
        calenderContainer=findViewById(R.id.calendarViewContainer);
        CalendarView calendarView=findViewById(R.id.calendarView);
        // The calendar opens on today; a day only reaches a field when onSelectedDayChange fires.
        calendarView.setDate(System.currentTimeMillis(),true,true);
        calendarView.setOnDateChangeListener(this);
        addNewItemButton=findViewById(R.id.addNewItem);
        newItemContainer=findViewById(R.id.itemsContainer);

        // Rows slide in with this layout animation when the list lays them out.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this,R.anim.recyclerview_slide_left);
        newItemContainer.setLayoutAnimation(controller);
        invoiceNumber = findViewById(R.id.invoiceNumber);
        // The invoice number comes from the invoice record; edits made here are copied back only
        // in moveToFinalActivity.
        invoiceNumber.setText(mInvoiceSQLITE.getInvoiceNumber());
        invoiceDate = findViewById(R.id.invoiceDate);
        // A stored date wins. With none, today's date in dateFormate is shown, but it reaches the
        // invoice record only when the user picks a date or moveToFinalActivity runs.
        if (!mInvoiceSQLITE.getInvoiceDate().isEmpty()) {
            invoiceDate.setText(mInvoiceSQLITE.getInvoiceDate());
        } else {
            invoiceDate.setText(new SimpleDateFormat(dateFormate).format(new Date()));
        }
        invoiceDueDate = findViewById(R.id.invoiceDueDate);
        // Same rule as the invoice date: stored due date first, otherwise today's date, which is
        // not saved yet.
        if (!mInvoiceSQLITE.getInvoiceDueDate().isEmpty()) {
            invoiceDueDate.setText(mInvoiceSQLITE.getInvoiceDueDate());
        } else {
            invoiceDueDate.setText(new SimpleDateFormat(dateFormate).format(new Date()));
        }

        // Opens the item editor for the active edition with ACTION_INSERT. The request code chosen
        // here routes the result to the matching branch of onActivityResult, and an edition string
        // matching none of the four shows a toast instead.
        addNewItemButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                Log.e("Edition",APPLICATION_EDITION);

                // Editions are compared as whole strings against string resources, so
                // APPLICATION_EDITION must equal one of those resource texts exactly.
                if(APPLICATION_EDITION.equals(getString(R.string.indian_edition)))
                {
                    Intent intent=new Intent(CreateInvoice.this,ItemDetailsIndianEdition.class);
                    intent.setAction(Intent.ACTION_INSERT);
                    startActivityForResult(intent,ACTIVITY_ITEM_DETAILS_INDIAN_EDITION);
                }
               else if(APPLICATION_EDITION.equals(getString(R.string.soudi_arabiya_edition)))
                {
                    Intent intent=new Intent(CreateInvoice.this,ItemDetailsSaudiArabEdition.class);
                    intent.setAction(Intent.ACTION_INSERT);
                    startActivityForResult(intent,ACTIVITY_ITEM_DETAILS_SAUDI_ARAB_EDITION);
                }
               else if(APPLICATION_EDITION.equals(getString(R.string.united_arab_emirates_edition)))
                {
                    Intent intent=new Intent(CreateInvoice.this,ItemDetailsUnitedArabEdition.class);
                    intent.setAction(Intent.ACTION_INSERT);
                    startActivityForResult(intent,ACTIVITY_ITEM_DETAILS_UNITED_ARAB_EDITION);
                }
                else if(APPLICATION_EDITION.equals(getString(R.string.globle_edition)))
                {
                    Intent intent=new Intent(CreateInvoice.this,ItemDetails.class);
                    intent.setAction(Intent.ACTION_INSERT);
                    startActivityForResult(intent,ACTIVITY_ITEM_DETAILS);
                }

               else {
                    Toast.makeText(CreateInvoice.this, "Somthing Wrong", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Tapping the client card opens the client picker, whose result refreshes the client
        // labels in onActivityResult.
        findViewById(R.id.clientDetailsContainerCardView).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateInvoice.this, ClientDetails.class);
                startActivityForResult(intent, ACTIVITY_CLIENT_DETAILS);
            }
        });
        // Same for the organization card and picker.
        findViewById(R.id.OrganizationDetailsContainerCardView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(CreateInvoice.this, OrganizationDetails.class);
                startActivityForResult(intent, ACTIVITY_ORGANIZATION_DETAILS);
            }
        });



        saudiEditionTaxdetailsContainer=findViewById(R.id.saudiEditionTaxdetailsContainer);
        saudiEditionTaxdetailsRecyclerView=findViewById(R.id.saudiEditionTaxdetailsRecyclerView);

        saudiTaxableAmountTotal=findViewById(R.id.saudiTaxableAmountTotal);
        saudiTaxTotal=findViewById(R.id.saudiTaxTotal);
        vatLayoutContainer=findViewById(R.id.vatLayoutContainer);
        vatTotalText=findViewById(R.id.vatTotalText);
        vatTotalCost=findViewById(R.id.totalVat);


        clientCompnyNameTextView = findViewById(R.id.ClientCompnyName);
        // Blank stored values leave the text that the layout gives these labels.
        if (!clientDetails.getCompnyName().isEmpty()) {
            clientCompnyNameTextView.setText(clientDetails.getCompnyName());
        }
        clientCompnyAddressTextView = findViewById(R.id.ClientCompnyAddress);
        if (!clientDetails.getAddress().isEmpty()) {
            clientCompnyAddressTextView.setText(clientDetails.getAddress());
        }
        clientCompnyCountryTextView = findViewById(R.id.ClientCompnyCountry);
        if (!clientDetails.getCountry().isEmpty()) {
            clientCompnyCountryTextView.setText(clientDetails.getCountry());
        }
        // The client and organization number lines get their caption from the edition block and
        // their value from the details further down.
        clientCompnyGSTINTRN=findViewById(R.id.ClientCompnyNumber);
        organizationCompnyNameTextView = findViewById(R.id.OrgCompnyName);
        if (!organizationDetails.getCompnyName().isEmpty()) {
            organizationCompnyNameTextView.setText(organizationDetails.getCompnyName());
        }
        organizationCompnyAddressTextView = findViewById(R.id.OrgAddress);
        if (!organizationDetails.getAddress().isEmpty()) {
            organizationCompnyAddressTextView.setText(organizationDetails.getAddress());
        }
        organizationCompnyCountryTextView = findViewById(R.id.OrgCountry);
        if (!organizationDetails.getCountry().isEmpty()) {
            organizationCompnyCountryTextView.setText(organizationDetails.getCountry());
        }
        organizationCompnyGSTINTRN=findViewById(R.id.orgCountryNumber);


        subTotal = findViewById(R.id.subtotal);
        salesTax = findViewById(R.id.salesTax);
        salesTax.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                try {
                    subTotal.setText("0");
                    for (int i3 = 0; i3 < itemDetailsArrayList.size(); i3++) {
                        Double iTotalCost = Double.parseDouble(itemDetailsArrayList.get(i3).getItemCost()) * Double.parseDouble(itemDetailsArrayList.get(i3).getItemQnt());
                        subTotal.setText(Double.parseDouble(subTotal.getText().toString()) + iTotalCost + "");
                    }
                    salesTaxFigger.setText("0");
                    // If the rate does not parse, for example when the field is empty or holds
                    // only ".", the exception leaves the tax reading "0" from the previous line
                    // and the grand total unchanged.
                    salesTaxFigger.setText((formateDesibleValue(Double.parseDouble(subTotal.getText().toString()) * Double.parseDouble(salesTax.getText().toString()) / 100.0)) + "");
                    grandTotal.setText(((formateDesibleValue(Double.parseDouble(salesTaxFigger.getText().toString()) + Double.parseDouble(subTotal.getText().toString())))) + "");
                }
                catch (Exception e) {
                    // Parse failures are only printed, so the watcher never interrupts typing.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        salesTaxFigger = findViewById(R.id.salesTaxFigger);
        grandTotal = findViewById(R.id.total);

        subTotalEditText = findViewById(R.id.subtotalText);
        salesTaxEditText = findViewById(R.id.salesTaxText);
        grandTotalEditText = findViewById(R.id.totalText);

        // The listener is set before the adapter; the index it receives is used directly as an
        // index into CurrencyCodes.
        currencySpiner = findViewById(R.id.spinnerCurrency);
        currencySpiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                currentSelectedCurrency = CurrencyCodes.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        termsAndConditionEditext = findViewById(R.id.termsAndCondition);
        notesEditText = findViewById(R.id.Notes);


        // Setting the adapter and then selecting the entry equal to currentSelectedCurrency
        // restores the earlier choice. If several entries match, the last one wins because the
        // loop does not stop early; if none match, no selection is made here.
        currencySpiner.setAdapter(new ArrayAdapter<String>(CreateInvoice.this, android.R.layout.simple_list_item_1, CurrencyCodes));
        for (int i = 0; i < CurrencyCodes.size(); i++) {
            if (CurrencyCodes.get(i).equals(currentSelectedCurrency)) {
                currencySpiner.setSelection(i);
            }
        }

        // Indian edition: shows the SGST, CGST and Cess rows, installs the Indian item adapter and
        // captions both number lines GSTIN.
        if(APPLICATION_EDITION.equals(getString(R.string.indian_edition)))
        {
            taxLayoutForIndianEdition.setVisibility(View.VISIBLE);
            itemDetailIndianEditionRecyclerViewAdapter=new ItemDetailIndianEditionRecyclerViewAdapter(CreateInvoice.this,this);
            newItemContainer.setAdapter(itemDetailIndianEditionRecyclerViewAdapter);
            clientCompnyGSTINTRN.setText("GSTIN");
            organizationCompnyGSTINTRN.setText("GSTIN");
        }
        else
            {
            taxLayoutForIndianEdition.setVisibility(View.GONE);
        }

        // Saudi and United Arab editions share the tax details adapter and the Saudi item adapter,
        // and caption both number lines TRN.
        if((APPLICATION_EDITION.equals(getString(R.string.soudi_arabiya_edition)))|| (APPLICATION_EDITION.equals(getString(R.string.united_arab_emirates_edition))))
        {
            mTaxDetailRecyclerViewAdapter=new TaxDetailRecyclerViewAdapter(CreateInvoice.this);
            saudiEditionTaxdetailsRecyclerView.setAdapter(mTaxDetailRecyclerViewAdapter);
            itemDetailSaudiArabEditionRecyclerViewAdapter=new ItemDetailSaudiArabEditionRecyclerViewAdapter(CreateInvoice.this,this);
            newItemContainer.setAdapter(itemDetailSaudiArabEditionRecyclerViewAdapter);
            clientCompnyGSTINTRN.setText("TRN");
            organizationCompnyGSTINTRN.setText("TRN");
        }
        else
            {
            // Every other edition hides the per-item tax panel and the VAT row.
            saudiEditionTaxdetailsContainer.setVisibility(View.GONE);
            vatLayoutContainer.setVisibility(View.GONE);

        }

        // Global edition: hides the number lines, since it has no GST or TRN, and installs the
        // plain item adapter.
        if(APPLICATION_EDITION.equals(getString(R.string.globle_edition)))
        {
            clientCompnyGSTINTRN.setVisibility(View.GONE);
            organizationCompnyGSTINTRN.setVisibility(View.GONE);
            itemDetailRecyclerViewAdapter=new ItemDetailRecyclerViewAdapter(CreateInvoice.this,this);
            newItemContainer.setAdapter(itemDetailRecyclerViewAdapter);
        }
        else {
            // Only the global edition keeps the sales tax row.
            findViewById(R.id.salesTaxLayout).setVisibility(View.GONE);
        }
        // Shows the organization's GST number when it is non-null and non-empty. The TRN number is
        // looked at only when the GST number is null, so an empty GST string leaves the edition
        // caption ("GSTIN" or "TRN") showing.
        if(organizationDetails.getGSTNumber()!=null)
        {
            if((!organizationDetails.getGSTNumber().isEmpty()))
            {
                organizationCompnyGSTINTRN.setText(organizationDetails.getGSTNumber());
            }
        }
        else if(organizationDetails.getTrnNumber()!=null)
        {
            if((!organizationDetails.getTrnNumber().isEmpty()))
            {
                organizationCompnyGSTINTRN.setText(organizationDetails.getTrnNumber());
            }
        }

        // Same precedence for the client: a non-null GST number, even an empty one, keeps the TRN
        // number from being used.
        if(clientDetails.getGstNumber()!=null)
        {
            if((!clientDetails.getGstNumber().isEmpty()))
            {
                clientCompnyGSTINTRN.setText(clientDetails.getGstNumber());
            }
        }
        else if(clientDetails.getTrnNumber()!=null)
        {
            if((!clientDetails.getTrnNumber().isEmpty()))
            {
                clientCompnyGSTINTRN.setText(clientDetails.getTrnNumber());
            }
        }
        // Fills the totals and the item count from the item list, which lives in Helper and can
        // already hold items when the screen opens.
        refreshData();

        // After confirmation, empties the shared item list, has the active adapter redraw every
        // row and recomputes, so all totals drop to zero.
        findViewById(R.id.clearItems).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder=new AlertDialog.Builder(CreateInvoice.this);
                builder.setTitle("Invoice Generator");
                builder.setMessage("Are You Sure You Want To Clear !!");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The list is shared through Helper, so clearing it here also empties it
                        // for every other screen that reads it.
                        itemDetailsArrayList.clear();
                        newItemContainer.getAdapter().notifyDataSetChanged();
                        refreshData();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });

    // The collapse and expand toggles are wired last, after every card view has been looked up.
    expandAndCollapseViewSetUp();
    }
/**
 * Gives six header toggles the same handler: the card's view tag holds its state, with "EXPAND"
 * meaning open. An open card is collapsed and its arrow image set back to 0 degrees; any other tag
 * expands the card and turns the arrow 180 degrees. A card with no tag makes getTag().toString()
 * throw, and the catch collapses it and tags it "COLLAPSE", so the first tap on an untagged card
 * collapses it and the second tap expands it.
 */
private void expandAndCollapseViewSetUp()
{
    findViewById(R.id.collapsExpandclientDetailsContainer).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            try {
                if (findViewById(R.id.clientDetailsContainerCardView).getTag().toString().equals("EXPAND")) {
                    findViewById(R.id.collapsExpandclientDetailsContainerImage).setRotation(0);
                    findViewById(R.id.clientDetailsContainerCardView).setTag("COLLAPSE");
                    collapse(findViewById(R.id.clientDetailsContainerCardView));
                } else {
                    findViewById(R.id.collapsExpandclientDetailsContainerImage).setRotation(180);
                    findViewById(R.id.clientDetailsContainerCardView).setTag("EXPAND");
                    expand(findViewById(R.id.clientDetailsContainerCardView));
                }
            }
                catch (Exception e)
            {
                // Fallback for a missing tag: the card is forced into the collapsed state so the
                // next tap has a tag to read.
                findViewById(R.id.clientDetailsContainerCardView).setTag("COLLAPSE");
                collapse(findViewById(R.id.clientDetailsContainerCardView));
                findViewById(R.id.collapsExpandclientDetailsContainerImage).setRotation(0);
            }
        }
    });

    findViewById(R.id.collapsExpandOrganizationDetailsContainer).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (findViewById(R.id.OrganizationDetailsContainerCardView).getTag().toString().equals("EXPAND")) {
                    findViewById(R.id.OrganizationDetailsContainerCardView).setTag("COLLAPSE");
                    collapse(findViewById(R.id.OrganizationDetailsContainerCardView));
                    findViewById(R.id.collapsExpandOrganizationDetailsContainerImage).setRotation(0);
                } else {
                    findViewById(R.id.OrganizationDetailsContainerCardView).setTag("EXPAND");
                    expand(findViewById(R.id.OrganizationDetailsContainerCardView));
                    findViewById(R.id.collapsExpandOrganizationDetailsContainerImage).setRotation(180);
                }
            }
            catch (Exception e)
            {
                findViewById(R.id.OrganizationDetailsContainerCardView).setTag("COLLAPSE");
                collapse(findViewById(R.id.OrganizationDetailsContainerCardView));
                findViewById(R.id.collapsExpandOrganizationDetailsContainerImage).setRotation(0);
            }
        }
    });

    findViewById(R.id.collapsExpandInvoiceDetailsContainer).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (findViewById(R.id.InvoiceDetailsContainerCardView).getTag().toString().equals("EXPAND")) {
                    findViewById(R.id.InvoiceDetailsContainerCardView).setTag("COLLAPSE");
                    collapse(findViewById(R.id.InvoiceDetailsContainerCardView));
                    findViewById(R.id.collapsExpandInvoiceDetailsContainerImage).setRotation(0);
                } else {
                    findViewById(R.id.InvoiceDetailsContainerCardView).setTag("EXPAND");
                    expand(findViewById(R.id.InvoiceDetailsContainerCardView));
                    findViewById(R.id.collapsExpandInvoiceDetailsContainerImage).setRotation(180);
                }
            }
            catch (Exception e)
            {
                findViewById(R.id.InvoiceDetailsContainerCardView).setTag("COLLAPSE");
                collapse(findViewById(R.id.InvoiceDetailsContainerCardView));
                findViewById(R.id.collapsExpandInvoiceDetailsContainerImage).setRotation(0);
            }
        }
    });
    findViewById(R.id.collapsExpandItemDetailsContainer).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (findViewById(R.id.ItemDetailsContainerCardView).getTag().toString().equals("EXPAND")) {
                    findViewById(R.id.ItemDetailsContainerCardView).setTag("COLLAPSE");
                    collapse(findViewById(R.id.ItemDetailsContainerCardView));
                    findViewById(R.id.collapsExpandItemDetailsContainerImage).setRotation(0);
                } else {
                    findViewById(R.id.ItemDetailsContainerCardView).setTag("EXPAND");
                    expand(findViewById(R.id.ItemDetailsContainerCardView));
                    findViewById(R.id.collapsExpandItemDetailsContainerImage).setRotation(180);
                }
            }
            catch (Exception e)
            {
                findViewById(R.id.ItemDetailsContainerCardView).setTag("COLLAPSE");
                collapse(findViewById(R.id.ItemDetailsContainerCardView));
                findViewById(R.id.collapsExpandItemDetailsContainerImage).setRotation(0);
            }
        }
    });

    findViewById(R.id.collapsExpandOtherDetailsContainer).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (findViewById(R.id.otherDetailsContainerCardView).getTag().toString().equals("EXPAND")) {
                    findViewById(R.id.otherDetailsContainerCardView).setTag("COLLAPSE");
                    collapse(findViewById(R.id.otherDetailsContainerCardView));
                    findViewById(R.id.collapsExpandOtherDetailsContainerImage).setRotation(0);
                } else {
                    findViewById(R.id.otherDetailsContainerCardView).setTag("EXPAND");
                    expand(findViewById(R.id.otherDetailsContainerCardView));
                    findViewById(R.id.collapsExpandOtherDetailsContainerImage).setRotation(180);
                }
            }
            catch (Exception e)
            {
                findViewById(R.id.otherDetailsContainerCardView).setTag("COLLAPSE");
                collapse(findViewById(R.id.otherDetailsContainerCardView));
                findViewById(R.id.collapsExpandOtherDetailsContainerImage).setRotation(0);
            }
        }
    });
    // The per-item tax panel's toggle is wired in every edition, though onCreate hides that panel
    // outside the Saudi and United Arab editions.
    findViewById(R.id.collapsExpandsaudiEditionTaxdetailsContainer).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (findViewById(R.id.saudiEditionTaxdetailsContainer).getTag().toString().equals("EXPAND")) {
                    findViewById(R.id.saudiEditionTaxdetailsContainer).setTag("COLLAPSE");
                    collapse(findViewById(R.id.saudiEditionTaxdetailsContainer));
                    findViewById(R.id.collapsExpandsaudiEditionTaxdetailsContainerImage).setRotation(0);
                } else {
                    findViewById(R.id.saudiEditionTaxdetailsContainer).setTag("EXPAND");
                    expand(findViewById(R.id.saudiEditionTaxdetailsContainer));
                    findViewById(R.id.collapsExpandsaudiEditionTaxdetailsContainerImage).setRotation(180);
                }
            }
            catch (Exception e)
            {
                findViewById(R.id.saudiEditionTaxdetailsContainer).setTag("COLLAPSE");
                collapse(findViewById(R.id.saudiEditionTaxdetailsContainer));
                findViewById(R.id.collapsExpandsaudiEditionTaxdetailsContainerImage).setRotation(0);
            }
        }
    });
}
    /**
     * Handler that takes the clicked View. A tap on either date field records which date the
     * calendar will fill and shows the calendar panel; any other view id falls through and does
     * nothing.
     */
    public void changeDate(View view) {
        switch (view.getId()) {
            case R.id.invoiceDate:
                setInvoiceDate = true;
                calenderContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.invoiceDueDate:
                setInvoiceDate = false;
                calenderContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Recomputes every total from the shared item list using the active edition's rule and writes
     * them as text, then updates the item count caption. Each line total is cost times quantity,
     * both parsed from the item's strings, so one unparsable value throws out of this method. The
     * final else serves the Saudi and United Arab editions and also any edition that matches
     * neither check.
     */
    public void refreshData() {

        if(APPLICATION_EDITION.equals(getString(R.string.indian_edition)))
        {

            // Each tax is a percentage of the line total: cost 100, quantity 2 with SGST 9, CGST 9
            // and Cess 1 give 200, 18, 18 and 2, so the grand total is 238.
            Double total = 0.0, allSGST = 0.0, allCGST = 0.0,allCESS=0.0;
            for (int i = 0; i < itemDetailsArrayList.size(); i++) {
                Double iTotalCost = Double.parseDouble(itemDetailsArrayList.get(i).getItemCost()) * Double.parseDouble(itemDetailsArrayList.get(i).getItemQnt());
                allSGST = allSGST + (itemDetailsArrayList.get(i).getSgst()*iTotalCost )/100;
                allCGST = allCGST + (itemDetailsArrayList.get(i).getCgst()*iTotalCost)/100;
                allCESS = allCESS + (itemDetailsArrayList.get(i).getCess()*iTotalCost)/100;
                total = total + iTotalCost;
            }

            subTotal.setText(formateDesibleValue(total));

            SGSTText.setText("SGST");
            SGSTCost.setText(formateDesibleValue(allSGST) + "");
            CGSTText.setText("CGST");
            CGSTCost.setText(formateDesibleValue(allCGST) + "");
            CessText.setText("Cess");
            CessCost.setText(formateDesibleValue(allCESS) + "");
            // The grand total adds the unrounded sums; only the displayed values pass through
            // formateDesibleValue.
            grandTotal.setText(formateDesibleValue(total + allSGST + allCGST +allCESS));
        }
        else if(APPLICATION_EDITION.equals(getString(R.string.globle_edition)))
        {
            // Unlike the other branches, this subtotal is left as Double's own string, such as
            // "250.0", rather than formateDesibleValue output.
            subTotal.setText("0");
            for (int i = 0; i < itemDetailsArrayList.size(); i++) {
                Double iTotalCost = Double.parseDouble(itemDetailsArrayList.get(i).getItemCost()) * Double.parseDouble(itemDetailsArrayList.get(i).getItemQnt());
                subTotal.setText(Double.parseDouble(subTotal.getText().toString()) + iTotalCost + "");
            }
            salesTaxFigger.setText("0");
            // A rate that is not a number, such as a cleared field, leaves the last totals on
            // screen, as in the rate watcher; Done refuses it.
            try {
                salesTaxFigger.setText((formateDesibleValue(Double.parseDouble(subTotal.getText().toString()) * Double.parseDouble(salesTax.getText().toString()) / 100.0)) + "");
                grandTotal.setText(((formateDesibleValue(Double.parseDouble(salesTaxFigger.getText().toString()) + Double.parseDouble(subTotal.getText().toString())))) + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        else
         {
            // VAT is per item: a 200 line at 15 percent adds 30, giving a subtotal of 200 and a
            // grand total of 230.
            Double total = 0.0, allVatTotal = 0.0;
            for (int i = 0; i < itemDetailsArrayList.size(); i++)
            {

                Double iTotalCost = Double.parseDouble(itemDetailsArrayList.get(i).getItemCost()) * Double.parseDouble(itemDetailsArrayList.get(i).getItemQnt());
                allVatTotal = allVatTotal + (iTotalCost * itemDetailsArrayList.get(i).getVAT()) / 100;
                total = total + iTotalCost;
            }
            // The same VAT sum fills the VAT row and the tax panel's total, and the subtotal
            // doubles as the taxable amount.
            vatTotalCost.setText(formateDesibleValue(allVatTotal));
            saudiTaxableAmountTotal.setText(formateDesibleValue(total));
            saudiTaxTotal.setText(formateDesibleValue(allVatTotal));
            subTotal.setText(formateDesibleValue(total));
            grandTotal.setText(formateDesibleValue(total + allVatTotal));
        }
        ((TextView) findViewById(R.id.numItems)).setText("Item's Details (" + itemDetailsArrayList.size() + ")");
    }

    /**
     * The action bar's up arrow goes through the same leave confirmation as the back key.
     */
    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }

    /**
     * Asks before leaving. Only Yes runs the AppCompatActivity back behaviour through
     * CreateInvoice.super, because calling this override again would just show the dialog once
     * more. Notes, terms and the invoice number typed here reach the invoice record only in
     * moveToFinalActivity, so leaving drops them.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(CreateInvoice.this);
        builder.setTitle("Invoice Generator");
        builder.setMessage("Are You Sure You Want To Leave Page !!");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                CreateInvoice.super.onBackPressed();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Returns true when the invoice is not ready, after sending the user to the first gap in a
     * fixed order: client, organization, their company names, items, dates, terms, notes, invoice
     * number and, for the global edition only, the sales tax rate as judged by invalidNumber.
     * Missing client or organization data opens its picker instead of showing an error, while
     * empty text fields get an error and focus. false means every check passed.
     */
    public boolean checkIt() {
        if (clientDetails == null) {
            startActivityForResult(new Intent(this, ClientDetails.class), ACTIVITY_CLIENT_DETAILS);
            return true;
        }
        else if (organizationDetails == null) {
            startActivityForResult(new Intent(this, OrganizationDetails.class), ACTIVITY_ORGANIZATION_DETAILS);
            return true;
        } else if (clientDetails.getCompnyName().isEmpty()) {
            startActivityForResult(new Intent(this, ClientDetails.class), ACTIVITY_CLIENT_DETAILS);
            return true;
        } else if (organizationDetails.getCompnyName().isEmpty()) {
            startActivityForResult(new Intent(this, OrganizationDetails.class), ACTIVITY_ORGANIZATION_DETAILS);
            return true;
        } else if (itemDetailsArrayList.isEmpty()) {
            // With no items, a toast is shown and focus moves to the add button.
            Toast.makeText(this, "No items", Toast.LENGTH_SHORT).show();
            addNewItemButton.requestFocus();
            return true;
        } else if (invoiceDate.getText().toString().isEmpty()) {
            invoiceDate.requestFocus();
            return true;
        }
        else if (invoiceDueDate.getText().toString().isEmpty()) {
            invoiceDueDate.requestFocus();
            return true;
        } else if (termsAndConditionEditext.getText().toString().isEmpty()) {
            // Text fields get an inline error as well as focus, so the user sees which field
            // blocked Done.
            termsAndConditionEditext.setError("Invalid..!!");
            termsAndConditionEditext.requestFocus();
            return true;
        } else if (notesEditText.getText().toString().isEmpty()) {
            notesEditText.setError("Invalid..!!");
            notesEditText.requestFocus();
            return true;
        } else if (invoiceNumber.getText().toString().isEmpty()) {
            invoiceNumber.setError("Invalid..!!");
            invoiceNumber.requestFocus();
            return true;
        } else if (APPLICATION_EDITION.equals(getString(R.string.globle_edition)) && invalidNumber(salesTax)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Done runs checkIt first, and moveToFinalActivity runs only when it returns false. A failed
     * check returns true to consume the click, while a passed check and every other menu item fall
     * through to false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_done) {
            if (checkIt()) {
                return true;
            } else {
                moveToFinalActivity();
            }
        }
        return false;
    }

    /**
     * Copies the screen onto the invoice record and opens FinalActivity. The totals are read back
     * from their TextViews, so they must hold text that Double.parseDouble accepts; checkIt runs
     * before this for the global rate. The edition string is stored as the invoice type next to
     * the totals.
     */
    private void moveToFinalActivity() {
        mInvoiceSQLITE.setInvoiceDate(invoiceDate.getText().toString());
        mInvoiceSQLITE.setInvoiceDueDate(invoiceDueDate.getText().toString());
        mInvoiceSQLITE.setTcText(termsAndConditionEditext.getText().toString());
        mInvoiceSQLITE.setNotesText(notesEditText.getText().toString());
        mInvoiceSQLITE.setInvoiceNumber(invoiceNumber.getText().toString());
        mInvoiceSQLITE.setInvoiceType(APPLICATION_EDITION);
        mInvoiceSQLITE.setSubtotal(Double.parseDouble(subTotal.getText().toString()));
        mInvoiceSQLITE.setGrandTotal(Double.parseDouble(grandTotal.getText().toString()));
        if(APPLICATION_EDITION.equals(getString(R.string.indian_edition)))
        {
            mInvoiceSQLITE.setSgstTaxText(SGSTText.getText().toString());
            // Indian edition: each tax caption and amount is saved as a pair.
            mInvoiceSQLITE.setSgstTaxCost(Double.parseDouble(SGSTCost.getText().toString()));
            mInvoiceSQLITE.setCgstTaxText(CGSTText.getText().toString());
            mInvoiceSQLITE.setCgstTaxCost(Double.parseDouble(CGSTCost.getText().toString()));
            mInvoiceSQLITE.setCessTaxText(CessText.getText().toString());
            mInvoiceSQLITE.setCessTaxCost(Double.parseDouble(CessCost.getText().toString()));
        }
        else if(APPLICATION_EDITION.equals(getString(R.string.globle_edition)))
        {
            // The sales tax caption gets the rate written into it: a caption reading "Tax (%)"
            // with a rate of 5 is saved as "Tax (5 %)".
            mInvoiceSQLITE.setTaxFigger(Double.parseDouble(salesTaxFigger.getText().toString()));
            mInvoiceSQLITE.setTax(Double.parseDouble(salesTax.getText().toString()));
            mInvoiceSQLITE.setTaxText(salesTaxEditText.getText().toString().replace("(%)", "(" + salesTax.getText().toString() + " %)"));
        }
        else
        {
            // The remaining editions save only the summed VAT; the taxable amount equals the
            // subtotal saved above.
            mInvoiceSQLITE.setTotalVatCost(Double.parseDouble(vatTotalCost.getText().toString()));
        }
        // The subtotal and grand total captions are saved as typed, without rates.
        mInvoiceSQLITE.setGrandTotalText(grandTotalEditText.getText().toString());
        mInvoiceSQLITE.setTotalText(subTotalEditText.getText().toString());
        // FinalActivity is started without finish(), so this screen stays beneath it.
        try {
            Intent intent = new Intent(this, FinalActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The menu holds the Done item that onOptionsItemSelected checks for.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu2, menu);
        return true;
    }

    /**
     * Routes each result by request code and acts only on RESULT_OK; the item count caption at the
     * end is rewritten for every result, cancelled ones included. Each item branch notifies the
     * list at the edited position or at the last index, then recomputes totals with the same
     * formulas as refreshData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_ITEM_DETAILS && resultCode == RESULT_OK)
        {
            // The global edition recomputes with the same text-accumulating sum that the tax rate
            // watcher uses. ItemDetails answers ACTION_EDIT with "Edit_Position" -1 after an insert.
            if (data.getExtras().getInt("Edit_Position") < 0) {
                // An insert is announced at the last index of the shared list.
                itemDetailRecyclerViewAdapter.notifyItemInserted(itemDetailsArrayList.size() - 1);
            } else {
                itemDetailRecyclerViewAdapter.notifyItemChanged(data.getExtras().getInt("Edit_Position"));
            }
            subTotal.setText("0");
            for (int i = 0; i < itemDetailsArrayList.size(); i++)
            {
                Double iTotalCost = Double.parseDouble(itemDetailsArrayList.get(i).getItemCost()) * Double.parseDouble(itemDetailsArrayList.get(i).getItemQnt());
                subTotal.setText(Double.parseDouble(subTotal.getText().toString()) + iTotalCost + "");
            }
            salesTaxFigger.setText("0");
            // A rate that is not a number, such as a cleared field, leaves the last totals on
            // screen, as in the rate watcher; Done refuses it.
            try {
                salesTaxFigger.setText((formateDesibleValue(Double.parseDouble(subTotal.getText().toString()) * Double.parseDouble(salesTax.getText().toString()) / 100.0)) + "");
                grandTotal.setText(((formateDesibleValue(Double.parseDouble(salesTaxFigger.getText().toString()) + Double.parseDouble(subTotal.getText().toString())))) + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
       else if (requestCode == ACTIVITY_CLIENT_DETAILS && resultCode == RESULT_OK)
       {
           // Client data is read back from the shared clientDetails, not from the returned Intent,
           // and the client's id is linked to the invoice record. The number line now carries a
           // "GST : " or "TRN : " prefix, which onCreate does not add.
           clientCompnyNameTextView.setText(clientDetails.getCompnyName());
           clientCompnyAddressTextView.setText(clientDetails.getAddress());
           clientCompnyCountryTextView.setText(clientDetails.getCountry());
           mInvoiceSQLITE.setInvoiceClientId(clientDetails.getId());
           if(APPLICATION_EDITION.equals(getString(R.string.indian_edition)))
           {
               clientCompnyGSTINTRN.setText("GST : "+clientDetails.getGstNumber());
           }
           else
           {
               clientCompnyGSTINTRN.setText("TRN : "+clientDetails.getTrnNumber());
           }
         }
        else if (requestCode == ACTIVITY_ORGANIZATION_DETAILS && resultCode == RESULT_OK)
        {
            // Same for the organization; its GST prefix is "GST :" without the trailing space.
            organizationCompnyNameTextView.setText(organizationDetails.getCompnyName());
            organizationCompnyAddressTextView.setText(organizationDetails.getAddress());
            organizationCompnyCountryTextView.setText(organizationDetails.getCountry());
            mInvoiceSQLITE.setInvoiceOrganizationId(organizationDetails.getId());
            if(APPLICATION_EDITION.equals(getString(R.string.indian_edition)))
            {
                organizationCompnyGSTINTRN.setText("GST :"+organizationDetails.getGSTNumber());
            }
            else
                {
                organizationCompnyGSTINTRN.setText("TRN : "+organizationDetails.getTrnNumber());
            }
        }
        else if (requestCode == ACTIVITY_ITEM_DETAILS_INDIAN_EDITION && resultCode == RESULT_OK)
        {
            // Here the returned Intent's action decides: ACTION_EDIT changes the row at
            // Edit_Position, and any other action is treated as an insert at the end.
            if(data.getAction().equals(Intent.ACTION_EDIT))
            {
                newItemContainer.getAdapter().notifyItemChanged(data.getExtras().getInt("Edit_Position"));
            }
            else
                {
                 newItemContainer.getAdapter().notifyItemInserted(itemDetailsArrayList.size() - 1);
            }
            // Same Indian tax sums as refreshData: each rate is a percentage of cost times
            // quantity.
            Double total = 0.0, allSGST = 0.0, allCGST = 0.0,allCESS=0.0;
            for (int i = 0; i < itemDetailsArrayList.size(); i++)
            {
                Double iTotalCost = Double.parseDouble(itemDetailsArrayList.get(i).getItemCost()) * Double.parseDouble(itemDetailsArrayList.get(i).getItemQnt());
                allSGST = allSGST + (itemDetailsArrayList.get(i).getSgst()*iTotalCost )/100;
                allCGST = allCGST + (itemDetailsArrayList.get(i).getCgst()*iTotalCost)/100;
                allCESS = allCESS + (itemDetailsArrayList.get(i).getCess()*iTotalCost)/100;
                total = total + iTotalCost;
            }

            subTotal.setText(formateDesibleValue(total));

            SGSTText.setText("SGST");
            SGSTCost.setText(formateDesibleValue(allSGST) + "");
            CGSTText.setText("CGST");
            CGSTCost.setText(formateDesibleValue(allCGST) + "");
            CessText.setText("Cess");
            CessCost.setText(formateDesibleValue(allCESS) + "");
            grandTotal.setText(formateDesibleValue(total + allSGST + allCGST +allCESS));


        }

        else if (requestCode == ACTIVITY_ITEM_DETAILS_SAUDI_ARAB_EDITION && resultCode == RESULT_OK)
        {
            // The tax details list is notified at the same position as the item list, so both must
            // show one row per item in the same order.
            if(data.getAction().equals(Intent.ACTION_EDIT))
            {
                newItemContainer.getAdapter().notifyItemChanged(data.getExtras().getInt("Edit_Position"));
                saudiEditionTaxdetailsRecyclerView.getAdapter().notifyItemChanged(data.getExtras().getInt("Edit_Position"));

            }
            else
            {
                newItemContainer.getAdapter().notifyItemInserted(itemDetailsArrayList.size() - 1);
                saudiEditionTaxdetailsRecyclerView.getAdapter().notifyItemInserted(itemDetailsArrayList.size() - 1);
            }


            // Same VAT sums as refreshData.
            Double total = 0.0, allVatTotal = 0.0;
            for (int i = 0; i < itemDetailsArrayList.size(); i++)
            {

                Double iTotalCost = Double.parseDouble(itemDetailsArrayList.get(i).getItemCost()) * Double.parseDouble(itemDetailsArrayList.get(i).getItemQnt());
                allVatTotal = allVatTotal + (iTotalCost * itemDetailsArrayList.get(i).getVAT()) / 100;
                total = total + iTotalCost;
            }


            vatTotalCost.setText(formateDesibleValue(allVatTotal));
            saudiTaxableAmountTotal.setText(formateDesibleValue(total));
            saudiTaxTotal.setText(formateDesibleValue(allVatTotal));
            subTotal.setText(formateDesibleValue(total));
            grandTotal.setText(formateDesibleValue(total + allVatTotal));



        }

        else if(requestCode==ACTIVITY_ITEM_DETAILS_UNITED_ARAB_EDITION && resultCode==RESULT_OK)
        {
            // The United Arab edition uses the Saudi item and tax adapters installed in onCreate,
            // so its result handling mirrors the Saudi branch.
            if(data.getAction().equals(Intent.ACTION_EDIT))
            {
                newItemContainer.getAdapter().notifyItemChanged(data.getExtras().getInt("Edit_Position"));
                saudiEditionTaxdetailsRecyclerView.getAdapter().notifyItemChanged(data.getExtras().getInt("Edit_Position"));

            }
            else
            {
                newItemContainer.getAdapter().notifyItemInserted(itemDetailsArrayList.size() - 1);
                saudiEditionTaxdetailsRecyclerView.getAdapter().notifyItemInserted(itemDetailsArrayList.size() - 1);
            }


            Double total = 0.0, allVatTotal = 0.0;
            for (int i = 0; i < itemDetailsArrayList.size(); i++)
            {

                Double iTotalCost = Double.parseDouble(itemDetailsArrayList.get(i).getItemCost()) * Double.parseDouble(itemDetailsArrayList.get(i).getItemQnt());
                allVatTotal = allVatTotal + (iTotalCost * itemDetailsArrayList.get(i).getVAT()) / 100;
                total = total + iTotalCost;
            }


            vatTotalCost.setText(formateDesibleValue(allVatTotal));
            saudiTaxableAmountTotal.setText(formateDesibleValue(total));
            saudiTaxTotal.setText(formateDesibleValue(allVatTotal));
            subTotal.setText(formateDesibleValue(total));
            grandTotal.setText(formateDesibleValue(total + allVatTotal));

        }
        ((TextView) findViewById(R.id.numItems)).setText("Item's Details (" + itemDetailsArrayList.size() + ")");
    }

    /**
     * Called by an item adapter with a row position. After confirmation, it removes that item from
     * the shared list and recomputes totals for the active edition. notifyItemRangeChanged from
     * the position to the end makes the rows after it rebind with their new positions: removing
     * position 1 of 5 leaves 4 items and rebinds positions 1 to 3.
     */
    @Override
    public void onItemRemoveAction(final int position) {
        AlertDialog.Builder builder=new AlertDialog.Builder(CreateInvoice.this);
        builder.setTitle("Invoice Generator");
        builder.setMessage("Are You Sure You Want To Remove Item !!");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                try
                {
                    // A failed removal, such as a position that no longer exists, is only printed,
                    // and the totals are still recomputed from whatever the list now holds.
                    itemDetailsArrayList.remove(position);
                    newItemContainer.getAdapter().notifyItemRemoved(position);
                    newItemContainer.getAdapter().notifyItemRangeChanged(position, itemDetailsArrayList.size() - position);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // The recompute is repeated inline per edition, with the same formulas as
                // refreshData.
                if (APPLICATION_EDITION.equals(getString(R.string.indian_edition)))
                {
                    Double total = 0.0, allSGST = 0.0, allCGST = 0.0,allCESS=0.0;
                    for (int i1 = 0; i1 < itemDetailsArrayList.size(); i1++)
                    {
                        Double iTotalCost = Double.parseDouble(itemDetailsArrayList.get(i1).getItemCost()) * Double.parseDouble(itemDetailsArrayList.get(i1).getItemQnt());
                        allSGST = allSGST + (itemDetailsArrayList.get(i1).getSgst()*iTotalCost )/100;
                        allCGST = allCGST + (itemDetailsArrayList.get(i1).getCgst()*iTotalCost)/100;
                        allCESS = allCESS + (itemDetailsArrayList.get(i1).getCess()*iTotalCost)/100;
                        total = total + iTotalCost;
                    }

                    subTotal.setText(formateDesibleValue(total));

                    SGSTText.setText("SGST");
                    SGSTCost.setText(formateDesibleValue(allSGST) + "");
                    CGSTText.setText("CGST");
                    CGSTCost.setText(formateDesibleValue(allCGST) + "");
                    CessText.setText("Cess ");
                    CessCost.setText(formateDesibleValue(allCESS) + "");
                    grandTotal.setText(formateDesibleValue(total + allSGST + allCGST +allCESS));
                }
                else if(APPLICATION_EDITION.equals(getString(R.string.globle_edition)))
                {
                    // This global branch formats the subtotal at each step, so here the subtotal
                    // text is formateDesibleValue output rather than Double's own string.
                    subTotal.setText("0");
                    for (int i1 = 0; i1 < itemDetailsArrayList.size(); i1++)
                    {
                        Double iTotalCost = Double.parseDouble(itemDetailsArrayList.get(i1).getItemCost()) * Double.parseDouble(itemDetailsArrayList.get(i1).getItemQnt());
                        subTotal.setText(formateDesibleValue(Double.parseDouble(subTotal.getText().toString()) + iTotalCost));
                    }
                    salesTaxFigger.setText("0");
                    // A rate that is not a number leaves the last totals on screen.
                    try {
                        salesTaxFigger.setText(formateDesibleValue(Double.parseDouble(subTotal.getText().toString()) * Double.parseDouble(salesTax.getText().toString()) / 100.0) + "");
                        grandTotal.setText(formateDesibleValue(Double.parseDouble(salesTaxFigger.getText().toString()) + Double.parseDouble(subTotal.getText().toString())) + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                else
                {

                    // Outside the Indian and global editions, the tax details list is also told of
                    // the removal at the same position, keeping its rows aligned with the items.
                    saudiEditionTaxdetailsRecyclerView.getAdapter().notifyItemRemoved(position);

                    Double total = 0.0, allVatTotal = 0.0;
                    for (int i1 = 0; i1 < itemDetailsArrayList.size(); i1++) {

                        Double iTotalCost = Double.parseDouble(itemDetailsArrayList.get(i1).getItemCost()) * Double.parseDouble(itemDetailsArrayList.get(i1).getItemQnt());
                        allVatTotal = allVatTotal + (iTotalCost * itemDetailsArrayList.get(i1).getVAT()) / 100;
                        total = total + iTotalCost;
                    }


                    vatTotalCost.setText(formateDesibleValue(allVatTotal));
                    saudiTaxableAmountTotal.setText(formateDesibleValue(total));
                    saudiTaxTotal.setText(formateDesibleValue(allVatTotal));
                    subTotal.setText(formateDesibleValue(total));
                    grandTotal.setText(formateDesibleValue(total + allVatTotal));
                }
                ((TextView) findViewById(R.id.numItems)).setText("Item's Details (" + itemDetailsArrayList.size() + ")");
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * After confirmation, reopens the active edition's item editor with ACTION_EDIT and the row in
     * Edit_Position. The result comes back through onActivityResult under the same request code as
     * an insert, and an edition matching none of the four does nothing.
     */
    @Override
    public void onItemEditAction(final int position)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(CreateInvoice.this);
        builder.setTitle("Invoice Generator");
        builder.setMessage("Are You Sure You Want To Edit Item !!");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
                if (APPLICATION_EDITION.equals(getString(R.string.indian_edition)))
                {
                    Intent intent=new Intent(CreateInvoice.this,ItemDetailsIndianEdition.class);
                    intent.setAction(Intent.ACTION_EDIT);
                    intent.putExtra("Edit_Position",position);
                    startActivityForResult(intent,ACTIVITY_ITEM_DETAILS_INDIAN_EDITION);
                }
                else if(APPLICATION_EDITION.equals(getString(R.string.soudi_arabiya_edition)))
                {
                    Intent intent=new Intent(CreateInvoice.this,ItemDetailsSaudiArabEdition.class);
                    intent.setAction(Intent.ACTION_EDIT);
                    intent.putExtra("Edit_Position",position);
                    startActivityForResult(intent,ACTIVITY_ITEM_DETAILS_SAUDI_ARAB_EDITION);
                }
                else if(APPLICATION_EDITION.equals(getString(R.string.united_arab_emirates_edition)))
                {
                    Intent intent=new Intent(CreateInvoice.this,ItemDetailsUnitedArabEdition.class);
                    intent.setAction(Intent.ACTION_EDIT);
                    intent.putExtra("Edit_Position",position);
                    startActivityForResult(intent,ACTIVITY_ITEM_DETAILS_UNITED_ARAB_EDITION);
                }
                else if(APPLICATION_EDITION.equals(getString(R.string.globle_edition)))
                {
                    Intent intent=new Intent(CreateInvoice.this,ItemDetails.class);
                    intent.setAction(Intent.ACTION_EDIT);
                    intent.putExtra("Edit_Position",position);
                    startActivityForResult(intent,ACTIVITY_ITEM_DETAILS);
                }

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();



    }

    /**
     * Shrinks a card to a fixed 50dp, converted to pixels by the screen density (100 px at density
     * 2). Every frame before the last sets that same height, so the card snaps to 50dp on the
     * first frame of the 100 ms run instead of shrinking gradually. The height then stays in its
     * layout params until expand changes it.
     */
    public void collapse(final View v) {
        final int initialHeight = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP       ,50,getResources().getDisplayMetrics());

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                // interpolatedTime reaches 1 only on the final frame, which is skipped; the
                // earlier frames have already set the height.
                if (interpolatedTime != 1) {
                    v.getLayoutParams().height = initialHeight;
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(100);
        v.startAnimation(a);
    }

    /**
     * Measures the card at its parent's exact width with unbounded height to learn its full
     * content height, then grows it frame by frame. A frame's height is targetHeight times
     * interpolatedTime, applied only once it exceeds 50dp, so the card never drops below its
     * collapsed size. With a 600 px target and 50dp at 100 px, frames before interpolatedTime
     * passes 1/6 leave the card at 100 px.
     */
    public void expand(final View v) {
        // The parent must already be laid out, since its current width is read here as the exact
        // measuring width.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame at interpolatedTime 1 sets no height, so the last applied height
                // falls just short of the target until WRAP_CONTENT is restored below.
                if (interpolatedTime != 1) {
                    int initialHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                    if ((int) (targetHeight * interpolatedTime) > initialHeight) {
                        v.getLayoutParams().height = (int) (targetHeight * interpolatedTime);
                    }
                }
                // Layout is requested on every frame, including those that changed no height.
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Half a second after the end, the height goes back to WRAP_CONTENT so that later
                // content changes can size the card. No requestLayout follows, so the change takes
                // effect on the card's next layout pass.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The duration is the target height in dp taken as milliseconds: 600 px at density 2 runs
        // for 300 ms.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }
}
