/*
 * Checks the board rules by setting the game's shared static state in MainActivity (witnesses,
 * footer tiles, stage, limits) directly and then calling the helpers of Funkcje, Losowania and
 * RuchyKomputera. Results are read back from MainActivity's tile lists, fields and views, or from
 * a TextView. Because that state is static, most tests first build a board with Gra.plansza for a
 * size button and then overwrite only the fields they need. Between cases in one test,
 * Funkcje.wyzerujPoOdkliknieciu is called so that the next check starts from empty lists.
 */
package net.velnono.savewitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Reguły, na których stoi gra na planszy. */
@RunWith(RobolectricTestRunner.class)
public class ZasadyPlanszyTest {

    /**
     * Turns tiles into their tags, such as "L2P5", so a whole result list can be compared with
     * assertEquals, where order counts.
     */
    static List<String> tagi(ArrayList<LinearLayout> lista) {
        List<String> wynik = new ArrayList<>();
        for (LinearLayout l : lista) wynik.add(l.getTag().toString());
        return wynik;
    }

    /**
     * Sets the stage of each witness in list order, so etapy[0] goes to the first witness;
     * witnesses past the given values keep their stage.
     */
    static void ustawEtapy(int... etapy) {
        for (int i = 0; i < etapy.length; i++) MainActivity.swiadkowie.get(i).setEtap(etapy[i]);
    }

