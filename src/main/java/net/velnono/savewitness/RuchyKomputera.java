/*
 * Runs the computer's turn and the sniper's aim on a board of columns whose state lives in
 * MainActivity's static lists. On the computer's move a column is drawn near or away from witness
 * columns. Its tile views are collected and animated down before Narzedzia shifts them. A postac 3
 * tile kills an etap 1 witness in the next column at the same level, and a postac 2 tile blows up
 * a 3x3 area, after which the hit columns are refilled and dropped. The aiming methods follow a
 * touch point, test it against tile bounds and rotate the barrel image, and on release they shoot
 * a postac 2 or 3 tile and shift its column. Every field is static and shared with MainActivity,
 * Narzedzia and Funkcje, and delayed Handler posts order the steps that must follow animations.
 */
package net.velnono.savewitness;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class RuchyKomputera {
    /**
     * Views of the column being shifted. pobKolumneDoPrzesView and przesuwaniePoZabiciu fill it,
     * and animacjaKolumnyDoPrzesuwaniaStart reads it. Each fill assigns a new list instead of
     * clearing the old one.
     */
    public static ArrayList<LinearLayout> kolumnaDoPrzesuwaniaView = new ArrayList<>();
    /**
     * Views of one exploded column at a time. pobKolumneDoPrzesViewWybuch refills it for each
     * entry of kolumnyWybuch while przesuwaniePoWybuchu runs.
     */
    public static ArrayList<LinearLayout> kolumnaDoPrzesuwaniaWybuchView = new ArrayList<>();
    /**
     * Views found in the 3x3 block around the exploding tile. Its size is 9 only when every cell
     * has a view, and that case selects the opad3 drop animation.
     */
    public static ArrayList<LinearLayout> kafelkiDoWybuchuView = new ArrayList<>();
    /**
     * Columns touched by the last explosion, set by wyznaczKolumnyWybuch: two at a board edge and
     * three elsewhere.
     */
    public static ArrayList<Integer> kolumnyWybuch = new ArrayList<>();
    public static ArrayList<LinearLayout> kolumnaDoPrzesuwaniaViewTMP = new ArrayList<>();
    public static Context context;
    /**
     * True while the coloured crosshair drawables are shown. It lets aktywujCelownik and
     * deAktywujCelownik swap drawables only when the state changes.
     */
    public static boolean celownikAktywny = false;
    public static boolean aktywowacCelownik = false;

    /**
     * The field is static, so every new instance overwrites the Context that all callers see. The
     * methods below use their own Context parameters instead.
     */
    public RuchyKomputera(Context c){
        this.context = c;
    }

    /**
     * This returns the columns of witnesses at etap 1, one entry per witness, so a shared column
     * appears twice.
     */
    public static ArrayList<Integer> wyznaczanieKolumnZajetych(){
        // Follows MainActivity.swiadkowie order. An empty result means no witness is at etap 1, a
        // case losowanieKolumnyDoPrzes handles separately.
        ArrayList<Integer> kolumny = new ArrayList<>();
        for(int i=0;i<MainActivity.swiadkowie.size();i++){
            if(MainActivity.swiadkowie.get(i).getEtap()==1){
                kolumny.add(MainActivity.swiadkowie.get(i).getKolumna());
            }
        }
        return kolumny;
    }

    /**
     * This draws the column to shift. With exactly one occupied column: 61..99 (39%) takes a
     * neighbour of it, and 0..60 takes any free column. With any other count: 31..99 (69%) takes
     * any free column, and 0..30 takes a free column next to an occupied one; with no occupied
     * column (the computer's move after a shot before any witness is on the board) any column.
     */
    public static int losowanieKolumnyDoPrzes(){
        int kolumna=0;
        ArrayList<Integer> kolumnyZajete = wyznaczanieKolumnZajetych();
        if(kolumnyZajete.size()==1){
            int prawdopod = new Random().nextInt(100);
            if(prawdopod>60){
                // kier comes from the parity of the same draw. Within 61..99, odd values give -1
                // and even values +1, so 62 picks the column right of the witness and 61 the one
                // to its left.
                int kier = prawdopod%2>0? -1:1;
                // Only a witness in column 0 with kier -1, or in max_kolumna with +1, can go out
                // of range and fall back to 0. The two checks that follow then force column 1 and
                // max_kolumna-1 for those edge columns, whatever kier was.
                kolumna=(((kolumnyZajete.get(0)+kier)>=0)&
                        ((kolumnyZajete.get(0)+kier)<=MainActivity.max_kolumna) ?
                        (kolumnyZajete.get(0)+kier) : 0);
                if(kolumnyZajete.get(0)==0){kolumna=1;}
                if(kolumnyZajete.get(0)==MainActivity.max_kolumna){kolumna=MainActivity.max_kolumna-1;}
            }
            else{
                Random r = new Random();
                int nrKol=0;
                int szukaj=1;
                //losowanie do skutku kolumny bez świadka
                do{
                    // Draws uniformly from 0..liczba_kolumn-1 until the column holds no witness.
                    // Duplicate entries in kolumnyZajete do not change the test.
                    nrKol=r.nextInt(MainActivity.liczba_kolumn);
                    int flaga=0;
                    for (int a=0; a<kolumnyZajete.size();a++){
                        if(kolumnyZajete.get(a)==nrKol){flaga=1;}
                    }
                    if(flaga==0){szukaj=0;}
                }while(szukaj!=0);
                kolumna=nrKol;
            }
        }
        else{
            int prawdopod = new Random().nextInt(100);
            // isEmpty sends the no-witness case here. The neighbour search below needs at least
            // one occupied column to find a match.
            if(prawdopod>30 || kolumnyZajete.isEmpty()){
                Random r = new Random();
                int nrKol=0;
                int szukaj=1;
                do{
                    nrKol=r.nextInt(MainActivity.liczba_kolumn);
                    int flaga=0;
                    for (int a=0; a<kolumnyZajete.size();a++){
                        if(kolumnyZajete.get(a)==nrKol){flaga=1;}
                    }
                    if(flaga==0){szukaj=0;}
                }while(szukaj!=0);
                kolumna=nrKol;
            }
            else{
                Random r = new Random();
                int nrKol=0;
                int szukaj=1;
                do{
                    //losowanie do skutku kolumny sąsiadującej z kolumną świadka
                    boolean czyZajetaSasiedzi=true;
                    do{
                        nrKol=r.nextInt(MainActivity.liczba_kolumn);
                        for (int b=0; b<kolumnyZajete.size();b++){
                            if((kolumnyZajete.get(b)==nrKol+1)||(kolumnyZajete.get(b)==nrKol-1)){czyZajetaSasiedzi=false;}
                        }
                    }while(czyZajetaSasiedzi==true);
                    int flaga=0;
                    for (int a=0; a<kolumnyZajete.size();a++){
                        if(kolumnyZajete.get(a)==nrKol){ flaga=1;}
                    }
                    if(flaga==0){szukaj=0;}
                }while(szukaj!=0);
                kolumna=nrKol;

            }
        }

        return kolumna;
    }
    public static void pobKolumneDoPrzesView(Context con){
        // Collects, in MainActivity.kafelki order, the view of every tile whose pozycja is the
        // drawn column. It sets the move flags before the animation starts, and tryb 0 marks this
        // path for Narzedzia.przesuwanieKolumny.
        int kolumnaTmp = losowanieKolumnyDoPrzes();
        kolumnaDoPrzesuwaniaView = new ArrayList<>();
        for(int id=0; id<MainActivity.kafelki.size();id++){
            if(MainActivity.kafelki.get(id).getPozycja()==kolumnaTmp){
                LinearLayout ll = Narzedzia.pobViewFromKafelek(MainActivity.kafelki.get(id));
                kolumnaDoPrzesuwaniaView.add(ll);
            }
        }
        MainActivity.ruchKompaWykonany=true;
        MainActivity.ruchGraczaWykonany=false;
        //przygotowanie do przesuwania w dół– wybór animacji i jej aktywacja
        animacjaKolumnyDoPrzesuwaniaStart(con, 0);
    }

    /**
     * Filters the same way as pobKolumneDoPrzesView, but for a column given by the caller and into
     * the explosion list. It does not touch the move flags or start any animation.
     */
    public static void pobKolumneDoPrzesViewWybuch(int kolumnaTmp){
        kolumnaDoPrzesuwaniaWybuchView = new ArrayList<>();
        for(int id=0; id<MainActivity.kafelki.size();id++){
            if(MainActivity.kafelki.get(id).getPozycja()==kolumnaTmp){
                LinearLayout ll = Narzedzia.pobViewFromKafelek(MainActivity.kafelki.get(id));
                kolumnaDoPrzesuwaniaWybuchView.add(ll);
            }
        }

    }
    public static void animacjaKolumnyDoPrzesuwaniaStart(final Context contextFinal, final int tryb){
        // Clicks are deactivated first, on both the single-view path and the animated path.
        Narzedzia.deaktywacjaKlikania();
        if (kolumnaDoPrzesuwaniaView.size() ==1){
            // A single view skips the drop animation and is shifted at once.
            Narzedzia.przesuwanieKolumny(contextFinal, tryb);
        }
        else{
            //animacja opadania każdego kafelka kolumny; przesunięcie po zakończeniu animacji ostatniego
            for (int nrIDkolumny=0; nrIDkolumny< kolumnaDoPrzesuwaniaView.size(); nrIDkolumny++){
                final LinearLayout ll = kolumnaDoPrzesuwaniaView.get(nrIDkolumny);
                try {
                    // Each view loads its own norm_dol instance, and only the last view's instance
                    // gets a listener. So przesuwanieKolumny runs once, when the last view's
                    // animation ends.
                    Animation opad2 = AnimationUtils.loadAnimation(contextFinal, R.anim.norm_dol);
                    Narzedzia.ukryjWidocznoscKolumniePrzesuwanej();
                    ll.startAnimation(opad2);
                    if (nrIDkolumny == kolumnaDoPrzesuwaniaView.size() - 1) {
                        opad2.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {


                                Narzedzia.przesuwanieKolumny(contextFinal, tryb);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    }
                }catch (Resources.NotFoundException e){
                    // If the animation resource is missing, the shift runs straight away instead
                    // of waiting for an animation to end.
                    Narzedzia.przesuwanieKolumny(contextFinal, tryb);
                }


            }

        }





    }





    //tworzenie listy zabójców do analizy w poszukiwaniu ofiar
    public static void tworzenieListyZabojców(){
        // Rebuilt from scratch on each call: the views of all postac 3 tiles in kafelki order,
        // replacing the list MainActivity held before.
        MainActivity.listaZabojcowView = new ArrayList<>();
        for(int i = 0; i < MainActivity.kafelki.size(); i++) {
            if (MainActivity.kafelki.get(i).getPostac() == 3) {
                MainActivity.listaZabojcowView.add(Narzedzia.pobViewFromKafelek(MainActivity.kafelki.get(i)));
            }
        }
    }
    //metoda tworząca listę kafelków zabójców  a nie ich widoków
    public static void tworzenieListyKafelkowZabojców(){
        // Uses the same filter as tworzenieListyZabojców but stores the Kafelek objects, not their
        // views.
        MainActivity.listaKafelkowZabojcow = new ArrayList<>();
        for(int i = 0; i < MainActivity.kafelki.size(); i++) {
            if (MainActivity.kafelki.get(i).getPostac() == 3) {
                MainActivity.listaKafelkowZabojcow.add(MainActivity.kafelki.get(i));
            }
        }
    }

    public static void tworzenieListyKafelkowBomberow(){
        // Collects postac 2 tiles in the same way. celownikPrzesuwanie rebuilds both tile lists on
        // each hit.
        MainActivity.listaKafelkowBomberow = new ArrayList<>();
        for(int i = 0; i < MainActivity.kafelki.size(); i++) {
            if (MainActivity.kafelki.get(i).getPostac() == 2) {
                MainActivity.listaKafelkowBomberow.add(MainActivity.kafelki.get(i));
            }
        }
    }

    public static void szukanieSwiadkowPrzyZabojcach(Context context){
        tworzenieListyZabojców();
        // The flag is reset before the search and set after the first kill. So at most one witness
        // dies per call, even if several postac 3 tiles have a neighbouring witness.
        MainActivity.zabojcaZabicieDokonane = false;
        for(int nrZab=0; nrZab<MainActivity.listaZabojcowView.size();nrZab++){
            if(MainActivity.zabojcaZabicieDokonane != true) {
               final LinearLayout zabojcaLL = MainActivity.listaZabojcowView.get(nrZab);
               final Kafelek zk =  Narzedzia.pobKafelekFromView(zabojcaLL);
                int zabPoziom = zk.getPoziom();
                int zabKolumna = zk.getPozycja();
                for (int nrSwi = 0; nrSwi < MainActivity.swiadkowie.size(); nrSwi++) {
                    if (MainActivity.zabojcaZabicieDokonane != true) {
                      final Swiadek swiadek = MainActivity.swiadkowie.get(nrSwi);
                        if((swiadek.getPoziom()==zabPoziom)&&(swiadek.getEtap()==1)){
                            int swiadekKolumna = swiadek.getKolumna();
                            // Only a witness directly left or right at the same poziom counts.
                            // Example: a postac 3 tile in column 3 with a witness in column 2
                            // gives kierunek 0, which loads the lewo frames; a witness in column 4
                            // gives 1, which loads the prawo frames.
                            if (((zabKolumna-1==swiadekKolumna)|(zabKolumna+1)==swiadekKolumna)){
                                int nrKier=0;
                                if(swiadekKolumna==zabKolumna-1){ nrKier=0;} else{nrKier=1;}
                                zabojcaZabijaSwiadka(nrKier,zabojcaLL, context, swiadek);
                            MainActivity.zabojcaZabicieDokonane = true;
                            }
                        }
                    }

                }
            }

        }
    }

    public static void zabojcaZabijaSwiadka(int kierunek, LinearLayout zabojcaLL, Context context, final Swiadek swiadek){
        Drawable zabRest = null;
        Drawable zabWyciag = null;
        Drawable zabTrzyma = null;
        Drawable zabWycofuje = null;

        try {
            AnimationDrawable frameAnimation = new AnimationDrawable();
            // getDrawable(int, Theme) exists from API 21 (LOLLIPOP); older devices use the
            // one-argument form. The same split repeats for each frame below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                zabRest = context.getResources().getDrawable(R.drawable.zabojca);
            } else {
                zabRest  = context.getResources().getDrawable(R.drawable.zabojca, null);
            }
            if(kierunek == 0) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    zabWyciag = context.getResources().getDrawable(R.drawable.zabojca_lewo0);
                } else {
                    zabWyciag = context.getResources().getDrawable(R.drawable.zabojca_lewo0, null);
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    zabTrzyma = context.getResources().getDrawable(R.drawable.zabojca_lewo1);
                } else {
                    zabTrzyma = context.getResources().getDrawable(R.drawable.zabojca_lewo1, null);
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    zabWycofuje = context.getResources().getDrawable(R.drawable.zabojca_lewo2);
                } else {
                    zabWycofuje = context.getResources().getDrawable(R.drawable.zabojca_lewo2, null);
                }            }
            else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    zabWyciag = context.getResources().getDrawable(R.drawable.zabojca_prawo0);
                } else {
                    zabWyciag = context.getResources().getDrawable(R.drawable.zabojca_prawo0, null);
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    zabTrzyma = context.getResources().getDrawable(R.drawable.zabojca_prawo1);
                } else {
                    zabTrzyma = context.getResources().getDrawable(R.drawable.zabojca_prawo1, null);
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    zabWycofuje = context.getResources().getDrawable(R.drawable.zabojca_prawo2);
                } else {
                    zabWycofuje = context.getResources().getDrawable(R.drawable.zabojca_prawo2, null);
                }
            }
            // The frames run once (setOneShot) for 500+200+200+200+200+20 = 1320 ms and end on the
            // rest image. zabijSwiadka waits 2000 ms before changing the tile, so the frames
            // finish first.
            frameAnimation.addFrame(zabWyciag, 500);
            frameAnimation.addFrame(zabTrzyma, 200);
            frameAnimation.addFrame(zabWycofuje,200);
            frameAnimation.addFrame(zabTrzyma,200);
            frameAnimation.addFrame(zabWyciag,200);
            frameAnimation.addFrame(zabRest,20);

            zabojcaLL.setBackground(frameAnimation);

            frameAnimation.setOneShot(true);
            frameAnimation.start();
        }catch(Resources.NotFoundException e){

        }
        // A missing drawable only skips the animation; the witness is killed either way.
        zabijSwiadka(context, swiadek);
    }

    public static void tworzenieListyBomberow(){
        MainActivity.listaBomberowView = new ArrayList<>();
        for(int i = 0; i < MainActivity.kafelki.size(); i++) {
            if (MainActivity.kafelki.get(i).getPostac() == 2) {
                MainActivity.listaBomberowView.add(Narzedzia.pobViewFromKafelek(MainActivity.kafelki.get(i)));
            }
        }
    }

    public static void szukanieSwiadkowPrzyBomberach(final Context context){
        MainActivity.wybuchZabicieDokonane = false;
        MainActivity.listaBomberowView = new ArrayList<>();
        tworzenieListyBomberow();

        for(int nrBom=0; nrBom<MainActivity.listaBomberowView.size(); nrBom++){
            // Once one postac 2 tile has hit, the flag skips all later ones, so each call makes at
            // most one explosion.
            if(MainActivity.wybuchZabicieDokonane != true){
                 final Kafelek bk =  Narzedzia.pobKafelekFromView(MainActivity.listaBomberowView.get(nrBom));
                int bomPoziom = bk.getPoziom();
                int bomKolumna = bk.getPozycja();
                boolean czyJesttrafienie=false;
                for(int nrSwi =0; nrSwi< MainActivity.swiadkowie.size(); nrSwi++){
                    final Swiadek swiadek = MainActivity.swiadkowie.get(nrSwi);
                    if(swiadek.getEtap()==1) {
                        int swiadekKolumna = swiadek.getKolumna();
                        int swiadekPoziom = swiadek.getPoziom();
                        // The hit area is the 3x3 block of columns and levels within one step of
                        // the postac 2 tile. Every etap 1 witness inside it is blown up before the
                        // flag is checked, so one postac 2 tile can take several witnesses.
                        if (((swiadekKolumna >= bomKolumna - 1) && (swiadekKolumna <= bomKolumna + 1) &&
                                (swiadekPoziom >= bomPoziom - 1) && (swiadekPoziom <= bomPoziom + 1))) { //pod nim lub nad nim lub bezpośrednio w porze bombera
                            wybuchSwiadka(context, swiadek);
                            czyJesttrafienie = true;
                        }
                    }
                }
                if((!MainActivity.wybuchZabicieDokonane)&&(czyJesttrafienie)){
                    MainActivity.wybuchZabicieDokonane = true;
                    wybuchBombera(context, bk);
                }
            }
        }
    }

    public static void wybuchBombera(final Context contextFinal, final Kafelek kafelek){
        kafelkiDoWybuchuView = new ArrayList<>();
        int pozBom = kafelek.getPoziom();
        int kolBom = kafelek.getPozycja();
        // Walks the 3x3 block, passing the level first and the column second. Cells for which no
        // view is returned come back null and are left out.
        for(int i=pozBom-1;i<=pozBom+1;i++){
            for(int j=kolBom-1;j<=kolBom+1;j++){
                LinearLayout biezacy = Narzedzia.pobViewFromPozycjaPoziom(i,j);
                if(biezacy != null){
                    kafelkiDoWybuchuView.add(biezacy);
                    Kafelek tmpKafelek = Narzedzia.pobKafelekFromView(biezacy);
                    // Only postac 1 tiles are handled here. Witnesses already blown up by
                    // szukanieSwiadkowPrzyBomberach carry postac 5 by now, so they are not hit
                    // twice.
                    if(tmpKafelek.getPostac() == 1){
                        wybuchSwiadka(contextFinal, Narzedzia.pobierzSwiadka(biezacy));

                    }
                }
            }
        }
        wyznaczKolumnyWybuch(kafelek);
        final LinearLayout bombaLL = Narzedzia.pobViewFromKafelek(kafelek);
        final int poziomBombera = kafelek.getPoziom();
        try {
            Animation wybuchani = AnimationUtils.loadAnimation(contextFinal, R.anim.wybuch);
            Drawable eksplozja = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                eksplozja = contextFinal.getResources().getDrawable(R.drawable.explosion, null);
            } else {
                eksplozja = contextFinal.getResources().getDrawable(R.drawable.explosion);
            }
            // The icon is swapped to the explosion drawable before the wybuch animation starts.
            // Destroying and refilling the tiles wait for onAnimationEnd.
            Narzedzia.zmienIkone(bombaLL, eksplozja);
            bombaLL.startAnimation(wybuchani);
            wybuchani.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Narzedzia.ukryjWidocznoscKafelkiWybuchane(bombaLL);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Funkcje.aktualizujWyswietlanie(contextFinal);
                    for(LinearLayout wybucham : kafelkiDoWybuchuView){
                        Narzedzia.zniszczenieKafelka(contextFinal,wybucham);
                    }
                    przesuwaniePoWybuchu(contextFinal, poziomBombera);
                    Narzedzia.przywrocWidocznoscKafelkiWybuchane();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        catch (Resources.NotFoundException e ){
            // Without the animation resource, the tiles are destroyed and the columns refilled at
            // once.
            e.printStackTrace();
            for(LinearLayout wybucham : kafelkiDoWybuchuView){
                Narzedzia.zniszczenieKafelka(contextFinal,wybucham);
            }
            przesuwaniePoWybuchu(contextFinal, poziomBombera);
        }
        // These run right after the animation is started, not when it ends, so clicks stay off for
        // the whole explosion.
        MainActivity.ruchKompaWykonany=true;
        MainActivity.ruchGraczaWykonany=false;
        Narzedzia.deaktywacjaKlikania();
    }

    /**
     * Unlike zabijSwiadka, this changes the tile background at once and shifts nothing;
     * przesuwaniePoWybuchu refills the hit columns instead. Only the switch to the killed-witness
     * state waits 2000 ms.
     */
    public static void wybuchSwiadka(Context context, final Swiadek swiadek){
        Kafelek kafelek = Narzedzia.pobKafelekFromSwiadek(swiadek);
        kafelek.setPostac(5);
        Narzedzia.ustawTlo(Narzedzia.pobViewFromKafelek(kafelek), 5, context);
        swiadek.setEtap(3);
        swiadek.setIndex(1000);
        final int numerZabitegoSwiadka = swiadek.getNumer();
        Runnable delayed = new Runnable(){
            @Override
            public void run() {
                Narzedzia.zmienSwiadkaNaZabitego(numerZabitegoSwiadka);

            }
        };
        // The no-argument Handler posts to the calling thread's Looper, so this method has to run
        // on a thread that has one, such as the UI thread.
        new Handler().postDelayed(delayed, 2000);
    }

    public static void wyznaczKolumnyWybuch(Kafelek k){
        kolumnyWybuch = new ArrayList<>();
        int kol = k.getPozycja();
        // Example with max_kolumna 5: a tile in column 0 gives [0,1], column 5 gives [4,5], and
        // column 2 gives [1,2,3].
        if(kol==0){
            kolumnyWybuch.add(0);
            kolumnyWybuch.add(1);
        }else if(kol==MainActivity.max_kolumna){
            kolumnyWybuch.add(MainActivity.max_kolumna-1);
            kolumnyWybuch.add(MainActivity.max_kolumna);
        }else{
            kolumnyWybuch.add(kol-1);
            kolumnyWybuch.add(kol);
            kolumnyWybuch.add(kol+1);
        }
    }

    //uzupełnienie kolumn objętych wybuchem: zabite kafelki (postać 5) zamieniane są z żywymi z góry
    //lub losowane od nowa, po czym przesuwane kafelki dostają animację opadania
    public static void przesuwaniePoWybuchu(final Context contextFinal, final int poziomBombera){
        int kotwicaPoziomKtoregoNieRuszamy = 0;
        for(Integer kolumnaWybuchowejO : kolumnyWybuch){
            pobKolumneDoPrzesViewWybuch(kolumnaWybuchowejO);
            ArrayList<Integer> postaciPrzed = new ArrayList<>();
            ArrayList<Integer> postaciPo = new ArrayList<>();
            for (int l=0;l< kolumnaDoPrzesuwaniaWybuchView.size();l++){
                int postacTMP = Narzedzia.pobKafelekFromView(kolumnaDoPrzesuwaniaWybuchView.get(l)).getPostac();
                postaciPrzed.add(postacTMP);
            }
            //wymiana mieszkańców kafelków
            for (int k = kolumnaDoPrzesuwaniaWybuchView.size()-1; k >=0 ; k--) {
                Kafelek kandydat = Narzedzia.pobKafelekFromView(kolumnaDoPrzesuwaniaWybuchView.get(k));
                if(kandydat.getPostac()==5){
                    boolean czyZnaleziono=false;
                    int ind=k;
                    //czy powyżej jest jakikolwiek żywy kafelek
                    for (int nad = ind - 1; nad >= 0; nad--) {
                        Kafelek badan = Narzedzia.pobKafelekFromView(kolumnaDoPrzesuwaniaWybuchView.get(nad));
                        if(badan.getPostac()!=5){
                            czyZnaleziono=true;
                        }
                    }
                    if(czyZnaleziono==true) {
                        boolean szukamZywego=true;
                        Kafelek kafelekTMP;
                        do {
                            // The check above guarantees a non-5 tile at some lower index. The
                            // scan moves down one index at a time and stops at the first one, at
                            // the latest at index 0.
                            kafelekTMP = Narzedzia.pobKafelekFromView(kolumnaDoPrzesuwaniaWybuchView.get(ind-1));
                            ind--;
                            if(kafelekTMP.getPostac()!=5){
                                szukamZywego=false;
                            }
                        } while (szukamZywego==true&(ind-1>=0));
                        int zabitePostac = kandydat.getPostac();
                        int zywePostac = kafelekTMP.getPostac();
                        if(kafelekTMP != null){Narzedzia.zamianaKafelkow(zabitePostac, zywePostac, kandydat, kafelekTMP, contextFinal);}
                    }else{
                        int losowaPostac = Losowania.losowanieUzup();
                        kandydat.setPostac(losowaPostac);
                        Narzedzia.ustawTlo(kolumnaDoPrzesuwaniaWybuchView.get(k), losowaPostac, contextFinal);
                    }
                }

            }
            for (int m=0;m< kolumnaDoPrzesuwaniaWybuchView.size();m++){
                int postacTMP = Narzedzia.pobKafelekFromView(kolumnaDoPrzesuwaniaWybuchView.get(m)).getPostac();
                postaciPo.add(postacTMP);
            }

            // Example: a column of 8 with poziomBombera 3 gives an anchor of 3, so indices 0..4
            // (poziomBombera+2 entries) are rewritten and animated. A bomber at poziom 7 gives -1,
            // which is clamped to 0 so the bound stays at 8 rather than 9.
            kotwicaPoziomKtoregoNieRuszamy = kolumnaDoPrzesuwaniaWybuchView.size() - poziomBombera - 2;
            if(kotwicaPoziomKtoregoNieRuszamy == -1){kotwicaPoziomKtoregoNieRuszamy = 0;}

        ArrayList<LinearLayout> doPrzesuniecia = new ArrayList<>();
            for (int nrIDkolumny=0; nrIDkolumny< kolumnaDoPrzesuwaniaWybuchView.size() - kotwicaPoziomKtoregoNieRuszamy; nrIDkolumny++){
                doPrzesuniecia.add(kolumnaDoPrzesuwaniaWybuchView.get(nrIDkolumny));
                // Writes back the postac recorded after the swaps, and its background, for each
                // index inside the bound.
                Narzedzia.pobKafelekFromView(kolumnaDoPrzesuwaniaWybuchView.get(nrIDkolumny)).setPostac(postaciPo.get(nrIDkolumny));
                Narzedzia.ustawTlo(kolumnaDoPrzesuwaniaWybuchView.get(nrIDkolumny), postaciPo.get(nrIDkolumny), contextFinal);
            }
            Narzedzia.przywrocWidocznoscGrupyKafelkow(kolumnaDoPrzesuwaniaWybuchView);
            Narzedzia.ukryjWidocznoscGrupyKafelkow(doPrzesuniecia);

            Animation opadP3, opad2;
            opad2 = AnimationUtils.loadAnimation(contextFinal, R.anim.opad2);
            // opad3 is used only when the explosion found all 9 cells. The same Animation instance
            // is started on every view in doPrzesuniecia.
            if(kafelkiDoWybuchuView.size()==9){
                opadP3 = AnimationUtils.loadAnimation(contextFinal, R.anim.opad3);
            }else{
                opadP3=AnimationUtils.loadAnimation(contextFinal, R.anim.opad2);
            }
            for(int i=0; i<doPrzesuniecia.size();i++){
                doPrzesuniecia.get(i).startAnimation(opadP3);
            }
            Narzedzia.przywrocWidocznoscGrupyKafelkow(doPrzesuniecia);
        }
        Runnable delayed = new Runnable(){
            @Override
            public void run() {

                MainActivity.ruchKompaWykonany=true;
                Funkcje.podsumowaniePoRuchu(contextFinal,0);

            }
        };
        // One 1100 ms delay is posted after all columns are handled. podsumowaniePoRuchu then runs
        // with ruchKompaWykonany set.
        new Handler().postDelayed(delayed, 1100);
    }

    public static void zabijSwiadka(final Context context, final Swiadek swiadek){
        final Kafelek kafelekZabijanegoSwiadkaFinal = Narzedzia.pobKafelekFromSwiadek(swiadek);
        // The tile becomes postac 5 and the witness etap 3 at once, so searches that run before
        // the delay already treat the witness as gone. The visible change and the column shift
        // wait 2000 ms.
        kafelekZabijanegoSwiadkaFinal.setPostac(5);
        final LinearLayout zabijanySwiadekLL = Narzedzia.pobViewFromKafelek(kafelekZabijanegoSwiadkaFinal);
        swiadek.setEtap(3); swiadek.setIndex(1000);
        MainActivity.ruchKompaWykonany = true;
        MainActivity.ruchGraczaWykonany = false;
        Narzedzia.deaktywacjaKlikania();
        final int numerZabitegoSwiadka = swiadek.getNumer();
        try{
            Runnable delayed = new Runnable(){
                @Override
                public void run() {

                    Funkcje.aktualizujWyswietlanie(context);
                    Narzedzia.zmienSwiadkaNaZabitego(numerZabitegoSwiadka);
                    Narzedzia.ustawTlo(zabijanySwiadekLL, 5, context);
                    przesuwaniePoZabiciu(kafelekZabijanegoSwiadkaFinal, context,1);
                }
            };
            new Handler().postDelayed(delayed, 2000);
        }
        catch(Exception e){
            // If creating or posting the delayed task throws, the background change and the shift
            // run at once, without the display update or zmienSwiadkaNaZabitego.
            Narzedzia.ustawTlo(zabijanySwiadekLL, 5, context);
            przesuwaniePoZabiciu(kafelekZabijanegoSwiadkaFinal, context,1);
        }
    }

        public static void przesuwaniePoZabiciu( Kafelek kafelek, Context context, int tryb) {
            int pozycja = kafelek.getPozycja();
            int poziom = kafelek.getPoziom();
            kolumnaDoPrzesuwaniaView = new ArrayList<>();
            for (Kafelek kTMP : MainActivity.kafelki) {
                // Takes the killed tile and every tile in its column with a smaller poziom; tiles
                // with a larger poziom stay put. tryb goes on to Narzedzia.przesuwanieKolumny: 1
                // from zabijSwiadka, and 2 or 3 from puscCelownik.
                if((kTMP.getPozycja()==pozycja)&&(kTMP.getPoziom()<=poziom))
                {
                    LinearLayout ll = Narzedzia.pobViewFromKafelek(kTMP);
                    kolumnaDoPrzesuwaniaView.add(ll);
                }
            }
        //przygotowanie do przesuwania w dół– wybór animacji i jej aktywacja
        animacjaKolumnyDoPrzesuwaniaStart(context, tryb);
        }


    public static void aktywujCelownik(Context context){
            // Swaps both crosshair images to the colour set only on a change of state. The static
            // image is loaded into celownikStatyczny through Picasso.
            if(!celownikAktywny){
                celownikAktywny = true;
                Drawable tlo=null;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    tlo = context.getResources().getDrawable(R.drawable.celownik_kolor, null);
                }
                else{
                    tlo = context.getResources().getDrawable(R.drawable.celownik_kolor);
                }
                MainActivity.celownikRuchomy.setBackground(tlo);
                Picasso.with(context).load(R.drawable.celownik_statyczny_kolor).into(MainActivity.celownikStatyczny);
            }
    }
    public static void deAktywujCelownik(Context context){
        // Mirrors aktywujCelownik and restores the normal images only when the colour set is on.
        if(celownikAktywny){
            celownikAktywny = false;
            Drawable tlo=null;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                tlo = context.getResources().getDrawable(R.drawable.celownik_normalny, null);
            }
            else{
                tlo = context.getResources().getDrawable(R.drawable.celownik_normalny);
            }
            MainActivity.celownikRuchomy.setBackground(tlo);
            Picasso.with(context).load(R.drawable.celownik_statyczny).into(MainActivity.celownikStatyczny);
        }
    }

    public static void celownikPrzesuwanie(float x, float y , Context context){
        MainActivity.celownik.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.height = Funkcje.WYS_CELOWNIKA;
        params.width = Funkcje.SZER_CELOWNIKA;
        long polowaSzerokosci =Math.round(Funkcje.SZER_CELOWNIKA * 0.5);
        long polowaWysokosci =Math.round(Funkcje.WYS_CELOWNIKA * 0.5);
        // Centres the moving crosshair on the touch point. Example: with SZER_CELOWNIKA 100 and x
        // 300, leftMargin is 300 - 50 = 250.
        params.leftMargin = Math.round(x-polowaSzerokosci);
        params.topMargin = Math.round(y-polowaWysokosci);
        MainActivity.celownikRuchomy.setLayoutParams(params);
        MainActivity.celownikRuchomy.setVisibility(View.VISIBLE);

        //szukanie kafelka, nad którym znajduje się celownik
        Kafelek kafelekTmp =null;
        boolean czyTrafiony = false;

        for(int i=0; i<MainActivity.kafelki.size(); i++){
            float kafelekX = MainActivity.kafelki.get(i).getX_lgr();
            float kafelekY = MainActivity.kafelki.get(i).getY_lgr();
            float kafelekSzer = MainActivity.kafelki.get(i).getSzer();
            float kafelekWys = MainActivity.kafelki.get(i).getWys();
            // The bounds are strict, so a point exactly on a tile edge hits nothing. If tiles
            // overlapped, the last match in kafelki order would win.
            if((x<kafelekX+kafelekSzer)& (x>kafelekX)& (y<kafelekY+kafelekWys)& (y>kafelekY)){
                kafelekTmp = MainActivity.kafelki.get(i);
                czyTrafiony = true;
            }
         }

        if(czyTrafiony) {
            MainActivity.zoomWyswietlanyFrame.setVisibility(View.VISIBLE);
            MainActivity.snajperStatyczny.setVisibility(View.INVISIBLE);
            MainActivity.snajperRuchomyGora.setVisibility(View.VISIBLE);
            MainActivity.snajperRuchomyDol.setVisibility(View.VISIBLE);
            Zoom.wlaczZoom(x, y);
            tworzenieListyKafelkowBomberow();
            tworzenieListyKafelkowZabojców();
            // The field celownikAktywny changes only inside aktywujCelownik and
            // deAktywujCelownik.
            boolean celNaKilerze=false;
            boolean czyJestBomber = (kafelekTmp.getPostac()==2);
            boolean czyJestZabojca = (kafelekTmp.getPostac()==3);
            // A postac 2 or 3 target switches on the coloured crosshair, and any other tile
            // switches it off.
            celNaKilerze=(czyJestBomber)|(czyJestZabojca);
            if(!celNaKilerze){
                deAktywujCelownik(context);
            }else{
                aktywujCelownik(context);
            }
            if((MainActivity.bezwzgledny_pivotX>1)&(MainActivity.bezwzgledny_pivotY>1)){
            }else{
                Funkcje.ustawPivotBezwzgledny();
            }
            double pivot_x = MainActivity.bezwzgledny_pivotX;
            double pivot_y = MainActivity.bezwzgledny_pivotY;
            // The angle of the line from the pivot to the touch point, between -90 and 90 degrees
            // because atan drops the quadrant. Example: pivot (500,1500) and touch (300,1000) give
            // 500/200 = 2.5, atan about 68.2, so kat is 68. Touch (700,1000) gives -68, below -35,
            // so the alternate barrel bitmap is used. An x equal to pivot_x gives an infinite
            // ratio and an angle of 90 or -90.
            int kat = (int) StrictMath.toDegrees(Math.atan((pivot_y-y)/(pivot_x-x)));
            if(kat<-35){
                //przy dużym kącie podmiana obrazka lufy
                MainActivity.snajperRuchomyGora.setImageBitmap(MainActivity.przeskalowysnajperRuchomyGora20BMP);
            }
            else{
                MainActivity.snajperRuchomyGora.setImageBitmap(MainActivity.przeskalowysnajperRuchomyGoraBMP);
            }
            MainActivity.snajperRuchomyGora.setPivotX(MainActivity.obl_pivotX);
            MainActivity.snajperRuchomyGora.setPivotY(MainActivity.obl_pivotY);

            ObjectAnimator obAnim = ObjectAnimator.ofFloat(MainActivity.snajperRuchomyGora, "rotation", kat);
            // A 1 ms ObjectAnimator sets the rotation almost at once.
            obAnim.setDuration(1);
            obAnim.start();
        }else{
            Zoom.wylaczZoom(context);
            MainActivity.zoomWyswietlanyFrame.setVisibility(View.GONE);
            deAktywujCelownik(context);
            MainActivity.snajperStatyczny.setVisibility(View.INVISIBLE);
            MainActivity.snajperRuchomyGora.setVisibility(View.VISIBLE);
            MainActivity.snajperRuchomyDol.setVisibility(View.VISIBLE);
            // Off the board the zoom closes and the barrel goes back to rotation 0.
            ObjectAnimator obAnim = ObjectAnimator.ofFloat(MainActivity.snajperRuchomyGora, "rotation", 0);
            obAnim.setDuration(1);
            obAnim.start();
        }

    }

    public static void puscCelownik(float x, float y , final Context context, SharedPreferences prefs){
        //ustalenie, który kafelek jest pod celownikiem
        Kafelek kafelekTmp =null;

        //warunki trafienia
        for(int i = 0 ; i < MainActivity.kafelki.size(); i++) {
            float kafelekX = MainActivity.kafelki.get(i).getX_lgr();
            float kafelekY = MainActivity.kafelki.get(i).getY_lgr();
            float kafelekSzer = MainActivity.kafelki.get(i).getSzer();
            float kafelekWys = MainActivity.kafelki.get(i).getWys();

            // Uses the same hit test as celownikPrzesuwanie. A null kafelekTmp means the release
            // landed on no tile.
            if ((x > kafelekX & x < kafelekX + kafelekSzer) & (y > kafelekY & y < kafelekY + kafelekWys)) {
                kafelekTmp = MainActivity.kafelki.get(i);
            }
        }

        if(kafelekTmp!=null) {
            //czyjest bomber i faktyczne zabijanie

            final boolean czyJestBomber = kafelekTmp.getPostac() == 2;
            final boolean czyJestZabojca = kafelekTmp.getPostac() == 3;
            // Only a postac 2 or 3 target is shot. The player's move is recorded and clicks are
            // turned off before the kill animation. After 300 ms the tile is destroyed and its
            // column shifted with tryb 2.
            if (czyJestBomber) {
                Funkcje.animacjaStrzalSnajper(context);
                MainActivity.ruchGraczaWykonany = true;
                MainActivity.ruchKompaWykonany = false;
                Narzedzia.wlaczCzerwoneSwiatlo();
                final LinearLayout bomberLL = Narzedzia.pobViewFromKafelek(kafelekTmp);
                Funkcje.zmniejszLiczbePociskow(prefs);
                Narzedzia.deaktywacjaKlikania();
                try {
                    Funkcje.animacjaZabiciaBombera(bomberLL, context);
                }catch (Exception e ){
                    e.printStackTrace();
                }
                try {
                    Runnable delayed = new Runnable(){
                        @Override
                        public void run() {
                            Narzedzia.zniszczenieKafelka(context, bomberLL);
                            przesuwaniePoZabiciu( Narzedzia.pobKafelekFromView(bomberLL), context, 2);
                        }
                    };
                    // If posting fails, the tile is destroyed and the column shifted at once.
                    new Handler().postDelayed(delayed, 300);
                }
                catch(Exception e){
                    Narzedzia.zniszczenieKafelka(context, bomberLL);
                    przesuwaniePoZabiciu( Narzedzia.pobKafelekFromView(bomberLL), context, 2);
                }

                // ustawPociski runs right after the post, before the delayed destruction.
                Narzedzia.ustawPociski(context);
            }
            // Same sequence for a postac 3 target, with tryb 3. A tile holds one postac, so at
            // most one of the two branches runs.
            if (czyJestZabojca) {
                Funkcje.animacjaStrzalSnajper(context);
                MainActivity.ruchGraczaWykonany = true;
                MainActivity.ruchKompaWykonany = false;
                Narzedzia.wlaczCzerwoneSwiatlo();
                final LinearLayout zabojcaLL = Narzedzia.pobViewFromKafelek(kafelekTmp);
                Funkcje.zmniejszLiczbePociskow(prefs);
                Narzedzia.deaktywacjaKlikania();
                try {
                    Funkcje.animacjaZabiciaZabojcy(zabojcaLL, context);
                }catch (Exception e ){
                }
                try {
                    Runnable delayed = new Runnable(){
                        @Override
                        public void run() {
                            Narzedzia.zniszczenieKafelka(context, zabojcaLL);
                            przesuwaniePoZabiciu( Narzedzia.pobKafelekFromView(zabojcaLL), context, 3);
                        }
                    };
                    new Handler().postDelayed(delayed, 300);
                }
                catch(Exception e){
                    Narzedzia.zniszczenieKafelka(context, zabojcaLL);
                    przesuwaniePoZabiciu( Narzedzia.pobKafelekFromView(zabojcaLL), context, 3);
                }
                Narzedzia.ustawPociski(context);
            }

            // These resets run for any tile under the release point, shot or not. The sniper
            // images return to the static pose only after 1000 ms, while a release on no tile
            // resets them at once below.
            MainActivity.celownikRuchomy.setVisibility(View.INVISIBLE);
            MainActivity.celownik.setVisibility(View.VISIBLE);
            MainActivity.zoomWyswietlanyFrame.setVisibility(View.GONE);
            Zoom.wylaczZoom(context);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                public void run() {

                    MainActivity.snajperStatyczny.setVisibility(View.VISIBLE);
                    MainActivity.snajperRuchomyGora.setVisibility(View.INVISIBLE);
                    MainActivity.snajperRuchomyDol.setVisibility(View.INVISIBLE);

                    MainActivity.snajperRuchomyGora.setImageBitmap(MainActivity.przeskalowysnajperRuchomyGoraBMP);
                    MainActivity.snajperRuchomyGora.setBackground(null);

                    ObjectAnimator obAnim = ObjectAnimator.ofFloat(MainActivity.snajperRuchomyGora, "rotation", 0);
                    obAnim.setDuration(1);
                    obAnim.start();

                }
            }, 1000);
        }
        else{
            MainActivity.celownikRuchomy.setVisibility(View.INVISIBLE);
            MainActivity.celownik.setVisibility(View.VISIBLE);
            MainActivity.zoomWyswietlanyFrame.setVisibility(View.GONE);
            Zoom.wylaczZoom(context);
            MainActivity.snajperStatyczny.setVisibility(View.VISIBLE);
            MainActivity.snajperRuchomyGora.setVisibility(View.INVISIBLE);
            MainActivity.snajperRuchomyDol.setVisibility(View.INVISIBLE);
        }
    }

    public static void swiadkowieNaPlanszyBonusy(Context context){
        int ileSwiadkow = 0;
        for(int i=0;i<MainActivity.swiadkowie.size();i++){
            if(MainActivity.swiadkowie.get(i).getEtap()==1){
                // Each etap 1 witness gets its own bonus animation while it is counted.
                ileSwiadkow++;


                    Funkcje.swiadekBonusAnimacja(context,MainActivity.swiadkowie.get(i));


            }
        }
        if(ileSwiadkow > 0){
        //bonus: doliczenie lat i animacja
            MainActivity.doliczeniaDoWyroku = MainActivity.doliczeniaDoWyroku + (ileSwiadkow * 24);
            Narzedzia.ustawPociski(context);
            Funkcje.bonusLiczbyAnimacja(context,ileSwiadkow);
        }
        Funkcje.aktualizujWyswietlanie(context);
    }

}
