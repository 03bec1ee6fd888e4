/*
 * Shows three buttons for picking board size 1, 2 or 3. A click hides the choice, shows a progress
 * area and hands the size plus the width and height to the hosting activity. The host must
 * implement KomunikacjaHost; it is stored in onAttach and gets the data through przeslijDane
 * before graFragment is called. Width and height come from the fragment arguments and sit in
 * static fields shared by every instance.
 */
package net.velnono.savewitness;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class WyborPlanszy extends Fragment {

    Button mala, srednia, duza;
    LinearLayout kontener, kontener_napis_startowy, kontenerProgres;
    Bundle bundle = new Bundle();
    public static int pidMain;

    KomunikacjaHost komunikacja;
    /**
     * Board size sent to the host; 2 unless a button sets 1, 2 or 3 before uruchomMain.
     */
    int rozmiarPlanszy = 2;

    public static int szer;
    public static int wys;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.wybor_planszy, container, false);

        mala = (Button) v.findViewById(R.id.mala);
        srednia = (Button) v.findViewById(R.id.srednia);
        duza = (Button) v.findViewById(R.id.duza);
        kontener = (LinearLayout) v.findViewById(R.id.kontener);
        kontener_napis_startowy = (LinearLayout) v.findViewById(R.id.kontener_napis_startowy);
        kontenerProgres = (LinearLayout) v.findViewById(R.id.kontenerprProgres);

        // Arguments must be set before the view is created; without them getArguments returns null
        // and this line throws. A missing key gives 0.
        szer = this.getArguments().getInt("szer");
        wys = this.getArguments().getInt("wys");

        mala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rozmiarPlanszy = 1;
                uruchomMain();
            }
        });

        srednia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rozmiarPlanszy = 2;
                uruchomMain();
            }
        });

        duza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rozmiarPlanszy = 3;
                uruchomMain();

            }
        });


        // Zamykanie aktywności Start
        if (Start.zamykana != null) Start.zamykana.finish();

        return v;
    }


    public void uruchomMain() {
        kontener.setVisibility(View.GONE);
        kontener_napis_startowy.setVisibility(View.GONE);
        kontenerProgres.setVisibility(View.VISIBLE);

        // The same Bundle is reused on each click, so its three values are overwritten. The data
        // reaches the host before the host is asked to switch to the game fragment.
        bundle.putInt("szer", szer);
        bundle.putInt("wys", wys);
        bundle.putInt("rozmiarPlanszy", rozmiarPlanszy);
        komunikacja.przeslijDane(bundle);
        komunikacja.graFragment();
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity a = (Activity) context;
        // A host that is not a KomunikacjaHost fails here at attach time, with a message naming
        // the activity, instead of at the first click.
        try {
            komunikacja = (KomunikacjaHost) a;
        } catch (ClassCastException e) {
            throw new ClassCastException(a.toString() + "Trzeba zaimplementować KomunikacjaHost");
        }
    }

}
