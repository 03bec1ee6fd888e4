/*
 * Checks how ActivityHost starts, without the Gra helper. The Start fragment is shown first. After
 * the splash delay, which Gra.poEkraniePowitalnym covers with a 3.3 s real sleep and a main-looper
 * idle, WyborPlanszy replaces it. Stopping the activity during the delay, or recreating it, must
 * still end on board choice, keep the same kluczSzyfowanie and leave exactly two back-stack
 * entries.
 */
package net.velnono.savewitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void ekranPowitalnyPotemWyborPlanszy() throws Exception {
        ActivityHost host = Robolectric.buildActivity(ActivityHost.class).setup().get();
        Fragment start = host.getSupportFragmentManager().findFragmentById(R.id.zawartosc);
        assertTrue(start instanceof Start);
        // The splash screen has no mala button yet.
        assertTrue(start.getView().findViewById(R.id.mala) == null);

        Gra.poEkraniePowitalnym();

        Fragment wybor = host.getSupportFragmentManager().findFragmentById(R.id.zawartosc);
        assertTrue(wybor instanceof WyborPlanszy);
        assertEquals(host.getString(R.string.mala), ((Button) wybor.getView().findViewById(R.id.mala)).getText().toString());
        assertTrue(wybor.getView().findViewById(R.id.srednia).isShown());
        assertTrue(wybor.getView().findViewById(R.id.duza).isShown());
    }

    @Test
    public void wyjsciePrzedWyboremPlanszyIPowrot() throws Exception {
        ActivityController<ActivityHost> c = Robolectric.buildActivity(ActivityHost.class).setup();
        // The delay runs out while the activity is stopped, and after restart board choice must
        // still be on top.
        c.pause().saveInstanceState(new Bundle()).stop(); // gracz wychodzi w ciągu 3 s
        Gra.poEkraniePowitalnym();
        c.restart().start().resume();
        assertTrue(c.get().getSupportFragmentManager().findFragmentById(R.id.zawartosc) instanceof WyborPlanszy);
    }

    @Test
    public void odtworzenieAktywnosciBezKopiiEkranowIZTymSamymKluczem() throws Exception {
        ActivityController<ActivityHost> c = Robolectric.buildActivity(ActivityHost.class).setup();
        String klucz = ActivityHost.kluczSzyfowanie;
        c.recreate(); // np. zmiana konfiguracji w trakcie ekranu powitalnego
        assertEquals(klucz, ActivityHost.kluczSzyfowanie);
        Gra.poEkraniePowitalnym();
        FragmentManager fm = c.get().getSupportFragmentManager();
        assertTrue(fm.findFragmentById(R.id.zawartosc) instanceof WyborPlanszy);
        assertEquals(2, fm.getBackStackEntryCount()); // jeden ekran powitalny i jeden wybór planszy
    }
}
