/*
 * Plays boards through ActivityHost by touch only, using Gra, and checks MainActivity's static
 * state after each move. The helpers count footer witnesses, compare the traffic light with the
 * green drawable, and read the cross in a witness's grey header slot. Tests usually call
 * spokojnaPlansza before a drag so that other pieces don't interfere. czekaj(2500) after a move
 * lets the computer's turn finish. Until then klikalna is false and the light isn't green.
 */
package net.velnono.savewitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gra na planszy od ActivityHost, dotykiem (zadania 2-6 i 10). */
@RunWith(RobolectricTestRunner.class)
public class PlanszaTest {

    /**
     * Counts footer tiles with postac 1; every board starts with 5.
     */
    static int swiadkowWStopce() {
        int n = 0;
        for (KafelekStopka s : MainActivity.kafelkiStopka) if (s.getPostac() == 1) n++;
        return n;
    }

    static boolean zieloneSwiatlo() {
        // Gra.pokazuje compares ConstantState, which drawables loaded from the same resource
        // share.
        return Gra.pokazuje(MainActivity.sygnalizator.getDrawable(), R.drawable.swiatlo_zielone);
    }

    static boolean krzyzykWNaglowku(Swiadek swiadek) {
        // The header child index equals the witness's index in swiadkowie. Child 0 of that
        // LinearLayout is the cross whose visibility is returned.
        LinearLayout szary = (LinearLayout) MainActivity.szarzySwiadkowieKontener.getChildAt(MainActivity.swiadkowie.indexOf(swiadek));
        return szary.getChildAt(0).getVisibility() == View.VISIBLE;
    }

    @Test
    public void przyciskPlanszyOtwieraGreWJejRozmiarze() throws Exception {
        // przycisk, wiersze, kolumny, pociski, planowany wyrok w latach
        int[][] plansze = {{R.id.mala, 4, 13, 3, 10}, {R.id.srednia, 5, 14, 5, 15}, {R.id.duza, 6, 15, 7, 20}};
        // Each row of the table is checked on a fresh game. For srednia that means 6 board
        // children (rows + 1), 5 × 14 = 70 tiles, 14 footer tiles, 5 bullets and 15 years.
        for (int[] p : plansze) {
            Gra gra = Gra.plansza(p[0]);
            assertTrue(gra.naWierzchu() instanceof MainActivity);
            assertEquals(p[1] + 1, MainActivity.plansza.getChildCount());
            assertEquals(p[1] * p[2], MainActivity.kafelki.size());
            assertEquals(p[2], MainActivity.kafelkiStopka.size());
            assertEquals(5, swiadkowWStopce());
            assertEquals(5, MainActivity.szarzySwiadkowieKontener.getChildCount());
            assertEquals(String.valueOf(p[3]), MainActivity.liczbaPociskowText.getText().toString());
            assertEquals(" " + p[4] + " years", MainActivity.planowanyWyrok.getText().toString());
            assertTrue(zieloneSwiatlo());
            // wiersz 0 tuż pod nagłówkiem, stopka na dole ekranu
            assertEquals(MainActivity.wymiaryNaglowek.getWys(), Gra.kafelek(0, 0).getY_lgr());
            KafelekStopka ostatni = MainActivity.kafelkiStopka.get(p[2] - 1);
            // The last footer tile must end exactly at yEkranu, the bottom of the screen.
            assertEquals(MainActivity.yEkranu, ostatni.getY_lgr() + ostatni.getWys());
        }
    }

