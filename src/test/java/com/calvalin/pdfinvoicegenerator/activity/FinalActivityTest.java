package com.calvalin.pdfinvoicegenerator.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvalin.pdfinvoicegenerator.AppTestCase;
import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.PDFDRAW;
import com.calvalin.pdfinvoicegenerator.R;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceRepository;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceSQLITE;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ItemSQLITE;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Final preview per edition, the file name dialog, the drawn PDF, the stored invoice and the
 * intents. Native graphics, so PDF pages hold what was drawn and the preview rows get laid out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalActivityTest extends AppTestCase {

    /**
     * The storage permission each of FinalActivity's share, email and download buttons asks for
     * before drawing.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Fills Helper as CreateInvoice.moveToFinalActivity does. Items alternate 100 x 2 (SGST 9, CGST
     * 7, Cess 1 or VAT 15) and 50 x 3 (SGST 6, CGST 4, Cess 0 or VAT 5); global tax is 5 %.
     */
    private static void invoice(int edition, int items) {
        // New invoice and item list, so several calls in one test do not carry over. useEdition
        // must come after this, since it sets the type on this new invoice.
        Helper.mInvoiceSQLITE = new InvoiceSQLITE();
        Helper.itemDetailsArrayList = new ArrayList<>();
        useEdition(edition);
        // Any edition that is neither Indian nor global takes the VAT branch.
        boolean indian = edition == R.string.indian_edition;
        boolean global = edition == R.string.globle_edition;
        Helper.organizationDetails.setCompnyName("Acme Traders");
        Helper.organizationDetails.setPersonName("Asha Rao");
        Helper.organizationDetails.setAddress("12 Market Road");
        // Both parties carry a GST number and a TRN, so whichever number an edition prints is
        // present.
        Helper.organizationDetails.setGSTNumber("27AAAAA0000A1Z5");
        Helper.organizationDetails.setTrnNumber("300000000000003");
        Helper.clientDetails.setCompnyName("Beta Ltd");
        Helper.clientDetails.setPersonName("Ravi Kumar");
        Helper.clientDetails.setAddress("7 Lake View");
        Helper.clientDetails.setGstNumber("29BBBBB1111B1Z5");
        Helper.clientDetails.setTrnNumber("300000000000099");
        double subtotal = 0, sgst = 0, cgst = 0, cess = 0, vat = 0;
        for (int i = 0; i < items; i++) {
            boolean even = i % 2 == 0;
            // Line totals: even items 100 x 2 = 200, odd items 50 x 3 = 150.
            double line = even ? 200 : 150;
            ItemSQLITE item = new ItemSQLITE();
            item.setItemName("Widget " + i);
            item.setItemCost(even ? "100" : "50");
            item.setItemQnt(even ? "2" : "3");
            if (indian) {
                item.setHSN("8471");
                item.setSgst(even ? 9.0 : 6.0);
                item.setCgst(even ? 7.0 : 4.0);
                item.setCess(even ? 1.0 : 0.0);
                // Each tax is line x rate / 100; for item 0 the SGST is 200 x 9 / 100 = 18.
                sgst += line * item.getSgst() / 100;
                cgst += line * item.getCgst() / 100;
                cess += line * item.getCess() / 100;
            } else if (!global) {
                item.setVAT(even ? 15.0 : 5.0);
                vat += line * item.getVAT() / 100;
            }
            subtotal += line;
            Helper.itemDetailsArrayList.add(item);
        }
        // Read as MM/dd/yy, freshApp's format, this is 5 March 2024, which the file names show as
        // 05.03.24.
        Helper.mInvoiceSQLITE.setInvoiceNumber("INV-7");
        Helper.mInvoiceSQLITE.setInvoiceDate("03/05/24");
        Helper.mInvoiceSQLITE.setInvoiceDueDate("04/05/24");
        Helper.mInvoiceSQLITE.setTcText("Pay within 30 days");
        Helper.mInvoiceSQLITE.setNotesText("Thank you");
        Helper.mInvoiceSQLITE.setSubtotal(subtotal);
        Helper.mInvoiceSQLITE.setTotalText("Sub Total");
        Helper.mInvoiceSQLITE.setGrandTotalText("Total");
        if (indian) {
            Helper.mInvoiceSQLITE.setSgstTaxText("SGST");
            Helper.mInvoiceSQLITE.setSgstTaxCost(sgst);
            Helper.mInvoiceSQLITE.setCgstTaxText("CGST");
            Helper.mInvoiceSQLITE.setCgstTaxCost(cgst);
            Helper.mInvoiceSQLITE.setCessTaxText("Cess");
            Helper.mInvoiceSQLITE.setCessTaxCost(cess);
            Helper.mInvoiceSQLITE.setGrandTotal(subtotal + sgst + cgst + cess);
        } else if (global) {
            // For two items the tax is 350 x 5 / 100 = 17.50 and the grand total 367.50.
            Helper.mInvoiceSQLITE.setTaxFigger(subtotal * 5 / 100);
            Helper.mInvoiceSQLITE.setTaxText("Tax (5 %)");
            Helper.mInvoiceSQLITE.setGrandTotal(subtotal + subtotal * 5 / 100);
        } else {
            // VAT editions add the summed item VAT only.
            Helper.mInvoiceSQLITE.setTotalVatCost(vat);
            Helper.mInvoiceSQLITE.setGrandTotal(subtotal + vat);
        }
    }

    private FinalActivity open() {
        FinalActivity activity = Robolectric.buildActivity(FinalActivity.class).setup().get();
        // Lets the activity's background work finish before its screen is read.
        settle();
        return activity;
    }

    private static void grant() {
        // Granting on the application's shadow makes the permission check pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
    }
    /** The spinner of the file name dialog now on screen. */
    private static Spinner names() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.spinner);
    }

    /** Picks the file name at position in the dialog, presses OK and returns what the chooser carries. */
    private Intent nameAndSend(FinalActivity activity, int position) {
        // After the selection settles, OK starts the drawing and storing, and settle runs that
        // work before the chooser is read.
        names().setSelection(position);
        settle();
        answerYes();
        settle();
        return sent(activity);
    }

    private static Intent sent(FinalActivity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // starts.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent, which is what the tests check.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String row(RecyclerView items, int position, int id) {
        // findViewHolderForAdapterPosition finds only rows bound to views.
        return ((TextView) items.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Counts pixels in rows top to bottom - 1 that are not pure white; masking drops alpha from
     * the comparison.
     */
    private static int inked(BufferedImage page, int top, int bottom) {
        int count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < page.getWidth(); x++) {
                if ((page.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void shareDrawsTheChosenFileStoresTheInvoiceAndEmailOpenAndHomeFollow() throws IOException {
        invoice(R.string.globle_edition, 2);
        FinalActivity activity = open();

        // The preview shows the client's contact person and the invoice's number and dates.
        assertEquals("Ravi Kumar", text(activity, R.id.compnyPersonName));
        assertEquals("INV-7", text(activity, R.id.invoiceNumber));
        assertEquals("03/05/24", text(activity, R.id.invoiceDate));
        assertEquals("04/05/24", text(activity, R.id.invoiceDueDate));
        RecyclerView items = activity.findViewById(R.id.itemsContainer);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("100 x 2", row(items, 0, R.id.costAndQnt));
        assertEquals("150.00", row(items, 1, R.id.itemTotalCost));
        // The subtotal is shown unformatted, unlike the two-decimal tax and total.
        assertEquals("350.0", text(activity, R.id.subTotal));
        assertEquals("Tax (5 %)", text(activity, R.id.taxText));
        assertEquals("17.50", text(activity, R.id.taxCost));
        assertEquals("367.50", text(activity, R.id.grandTotal));
        // Global invoices hide the SGST and VAT totals.
        assertFalse(activity.findViewById(R.id.sgstTaxCost).isShown());
        assertFalse(activity.findViewById(R.id.VATCost).isShown());

        grant();
        activity.findViewById(R.id.share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Four file names are offered; position 0 is number then client, and position 2 is client
        // then number.
        assertEquals(4, names().getCount());
        assertEquals("INV-7_Beta Ltd.pdf", names().getItemAtPosition(0));
        Intent share = nameAndSend(activity, 2);

        // The PDF goes to a folder named after the app in external storage.
        File pdf = new File(Environment.getExternalStorageDirectory(), string(R.string.app_name) + "/Beta Ltd_INV-7.pdf");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The file is shared as a content URI through the app's FileProvider, not as a file path.
        assertEquals("com.calvalin.pdfinvoicegenerator.provider", uri.getAuthority());
        assertEquals(pdf.getName(), uri.getLastPathSegment());
        List<BufferedImage> pages = pages(pdf);
        assertEquals(1, pages.size());
        // Pages render at 72 dpi, so these bands are in points; ink in both shows content was
        // drawn there.
        assertTrue(inked(pages.get(0), 0, 100) > 500);
        assertTrue(inked(pages.get(0), 300, 420) > 500);

        InvoiceRepository stored = stored();
        // Sharing stores one invoice row with the PDF's path and the 367.50 total, plus both items
        // tagged with the invoice number.
        assertEquals(1, stored.invoiceSqliteList.size());
        assertEquals(pdf.getPath(), stored.invoiceSqliteList.get(0).getPdfpath());
        assertEquals(367.5, stored.invoiceSqliteList.get(0).getGrandTotal(), 1e-9);
        assertEquals(2, stored.itemSqliteList.size());
        assertEquals("INV-7", stored.itemSqliteList.get(1).getInvoiceNumber());

        // Email and download reuse the file already drawn: the same URI, no new name dialog and no
        // extra rows.
        activity.findViewById(R.id.email).performClick();
        Intent email = sent(activity);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(uri, email.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.findViewById(R.id.download).performClick();
        Intent view = sent(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
        // The view intent lets the receiving app read the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        stored = stored();
        assertEquals(1, stored.invoiceSqliteList.size());
        assertEquals(2, stored.itemSqliteList.size());

        // Home leads to ShowInvoices.
        shadowOf(activity).clickMenuItem(R.id.action_menu_home);
        assertEquals(ShowInvoices.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void indianAndVatPreviewsShowTheirEditionsTotals() {
        // 200 at SGST 9, CGST 7, Cess 1 and 150 at 6, 4, 0: SGST 18 + 9, CGST 14 + 6, Cess 2.
        invoice(R.string.indian_edition, 2);
        FinalActivity indian = open();
        RecyclerView items = indian.findViewById(R.id.itemsContainer);
        assertEquals("SGST (9.0%) 18.00", row(items, 0, R.id.sgst));
        assertEquals("Cess (1.0%) 2.00", row(items, 0, R.id.cess));
        assertEquals("CGST (4.0%) 6.00", row(items, 1, R.id.cgst));
        // Totals: SGST 18 + 9 = 27, CGST 14 + 6 = 20, Cess 2; grand total 350 + 27 + 20 + 2 = 399.
        assertEquals("27.00", text(indian, R.id.sgstTaxCost));
        assertEquals("20.00", text(indian, R.id.cgstTaxCost));
        assertEquals("2.00", text(indian, R.id.cessTaxCost));
        assertEquals("399.00", text(indian, R.id.grandTotal));
        // A whole number, such as an Integer amount, is formatted with its own value.
        assertEquals("5.00", Helper.formateDesibleValue(5));

        // 200 at VAT 15 and 150 at VAT 5: VAT 30 + 7.50, total 350 + 37.50.
        invoice(R.string.soudi_arabiya_edition, 2);
        FinalActivity saudi = open();
        items = saudi.findViewById(R.id.itemsContainer);
        // Each item row shows its own rate and amount: 15 % of 200 is 30.00 and 5 % of 150 is
        // 7.50.
        assertEquals("VAT (15.0%) 30.00", row(items, 0, R.id.vatText));
        assertEquals("VAT (5.0%) 7.50", row(items, 1, R.id.vatText));
        assertEquals("37.50", text(saudi, R.id.VATCost));
        assertEquals("387.50", text(saudi, R.id.grandTotal));
    }

    @Test
    public void pdfPrintsTheOrganizationsOwnTaxNumberAndContinuesLongInvoicesOnNewPages() throws IOException {
        // Only the organization's GSTIN / TRN changes between two draws, so its block must change.
        for (int edition : new int[]{R.string.indian_edition, R.string.united_arab_emirates_edition}) {
            invoice(edition, 2);
            int[][] blocks = new int[2][];
            for (int draw = 0; draw < 2; draw++) {
                Helper.organizationDetails.setGSTNumber(draw == 0 ? "27AAAAA0000A1Z5" : "07ZZZZZ9999Z9Z9");
                Helper.organizationDetails.setTrnNumber(draw == 0 ? "300000000000003" : "311111111111113");
                // Each draw uses a new PDFDRAW; writeOrganizationDetails returns the y where the
                // block ends, and saveCanvas writes the page to the named file.
                PDFDRAW drawing = new PDFDRAW(RuntimeEnvironment.getApplication());
                int bottom = (int) drawing.writeOrganizationDetails(0, 0);
                BufferedImage page = pages(drawing.saveCanvas("organization" + draw + ".pdf")).get(0);
                // The pixels of a 300-point-wide band from the top down to the block's end.
                blocks[draw] = page.getRGB(0, 0, 300, bottom, null, 0, 300);
                // Ink in the last 12 points above the returned bottom shows that the block really
                // reaches it.
                assertTrue(inked(page, bottom - 12, bottom) > 50);
            }
            // A different tax number must give a different block in both the Indian and the UAE
            // edition.
            assertFalse(Arrays.equals(blocks[0], blocks[1]));
        }

        // An Indian item whose name wraps onto more lines ends lower, below its name.
        invoice(R.string.indian_edition, 1);
        float[] ends = new float[2];
        for (int i = 0; i < 2; i++) {
            Helper.itemDetailsArrayList.get(0).setItemName(i == 0 ? "Widget" : "Widget with a name long enough to wrap onto three lines of the item column");
            // writeItemData returns where the item ends; the long name must push it more than 15
            // points lower.
            ends[i] = new PDFDRAW(RuntimeEnvironment.getApplication()).writeItemData(0, 100);
        }
        assertTrue(ends[1] > ends[0] + 15);

        // 30 items with their tax summary cannot fit one A4 page.
        invoice(R.string.soudi_arabiya_edition, 30);
        grant();
        FinalActivity activity = open();
        // Download, then the first file name, which is number then client.
        activity.findViewById(R.id.download).performClick();
        Uri uri = nameAndSend(activity, 0).getData();
        // FinalActivity records the written file's path on the invoice.
        List<BufferedImage> pages = pages(new File(Helper.mInvoiceSQLITE.getPdfpath()));
        assertEquals("INV-7_Beta Ltd.pdf", uri.getLastPathSegment());
        assertTrue(pages.size() > 1);
        // Every page, continuation pages included, has ink in its top 60 points.
        for (BufferedImage page : pages) {
            assertTrue(inked(page, 0, 60) > 500);
        }
        // All 30 items are stored.
        assertEquals(30, stored().itemSqliteList.size());
    }

    @Test
    public void fileNamesCarryTheInvoiceDateAsDayMonthYear() {
        invoice(R.string.globle_edition, 1);
        grant();
        // Formats with different orders, separators and a time part. In each, 5 March 2024 10:30
        // is written with that format and read back with Helper.dateFormate, and the names must
        // still show 05.03.24.
        String[] formats = {"dd.MM.yy", "d.M.yy", "dd-MM-yy", "MM-dd-yy", "MM-dd-yyyy", "yyyyMMdd",
                "yyyy-MM-dd h:mm:ss a", "dd/MM/yyyy"};
        for (String format : formats) {
            Helper.dateFormate = format;
            // Month 2 of GregorianCalendar is March.
            Helper.mInvoiceSQLITE.setInvoiceDate(new SimpleDateFormat(format).format(new GregorianCalendar(2024, 2, 5, 10, 30).getTime()));
            open().findViewById(R.id.share).performClick();
            // Positions 1 and 3 carry the date, one after the client and one after the invoice
            // number.
            assertEquals(format, "Beta Ltd_05.03.24.pdf", names().getItemAtPosition(1));
            assertEquals(format, "INV-7_05.03.24.pdf", names().getItemAtPosition(3));
        }

        // A date written before the format changed keeps its text, less "/", ":", "," and " ".
        Helper.dateFormate = "dd/MM/yyyy";
        Helper.mInvoiceSQLITE.setInvoiceDate("Mar 5, 2024");
        open().findViewById(R.id.share).performClick();
        assertEquals("INV-7_Mar.5.2024.pdf", names().getItemAtPosition(3));
    }

    @Test
    public void aDeniedPermissionIsAskedForAndAGrantCarriesOnWithTheTappedButton() {
        // The UAE edition is tried with each button in turn, starting without the permission.
        invoice(R.string.united_arab_emirates_edition, 2);
        int[] buttons = {R.id.share, R.id.email, R.id.download};
        String[] actions = {Intent.ACTION_SEND, Intent.ACTION_SEND, Intent.ACTION_VIEW};
        for (int i = 0; i < buttons.length; i++) {
            FinalActivity activity = open();
            activity.findViewById(buttons[i]).performClick();
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // The tap requests only the storage permission; Robolectric records the request as a
            // started REQUEST_PERMISSIONS intent.
            assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

            // Denied, nothing is drawn: no file name dialog, nothing stored, nothing sent.
            int dialogs = ShadowDialog.getShownDialogs().size();
            // The denial is delivered straight to the activity's callback.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            settle();
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Rows saved by earlier buttons stay, since the database lasts the whole test.
            assertEquals(i, stored().invoiceSqliteList.size());

            grant();
            // After a grant the activity goes on with the tapped button and shows the file name
            // dialog; position 1 gives the client-and-date name.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            Intent sent = nameAndSend(activity, 1);
            assertEquals(actions[i], sent.getAction());
            // Share and email carry the file as a stream extra, download as the intent's data.
            Uri uri = i < 2 ? sent.getParcelableExtra(Intent.EXTRA_STREAM) : sent.getData();
            assertEquals("Beta Ltd_05.03.24.pdf", uri.getLastPathSegment());
            assertEquals(i + 1, stored().invoiceSqliteList.size());
            // Denied again so the next button starts without the permission.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE);
        }
    }
}
