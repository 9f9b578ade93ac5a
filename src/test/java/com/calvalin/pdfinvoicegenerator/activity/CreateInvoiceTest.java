/*
 * These tests drive CreateInvoice with Helper preset and read the screen and
 * Helper.mInvoiceSQLITE. The first fills the form through the date picker, the currency spinner,
 * the collapsible details card and the text fields. It then checks that done copies everything
 * into the pending invoice, with computed totals, and starts FinalActivity. The second walks done
 * through each refusal in the order CreateInvoice checks them, and shows that the clear-items
 * dialog empties the list and zeroes the totals.
 */
package com.calvalin.pdfinvoicegenerator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvalin.pdfinvoicegenerator.AppTestCase;
import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ItemSQLITE;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Currency;

public class CreateInvoiceTest extends AppTestCase {

    /**
     * One item line named Pen; cost and quantity are strings, as the form keeps them.
     */
    private static ItemSQLITE item(String cost, String quantity) {
        ItemSQLITE item = new ItemSQLITE();
        item.setItemName("Pen");
        item.setItemCost(cost);
        item.setItemQnt(quantity);
        return item;
    }

    /** The totals row's figure: item rows in the list reuse the id R.id.total. */
    private static String grandTotal(CreateInvoice invoice) {
        // Searching inside totalText's parent finds the totals row's figure, not the first item
        // row's.
        return ((TextView) ((View) invoice.findViewById(R.id.totalText).getParent()).findViewById(R.id.total)).getText().toString();
    }

