/*
 * Builds and runs the board screen as a support-library Fragment. onCreateView inflates the
 * layout, caches its views in static fields and sets board size and limits from the rozmiarPlanszy
 * argument. It then builds, in order, the row containers, the tiles, the szary views and the
 * footer row, and calls etapStart to place characters. Root-view touches go to Funkcje's press,
 * move and release handlers while klikalna is true. State sits in static fields that outlive one
 * fragment instance; czyszczeniePrzedPonownym replaces the lists before another board is built.
 * Buying bullets chains in-app billing purchase, inventory query, consume and
 * Funkcje.zakupionoPociski.
 */
package net.velnono.savewitness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.velnono.savewitness.util.IabHelper;
import net.velnono.savewitness.util.IabResult;
import net.velnono.savewitness.util.Inventory;
import net.velnono.savewitness.util.Purchase;

/**
 * The host activity must implement KomunikacjaHost, which onAttach enforces. Other classes reach
 * the board through the public static members rather than through a fragment reference.
 */
public class MainActivity extends Fragment {

    public static final int LICZBA_SWIADKOW = 5;
    static Bundle bundle = new Bundle();
    /**
     * The creation methods below only append to these static lists. Building a second board
     * without czyszczeniePrzedPonownym would leave the old rows and tiles in front of the new
     * ones.
     */
    public static ArrayList<KontenerPoziomy> poziomy = new ArrayList<>();
    public static ArrayList<Wymiary> wymiaryPoziomy = new ArrayList<>(); // od której strony ekranu zaczyna sie i konczy  poziom / używane do sprawdzania obszarow
    public static ArrayList<Kafelek> kafelki = new ArrayList<>();
    public static ArrayList<Wymiary> wymiaryKafelki = new ArrayList<>(); // od której strony ekranu zaczyna sie i konczy kafelek  / używane do sprawdzania obszarow
    public static ArrayList<KafelekStopka> kafelkiStopka = new ArrayList<>();
    public static ArrayList<LinearLayout> kafelkiView = new ArrayList<>();
    public static ArrayList<LinearLayout> listaKafelkowMozliwych = new ArrayList<>();
    public static ArrayList<LinearLayout> listaKafelkowStartSwiadekMozliwych = new ArrayList<>();
    public static ArrayList<LinearLayout> kafelkiViewStopka = new ArrayList<>();
    public static ArrayList<LinearLayout> listaZabojcowView = new ArrayList<>();
    public static ArrayList<LinearLayout> listaBomberowView = new ArrayList<>();
    public static ArrayList<Kafelek> listaKafelkowZabojcow = new ArrayList<>();
    public static ArrayList<Kafelek> listaKafelkowBomberow = new ArrayList<>();
    public static ArrayList<LinearLayout> listaPolicjaView = new ArrayList<>();
    public static ArrayList<LinearLayout> listaAntyterView = new ArrayList<>();
    public static ArrayList<Kafelek> listaKafelkowPolicja = new ArrayList<>();
    public static ArrayList<Kafelek> listaKafelkowAntyter = new ArrayList<>();
    public static ArrayList<Wymiary> wymiarySzarzySwiadkowie = new ArrayList<>();
    public static Wymiary wymiaryNaglowek = new Wymiary(0, 0, 0, 0);
    public static Wymiary wymiaryKonteneraSnajper = new Wymiary(0, 0, 0, 0);
    public static Wymiary wymiaryCelownikaSnajper = new Wymiary(0, 0, 0, 0);
    public static Wymiary wymiarySnajperRuchomyGora = new Wymiary(0, 0, 0, 0);
    public static Wymiary wymiaryKontenerDodatki = new Wymiary(0, 0, 0, 0);
    public static TextView kuleBonus;
    public static TextView wyrokBonus;
    public static TextView liczbaPociskowText;
    public static ImageView pocisk;
    public static TextView znakX;
    public static LinearLayout naboje;
    public static LinearLayout naglowek;
    public static LinearLayout szarzySwiadkowieKontener;
    public static LinearLayout kontenerGry;
    public static LinearLayout plansza;
    public static LinearLayout dodatki;
    public static ImageView sygnalizator;
    public static TextView planowanyWyrok;
    public static ImageView mlotek;
    public static int wyrokAktualny;
    public static int doliczeniaDoWyroku;
    public static ImageView koszyk;
    public static LinearLayout snajperKontener;
    public static ImageView snajperStatyczny;
    public static LinearLayout kontenerCelownik;
    public static LinearLayout celownik;
    public static LinearLayout celownikRuchomy;
    public static ImageView celownikStatyczny;
    public static LinearLayout snajperRuchomy;
    public static LinearLayout zoomRuchomy;
    public static FrameLayout zoomWyswietlanyFrame;
    public static LinearLayout zoomWyswietlany;
    public static ImageView imageZoomWyswietlany;
    /**
     * max_poziom and max_kolumna are highest indices, and the liczba_ fields are counts one
     * larger. onCreateView overwrites all four for each board size, so these initial values only
     * hold until then.
     */
    public static int max_poziom = 5;
    public static int max_kolumna = 14;
    public static int liczba_poziomow = max_poziom + 1;
    public static int liczba_kolumn = max_kolumna + 1;
    /**
     * Each LIMIT_ field below is overwritten by the rozmiarPlanszy switch in onCreateView, except
     * in the default case, which keeps whatever values they already hold.
     */
    public static int poziomStartuSwiadka = 5; // maksymalny poziom startowy dla świadków wedle planszy
    public static int LIMIT_KILEROW_STARTOWYCH_ETAP1 = 20;
    public static int LIMIT_KILEROW_STARTOWYCH_ETAP2 = 22;
    public static int LIMIT_DOLNY_KILEROW_ETAP2 = 14;
    public static int LIMIT_KILEROW_STARTOWYCH_ETAP3 = 23;
    public static int LIMIT_DOLNY_KILEROW_ETAP3 = 15;
    /**
     * Set per board size to 24, 36 or 48.
     */
    public static int wyrokDoliczenieNaSwiadka = 36; // wyrok planuowany
    public static int startSwiadekMainPozycja;
    /**
     * Opened in onCreateView as the private "ustawienia" preferences file, and handed to
     * Funkcje.klikPusc on every touch release.
     */
    public static SharedPreferences pref;
    public static int etapGry = 0; // 0 - wyglada jak pierwszy, wymaga ustawienia swiadkow, 1 - pierwszy ustawiony, 2 - drugi, 3 - trzeci,  4 - ostatni zabicie / raport końcowy
    /**
     * When false, the root touch listener ignores every event but still consumes it.
     */
    public static boolean klikalna = true;
    public static int sygnalizatorZielony = R.drawable.swiatlo_zielone;
    public static int sygnalizatorCzerwony = R.drawable.swiatlo_czerwone;
    /**
     * Passed to etapStart as the bullet count for a fresh board. Set per size to 3, 5 or 7, and to
     * 10 in the default case.
     */
    public static int liczbaPociskowStartowychTymczasowych = 4; // tymczasowa informacja o podstawowej liczbie pocisków ( zależna od planszy ) do pierwszego startu
    /**
     * Overwritten with the pociskiDoRozdania argument at the start of each etapStart.
     */
    public static int liczbaPociskow;
    public static int liczbaPociskowKupionych = 0;
    /**
     * Coordinates of the latest ACTION_DOWN, stored after klikStart has already run for that
     * press.
     */
    public static float xClick;
    public static float yClick;
    public static float xMove1 = 0;
    public static float yMove1 = 0;
    public static float xMove2 = 0;
    public static float yMove2 = 0;
    public static int licznkiPomiaruRuchu = 0;
    public static boolean celownikWyszedlPoza;
    public static boolean swiadekWyszedlPoza;
    public static Bitmap przeskalowysnajperStatycznyBMP;
    public static Bitmap przeskalowysnajperRuchomyGoraBMP;
    public static Bitmap przeskalowysnajperRuchomyDolBMP;
    public static Bitmap przeskalowysnajperRuchomyGoraStrzalBMP;
    public static Bitmap przeskalowysnajperRuchomyGora20BMP;
    public static Bitmap przeskalowysnajperRuchomyGora20StrzalBMP;
    public static int szerPrzeskalowanegoSnajperaRuchomego;
    public static int wysPrzeskalowanegoSnajperaRuchomego;
    public static int xEkranu;
    public static int yEkranu;
    public static int obrotLufyStary;
    public static boolean wybuchZabicieDokonane; // blokada, ma zapobiec wielokrotnemu zabiciu przy kilku wybuchach
    public static boolean zabojcaZabicieDokonane;  // blokada, ma zapobiec wielokrotnemu zabiciu przy turze
    public static boolean policiantMozeAtakowac;  // blokada, ma zapobiec wielokrotnym atakom policji przy jednej turze jednego policjanta
    public static boolean antytertMozeAtakowac;  // blokada, ma zapobiec wielokrotnym atakom antyterow przy jednej turze
    public static TextView ustawTxt;
    public static CheckBox pokazywacInstrukcjeSettings;
    public static LinearLayout ustawienia;
    public static ImageView snajperRuchomyGora;
    public static ImageView snajperRuchomyDol;
    public static int kierRuchu;
    public static int segmentKlikniety;
    /**
     * ruchGraczaWykonany and ruchKompaWykonany are read as a pair. etapStart leaves them false and
     * true, which by these comments hands the turn to the player.
     */
    public static boolean ruchGraczaWykonany; // jeśli true to wykonuje ruch komputer
    public static boolean ruchKompaWykonany; // jeśli true to wykonuje ruch gracz
    public static int numerSwiadkaKliknietego;
    public static float obl_pivotX;
    public static float obl_pivotY;
    public static double bezwzgledny_pivotY;
    public static double bezwzgledny_pivotX;
    public static LinearLayout kafelekRuchomy;
    public static int rozmiarPlanszy;
    /**
     * Set in onAttach from the host activity; it stays null if the fragment is never attached.
     */
    static KomunikacjaHost komunikacja;
    public static LinearLayout kontenerWywietlania;
    public static FrameLayout kontenerDoPrzesuwania;
    public static LinearLayout kafelekKliknietyMain;
    public static LinearLayout kafelekKliknietyStartSwiadekMain;
    /**
     * Read by tworzenieSzarychSwiadkow, resetujSzare and aktualizujSzare; its index i must match
     * child i of szarzySwiadkowieKontener.
     */
    public static ArrayList<Swiadek> swiadkowie;
    public static LinearLayout policiantKlikniety;
    public static LinearLayout mainLayout;
    public static LinearLayout antyterKlikniety;
    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    IabHelper mHelper;
    /**
     * Built in onCreateView and passed to launchPurchaseFlow in kupuj. A purchase started before
     * onCreateView finishes would get a null listener.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    Funkcje funkcje;
    private static final String KLUCZ_BAZOWY = "YOUR_ENCRYPTION_KEY";
    /**
     * Replaced in onCreateView by KLUCZ_BAZOWY followed by the device's ANDROID_ID, so the key
     * differs per device.
     */
    public static String kluczSzyfowanie = KLUCZ_BAZOWY;
    Context context;
    Activity activity;
    /**
     * Sent to launchPurchaseFlow and compared against the finished purchase's SKU. The inventory
     * lookup below repeats the same text as a literal, so both must stay equal.
     */
    static final String ITEM_SKU = "net.velnono.savewitness.pociski";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_main, parent, false);
        // The application context is kept for creating views and reading preferences, and the
        // activity for Funkcje's touch handlers.
        context = getActivity().getApplicationContext();
        activity = getActivity();
        String id_urządzenie = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        kluczSzyfowanie = KLUCZ_BAZOWY + id_urządzenie;

        mainLayout = (LinearLayout) rootView.findViewById(R.id.mainLayout);
        kafelekRuchomy = (LinearLayout) rootView.findViewById(R.id.kafelekRuchomy);
        naboje = (LinearLayout) rootView.findViewById(R.id.naboje);
        pocisk = (ImageView) rootView.findViewById(R.id.pocisk);
        liczbaPociskowText = (TextView) rootView.findViewById(R.id.ileKul);
        znakX = (TextView) rootView.findViewById(R.id.znakX);
        mlotek = (ImageView) rootView.findViewById(R.id.mlotekNaglowek);
        kuleBonus = (TextView) rootView.findViewById(R.id.kuleBonus);
        wyrokBonus = (TextView) rootView.findViewById(R.id.wyrokBonus);
        naglowek = (LinearLayout) rootView.findViewById(R.id.naglowek);
        szarzySwiadkowieKontener = (LinearLayout) rootView.findViewById(R.id.szarzySwiadkowieKontener);
        kontenerGry = (LinearLayout) rootView.findViewById(R.id.kontenerGry);
        plansza = (LinearLayout) rootView.findViewById(R.id.plansza);
        dodatki = (LinearLayout) rootView.findViewById(R.id.dodatki);
        sygnalizator = (ImageView) rootView.findViewById(R.id.sygnalizator);
        planowanyWyrok = (TextView) rootView.findViewById(R.id.planowanyWyrok);
        koszyk = (ImageView) rootView.findViewById(R.id.koszyk);
        zoomRuchomy = (LinearLayout) rootView.findViewById(R.id.zoomRuchomy);
        snajperKontener = (LinearLayout) rootView.findViewById(R.id.snajperKontener);
        kontenerCelownik = (LinearLayout) rootView.findViewById(R.id.kontenerCelownik);
        celownikStatyczny = (ImageView) rootView.findViewById(R.id.celowniStatyczny);
        zoomWyswietlanyFrame = (FrameLayout) rootView.findViewById(R.id.zoomWyswietlanyFrame);
        celownik = (LinearLayout) rootView.findViewById(R.id.celownik);
        celownikRuchomy = (LinearLayout) rootView.findViewById(R.id.celownikRuchomy);
        snajperRuchomy = (LinearLayout) rootView.findViewById(R.id.snajperRuchomy);
        imageZoomWyswietlany = (ImageView) rootView.findViewById(R.id.imageZoomWyswietlany);
        zoomRuchomy.bringToFront();
        snajperStatyczny = (ImageView) rootView.findViewById(R.id.snajperStatyczny);
        snajperRuchomyGora = (ImageView) rootView.findViewById(R.id.snajperRuchomyGora);
        snajperRuchomyDol = (ImageView) rootView.findViewById(R.id.snajperRuchomyDol);
        // The fragment must be created with an arguments Bundle, or getArguments() returns null
        // here. A missing key reads as 0, so an absent rozmiarPlanszy falls to the default case of
        // the switch.
        xEkranu = getArguments().getInt("szer");
        yEkranu = getArguments().getInt("wys");
        rozmiarPlanszy = getArguments().getInt("rozmiarPlanszy");

        kontenerWywietlania = (LinearLayout) rootView.findViewById(R.id.kontenerWyswetlania);
        // The overlay views stay invisible until touch handling shows them during a drag.
        kontenerWywietlania.setVisibility(View.INVISIBLE);
        kafelekRuchomy.setVisibility(View.INVISIBLE);
        celownikRuchomy.setVisibility(View.INVISIBLE);
        snajperRuchomyDol.setVisibility(View.INVISIBLE);
        snajperRuchomyGora.setVisibility(View.INVISIBLE);
        obrotLufyStary = 0;
        ruchGraczaWykonany = false;
        ruchKompaWykonany = false;
        kontenerDoPrzesuwania = (FrameLayout) rootView.findViewById(R.id.kontenerDoPrzesuwania);


        pref = context.getSharedPreferences("ustawienia", Context.MODE_PRIVATE);
        // ustawiam rozmiar planszy, który jest parametrem z bundle
        int wagaKonteneraGry = 6; // waga kontenera gry
        // Sizes 1, 2 and 3 give 4x13, 5x14 and 6x15 tiles. plansza's weight sum is always the row
        // count plus one, for example 5 for size 1, because the footer row takes one extra unit.
        switch (rozmiarPlanszy) {
            case 1:
                max_poziom = 3;
                max_kolumna = 12;
                liczba_poziomow = max_poziom + 1;
                liczba_kolumn = max_kolumna + 1;
                // mainLayout's weight sum is one more than wagaKonteneraGry. For size 1,
                // kontenerGry therefore gets 5 of 6 units.
                mainLayout.setWeightSum(6);
                plansza.setWeightSum(5);
                poziomStartuSwiadka = 3; // maksymalny poziom startowy dla świadków wedle planszy
                LIMIT_KILEROW_STARTOWYCH_ETAP1 = 12;
                LIMIT_KILEROW_STARTOWYCH_ETAP2 = 13;
                LIMIT_DOLNY_KILEROW_ETAP2 = 8;
                LIMIT_KILEROW_STARTOWYCH_ETAP3 = 13;
                LIMIT_DOLNY_KILEROW_ETAP3 = 9;
                wyrokDoliczenieNaSwiadka = 24; // WYROK PLANUOWANY
                liczbaPociskowStartowychTymczasowych = 3;
                wagaKonteneraGry = 5;
                break;
            case 2:
                max_poziom = 4;
                max_kolumna = 13;
                liczba_poziomow = max_poziom + 1;
                liczba_kolumn = max_kolumna + 1;
                mainLayout.setWeightSum(7);
                plansza.setWeightSum(6);
                poziomStartuSwiadka = 4; // maksymalny poziom startowy dla świadków wedle planszy
                LIMIT_KILEROW_STARTOWYCH_ETAP1 = 15;
                LIMIT_KILEROW_STARTOWYCH_ETAP2 = 17;
                LIMIT_DOLNY_KILEROW_ETAP2 = 11;
                LIMIT_KILEROW_STARTOWYCH_ETAP3 = 18;
                LIMIT_DOLNY_KILEROW_ETAP3 = 12;
                wyrokDoliczenieNaSwiadka = 36; // WYROK PLANUOWANY
                liczbaPociskowStartowychTymczasowych = 5;
                break;
            case 3:
                max_poziom = 5;
                max_kolumna = 14;
                liczba_poziomow = max_poziom + 1;
                liczba_kolumn = max_kolumna + 1;
                mainLayout.setWeightSum(8);
                plansza.setWeightSum(7);
                poziomStartuSwiadka = 5; // maksymalny poziom startowy dla świadków wedle planszy
                LIMIT_KILEROW_STARTOWYCH_ETAP1 = 20;
                LIMIT_KILEROW_STARTOWYCH_ETAP2 = 22;
                LIMIT_DOLNY_KILEROW_ETAP2 = 14;
                LIMIT_KILEROW_STARTOWYCH_ETAP3 = 23;
                LIMIT_DOLNY_KILEROW_ETAP3 = 15;
                wyrokDoliczenieNaSwiadka = 48; // WYROK PLANUOWANY
                liczbaPociskowStartowychTymczasowych = 7;
                wagaKonteneraGry = 7;
                break;
            // The default case sets the same grid as size 2, with ten bullets, and leaves the
            // LIMIT_ fields untouched.
            default:
                max_poziom = 4;
                max_kolumna = 13;
                liczba_poziomow = max_poziom + 1;
                liczba_kolumn = max_kolumna + 1;
                mainLayout.setWeightSum(7);
                plansza.setWeightSum(6);
                poziomStartuSwiadka = 4; // maksymalny poziom startowy dla świadków wedle planszy
                wyrokDoliczenieNaSwiadka = 36; // WYROK PLANUOWANY
                liczbaPociskowStartowychTymczasowych = 10;
                break;
        }

        // Returning true consumes ACTION_DOWN, which lets this view keep receiving the MOVE and UP
        // events of the same gesture.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (klikalna) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        try {
                            // Any exception from a touch handler is swallowed, and
                            // Funkcje.funkcjaNaprawczaSwiadkowie is called in its place so the
                            // gesture keeps going.
                            funkcje.klikStart(event.getX(), event.getY(), event.getAction(), activity);
                        } catch (Exception e) {
                            Funkcje.funkcjaNaprawczaSwiadkowie();
                        }
                        xClick = event.getX();
                        yClick = event.getY();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        try {
                            funkcje.klikPusc(event.getX(), event.getY(), event.getAction(), activity, pref);
                        } catch (Exception e) {
                            Funkcje.funkcjaNaprawczaSwiadkowie();
                        }
                    }
                    // Direction tracking runs after klikPrzesun on every move, even when
                    // klikPrzesun threw.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        try {
                            funkcje.klikPrzesun(event.getX(), event.getY(), event.getAction(), activity);
                        } catch (Exception e) {
                            Funkcje.funkcjaNaprawczaSwiadkowie();
                        }
                        Narzedzia.wyznaczKierunekRuchu(event, event.getX(), event.getY());
                    }
                }
                return true;
            }
        });
        // The height is 0 with weight wagaKonteneraGry, so the container's share comes from the
        // weight alone.
        LinearLayout.LayoutParams parameterKontenerGry = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, wagaKonteneraGry);
        kontenerGry.setLayoutParams(parameterKontenerGry);
        // ustawiam wymiary komponentów i budownie planszy
        try {
            // funkcje must exist before the row and tile builders run, because they call its
            // measuring methods.
            funkcje = new Funkcje(context);
            // Rows go first, because tworzenieKafelkow looks each row up by the ID stored in
            // poziomy.
            tworzeniePoziomychKontenerów(plansza);
            tworzenieKafelkow(rootView);
            Narzedzia.nowaListaSwiadkow();
            // tworzenieSzarychSwiadkow iterates swiadkowie, so it runs only after
            // Narzedzia.nowaListaSwiadkow.
            tworzenieSzarychSwiadkow();
            tworzenieStopki();
            // The component and szary measurements come after all views are created.
            funkcje.setWymiaryKomponentow();
            funkcje.setWymiarySzarych(szarzySwiadkowieKontener);

            // "nie" makes etapStart reset every szary view, as a first game needs.
            etapStart(context, "nie", liczbaPociskowStartowychTymczasowych);
        } catch (Exception e) {
            awaryjnyRestartAplikacji();
        }
        koszyk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kupuj();
            }
        });

        //helper do płatności
        mHelper = new IabHelper(context, base64EncodedPublicKey);
        // Setup runs asynchronously, and its result is only logged. Nothing here blocks kupuj
        // until setup succeeds.
        mHelper.startSetup(new
                                   IabHelper.OnIabSetupFinishedListener() {
                                       public void onIabSetupFinished(IabResult result) {
                                           if (!result.isSuccess()) {
                                               Log.d("Lig", "In-app Billing setup failed: " +
                                                       result);
                                           } else {
                                               Log.d("Lig", "In-app Billing is set up OK");
                                           }
                                       }
                                   });

        // A successful purchase of ITEM_SKU triggers an inventory query. The query callback
        // consumes that purchase, and only a successful consume credits bullets through
        // Funkcje.zakupionoPociski.
        mPurchaseFinishedListener = new
                IabHelper.OnIabPurchaseFinishedListener() {

                    // mConsumeFinishedListener is declared after this field, but it is read only
                    // when the callback runs, by which point both fields are set.
                    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                            if (!result.isFailure()) {
                                try {
                                    mHelper.consumeAsync(inventory.getPurchase("net.velnono.savewitness.pociski"), mConsumeFinishedListener);
                                } catch (IabHelper.IabAsyncInProgressException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
                        public void onConsumeFinished(Purchase purchase, IabResult result) {
                            if (result.isSuccess()) {
                                Funkcje.zakupionoPociski(pref, context);
                            }
                        }
                    };

                    @Override
                    public void onIabPurchaseFinished(IabResult result,
                                                      Purchase purchase) {
                        // Failed or cancelled purchases return without credit, and so do purchases
                        // of any other SKU.
                        if (result.isFailure()) {
                            return;
                        } else if (purchase.getSku().equals(ITEM_SKU)) {
                            consumeItem();
                        }
                    }

                    public void consumeItem() {
                        try {
                            mHelper.queryInventoryAsync(mReceivedInventoryListener);
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            e.printStackTrace();
                        }
                    }
                };
        return rootView;
    }


    /**
     * nowaListaSwiadkow runs first, so etapStart positions the new list.
     */
    public static void nowaGraStart(Context context) {
        Narzedzia.nowaListaSwiadkow();
        // Setting the stage to 1 keeps it below 3, so etapStart calls Funkcje.ustawEtapGry.
        etapGry = 1;
        etapStart(context, "nie", liczbaPociskowStartowychTymczasowych);
    }


    /**
     * Prepares the board for the current etapGry. It sets the bullet count, resets footer
     * characters and szary views, places witnesses, reloads bought bullets and refreshes the
     * display. It finishes by handing the turn to the player. resetowac_swiadkow must not be null,
     * since equals is called on it.
     */
    public static void etapStart(Context context, String resetowac_swiadkow, int pociskiDoRozdania) {
        // At stage 3 or above, ustawEtapGry is skipped.
        if (etapGry < 3)
            Funkcje.ustawEtapGry();

        liczbaPociskow = pociskiDoRozdania;
        Funkcje.aktualizacjaSwiadkoNowyEtap();


        // resetuje postacie w stopce
        for (KafelekStopka zerowanie : kafelkiStopka) {
            // 10 matches the postac value each KafelekStopka receives in tworzenieStopki.
            zerowanie.setPostac(10);
        }

        Funkcje.ustawPostacieStart(context);

        // Any value other than "nie" refreshes only the szary views whose witness has etap 0 and
        // leaves the others as they are.
        if (resetowac_swiadkow.equals("nie")) { // "nie" do pierwszej gry
            resetujSzare();
        } else {
            aktualizujSzare();
        }

        Funkcje.ustawSwiadkow(Funkcje.pozycjeswiadkow(), context);
        ZakupyPreferencja.odczytZakupionychPociskow(context);
        Narzedzia.ustawPociski(context);
        Funkcje.aktualizujWyswietlanie(context);
        ruchGraczaWykonany = false;
        ruchKompaWykonany = true;
    }


    // umiejscawianie poziomów i obliczanie obszarów dotykalnych wiersza
    public void tworzeniePoziomychKontenerów(LinearLayout contenerGlowny) { // czyli mój plansza
        // A single LayoutParams object serves every row. Height 0 with weight 1 divides plansza's
        // height evenly among the rows and the footer.
        LinearLayout.LayoutParams parameterKontenerPoziomy = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);  // waga wstępna na 1
        parameterKontenerPoziomy.setMargins(0, 0, 0, 0);
        parameterKontenerPoziomy.height = 0;
        for (int i = 0; i < liczba_poziomow; i++) {
            LinearLayout nowy_kontener_poziomy = new LinearLayout(context);
            nowy_kontener_poziomy.setOrientation(LinearLayout.HORIZONTAL);
            // The weight sum equals the column count, so each tile of weight 1 gets
            // 1/liczba_kolumn of the row width.
            nowy_kontener_poziomy.setWeightSum(liczba_kolumn);
            nowy_kontener_poziomy.setClipChildren(false);
            nowy_kontener_poziomy.setClipToPadding(false);
            contenerGlowny.addView(nowy_kontener_poziomy, parameterKontenerPoziomy);
            String nazwa_kontenera = "Linear" + String.valueOf(i);
            // liczba_poziomow is at most 6 for every size set in onCreateView, so only cases 0 to
            // 5 are reached.
            switch (i) {
                case 0:
                    nowy_kontener_poziomy.setId(R.id.linear0);
                    nowy_kontener_poziomy.setTag(nazwa_kontenera);
                    break;
                case 1:
                    nowy_kontener_poziomy.setId(R.id.linear1);
                    nowy_kontener_poziomy.setTag(nazwa_kontenera);
                    break;
                case 2:
                    nowy_kontener_poziomy.setId(R.id.linear2);
                    nowy_kontener_poziomy.setTag(nazwa_kontenera);
                    break;
                case 3:
                    nowy_kontener_poziomy.setId(R.id.linear3);
                    nowy_kontener_poziomy.setTag(nazwa_kontenera);
                    break;
                case 4:
                    nowy_kontener_poziomy.setId(R.id.linear4);
                    nowy_kontener_poziomy.setTag(nazwa_kontenera);
                    break;
                case 5:
                    nowy_kontener_poziomy.setId(R.id.linear5);
                    nowy_kontener_poziomy.setTag(nazwa_kontenera);
                    break;
                case 6:
                    nowy_kontener_poziomy.setId(R.id.linear6);
                    nowy_kontener_poziomy.setTag(nazwa_kontenera);
                    break;
                case 7:
                    nowy_kontener_poziomy.setId(R.id.linear7);
                    nowy_kontener_poziomy.setTag(nazwa_kontenera);
                    break;
                default:
                    nowy_kontener_poziomy.setId(R.id.linear1); // wartość domyślna
                    nowy_kontener_poziomy.setTag(nazwa_kontenera);
            }
            funkcje.setWymiaryKonteneryPoziome(nowy_kontener_poziomy);
            int poziom_ID = nowy_kontener_poziomy.getId();
            // The index i is stored with the ID, and tworzenieKafelkow uses that ID to find the
            // row in the view tree.
            poziomy.add(new KontenerPoziomy(nazwa_kontenera, poziom_ID, i, 0));
        }
    }

    /**
     * Builds one footer row below the tile rows. It has one cell per column, tagged "S" plus the
     * column index, and each cell is recorded in kafelkiViewStopka and kafelkiStopka and measured.
     */
    public void tworzenieStopki() {  // czyli mój plansza
        LinearLayout.LayoutParams parameterKafelekStopka = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f); // waga wstępna na 1
        parameterKafelekStopka.setMargins(0, 0, 0, 0);
        parameterKafelekStopka.height = 0;

        LinearLayout nowy_kontener_stopka = new LinearLayout(context);
        nowy_kontener_stopka.setOrientation(LinearLayout.HORIZONTAL);
        nowy_kontener_stopka.setBackground(ContextCompat.getDrawable(context, R.drawable.tlo_stopka));
        nowy_kontener_stopka.setWeightSum(liczba_kolumn);
        // The footer row is added after every tile row, which places it last in plansza and gives
        // it the weight unit beyond the row count.
        plansza.addView(nowy_kontener_stopka, parameterKafelekStopka);
        for (int i = 0; i < liczba_kolumn; i++) {

            LinearLayout nowy_kalfelek_stopki = new LinearLayout(context);
            LinearLayout.LayoutParams parameterKalfelekStopka = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);  // waga wstępna na 1
            parameterKalfelekStopka.setMargins(0, 0, 0, 0);
            nowy_kontener_stopka.addView(nowy_kalfelek_stopki, parameterKalfelekStopka);
            String nazwa_kalfelka = "S" + String.valueOf(i);
            nowy_kalfelek_stopki.setTag(nazwa_kalfelka);
            // liczba_kolumn is at most 15, so i runs up to 14 and case 15 is not reached.
            switch (i) {
                case 0:
                    nowy_kalfelek_stopki.setId(R.id.S0);
                    break;
                case 1:
                    nowy_kalfelek_stopki.setId(R.id.S1);
                    break;
                case 2:
                    nowy_kalfelek_stopki.setId(R.id.S2);
                    break;
                case 3:
                    nowy_kalfelek_stopki.setId(R.id.S3);
                    break;
                case 4:
                    nowy_kalfelek_stopki.setId(R.id.S4);
                    break;
                case 5:
                    nowy_kalfelek_stopki.setId(R.id.S5);
                    break;
                case 6:
                    nowy_kalfelek_stopki.setId(R.id.S6);
                    break;
                case 7:
                    nowy_kalfelek_stopki.setId(R.id.S7);
                    break;
                case 8:
                    nowy_kalfelek_stopki.setId(R.id.S8);
                    break;
                case 9:
                    nowy_kalfelek_stopki.setId(R.id.S9);
                    break;

                case 10:
                    nowy_kalfelek_stopki.setId(R.id.S10);
                    break;
                case 11:
                    nowy_kalfelek_stopki.setId(R.id.S11);
                    break;
                case 12:
                    nowy_kalfelek_stopki.setId(R.id.S12);
                    break;
                case 13:
                    nowy_kalfelek_stopki.setId(R.id.S13);
                    break;
                case 14:
                    nowy_kalfelek_stopki.setId(R.id.S14);
                    break;
                case 15:
                    nowy_kalfelek_stopki.setId(R.id.S15);
                    break;
                default:
                    nowy_kalfelek_stopki.setId(R.id.linear1); // wartość domyślna
            } // end switch
            int stopka_ID = nowy_kalfelek_stopki.getId();
            kafelkiViewStopka.add(nowy_kalfelek_stopki);
            // The list index equals the column index i, because cells are added in column order.
            kafelkiStopka.add(new KafelekStopka(i, stopka_ID, nazwa_kalfelka, 0, 10));// stopka nazwa zawiera tak jak kafelek czyli tag = nazwa
            funkcje.setWymiaryKafelkowStopki(nowy_kalfelek_stopki, i);

        } // end for
    }// end tworzenie stopki

    /**
     * Adds one szary view per witness, in list order, each holding a hidden cross image as its
     * only child. resetujSzare and aktualizujSzare rely on that child order.
     */
    public void tworzenieSzarychSwiadkow() {
        LinearLayout.LayoutParams parameterSzaryKalfelek = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);  //waga wstępna na 1
        parameterSzaryKalfelek.setMargins(0, 0, 0, 0);
        for (int i = 0; i < swiadkowie.size(); i++) {
            LinearLayout szarySwiadek = new LinearLayout(context);
            szarySwiadek.setBackgroundResource(swiadkowie.get(i).getObrazekSwiadkaSzary());
            ImageView krzyzyk = new ImageView(context);
            krzyzyk.setBackgroundResource(R.drawable.krzyzyk_zabity_swiadek);
            krzyzyk.setVisibility(View.INVISIBLE); // domyślnie niewidoczne
            // dokładanie krzyżyka do szarych świadków
            szarySwiadek.addView(krzyzyk);
            szarzySwiadkowieKontener.addView(szarySwiadek, parameterSzaryKalfelek);
        }
    }

    /**
     * Restores every szary view's image and hides its cross. It assumes the container has at least
     * swiadkowie.size() children.
     */
    public static void resetujSzare() {
        for (int i = 0; i < swiadkowie.size(); i++) {
            LinearLayout szarySwiadek = (LinearLayout) szarzySwiadkowieKontener.getChildAt(i);   // linear layout
            szarySwiadek.setBackgroundResource(swiadkowie.get(i).getObrazekSwiadkaSzary());
            // krzyżyk
            ImageView krzyzyk = (ImageView) szarySwiadek.getChildAt(0);
            krzyzyk.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Like resetujSzare, but it only touches witnesses whose getEtap() is 0.
     */
    public static void aktualizujSzare() {
        for (int i = 0; i < swiadkowie.size(); i++) {
            if (swiadkowie.get(i).getEtap() == 0) {
                LinearLayout szarySwiadek = (LinearLayout) szarzySwiadkowieKontener.getChildAt(i);   // linear layout
                szarySwiadek.setBackgroundResource(swiadkowie.get(i).getObrazekSwiadkaSzary());
                // krzyżyk
                ImageView krzyzyk = (ImageView) szarySwiadek.getChildAt(0);
                krzyzyk.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Creates liczba_kolumn tiles in each row of poziomy and tags them "L" row "P" column. Each
     * tile is recorded in kafelkiView and kafelki under a running number equal to row times
     * liczba_kolumn plus column; with 14 columns, L2P4 gets 32.
     */
    public void tworzenieKafelkow(View rootView) {
        // definiuje wygląd na każdej planszy
        LinearLayout.LayoutParams parameterKalfelki = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);  // waga wstępna na 1
        parameterKalfelki.setMargins(0, 0, 0, 0);
        int nr_kalfelka = 0; // nr kafelka w całej planszy - jedno indeksowanie
        for (int i = 0; i < poziomy.size(); i++) {
            // findViewById finds the row here because tworzeniePoziomychKontenerów already added
            // it to plansza inside rootView.
            LinearLayout wiersz = (LinearLayout) rootView.findViewById(poziomy.get(i).getID());
            for (int j = 0; j < liczba_kolumn; j++) {
                // tworze kafelki zgodnie z 2D tabela
                LinearLayout nowy_kalfelek = new LinearLayout(context);
                wiersz.addView(nowy_kalfelek, parameterKalfelki);
                funkcje.setWymiarykafelkow(nowy_kalfelek);
                String nazwa_kalfelka = "L" + String.valueOf(i) + "P" + String.valueOf(j);
                nowy_kalfelek.setTag(nazwa_kalfelka);
                // The tile ID comes from Funkcje. It is read back on the next line and stored in
                // the Kafelek.
                funkcje.wyliczanie_ID_kafelka(i, j, nowy_kalfelek);
                int kafelek_ID = nowy_kalfelek.getId();
                kafelkiView.add(nowy_kalfelek);
                kafelki.add(new Kafelek(i, nazwa_kalfelka, j, kafelek_ID, nr_kalfelka));// tag czyli nazwa kafelka
                nr_kalfelka++;
            } // end for kolumny
        } // end for wiersze
    } // end tworzenieKafelkow

    /**
     * Every board list is swapped for a new empty one, and etapGry goes back to 0. The board-size
     * fields and swiadkowie are left alone, because onCreateView and the witness setup set them
     * again.
     */
    public static void czyszczeniePrzedPonownym() {
        poziomy = null;
        poziomy = new ArrayList<>();
        wymiaryPoziomy = null;
        wymiaryPoziomy = new ArrayList<>();
        kafelki = null;
        kafelki = new ArrayList<>();
        wymiaryKafelki = null;
        wymiaryKafelki = new ArrayList<>();
        kafelkiStopka = null;
        kafelkiStopka = new ArrayList<>();
        kafelkiView = null;
        kafelkiView = new ArrayList<>();
        listaKafelkowMozliwych = null;
        listaKafelkowMozliwych = new ArrayList<>();
        listaKafelkowStartSwiadekMozliwych = null;
        listaKafelkowStartSwiadekMozliwych = new ArrayList<>();
        kafelkiViewStopka = null;
        kafelkiViewStopka = new ArrayList<>();
        listaZabojcowView = null;
        listaZabojcowView = new ArrayList<>();
        listaBomberowView = null;
        listaBomberowView = new ArrayList<>();
        listaKafelkowZabojcow = null;
        listaKafelkowZabojcow = new ArrayList<>();
        listaKafelkowBomberow = null;
        listaKafelkowBomberow = new ArrayList<>();
        listaPolicjaView = null;
        listaPolicjaView = new ArrayList<>();
        listaAntyterView = null;
        listaAntyterView = new ArrayList<>();
        listaKafelkowPolicja = null;
        listaKafelkowPolicja = new ArrayList<>();
        listaKafelkowAntyter = null;
        listaKafelkowAntyter = new ArrayList<>();
        wymiarySzarzySwiadkowie = null;
        wymiarySzarzySwiadkowie = new ArrayList<>();
        //zerowanie etapu gry by system traktowal tak samo dla dowolnej planszy
        etapGry = 0;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        try {
            // Fails fast with a ClassCastException whose message names the activity when the host
            // does not implement KomunikacjaHost.
            komunikacja = (KomunikacjaHost) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.
                    toString() + "Trzeba zaimplementować KomunikacjaHost");
        }
    }


    //funkcja naprawcza okna
    public void awaryjnyRestartAplikacji() {
    }


    //płatności
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees the result first, and only results it does not handle reach the
        // superclass.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts the purchase of ITEM_SKU with request code 10001. An exception from a billing
     * operation already in progress is printed, and the tap is dropped.
     */
    public void kupuj() {
        try {
            mHelper.launchPurchaseFlow(getActivity(), ITEM_SKU, 10001,
                    mPurchaseFinishedListener, "mypurchasetoken");
            // Debug logging is switched on only after the purchase flow has been launched.
            mHelper.enableDebugLogging(true);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

}
