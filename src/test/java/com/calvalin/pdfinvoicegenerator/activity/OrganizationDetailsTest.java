/*
 * Robolectric tests of the organization-details screen as the invoice screen uses it: a typed
 * organization is saved and shown, an empty field or a missing tax number is refused, and a saved
 * organization can be picked from suggestions. Most rounds choose an edition with useEdition, open
 * CreateInvoice, click its organization card, and drive the OrganizationDetails screen this starts
 * inside a resultOf callback. After each round they check the static Helper state, the invoice
 * screen's labels and the stored rows. The screens pass the organization through Helper's static
 * fields, so the tests reset Helper.organizationDetails before some rounds.
 */
package com.calvalin.pdfinvoicegenerator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.Spinner;

import com.calvalin.pdfinvoicegenerator.AppTestCase;
import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceRepository;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.OrganizationSQLITE;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class OrganizationDetailsTest extends AppTestCase {

    /**
     * Types all seven fields; only the name and city vary, so a test can pass "" as the city to
     * get a refused save.
     */
    private static void fill(OrganizationDetails details, String name, String city) {
        type(details, R.id.compnyName, name);
        type(details, R.id.compnyPersonName, "Ann Lee");
        type(details, R.id.address, "1 High St");
        type(details, R.id.city, city);
        type(details, R.id.state, "Yorkshire");
        type(details, R.id.zipcode, "LS1 4AP");
        type(details, R.id.country, "United Kingdom");
    }

    /** Picks the spinner entry the user reads as "[pattern] = sample". */
    private static void chooseDateFormat(OrganizationDetails details, String pattern) {
        Spinner picker = details.findViewById(R.id.dateFormatesPicker);
        // Matches on the bracketed prefix, so "dd-MM-yy" selects "[dd-MM-yy] = ..." but not
        // "[dd-MM-yyyy] = ...", because the closing bracket is part of the prefix; there is no
        // break, so the last match would win.
        for (int i = 0; i < picker.getCount(); i++) {
            if (picker.getItemAtPosition(i).toString().startsWith("[" + pattern + "]")) {
                picker.setSelection(i);
            }
        }
        // Runs the main looper so the Spinner's selection callback, which it posts there, has run
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume before the click, so the card's
     * click listener is in place; the tests expect the click to start OrganizationDetails, which
     * resultOf then drives.
     */
    private CreateInvoice openFromCreateInvoice() {
        CreateInvoice invoice = Robolectric.buildActivity(CreateInvoice.class).setup().get();
        invoice.findViewById(R.id.OrganizationDetailsContainerCardView).performClick();
        return invoice;
    }

    /**
     * Takes the newest stored organization; with no rows, size() - 1 is -1 and get throws, so call
     * it only after a save.
     */
    private OrganizationSQLITE lastStored() {
        List<OrganizationSQLITE> rows = stored().OrganizationDataSqliteList;
        return rows.get(rows.size() - 1);
    }

    @Test
    public void doneSavesTheOrganizationThatCreateInvoiceShowsAndDatesFollowTheChosenFormat() {
        useEdition(R.string.globle_edition);
        CreateInvoice invoice = openFromCreateInvoice();

        resultOf(invoice, OrganizationDetails.class, details -> {
            // The Global edition hides the tax-number block entirely.
            assertEquals(View.GONE, details.findViewById(R.id.gstInputLayoutConatainer).getVisibility());
            // The format is chosen before the fields are filled and Done is pressed.
            chooseDateFormat(details, "dd-MM-yy");
            fill(details, "Alpha Ltd", "Leeds");
            // isFinishing() true after Done means the form passed its checks and the screen
            // closed.
            shadowOf(details).clickMenuItem(R.id.action_menu_done);
            assertTrue(details.isFinishing());
        });

        assertEquals("Alpha Ltd", Helper.organizationDetails.getCompnyName());
        assertEquals("Alpha Ltd", text(invoice, R.id.OrgCompnyName));
        assertEquals("1 High St", text(invoice, R.id.OrgAddress));
        assertEquals("United Kingdom", text(invoice, R.id.OrgCountry));
        List<OrganizationSQLITE> rows = stored().OrganizationDataSqliteList;
        assertEquals(1, rows.size());
        assertEquals("Alpha Ltd", rows.get(0).getCompnyName());
        assertEquals("Ann Lee", rows.get(0).getPersonName());
        assertEquals("Leeds", rows.get(0).getCity());
        assertEquals("LS1 4AP", rows.get(0).getZipcode());
        // The invoice being composed takes the id generated for the stored row, so the row and the
        // invoice stay linked.
        assertEquals(rows.get(0).getId(), Helper.mInvoiceSQLITE.getInvoiceOrganizationId());

        // Opened again and left with no new pick, the page keeps the chosen format.
        Robolectric.buildActivity(OrganizationDetails.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        invoice.findViewById(R.id.invoiceDate).performClick();
        // CalendarView months count from 0, so month 1 is February: 29 Feb 2024 in "dd-MM-yy"
        // gives "29-02-24", proving the reopened page kept the format picked in the first round.
        invoice.onSelectedDayChange((CalendarView) invoice.findViewById(R.id.calendarView), 2024, 1, 29);
        assertEquals("29-02-24", text(invoice, R.id.invoiceDate));
    }

    @Test
    public void anEmptyFieldIsRefusedAndTheTaxNumberFollowsTheEdition() {
        useEdition(R.string.globle_edition);
        // Built directly rather than from CreateInvoice, so there is no result to check; only the
        // refusal is tested here.
        OrganizationDetails global = Robolectric.buildActivity(OrganizationDetails.class).setup().get();
        settle();
        fill(global, "Alpha Ltd", "");
        shadowOf(global).clickMenuItem(R.id.action_menu_done);
        settle();
        // The empty city gets an error, the screen stays open, the shared organization keeps an
        // empty name and no row is written.
        assertNotNull(((EditText) global.findViewById(R.id.city)).getError());
        assertFalse(global.isFinishing());
        assertEquals("", Helper.organizationDetails.getCompnyName());
        assertTrue(stored().OrganizationDataSqliteList.isEmpty());

        useEdition(R.string.indian_edition);
        CreateInvoice indian = openFromCreateInvoice();
        resultOf(indian, OrganizationDetails.class, details -> {
            assertEquals("GSTIN", text(details, R.id.gstText));
            assertTrue(details.findViewById(R.id.GSTNumber).isShown());
            fill(details, "Alpha Ltd", "Pune");
            shadowOf(details).clickMenuItem(R.id.action_menu_done);
            // In the Indian edition the GSTIN field is required: Done with it empty sets an error
            // and keeps the screen open.
            assertNotNull(((EditText) details.findViewById(R.id.GSTNumber)).getError());
            assertFalse(details.isFinishing());
            type(details, R.id.GSTNumber, "27AAPFU0939F1ZV");
            shadowOf(details).clickMenuItem(R.id.action_menu_done);
        });
        // The Indian edition stores the number in the GST column.
        assertEquals("27AAPFU0939F1ZV", lastStored().getGSTNumber());
        assertTrue(text(indian, R.id.orgCountryNumber).endsWith("27AAPFU0939F1ZV"));

        useEdition(R.string.soudi_arabiya_edition);
        // The Saudi round starts from a fresh organization object, so nothing of the Indian one is
        // in Helper when the screen opens.
        Helper.organizationDetails = new OrganizationSQLITE();
        CreateInvoice saudi = openFromCreateInvoice();
        resultOf(saudi, OrganizationDetails.class, details -> {
            assertEquals("TRN", text(details, R.id.gstText));
            fill(details, "Riyadh Trading", "Riyadh");
            // The same GSTNumber field takes the TRN in this edition; only its label changes.
            type(details, R.id.GSTNumber, "300000000000003");
            shadowOf(details).clickMenuItem(R.id.action_menu_done);
        });
        OrganizationSQLITE row = lastStored();
        assertEquals("Riyadh Trading", row.getCompnyName());
        // The Saudi edition stores the number in the TRN column and leaves the GST column empty.
        assertEquals("300000000000003", row.getTrnNumber());
        assertEquals("", row.getGSTNumber());
        assertTrue(text(saudi, R.id.orgCountryNumber).endsWith("300000000000003"));
    }

    @Test
    public void aSavedOrganizationPickedFromTheFilteredSuggestionsBecomesTheInvoicesOrganization() {
        useEdition(R.string.globle_edition);
        InvoiceRepository repository = new InvoiceRepository(RuntimeEnvironment.getApplication());
        for (String name : new String[] {"Alpha Ltd", "Beta Ltd"}) {
            OrganizationSQLITE saved = new OrganizationSQLITE();
            saved.setCompnyName(name);
            saved.setAddress(name + " House");
            repository.insertOrganizationDetails(saved);
        }
        // Waits for the two repository inserts to land, so the screen's suggestions can include
        // them.
        settle();
        Helper.organizationDetails = new OrganizationSQLITE();
        CreateInvoice invoice = openFromCreateInvoice();

        resultOf(invoice, OrganizationDetails.class, details -> {
            settle();
            // Typing "Be" leaves only "Beta Ltd" among the suggestions, so index 0 picks it;
            // picking alone closes the screen, with no Done press.
            pickSuggestion((AutoCompleteTextView) details.findViewById(R.id.compnyName), "Be", 0);
            assertTrue(details.isFinishing());
        });

        assertEquals("Beta Ltd", Helper.organizationDetails.getCompnyName());
        assertEquals("Beta Ltd", text(invoice, R.id.OrgCompnyName));
        assertEquals("Beta Ltd House", text(invoice, R.id.OrgAddress));
        // Still two rows: picking a saved organization reuses it and writes no copy.
        assertEquals(2, stored().OrganizationDataSqliteList.size());
    }
}
