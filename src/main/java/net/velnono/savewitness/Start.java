/*
 * Fragment that inflates the start layout, logs the width and height passed in its arguments under
 * the keys szer and wys, and on attach requires its host activity to implement KomunikacjaHost.
 */
package net.velnono.savewitness;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class Start extends Fragment {

    KomunikacjaHost komunikacja;
    public static Activity zamykana;

    LinearLayout tlo_cale;
    SharedPreferences pref;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.start, container, false);


        // getArguments must be non-null, so the fragment has to be created with a Bundle; a
        // missing key reads as 0.
        int szerokosc = getArguments().getInt("szer");
        int wysokosc = getArguments().getInt("wys");
        Log.d("Gra","szer "+szerokosc);
        Log.d("Gra","wys "+wysokosc);

        return view;
    }




    //próba przypisania aktywności jako hosta do komunikacji z fragmentem
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement KomunikacjaHost; otherwise the cast fails and is rethrown with
        // the activity's description in the message.
        Activity activity = (Activity) context;
        try {
            komunikacja = (KomunikacjaHost) activity;
        } catch (ClassCastException castException) {
            throw new ClassCastException(activity.toString() + "Trzeba zaimplementować KomunikacjaHost");

        }
    }


}
