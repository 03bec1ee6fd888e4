package net.velnono.savewitness;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.facebook.FacebookSdk;

/**
 * Single activity that shows every game screen as a fragment in R.id.zawartosc and answers
 * KomunikacjaHost calls coming from those fragments.
 */
public class ActivityHost extends AppCompatActivity implements KomunikacjaHost {

    /**
     * Static, so the value lasts as long as the process does; every onCreate sets it to the base
     * key followed by the device ANDROID_ID.
     */
    private static final String KLUCZ_BAZOWY = "YOUR_ENCRYPTION_KEY";
    public static String kluczSzyfowanie = KLUCZ_BAZOWY;

    Context context;
    private boolean facebookInstalled;
    /**
     * This one Bundle is handed to every fragment shown here and holds at least "szer" and "wys";
     * przeslijDane can swap it for another.
     */
    Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);

        context = getApplicationContext();

        // The screen stays on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // żeby włączony ekran tylko

//      ETAPOWANIE GRY, CZYLI WŚWIETLANIE KOLEJNYCH FRAGMENTÓW
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID) ;
        kluczSzyfowanie = KLUCZ_BAZOWY + android_id;
        // Fullscreen is requested both through the decor view flag and through the window flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FacebookSdk.sdkInitialize(getApplicationContext());

//  POBIERANIE ROZMIARU EKRANU, NIEZBĘDNYMI PO-DO WYŚWIETLENIA KOLEJNYCH FRAGMENTÓW
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        bundle.putInt("szer", size.x);
        bundle.putInt("wys", size.y);
//        WYŚWIETLANIE PIERWSZEGO FRAGMENTU
        // A recreated activity keeps its restored screens; only a start screen still waiting for
        // the board choice gets the delayed thread again.
        if (savedInstanceState != null) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) new WatekEkranPowitalny().start();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        try {
            final Start start = new Start();
            // Fragments are always added, never replaced, so each screen stacks on the previous
            // one and every step is put on the back stack.
            fragmentTransaction.add(R.id.zawartosc, start);
            // Arguments are set before commit, and the commit runs later, so the fragment already
            // has them when it is created.
            start.setArguments(bundle);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            new WatekEkranPowitalny().start();
        }
        catch (Exception ignored){
            final WyborPlanszy wyborPlanszy = new WyborPlanszy();
            fragmentTransaction.add(R.id.zawartosc, wyborPlanszy);
            wyborPlanszy.setArguments(bundle);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
/*  MIĘDZY INNYMI PRZY POMOCY BACK'A, KTÓREM WYŚWIETLA SIĘ DIALOG O TYM CZY NA PEWNO CHCE SIĘ WYJŚĆ.
    WYWOŁYWANIE ZAMYKANIA GRY, LUB ROZGRYWANIA KOLEJNEJ */
/*  jeżeli klawisz wyjście=wstecz, zapytaj się co dalej */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only opens the dialog; every other key goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            czyRozegracPonownie(); // zapytanie: nowa gra czy wyjście
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

//  ZAPYTANIE CZY NA PEWNO WYJŚĆ, A JEŻELI TAK, TO ZAMYKA PEŁNĄ APKĘ Z RAM.
    public void czyZamknacGre() {
        // Yes ends the whole process at once, so no activity or fragment teardown callbacks run
        // after it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.wyjsc_z_gry);
        builder.setCancelable(true);
        builder.setPositiveButton(
                R.string.tak,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
        );
        builder.setNegativeButton(
                R.string.nie,
                new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            }
        );
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

//  ZAPYTANIE Z DIALOGIEM O EW. WYJŚCIE Z GRY, JEŻELI CHCE WYJŚĆ, TO PYTA CZY NA PEWNO ZAMKNĄĆ GRĘ,
//  ALE JEŻELI CHCE KOLEJNĄ GRĘ, TO WYRZUCA NA LISTĘ PLANSZ
    public void czyRozegracPonownie(){
        // Exit leads to a second confirmation rather than closing at once; new game clears the
        // game state before the board list is added on top.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.wyjsc_z_gry,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        czyZamknacGre();
                    }
                }
        );
        builder.setNegativeButton(R.string.nowa_gra,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MainActivity.czyszczeniePrzedPonownym();
                        wyborPlanszyFragment();
                    }
                }
        );
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

//    W TYM WĄTKU, OPÓŹNIONE ZADZIAŁANIE O 3s
    class WatekEkranPowitalny extends Thread {

        public WatekEkranPowitalny(){
        }

        public void run() {
            try {
                Thread.sleep(3000);
//        WYŚWIETLENIE FRAGMENTU Z WYBOREM PLANSZY PO EKRANIE POWITALNYM
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                final WyborPlanszy wyborPlanszy = new WyborPlanszy();
                fragmentTransaction.add(R.id.zawartosc, wyborPlanszy);
                wyborPlanszy.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // The user may have left or the activity may be gone by now, after its state was
                // saved; the board choice is then added without being kept in that state.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (InterruptedException ignored) {
            }
        }
    }


//METODA ZAPAMIĘTUJĄCA DANE PRZESYŁANE DO KOLEJNYCH FRAGMENTÓW
    public Bundle przeslijDane(Bundle bundleDoPrzeslania) {
        // Fragments shown after this call get the Bundle passed here, not the one built in
        // onCreate; the same object is returned.
        bundle = bundleDoPrzeslania;
        return bundleDoPrzeslania;
    }

//  WYŚWIETLANIE FRAGMENTU WYBORU PLANSZY
    public void wyborPlanszyFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        WyborPlanszy wyborPlanszy = new WyborPlanszy();
        fragmentTransaction.add(R.id.zawartosc, wyborPlanszy);
        wyborPlanszy.setArguments(bundle);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }
//  WYSIETLANIE WŁAŚCIWEJ GRY, Z LISTY WYBORU PLANSZ
    public void graFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // MainActivity is used here as a fragment and added to the same container.
        MainActivity main = new MainActivity();
        fragmentTransaction.add(R.id.zawartosc, main);
        main.setArguments(bundle);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }
//    WYŚWIETLANIE FRAGMENTU KOŃCA GRY
    public void koniecGryFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Koniec koniecGry = new Koniec();
        fragmentTransaction.add(R.id.zawartosc, koniecGry);
        koniecGry.setArguments(bundle);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    /**
     * Only delegates to the exit confirmation dialog.
     */
    public void czyKoniecGry(){
        czyZamknacGre();
    }


}