    @Test
    public void swiadekZeStopkiIdzieWzdluzStopkiIWchodziNaPlansze() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia);
        gra.spokojnaPlansza();
        int k = -1, j = -1; // świadek w stopce i wolne miejsce obok niego
        // Stops at the first witness with a free footer neighbour, trying the right one before the
        // left. If no witness qualifies, get runs past the footer's end and throws.
        for (int i = 0; j < 0; i++) {
            if (MainActivity.kafelkiStopka.get(i).getPostac() != 1) continue;
            k = i;
            if (i + 1 < MainActivity.liczba_kolumn && MainActivity.kafelkiStopka.get(i + 1).getPostac() != 1) j = i + 1;
            else if (i > 0 && MainActivity.kafelkiStopka.get(i - 1).getPostac() != 1) j = i - 1;
        }

        // A sideways drag along the footer moves the witness to j and leaves 10 at k. klikalna
        // stays true, so this move doesn't start the computer's turn.
        gra.przeciagnij(Gra.stopkaX(k), Gra.stopkaY(k), Gra.stopkaX(j), Gra.stopkaY(j));
        assertEquals(10, MainActivity.kafelkiStopka.get(k).getPostac());
        assertEquals(1, MainActivity.kafelkiStopka.get(j).getPostac());
        assertTrue(MainActivity.klikalna);

        Kafelek cel = Gra.kafelek(MainActivity.max_poziom, j);
        // Dragging up onto the bottom row puts the witness on the board. The footer count drops to
        // 4, and input is blocked until the computer's turn ends 2500 ms later.
        gra.przeciagnij(Gra.stopkaX(j), Gra.stopkaY(j), Gra.srodekX(cel), Gra.srodekY(cel));
        assertEquals(1, cel.getPostac());
        assertEquals(10, MainActivity.kafelkiStopka.get(j).getPostac());
        assertEquals(4, swiadkowWStopce());
        assertFalse(zieloneSwiatlo());
        assertFalse(MainActivity.klikalna);

        gra.czekaj(2500);
        assertTrue(zieloneSwiatlo());
        assertTrue(MainActivity.klikalna);
    }

    @Test
    public void swiadekNaPlanszyIdzieWGoreIWBok() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia);
        gra.spokojnaPlansza();
        int k = gra.wejdz();
        gra.czekaj(2500);

        int dol = MainActivity.max_poziom;
        gra.spokojnaPlansza();
        // The drag up onto the prepared tile swaps the two: the witness lands on dol - 1 and the 6
        // moves to dol. The planned sentence stays 15 years.
        gra.postaw(dol - 1, k, 6);
        gra.przeciagnij(Gra.kafelek(dol, k), Gra.kafelek(dol - 1, k));
        assertEquals(1, Gra.kafelek(dol - 1, k).getPostac());
        assertEquals(6, Gra.kafelek(dol, k).getPostac());
        assertEquals(" 15 years", MainActivity.planowanyWyrok.getText().toString());
        gra.czekaj(2500);

        // Picks the left neighbour unless the witness is in column 0.
        int bok = k > 0 ? k - 1 : k + 1;
        gra.spokojnaPlansza();
        // The sideways move drops the planned sentence from 15 years to 14 years 9 months.
        gra.przeciagnij(Gra.kafelek(dol - 1, k), Gra.kafelek(dol - 1, bok));
        assertEquals(1, Gra.kafelek(dol - 1, bok).getPostac());
        assertEquals(0, Gra.kafelek(dol - 1, k).getPostac());
        assertEquals(" 14 years 9 months", MainActivity.planowanyWyrok.getText().toString());
    }

    @Test
    public void swiadekWychodziPrzezNaglowekAPozostaliDostajaBonus() throws Exception {
        Gra gra = Gra.plansza(R.id.mala);
        gra.spokojnaPlansza();
        // Two witnesses enter on the small board, and naGore walks the first up to row 0. Its
        // index in swiadkowie is read before it leaves, because numerNaPlanszy only finds
        // witnesses with etap 1.
        int wychodzacy = gra.wejdz();
        gra.czekaj(2500);
        gra.spokojnaPlansza();
        gra.wejdz();
        gra.czekaj(2500);
        gra.naGore(wychodzacy);
        int numer = Gra.numerNaPlanszy(wychodzacy);
        Swiadek swiadek = MainActivity.swiadkowie.get(numer);
        assertEquals(" 10 years", MainActivity.planowanyWyrok.getText().toString());

        // After exiting through the header and 600 ms, the witness has etap 2, its tile no longer
        // holds 1, and its grey header slot shows its own image.
        gra.wyjdz(wychodzacy);
        gra.czekaj(600);
        assertEquals(2, swiadek.getEtap());
        assertNotEquals(1, Gra.kafelek(0, wychodzacy).getPostac());
        View szary = MainActivity.szarzySwiadkowieKontener.getChildAt(numer);
        assertTrue(Gra.pokazuje(szary.getBackground(), swiadek.getObrazekSwiadka()));
        // jeden świadek na planszy: +2 lata zamiast wyroku przez 3 s
        assertEquals("+2 years", MainActivity.wyrokBonus.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.wyrokBonus.getVisibility());
        assertEquals(View.GONE, MainActivity.planowanyWyrok.getVisibility());

        // After 3000 ms more, the bonus disappears and the planned sentence becomes 10 + 2 = 12
        // years.
        gra.czekaj(3000);
        assertEquals(View.GONE, MainActivity.wyrokBonus.getVisibility());
        assertEquals(" 12 years", MainActivity.planowanyWyrok.getText().toString());
        assertTrue(MainActivity.klikalna);
    }

    @Test
    public void zamachowiecObokSwiadkaWybuchaIZabijaGo() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia);
        gra.spokojnaPlansza();
        // The first footer witness is read before wejdz so the prepared tile can be placed next to
        // the column it will enter.
        int k = Gra.pierwszyWStopce();
        int dol = MainActivity.max_poziom;
        gra.postaw(dol - 1, k > 0 ? k - 1 : k + 1, 2); // po skosie, w kwadracie 3x3
        gra.wejdz();
        Swiadek swiadek = MainActivity.swiadkowie.get(Gra.numerNaPlanszy(k));

        // One second after entering, the witness has etap 3. Three more seconds let the header
        // cross appear and the destroyed tiles be refilled.
        gra.czekaj(1000);
        assertEquals(3, swiadek.getEtap());
        gra.czekaj(3000);
        assertTrue(krzyzykWNaglowku(swiadek));
        for (Kafelek kafelek : MainActivity.kafelki) {
            assertNotEquals(5, kafelek.getPostac()); // zniszczone kafelki uzupełnione
            assertNotEquals(1, kafelek.getPostac());
        }
        assertTrue(zieloneSwiatlo());
        assertTrue(MainActivity.klikalna);
    }

    @Test
    public void zabojcaObokSwiadkaZabijaGoAKolumnaOpada() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia);
        gra.spokojnaPlansza();
        int k = Gra.pierwszyWStopce();
        int dol = MainActivity.max_poziom;
        int obok = k > 0 ? k - 1 : k + 1;
        // One piece goes beside the entry point and one above the entry column. After the witness
        // dies the column drops one tile, so the 6 from dol - 1 ends up on dol.
        gra.postaw(dol, obok, 3);
        gra.postaw(dol - 1, k, 6);
        gra.wejdz();
        Swiadek swiadek = MainActivity.swiadkowie.get(Gra.numerNaPlanszy(k));

        gra.czekaj(1000);
        assertEquals(3, swiadek.getEtap());
        assertEquals(3, Gra.kafelek(dol, obok).getPostac());
        gra.czekaj(3500);
        assertTrue(krzyzykWNaglowku(swiadek));
        assertEquals(6, Gra.kafelek(dol, k).getPostac()); // kolumna opadła o jeden kafelek
        assertTrue(MainActivity.klikalna);
    }

    @Test
    public void wszyscyUratowaniKoncza1EtapIZaczynaja2() throws Exception {
        Gra gra = Gra.plansza(R.id.mala);
        gra.spokojnaPlansza();
        int k = gra.wejdz();
        gra.czekaj(2500);
        gra.naGore(k);
        // Every witness still at etap 0 is set to etap 2, so the exit ends stage 1. liczbaPociskow
        // is set to 2 to check that the count carries over into stage 2.
        for (Swiadek s : MainActivity.swiadkowie) {
            if (s.getEtap() == 0) s.setEtap(2); // scena: pozostali już uratowani
        }
        MainActivity.liczbaPociskow = 2;

        gra.wyjdz(k);
        // 1500 ms later stage 2 has begun: etapGry is 2, all five witnesses are back in the footer
        // with etap 0, and the bullet text shows 2.
        gra.czekaj(1500);
        assertEquals(2, MainActivity.etapGry);
        assertEquals(5, swiadkowWStopce());
        for (Swiadek s : MainActivity.swiadkowie) assertEquals(0, s.getEtap());
        assertEquals("2", MainActivity.liczbaPociskowText.getText().toString());
        assertTrue(MainActivity.klikalna);
    }
}
