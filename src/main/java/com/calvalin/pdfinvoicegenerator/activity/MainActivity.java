/*
 * Serves as the start screen with a splash view, and sets up the app-wide state in Helper. When
 * the InvoiceRepository callback passes true, a 3-second delayed task checks a "<package>.Invoice"
 * preferences file. If the "isFirstTime" key is already there, this activity closes and
 * ShowInvoices opens. Otherwise the key is stored, the splash is hidden and the action bar is
 * shown. In the same onCreate it loads the edition, stamps it on Helper.mInvoiceSQLITE, rebuilds
 * the currency code list and picks a default currency. The menu and back key move between the
 * navigation host's fragments and ShowInvoices.
 */
package com.calvalin.pdfinvoicegenerator.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.navigation.Navigation;

import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceRepository;

import java.util.Collections;
import java.util.Currency;
import java.util.Iterator;
import java.util.Set;

public class MainActivity extends AppCompatActivity {

    public static final int GALLERY = 1012;
    public static final int GALLERY_CROP = 1021;
    /**
     * Request code checked in onActivityResult to recognize a result from the settings screen.
     */
    public static final int ACTIVITY_SETTING = 1011;
    SharedPreferences editionSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The action bar stays hidden while the splash is visible and is shown again only on a
        // first launch.
        getSupportActionBar().hide();
        new InvoiceRepository(getApplication()).getLastData(new InvoiceRepository.LoadDATA() {
            @Override
            public void Loading(Boolean flag) {
                // Nothing is scheduled when the callback passes false.
                if (flag) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences sharedPreferences
                                    = getSharedPreferences(getPackageName()
                                    + ".Invoice", MODE_PRIVATE);
                            // Only the key's presence matters; its stored value is never read.
                            // Every launch after the first therefore goes straight to
                            // ShowInvoices.
                            if (sharedPreferences.contains("isFirstTime")) {
                                // Finishing first means this activity is not kept under
                                // ShowInvoices in the back stack.
                                finish();
                                startActivity(new Intent(MainActivity.this
                                        , ShowInvoices.class));
                            } else {
                                // commit() writes synchronously, so the key is on disk before the
                                // splash is hidden.
                                sharedPreferences.edit().putString("isFirstTime", "true").commit();
                                findViewById(R.id.splash).setVisibility(View.GONE);
                                getSupportActionBar().show();
                            }
                        }
                    }, 3000);
                }
            }
        });
        editionSharedPreferences = this.getSharedPreferences(
                Helper.EDITION_SHARED_PREF, MODE_PRIVATE);
        if (!editionSharedPreferences.contains("edition")) {
            // A first run stores the global edition string as the default; both branches then read
            // the stored value back.
            editionSharedPreferences.edit().putString("edition", getString(R.string.globle_edition)).commit();
            Helper.APPLICATION_EDITION = editionSharedPreferences.getString("edition", "");
        } else {
            Helper.APPLICATION_EDITION = editionSharedPreferences.getString("edition", "");
        }
        // Must come after APPLICATION_EDITION is assigned, or the invoice would get the old value.
        Helper.mInvoiceSQLITE.setInvoiceType(Helper.APPLICATION_EDITION);
        // Fills Helper.CurrencyCodes afresh with every currency code the runtime knows, then sorts
        // it alphabetically for display.
        Helper.CurrencyCodes.clear();
        Set<Currency> availableCurrencies = Currency.getAvailableCurrencies();
        Iterator<Currency> iter = availableCurrencies.iterator();
        // The do-while calls next() before hasNext(), so it relies on the runtime reporting at
        // least one currency.
        do {
            Helper.CurrencyCodes.add(iter.next().getCurrencyCode());
        } while (iter.hasNext());

        Collections.sort(Helper.CurrencyCodes);
        // Indian and global editions default to INR, the Saudi edition to SAR, and any other
        // stored edition to AED.
        if (Helper.APPLICATION_EDITION.equals(getString(R.string.indian_edition)) ||
                Helper.APPLICATION_EDITION.equals(getString(R.string.globle_edition))) {
            Helper.currentSelectedCurrency = "INR";
       } else if (Helper.APPLICATION_EDITION.equals(getString(R.string.soudi_arabiya_edition))) {
            Helper.currentSelectedCurrency = "SAR";
        } else {
            Helper.currentSelectedCurrency = "AED";
       }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item navigates inside the fragment host, while the invoices item starts
        // ShowInvoices. Both cases, and any other item, end by returning false.
        switch (item.getItemId()) {
            case R.id.action_menu_setting:
                Navigation.findNavController(findViewById(R.id.fragment)).navigate(R.id.action_mainFragment_to_settingFragment);
                break;
            case R.id.action_menu_showCreatedInvoices:
                startActivity(new Intent(this, ShowInvoices.class));
                break;
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back on the settings fragment just returns to the previous destination and shows the
        // action bar again. From anywhere else it asks before exiting.
        int id = Navigation.findNavController(MainActivity.this, R.id.fragment).getCurrentDestination().getId();
        if (id == R.id.settingFragment) {
            Navigation.findNavController(MainActivity.this, R.id.fragment).navigateUp();
            getSupportActionBar().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Invoice Generator");
            builder.setMessage("Are You Sure You Want To Exit !!");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.super.onBackPressed();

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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows whatever Helper.APPLICATION_EDITION holds at that moment as the action bar
        // subtitle, and logs it.
        if ((requestCode == ACTIVITY_SETTING) && (resultCode == RESULT_OK)) {
            Log.e("EDITION", Helper.APPLICATION_EDITION);
            getSupportActionBar().setSubtitle(Helper.APPLICATION_EDITION);

        }
    }
}
