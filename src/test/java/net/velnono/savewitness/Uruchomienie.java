package net.velnono.savewitness;


import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Start gry w Robolectricu, jej hoście (nie jest testem): uruchamia ActivityHost, czeka na koniec
 * ekranu powitalnego, wypisuje ekran na wierzchu i zapisuje obraz całego ekranu w target/ekran.png.
 * mvn -q test -Dtest=Uruchomienie
 */
@RunWith(RobolectricTestRunner.class)
public class Uruchomienie {

    @Test
    public void uruchom() throws Exception {
        ActivityHost host = Robolectric.buildActivity(ActivityHost.class).setup().get();
        Gra.poEkraniePowitalnym();
        Object naWierzchu = host.getSupportFragmentManager().findFragmentById(R.id.zawartosc);
        System.out.println("Na wierzchu: " + naWierzchu.getClass().getSimpleName());

        View ekran = host.getWindow().getDecorView();
        Bitmap obraz = Bitmap.createBitmap(ekran.getWidth(), ekran.getHeight(), Bitmap.Config.ARGB_8888);
        ekran.draw(new Canvas(obraz));
        try (FileOutputStream plik = new FileOutputStream("target/ekran.png")) {
            obraz.compress(Bitmap.CompressFormat.PNG, 100, plik);
        }
        System.out.println("Obraz ekranu: target/ekran.png");
    }
}
