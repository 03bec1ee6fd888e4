/*
 * Drives the police player's move in the second stage. policiantKlikniety records the clicked
 * policeman and finds any killer or bomber directly beside it on the same level; the przesuniecie
 * methods then track which of those neighbours the drag is over and change the policeman's
 * background to match. policiantOdklikZabojca and policiantOdklikBomber play the shot animation
 * and, after a delay, kill the killer or detonate the bomber. All of these share the static fields
 * below, so the order has to be click, then move, then release.
 */
package net.velnono.savewitness;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.widget.LinearLayout;

import java.util.ArrayList;

//TA KLASA MA METODY PRZEZNACZONE DO ETAPU DRUGIEGO GRY.
public class EtapDrugi {

    /**
     * Set true by policiantKlikniety when a killer or bomber stands one position left or right of
     * the clicked policeman on its level; the move handlers test a neighbour's tile only when its
     * flag is true.
     */
    public static boolean  zabojcaPoLewej, zabojcaPoPrawej, bomberPoLewej, bomberPoPrawej ;
    /**
     * Only ever written false here, when a drag point lies over none of the tested tiles; the move
     * handlers declare a local of the same name, so they reach this field through the class name.
     */
    public static boolean nieWyszedl;
    /**
     * Views of the neighbours found by policiantKlikniety; each is meaningful only while its
     * matching flag is true.
     */
    public static LinearLayout zabojcaPoLewejView, zabojcaPoPrawejView, bomberPoLewejView, bomberPoPrawejView;
    /**
     * Tiles taken from those views; the move handlers hit-test against them and copy one into the
     * hovered fields.
     */
    public static Kafelek zabojcaPoLewejKafelek, bomberPoLewejKafelek, zabojcaPoPrawejKafelek, bomberPoPrawejKafelek;
    public static LinearLayout zabojcaNajechanyView, bomberNajechanyView;
    /**
     * The neighbour currently under the finger, or null when the finger is over the policeman's
     * own tile or over none; the release methods read it to aim and to choose the victim.
     */
    public static Kafelek zabojcaNajechanyKafelek, bomberNajechanyKafelek;
    /**
     * Set on each click and used both for the hit test on the policeman's own tile and for
     * choosing which way the gun points.
     */
    public static Kafelek kafelekKliknietegoPolicianta;


//    POBRANIE LISTY KAFELKÓW I WIDOKÓW POLICJANTÓW
    public static void pobListePolicia(){
        // Both lists are replaced on every call rather than appended to, so tiles from an earlier
        // board never remain; with an empty board both stay empty.
        MainActivity.listaKafelkowPolicja = new ArrayList<>();
        MainActivity.listaPolicjaView = new ArrayList<>();
        for (int i=0; i< MainActivity.kafelki.size(); i++) {
            // Value 6 picks police tiles; each tile and its view are added in the same step, so
            // index i in one list matches index i in the other.
            if (MainActivity.kafelki.get(i).getPostac() == 6) {
                MainActivity.listaKafelkowPolicja.add(MainActivity.kafelki.get(i));
                MainActivity.listaPolicjaView.add(Narzedzia.pobViewFromKafelek(MainActivity.kafelki.get(i)));
            }
        }
    }

//    WYSZUKANIE ZABÓJCÓW I BOMBERÓW SĄSIADUJĄCYCH Z KLIKNIĘTYM POLICJANTEM
    public static void policiantKlikniety(Kafelek kafelekPolicjanta) {
        // Stored first because every move handler and both release methods compare against this
        // tile.
        kafelekKliknietegoPolicianta = kafelekPolicjanta;
        // The killer and bomber lists are rebuilt before the search, so it sees the board as it is
        // at this click.
        RuchyKomputera.tworzenieListyKafelkowZabojców();
        RuchyKomputera.tworzenieListyZabojców();
        RuchyKomputera.tworzenieListyKafelkowBomberow();
        RuchyKomputera.tworzenieListyBomberow();
        // Only tiles on the policeman's level count, and only those whose position differs by
        // exactly one. Example: a policeman at level 2, position 4 has a killer at level 2,
        // position 3 on its left and one at position 5 on its right, while a killer at level 3,
        // position 3 is ignored.
        int poziomKafelkaPolicjanta = kafelekPolicjanta.getPoziom();
        int pozycjaKafelkaPolicjanta = kafelekPolicjanta.getPozycja();


        for (int i=0; i< MainActivity.listaKafelkowZabojcow.size(); i++) {
            if (poziomKafelkaPolicjanta == MainActivity.listaKafelkowZabojcow.get(i).getPoziom()) {
                int pozycjaZabojcy = MainActivity.listaKafelkowZabojcow.get(i).getPozycja();
                if (pozycjaZabojcy==(pozycjaKafelkaPolicjanta-1)) {
                    // Flags, views and tiles are only set here; klikStart clears them before each
                    // click, so nothing found on an earlier click stays.
                    zabojcaPoLewej = true;
                    // The view is looked up by level and position, and the tile is then read back
                    // from that view, so the stored tile is the one tied to the visible cell.
                    zabojcaPoLewejView = Narzedzia.pobViewFromPozycjaPoziom(poziomKafelkaPolicjanta, pozycjaZabojcy);
                    zabojcaPoLewejKafelek = Narzedzia.pobKafelekFromView(zabojcaPoLewejView);
                }
                if (pozycjaZabojcy==(pozycjaKafelkaPolicjanta+1)) {
                    zabojcaPoPrawej = true;
                    zabojcaPoPrawejView = Narzedzia.pobViewFromPozycjaPoziom(poziomKafelkaPolicjanta, pozycjaZabojcy);
                    zabojcaPoPrawejKafelek = Narzedzia.pobKafelekFromView(zabojcaPoPrawejView);
                }
            }
        }

        // Same neighbour search as for killers, run separately, so a policeman can have a killer
        // on one side and a bomber on the other.
        for (int i=0; i< MainActivity.listaKafelkowBomberow.size(); i++) {
            if (poziomKafelkaPolicjanta == MainActivity.listaKafelkowBomberow.get(i).getPoziom()) {
                int pozycjaBombera = MainActivity.listaKafelkowBomberow.get(i).getPozycja();
                if (pozycjaBombera==(pozycjaKafelkaPolicjanta-1)) {
                    bomberPoLewej = true;
                    bomberPoLewejView = Narzedzia.pobViewFromPozycjaPoziom(poziomKafelkaPolicjanta, pozycjaBombera);
                    bomberPoLewejKafelek = Narzedzia.pobKafelekFromView(bomberPoLewejView);
                }
                if (pozycjaBombera==(pozycjaKafelkaPolicjanta+1)) {
                    bomberPoPrawej = true;
                    bomberPoPrawejView = Narzedzia.pobViewFromPozycjaPoziom(poziomKafelkaPolicjanta, pozycjaBombera);
                    bomberPoPrawejKafelek = Narzedzia.pobKafelekFromView(bomberPoPrawejView);
                }
            }
        }
    }

//    ZMIANA TŁA POLICJANTA PRZY PRZESUWANIU NAD ZABÓJCĘ
    public static void przesuniecieNadZabojce(float x, float y, Context context){
        // Local flag for this move only: it stays true unless the point is over the left or right
        // killer or over the policeman itself.
        boolean nieWyszedl = true;
        if(zabojcaPoLewej) {
            if (Narzedzia.sprawdzicNaKafelku(x, y, zabojcaPoLewejKafelek)) {
                nieWyszedl = false;
                zabojcaNajechanyKafelek = zabojcaPoLewejKafelek;
                // The background code 11 marks the left target and 12 the right; the value 6 used
                // below is the same one pobListePolicia uses to pick police tiles.
                Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 11, context);
            }
        }
        if(zabojcaPoPrawej) {
            if (Narzedzia.sprawdzicNaKafelku(x, y, zabojcaPoPrawejKafelek)) {
                nieWyszedl = false;
                zabojcaNajechanyKafelek = zabojcaPoPrawejKafelek;
                Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 12, context);
            }
        }
        // Tested after the neighbours, so a point over the policeman's own tile always ends with
        // no target and the plain background.
        if(Narzedzia.sprawdzicNaKafelku(x, y, kafelekKliknietegoPolicianta)){
            nieWyszedl = false;
            zabojcaNajechanyKafelek = null;
            Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 6, context);
        }
        // The point is outside every tested tile, so the target is dropped and the background
        // reset, and a later release has nothing to hit.
        if(nieWyszedl){
            EtapDrugi.nieWyszedl = false;
            zabojcaNajechanyKafelek = null;
            Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 6, context);
        }
    }

