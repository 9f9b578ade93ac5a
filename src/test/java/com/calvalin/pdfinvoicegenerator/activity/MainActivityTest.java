/*
 * Covers MainActivity's settings screen and its back button. A first launch is taken past the
 * splash, then settings change the edition and logo. The test checks the edition in Helper, in the
 * invoice and in the "App_edition" preferences, and that the logo is stored under the app's files
 * and drawn by PDFDRAW. It then returns to the main screen and reads the edition back on a fresh
 * create. The second test checks that back on the main screen asks for confirmation before
 * finishing.
 */
package com.calvalin.pdfinvoicegenerator.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Spinner;

import com.calvalin.pdfinvoicegenerator.AppTestCase;
import com.calvalin.pdfinvoicegenerator.Helper;
import com.calvalin.pdfinvoicegenerator.PDFDRAW;
import com.calvalin.pdfinvoicegenerator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

public class MainActivityTest extends AppTestCase {

    /** First launch, past the splash, on the main screen. */
    private MainActivity launch() {
        // Built without the launcher intent; an empty database on a first start keeps MainActivity
        // on its main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Advancing 3 seconds gets past the splash before any menu item is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return main;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsChooseTheEditionAndTheLogoThenBackReturns() throws Exception {
        MainActivity main = launch();
        // Settings replace the main screen: createInvoice is no longer in the view tree and the
        // action bar is hidden.
        shadowOf(main).clickMenuItem(R.id.action_menu_setting);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(main.getSupportActionBar().isShowing());
        assertNull(main.findViewById(R.id.createInvoice));
        Spinner editionPicker = main.findViewById(R.id.editionPicker);
        assertEquals(string(R.string.globle_edition), editionPicker.getSelectedItem());

        String saudi = string(R.string.soudi_arabiya_edition);
        // Position 2 of the edition picker is the Saudi edition, as the following assertions
        // confirm.
        editionPicker.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(saudi, Helper.APPLICATION_EDITION);
        assertEquals(saudi, Helper.mInvoiceSQLITE.getInvoiceType());
        assertEquals(saudi, main.getSharedPreferences("App_edition", Context.MODE_PRIVATE).getString("edition", ""));

        // The user picks a 4 x 3 PNG from the gallery.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A real 4 x 3 PNG is written, so the copy can be decoded and its width checked below.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picked);
        main.findViewById(R.id.chooseLogo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        // Only the low 16 bits are compared, since the support library may set higher bits on
        // request codes started from fragments.
        assertEquals(MainActivity.GALLERY, gallery.requestCode & 0xffff);
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        String logoPath = Helper.getPathofInvoiceImage(main).getPath();
        assertTrue(logoPath.startsWith(main.getFilesDir().getPath()));
        // A copy: it stays readable when the picked file is gone.
        byte[] png = Files.readAllBytes(picked.toPath());
        // The source file is deleted before the comparison, so the match proves the logo path
        // holds its own byte-for-byte copy.
        picked.delete();
        assertArrayEquals(png, Files.readAllBytes(new File(logoPath).toPath()));
        assertEquals(4, BitmapFactory.decodeFile(logoPath).getWidth());
        // The PDF draws the picked logo at 100 points below y = 15, not the 50-point launcher icon.
        assertEquals(15 + 100, new PDFDRAW(main).drawInvoiceLogo());

        // Back from settings brings the main screen back without showing a confirmation dialog.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportActionBar().isShowing());
        assertTrue(main.findViewById(R.id.createInvoice).isShown());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        main.findViewById(R.id.createInvoice).performClick();
        CreateInvoice createInvoice = follow(main, CreateInvoice.class);
        assertEquals(saudi, createInvoice.getSupportActionBar().getSubtitle());

        // A relaunch reads the chosen edition back, with the Saudi currency.
        Helper.APPLICATION_EDITION = "";
        // Only create is run, enough for MainActivity to read the stored edition and set the
        // matching currency.
        Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(saudi, Helper.APPLICATION_EDITION);
        assertEquals("SAR", Helper.currentSelectedCurrency);
    }

    @Test
    public void backOnTheMainScreenAsksBeforeClosing() {
        MainActivity main = launch();

        // Back on the main screen shows a dialog first; No closes it and keeps the activity
        // running.
        main.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());

        // The second back is confirmed with Yes, which finishes the activity.
        main.onBackPressed();
        answerYes();
        assertTrue(main.isFinishing());
    }
}
