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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LaunchTest extends AppTestCase {

    private MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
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

        MainActivity later = launch();

        assertTrue(later.isFinishing());
        assertEquals(ShowInvoices.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
