/*
 * Covers shooting by touch. The sniper is aimed by dragging from the crosshair, and policjant and
 * antyterrorysta are aimed by dragging from their own tile toward a target. Tests also check
 * bullet counting, neighbour detection and the 3×3 explosion area. etapGry is set directly to pick
 * the stage. Scenes are built with spokojnaPlansza and postaw. The tests then wait several seconds
 * for destruction, refill and the computer's move. Some tests call EtapDrugi, EtapTrzeci, Funkcje
 * and RuchyKomputera directly and read the static fields those calls fill.
 */
package net.velnono.savewitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/** Snajper, policjant i antyterrorysta od ActivityHost, dotykiem (zadania 7-9). */
@RunWith(RobolectricTestRunner.class)
public class StrzelanieTest {

    /**
     * Centre of wymiaryCelownikaSnajper on the x axis; a press here starts aiming.
     */
    static float celownikX() {
        Wymiary c = MainActivity.wymiaryCelownikaSnajper;
        return c.getX_lgr() + c.getSzer() / 2f;
    }

    /**
     * Centre of wymiaryCelownikaSnajper on the y axis.
     */
    static float celownikY() {
        Wymiary c = MainActivity.wymiaryCelownikaSnajper;
        return c.getY_lgr() + c.getWys() / 2f;
    }

