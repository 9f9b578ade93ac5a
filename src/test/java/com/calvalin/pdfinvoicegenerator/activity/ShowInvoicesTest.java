/*
 * Robolectric test of ShowInvoices, the list of stored invoices. It saves several invoices with
 * their organizations, clients and items, deletes one invoice's client and organization by raw
 * SQL, and lays out the list by hand. It then taps rows: a tap must open the PDF through a chooser
 * holding a content-URI view intent, first rebuilding the file from the stored rows if it is gone.
 * Each rebuild must load only that invoice's client, organization and items into Helper's static
 * fields and leave the app's edition unchanged. Rendered pages are compared pixel by pixel, which
 * needs native graphics.
 */
package com.calvalin.pdfinvoicegenerator.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvalin.pdfinvoicegenerator.AppTestCase;
import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ClientSQLITE;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceRepository;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceRoomDatabase;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceSQLITE;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ItemSQLITE;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.OrganizationSQLITE;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics make Canvas drawing produce real pixels, so the rendered first pages can be
 * compared by value.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowInvoicesTest extends AppTestCase {

    /**
     * Every saved invoice's pdfpath points into this folder, where the tests look for the rebuilt
     * files.
     */
    private final File pdfFolder = new File(Environment.getExternalStorageDirectory(), "Invoice Generator");

    /**
     * Sets the same rate as both SGST and CGST, with no cess or VAT; cost and quantity are stored
     * as strings.
     */
    private static ItemSQLITE item(String name, String cost, String quantity, double sgst) {
        ItemSQLITE item = new ItemSQLITE();
        item.setItemName(name);
        item.setItemCost(cost);
        item.setItemQnt(quantity);
        item.setSgst(sgst);
        item.setCgst(sgst);
        item.setCess(0.0);
        item.setVAT(0.0);
        return item;
    }

    /**
     * Saves an invoice as the app does: organization and client first, whose new ids the invoice
     * takes, then the invoice and its items, which carry its number.
     */
    private void save(String number, String person, int edition, double subtotal, double sgst, ItemSQLITE... items) {
        InvoiceRepository repository = new InvoiceRepository(RuntimeEnvironment.getApplication());
        OrganizationSQLITE organization = new OrganizationSQLITE();
        organization.setCompnyName("Org of " + number);
        organization.setPersonName("Owner");
        organization.setAddress("1 MG Road");
        organization.setCity("Bengaluru");
        organization.setState("Karnataka");
        organization.setZipcode("560001");
        organization.setCountry("India");
        organization.setGSTNumber("29ABCDE1234F1Z5");
        Helper.organizationDetails = organization;
        repository.insertOrganizationDetails(organization);
        ClientSQLITE client = new ClientSQLITE();
        client.setCompnyName("Client of " + number);
        client.setPersonName(person);
        client.setGstNumber("");
        Helper.clientDetails = client;
        repository.insertClientDetails(client);
        // Lets the two inserts run, so the organization and client carry their generated ids
        // before the invoice reads them.
        settle();

        InvoiceSQLITE invoice = new InvoiceSQLITE();
        invoice.setInvoiceNumber(number);
        // The invoice type is the edition's string, which the row and the PDF follow; the Global
        // one gets a different row layout.
        invoice.setInvoiceType(string(edition));
        invoice.setInvoiceOrganizationId(organization.getId());
        invoice.setInvoiceClientId(client.getId());
        invoice.setInvoiceDate("03/01/25");
        invoice.setInvoiceDueDate("03/31/25");
        invoice.setSubtotal(subtotal);
        // Grand total adds SGST and CGST, which are equal: IN-1 gets 250 + 2 × 18 = 286.
        invoice.setGrandTotal(subtotal + 2 * sgst);
        invoice.setTotalText("Sub Total");
        invoice.setGrandTotalText("Grand Total");
        invoice.setSgstTaxText("SGST");
        invoice.setSgstTaxCost(sgst);
        invoice.setCgstTaxText("CGST");
        invoice.setCgstTaxCost(sgst);
        invoice.setCessTaxText("Cess");
        invoice.setCessTaxCost(0.0);
        // The path is set but no file is written, so every invoice starts without its PDF.
        invoice.setPdfpath(new File(pdfFolder, number + ".pdf").getPath());
        repository.insertInvoiceDetails(invoice);
        for (ItemSQLITE item : items) {
            // Items are tied to their invoice by its number, not by a row id.
            item.setInvoiceNumber(number);
            repository.insertItemDetails(item);
        }
        settle();
    }

    private static List<String> names(List<ItemSQLITE> items) {
        List<String> names = new ArrayList<>();
        for (ItemSQLITE item : items) {
            names.add(item.getItemName());
        }
        return names;
    }

    /** Taps the row and returns the PDF viewer intent inside the chooser it starts. */
    private Intent tap(ShowInvoices screen, RecyclerView list, int row) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the list
        // must be measured and laid out first.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        settle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The screen must wrap its view intent in a chooser; the intent that opens the PDF is that
        // chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static int[] firstPage(File pdf) throws Exception {
        BufferedImage page = pages(pdf).get(0);
        // Reads every pixel of the first page, row by row, using the width as the stride.
        return page.getRGB(0, 0, page.getWidth(), page.getHeight(), null, 0, page.getWidth());
    }

    @Test
    public void listsSavedInvoicesAndOpensOrRebuildsAnIndianPdf() throws Exception {
        useEdition(R.string.indian_edition);
        // IN-1's subtotal matches its items: Rice 100 × 2 plus Tea 50 × 1 is 250, and 9% of Rice's
        // 200 gives the SGST of 18.
        save("IN-1", "Ravi", R.string.indian_edition, 250, 18, item("Rice", "100", "2", 9), item("Tea", "50", "1", 0));
        save("GL-1", "Mary", R.string.globle_edition, 10, 0, item("Pen", "10", "1", 0));
        save("IN-2", "Sita", R.string.indian_edition, 60, 3, item("Salt", "20", "3", 5));
        // IN-3's client and organization are no longer stored.
        save("IN-3", "Gita", R.string.indian_edition, 20, 1, item("Soap", "20", "1", 5));
        // Reaches the Room singleton through its static INSTANCE field to delete rows with raw
        // SQL, past the repository.
        SupportSQLiteDatabase database = ReflectionHelpers.<InvoiceRoomDatabase>getStaticField(InvoiceRoomDatabase.class, "INSTANCE").getOpenHelper().getWritableDatabase();
        database.execSQL("DELETE FROM client_details WHERE personName = ?", new Object[]{"Gita"});
        database.execSQL("DELETE FROM organization_details WHERE compnyName = ?", new Object[]{"Org of IN-3"});
        // The invoice being composed holds an item of its own.
        Helper.itemDetailsArrayList.add(item("Draft item", "1", "1", 0));

        ShowInvoices screen = Robolectric.buildActivity(ShowInvoices.class).setup().get();
        settle();
        RecyclerView list = screen.findViewById(R.id.invoiceListContainer);
        // Measured and laid out by hand at 1080 × 4000 px, tall enough that all four rows get
        // bound view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // All four invoices are listed, IN-3 included, though its client and organization are
        // gone.
        assertEquals(4, list.getAdapter().getItemCount());

        View indian = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("IN-1", ((TextView) indian.findViewById(R.id.invoiceNumber)).getText().toString());
        assertEquals("Ravi", ((TextView) indian.findViewById(R.id.compnyPersonName)).getText().toString());
        assertEquals("250.0", ((TextView) indian.findViewById(R.id.subTotal)).getText().toString());
        // An Indian row has an SGST field; the Global row has a single tax field and no SGST one.
        assertNotNull(indian.findViewById(R.id.sgstText));
        View global = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("GL-1", ((TextView) global.findViewById(R.id.invoiceNumber)).getText().toString());
        assertNotNull(global.findViewById(R.id.taxText));
        assertNull(global.findViewById(R.id.sgstText));

        // The PDF of IN-1 is gone: tapping rebuilds it from the stored rows, then opens it.
        File pdf = new File(pdfFolder, "IN-1.pdf");
        assertFalse(pdf.exists());
        Intent view = tap(screen, list, 0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("com.calvalin.pdfinvoicegenerator.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/IN-1.pdf"));
        // The URI uses the app's provider authority and the intent grants read access, so the
        // chosen viewer can open the file.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(pdf.exists());
        // Kept to compare with the PDF rebuilt under the Global edition further down.
        int[] rebuilt = firstPage(pdf);
        // The rebuilt PDF was drawn from IN-1 alone: its client, organization and items, not the
        // item of the invoice being composed.
        assertEquals("Ravi", Helper.clientDetails.getPersonName());
        assertEquals("Org of IN-1", Helper.organizationDetails.getCompnyName());
        // The draft item added above has been replaced, not added to.
        assertEquals(List.of("Rice", "Tea"), names(Helper.itemDetailsArrayList));

        // Another gone PDF gets its own items only, not those of the PDF rebuilt before.
        assertTrue(tap(screen, list, 2).getData().getPath().endsWith("/IN-2.pdf"));
        assertTrue(new File(pdfFolder, "IN-2.pdf").exists());
        assertEquals("Sita", Helper.clientDetails.getPersonName());
        assertEquals(List.of("Salt"), names(Helper.itemDetailsArrayList));

        // IN-3's row, bound after IN-2's, names no client, and its PDF is rebuilt with no client
        // or organization, not with IN-2's.
        assertEquals("", ((TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.compnyPersonName)).getText().toString());
        assertTrue(tap(screen, list, 3).getData().getPath().endsWith("/IN-3.pdf"));
        assertEquals("", Helper.clientDetails.getPersonName());
        assertEquals("", Helper.organizationDetails.getCompnyName());

        // A PDF still there is opened as it is.
        assertTrue(pdf.setLastModified(1_000_000_000_000L));
        assertTrue(tap(screen, list, 0).getData().getPath().endsWith("/IN-1.pdf"));
        assertEquals(1_000_000_000_000L, pdf.lastModified());
        // Opening an existing file loads nothing, so Helper still holds IN-3's items from the
        // rebuild before.
        assertEquals(List.of("Soap"), names(Helper.itemDetailsArrayList));

        // Rebuilt while the app is in the Global edition, the Indian invoice is drawn as before,
        // and the app keeps its edition.
        useEdition(R.string.globle_edition);
        assertTrue(pdf.delete());
        tap(screen, list, 0);
        // The same pixels as the first rebuild show the invoice is drawn by its stored type, not
        // by the app's current edition.
        assertArrayEquals(rebuilt, firstPage(pdf));
        assertEquals(string(R.string.globle_edition), Helper.APPLICATION_EDITION);

        // The invoice made next from the rebuilt one is stored as a new row.
        new InvoiceRepository(screen.getApplication()).insertInvoiceDetails(Helper.mInvoiceSQLITE);
        // Four rows become five, so the invoice left in Helper after a rebuild is stored as a new
        // row and does not overwrite IN-1.
        assertEquals(5, stored().invoiceSqliteList.size());

        screen.findViewById(R.id.createInvoice).performClick();
        assertEquals(CreateInvoice.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
