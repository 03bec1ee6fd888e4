/*
 * Builds the end-of-game view from the fragment's arguments: board width and height, the sentence
 * length and a result string. The result "przegrana" picks the losing image and text; any other
 * value picks the winning image and shows the sentence through Funkcje.wyswietlanieWyroku. When
 * Funkcje.facebookCheck returns true, a share panel appears whose button shares a snapshot of the
 * zrzut container. Both buttons copy the width and height into a static Bundle and hand it to the
 * host activity, which onAttach requires to implement KomunikacjaHost.
 */
package net.velnono.savewitness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;

/**
 * End-of-game screen showing the verdict image and text, with Finish and New buttons and an
 * optional share panel.
 */
public class Koniec extends Fragment {

    //kontrolki
    LinearLayout kontenerGlowny;
    LinearLayout zrzut;
    LinearLayout obrazekKontener;
    LinearLayout tlo_koniec;
    ImageView obrazek_koniec;
    LinearLayout wyrok;
    TextView wyrokWyswietlany;
    TextView skazaniNa;
    LinearLayout stopka;
    Button testBut;
    ImageView imgTest;
    Button koniecBut;
    Button nowaBut;
    LinearLayout facebookContener;

    //wspólne
    public static int wyrokAktualny; //zmienna, która przechowuje aktualny wymiar kary (z argumentów fragmentu)
    double proporcja = 1.78;
    Context context;
    public static int szer;
    public static int wys;
    public static String wynik;
    /**
     * Being static, it is shared by every Koniec instance and keeps any keys it already holds;
     * each click only overwrites "szer" and "wys".
     */
    static Bundle bundle = new Bundle(); //bundle do przekazywania informacji do aktywności
    private LoginButton loginButtonFac;
    private CallbackManager callbackManager;
    /**
     * Set in onAttach and read by the button listeners.
     */
    KomunikacjaHost komunikacja;
    private boolean facebookInstalled;
    private ShareButton shareButtonFac;
    private ShareDialog shareDialog;
    private SharePhotoContent zrzutEkranu;
    private SharePhotoContent zrzutEkranu2;
    public static Activity zamykana;
    public static int pidMain;

    public Koniec() {
    }