    @Test
    public void snajperCelujeIStrzelaDoZabojcy() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia);
        gra.spokojnaPlansza();
        // The target is at row 2, column 5 of the medium board, which has 5 rows and 14 columns.
        gra.postaw(2, 5, 3);
        Kafelek cel = Gra.kafelek(2, 5);
        int[] snajper = new int[2];
        MainActivity.snajperRuchomyGora.getLocationOnScreen(snajper);
        assertEquals(snajper[1], MainActivity.wymiarySnajperRuchomyGora.getY_lgr()); // piwot lufy liczony od snajpera

        // The press starts on the crosshair, moves through tile (3, 8) and stops on the target.
        // With the finger down, the moving crosshair and the zoom frame show and the barrel is
        // rotated.
        gra.wcisnij(celownikX(), celownikY());
        gra.przesun(Gra.srodekX(Gra.kafelek(3, 8)), Gra.srodekY(Gra.kafelek(3, 8)));
        gra.przesun(Gra.srodekX(cel), Gra.srodekY(cel));
        assertEquals(View.VISIBLE, MainActivity.celownikRuchomy.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.zoomWyswietlanyFrame.getVisibility());
        assertNotNull(MainActivity.imageZoomWyswietlany.getDrawable());
        assertTrue(Gra.pokazuje(MainActivity.celownikRuchomy.getBackground(), R.drawable.celownik_kolor));
        assertNotEquals(0f, MainActivity.snajperRuchomyGora.getRotation(), 0.1f); // lufa obrócona do palca

        // Releasing fires: the count goes from 5 to 4 and the light turns off. 3500 ms later the
        // target tile holds 0.
        gra.pusc(Gra.srodekX(cel), Gra.srodekY(cel));
        assertEquals("4", MainActivity.liczbaPociskowText.getText().toString());
        assertFalse(PlanszaTest.zieloneSwiatlo());
        gra.czekaj(3500);
        assertEquals(0, cel.getPostac()); // zabójca zniszczony, kolumna opadła
        // uzupełnienie po strzale i po ruchu komputera: w etapie 1 przy kilku kilerach to zawsze kiler
        assertEquals(2, Narzedzia.obliczLiczbeKilerow());
        assertTrue(PlanszaTest.zieloneSwiatlo());
        assertTrue(MainActivity.klikalna);
    }

    @Test
    public void policjantStrzelaDoZabojcyIZamachowcaObok() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia);
        // Stage 2 makes the pressed tile act as policjant.
        MainActivity.etapGry = 2;
        gra.spokojnaPlansza();
        gra.postaw(2, 5, 6);
        gra.postaw(2, 6, 3);
        Kafelek policjant = Gra.kafelek(2, 5);
        Kafelek zabojca = Gra.kafelek(2, 6);

        gra.wcisnij(Gra.srodekX(policjant), Gra.srodekY(policjant));
        // The first move goes a third of a tile to the right, which sets the facing to
        // policja_gun_prawo before the drag reaches the target.
        gra.przesun(Gra.srodekX(policjant) + policjant.getSzer() / 3f, Gra.srodekY(policjant));
        gra.przesun(Gra.srodekX(zabojca), Gra.srodekY(zabojca));
        View policjantView = Narzedzia.pobViewFromKafelek(policjant);
        assertTrue(Gra.pokazuje(policjantView.getBackground(), R.drawable.policja_gun_prawo));
        gra.pusc(Gra.srodekX(zabojca), Gra.srodekY(zabojca));
        gra.czekaj(5000);
        assertEquals(0, zabojca.getPostac()); // zabójca zniszczony, kolumna opadła

        gra.spokojnaPlansza();
        gra.postaw(3, 5, 6);
        gra.postaw(3, 4, 2);
        gra.postaw(1, 4, 7); // znacznik nad wybuchem
        policjant = Gra.kafelek(3, 5);
        Kafelek zamachowiec = Gra.kafelek(3, 4);
        // A direct drag from policjant to zamachowiec at (3, 4) clears rows 2 to 4 of column 4.
        // The two tiles above drop by three, so the marker moves from row 1 to row 4.
        gra.przeciagnij(policjant, zamachowiec);
        gra.czekaj(3500);
        // kwadrat 3x3 wokół zamachowca zniszczony, znacznik spadł z wiersza 1 na 4
        assertEquals(7, Gra.kafelek(4, 4).getPostac());
        for (Kafelek k : MainActivity.kafelki) assertNotEquals(5, k.getPostac());
        assertTrue(MainActivity.klikalna);
    }

    @Test
    public void antyterrorystaStrzelaPoSkosie() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia);
        // Stage 3 makes the pressed tile act as antyterrorysta.
        MainActivity.etapGry = 3;
        gra.spokojnaPlansza();
        gra.postaw(1, 5, 7);
        gra.postaw(2, 6, 3);
        Kafelek anty = Gra.kafelek(1, 5);
        Kafelek zabojca = Gra.kafelek(2, 6);

        gra.wcisnij(Gra.srodekX(anty), Gra.srodekY(anty));
        // The moves go to 0.8 and then 1.1 of the tile's size, past its bottom-right corner, which
        // selects anty_prawo_dol.
        gra.przesun(anty.getX_lgr() + anty.getSzer() * 0.8f, anty.getY_lgr() + anty.getWys() * 0.8f);
        gra.przesun(anty.getX_lgr() + anty.getSzer() * 1.1f, anty.getY_lgr() + anty.getWys() * 1.1f);
        gra.przesun(Gra.srodekX(zabojca), Gra.srodekY(zabojca));
        View antyView = Narzedzia.pobViewFromKafelek(anty);
        assertTrue(Gra.pokazuje(antyView.getBackground(), R.drawable.anty_prawo_dol));
        gra.pusc(Gra.srodekX(zabojca), Gra.srodekY(zabojca));
        gra.czekaj(5000);
        assertEquals(0, zabojca.getPostac());
        assertTrue(MainActivity.klikalna);
    }

    @Test
    public void pociskiNajpierwDarmowePoJednymNaStrzal() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia);
        // Free bullets are used first: 1 free becomes 0 while the 30 bought stay. The next shot
        // takes a bought one, 29, which is stored, as the read-back shows.
        MainActivity.liczbaPociskow = 1;
        MainActivity.liczbaPociskowKupionych = 30;
        Funkcje.zmniejszLiczbePociskow(MainActivity.pref);
        assertEquals(0, MainActivity.liczbaPociskow);
        assertEquals(30, MainActivity.liczbaPociskowKupionych);
        Funkcje.zmniejszLiczbePociskow(MainActivity.pref);
        assertEquals(29, MainActivity.liczbaPociskowKupionych);
        ZakupyPreferencja.odczytZakupionychPociskow(gra.host);
        assertEquals(29, MainActivity.liczbaPociskowKupionych); // zapisane kupione

        MainActivity.liczbaPociskowKupionych = 0;
        // With both counts at 0, a shot leaves both at 0 and doesn't go negative.
        Funkcje.zmniejszLiczbePociskow(MainActivity.pref);
        assertEquals(0, MainActivity.liczbaPociskow);
        assertEquals(0, MainActivity.liczbaPociskowKupionych);
    }

    @Test
    public void bezPociskowCelownikNieIdzieZaPalcem() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia);
        MainActivity.liczbaPociskow = 0;
        // ustawPociski refreshes the crosshair to celownik_pusty. A drag then leaves the moving
        // crosshair INVISIBLE and the zoom frame GONE.
        Narzedzia.ustawPociski(gra.host);
        assertTrue(Gra.pokazuje(MainActivity.celownik.getBackground(), R.drawable.celownik_pusty));
        Kafelek k = Gra.kafelek(2, 5);
        gra.wcisnij(celownikX(), celownikY());
        gra.przesun(Gra.srodekX(k), Gra.srodekY(k));
        assertEquals(View.INVISIBLE, MainActivity.celownikRuchomy.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.celownik.getVisibility());
        assertEquals(View.GONE, MainActivity.zoomWyswietlanyFrame.getVisibility());
    }

    @Test
    public void sasiedziPolicjantaIAntyterrorysty() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia);
        MainActivity.etapGry = 2;
        gra.spokojnaPlansza();
        gra.postaw(2, 5, 6);
        // With the pressed tile at (2, 5), the pieces at (2, 4) and (2, 6) set the left and right
        // flags, and the one at (1, 5) sets none. The flags are read while the finger is still
        // down.
        gra.postaw(2, 4, 3);
        gra.postaw(2, 6, 2);
        gra.postaw(1, 5, 3); // nad policjantem: nie jest sąsiadem
        Kafelek policjant = Gra.kafelek(2, 5);
        gra.wcisnij(Gra.srodekX(policjant), Gra.srodekY(policjant));
        assertTrue(EtapDrugi.zabojcaPoLewej);
        assertTrue(EtapDrugi.bomberPoPrawej);
        assertFalse(EtapDrugi.zabojcaPoPrawej);
        assertFalse(EtapDrugi.bomberPoLewej);
        gra.pusc(Gra.srodekX(policjant), Gra.srodekY(policjant));

        gra.spokojnaPlansza();
        int[][] wokol = {{1, 4}, {1, 5}, {1, 6}, {2, 6}, {3, 6}, {3, 5}, {3, 4}, {2, 4}}; // kierunki 1..8
        // Fills all eight neighbours, alternating 2 and 3.
        for (int i = 0; i < 8; i++) gra.postaw(wokol[i][0], wokol[i][1], i % 2 == 0 ? 2 : 3);
        Kafelek anty = Gra.kafelek(2, 5);
        // antyterKlikniety collects all eight neighbours. getPozycjaWokol runs 1 to 8 clockwise
        // from top-left, so it maps to index getPozycjaWokol() - 1 in wokol.
        EtapTrzeci.antyterKlikniety(anty);
        assertEquals(8, EtapTrzeci.otoczenieAntyter.size());
        for (EtapTrzeci.wokolAntyter w : EtapTrzeci.otoczenieAntyter) {
            int[] miejsce = wokol[w.getPozycjaWokol() - 1];
            assertEquals(Gra.kafelek(miejsce[0], miejsce[1]), w.getKafelek());
        }
        // narożniki: kwadrat o boku 2/3 kafelka wokół rogu
        float x = anty.getX_lgr(), y = anty.getY_lgr(), s = anty.getSzer(), w = anty.getWys();
        // Points 1 px from each corner, in directions 1, 3, 5 and 7, give false, while the tile
        // centre gives true. Direction 2 gives true even at the corner.
        assertFalse(Funkcje.sprawdzenieKwadratuNaroznego(x + 1, y + 1, 1));
        assertFalse(Funkcje.sprawdzenieKwadratuNaroznego(x + s - 1, y - 1, 3));
        assertFalse(Funkcje.sprawdzenieKwadratuNaroznego(x + s + 1, y + w + 1, 5));
        assertFalse(Funkcje.sprawdzenieKwadratuNaroznego(x - 1, y + w - 1, 7));
        assertTrue(Funkcje.sprawdzenieKwadratuNaroznego(x + s / 2, y + w / 2, 1));
        assertTrue(Funkcje.sprawdzenieKwadratuNaroznego(x + 1, y + 1, 2)); // 2 nie jest narożnikiem
    }

    @Test
    public void wybuchZamachowcaTrzyNaTrzyPrzyKrawedziach() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia); // kolumny 0..13, wiersze 0..4
        Context ctx = gra.host;
        // Columns are clipped to the board: column 0 gives {0, 1}, column 13 gives {12, 13}, and
        // the interior column 4 gives {3, 4, 5}.
        assertEquals(Arrays.asList(0, 1), kolumnyWybuchu(Gra.kafelek(2, 0)));
        assertEquals(Arrays.asList(12, 13), kolumnyWybuchu(Gra.kafelek(2, 13)));
        assertEquals(Arrays.asList(3, 4, 5), kolumnyWybuchu(Gra.kafelek(2, 4)));

        // Each row holds the bomb's row, its column and the expected view count. The corner (0, 0)
        // gives 2×2 = 4, the top edge (0, 6) gives 2×3 = 6, and the interior (2, 6) gives 3×3 = 9.
        int[][] zamachowcy = {{0, 0, 4}, {0, 6, 6}, {2, 6, 9}};
        for (int[] z : zamachowcy) {
            gra.spokojnaPlansza();
            gra.postaw(z[0], z[1], 2);
            RuchyKomputera.wybuchBombera(ctx, Gra.kafelek(z[0], z[1]));
            assertEquals(z[2], RuchyKomputera.kafelkiDoWybuchuView.size());
            HashSet<Kafelek> kwadrat = new HashSet<>();
            for (View v : RuchyKomputera.kafelkiDoWybuchuView) kwadrat.add(Narzedzia.pobKafelekFromView((android.widget.LinearLayout) v));
            for (Kafelek k : kwadrat) {
                // Every collected tile must be at most one row and one column from the bomb.
                assertTrue(Math.abs(k.getPoziom() - z[0]) <= 1 && Math.abs(k.getPozycja() - z[1]) <= 1);
            }
            // Lets the explosion finish before the next scene is built.
            gra.czekaj(3000);
        }
    }

    /**
     * Returns the static list that wyznaczKolumnyWybuch fills, so each result is compared before
     * the next call.
     */
    static java.util.List<Integer> kolumnyWybuchu(Kafelek k) {
        RuchyKomputera.wyznaczKolumnyWybuch(k);
        return RuchyKomputera.kolumnyWybuch;
    }
}
