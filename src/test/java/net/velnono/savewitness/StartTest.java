package net.velnono.savewitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void ekranPowitalnyPotemWyborPlanszy() throws Exception {
        ActivityHost host = Robolectric.buildActivity(ActivityHost.class).setup().get();
        Fragment start = host.getSupportFragmentManager().findFragmentById(R.id.zawartosc);
        assertTrue(start instanceof Start);
        assertTrue(start.getView().findViewById(R.id.mala) == null);

        Thread.sleep(3300);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment wybor = host.getSupportFragmentManager().findFragmentById(R.id.zawartosc);
        assertTrue(wybor instanceof WyborPlanszy);
        assertEquals(host.getString(R.string.mala), ((Button) wybor.getView().findViewById(R.id.mala)).getText().toString());
        assertTrue(wybor.getView().findViewById(R.id.srednia).isShown());
        assertTrue(wybor.getView().findViewById(R.id.duza).isShown());
    }
}