//    ZMIANA TŁA POLICJANTA PRZY PRZESUWANIU NAD BOMBEREM
    public static void przesuniecieNadBomberem(float x, float y, Context context){
        boolean nieWyszedl = true;
        if(bomberPoLewej) {
            if (Narzedzia.sprawdzicNaKafelku(x, y, bomberPoLewejKafelek)) {
                nieWyszedl = false;
                bomberNajechanyKafelek = bomberPoLewejKafelek;
                Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 11, context);
            }
        }
        if(bomberPoPrawej) {
            if (Narzedzia.sprawdzicNaKafelku(x, y, bomberPoPrawejKafelek)) {
                nieWyszedl = false;
                bomberNajechanyKafelek = bomberPoPrawejKafelek;
                Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 12, context);
            }
        }
        if(Narzedzia.sprawdzicNaKafelku(x, y, kafelekKliknietegoPolicianta)){
            nieWyszedl = false;
            bomberNajechanyKafelek = null;
            Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 6, context);
        }
        if(nieWyszedl){
            EtapDrugi.nieWyszedl = false;
            bomberNajechanyKafelek = null;
            Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 6, context);
        }
    }

//    ZMIANA TŁA POLICJANTA PRZY PRZESUWANIU NAD ZABÓJCĘ LUB BOMBERA
    public static void przesuniecieNadKilerem(float x, float y, Context context){
        // Combines the killer and bomber checks for a policeman flanked by both; each match sets
        // only its own hovered field.
        boolean nieWyszedl = true;
        if(zabojcaPoLewej) {
            if (Narzedzia.sprawdzicNaKafelku(x, y, zabojcaPoLewejKafelek)) {
                nieWyszedl = false;
                zabojcaNajechanyKafelek = zabojcaPoLewejKafelek;
                Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 11, context);
            }
        }
        if(zabojcaPoPrawej) {
            if (Narzedzia.sprawdzicNaKafelku(x, y, zabojcaPoPrawejKafelek)) {
                nieWyszedl = false;
                zabojcaNajechanyKafelek = zabojcaPoPrawejKafelek;
                Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 12, context);
            }
        }
        if(bomberPoLewej) {
            if (Narzedzia.sprawdzicNaKafelku(x, y, bomberPoLewejKafelek)) {
                nieWyszedl = false;
                bomberNajechanyKafelek = bomberPoLewejKafelek;
                Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 11, context);
            }
        }
        if(bomberPoPrawej) {
            if (Narzedzia.sprawdzicNaKafelku(x, y, bomberPoPrawejKafelek)) {
                nieWyszedl = false;
                bomberNajechanyKafelek = bomberPoPrawejKafelek;
                Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 12, context);
            }
        }
        // Both hovered fields are cleared here, unlike the single-target handlers, because either
        // kind may have been set earlier in the same drag.
        if(Narzedzia.sprawdzicNaKafelku(x, y, kafelekKliknietegoPolicianta)){
            nieWyszedl = false;
            bomberNajechanyKafelek = null;
            zabojcaNajechanyKafelek=null;
            Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 6, context);
        }
        if(nieWyszedl){
            EtapDrugi.nieWyszedl = false;
            bomberNajechanyKafelek = null;
            zabojcaNajechanyKafelek=null;
            Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 6, context);
        }
    }