    /**
     * The CalendarView callback is called directly; the month is zero-based, so (2024, 1, 29) is
     * 29 February 2024 and reads "02/29/24" under freshApp's MM/dd/yy.
     */
    private static void pickDate(CreateInvoice invoice, int field, int year, int month, int day) {
        invoice.findViewById(field).performClick();
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.calendarViewContainer).getVisibility());
        invoice.onSelectedDayChange((CalendarView) invoice.findViewById(R.id.calendarView), year, month, day);
        assertEquals(View.GONE, invoice.findViewById(R.id.calendarViewContainer).getVisibility());
    }

    /**
     * Null when the field shows no error.
     */
    private static String errorOf(CreateInvoice invoice, int id) {
        CharSequence error = ((EditText) invoice.findViewById(id)).getError();
        // Returned as a String so assertions compare text, not the CharSequence's type.
        return error == null ? null : error.toString();
    }

    @Test
    public void aFilledFormOpensTheFinalPreviewWithWhatTheUserEntered() {
        useEdition(R.string.globle_edition);
        // Every currency the JVM knows, sorted, so the index of "EUR" in the list is the spinner
        // position the test selects.
        for (Currency currency : Currency.getAvailableCurrencies()) {
            Helper.CurrencyCodes.add(currency.getCurrencyCode());
        }
        Collections.sort(Helper.CurrencyCodes);
        // 2.5 x 4 makes a subtotal of 10.
        Helper.itemDetailsArrayList.add(item("2.5", "4"));
        Helper.clientDetails.setCompnyName("Acme Corp");
        Helper.organizationDetails.setCompnyName("Alpha Ltd");
        CreateInvoice invoice = Robolectric.buildActivity(CreateInvoice.class).setup().get();

        type(invoice, R.id.invoiceNumber, "INV-7");
        pickDate(invoice, R.id.invoiceDate, 2024, 1, 29);
        // Month 2 is March, so this reads "03/30/24".
        pickDate(invoice, R.id.invoiceDueDate, 2024, 2, 30);
        assertEquals("02/29/24", text(invoice, R.id.invoiceDate));
        assertEquals("03/30/24", text(invoice, R.id.invoiceDueDate));
        ((Spinner) invoice.findViewById(R.id.spinnerCurrency)).setSelection(Helper.CurrencyCodes.indexOf("EUR"));
        // Idling lets the spinner deliver its selection to the listener that sets the current
        // currency.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("EUR", Helper.currentSelectedCurrency);

        View card = invoice.findViewById(R.id.InvoiceDetailsContainerCardView);
        View arrow = invoice.findViewById(R.id.collapsExpandInvoiceDetailsContainerImage);
        // The first tap collapses the card; idling one second lets the animation end before the
        // tag, arrow rotation and 50 dp height are read.
        invoice.findViewById(R.id.collapsExpandInvoiceDetailsContainer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("COLLAPSE", card.getTag());
        assertEquals(0f, arrow.getRotation(), 0f);
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, invoice.getResources().getDisplayMetrics()),
                card.getLayoutParams().height);
        // The second tap expands the card again: tag EXPAND, arrow at 180 degrees and a
        // WRAP_CONTENT height.
        invoice.findViewById(R.id.collapsExpandInvoiceDetailsContainer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("EXPAND", card.getTag());
        assertEquals(180f, arrow.getRotation(), 0f);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, card.getLayoutParams().height);

        // A 10 % tax rate.
        type(invoice, R.id.salesTax, "10");
        type(invoice, R.id.termsAndCondition, "Pay within 30 days");
        type(invoice, R.id.Notes, "Thank you");
        shadowOf(invoice).clickMenuItem(R.id.action_menu_done);

        assertEquals(FinalActivity.class.getName(), shadowOf(invoice).getNextStartedActivity().getComponent().getClassName());
        assertEquals("INV-7", Helper.mInvoiceSQLITE.getInvoiceNumber());
        assertEquals("02/29/24", Helper.mInvoiceSQLITE.getInvoiceDate());
        assertEquals("03/30/24", Helper.mInvoiceSQLITE.getInvoiceDueDate());
        assertEquals("Pay within 30 days", Helper.mInvoiceSQLITE.getTcText());
        assertEquals("Thank you", Helper.mInvoiceSQLITE.getNotesText());
        // Worked totals: subtotal 2.5 x 4 = 10, tax 10 % of 10 = 1, grand total 10 + 1 = 11.
        assertEquals(10.0, Helper.mInvoiceSQLITE.getTax(), 0);
        assertEquals(10.0, Helper.mInvoiceSQLITE.getSubtotal(), 0.001);
        assertEquals(1.0, Helper.mInvoiceSQLITE.getTaxFigger(), 0.001);
        assertEquals(11.0, Helper.mInvoiceSQLITE.getGrandTotal(), 0.001);
    }

    @Test
    public void doneRefusesWhatIsMissingInOrderAndClearItemsEmptiesTheList() {
        useEdition(R.string.globle_edition);
        Helper.itemDetailsArrayList.add(item("2.5", "4"));
        CreateInvoice invoice = Robolectric.buildActivity(CreateInvoice.class).setup().get();

        // With no client name, done opens ClientDetails; once a client is set, the next done opens
        // OrganizationDetails.
        shadowOf(invoice).clickMenuItem(R.id.action_menu_done);
        assertEquals(ClientDetails.class.getName(), shadowOf(invoice).getNextStartedActivity().getComponent().getClassName());
        Helper.clientDetails.setCompnyName("Acme Corp");
        shadowOf(invoice).clickMenuItem(R.id.action_menu_done);
        assertEquals(OrganizationDetails.class.getName(), shadowOf(invoice).getNextStartedActivity().getComponent().getClassName());
        Helper.organizationDetails.setCompnyName("Alpha Ltd");

        // Clear items asks first; only the positive answer empties the list, and both totals then
        // read 0.
        invoice.findViewById(R.id.clearItems).performClick();
        answerYes();
        assertTrue(Helper.itemDetailsArrayList.isEmpty());
        assertEquals(0.0, Double.parseDouble(text(invoice, R.id.subtotal)), 0);
        assertEquals(0.0, Double.parseDouble(grandTotal(invoice)), 0);
        // With no items, done stops at a toast before the field checks, so terms and conditions
        // get no error yet.
        shadowOf(invoice).clickMenuItem(R.id.action_menu_done);
        assertEquals("No items", ShadowToast.getTextOfLatestToast());
        assertNull(errorOf(invoice, R.id.termsAndCondition));

        // Added to Helper's list directly, so done now passes the item check.
        Helper.itemDetailsArrayList.add(item("3", "1"));
        shadowOf(invoice).clickMenuItem(R.id.action_menu_done);
        // The text fields are checked one at a time: terms, then notes, then invoice number. Each
        // error appears only once the field before it has passed.
        assertNotNull(errorOf(invoice, R.id.termsAndCondition));
        assertNull(errorOf(invoice, R.id.Notes));
        type(invoice, R.id.termsAndCondition, "Pay within 30 days");
        shadowOf(invoice).clickMenuItem(R.id.action_menu_done);
        assertNotNull(errorOf(invoice, R.id.Notes));
        assertNull(errorOf(invoice, R.id.invoiceNumber));
        type(invoice, R.id.Notes, "Thank you");
        shadowOf(invoice).clickMenuItem(R.id.action_menu_done);
        assertNotNull(errorOf(invoice, R.id.invoiceNumber));
        // Nothing is started while any of them is missing.
        assertNull(shadowOf(invoice).getNextStartedActivity());

        // A cleared tax rate is refused, and clearing the items meanwhile still works.
        type(invoice, R.id.invoiceNumber, "INV-7");
        // An emptied tax rate is refused with an error on its own field.
        type(invoice, R.id.salesTax, "");
        shadowOf(invoice).clickMenuItem(R.id.action_menu_done);
        assertNotNull(errorOf(invoice, R.id.salesTax));
        assertNull(shadowOf(invoice).getNextStartedActivity());
        invoice.findViewById(R.id.clearItems).performClick();
        answerYes();
        assertTrue(Helper.itemDetailsArrayList.isEmpty());
    }
}
