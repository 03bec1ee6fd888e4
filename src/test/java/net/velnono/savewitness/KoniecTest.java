/*
 * Drives games hosted by ActivityHost to their end and checks the end screen and the controls
 * around it. koniec forces a decided stage-3 game on the medium board. obrazKonca waits for the
 * end image, which loads asynchronously. dialog returns the newest AlertDialog, so tests press
 * buttons in a chain of dialogs. Other tests cover the back key's confirmations, buying bullets
 * through the cart with SklepTestowy, the stored form of bought bullets in SharedPreferences, and
 * sharing, which depends on an installed package. Every test reads static MainActivity state,
 * which Gra.start resets before each game.
 */
package net.velnono.savewitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareButton;

import net.velnono.savewitness.util.SklepTestowy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.Map;

/** Ekran końca, klawisz wstecz, zakup pocisków i udostępnianie od ActivityHost (zadania 11-14). */
@RunWith(RobolectricTestRunner.class)
public class KoniecTest {

    /** Gra na średniej planszy rozstrzygnięta w etapie 3 (wygrana) albo pięciu zabitych. */
    static Gra koniec(boolean wygrana) throws Exception {
        // The ending is forced rather than played. etapGry is set to 3 and every Swiadek gets etap
        // 2 or 3 before czyKoniecGryEtapu runs, because the check reads both.
        Gra gra = Gra.plansza(R.id.srednia);
        MainActivity.etapGry = 3;
        for (Swiadek s : MainActivity.swiadkowie) s.setEtap(wygrana ? 2 : 3);
        Funkcje.czyKoniecGryEtapu(gra.host);
        // Lets the fragment transaction run so that naWierzchu returns Koniec.
        gra.czekaj(100);
        assertTrue(gra.naWierzchu() instanceof Koniec);
        return gra;
    }

    /** Picasso wczytuje w tle i oddaje obraz na głównym wątku. */
    static Bitmap obrazKonca(Gra gra) throws Exception {
        ImageView obraz = gra.host.findViewById(R.id.obrazek_koniec);
        // Polls up to 100 times at 50 ms, so at most about 5 s. The real sleep gives the
        // background loader time, and idleFor runs the delivery on the main looper. If no image
        // arrives, the getBitmap call below fails with a NullPointerException.
        for (int i = 0; i < 100 && obraz.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return ((BitmapDrawable) obraz.getDrawable()).getBitmap();
    }

    static AlertDialog dialog() {
        // Returns the latest dialog shown, so after one dialog opens another, a second call
        // reaches the newer one.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void wygranaPokazujeWyrokAPrzyciskiKoniecINowaGra() throws Exception {
        Gra gra = koniec(true);
        Bitmap obraz = obrazKonca(gra);
        // Compares the centre pixel with a fixed ARGB value; the loss test expects a different
        // value.
        assertEquals(0xFF2E7D32, obraz.getPixel(obraz.getWidth() / 2, obraz.getHeight() / 2));
        TextView wyrok = gra.host.findViewById(R.id.wyrokWyswietlany);
        // The medium board's planned sentence, 15 years, including the leading space of the
        // displayed text.
        assertEquals(" 15 years", wyrok.getText().toString());
        assertEquals(View.VISIBLE, wyrok.getVisibility());

        gra.klik(R.id.koniecBut);
        assertEquals(gra.host.getString(R.string.wyjsc_z_gry), shadowOf(dialog()).getMessage().toString());
        // Dismisses the exit question so the nowaBut button underneath can be clicked.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        gra.klik(R.id.nowaBut);
        assertTrue(gra.naWierzchu() instanceof WyborPlanszy);
        // Returning to board choice empties kafelki; choosing duza then rebuilds 6 rows × 15
        // columns = 90 tiles.
        assertEquals(0, MainActivity.kafelki.size());
        String klucz = MainActivity.kluczSzyfowanie;
        gra.klik(R.id.duza);
        assertTrue(gra.naWierzchu() instanceof MainActivity);
        assertEquals(klucz, MainActivity.kluczSzyfowanie); // nowa gra, ten sam klucz
        assertEquals(6 * 15, MainActivity.kafelki.size());
        gra.spokojnaPlansza();
        // Checks that the rebuilt game accepts a move: the witness reaches the bottom row and
        // klikalna is true again after the computer's turn.
        int k = gra.wejdz();
        assertEquals(1, Gra.kafelek(MainActivity.max_poziom, k).getPostac());
        gra.czekaj(2500);
        assertTrue(MainActivity.klikalna);
    }

    @Test
    public void przegranaPokazujeNiewinnychBezWyroku() throws Exception {
        Gra gra = koniec(false);
        Bitmap obraz = obrazKonca(gra);
        assertEquals(0xFF8B0000, obraz.getPixel(obraz.getWidth() / 2, obraz.getHeight() / 2));
        assertEquals(gra.host.getString(R.string.niewini), ((TextView) gra.host.findViewById(R.id.skazaniNa)).getText().toString());
        assertEquals(View.GONE, gra.host.findViewById(R.id.wyrokWyswietlany).getVisibility());
    }

    @Test
    public void wsteczPytaONowaGreIWyjscie() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia);
        // During a game both the DOWN and the UP back events are sent; the board stays under the
        // dialog, whose negative button is labelled nowa_gra.
        gra.host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        gra.host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        gra.czekaj(100);
        assertTrue(gra.naWierzchu() instanceof MainActivity); // pod dialogiem plansza zostaje
        assertEquals(gra.host.getString(R.string.nowa_gra), dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        gra.czekaj(100);
        assertTrue(gra.naWierzchu() instanceof WyborPlanszy);
        assertEquals(0, MainActivity.kafelki.size());

        // On board choice a DOWN event alone already opens the exit dialog checked next.
        gra.host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(gra.host.getString(R.string.wyjsc_z_gry), dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Exit takes two confirmations: the wyjsc_z_gry button opens a second dialog with tak, and
        // only that confirmation kills the process.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        gra.czekaj(100);
        assertEquals(gra.host.getString(R.string.tak), dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        gra.czekaj(100);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void koszykKupujeTylkoZaplacone() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia);
        gra.klik(R.id.koszyk); // zastępnik sklepu odpowiada: niezapłacone
        assertEquals("5", MainActivity.liczbaPociskowText.getText().toString());
        assertEquals(0, MainActivity.liczbaPociskowKupionych);

        // Marks the SKU as paid in the test store, so the next cart click adds 30 to the 5 free
        // bullets, showing 35.
        SklepTestowy.sprzedaj(MainActivity.ITEM_SKU);
        gra.klik(R.id.koszyk);
        assertEquals("35", MainActivity.liczbaPociskowText.getText().toString());
        gra.klik(R.id.koszyk); // zakup zużyty: drugi raz nic
        assertEquals(30, MainActivity.liczbaPociskowKupionych);

        // następny etap czyta kupione z zapisu
        MainActivity.liczbaPociskowKupionych = 0;
        // Bought bullets in memory are set to 0 before the stage ends, so the restored 30 can only
        // come from storage.
        for (Swiadek s : MainActivity.swiadkowie) s.setEtap(2);
        Funkcje.czyKoniecGryEtapu(gra.host);
        assertEquals(30, MainActivity.liczbaPociskowKupionych);
        assertEquals("35", MainActivity.liczbaPociskowText.getText().toString());
    }

    @Test
    public void zapisKupionychPociskowJestSzyfrowany() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia);
        // Reading before any save leaves the bought count at 0.
        ZakupyPreferencja.odczytZakupionychPociskow(gra.host); // nic nie zapisano
        assertEquals(0, MainActivity.liczbaPociskowKupionych);