//    PRZYPISANIE ZABICIA ZABÓJCY PRZEZ POLICJANTA
    public static void policiantOdklikZabojca(final Context contextFinal) {
        // Marks the player's turn as done and the computer's as pending before anything else runs.
        MainActivity.ruchGraczaWykonany = true;
        MainActivity.ruchKompaWykonany = false;
        // Clicking is switched off for the whole animation and delayed kill.
        Narzedzia.deaktywacjaKlikania ();


        try {
            AnimationDrawable animation = new AnimationDrawable();
            Drawable drawable1 = null, drawable2 = null, drawable3 = null;

            // Direction comes from the positions: a policeman at 4 and a killer at 3 gives 4 > 3,
            // so the left-facing frames are used; a killer at 5 gives the right-facing ones.
            if (kafelekKliknietegoPolicianta.getPozycja()>zabojcaNajechanyKafelek.getPozycja()) {
                // Below API 21 the one-argument getDrawable is used, because the overload taking a
                // theme first appears in API 21.
                if (Build.VERSION.SDK_INT < 21) {
                    drawable1 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_lewo);
                } else {
                    drawable1 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_lewo, null);
                }
                if (Build.VERSION.SDK_INT < 21) {
                    drawable2 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_lewo_shot);
                } else{
                    drawable2 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_lewo_shot, null);
                }
                if (Build.VERSION.SDK_INT < 21) {
                    drawable3 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_lewo);
                }else {
                    drawable3 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_lewo, null);
                }
            } else{
                if (Build.VERSION.SDK_INT < 21) {
                    drawable1 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_prawo);
                } else {
                    drawable1 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_prawo, null);
                }
                if (Build.VERSION.SDK_INT < 21) {
                    drawable2 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_prawo_shot);
                }else {
                    drawable2 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_prawo_shot, null);
                }
                if (Build.VERSION.SDK_INT < 21) {
                    drawable3 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_prawo);
                } else {
                    drawable3 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_prawo, null);
                }
            }

            // Three frames of 5, 300 and 5 ms, so the shot lasts 310 ms and, being one-shot, stops
            // on the last frame.
            animation.addFrame(drawable1, 5);
            animation.addFrame(drawable2, 300);
            animation.addFrame(drawable3, 5);
            // If any drawable is missing, the catch below skips the whole animation, but the kill
            // itself still goes ahead.
            MainActivity.policiantKlikniety.setBackground(animation);
            animation.setOneShot(true);
            animation.start();
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }


        try {
            // Runs right away, alongside the shot, on the killer's cell.
            Funkcje.animacjaZabiciaZabojcy(Narzedzia.pobViewFromKafelek(zabojcaNajechanyKafelek), contextFinal);
        } catch (Exception e){
            e.printStackTrace();
        }


        // The view is captured now, but the tile given to przesuwaniePoZabiciu is read from the
        // static field only when the runnable runs, 1500 ms later.
        final LinearLayout ll_final = Narzedzia.pobViewFromKafelek(zabojcaNajechanyKafelek);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 6, contextFinal);
                Narzedzia.zniszczenieKafelka(contextFinal, ll_final);
                // The background is reset, the cell destroyed and the board shifted in that order,
                // all on the thread that created the Handler.
                RuchyKomputera.przesuwaniePoZabiciu(EtapDrugi.zabojcaNajechanyKafelek, contextFinal, 3);
            }
        };
        // A Handler made with no arguments posts to the calling thread's Looper, so this method
        // has to be called from a thread that has one, such as the UI thread.
        Handler h = new Handler();
        h.postDelayed(r, 1500);

    }

    //    PRZYPISANIE WYSADZENIA BOMBERA PRZEZ POLICJANTA
    public static void policiantOdklikBomber(final Context contextFinal) {

        // Unlike the killer case, this method does not set the turn flags itself.
        Narzedzia.deaktywacjaKlikania ();
        try {

            AnimationDrawable animation = new AnimationDrawable();
            Drawable drawable1 = null, drawable2 = null, drawable3 = null;

            // Same left/right choice as for the killer, compared against the hovered bomber's
            // position.
            if (kafelekKliknietegoPolicianta.getPozycja()>bomberNajechanyKafelek.getPozycja()) {
                if (Build.VERSION.SDK_INT < 21) {
                    drawable1 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_lewo);
                } else {
                    drawable1 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_lewo, null);
                }
                if (Build.VERSION.SDK_INT < 21) {
                    drawable2 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_lewo_shot);
                } else{
                    drawable2 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_lewo_shot, null);
                }
                if (Build.VERSION.SDK_INT < 21) {
                    drawable3 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_lewo);
                }else {
                    drawable3 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_lewo, null);
                }
            } else{
                if (Build.VERSION.SDK_INT < 21) {
                    drawable1 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_prawo);
                } else {
                    drawable1 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_prawo, null);
                }
                if (Build.VERSION.SDK_INT < 21) {
                    drawable2 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_prawo_shot);
                }else {
                    drawable2 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_prawo_shot, null);
                }
                if (Build.VERSION.SDK_INT < 21) {
                    drawable3 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_prawo);
                } else {
                    drawable3 = contextFinal.getResources().getDrawable(R.drawable.policja_gun_prawo, null);
                }
            }

            animation.addFrame(drawable1, 5);
            animation.addFrame(drawable2, 300);
            animation.addFrame(drawable3, 5);
            MainActivity.policiantKlikniety.setBackground(animation);
            animation.setOneShot(true);
            animation.start();
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }

        try {
            // The bomber explodes 1000 ms after the shot starts; bomberNajechanyKafelek is read at
            // that moment, not now.
            Runnable r = new Runnable() {
            @Override
                public void run() {
                    Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 6, contextFinal);
                    RuchyKomputera.wybuchBombera(contextFinal, bomberNajechanyKafelek);
                }
            };
            Handler h = new Handler();
            h.postDelayed(r, 1000);
        } catch (Exception ignored){
            Narzedzia.ustawTlo(MainActivity.policiantKlikniety, 6, contextFinal);
            RuchyKomputera.wybuchBombera(contextFinal, bomberNajechanyKafelek);
        }
    }

}
