/*
 * Starts the app through its launcher intent and checks both kinds of start. A first start with an
 * empty database leaves the main screen up under the global edition. A start after an
 * organization, client and invoice were saved loads them into Helper's static fields and moves
 * straight on to ShowInvoices. The two launches share state only through the database written by
 * InvoiceRepository and Helper's static fields.
 */
package com.calvalin.pdfinvoicegenerator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calvalin.pdfinvoicegenerator.AppTestCase;
import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ClientSQLITE;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceRepository;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceSQLITE;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.OrganizationSQLITE;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LaunchTest extends AppTestCase {

    private MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent is resolved from the package manifest, and the next line checks that
        // it targets MainActivity.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // settle runs before the looper is advanced, and advancing it 3 seconds lets delayed
        // main-looper work run; afterwards the splash view is GONE, as the test checks.
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return main;
    }

    @Test
    public void firstLaunchShowsTheMainScreenAndLaterLaunchesShowTheSavedInvoices() {
        MainActivity first = launch();

        assertEquals(View.GONE, first.findViewById(R.id.splash).getVisibility());
        assertTrue(first.findViewById(R.id.createInvoice).isShown());
        assertTrue(first.getSupportActionBar().isShowing());
        assertEquals(string(R.string.globle_edition), Helper.APPLICATION_EDITION);
        shadowOf(first).clickMenuItem(R.id.action_menu_showCreatedInvoices);
        assertEquals(ShowInvoices.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertFalse(first.isFinishing());
        // Each record is given only the field checked later; settle follows the inserts before the
        // second launch.
        InvoiceRepository repository = new InvoiceRepository(first.getApplication());
        OrganizationSQLITE organization = new OrganizationSQLITE();
        organization.setCompnyName("Acme Traders");
        repository.insertOrganizationDetails(organization);
        ClientSQLITE client = new ClientSQLITE();
        client.setCompnyName("Globex");
        repository.insertClientDetails(client);
        InvoiceSQLITE invoice = new InvoiceSQLITE();
        invoice.setInvoiceNumber("INV-7");
        repository.insertInvoiceDetails(invoice);
        settle();
        // Replacing Helper's fields with empty objects makes the later assertions prove that the
        // second launch read the values from the database.
        Helper.organizationDetails = new OrganizationSQLITE();
        Helper.clientDetails = new ClientSQLITE();
        Helper.mInvoiceSQLITE = new InvoiceSQLITE();

        MainActivity later = launch();

        assertEquals("Acme Traders", Helper.organizationDetails.getCompnyName());
        assertEquals("Globex", Helper.clientDetails.getCompnyName());
        assertEquals("INV-7", Helper.mInvoiceSQLITE.getInvoiceNumber());

        // With saved data, MainActivity finishes itself after starting ShowInvoices instead of
        // staying on screen.
        assertTrue(later.isFinishing());
        assertEquals(ShowInvoices.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
