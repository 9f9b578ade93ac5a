/*
 * Lets the user enter or pick the client for an invoice, keeping the result in the shared
 * Helper.clientDetails object. onCreate binds the views, asks an InvoiceRepository to refresh and,
 * when its callback reports true, offers saved company names as suggestions; picking one copies
 * that stored client into Helper.clientDetails and closes with RESULT_OK. check_andSetValues
 * prefills the form from Helper.clientDetails and shows or hides the tax-number row by
 * Helper.APPLICATION_EDITION. The done action validates the fields, writes them back into
 * Helper.clientDetails, inserts it as a new row and finishes with RESULT_OK, while back and up
 * both go through a confirmation dialog.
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
import android.widget.TextView;
import android.widget.Toast;

import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ClientSQLITE;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceRepository;

import java.util.ArrayList;

public class ClientDetails extends AppCompatActivity {

    private AutoCompleteTextView ClientCompnyName;
    private EditText ClientCompnyPersonName;
    private EditText ClientCompnyAddressName;
    private EditText ClientCompnyCityName;
    private EditText ClientCompnyStateName;
    private EditText ClientCompnyZipCodeName;
    private EditText ClientCompnyContryName;
    private EditText GSTNumber;
    private TextView GSTNumberTEXT;
    private RelativeLayout gstInputLayoutConatainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_details);
        // init must run first: both check_andSetValues and the refresh callback use the views it
        // binds.
        init();
        final InvoiceRepository invoiceRepository = new InvoiceRepository(getApplication());
        // Suggestions are attached only when status is true; otherwise the company field stays a
        // plain text input with no suggestions.
        invoiceRepository.refresh(new InvoiceRepository.LoadDATA() {
            @Override
            public void Loading(Boolean status) {
                if (status) {
                    // Collect saved company names for suggestions
                    ArrayList<String> arayCompny = new ArrayList<>();
                    // Names are added in list order, so an index into arayCompny is also an index
                    // into ClientDataSqliteList.
                    for (ClientSQLITE c : invoiceRepository.ClientDataSqliteList) {
                        arayCompny.add(c.getCompnyName());
                    }
                    //Create adapter
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ClientDetails.this, android.R.layout.simple_list_item_1, arayCompny);
                    ClientCompnyName.setAdapter(adapter);
                    ClientCompnyName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The adapter filters as the user types, so position counts within the
                            // filtered list; getItemAtPosition returns the name and indexOf maps
                            // it back to the full list. With duplicate names indexOf takes the
                            // first, e.g. two clients named "Acme" at indexes 2 and 5 both load
                            // index 2. The whole shared object is replaced, not just its fields.
                            Helper.clientDetails = invoiceRepository.ClientDataSqliteList.get(arayCompny.indexOf(parent.getItemAtPosition(position)));
                            ClientDetails.this.setResult(RESULT_OK);
                            ClientDetails.this.finish();
                        }
                    });

                }
            }
        });
        // Prefilling reads only Helper.clientDetails, so it does not depend on the refresh
        // callback.
        check_andSetValues();
    }

    public void init() {
        ClientCompnyName = findViewById(R.id.compnyName);
        ClientCompnyPersonName = findViewById(R.id.compnyPersonName);
        ClientCompnyAddressName = findViewById(R.id.address);
        ClientCompnyCityName = findViewById(R.id.city);
        ClientCompnyStateName = findViewById(R.id.state);
        ClientCompnyZipCodeName = findViewById(R.id.zipcode);
        ClientCompnyContryName = findViewById(R.id.country);
        gstInputLayoutConatainer = findViewById(R.id.gstInputLayoutConatainer);
        GSTNumber = findViewById(R.id.GSTNumber);
        GSTNumberTEXT = findViewById(R.id.gstText);
    }

    public void check_andSetValues() {
        // The tax-number row is visible for every edition except the global one, including an
        // empty APPLICATION_EDITION.
        if (!Helper.APPLICATION_EDITION.equals(getString(R.string.globle_edition))) {
            gstInputLayoutConatainer.setVisibility(View.VISIBLE);
        } else {
            gstInputLayoutConatainer.setVisibility(View.GONE);
        }
        //Fill the fields with the client details already entered
        if (Helper.clientDetails.getCompnyName() != null && !Helper.clientDetails.getCompnyName().isEmpty()) {
            ClientCompnyName.setText(Helper.clientDetails.getCompnyName());
        }
        if (Helper.clientDetails.getPersonName() != null && !Helper.clientDetails.getPersonName().isEmpty()) {
            ClientCompnyPersonName.setText(Helper.clientDetails.getPersonName());
        }
        if (Helper.clientDetails.getAddress() != null && !Helper.clientDetails.getAddress().isEmpty()) {
            ClientCompnyAddressName.setText(Helper.clientDetails.getAddress());
        }
        if (Helper.clientDetails.getCity() != null && !Helper.clientDetails.getCity().isEmpty()) {
            ClientCompnyCityName.setText(Helper.clientDetails.getCity());
        }
        if (Helper.clientDetails.getState() != null && !Helper.clientDetails.getState().isEmpty()) {
            ClientCompnyStateName.setText(Helper.clientDetails.getState());
        }
        if (Helper.clientDetails.getZipcode() != null && !Helper.clientDetails.getZipcode().isEmpty()) {
            ClientCompnyZipCodeName.setText(Helper.clientDetails.getZipcode());
        }
        if (Helper.clientDetails.getCountry() != null && !Helper.clientDetails.getCountry().isEmpty()) {
            ClientCompnyContryName.setText(Helper.clientDetails.getCountry());
        }
        // GST wins: any non-null GST number, even an empty one, keeps TRN from being used. With
        // GST "" and TRN "123" the field stays blank; only a null GST falls back to TRN.
        if (Helper.clientDetails.getGstNumber() != null) {
            if (!Helper.clientDetails.getGstNumber().isEmpty()) {
                GSTNumber.setText(Helper.clientDetails.getGstNumber());
            }
        } else if (Helper.clientDetails.getTrnNumber() != null && !Helper.clientDetails.getTrnNumber().isEmpty()) {
            GSTNumber.setText(Helper.clientDetails.getTrnNumber());
        }
        // The label is GSTIN only for the Indian edition; every other edition gets TRN, including
        // the global one, whose row is hidden just below.
        if (Helper.APPLICATION_EDITION.equals(getString(R.string.indian_edition))) {
            GSTNumberTEXT.setText("GSTIN");
        } else {
            GSTNumberTEXT.setText("TRN");
        }
        if (Helper.APPLICATION_EDITION.equals(getString(R.string.globle_edition))) {
            gstInputLayoutConatainer.setVisibility(View.GONE);
        }
        // Clearing empties the inputs only; Helper.clientDetails keeps its values until a save
        // overwrites them.
        findViewById(R.id.clearItems).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClientCompnyName.setText("");
                ClientCompnyPersonName.setText("");
                ClientCompnyAddressName.setText("");
                ClientCompnyCityName.setText("");
                ClientCompnyStateName.setText("");
                ClientCompnyZipCodeName.setText("");
                ClientCompnyContryName.setText("");
                GSTNumber.setText("");
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_done) {
            Log.e("Invoice", item.getTitle() + "  ID : " + item.getItemId() + " SAVE R.ID.SAVE = 2131361836");
            // Checks run in form order and stop at the first empty field, which gets the error;
            // returning true consumes the menu event so the screen stays open. Only emptiness is
            // tested, so text of spaces passes.
            if (ClientCompnyName.getText().toString().isEmpty()) {
                ClientCompnyName.setError("Not Valid..");
                Log.e("invoice", "CNAME");
                return true;
            }
            if (ClientCompnyPersonName.getText().toString().isEmpty()) {
                ClientCompnyPersonName.setError("Not Valid..");
                Log.e("invoice", "CPNAME");
                return true;
            }
            if (ClientCompnyAddressName.getText().toString().isEmpty()) {
                ClientCompnyAddressName.setError("Not Valid..");
                Log.e("invoice", "CA");
                return true;
            }
            if (ClientCompnyCityName.getText().toString().isEmpty()) {
                ClientCompnyCityName.setError("Not Valid..");
                Log.e("invoice", "CC");
                return true;
            }
            if (ClientCompnyStateName.getText().toString().isEmpty()) {
                ClientCompnyStateName.setError("Not Valid..");
                Log.e("invoice", "CS");
                return true;
            }
            if (ClientCompnyZipCodeName.getText().toString().isEmpty()) {
                ClientCompnyZipCodeName.setError("Not Valid..");
                Log.e("invoice", "CZ");
                return true;
            }
            if (ClientCompnyContryName.getText().toString().isEmpty()) {
                ClientCompnyContryName.setError("Not Valid..");
                Log.e("invoice", "CCOU");
                return true;
            }
            // The tax number is required exactly when its row is visible, that is, outside the
            // global edition.
            if (!Helper.APPLICATION_EDITION.equals(getString(R.string.globle_edition))) {
                if (GSTNumber.getText().toString().isEmpty()) {
                    GSTNumber.setError("Not Valid..");
                    Log.e("invoice", "CGSTTRN");
                    return true;
                }
            }
            Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show();
            // Values go into the same shared object that was prefilled or picked, so anything the
            // form does not write carries over, e.g. an earlier GST number survives a save that
            // sets only TRN.
            Helper.clientDetails.setCompnyName(ClientCompnyName.getText().toString());
            Helper.clientDetails.setPersonName(ClientCompnyPersonName.getText().toString());
            Helper.clientDetails.setAddress(ClientCompnyAddressName.getText().toString());
            Helper.clientDetails.setCity(ClientCompnyCityName.getText().toString());
            Helper.clientDetails.setState(ClientCompnyStateName.getText().toString());
            Helper.clientDetails.setZipcode(ClientCompnyZipCodeName.getText().toString());
            Helper.clientDetails.setCountry(ClientCompnyContryName.getText().toString());

            // The Indian edition stores the input as the GST number, other non-global editions as
            // the TRN, and the global edition stores neither.
            if (Helper.APPLICATION_EDITION.equals(getString(R.string.indian_edition))) {
                Helper.clientDetails.setGstNumber(GSTNumber.getText().toString());
            } else if (!Helper.APPLICATION_EDITION.equals(getString(R.string.globle_edition))) {
                Helper.clientDetails.setTrnNumber(GSTNumber.getText().toString());
            }

            // Each save adds a new row: an id left from an earlier save would make the FAIL insert throw.
            Helper.clientDetails.setId(0);
            // A new repository is created because the one from onCreate is local to that method.
            new InvoiceRepository(getApplication()).insertClientDetails(Helper.clientDetails);
            setResult(RESULT_OK);
            finish();
        }
        // Other items, and the done item after a successful save, return false, leaving them to
        // the framework's default handling.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routing up through onBackPressed means the up arrow also asks for confirmation.
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {
        // Leaving never closes directly: only the Yes button calls the superclass back handling.
        // Nothing is saved and no result is set on this path, so the caller gets the default
        // RESULT_CANCELED.
        AlertDialog.Builder builder = new AlertDialog.Builder(ClientDetails.this);
        builder.setTitle("Invoice Generator");
        builder.setMessage("Are You Sure You Want To Leave Page !!");
        builder.setIcon(R.mipmap.ic_launcher);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClientDetails.super.onBackPressed();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No only closes the dialog, leaving the form and its entered text in place.
                dialog.dismiss();
            }
        });

        builder.show();
    }
}
