/*
 * Loads and stores the count of bought projectiles in the "ustawienia" preferences, with entry
 * names and values both AES-encrypted as hex through Szyfrowanie's static key. The loaded count
 * goes into the static MainActivity.liczbaPociskowKupionych, which is also the value the save
 * method writes. For a round trip, the save caller must pass preferences of the same file.
 */
package net.velnono.savewitness;

import android.content.Context;
import android.content.SharedPreferences;

public class ZakupyPreferencja {

    // Odczyt liczby pocisków zakupionychb i ustalenie wartości zmiennej, odszyfrowywanie

    public static void odczytZakupionychPociskow(Context ctx) {

        SharedPreferences pociski = ctx.getSharedPreferences("ustawienia", Context.MODE_PRIVATE);

        String kupionePociski = "0";
        String klucz = "pociskiKupione";

        try {
            // The entry's name is itself the encrypted key text, so the lookup only works with the
            // seed that wrote it.
            kupionePociski = pociski.getString(Szyfrowanie.encrypt(Szyfrowanie.kluczMojSzyfowanie, klucz), kupionePociski);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int rsp;

        try {
            // With no saved entry, the default "0" becomes an empty byte array in toByte. The
            // count then ends as 0, whether decrypt throws or returns empty text that
            // Integer.valueOf rejects.
            rsp = Integer.valueOf(Szyfrowanie.decrypt(Szyfrowanie.kluczMojSzyfowanie, kupionePociski));
        } catch (Exception e) {
            e.printStackTrace();
            rsp = 0;
        }

        MainActivity.liczbaPociskowKupionych = rsp;
    }


    // Zapisywanie z możliwością utrudniania

    public static void zapisPociskow(SharedPreferences pociski) {

        SharedPreferences.Editor edytorPociskow = pociski.edit();

        try {

            // Besides the real count, four derived values are stored; for a count of 10 they are
            // 27, 930, 267 and 58. Only pociskiKupione is read back by odczytZakupionychPociskow.
            int liczba = MainActivity.liczbaPociskowKupionych;
            int liczba2 = (MainActivity.liczbaPociskowKupionych) * 2 + 7;
            int liczba3 = (MainActivity.liczbaPociskowKupionych + 455) * 2;
            int liczba4 = (MainActivity.liczbaPociskowKupionych + 79) * 3;
            int liczba5 = (((MainActivity.liczbaPociskowKupionych) * 2) + 9) * 2;


            String liczbaStr = String.valueOf(liczba);
            String liczbaStr2 = String.valueOf(liczba2);     // Tylne pociski
            String liczbaStr3 = String.valueOf(liczba3);
            String liczbaStr4 = String.valueOf(liczba4);
            String liczbaStr5 = String.valueOf(liczba5);    // Przednie pociski

            edytorPociskow.putString(Szyfrowanie.encrypt(Szyfrowanie.kluczMojSzyfowanie, "pociskiKupione"), Szyfrowanie.encrypt(Szyfrowanie.kluczMojSzyfowanie, liczbaStr));
            edytorPociskow.putString(Szyfrowanie.encrypt(Szyfrowanie.kluczMojSzyfowanie, "pociskiTylne"), Szyfrowanie.encrypt(Szyfrowanie.kluczMojSzyfowanie, liczbaStr2));
            edytorPociskow.putString(Szyfrowanie.encrypt(Szyfrowanie.kluczMojSzyfowanie, "pocisyiNowe"), Szyfrowanie.encrypt(Szyfrowanie.kluczMojSzyfowanie, liczbaStr3));
            edytorPociskow.putString(Szyfrowanie.encrypt(Szyfrowanie.kluczMojSzyfowanie, "pociskiWyliczane"), Szyfrowanie.encrypt(Szyfrowanie.kluczMojSzyfowanie, liczbaStr4));
            edytorPociskow.putString(Szyfrowanie.encrypt(Szyfrowanie.kluczMojSzyfowanie, "pociskiPrzednie"), Szyfrowanie.encrypt(Szyfrowanie.kluczMojSzyfowanie, liczbaStr5));


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after an exception, so entries put before the failure are still written;
        // commit writes synchronously.
        edytorPociskow.commit();


    }




}