    //tworzenie fragmentu
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.koniec,container,false);

        context = getActivity().getApplicationContext(); //context aplikacji, używany przez Picasso

        // Created before the ShareDialog registers with it, because onActivityResult forwards
        // every result here.
        callbackManager = CallbackManager.Factory.create();

        //inicjalizacja kontrolek
        kontenerGlowny = (LinearLayout) view.findViewById(R.id.kontenerGlowny);
        zrzut = (LinearLayout) view.findViewById(R.id.zrzut);
        obrazekKontener = (LinearLayout) view.findViewById(R.id.obrazekKontener);
        tlo_koniec = (LinearLayout) view.findViewById(R.id.tlo_koniec);
        obrazek_koniec = (ImageView) view.findViewById(R.id.obrazek_koniec);
        wyrok = (LinearLayout) view.findViewById(R.id.wyrok);
        stopka = (LinearLayout) view.findViewById(R.id.stopka);
        wyrokWyswietlany = (TextView) view.findViewById(R.id.wyrokWyswietlany);
        skazaniNa = (TextView) view.findViewById(R.id.skazaniNa);
        koniecBut = (Button) view.findViewById(R.id.koniecBut);
        nowaBut = (Button) view.findViewById(R.id.nowaBut);

        facebookContener = (LinearLayout) view.findViewById(R.id.facebookContener);
        shareButtonFac = (ShareButton) view.findViewById(R.id.shareButtonFac);

        // This one check decides both the panel's visibility and whether any of the share setup
        // below runs.
        facebookInstalled = Funkcje.facebookCheck(context);

        if (facebookInstalled) {
            facebookContener.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the panel's space in the layout, so the buttons do not shift when
            // Facebook is absent.
            facebookContener.setVisibility(View.INVISIBLE);
        }


        //pobranie parametrów z argumentów, ostatnia szerokość, wysokość i wymiar kary
        szer = getArguments().getInt("szer");
        wys = getArguments().getInt("wys");
        wyrokAktualny = getArguments().getInt("wyrokAktualny");
        wynik = getArguments().getString("wynik");

        Resources res = getResources();
        int iid = R.drawable.wygrales;

        //jeżeli został przekazany wynik "przegrana", to dostosowuj objekty do "przegrałeś"
        try {
            // Only the exact string "przegrana" selects the losing branch, so "Przegrana" or any
            // other value falls to the winning one.
            if (wynik.equals("przegrana")) {
                iid = R.drawable.przegrales;
                skazaniNa.setText(res.getText(R.string.niewini));
                // GONE removes the sentence text from the layout entirely, since a loss shows no
                // sentence length.
                wyrokWyswietlany.setVisibility(View.GONE);
            } else {
                Funkcje.wyswietlanieWyroku(wyrokWyswietlany, wyrokAktualny, context);
            }
            // iid starts as the winning drawable and is replaced only in the losing branch, so one
            // load call serves both outcomes.
            Picasso.with(context).load(iid).into(obrazek_koniec); //wstaw grafikę przez Picasso
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        if(facebookInstalled) { //wstaw do zmiennej zrzutEkranu obraz, potem już tylko do podstawienia
            try {
                // A fixed drawable gives the share button content from the start, before any click
                // replaces it with the live snapshot.
                Bitmap zrzut_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zabojca);
                SharePhoto zdjecie = new SharePhoto.Builder().setBitmap(zrzut_bitmap).setCaption("").build();
                zrzutEkranu = new SharePhotoContent.Builder().addPhoto(zdjecie).build();
                shareButtonFac.setShareContent(zrzutEkranu);
            } catch (Exception e) {
            }
            // The snapshot is taken at click time, so it shows the image and text as they are
            // rendered then, not at creation.
            shareButtonFac.setOnClickListener(new View.OnClickListener() { //podmień udostępnianą treść na zrzut kontenera zrzut
                @Override
                public void onClick(View v) {
                    try {
                        // The drawing cache is enabled only around the capture so it is not kept
                        // once the bitmap has been created.
                        zrzut.setDrawingCacheEnabled(true);
                        Bitmap zrzut_bitmap = Bitmap.createBitmap(zrzut.getDrawingCache());
                        zrzut.setDrawingCacheEnabled(false);
                        SharePhoto zdjecie = new SharePhoto.Builder().setBitmap(zrzut_bitmap).setCaption("").build();
                        zrzutEkranu2 = new SharePhotoContent.Builder().addPhoto(zdjecie).build();
                        shareButtonFac.setShareContent(zrzutEkranu2);
                    } catch (Exception e) {
                    }
                }
            });
            try {
                // Bound to the fragment so that share results come back through this fragment's
                // onActivityResult.
                shareDialog = new ShareDialog(this);
                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

                    @Override
                    public void onSuccess(Sharer.Result result) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        koniecBut.setOnClickListener(new View.OnClickListener() { //kliknięcie guzika koniecBut
            @Override
            public void onClick(View v) {
                bundle.putInt("szer",szer); //przekaż rozmiar planszy
                bundle.putInt("wys",wys);
                komunikacja.przeslijDane(bundle);
                // The bundle is passed first so the host already has the board size when it
                // handles the end of the game.
                komunikacja.czyKoniecGry();
            }
        });

        nowaBut.setOnClickListener(new View.OnClickListener() { //kliknięcie guzika nowaBut
            @Override
            public void onClick(View v) {
                bundle.putInt("szer",szer); //przekaż rozmiar planszy
                bundle.putInt("wys",wys);
                // Runs before the bundle is passed and before the switch to board selection, so
                // the next game starts from cleared state.
                MainActivity.czyszczeniePrzedPonownym();
                komunikacja.przeslijDane(bundle);
                komunikacja.wyborPlanszyFragment();
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the callback registered on shareDialog would never receive share
        // results.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast to Activity throws ClassCastException directly if the context is not an
        // Activity; only the interface cast below is caught.
        Activity activity = (Activity) context;
        try {
            komunikacja = (KomunikacjaHost) activity;
        } catch (ClassCastException e) { //wykryj i zgłoś błąd przy rzutowaniu
            // Rethrown with the activity's name in the message so the offending host can be
            // identified.
            throw new ClassCastException(activity.toString() + "Trzeba zaimplementować KomunikacjaHost");
        }
    }


}