    @Test
    public void kafelkiMozliweDlaSwiadkaNaPlanszyIWStopce() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia); // 5 wierszy, kolumny 0..13
        gra.spokojnaPlansza();
        Funkcje f = new Funkcje(gra.host);

        // Every expected list holds the tile above and the tiles beside, never the one below, in
        // the order up, left, right.
        f.wyznaczKafelkiMozliwe("L2P5", gra.host);
        assertEquals(Arrays.asList("L1P5", "L2P4", "L2P6"), tagi(MainActivity.listaKafelkowMozliwych));
        Funkcje.wyzerujPoOdkliknieciu();
        gra.postaw(2, 12, 1);
        f.wyznaczKafelkiMozliwe("L2P13", gra.host); // ostatnia kolumna, sąsiad zajęty przez świadka
        assertEquals(Arrays.asList("L1P13"), tagi(MainActivity.listaKafelkowMozliwych));
        Funkcje.wyzerujPoOdkliknieciu();
        f.wyznaczKafelkiMozliwe("L0P0", gra.host); // wiersz 0: w górę tylko przez nagłówek
        assertEquals(Arrays.asList("L0P1"), tagi(MainActivity.listaKafelkowMozliwych));
        Funkcje.wyzerujPoOdkliknieciu();

        // Footer tiles holding 10 are expected to be passable, and those holding 1 to block. From
        // S2 the list runs left to S0, then right up to S5, stopping before S6, and ends with
        // L4P2, the tile above in the bottom row.
        for (KafelekStopka s : MainActivity.kafelkiStopka) s.setPostac(10);
        MainActivity.kafelkiStopka.get(2).setPostac(1);
        MainActivity.kafelkiStopka.get(6).setPostac(1);
        f.wyznaczKafelkiStartMozliwe(2);
        assertEquals(Arrays.asList("S2", "S1", "S0", "S3", "S4", "S5", "L4P2"), tagi(MainActivity.listaKafelkowStartSwiadekMozliwych));
        Funkcje.wyzerujPoOdkliknieciu();
        MainActivity.kafelkiStopka.get(13).setPostac(1);
        gra.postaw(4, 13, 1);
        // S6 still holds 1, so the left run stops at S7. L4P13 is not listed because a witness now
        // stands there.
        f.wyznaczKafelkiStartMozliwe(13); // ostatnia w stopce, kafelek nad nią zajęty
        assertEquals(Arrays.asList("S13", "S12", "S11", "S10", "S9", "S8", "S7"), tagi(MainActivity.listaKafelkowStartSwiadekMozliwych));
    }

    @Test
    public void koniecEtapuGryWygranaIPrzegrana() throws Exception {
        Gra gra = Gra.plansza(R.id.srednia);

        // Stage 3 here stands for killed, 2 for saved and 1 for still in play, as the assertions
        // below show.
        ustawEtapy(3, 3, 3, 3, 1); // jeden jeszcze w grze
        Funkcje.czyKoniecGryEtapu(gra.host);
        assertEquals(1, MainActivity.etapGry);

        ustawEtapy(3, 2, 3, 3, 3); // wszyscy rozstrzygnięci, jeden uratowany: następny etap
        MainActivity.etapGry = 2;
        Funkcje.czyKoniecGryEtapu(gra.host);
        assertEquals(3, MainActivity.etapGry);
        // Only the saved witness is expected back in the footer, not the four killed.
        assertEquals(1, PlanszaTest.swiadkowWStopce());

        ustawEtapy(3, 2, 3, 3, 3); // w etapie 3: wygrana
        Funkcje.czyKoniecGryEtapu(gra.host);
        gra.czekaj(100);
        assertTrue(gra.naWierzchu() instanceof Koniec);
        assertEquals("wygrana", ((Koniec) gra.naWierzchu()).getArguments().getString("wynik"));

        // A fresh board is needed, because the previous one ended on the Koniec screen.
        Gra gra2 = Gra.plansza(R.id.srednia);
        ustawEtapy(3, 3, 3, 3, 3); // pięciu zabitych: przegrana
        Funkcje.czyKoniecGryEtapu(gra2.host);
        gra2.czekaj(100);
        assertEquals("przegrana", ((Koniec) gra2.naWierzchu()).getArguments().getString("wynik"));
    }

    @Test
    public void planowanyWyrokLiczySwiadkowRuchyWBokIBonusy() throws Exception {
        Gra gra = Gra.plansza(R.id.mala); // 24 miesiące na świadka
        MainActivity.swiadkowie.get(0).setEtap(3);
        MainActivity.swiadkowie.get(1).setRuchyPoziome();
        MainActivity.swiadkowie.get(1).setRuchyPoziome();
        MainActivity.doliczeniaDoWyroku = 5;
        Funkcje.aktualizujWyswietlanie(gra.host);
        // One of five witnesses is killed, so 4 × 24 = 96 months. Two horizontal moves take off 3
        // months each, giving 90, and the 5 added months make 95, which is 7 years 11 months.
        assertEquals(4 * 24 - 6 + 5, MainActivity.wyrokAktualny);
        assertEquals(" 7 years 11 months", MainActivity.planowanyWyrok.getText().toString());

        ustawEtapy(3, 3, 3, 3, 1);
        for (int i = 0; i < 8; i++) MainActivity.swiadkowie.get(4).setRuchyPoziome();
        MainActivity.doliczeniaDoWyroku = 0;
        Funkcje.aktualizujWyswietlanie(gra.host);
        // One witness left gives 24 months, and 8 moves × 3 take off 24, giving 0. The expected
        // result is raised to the floor of 6.
        assertEquals(6, MainActivity.wyrokAktualny); // nigdy mniej niż 6 miesięcy

        MainActivity.swiadkowie.get(4).setEtap(3);
        Funkcje.aktualizujWyswietlanie(gra.host);
        // With no witness in play, the sentence display is expected to be hidden.
        assertEquals(View.INVISIBLE, MainActivity.kontenerWywietlania.getVisibility());
    }

    @Test
    public void kolumnaDoPrzesuwaniaBezSwiadkaNaPlanszy() throws Exception {
        Gra.plansza(R.id.srednia); // świadkowie jeszcze w stopce, np. strzał przed pierwszym ruchem
        int[] kolumny = new int[100];
        // The draws run on a daemon thread joined for at most 5 s, so an endless loop fails the
        // assertion instead of hanging the test run.
        Thread losowanie = new Thread(() -> {
            for (int i = 0; i < kolumny.length; i++) kolumny[i] = RuchyKomputera.losowanieKolumnyDoPrzes();
        });
        losowanie.setDaemon(true);
        losowanie.start();
        losowanie.join(5000);
        assertFalse(losowanie.isAlive()); // losowanie się nie zapętla
        for (int k : kolumny) assertTrue(k >= 0 && k < MainActivity.liczba_kolumn);
    }

    static String wyrok(int miesiace) {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        Funkcje.wyswietlanieWyroku(tv, miesiace, RuntimeEnvironment.getApplication());
        return tv.getText().toString();
    }

    @Test
    public void wyrokWLatachIMiesiacach() {
        // A whole number of years drops the months part, while 6 months still shows " 0 years".
        assertEquals(" 1 year", wyrok(12));
        assertEquals(" 2 years 6 months", wyrok(30));
        assertEquals(" 0 years 6 months", wyrok(6));
    }

    @Test
    @Config(qualifiers = "pl")
    public void wyrokPoPolsku() {
        // The Polish form follows the number: 2 and 22 take "lata", while 5 and 12 take "lat".
        assertEquals(" 1 rok", wyrok(12));
        assertEquals(" 2 lata 3 miesiące", wyrok(27));
        assertEquals(" 5 lat 1 miesięcy", wyrok(61));
        assertEquals(" 12 lat", wyrok(144));
        assertEquals(" 22 lata", wyrok(264));
    }

    @Test
    public void losowaniaDajaPostacieEtapuNaKazdejPlanszy() throws Exception {
        // The allowed codes per stage: stage 1 allows 0, 2 and 3, stage 2 adds 6, and stage 3 adds
        // 7. The 300 draws per stage on each board size test this by sampling.
        List<HashSet<Integer>> dozwolone = Arrays.asList(
                new HashSet<>(Arrays.asList(0, 2, 3)), new HashSet<>(Arrays.asList(0, 2, 3, 6)), new HashSet<>(Arrays.asList(0, 2, 3, 6, 7)));
        for (int przycisk : new int[]{R.id.mala, R.id.srednia, R.id.duza}) {
            Gra.plansza(przycisk);
            for (int etap = 1; etap <= 3; etap++) {
                MainActivity.etapGry = etap;
                for (int i = 0; i < 300; i++) {
                    assertTrue(dozwolone.get(etap - 1).contains(Losowania.losowanieStartowe()));
                    assertTrue(dozwolone.get(etap - 1).contains(Losowania.losowanieUzup()));
                }
            }
        }
        // etap 1, mała plansza: przy 4 i mniej kilerach uzupełnienie to zawsze zamachowiec lub zabójca
        MainActivity.etapGry = 1;
        // Here the last argument decides the result: 66 gives 2 and 67 gives 3, so the border lies
        // between them.
        assertEquals(2, Losowania.losowanieUzupPlanszaMala(0, 4, 0, 0, 0, 66));
        assertEquals(3, Losowania.losowanieUzupPlanszaMala(0, 4, 0, 0, 0, 67));
        assertEquals(0, Losowania.losowanieUzupPlanszaMala(0, 12, 0, 0, 0, 90));
        // etap 2: granice przedziałów
        MainActivity.LIMIT_DOLNY_KILEROW_ETAP2 = 11;
        assertEquals(0, Losowania.maloZabojcowMaloObroncowEtap2(50, 12));
        assertEquals(6, Losowania.maloZabojcowMaloObroncowEtap2(51, 12));
        assertEquals(2, Losowania.maloZabojcowMaloObroncowEtap2(66, 12));
        assertEquals(3, Losowania.maloZabojcowMaloObroncowEtap2(77, 12));
        assertEquals(6, Losowania.duzoZabojcowMaloObroncowEtap2(81));
        // etap 3
        assertEquals(7, Losowania.duzoZabojcowDuzoObroncowEtap3(91));
        assertEquals(6, Losowania.duzoZabojcowDuzoObroncowEtap3(93));
        assertEquals(0, Losowania.duzoZabojcowDuzoObroncowEtap3(90));
    }

    @Test
    public void pozycjeSwiadkowRozneWStopceDlaZywych() {
        // The column limits are set before the list is built, so positions fall in 0..12. Five
        // distinct positions mean five witnesses, each in its own footer column.
        MainActivity.max_kolumna = 12;
        MainActivity.liczba_kolumn = 13;
        Narzedzia.nowaListaSwiadkow();
        ArrayList<Integer> pozycje = Funkcje.pozycjeswiadkow();
        assertEquals(5, new HashSet<>(pozycje).size());
        for (int p : pozycje) assertTrue(p >= 0 && p < 13);

        ustawEtapy(3, 3, 0, 2, 3); // zabici nie wracają do stopki
        // Only the witnesses at stages 0 and 2 are expected to keep a footer position.
        assertEquals(2, new HashSet<>(Funkcje.pozycjeswiadkow()).size());
    }
}
