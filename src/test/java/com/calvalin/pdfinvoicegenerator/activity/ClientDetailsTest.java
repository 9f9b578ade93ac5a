/*
 * These tests drive ClientDetails the way CreateInvoice does: tapping the client card starts it
 * for a result, resultOf runs the form and hands the result back. Each test then checks
 * Helper.clientDetails, the client card on CreateInvoice, the stored client rows and the invoice's
 * client id. They cover a save followed by an edit and a second save, refused empty fields, the
 * tax-number field and label per edition, and choosing a saved client from the filtered
 * suggestions.
 */
package com.calvalin.pdfinvoicegenerator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.calvalin.pdfinvoicegenerator.AppTestCase;
import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ClientSQLITE;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class ClientDetailsTest extends AppTestCase {

    /**
     * Fills every field except the tax number; country is a parameter so a test can leave exactly
     * one required field empty.
     */
    private static void fill(ClientDetails details, String name, String country) {
        type(details, R.id.compnyName, name);
        type(details, R.id.compnyPersonName, "Raj Mehta");
        type(details, R.id.address, "12 MG Road");
        type(details, R.id.city, "Pune");
        type(details, R.id.state, "Maharashtra");
        type(details, R.id.zipcode, "411001");
        type(details, R.id.country, country);
    }

    /**
     * The tap starts ClientDetails for a result, which resultOf then picks up and finishes.
     */
    private CreateInvoice openFromCreateInvoice() {
        CreateInvoice invoice = Robolectric.buildActivity(CreateInvoice.class).setup().get();
        invoice.findViewById(R.id.clientDetailsContainerCardView).performClick();
        return invoice;
    }

    /**
     * The last row the repository reads back, which the tests take to be the client just saved.
     */
    private ClientSQLITE lastStored() {
        List<ClientSQLITE> rows = stored().ClientDataSqliteList;
        return rows.get(rows.size() - 1);
    }

    @Test
    public void doneSavesTheClientThatCreateInvoiceShowsEvenWhenSavedTwice() {
        useEdition(R.string.globle_edition);
        CreateInvoice invoice = openFromCreateInvoice();

        resultOf(invoice, ClientDetails.class, details -> {
            // The global edition hides the whole tax-number container.
            assertEquals(View.GONE, details.findViewById(R.id.gstInputLayoutConatainer).getVisibility());
            fill(details, "Acme Corp", "India");
            shadowOf(details).clickMenuItem(R.id.action_menu_done);
            // With every shown field filled, done finishes the form at once.
            assertTrue(details.isFinishing());
        });

        assertEquals("Acme Corp", Helper.clientDetails.getCompnyName());
        assertEquals("Acme Corp", text(invoice, R.id.ClientCompnyName));
        assertEquals("12 MG Road", text(invoice, R.id.ClientCompnyAddress));
        assertEquals("India", text(invoice, R.id.ClientCompnyCountry));
        ClientSQLITE row = lastStored();
        assertEquals("Raj Mehta", row.getPersonName());
        assertEquals("Maharashtra", row.getState());
        assertEquals("411001", row.getZipcode());
        // The invoice points at the stored row through its id, not at a copy of the name.
        assertEquals(row.getId(), Helper.mInvoiceSQLITE.getInvoiceClientId());

        invoice.findViewById(R.id.clientDetailsContainerCardView).performClick();
        resultOf(invoice, ClientDetails.class, details -> {
            // The form reopens with the client already saved.
            assertEquals("Acme Corp", text(details, R.id.compnyName));
            type(details, R.id.compnyName, "Acme Trading");
            shadowOf(details).clickMenuItem(R.id.action_menu_done);
        });

        assertEquals("Acme Trading", text(invoice, R.id.ClientCompnyName));
        assertEquals("Acme Trading", lastStored().getCompnyName());
        // After the second save the newest row is still the one the invoice points at.
        assertEquals(lastStored().getId(), Helper.mInvoiceSQLITE.getInvoiceClientId());
    }

    @Test
    public void anEmptyFieldIsRefusedAndTheTaxNumberFollowsTheEdition() {
        useEdition(R.string.globle_edition);
        ClientDetails global = Robolectric.buildActivity(ClientDetails.class).setup().get();
        settle();
        // Only the country is empty, so any refusal must come from that field.
        fill(global, "Acme Corp", "");
        shadowOf(global).clickMenuItem(R.id.action_menu_done);
        settle();
        assertNotNull(((EditText) global.findViewById(R.id.country)).getError());
        assertFalse(global.isFinishing());
        // A refused form changes neither Helper's client nor the table.
        assertEquals("", Helper.clientDetails.getCompnyName());
        assertTrue(stored().ClientDataSqliteList.isEmpty());

        // The Indian edition labels the field GSTIN and also requires it, so a form that is full
        // otherwise is refused until it is typed.
        useEdition(R.string.indian_edition);
        CreateInvoice indian = openFromCreateInvoice();
        resultOf(indian, ClientDetails.class, details -> {
            assertEquals("GSTIN", text(details, R.id.gstText));
            assertTrue(details.findViewById(R.id.GSTNumber).isShown());
            fill(details, "Acme Corp", "India");
            shadowOf(details).clickMenuItem(R.id.action_menu_done);
            assertNotNull(((EditText) details.findViewById(R.id.GSTNumber)).getError());
            assertFalse(details.isFinishing());
            type(details, R.id.GSTNumber, "27AAPFU0939F1ZV");
            shadowOf(details).clickMenuItem(R.id.action_menu_done);
        });
        assertEquals("27AAPFU0939F1ZV", lastStored().getGstNumber());
        // The card's number line carries a label before the number, so only its end is compared.
        assertTrue(text(indian, R.id.ClientCompnyNumber).endsWith("27AAPFU0939F1ZV"));

        useEdition(R.string.united_arab_emirates_edition);
        // Cleared so the UAE form opens empty rather than holding the Indian client.
        Helper.clientDetails = new ClientSQLITE();
        CreateInvoice uae = openFromCreateInvoice();
        resultOf(uae, ClientDetails.class, details -> {
            assertEquals("TRN", text(details, R.id.gstText));
            fill(details, "Dubai Traders", "UAE");
            type(details, R.id.GSTNumber, "100123456700003");
            shadowOf(details).clickMenuItem(R.id.action_menu_done);
        });
        ClientSQLITE row = lastStored();
        assertEquals("Dubai Traders", row.getCompnyName());
        // In the UAE edition the number is stored as the TRN, and the GST number stays empty.
        assertEquals("100123456700003", row.getTrnNumber());
        assertEquals("", row.getGstNumber());
        assertTrue(text(uae, R.id.ClientCompnyNumber).endsWith("100123456700003"));
    }

    @Test
    public void aSavedClientPickedFromTheFilteredSuggestionsBecomesTheInvoicesClient() {
        useEdition(R.string.globle_edition);
        // Two clients are saved through the repository before any form opens; settle lets the
        // inserts run.
        InvoiceRepository repository = new InvoiceRepository(RuntimeEnvironment.getApplication());
        for (String name : new String[] {"Acme Corp", "Bolt Industries"}) {
            ClientSQLITE saved = new ClientSQLITE();
            saved.setCompnyName(name);
            saved.setCountry(name + " Land");
            repository.insertClientDetails(saved);
        }
        settle();
        Helper.clientDetails = new ClientSQLITE();
        CreateInvoice invoice = openFromCreateInvoice();

        resultOf(invoice, ClientDetails.class, details -> {
            // Lets ClientDetails finish loading the saved clients that feed its suggestions.
            settle();
            // "Bo" filters the two names down to Bolt Industries alone, at position 0; picking it
            // finishes the form without pressing done.
            pickSuggestion((AutoCompleteTextView) details.findViewById(R.id.compnyName), "Bo", 0);
            assertTrue(details.isFinishing());
        });

        assertEquals("Bolt Industries", Helper.clientDetails.getCompnyName());
        assertEquals("Bolt Industries", text(invoice, R.id.ClientCompnyName));
        // The country comes from the stored row, so the whole saved client was taken, not just the
        // typed name.
        assertEquals("Bolt Industries Land", text(invoice, R.id.ClientCompnyCountry));
        // Picking a saved client adds no row.
        assertEquals(2, stored().ClientDataSqliteList.size());
    }
}
