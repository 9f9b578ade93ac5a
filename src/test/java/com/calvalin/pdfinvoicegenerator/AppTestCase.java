package com.calvalin.pdfinvoicegenerator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.ClientSQLITE;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceRepository;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceRoomDatabase;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.InvoiceSQLITE;
import com.calvalin.pdfinvoicegenerator.roomdatabasehelpers.OrganizationSQLITE;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/**
 * Runs each test on a fresh app: Helper's shared state and the Room instance outlive a test in
 * Robolectric's sandbox, so both start anew, and AsyncTasks wait for settle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private PausedExecutorService background;

    @Before
    public void freshApp() {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ReflectionHelpers.setStaticField(InvoiceRoomDatabase.class, "INSTANCE", null);
        // FileProvider caches its roots, which hold the last test's external storage directory.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        Helper.CurrencyCodes = new ArrayList<>();
        Helper.currentSelectedCurrency = "INR";
        Helper.organizationDetails = new OrganizationSQLITE();
        Helper.clientDetails = new ClientSQLITE();
        Helper.itemDetailsArrayList = new ArrayList<>();
        Helper.mInvoiceSQLITE = new InvoiceSQLITE();
        Helper.dateFormate = "MM/dd/yy";
        Helper.APPLICATION_EDITION = "";
    }

    /** Runs the queued background work and the main looper until neither has anything left. */
    protected void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Makes the given edition string the app's edition, as MainActivity does at launch. */
    protected static void useEdition(int editionId) {
        Helper.APPLICATION_EDITION = string(editionId);
        Helper.mInvoiceSQLITE.setInvoiceType(Helper.APPLICATION_EDITION);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Answers the dialog on screen with its positive button ("Yes", "OK"). */
    protected static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that caller started last, as Android would, and returns it. */
    protected static <T extends Activity> T follow(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).peekNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Starts the activity that caller started for a result, lets work run on it, then hands its
     * result back to caller.
     */
    protected <T extends Activity> void resultOf(Activity caller, Class<T> type, ActivityWork<T> work) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        T callee = Robolectric.buildActivity(type, started.intent).setup().get();
        work.on(callee);
        settle();
        shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types into a name field, waits for its suggestions to be filtered (a real thread does it)
     * and taps the suggestion at position in the dropdown.
     */
    protected static void pickSuggestion(AutoCompleteTextView field, String typed, int position) {
        field.setText(typed);
        boolean[] filtered = {false};
        ((Filterable) field.getAdapter()).getFilter().filter(typed, count -> filtered[0] = true);
        for (long end = System.currentTimeMillis() + 10_000; !filtered[0]; LockSupport.parkNanos(10_000_000)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("suggestions for " + typed + " never came");
            shadowOf(Looper.getMainLooper()).idle();
        }
        field.showDropDown();
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected interface ActivityWork<T extends Activity> {
        void on(T activity);
    }

    /** Reads every table through the app's repository. */
    protected InvoiceRepository stored() {
        InvoiceRepository repository = new InvoiceRepository(RuntimeEnvironment.getApplication());
        repository.refresh(loaded -> { });
        settle();
        return repository;
    }

    /** Every page of the PDF, rendered at 72 dpi, so a pixel is a PDF point. */
    protected static List<BufferedImage> pages(File pdf) throws IOException {
        List<BufferedImage> pages = new ArrayList<>();
        try (PDDocument document = Loader.loadPDF(pdf)) {
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                pages.add(new PDFRenderer(document).renderImage(i));
            }
        }
        return pages;
    }
}
