package com.calvalin.pdfinvoicegenerator;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;

import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ClientSQLITE;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceSQLITE;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ItemSQLITE;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.OrganizationSQLITE;

import java.util.ArrayList;
import java.util.IllegalFormatConversionException;

/**
 * Static shared state for the invoice being built; screens read and replace these fields directly,
 * so a change made by one screen is seen by the others.
 */
public class Helper {
    public static ArrayList<String> CurrencyCodes = new ArrayList<>();
    public static String currentSelectedCurrency = "INR";
    public static OrganizationSQLITE organizationDetails = new OrganizationSQLITE();
    public static ClientSQLITE clientDetails = new ClientSQLITE();
    public static ArrayList<ItemSQLITE> itemDetailsArrayList = new ArrayList<>();
    public static InvoiceSQLITE mInvoiceSQLITE = new InvoiceSQLITE();
    public static String dateFormate = "MM/dd/yy";
    public static SharedPreferences invoicePreferences;
    public static String APPLICATION_EDITION = "";
    public static final String EDITION_SHARED_PREF = "App_edition";
    public static SharedPreferences.Editor invoicePreferencesEditor;

    public static boolean savePathofInvoiceImage(Context context, String path) {
        // Uses a private preferences file named after the package plus ".Invoice". commit() writes
        // synchronously and returns whether the write succeeded.
        invoicePreferencesEditor = context.getSharedPreferences(context.getPackageName() + ".Invoice", Context.MODE_PRIVATE).edit();
        invoicePreferencesEditor.putString("logo_path", path);
        return invoicePreferencesEditor.commit();
    }

    public static Uri getPathofInvoiceImage(Context context) {
        // Reads the same file and key that savePathofInvoiceImage writes. With nothing saved, the
        // empty default still parses to a non-null Uri, so callers must test for emptiness rather
        // than null.
        invoicePreferences = context.getSharedPreferences(context.getPackageName() + ".Invoice", Context.MODE_PRIVATE);
        return Uri.parse(invoicePreferences.getString("logo_path", ""));
    }


    public static String formateDesibleValue(Object o) {
        String value = "";
        try {
            // "%.2f" gives two decimals, e.g. 12.5 becomes "12.50", using the default locale's
            // decimal mark. Only floating types such as Double, Float or BigDecimal are accepted;
            // an Integer throws, and is formatted below through its decimal value.
            value = String.format("%.2f", o);

        } catch (IllegalFormatConversionException e) {
            e.printStackTrace();
            value = String.format("%.2f", Double.parseDouble(o.toString()));
        }
        return value;
    }

    /**
     * Returns true when input is rejected: the first field whose text is not a number gets the
     * error and focus, as the forms do for an empty one.
     */
    public static boolean invalidNumber(EditText... fields) {
        for (EditText field : fields) {
            try {
                Double.parseDouble(field.getText().toString());
            } catch (NumberFormatException e) {
                field.setError("Invalid..!!");
                field.requestFocus();
                return true;
            }
        }
        return false;
    }

}
