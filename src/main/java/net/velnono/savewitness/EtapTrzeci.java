/*
 * Handles the antiterrorist piece (tiles whose postac is 7) through a press, drag and release
 * sequence driven by touch coordinates. czyKlikNaAntyter hit-tests a press against every such tile
 * and passes a match to antyterKlikniety. antyterKlikniety records the tile and collects the
 * bomber or killer tiles on the eight surrounding cells into otoczenieAntyter. antyterPrzesuwanie
 * then follows the pointer, turning the piece toward a hovered neighbour or cancelling the
 * selection, and odklikAntyter plays the shot, starts the neighbour's death animation and removes
 * it after a delay. All state lives in static fields here and in MainActivity, so the calls must
 * come in that order.
 */
package net.velnono.savewitness;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class EtapTrzeci  {

    /**
     * Tile of the currently selected antiterrorist; set by antyterKlikniety and cleared to null
     * when antyterPrzesuwanie cancels the selection.
     */
    public static Kafelek kafelekKliknietegoAntyter;

    ///////////////////////////////////// ANTYTERRORYSTA
    public static int kierunekDoStrzelaniaAntyterrorysty;
    /**
     * Neighbour under the pointer at the latest antyterPrzesuwanie call, or null if none;
     * odklikAntyter kills this one.
     */
    public static wokolAntyter najechaneOtoczenie;
    /**
     * True while a selection is live: set when antyterKlikniety finds neighbours or a drag step
     * runs, cleared only when antyterPrzesuwanie cancels.
     */
    public static boolean nieWyszedlAnty = false;

    /**
     * Replaces both MainActivity lists with new ones built from MainActivity.kafelki, keeping
     * tiles whose postac is 7; the two lists stay index-aligned, tile i matching view i.
     */
    public static void pobListeAntyter(){

        MainActivity.listaKafelkowAntyter = new ArrayList<>();
        MainActivity.listaAntyterView = new ArrayList<>();
        for(Kafelek kafelek : MainActivity.kafelki){
            if(kafelek.getPostac()==7){
                MainActivity.listaKafelkowAntyter.add(kafelek);
                MainActivity.listaAntyterView.add(Narzedzia.pobViewFromKafelek(kafelek));

            }
        }

    }
    /**
     * Rebuilds the antiterrorist list first, so tiles whose postac changed since the last call are
     * counted, then tests the point against each tile's rectangle. If rectangles overlap, every
     * matching tile is selected in turn and the last one wins.
     */
    public static void czyKlikNaAntyter(float x, float y, Context context){
        pobListeAntyter();
        for (int i=0; i<MainActivity.listaKafelkowAntyter.size();i++) {

            float x_lgr = MainActivity.listaKafelkowAntyter.get(i).getX_lgr();
            float y_lgr = MainActivity.listaKafelkowAntyter.get(i).getY_lgr();
            float szer = MainActivity.listaKafelkowAntyter.get(i).getSzer();
            float wys =  MainActivity.listaKafelkowAntyter.get(i).getWys();



            // Bounds are open, so a point exactly on an edge misses: a tile at x_lgr 100 with szer
            // 50 accepts x only strictly between 100 and 150.
            if (( x < x_lgr + szer)
                    & ( x > x_lgr)
                    & (y > y_lgr )
                    & (y < y_lgr + wys)) {

                // The view is stored before antyterKlikniety so the drag and release code can
                // change its background later.
                MainActivity.antyterKlikniety = Narzedzia.pobViewFromKafelek(MainActivity.listaKafelkowAntyter.get(i));
                antyterKlikniety(MainActivity.listaKafelkowAntyter.get(i));


            }

        }
    }

    /**
     * Neighbours of the selected antiterrorist, rebuilt by each antyterKlikniety call; both the
     * drag and the release code read it.
     */
    public static ArrayList<wokolAntyter> otoczenieAntyter;
    /**
     * One neighbour entry: its direction 1 to 8 around the antiterrorist, its tile, and the tile's
     * postac copied at the moment of the search, so later changes to the tile's postac do not show
     * here.
     */
    public static class wokolAntyter{
        int pozycjaWokol;
        Kafelek kafelek;
        int postac;

        public wokolAntyter(int pozycjaWokol, Kafelek kafelek, int postac) {
            this.pozycjaWokol = pozycjaWokol;
            this.kafelek = kafelek;
            this.postac = postac;
        }

        public int getPozycjaWokol() {
            return pozycjaWokol;
        }

        public void setPozycjaWokol(int pozycjaWokol) {
            this.pozycjaWokol = pozycjaWokol;
        }

        public Kafelek getKafelek() {
            return kafelek;
        }

        public void setKafelek(Kafelek kafelek) {
            this.kafelek = kafelek;
        }

        public int getPostac() {
            return postac;
        }

        public void setPostac(int postac) {
            this.postac = postac;
        }
    }


    /**
     * Selects an antiterrorist tile and gathers the occupied cells around it. The RuchyKomputera
     * list builders run before the search because wyszukajWokolAntyter reads
     * MainActivity.listaKafelkowBomberow and listaKafelkowZabojcow.
     */
    public static void antyterKlikniety(Kafelek kafelekKliknietegoAntyter) {

        EtapTrzeci.kafelekKliknietegoAntyter = kafelekKliknietegoAntyter;

        otoczenieAntyter = new ArrayList<>();

        RuchyKomputera.tworzenieListyKafelkowZabojców();
        RuchyKomputera.tworzenieListyZabojców();
        RuchyKomputera.tworzenieListyKafelkowBomberow();
        RuchyKomputera.tworzenieListyBomberow();


        // pozycja acts as the column and poziom as the row: direction 1 is one step lower in both,
        // direction 5 one step higher in both. For a piece at pozycja 3, poziom 2, direction 5
        // looks at pozycja 4, poziom 3 and direction 8 at pozycja 2, poziom 2. A coordinate with
        // no tile adds nothing, so board edges need no bounds test.
        int poziom = kafelekKliknietegoAntyter.getPoziom();
        int pozycja = kafelekKliknietegoAntyter.getPozycja();

        /*
        1                   2                   3

        8             Antyterrorysta            4

        7                   6                   5
           */

        for (int i = 1; i < 9; i++) {
            switch (i) {
                case 1:
                    wyszukajWokolAntyter(pozycja, poziom, i, pozycja - 1, poziom - 1);
                break;
                case 2:
                    wyszukajWokolAntyter(pozycja, poziom, i, pozycja, poziom - 1);
                break;

                case 3:
                    wyszukajWokolAntyter(pozycja, poziom, i, pozycja+1, poziom-1);
                break;
                case 4:
                    wyszukajWokolAntyter(pozycja, poziom, i, pozycja+1, poziom);
                break;

                case 5:
                    wyszukajWokolAntyter(pozycja, poziom, i, pozycja+1, poziom+1);
                break;

                case 6:
                    wyszukajWokolAntyter(pozycja, poziom, i, pozycja, poziom+1);
                break;

                case 7:
                    wyszukajWokolAntyter(pozycja, poziom, i, pozycja-1, poziom+1);
                break;

                case 8:
                    wyszukajWokolAntyter(pozycja, poziom, i, pozycja-1, poziom);
                break;
            }
        }

        // With no neighbours the flag keeps its previous value; it is not set to false here.
        if(otoczenieAntyter.size()>0){
            nieWyszedlAnty=true;

        }


    }

    /**
     * Adds to otoczenieAntyter each tile at the given cell, tagged with direction pozycjaWokol.
     * Bombers are checked first; if any matches, killers at that cell are skipped. Every matching
     * tile in the searched list gets its own entry.
     */
    public static void wyszukajWokolAntyter(int pozycja, int poziom, int pozycjaWokol, int szukanaPozycja, int szukanyPoziom) {
        int znaleziono = 0;
        for (int i = 0; i < MainActivity.listaKafelkowBomberow.size(); i++) {
            if (MainActivity.listaKafelkowBomberow.get(i).getPozycja() == szukanaPozycja
                    & MainActivity.listaKafelkowBomberow.get(i).getPoziom() == szukanyPoziom) {
                otoczenieAntyter.add(new wokolAntyter(pozycjaWokol, MainActivity.listaKafelkowBomberow.get(i), MainActivity.listaKafelkowBomberow.get(i).getPostac()));
                znaleziono=1;
            }
        }
        if(znaleziono ==0) {
            for (int i = 0; i < MainActivity.listaKafelkowZabojcow.size(); i++) {
                if (MainActivity.listaKafelkowZabojcow.get(i).getPozycja() == szukanaPozycja
                        & MainActivity.listaKafelkowZabojcow.get(i).getPoziom() == szukanyPoziom) {
                    otoczenieAntyter.add(new wokolAntyter(pozycjaWokol, MainActivity.listaKafelkowZabojcow.get(i), MainActivity.listaKafelkowZabojcow.get(i).getPostac()));
                }
            }
        }
    }


    /**
     * Follows the pointer during a drag and decides whether the selection stays. It stays while
     * the pointer is on the antiterrorist itself or on a neighbour, or when
     * Funkcje.sprawdzenieKwadratuNaroznego returns false for any neighbour's direction; otherwise
     * the selection is cancelled. antyterKlikniety must have run first so that otoczenieAntyter
     * exists.
     */
    public static void antyterPrzesuwanie(float x, float y, Context context) {
        // Cleared on every call so only a neighbour under the current pointer position is
        // remembered for the release.
        najechaneOtoczenie = null;

        nieWyszedlAnty = true;
        // 1 means cancel; each check below that finds a reason to keep the selection sets it to 0.
        int czyPowrot = 1;

        // Over the piece itself, it gets background 7, the same one used on cancel and after a
        // shot.
        if (Narzedzia.sprawdzicNaKafelku(x,y,kafelekKliknietegoAntyter)) {
            Narzedzia.ustawTlo(MainActivity.antyterKlikniety,7,context);
            czyPowrot = 0;
        }
        boolean trafWokolAnty = false;
        int pozycjaTrafianego = 0;
        // If several neighbour tiles contain the point, the last one in the list wins.
        for (int i = 0; i < otoczenieAntyter.size(); i++) {
            if(Narzedzia.sprawdzicNaKafelku(x,y,otoczenieAntyter.get(i).getKafelek())) {
                najechaneOtoczenie = otoczenieAntyter.get(i);
                pozycjaTrafianego = otoczenieAntyter.get(i).getPozycjaWokol();
                trafWokolAnty = true;

            }
        }


        if (trafWokolAnty) {
            // The background code is 20 plus the direction; for example, hovering direction 3
            // selects 23.
            Narzedzia.ustawTlo(MainActivity.antyterKlikniety, pozycjaTrafianego + 20, context);
            kierunekDoStrzelaniaAntyterrorysty = pozycjaTrafianego;
            czyPowrot = 0;
        }

        // With an empty otoczenieAntyter this loop changes nothing, so only the two hit tests
        // above can keep the selection.
        for (int i = 0; i < otoczenieAntyter.size(); i++) {
            int pozycjaWokol = otoczenieAntyter.get(i).getPozycjaWokol();
            if (kafelekKliknietegoAntyter != null) {
                if (!Funkcje.sprawdzenieKwadratuNaroznego(x, y, pozycjaWokol)) {
                    czyPowrot = 0;
                }
            }
        }



        // On cancel the piece goes back to background 7 and kafelekKliknietegoAntyter becomes
        // null.
        if(czyPowrot == 1){
            nieWyszedlAnty = false;
            kafelekKliknietegoAntyter = null;
            Narzedzia.ustawTlo(MainActivity.antyterKlikniety,7,context);

        }


    }

    /**
     * Finishes the move on release. It plays a three-frame shot toward
     * kierunekDoStrzelaniaAntyterrorysty, marks the player's move done and starts the death
     * animation of najechaneOtoczenie. After 1500 ms it removes that tile and calls
     * RuchyKomputera.przesuwaniePoZabiciu. It expects najechaneOtoczenie to be a hovered neighbour
     * set by antyterPrzesuwanie.
     */
    public static void odklikAntyter(final Context contextFinal) {

        try {

            AnimationDrawable mAnimation;
            mAnimation = new AnimationDrawable();

            Drawable frame1;
            Drawable frame2;
            Drawable frame3;


            // Each direction 1 to 8 uses its own idle and shot drawables; any other value,
            // including the initial 0, uses the left-facing pair like direction 8. Before Lollipop
            // the one-argument getDrawable is used, since the overload that takes a theme exists
            // only from that API level.
            switch (kierunekDoStrzelaniaAntyterrorysty) {
                case 1:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_gora);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_gora_shot);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_gora);

                    } else {


                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_gora, null);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_gora_shot, null);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_gora, null);


                    }
                break;

                case 2:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_gora);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_gora_shot);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_gora);

                    } else {


                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_gora, null);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_gora_shot, null);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_gora, null);


                    }


                    break;

                case 3:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                        frame1 = contextFinal.getResources().getDrawable(
                               R.drawable.anty_prawo_gora);


                        frame2 = contextFinal.getResources().getDrawable(
                               R.drawable.anty_prawo_gora_shot);

                        frame3 = contextFinal.getResources().getDrawable(
                            R.drawable.anty_prawo_gora);

                    } else {


                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_prawo_gora, null);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_prawo_gora_shot, null);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_prawo_gora, null);


                    }



                    break;

                case 4:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_prawo);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_prawo_shot);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_prawo);

                    } else {


                        frame1 = contextFinal.getResources().getDrawable(
                               R.drawable.anty_prawo, null);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_prawo_shot, null);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_prawo, null);


                    }



                    break;
                case 5:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_prawo_dol);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_prawo_dol_shot);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_prawo_dol);

                    } else {


                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_prawo_dol, null);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_prawo_dol_shot, null);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_prawo_dol, null);


                    }






                    break;

                case 6:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_dol);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_dol_shot);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_dol);

                    } else {


                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_dol, null);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_dol_shot, null);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_dol, null);


                    }


                    break;

                case 7:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_dol);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_dol_shot);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_dol);

                    } else {


                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_dol, null);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_dol_shot, null);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_dol, null);


                    }




                    break;

                case 8:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_shot);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo);

                    } else {


                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo, null);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_shot, null);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo, null);


                    }



                    break;




                default:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_shot);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo);

                    } else {


                        frame1 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo, null);


                        frame2 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo_shot, null);

                        frame3 = contextFinal.getResources().getDrawable(
                                R.drawable.anty_lewo, null);


                    }

                    break;


            }
            // Frames are idle, shot, idle for 5, 300 and 5 ms, 310 ms in all, well inside the 1500
            // ms delay before the tile is removed.
            mAnimation.addFrame(frame1, 5);
            mAnimation.addFrame(frame2, 300);
            mAnimation.addFrame(frame3, 5);

            MainActivity.antyterKlikniety.setBackground(mAnimation);

            // As a one-shot animation it stops on the last idle frame instead of looping.
            mAnimation.setOneShot(true);
            mAnimation.start();


        } catch (Resources.NotFoundException e) {
            // A missing drawable skips only the animation; the rest of the move below still runs.
            e.printStackTrace();
        }

        // Marks the player's turn done and the computer's pending before the kill animation and
        // the delayed removal start.
        MainActivity.ruchGraczaWykonany = true;
        MainActivity.ruchKompaWykonany = false;

        Narzedzia.deaktywacjaKlikania();


        // postac 2, as copied when the neighbours were collected, selects the bomber death
        // animation and any other value selects the killer one. Failures are only logged, so the
        // delayed removal still runs.
        if (najechaneOtoczenie.getPostac() == 2) {
            try {
                Funkcje.animacjaZabiciaBombera(Narzedzia.pobViewFromKafelek(najechaneOtoczenie.getKafelek()), contextFinal);
            } catch(Exception e){e.printStackTrace();}
        } else {
            try {
                Funkcje.animacjaZabiciaZabojcy(Narzedzia.pobViewFromKafelek(najechaneOtoczenie.getKafelek()), contextFinal);
            } catch(Exception e){e.printStackTrace();}
        }



        // The view and the tile are captured now because najechaneOtoczenie is static, and a later
        // antyterPrzesuwanie call may set it to null or to another neighbour within the 1500 ms.
        final LinearLayout ll_final = Narzedzia.pobViewFromKafelek(najechaneOtoczenie.getKafelek());
        final Kafelek kafelekFinal = najechaneOtoczenie.getKafelek();

        Runnable zadanie = new Runnable() {
            @Override
            public void run() {
                Log.d("Gra", "EtapTrzeci: odklikAntyter");
                // Restores the piece's background 7, destroys the killed tile's view, then calls
                // RuchyKomputera.przesuwaniePoZabiciu on the killed tile, passing 3.
                Narzedzia.ustawTlo(MainActivity.antyterKlikniety, 7, contextFinal);
                Narzedzia.zniszczenieKafelka(contextFinal, ll_final);
                RuchyKomputera.przesuwaniePoZabiciu(kafelekFinal, contextFinal, 3);

            }

        };

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the UI thread; the task runs there 1500 ms later.
        Handler h = new Handler();
        h.postDelayed(zadanie, 1500);

    }

}
