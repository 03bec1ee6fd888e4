/*
 * Static helpers that link the game's model to its views. MainActivity.kafelki and
 * MainActivity.kafelkiView share positions, so a tile and its view are found from each other by
 * index, and witnesses in MainActivity.swiadkowie are matched to tiles through their index field.
 * A tile's postac number picks its drawable in pobierzObrazek, which the background setters, the
 * column shift and tile destruction use to redraw after changing the model. Other helpers hit-test
 * touch points against tile rectangles, count tiles by postac, toggle visibility of view groups
 * held in RuchyKomputera, and update the bullet, traffic-light and witness panels.
 */
package net.velnono.savewitness;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import java.util.ArrayList;

/*This class is gameComponent of app Savewitness.
* Here are class methods responsible for operations on cards.
* Here are class methods wich search for objects
* and change lives of them
* */

//klasa z narzędziami - szereg metod pobierajacych obiekty z list gry oraz operacje na kafelkach
public class Narzedzia {



    Context context;

    /**
     * Stores the context given at construction; the static helpers below take their own Context
     * argument instead.
     */
    public Narzedzia(Context context){
        this.context = context;
    }

    //pobranie zawartości widoku do obiektu klasy swiadek wykorzystanie w ruchach komputera

    public static Swiadek pobierzSwiadka(LinearLayout kafelek){
        // Finds the witness whose index equals the view's position in kafelkiView and whose etap
        // is 1. If several match, the last one in the list wins, and null is returned when none
        // does. A view not in kafelkiView gives position -1, which matches only a witness stored
        // with index -1.
        Swiadek wynik = null;
        int pozycjaKliknietegoKafelka = MainActivity.kafelkiView.indexOf(kafelek);
        for(int i = 0;i<MainActivity.swiadkowie.size();i++){
            if(MainActivity.swiadkowie.get(i).getIndex() == pozycjaKliknietegoKafelka){
                if(MainActivity.swiadkowie.get(i).getEtap() == 1){
                    wynik = MainActivity.swiadkowie.get(i);
                }
            }
        }
        return wynik;
    }

    /**
     * Returns the model tile at the same position as the view in kafelkiView, or null when the
     * view is not in that list; callers such as zniszczenieKafelka and przesuwanieKolumny call
     * methods on the result directly, so they must pass a board view.
     */
    public static Kafelek pobKafelekFromView(LinearLayout kafelek){
        Kafelek pobieranyKafelek;
        int pozycjaKliknietegoKafelka = MainActivity.kafelkiView.indexOf(kafelek);

        if(pozycjaKliknietegoKafelka>=0){
            pobieranyKafelek = MainActivity.kafelki.get(pozycjaKliknietegoKafelka);
        }else pobieranyKafelek = null;

        return pobieranyKafelek;
    }

    /**
     * Reverse of pobKafelekFromView: the tile must be in kafelki, since indexOf gives -1 otherwise
     * and get(-1) throws IndexOutOfBoundsException.
     */
    public static LinearLayout pobViewFromKafelek(Kafelek pobierzKafelek){
        int pozycja = MainActivity.kafelki.indexOf(pobierzKafelek);
        return MainActivity.kafelkiView.get(pozycja);
    }

    /**
     * Scans all tiles for one with the given poziom and pozycja, keeps the last match, and returns
     * its view, or null when no tile has that pair.
     */
    public static LinearLayout pobViewFromPozycjaPoziom(int poziom,int pozycja){
        Kafelek poszukiwany = null;
        for(Kafelek k:MainActivity.kafelki){
            if(k.getPoziom() == poziom){
                if(k.getPozycja() == pozycja){
                    poszukiwany = k;
                }
            }
        }
        LinearLayout wynik=null;
        if(poszukiwany!=null) wynik = Narzedzia.pobViewFromKafelek(poszukiwany);
        return wynik;
    }