        SharedPreferences pref = gra.host.getSharedPreferences("ustawienia", 0);
        MainActivity.liczbaPociskowKupionych = 17;
        // After saving 17, no key may contain "pociski" and no value may equal the plain string
        // "17"; the later read must still restore 17.
        ZakupyPreferencja.zapisPociskow(pref);
        for (Map.Entry<String, ?> e : pref.getAll().entrySet()) {
            assertFalse(e.getKey().contains("pociski"));
            assertNotEquals("17", e.getValue());
        }
        MainActivity.liczbaPociskowKupionych = 0;
        ZakupyPreferencja.odczytZakupionychPociskow(gra.host);
        assertEquals(17, MainActivity.liczbaPociskowKupionych);
    }

    @Test
    public void udostepnianieTylkoZAplikacjaFacebooka() throws Exception {
        Gra gra = koniec(true);
        // Without the package installed, the sharing container stays INVISIBLE.
        assertEquals(View.INVISIBLE, gra.host.findViewById(R.id.facebookContener).getVisibility());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Registers a package with that name in the shadow package manager, then starts a fresh
        // ended game in which the container becomes VISIBLE.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        gra = koniec(true);
        assertEquals(View.VISIBLE, gra.host.findViewById(R.id.facebookContener).getVisibility());
        View zrzut = gra.host.findViewById(R.id.zrzut);
        ShareButton udostepnij = gra.host.findViewById(R.id.shareButtonFac);
        // The click builds SharePhotoContent whose first photo has the size of the zrzut view. It
        // also starts FacebookActivity, read back as the next started activity.
        udostepnij.performClick();
        Bitmap zdjecie = ((SharePhotoContent) udostepnij.getShareContent()).getPhotos().get(0).getBitmap();
        assertEquals(zrzut.getWidth(), zdjecie.getWidth());
        assertEquals(zrzut.getHeight(), zdjecie.getHeight());
        Intent udostepnianie = shadowOf(gra.host).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), udostepnianie.getComponent().getClassName());
    }
}
