/*
 * Drives CreateInvoice through its item forms for the global, Indian, Saudi and UAE editions,
 * checking the item rows and totals as items are added, edited and removed. Each test opens a
 * fresh CreateInvoice with open, adds items with add, which clicks addNewItem and fills the
 * started form through fill, then reads the screen back as strings through rows and totals. tapRow
 * reopens or removes a row by its position on screen, so positions shift after a removal.
 * Helper.itemDetailsArrayList is static state shared by all tests, and open replaces it every
 * time.
 */
package com.calvalin.pdfinvoicegenerator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvalin.pdfinvoicegenerator.AppTestCase;
import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Adding, editing and removing items on CreateInvoice through each edition's item form. */
public class ItemsTest extends AppTestCase {

    /**
     * The new list and the edition are set before buildActivity(...).setup(), which runs the
     * activity's lifecycle through resume, so each CreateInvoice starts with no items under the
     * chosen edition, even when called repeatedly inside one test's loop.
     */
    private static CreateInvoice open(int edition) {
        Helper.itemDetailsArrayList = new ArrayList<>();
        useEdition(edition);
        return Robolectric.buildActivity(CreateInvoice.class).setup().get();
    }

    /** Types each (view id, text) pair into the form, then presses Done. */
    private static void fill(Activity form, Object... idsAndTexts) {
        // Arguments come in pairs, an Integer view id then a String; an odd count throws
        // ArrayIndexOutOfBoundsException on the last id, and a swapped pair throws
        // ClassCastException.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            type(form, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
        }
        // Pressing Done submits whatever is in the form, including fields left from an earlier
        // fill on the same form; an invalid form stays open, which the validation test relies on.
        shadowOf(form).clickMenuItem(R.id.action_menu_done);
    }

    /**
     * Clicking addNewItem starts the edition's item form; resultOf is then given that form class
     * and the fill step to run on it.
     */
    private <T extends Activity> void add(CreateInvoice invoice, Class<T> form, Object... idsAndTexts) {
        invoice.findViewById(R.id.addNewItem).performClick();
        resultOf(invoice, form, f -> fill(f, idsAndTexts));
    }

    /** Taps the row shown at index i of the item list (or its remove button) and answers Yes. */
    private static void tapRow(Activity activity, int i, boolean remove) {
        // Idling the main looper lets pending RecyclerView layout run, so getChildAt sees current
        // rows; i is the child's position on screen, so after a removal the next row moves up to
        // that index.
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) activity.findViewById(R.id.itemsContainer)).getChildAt(i);
        (remove ? row.findViewById(R.id.remove_item) : row).performClick();
        // Both an edit tap and a remove tap are followed by answering Yes to a dialog.
        answerYes();
    }

    /** The texts of every row on screen, each row's TextViews joined by "|". */
    private static List<String> rows(Activity activity, int listId) {
        // Same idle as in tapRow, so removed rows are gone and edited rows show their new text.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> parts = new ArrayList<>();
            // Texts are gathered depth first in layout order, giving strings such as "Pen|2| x
            // |100|200.00".
            collect(list.getChildAt(i), parts);
            texts.add(String.join("|", parts));
        }
        return texts;
    }

    /**
     * Adds a TextView's own text before visiting children; the loop condition re-checks instanceof
     * ViewGroup on every pass, so a plain TextView adds once and stops. Visibility is not checked,
     * so hidden TextViews contribute text too.
     */
    private static void collect(View view, List<String> parts) {
        if (view instanceof TextView) {
            parts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), parts);
        }
    }

    /** Totals shown under the items; rows have their own R.id.total, so the grand total is found beside its label. */
    private static List<String> totals(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(activity, id));
        }
        // The grand total is read from the parent of totalText, since searching the whole activity
        // for R.id.total could return a row's total first.
        View totalRow = (View) activity.findViewById(R.id.totalText).getParent();
        texts.add(((TextView) totalRow.findViewById(R.id.total)).getText().toString());
        // The item count label is always the last entry, after the requested ids and the grand
        // total.
        texts.add(text(activity, R.id.numItems));
        return texts;
    }

    /**
     * Comparing the subtotal as a number avoids depending on its format, which reads "0" on an
     * empty invoice but "57.00" after a removal.
     */
    private static double amount(Activity activity, int id) {
        return Double.parseDouble(text(activity, id));
    }

    @Test
    public void globalItemsAreAddedEditedAndRemovedWithTheSalesTax() {
        CreateInvoice invoice = open(R.string.globle_edition);
        // The sales tax rate is entered on CreateInvoice before any item, so every later total
        // applies 10 %.
        type(invoice, R.id.salesTax, "10");
        add(invoice, ItemDetails.class, R.id.itemName, "Pen", R.id.qnt, "2", R.id.cost, "100");
        add(invoice, ItemDetails.class, R.id.itemName, "Ink", R.id.qnt, "3", R.id.cost, "10");
        add(invoice, ItemDetails.class, R.id.itemName, "Cap", R.id.qnt, "1", R.id.cost, "7");

        // 200 + 30 + 7 = 237, 10 % of it 23.70, in all 260.70
        assertEquals(Arrays.asList("Pen|2| x |100|200.00", "Ink|3| x |10|30.00", "Cap|1| x |7|7.00"), rows(invoice, R.id.itemsContainer));
        // Subtotal 237 is 200 + 30 + 7, before the 10 % tax.
        assertEquals(237.0, amount(invoice, R.id.subtotal), 0.001);
        assertEquals(Arrays.asList("23.70", "260.70", "Item's Details (3)"), totals(invoice, R.id.salesTaxFigger));

        // Row 1 is Ink; tapping the row itself, not its remove button, reopens it in the form.
        tapRow(invoice, 1, false);
        resultOf(invoice, ItemDetails.class, form -> {
            assertEquals(Arrays.asList("Ink", "3", "10"), Arrays.asList(text(form, R.id.itemName), text(form, R.id.qnt), text(form, R.id.cost)));
            // Only the quantity is retyped; name and cost keep the values the form showed.
            fill(form, R.id.qnt, "5");
        });
        // Ink now 5 x 10 = 50: 200 + 50 + 7 = 257, tax 25.70, in all 282.70
        assertEquals(Arrays.asList("Pen|2| x |100|200.00", "Ink|5| x |10|50.00", "Cap|1| x |7|7.00"), rows(invoice, R.id.itemsContainer));
        assertEquals(257.0, amount(invoice, R.id.subtotal), 0.001);
        assertEquals(Arrays.asList("25.70", "282.70", "Item's Details (3)"), totals(invoice, R.id.salesTaxFigger));

        // Removing row 0 drops Pen and moves Ink and Cap up one position.
        tapRow(invoice, 0, true);
        // Ink 50 + Cap 7 = 57, tax 5.70, in all 62.70
        assertEquals(Arrays.asList("Ink|5| x |10|50.00", "Cap|1| x |7|7.00"), rows(invoice, R.id.itemsContainer));
        assertEquals(Arrays.asList("57.00", "5.70", "62.70", "Item's Details (2)"), totals(invoice, R.id.subtotal, R.id.salesTaxFigger));

        // The row now first on screen is Ink: removing it leaves Cap, 7 with tax 0.70.
        tapRow(invoice, 0, true);
        assertEquals(Arrays.asList("Cap|1| x |7|7.00"), rows(invoice, R.id.itemsContainer));
        assertEquals(Arrays.asList("7.00", "0.70", "7.70", "Item's Details (1)"), totals(invoice, R.id.subtotal, R.id.salesTaxFigger));
    }

    @Test
    public void indianItemsCarrySgstCgstAndCess() {
        // The Indian edition has no single sales tax; each item carries its own SGST, CGST and
        // Cess rates.
        CreateInvoice invoice = open(R.string.indian_edition);
        // Pen gets an HSN code and all three rates; Ink below leaves HSN and Cess blank, which
        // shows as 0.0 %.
        add(invoice, ItemDetailsIndianEdition.class, R.id.itemName, "Pen", R.id.qnt, "2", R.id.cost, "100",
                R.id.itemHSN, "9608", R.id.sgst, "9", R.id.cgst, "9", R.id.cess, "1");
        add(invoice, ItemDetailsIndianEdition.class, R.id.itemName, "Ink", R.id.qnt, "3", R.id.cost, "10",
                R.id.sgst, "5", R.id.cgst, "2.5");

        // Pen 200: SGST 18, CGST 18, Cess 2 -> 238; Ink 30: SGST 1.50, CGST 0.75, Cess empty = 0 -> 32.25
        assertEquals(Arrays.asList("Pen|2| x |100|SGST (9.0%)|18.0|CGST (9.0%)|18.0|Cess (1.0%)|2.0|238.00",
                "Ink|3| x |10|SGST (5.0%)|1.5|CGST (2.5%)|0.75|Cess (0.0%)|0.0|32.25"), rows(invoice, R.id.itemsContainer));
        // Order is subtotal 200 + 30, SGST 18 + 1.50, CGST 18 + 0.75, Cess 2 + 0, grand total 238
        // + 32.25 = 270.25, then the count.
        assertEquals(Arrays.asList("230.00", "19.50", "18.75", "2.00", "270.25", "Item's Details (2)"),
                totals(invoice, R.id.subtotal, R.id.SGSTCost, R.id.CGSTCost, R.id.CessCost));

        tapRow(invoice, 1, false);
        resultOf(invoice, ItemDetailsIndianEdition.class, form -> {
            assertEquals(Arrays.asList("Ink", "3", "10", "5.0", "2.5", "0.0"), Arrays.asList(text(form, R.id.itemName),
                    text(form, R.id.qnt), text(form, R.id.cost), text(form, R.id.sgst), text(form, R.id.cgst), text(form, R.id.cess)));
            // Only the cost changes, 10 to 20; the rates stay as prefilled.
            fill(form, R.id.cost, "20");
        });
        // Ink 3 x 20 = 60: SGST 3, CGST 1.50 -> 64.50; all: 260, SGST 21, CGST 19.50, Cess 2, 302.50
        assertEquals("Ink|3| x |20|SGST (5.0%)|3.0|CGST (2.5%)|1.5|Cess (0.0%)|0.0|64.50", rows(invoice, R.id.itemsContainer).get(1));
        assertEquals(Arrays.asList("260.00", "21.00", "19.50", "2.00", "302.50", "Item's Details (2)"),
                totals(invoice, R.id.subtotal, R.id.SGSTCost, R.id.CGSTCost, R.id.CessCost));

        // Removing Pen leaves Ink alone: 60, SGST 3, CGST 1.50, Cess 0, total 64.50.
        tapRow(invoice, 0, true);
        assertEquals(1, rows(invoice, R.id.itemsContainer).size());
        assertEquals(Arrays.asList("60.00", "3.00", "1.50", "0.00", "64.50", "Item's Details (1)"),
                totals(invoice, R.id.subtotal, R.id.SGSTCost, R.id.CGSTCost, R.id.CessCost));
    }

    @Test
    public void saudiAndUaeItemsListTheirVatPerItem() {
        // editions and forms are parallel by index e, so each edition is paired with its own item
        // form.
        int[] editions = {R.string.soudi_arabiya_edition, R.string.united_arab_emirates_edition};
        List<Class<? extends Activity>> forms = Arrays.asList(ItemDetailsSaudiArabEdition.class, ItemDetailsUnitedArabEdition.class);
        for (int e = 0; e < editions.length; e++) {
            Class<? extends Activity> form = forms.get(e);
            CreateInvoice invoice = open(editions[e]);
            // Ink on the next line omits itemVAT, which then counts as 0 %.
            add(invoice, form, R.id.itemName, "Pen", R.id.qnt, "2", R.id.cost, "100", R.id.itemVAT, "15");
            add(invoice, form, R.id.itemName, "Ink", R.id.qnt, "4", R.id.cost, "12.5");

            // Pen 200 at 15 % = 30 -> 230; Ink 50 with no VAT -> 50; taxable 250, VAT 30, in all 280
            assertEquals(Arrays.asList("Pen|2| x |100|VAT (15.0%)|30.00|230.00", "Ink|4| x |12.5|VAT (0.0%)|0.00|50.00"),
                    rows(invoice, R.id.itemsContainer));
            // The tax detail list shows one row per VAT rate as "VAT (rate)|taxable|tax", here 200
            // at 15 % giving 30 and 50 at 0 % giving 0.
            assertEquals(Arrays.asList("VAT (15.0%)|200.0|30.0", "VAT (0.0%)|50.0|0.0"), rows(invoice, R.id.saudiEditionTaxdetailsRecyclerView));
            // Order is subtotal, total VAT, taxable total, tax total, grand total 250 + 30 = 280,
            // then the count.
            assertEquals(Arrays.asList("250.00", "30.00", "250.00", "30.00", "280.00", "Item's Details (2)"),
                    totals(invoice, R.id.subtotal, R.id.totalVat, R.id.saudiTaxableAmountTotal, R.id.saudiTaxTotal));

            // Row 1 is Ink, reopened to raise its VAT from 0 to 10 %.
            tapRow(invoice, 1, false);
            resultOf(invoice, form, f -> {
                assertEquals(Arrays.asList("Ink", "4", "12.5", "0.0"),
                        Arrays.asList(text(f, R.id.itemName), text(f, R.id.qnt), text(f, R.id.cost), text(f, R.id.itemVAT)));
                fill(f, R.id.itemVAT, "10");
            });
            // Ink 50 at 10 % = 5 -> 55; VAT 35, in all 285
            assertEquals(Arrays.asList("VAT (15.0%)|200.0|30.0", "VAT (10.0%)|50.0|5.0"), rows(invoice, R.id.saudiEditionTaxdetailsRecyclerView));
            assertEquals("Ink|4| x |12.5|VAT (10.0%)|5.00|55.00", rows(invoice, R.id.itemsContainer).get(1));
            assertEquals(Arrays.asList("250.00", "35.00", "250.00", "35.00", "285.00", "Item's Details (2)"),
                    totals(invoice, R.id.subtotal, R.id.totalVat, R.id.saudiTaxableAmountTotal, R.id.saudiTaxTotal));

            // Removing Pen also removes the 15 % row from the tax detail list, leaving 50 taxable
            // at 10 %.
            tapRow(invoice, 0, true);
            assertEquals(Arrays.asList("VAT (10.0%)|50.0|5.0"), rows(invoice, R.id.saudiEditionTaxdetailsRecyclerView));
            assertEquals(Arrays.asList("50.00", "5.00", "50.00", "5.00", "55.00", "Item's Details (1)"),
                    totals(invoice, R.id.subtotal, R.id.totalVat, R.id.saudiTaxableAmountTotal, R.id.saudiTaxTotal));
        }
    }

    @Test
    public void itemFormsRefuseAnEmptyNameQuantityOrCostAndTextThatIsNotANumber() {
        CreateInvoice invoice = open(R.string.globle_edition);
        // The form is opened by hand rather than through add, because fill is called several times
        // on the same form.
        invoice.findViewById(R.id.addNewItem).performClick();
        resultOf(invoice, ItemDetails.class, form -> {
            // The name is left empty while quantity and cost are valid.
            fill(form, R.id.qnt, "2", R.id.cost, "100");
            assertEquals("Invalid..!!", ((TextView) form.findViewById(R.id.itemName)).getError().toString());
            // The name is now filled and the quantity emptied; the cost of 100 stays from the
            // first fill.
            fill(form, R.id.itemName, "Pen", R.id.qnt, "");
            assertEquals("Invalid..!!", ((TextView) form.findViewById(R.id.qnt)).getError().toString());
            fill(form, R.id.qnt, "2", R.id.cost, "");
            assertEquals("Invalid..!!", ((TextView) form.findViewById(R.id.cost)).getError().toString());
            ((TextView) form.findViewById(R.id.cost)).setError(null);
            // The cost error was cleared just above, so this error comes from "." alone.
            fill(form, R.id.cost, ".");
            assertEquals("Invalid..!!", ((TextView) form.findViewById(R.id.cost)).getError().toString());
            // After every refused Done the form is still open.
            assertFalse(form.isFinishing());
        });
        // No refused submission added a row.
        assertEquals(0, rows(invoice, R.id.itemsContainer).size());
        // Empty totals: the subtotal reads "0", the grand total "0.00" and the count 0.
        assertEquals(Arrays.asList("0", "0.00", "Item's Details (0)"), totals(invoice, R.id.subtotal));

        // A lone decimal point in a tax field is refused in the Indian, Saudi and UAE forms.
        int[] editions = {R.string.indian_edition, R.string.soudi_arabiya_edition, R.string.united_arab_emirates_edition};
        List<Class<? extends Activity>> forms = Arrays.asList(ItemDetailsIndianEdition.class, ItemDetailsSaudiArabEdition.class, ItemDetailsUnitedArabEdition.class);
        // taxes pairs with editions by index: Cess for the Indian form, itemVAT for the Saudi and
        // UAE forms.
        int[] taxes = {R.id.cess, R.id.itemVAT, R.id.itemVAT};
        for (int e = 0; e < editions.length; e++) {
            // Copied into a local because the lambda below needs an effectively final value, and e
            // changes each pass.
            int tax = taxes[e];
            CreateInvoice taxed = open(editions[e]);
            taxed.findViewById(R.id.addNewItem).performClick();
            resultOf(taxed, forms.get(e), form -> {
                // All other fields are valid, so only the tax field's "." can cause the refusal.
                fill(form, R.id.itemName, "Pen", R.id.qnt, "2", R.id.cost, "100", tax, ".");
                assertEquals("Invalid..!!", ((TextView) form.findViewById(tax)).getError().toString());
                assertFalse(form.isFinishing());
            });
            assertEquals(0, rows(taxed, R.id.itemsContainer).size());
        }
    }
}
