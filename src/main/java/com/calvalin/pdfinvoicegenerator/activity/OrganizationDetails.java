/*
 * Edits the organization profile kept in the shared Helper.organizationDetails object and chooses
 * the invoice date pattern kept in Helper.dateFormate. On open, the screen reads both shared
 * values to fill its fields and spinner. It also loads stored organizations into the company-name
 * box, so the user can pick one instead of typing. Picking a stored organization, or tapping Done
 * once every required field is filled, saves the profile, sets RESULT_OK and finishes. Leaving by
 * back or up asks for confirmation first and saves nothing to the profile. A new date choice,
 * however, goes to Helper.dateFormate as soon as the spinner reports it.
 */
package com.calvalin.pdfinvoicegenerator.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceRepository;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.OrganizationSQLITE;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static com.calvalin.pdfinvoicegenerator.Helper.APPLICATION_EDITION;
import static com.calvalin.pdfinvoicegenerator.Helper.dateFormate;
import static com.calvalin.pdfinvoicegenerator.Helper.organizationDetails;

public class OrganizationDetails extends AppCompatActivity {


    /**
     * Company-name box that also offers stored organizations as suggestions once the repository
     * has loaded them.
     */
    private AutoCompleteTextView OrganizationCompnyName;
    private EditText OrganizationCompnyPersonName;
    private EditText OrganizationCompnyAddressName;
    private EditText OrganizationCompnyCityName;
    private EditText OrganizationCompnyStateName;
    private EditText OrganizationCompnyZipCodeName;
    private EditText OrganizationCompnyCountryName;
    /**
     * Wraps the tax-number input; it is hidden in the global edition, where no tax number is asked
     * for or saved.
     */
    private RelativeLayout gstInputLayoutConatainer;
    /**
     * One input holds either the GSTIN (Indian edition) or the TRN (other non-global editions);
     * the label above it is switched to match.
     */
    private EditText GSTNumber;
    private TextView GSTNumberTEXT;
    private Spinner dateFormatesPicker;
    /**
     * Entries of the form "[pattern] = sample", built by LoadDateFormats; their order fixes the
     * spinner positions used in onCreate.
     */
    private ArrayList<String> DateFormatesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Organization Details");
        OrganizationCompnyName = findViewById(R.id.compnyName);
        // The repository loads data asynchronously, and Loading is called when it is done; until
        // then the name box has no suggestions. If loaded is false, it never gets any.
        final InvoiceRepository invoiceRepository = new InvoiceRepository(getApplication());
        invoiceRepository.refresh(new InvoiceRepository.LoadDATA() {
            @Override
            public void Loading(Boolean loaded) {
                if (loaded) {
                    // Names are collected in the same order as OrganizationDataSqliteList, so an
                    // index into items is also an index into that list.
                    ArrayList<String> items = new ArrayList<String>();
                    for (OrganizationSQLITE organization : invoiceRepository.OrganizationDataSqliteList) {
                        items.add(organization.getCompnyName());
                    }
                    ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(OrganizationDetails.this, android.R.layout.simple_list_item_1, items);
                    OrganizationCompnyName.setAdapter(listAdapter);

                    OrganizationCompnyName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The adapter filters suggestions as the user types, so position
                            // refers to the filtered list. indexOf maps the chosen name back to
                            // the full list. For two stored organizations with the same name,
                            // indexOf returns the first, so that record is always the one chosen.
                            // The chosen record replaces the shared profile outright and the
                            // screen closes without the Done validation.
                            Helper.organizationDetails = invoiceRepository.OrganizationDataSqliteList.get(items.indexOf(parent.getItemAtPosition(position)));
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

            }
        });
        OrganizationCompnyPersonName = findViewById(R.id.compnyPersonName);
        OrganizationCompnyAddressName = findViewById(R.id.address);
        OrganizationCompnyCityName = findViewById(R.id.city);
        OrganizationCompnyStateName = findViewById(R.id.state);
        OrganizationCompnyZipCodeName = findViewById(R.id.zipcode);
        OrganizationCompnyCountryName = findViewById(R.id.country);
        gstInputLayoutConatainer = findViewById(R.id.gstInputLayoutConatainer);
        GSTNumber = findViewById(R.id.GSTNumber);
        GSTNumberTEXT = findViewById(R.id.gstText);
        // The label says GSTIN only in the Indian edition; every other edition shows TRN.
        if (APPLICATION_EDITION.equals(getString(R.string.indian_edition))) {
            GSTNumberTEXT.setText("GSTIN");
        } else {
            GSTNumberTEXT.setText("TRN");
        }
        if (APPLICATION_EDITION.equals(getString(R.string.globle_edition))) {
            gstInputLayoutConatainer.setVisibility(View.GONE);
        }

//Date Formates picker
        LoadDateFormats();
        dateFormatesPicker = findViewById(R.id.dateFormatesPicker);
        dateFormatesPicker.setOnItemSelectedListener(new
                                                             AdapterView.OnItemSelectedListener() {

                                                                 @Override
                                                                 public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                                     // Tracing "[dd-MM-yy] = sample": indexOf("=") finds
                                                                     // the separator, because no pattern in the list
                                                                     // contains "=". substring stops one character
                                                                     // earlier, which drops the space, giving
                                                                     // "[dd-MM-yy]". Removing the brackets then leaves
                                                                     // "dd-MM-yy".
                                                                     String SimpleDateName = DateFormatesList.get(i);
                                                                     // Keep only the pattern written inside the brackets before " = "
                                                                     SimpleDateName = SimpleDateName.substring(0, SimpleDateName.indexOf("=")-1).replace(" =", "").replace("[", "").replace("]", "");
                                                                     Log.e("SYS", "Selected Date Formate :: " + SimpleDateName);
                                                                     // Helper.dateFormate changes on selection, not on
                                                                     // Done, so a choice made here stays even if the user
                                                                     // then leaves through the back dialog.
                                                                     dateFormate = SimpleDateName;
                                                                 }

                                                                 @Override
                                                                 public void onNothingSelected(AdapterView<?> adapterView) {
                                                                 }

                                                             });
        // The format is read before the adapter and selection are set, because the selection
        // listener writes dateFormate and could replace the value that must be restored.
        String formatInUse = dateFormate;
        ArrayAdapter dateFormates = new ArrayAdapter(this, android.R.layout.simple_list_item_1, DateFormatesList);
        dateFormatesPicker.setAdapter(dateFormates);
        // Index 9 is "[MM/dd/yy]" in the order built by LoadDateFormats, so inserting or
        // reordering entries there changes this default. The listener is already attached, so the
        // initial selection is reported to it: the entry of the format in use when the page
        // opened is selected last, and dateFormate keeps it on every open of this page.
        dateFormatesPicker.setSelection(9);
        // Matching on "[" + pattern + "]" keeps "M/d/yy" from matching "[M/d/yy h:mm a]". If the
        // format in use is not in the list, the index-9 default stays selected.
        for (int i = 0; i < DateFormatesList.size(); i++) {
            if (DateFormatesList.get(i).startsWith("[" + formatInUse + "]")) {
                dateFormatesPicker.setSelection(i);
            }
        }
//End of Date Formates picker