    /**
     * Maps a postac number to a drawable: 0, 2, 3, 6, 7, 10, 11, 12, 21 to 28 and 29 each load the
     * drawable named in their case, with 21 to 28 being eight direction variants going clockwise
     * from anty_lewo_gora round to anty_lewo. Numbers 1 and 5, and any number without a case,
     * leave wynik null.
     */
    public static Drawable  pobierzObrazek (int ktory,Context context){
        Drawable wynik = null;
        switch (ktory){
            //z numerem typu kafelka pobierana jest dana ikona w miare potrzeb można dodawac
            case 0:
                // The getDrawable overload that takes a Theme exists only from API 21, so every
                // case branches on SDK_INT; passing null as the theme loads the plain resource.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.ludzik, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.ludzik);
                }
                break;
            // Postac 1 has no drawable here: witness tiles get their picture from
            // pobierzTloSwiadka instead, and weryfikacjaKafelkaTla skips them.
            case 1:
                break;
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.bomber, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.bomber);
                }
                break;
            case 3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.zabojca, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.zabojca);
                }
                break;
            // Postac 5 is what zniszczenieKafelka sets, so a destroyed tile gets a null drawable
            // through ustawTlo.
            case 5:
                break;
            case 6:
                //policja
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.policja, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.policja);
                }
                break;
            case 7:
                //antyterror
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.antyterror, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.antyterror);
                }
                break;
            case 10:
                //tlo stopki
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.tlo_stopka, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.tlo_stopka);
                }
                break;
            case 11:
                //policja strzela
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.policja_gun_lewo, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.policja_gun_lewo);
                }
                break;
            case 12:
                //policja strzela prawo
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.policja_gun_prawo, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.policja_gun_prawo);
                }
                break;
            case 21:
                //anty lewo gora
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.anty_lewo_gora, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.anty_lewo_gora);
                }
                break;
            case 22:
                //anty gora
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.anty_gora, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.anty_gora);
                }
                break;
            case 23:
                //anty prawo gora
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.anty_prawo_gora, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.anty_prawo_gora);
                }
                break;
            case 24:
                //anty prawo
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.anty_prawo, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.anty_prawo);
                }
                break;
            case 25:
                //anty prawo dol
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.anty_prawo_dol, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.anty_prawo_dol);
                }
                break;
            case 26:
                //anty dol
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.anty_dol, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.anty_dol);
                }
                break;
            case 27:
                //anty lewo dol
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.anty_lewo_dol, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.anty_lewo_dol);
                }
                break;
            case 28:
                //anty lewo
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.anty_lewo, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.anty_lewo);
                }
                break;
            case 29:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wynik = context.getResources().getDrawable(R.drawable.tlo_ransparent, null);
                } else {
                    wynik = context.getResources().getDrawable(R.drawable.tlo_ransparent);
                }
                break;
        }
        return wynik;
    }

    /**
     * A postac without a drawable, such as 1 or 5, leads to setBackground(null), which removes the
     * view's background.
     */
    public static void ustawTlo(LinearLayout view,int zawartosc,Context context){
        view.setBackground(pobierzObrazek(zawartosc,context));
    }

    public static void ustawTloSwiadka(LinearLayout view,int zawartosc){
        view.setBackgroundResource(pobierzTloSwiadka(zawartosc));
    }

    /**
     * Returns the picture resource of the witness whose numer equals zawartosc (the last one if
     * numbers repeat), or 0 when none matches; setBackgroundResource(0) in ustawTloSwiadka then
     * removes the background.
     */
    public static int pobierzTloSwiadka(int zawartosc){
        int wynik = 0;
        for(int i=0;i<MainActivity.swiadkowie.size();i++){
            if(MainActivity.swiadkowie.get(i).getNumer()==zawartosc){
                wynik = MainActivity.swiadkowie.get(i).getObrazekSwiadka();
            }
        }
        return wynik;
    }

    public static void zmienIkone(View view, Drawable drawable){
        view.setBackground(drawable);
    }

    //przywracanie widoczności wszystkich kolumn po przesuwaniu
    //kolumna przesuwana lewo-prawo w ruchu komputera
    public static void przywrocWidocznoscKolumniePrzesuwanej(){
        // Undoes ukryjWidocznoscKolumniePrzesuwanej; przesuwanieKolumny calls it once the model
        // and the backgrounds of the whole column are updated.
        for(int i=0;i<RuchyKomputera.kolumnaDoPrzesuwaniaView.size();i++){
            RuchyKomputera.kolumnaDoPrzesuwaniaView.get(i).setVisibility(View.VISIBLE);
        }
    }
    //kolumna przesuwana lewo-prawo w ruchu komputera
    public static void ukryjWidocznoscKolumniePrzesuwanej(){
        // Hides the column that the computer's move shifts, until
        // przywrocWidocznoscKolumniePrzesuwanej shows it again.
        for(int i=0;i<RuchyKomputera.kolumnaDoPrzesuwaniaView.size();i++){
            RuchyKomputera.kolumnaDoPrzesuwaniaView.get(i).setVisibility(View.INVISIBLE);
        }
    }
    //zaznaczane kafelki do ewentualnego wybuchania
    public static void ukryjWidocznoscKafelkiWybuchane(LinearLayout zabity){
        // Hides every view marked for a possible explosion, then shows zabity again if one is
        // given, so only that view stays visible while the rest of the group is hidden; passing
        // null hides them all.
        for(int i=0;i<RuchyKomputera.kafelkiDoWybuchuView.size();i++){
            RuchyKomputera.kafelkiDoWybuchuView.get(i).setVisibility(View.INVISIBLE);
        }
        if(zabity != null) zabity.setVisibility(View.VISIBLE);
    }
    //zaznaczane kafelki do ewentualnego wybuchania
    public static void przywrocWidocznoscKafelkiWybuchane(){
        for(int i=0;i<RuchyKomputera.kafelkiDoWybuchuView.size();i++){
            RuchyKomputera.kafelkiDoWybuchuView.get(i).setVisibility(View.VISIBLE);
        }
    }
    //ukrywa na czas animacji grupę kafelków za pomocą przekazonej listy kafelków view

    public static void ukryjWidocznoscGrupyKafelkow(ArrayList<LinearLayout> grupaKafelkow){
        // The caller owns the list; calling przywrocWidocznoscGrupyKafelkow with the same list
        // undoes this.
        for(int i=0;i<grupaKafelkow.size();i++){
            grupaKafelkow.get(i).setVisibility(View.INVISIBLE);
        }
    }
    //odkrywa grupę kafelków z zadeklarowanej listy kafelków
    public static void przywrocWidocznoscGrupyKafelkow(ArrayList<LinearLayout> grupaKafelkow){
        for(int i=0;i<grupaKafelkow.size();i++){
            grupaKafelkow.get(i).setVisibility(View.VISIBLE);
        }
    }

    //przesunięcie kolumny komputera w dół
    public static void przesuwanieKolumny(Context context, final int tryb) {
        // Starts at the second-to-last view and walks up to 0, copying each tile's postac into the
        // tile below it; going bottom-up reads every source before it is overwritten. With four
        // views A, B, C, D: C goes to D, then B to C, then A to B, so D's old content is dropped
        // and slot 0 is refilled afterwards. A column of a single view skips the loop.
        for(int i = RuchyKomputera.kolumnaDoPrzesuwaniaView.size()-2;i>=0;i--){
            LinearLayout widokZrodlowy = RuchyKomputera.kolumnaDoPrzesuwaniaView.get(i);
            Kafelek kafelekZrodlowy = pobKafelekFromView(widokZrodlowy);
            int postacZrodlowa = kafelekZrodlowy.getPostac();
            Kafelek kafelekDocelowy = pobKafelekFromView(RuchyKomputera.kolumnaDoPrzesuwaniaView.get(i+1));

            // Only postac is copied into the target tile; the target's own index stays, and a
            // moving witness takes it below.
            kafelekDocelowy.setPostac(postacZrodlowa);

            //świadek przesuwa się razem z kafelkiem na nowy poziom
            if(postacZrodlowa == 1){
                // Any tile with postac 1 in the column must have a witness at etap 1 registered
                // for its view, because the witness is used without a null check. The witness
                // moves one poziom down and takes the target tile's index, so later lookups by
                // view find it at its new place.
                Swiadek swiadekDoPrzesuniecia = pobierzSwiadka(widokZrodlowy);
                swiadekDoPrzesuniecia.setPoziom(swiadekDoPrzesuniecia.getPoziom()+1);
                swiadekDoPrzesuniecia.setIndex(kafelekDocelowy.getIndex());
                ustawTloSwiadka(RuchyKomputera.kolumnaDoPrzesuwaniaView.get(i + 1), swiadekDoPrzesuniecia.getNumer());
            }else
            {
                ustawTlo(RuchyKomputera.kolumnaDoPrzesuwaniaView.get(i+1),postacZrodlowa,context);
            }
        }
        // Shows the column again only after every background has been redrawn.
        przywrocWidocznoscKolumniePrzesuwanej();
        Kafelek kafelek = pobKafelekFromView(RuchyKomputera.kolumnaDoPrzesuwaniaView.get(0));
        // The top slot has no source above it, so it gets a fresh postac from
        // Losowania.losowanieUzup, stored in the model before its background is drawn.
        int nowaPostac = Losowania.losowanieUzup();
        kafelek.setPostac(nowaPostac);
        ustawTlo(RuchyKomputera.kolumnaDoPrzesuwaniaView.get(0), nowaPostac, context);

        //animacja pojawienia się nowego kafelka na początku kolumny
        try {
            // The listener is registered on the same Animation object that was just started, so
            // its callbacks drive the rest of the turn.
            Animation startAnimacja = AnimationUtils.loadAnimation(context, R.anim.alpha_start);
            RuchyKomputera.kolumnaDoPrzesuwaniaView.get(0).startAnimation(startAnimacja);


            startAnimacja.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The top view is kept invisible at the start of the fade-in and made visible
                    // again when it ends.
                    RuchyKomputera.kolumnaDoPrzesuwaniaView.get(0).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    RuchyKomputera.kolumnaDoPrzesuwaniaView.get(0).setVisibility(View.VISIBLE);

                    // The computer's move counts as done only when the fade-in ends. Then the
                    // player's turn flags are reset, clicks are enabled again and the turn summary
                    // runs. After the player's shot (tryb 2 bomber, 3 killer) the flags stay, so
                    // the summary gives the computer its move.
                    if (tryb < 2) {
                        MainActivity.ruchGraczaWykonany = false;
                        MainActivity.ruchKompaWykonany = true;
                        aktywacjaKlikania();
                    }
                    Funkcje.podsumowaniePoRuchu(context,0);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Resources.NotFoundException e) {
            // If the alpha_start resource is missing, loadAnimation throws
            // Resources.NotFoundException; the same end-of-move steps as onAnimationEnd then run
            // at once, so the turn still completes without the animation.
            e.printStackTrace();

            RuchyKomputera.kolumnaDoPrzesuwaniaView.get(0).setVisibility(View.VISIBLE);

            if (tryb < 2) {
                MainActivity.ruchGraczaWykonany = false;
                MainActivity.ruchKompaWykonany = true;
                aktywacjaKlikania();
            }
            Funkcje.podsumowaniePoRuchu(context,0);
        }



    }

    public static Kafelek pobKafelekFromSwiadek(Swiadek swiadek) {
        // Uses the witness's index directly as a position in kafelki, so the index must be valid;
        // przesuwanieKolumny keeps it in step when a witness moves.
        return MainActivity.kafelki.get(swiadek.getIndex());
    }

    public static void zniszczenieKafelka(Context context, LinearLayout linearLayout) {
        //pobranie kafelka i ustawienie postaci na 5
        Kafelek kafelek = pobKafelekFromView(linearLayout);
        kafelek.setPostac(5);
        //ustawienie tła odpowiadającego postaci 5
        ustawTlo(linearLayout, kafelek.getPostac(), context);
        // Runs after the model and the background are updated, so tiles are shown again already in
        // their destroyed state.
        Funkcje.przywrocWidocznoscKafelkow();
    }

    public static void zamianaKafelkow(int liczba, int i, Kafelek kaf1, Kafelek kaf2, Context context) {
        // Gives kaf1 the value i and kaf2 the value liczba, then redraws both views; a swap
        // happens when the caller passes kaf2's old postac as i and kaf1's as liczba. Example:
        // kaf1 holds 2 and kaf2 holds 6; calling with liczba 2 and i 6 leaves kaf1 with 6 and kaf2
        // with 2. Both tiles must be in kafelki.
        kaf1.setPostac(i);
        kaf2.setPostac(liczba);
        ustawTlo(pobViewFromKafelek(kaf1), kaf1.getPostac(), context);
        ustawTlo(pobViewFromKafelek(kaf2), kaf2.getPostac(), context);
    }

    public static void ustawPociski(Context context) {

        // The label shows regular and bought bullets together, so 3 regular plus 2 bought shows 5.
        int pociskiRazem = MainActivity.liczbaPociskow + MainActivity.liczbaPociskowKupionych;

        MainActivity.liczbaPociskowText.setText(pociskiRazem+"");

        Drawable naboj;
        Drawable nabojSzary;
        Drawable celownik;
        Drawable celownikPusty;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            naboj = context.getResources().getDrawable(R.drawable.bullet_kolor, null);
            nabojSzary = context.getResources().getDrawable(R.drawable.bullet_szary, null);
        } else {
            naboj = context.getResources().getDrawable(R.drawable.bullet_kolor);
            nabojSzary = context.getResources().getDrawable(R.drawable.bullet_szary);
        }

        // The grey bullet, and further down the empty crosshair, appear only when both counts are
        // below 1; one bought bullet with no regular ones still shows the coloured icons.
        if(MainActivity.liczbaPociskow < 1 && MainActivity.liczbaPociskowKupionych<1 ){
            MainActivity.pocisk.setBackground(nabojSzary);
        }else {
            MainActivity.pocisk.setBackground(naboj);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            celownik = context.getResources().getDrawable(R.drawable.celownik_normalny, null);
            celownikPusty = context.getResources().getDrawable(R.drawable.celownik_pusty, null);

        } else {
            celownik = context.getResources().getDrawable(R.drawable.celownik_normalny);
            celownikPusty = context.getResources().getDrawable(R.drawable.celownik_pusty);
        }
        if(MainActivity.liczbaPociskow < 1 && MainActivity.liczbaPociskowKupionych<1) {
            MainActivity.celownik.setBackground(celownikPusty);
        }else{
            MainActivity.celownik.setBackground(celownik);
        }

    }

    //generyczna metoda sprawdzająca czy klik nastąpił na którymś z kafelków z podanej listy
    public static boolean sprawdzicNaKafelkach(float x, float y, ArrayList<Kafelek> listaNaSprawdzenie){

        // Returns true when the point lies strictly inside at least one tile's rectangle, running
        // from (x_lgr, y_lgr) to that corner plus szer and wys. Edges do not count: with x_lgr 100
        // and szer 50, x 100 and x 150 miss while x 125 hits. An empty list gives false, and the
        // loop checks every tile even after a hit.
        boolean wynik = false;

        for(int i = 0; i < listaNaSprawdzenie.size(); i++){
            float x1,x2,y1,y2;
            x1 = listaNaSprawdzenie.get(i).getX_lgr();
            y1 = listaNaSprawdzenie.get(i).getY_lgr();
            x2 = x1 + listaNaSprawdzenie.get(i).getSzer();
            y2 = y1 + listaNaSprawdzenie.get(i).getWys();

            boolean a,b,c,d;
            a = x < x2;
            b = x > x1;
            c = y < y2;
            d = y > y1;
            if(a & b & c & d){
                wynik = true;
            }

        }
        return wynik;
    }

    public static boolean sprawdzicNaKafelku(float x, float y, Kafelek jeden){

        // Same strict-bounds test as sprawdzicNaKafelkach, for a single tile; a point exactly on
        // the border returns false.
        boolean wynik = false;

            float x1,x2,y1,y2;
            x1 = jeden.getX_lgr();
            y1 = jeden.getY_lgr();
            x2 = x1 + jeden.getSzer();
            y2 = y1 + jeden.getWys();

            boolean a,b,c,d;
            a = x < x2;
            b = x > x1;
            c = y < y2;
            d = y > y1;
            if(a & b & c & d){
                wynik = true;
            }
        return wynik;
    }
    //sprawdza który kafelek został kliknięty na ekranie, algorytm wybiera i zwraca układ liniowy z kafelkiem na którym nastąpił klik
    public static LinearLayout zwrocLLzKlikniecia(float x, float y){
        // Tests each board view's tile rectangle with the same strict bounds and returns the last
        // view containing the point, or null when the point lies on no tile or only on a border.
        // Each view must map to a tile, because the tile is read without a null check.
        LinearLayout wynik = null;
        for(int i=0;i< MainActivity.kafelkiView.size();i++){
            float x1,x2,y1,y2;
            x1 = pobKafelekFromView(MainActivity.kafelkiView.get(i)).getX_lgr();
            y1 = pobKafelekFromView(MainActivity.kafelkiView.get(i)).getY_lgr();
            x2 = x1 + pobKafelekFromView(MainActivity.kafelkiView.get(i)).getSzer();
            y2 = y1 + pobKafelekFromView(MainActivity.kafelkiView.get(i)).getWys();

            boolean a,b,c,d;
            a = x < x2;
            b = x > x1;
            c = y > y1;
            d = y < y2;
            if(a & b & c & d){
                wynik = MainActivity.kafelkiView.get(i);
            }
        }
        return wynik;
    }

    //metoda przełączająca klikalność - zmienna klikalna w MainActivity
    public static void deaktywacjaKlikania(){
        MainActivity.klikalna = false;
    }
    public static void aktywacjaKlikania(){
        // przesuwanieKolumny calls this when the computer's move finishes with tryb below 2.
        MainActivity.klikalna = true;
    }

    public static int obliczLiczbeKilerow(){
        // Counts tiles with postac 2 or 3, the two values that pobierzObrazek draws as bomber and
        // zabojca.
        int wynik = 0;
        for(int i = 0;i< MainActivity.kafelki.size();i++){
            if(MainActivity.kafelki.get(i).getPostac() == 2 || MainActivity.kafelki.get(i).getPostac() == 3) wynik ++;
        }
        return wynik;
    }

    public static int obliczLiczbePolic(){
        // Counts tiles with postac 6, the value that pobierzObrazek draws as policja.
        int wynik = 0;
        for(int i = 0;i< MainActivity.kafelki.size();i++){
            if(MainActivity.kafelki.get(i).getPostac() == 6) wynik ++;
        }
        return wynik;
    }

    public static int obliczLiczbeAntyter(){
        // Counts tiles with postac 7, the value that pobierzObrazek draws as antyterror.
        int wynik = 0;
        for(int i = 0;i< MainActivity.kafelki.size();i++){
            if(MainActivity.kafelki.get(i).getPostac() == 7) wynik ++;
        }
        return wynik;
    }

    public static void nowaListaSwiadkow(){
        // Replaces the list instead of clearing it, so code still holding the old list keeps the
        // old witnesses. Each new witness gets its list position i as the first constructor
        // argument, from 0 to LICZBA_SWIADKOW minus 1.
        MainActivity.swiadkowie = new ArrayList<Swiadek>();
        for(int i = 0; i < MainActivity.LICZBA_SWIADKOW;i++){
            MainActivity.swiadkowie.add(new Swiadek(i,0,0,1000,1000,1));
        }
    }

    public static void zmienSwiadkaNaKolorowego(int co){
        // Uses the witness's position in the list as the child index in szarzySwiadkowieKontener,
        // so the container's children must follow the order of swiadkowie; every witness whose
        // numer equals co gets its picture set on that child.
        for(int i=0;i< MainActivity.swiadkowie.size();i++){
            if(MainActivity.swiadkowie.get(i).getNumer() == co){
                int obraz = MainActivity.swiadkowie.get(i).getObrazekSwiadka();
                MainActivity.szarzySwiadkowieKontener.getChildAt(i).setBackgroundResource(obraz);
            }
        }
    }

    public static void zmienSwiadkaNaZabitego(int co){
        for(int i=0;i< MainActivity.swiadkowie.size();i++){
            // Each matching child of the container must be a LinearLayout; its own first child is
            // made visible.
            if(MainActivity.swiadkowie.get(i).getNumer() == co){
                ((LinearLayout)(MainActivity.szarzySwiadkowieKontener.getChildAt(i))).getChildAt(0).setVisibility(View.VISIBLE);
            }
        }
    }

    //ustawienie i sprawdzenie świateł dla nakazu stop i zezwolenia na ruch
    public static void wlaczCzerwoneSwiatlo(){
        MainActivity.sygnalizator.setImageResource(MainActivity.sygnalizatorCzerwony);
    }

    public static void wlaczZieloneSwiatlo(){
        MainActivity.sygnalizator.setImageResource(MainActivity.sygnalizatorZielony);
    }

    public static void zaladujTloPicasso() {
    }

    //sprawdzanie kafelka czy na nim nie zmieni się tło
    public static void weryfikacjaKafelkaTla(Context context){
        // Redraws every tile except those with postac 1, whose picture comes from their witness
        // and for which pobierzObrazek would give null. kafelki and kafelkiView are read at the
        // same index i, so the two lists must stay aligned.
        for(int i = 0;i < MainActivity.kafelki.size();i++){
            if(MainActivity.kafelki.get(i).getPostac()!=1){
                ustawTlo(MainActivity.kafelkiView.get(i),MainActivity.kafelki.get(i).getPostac(),context);
            }
        }
    }

    public static void wyznaczKierunekRuchu(MotionEvent event, float xClick, float yClick) {
        // Resets kierRuchu to 0 first, so a gesture with no dominant axis leaves no direction. The
        // offset is taken from MainActivity.xClick and yClick, and the axis with the larger
        // absolute offset wins: right 2, left 4, down 3, up 1, since screen y grows downward.
        // Example: offset (30, -10) gives 2, (10, -40) gives 1, and (20, 20) or (0, 0) stay 0.
        MainActivity.kierRuchu = 0;
        //stwierdzenie w którą stronę ma byc przesunięta kolumna po ruchu gracza
        float x1 = event.getX() - MainActivity.xClick;
        float y1 = event.getY() - MainActivity.yClick;
        float x2 = StrictMath.abs(x1);
        float y2 = StrictMath.abs(y1);
        if (x1 > 0 && x2>y2) MainActivity.kierRuchu = 2;
        if (x1 < 0 && x2>y2) MainActivity.kierRuchu = 4;
        if (y1 > 0 && y2>x2) MainActivity.kierRuchu = 3;
        if (y1 < 0 && y2>x2) MainActivity.kierRuchu = 1;
    }


    //metody sprawdzające czy stopkowy kafelek jest świadkiem - pozycja odnosi się do kafelka na którym klik



    public static KafelekStopka sprawdzSwiadekStopkaLewo(int kliknieto) {
        // Walks left from the position just before kliknieto and returns the nearest footer tile
        // with postac 1, or null once position 0 has been checked without a match. Example:
        // clicked at 3, tile 2 is not a witness and tile 1 is, so tile 1 is returned and tile 0 is
        // never read. A kliknieto of 0 checks nothing and returns null.
        KafelekStopka wynik = null;
        boolean swiadekStopka = true;

        //sprawdzam element w kierunku lewo
        do {
            kliknieto--;
            if (kliknieto >= 0) {
                KafelekStopka sprawdzany = MainActivity.kafelkiStopka.get(kliknieto);
                if (sprawdzany.getPostac() == 1) {
                    wynik = sprawdzany;
                    swiadekStopka = false;
                }
            }
        }while (kliknieto >= 0 && swiadekStopka);
        return wynik;

    }

    public static KafelekStopka sprawdzSwiadekStopkaPrawo(int kliknieto) {
        // Mirror of the left search: starts just after kliknieto and stops at the first tile with
        // postac 1 or past the last index, so clicking the last footer tile returns null without
        // reading any tile.
        KafelekStopka wynik = null;
        boolean swiadekStopka = true;

        //sprawdzam element w kierunku prawo
        do{
            kliknieto++;
            if (kliknieto <= MainActivity.kafelkiStopka.size()-1) {
                KafelekStopka sprawdzany = MainActivity.kafelkiStopka.get(kliknieto);
                if (sprawdzany.getPostac() == 1) {
                    wynik = sprawdzany;
                    swiadekStopka = false;
                }
            }
        } while (kliknieto <= MainActivity.kafelkiStopka.size()-1 && swiadekStopka);

        return wynik;

    }
}
