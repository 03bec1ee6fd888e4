package net.velnono.savewitness;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Pomocnik testów: gra uruchomiona z ActivityHost, dotyk jak palec gracza i upływ czasu z
 * rysowaniem ekranu, żeby animacje widoków doszły do końca.
 */
class Gra {

    final ActivityHost host;
    private final Canvas plotno;

    private Gra(ActivityHost host) {
        this.host = host;
        View ekran = host.getWindow().getDecorView();
        plotno = new Canvas(Bitmap.createBitmap(ekran.getWidth(), ekran.getHeight(), Bitmap.Config.ARGB_8888));
    }

    /** Od ActivityHost przez ekran powitalny do wyboru planszy. */
    static Gra start() throws InterruptedException {
        // Każde uruchomienie aplikacji to nowy proces; tu stan statyczny zostaje między testami,
        // więc czyści go to samo, co gra robi przed nową grą.
        MainActivity.czyszczeniePrzedPonownym();
        MainActivity.doliczeniaDoWyroku = 0;
        Narzedzia.aktywacjaKlikania();
        ActivityHost host = Robolectric.buildActivity(ActivityHost.class).setup().get();
        poEkraniePowitalnym();
        return new Gra(host);
    }

    /** WatekEkranPowitalny śpi 3 s, a potem zleca wybór planszy wątkowi głównemu. */
    static void poEkraniePowitalnym() throws InterruptedException {
        Thread.sleep(3300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Wybór planszy (R.id.mala / srednia / duza) i zbudowanie gry. */
    static Gra plansza(int przycisk) throws InterruptedException {
        Gra gra = start();
        gra.klik(przycisk);
        return gra;
    }

    void klik(int id) {
        host.findViewById(id).performClick();
        czekaj(200);
    }

    Object naWierzchu() {
        return host.getSupportFragmentManager().findFragmentById(R.id.zawartosc);
    }

    void czekaj(long ms) {
        View ekran = host.getWindow().getDecorView();
        for (long t = 0; t < ms; t += 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            ekran.draw(plotno);
        }
    }

    private void dotyk(int akcja, float x, float y) {
        long teraz = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(teraz, teraz, akcja, x, y, 0);
        host.dispatchTouchEvent(e);
        e.recycle();
        czekaj(20);
    }

    void wcisnij(float x, float y) { dotyk(MotionEvent.ACTION_DOWN, x, y); }
    void przesun(float x, float y) { dotyk(MotionEvent.ACTION_MOVE, x, y); }
    void pusc(float x, float y) { dotyk(MotionEvent.ACTION_UP, x, y); }

    /** Przeciągnięcie palcem od punktu do punktu w kilku krokach. */
    void przeciagnij(float x1, float y1, float x2, float y2) {
        wcisnij(x1, y1);
        for (int i = 1; i <= 3; i++) {
            przesun(x1 + (x2 - x1) * i / 3, y1 + (y2 - y1) * i / 3);
        }
        pusc(x2, y2);
    }

    /** Przeciągnięcie ze środka kafelka na środek innego. */
    void przeciagnij(Kafelek z, Kafelek na) {
        przeciagnij(srodekX(z), srodekY(z), srodekX(na), srodekY(na));
    }

    /** Scena bez zagrożeń: każdy kafelek poza świadkami dostaje przechodnia. */
    void spokojnaPlansza() {
        for (int i = 0; i < MainActivity.kafelki.size(); i++) {
            if (MainActivity.kafelki.get(i).getPostac() != 1) Funkcje.ustawPostac(host, i, 0);
        }
    }

    void postaw(int poziom, int kolumna, int postac) {
        Funkcje.ustawPostac(host, MainActivity.kafelki.indexOf(kafelek(poziom, kolumna)), postac);
    }

    /** Pierwszy świadek w stopce wchodzi na dolny wiersz swojej kolumny; potem ruch komputera. */
    int wejdz() {
        int k = pierwszyWStopce();
        przeciagnij(stopkaX(k), stopkaY(k), stopkaX(k), srodekY(kafelek(MainActivity.max_poziom, k)));
        return k;
    }

    static int pierwszyWStopce() {
        int k = 0;
        while (MainActivity.kafelkiStopka.get(k).getPostac() != 1) k++;
        return k;
    }

    /** Świadek z kolumny idzie wiersz po wierszu aż do wiersza 0, na spokojnej planszy. */
    void naGore(int kolumna) {
        for (int p = MainActivity.swiadkowie.get(numerNaPlanszy(kolumna)).getPoziom(); p > 0; p--) {
            spokojnaPlansza();
            przeciagnij(kafelek(p, kolumna), kafelek(p - 1, kolumna));
            czekaj(2500);
        }
    }

    /** Pozycja na liście świadków tego, który stoi na planszy w kolumnie. */
    static int numerNaPlanszy(int kolumna) {
        for (int i = 0; i < MainActivity.swiadkowie.size(); i++) {
            Swiadek s = MainActivity.swiadkowie.get(i);
            if (s.getEtap() == 1 && s.getKolumna() == kolumna) return i;
        }
        return -1;
    }

    /** Wyjście przez nagłówek z wiersza 0. */
    void wyjdz(int kolumna) {
        Kafelek k = kafelek(0, kolumna);
        przeciagnij(srodekX(k), srodekY(k), srodekX(k), MainActivity.wymiaryNaglowek.getWys() / 3f);
    }

    static float stopkaX(int i) {
        KafelekStopka s = MainActivity.kafelkiStopka.get(i);
        return s.getX_lgr() + s.getSzer() / 2f;
    }

    static float stopkaY(int i) {
        KafelekStopka s = MainActivity.kafelkiStopka.get(i);
        return s.getY_lgr() + s.getWys() / 2f;
    }

    /** Czy obraz pochodzi z tego zasobu (obrazy z zasobów dzielą stan). */
    static boolean pokazuje(Drawable obraz, int zasob) {
        return obraz != null && obraz.getConstantState() == RuntimeEnvironment.getApplication().getDrawable(zasob).getConstantState();
    }

    static float srodekX(Kafelek k) { return k.getX_lgr() + k.getSzer() / 2f; }
    static float srodekY(Kafelek k) { return k.getY_lgr() + k.getWys() / 2f; }

    static Kafelek kafelek(int poziom, int kolumna) {
        return MainActivity.kafelki.get(poziom * MainActivity.liczba_kolumn + kolumna);
    }
}