        if (organizationDetails.getCompnyName() != null && !organizationDetails.getCompnyName().isEmpty()) {
            OrganizationCompnyName.setText(organizationDetails.getCompnyName());
        }
        if (organizationDetails.getPersonName() != null && !organizationDetails.getPersonName().isEmpty()) {
            OrganizationCompnyPersonName.setText(organizationDetails.getPersonName());
        }
        if (organizationDetails.getAddress() != null && !organizationDetails.getAddress().isEmpty()) {
            OrganizationCompnyAddressName.setText(organizationDetails.getAddress());
        }
        if (organizationDetails.getCity() != null && !organizationDetails.getCity().isEmpty()) {
            OrganizationCompnyCityName.setText(organizationDetails.getCity());
        }
        if (organizationDetails.getState() != null && !organizationDetails.getState().isEmpty()) {
            OrganizationCompnyStateName.setText(organizationDetails.getState());
        }
        if (organizationDetails.getZipcode() != null && !organizationDetails.getZipcode().isEmpty()) {
            OrganizationCompnyZipCodeName.setText(organizationDetails.getZipcode());
        }
        if (organizationDetails.getCountry() != null && !organizationDetails.getCountry().isEmpty()) {
            OrganizationCompnyCountryName.setText(organizationDetails.getCountry());
        }
        // A non-null GST number wins, even when it is empty. The TRN is read only when the GST
        // number is null, so an empty GST number with a stored TRN leaves the input blank.
        if (organizationDetails.getGSTNumber() != null) {
            if (!organizationDetails.getGSTNumber().isEmpty()) {
                GSTNumber.setText(organizationDetails.getGSTNumber());
            }
        } else if (organizationDetails.getTrnNumber() != null) {
            if (!organizationDetails.getTrnNumber().isEmpty()) {
                GSTNumber.setText(organizationDetails.getTrnNumber());
            }
        }
        if (APPLICATION_EDITION.equals(getString(R.string.indian_edition))) {
            GSTNumberTEXT.setText("GSTIN");
        } else {
            GSTNumberTEXT.setText("TRN");
        }
        if (APPLICATION_EDITION.equals(getString(R.string.globle_edition))) {
            gstInputLayoutConatainer.setVisibility(View.GONE);
        }
        // Clearing empties the text inputs only. The shared profile and the chosen date format
        // stay as they were until Done saves new values.
        findViewById(R.id.clearItems).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrganizationCompnyName.setText("");
                OrganizationCompnyPersonName.setText("");
                OrganizationCompnyAddressName.setText("");
                OrganizationCompnyCityName.setText("");
                OrganizationCompnyStateName.setText("");
                OrganizationCompnyZipCodeName.setText("");
                OrganizationCompnyCountryName.setText("");
                GSTNumber.setText("");
            }
        });
    }

    /**
     * Shows every pattern next to a sample of the current time, formatted with SimpleDateFormat in
     * the default locale. The list is filled once per activity instance, from an empty field, so
     * entries are not repeated. It must be filled before the adapter is built in onCreate.
     */
    private void LoadDateFormats() {
        Date mytimeCurrent = new Date();
        // Entry order matters: onCreate selects index 9 by default, so an entry added or removed
        // above that position shifts the default.
        DateFormatesList.add("[yyyyMMdd] = " + new SimpleDateFormat("yyyyMMdd").format(mytimeCurrent));
        DateFormatesList.add("[d.M.yy]" + " = " + new SimpleDateFormat("d.M.yy").format(mytimeCurrent));
        DateFormatesList.add("[dd-MM-yy] = " + new SimpleDateFormat("dd-MM-yy").format(mytimeCurrent));
        DateFormatesList.add("[dd.MM.yy] = " + new SimpleDateFormat("dd.MM.yy").format(mytimeCurrent));
        DateFormatesList.add("[d-MMM-yyyy] = " + new SimpleDateFormat("d-MMM-yyyy").format(mytimeCurrent));
        DateFormatesList.add("[dd/MM/yy h:mm a] = " + new SimpleDateFormat("dd/MM/yy h:mm a").format(mytimeCurrent));
        DateFormatesList.add("[dd MMMM yyyy] = " + new SimpleDateFormat("dd MMMM yyyy").format(mytimeCurrent));
        DateFormatesList.add("[dd-MMM-yyyy] = " + new SimpleDateFormat("dd-MMM-yyyy").format(mytimeCurrent));
        DateFormatesList.add("[M/d/yy] = " + new SimpleDateFormat("M/d/yy").format(mytimeCurrent));
        DateFormatesList.add("[MM/dd/yy] = " + new SimpleDateFormat("MM/dd/yy").format(mytimeCurrent));
        DateFormatesList.add("[MM-dd-yy] = " + new SimpleDateFormat("MM-dd-yy").format(mytimeCurrent));
        DateFormatesList.add("[M-d-yy] = " + new SimpleDateFormat("M-d-yy").format(mytimeCurrent));
        DateFormatesList.add("[MMM d, yyyy] = " + new SimpleDateFormat("MMM d, yyyy").format(mytimeCurrent));
        DateFormatesList.add("[MMMM d, yyyy] = " + new SimpleDateFormat("MMMM d, yyyy").format(mytimeCurrent));
        DateFormatesList.add("[MMM d yyyy]" + " = " + new SimpleDateFormat("MMM d yyyy").format(mytimeCurrent));
        DateFormatesList.add("[MMMM d yyyy] = " + new SimpleDateFormat("MMMM d yyyy").format(mytimeCurrent));
        DateFormatesList.add("[MM-dd-yyyy] = " + new SimpleDateFormat("MM-dd-yyyy").format(mytimeCurrent));
        DateFormatesList.add("[M-d-yyyy] = " + new SimpleDateFormat("M-d-yyyy").format(mytimeCurrent));
        DateFormatesList.add("[dd/MM/yyyy] = " + new SimpleDateFormat("dd/MM/yyyy").format(mytimeCurrent));
        DateFormatesList.add("[d/M/yyyy] = " + new SimpleDateFormat("d/M/yyyy").format(mytimeCurrent));
        DateFormatesList.add("[MM/dd/yyyy] = " + new SimpleDateFormat("MM/dd/yyyy").format(mytimeCurrent));
        DateFormatesList.add("[M/d/yyyy] = " + new SimpleDateFormat("M/d/yyyy").format(mytimeCurrent));
        DateFormatesList.add("[yyyy/M/d] = " + new SimpleDateFormat("yyyy/M/d").format(mytimeCurrent));
        DateFormatesList.add("[MM/dd/yy h:mm a] = " + new SimpleDateFormat("MM/dd/yy h:mm a").format(mytimeCurrent));
        DateFormatesList.add("[M/d/yy h:mm a] = " + new SimpleDateFormat("M/d/yy h:mm a").format(mytimeCurrent));
        DateFormatesList.add("[MM-dd-yy h:mm a] = " + new SimpleDateFormat("MM-dd-yy h:mm a").format(mytimeCurrent));
        DateFormatesList.add("[M-d-yy h:mm a] = " + new SimpleDateFormat("M-d-yy h:mm a").format(mytimeCurrent));
        DateFormatesList.add("[MMM d, yyyy h:mm:ss a] = " + new SimpleDateFormat("MMM d, yyyy h:mm:ss a").format(mytimeCurrent));
        DateFormatesList.add("[EEEE, MMMM d, yyyy h:mm:ss a z] = " + new SimpleDateFormat("EEEE, MMMM d, yyyy h:mm:ss a z").format(mytimeCurrent));
        DateFormatesList.add("[MM-dd-yyyy h:mm:ss a] = " + new SimpleDateFormat("MM-dd-yyyy h:mm:ss a").format(mytimeCurrent));
        DateFormatesList.add("[M-d-yyyy h:mm:ss a] = " + new SimpleDateFormat("M-d-yyyy h:mm:ss a").format(mytimeCurrent));
        DateFormatesList.add("[yyyy-MM-dd h:mm:ss a] = " + new SimpleDateFormat("yyyy-MM-dd h:mm:ss a").format(mytimeCurrent));
        DateFormatesList.add("[yyyy-M-d h:mm:ss a] = " + new SimpleDateFormat("yyyy-M-d h:mm:ss a").format(mytimeCurrent));
        DateFormatesList.add("[yyyy-MM-dd HH:mm:ss.S] = " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(mytimeCurrent));
        DateFormatesList.add("[dd/MM/yyyy h:mm:ss a] = " + new SimpleDateFormat("dd/MM/yyyy h:mm:ss a").format(mytimeCurrent));
        DateFormatesList.add("[d/M/yyyy h:mm:ss a] = " + new SimpleDateFormat("d/M/yyyy h:mm:ss a").format(mytimeCurrent));
        DateFormatesList.add("[MM/dd/yyyy h:mm:ss a] = " + new SimpleDateFormat("MM/dd/yyyy h:mm:ss a").format(mytimeCurrent));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checks run top to bottom and stop at the first empty field, which is the only one to get
        // an error mark. Returning true keeps the screen open for correction.
        if (item.getItemId() == R.id.action_menu_done) {
            if (OrganizationCompnyName.getText().toString().isEmpty()) {
                OrganizationCompnyName.setError("Not Valid..");
                return true;
            }
            if (OrganizationCompnyPersonName.getText().toString().isEmpty()) {
                OrganizationCompnyPersonName.setError("Not Valid..");
                return true;
            }
            if (OrganizationCompnyAddressName.getText().toString().isEmpty()) {
                OrganizationCompnyAddressName.setError("Not Valid..");
                return true;
            }
            if (OrganizationCompnyCityName.getText().toString().isEmpty()) {
                OrganizationCompnyCityName.setError("Not Valid..");
                return true;
            }
            if (OrganizationCompnyStateName.getText().toString().isEmpty()) {
                OrganizationCompnyStateName.setError("Not Valid..");
                return true;
            }
            if (OrganizationCompnyZipCodeName.getText().toString().isEmpty()) {
                OrganizationCompnyZipCodeName.setError("Not Valid..");
                return true;
            }
            if (OrganizationCompnyCountryName.getText().toString().isEmpty()) {
                OrganizationCompnyCountryName.setError("Not Valid..");
                return true;
            }
            // The tax number is required in every edition except global, where its input is
            // hidden.
            if (!APPLICATION_EDITION.equals(getString(R.string.globle_edition))) {
                if (GSTNumber.getText().toString().isEmpty()) {
                    GSTNumber.setError("Not Valid..");
                    Log.e("invoice", "CGSTTRN");
                    return true;
                }
            }
            // The toast is shown only after every check has passed, just before the fields are
            // copied.
            Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show();
            organizationDetails.setCompnyName(OrganizationCompnyName.getText().toString());
            organizationDetails.setPersonName(OrganizationCompnyPersonName.getText().toString());
            organizationDetails.setAddress(OrganizationCompnyAddressName.getText().toString());
            organizationDetails.setCity(OrganizationCompnyCityName.getText().toString());
            organizationDetails.setState(OrganizationCompnyStateName.getText().toString());
            organizationDetails.setZipcode(OrganizationCompnyZipCodeName.getText().toString());
            organizationDetails.setCountry(OrganizationCompnyCountryName.getText().toString());
            // Indian edition stores the input as GST number, other non-global editions as TRN, and
            // the global edition stores neither. The other tax field on the shared object keeps
            // its old value.
            if (APPLICATION_EDITION.equals(getString(R.string.indian_edition))) {
                organizationDetails.setGSTNumber(GSTNumber.getText().toString());
            } else if (!APPLICATION_EDITION.equals(getString(R.string.globle_edition))) {
                organizationDetails.setTrnNumber(GSTNumber.getText().toString());
            }
            // The same shared object that other screens read is persisted, so callers see the new
            // values both in memory and in storage.
            new InvoiceRepository(getApplication()).insertOrganizationDetails(organizationDetails);
            setResult(RESULT_OK);
            finish();
        }
        // Reached after a save and for any menu item other than Done; the up arrow is handled
        // separately by onSupportNavigateUp.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_menu, menu);
        // Returning true shows the inflated menu, which supplies the action_menu_done item handled
        // in onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the up arrow through the same confirmation dialog as the back key, instead of
        // leaving at once.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving, because nothing typed here is kept unless Done was tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Invoice Generator");
        builder.setMessage("Are You Sure You Want To Leave Page !!");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The superclass call finishes the activity without setResult, so the caller gets
                // the default cancelled result, and unsaved edits to the inputs are dropped.
                OrganizationDetails.super.onBackPressed();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing the dialog leaves the screen and every input as they were.
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
