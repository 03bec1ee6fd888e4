/*
 * Copies a square of the main layout around a touch point into MainActivity's zoom image view, and
 * clears that view by loading a transparent drawable.
 */
package net.velnono.savewitness;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.squareup.picasso.Picasso;

/**
 * Klasa odpowiedzialna za obsługę zoom
 *
 */

public class Zoom {

    Context context;
    /**
     * Computed once at class load, so MainActivity.wymiaryKonteneraSnajper must be set first; a
     * width of 500 gives 300.
     */
    public static int szerWys = (int) Math.round(MainActivity.wymiaryKonteneraSnajper.getSzer() * 0.6);

    public Zoom(Context context) {
        this.context = context;
    }


    // *** szerWys - 60% szerokości kontenera snajpera ***
    public static void wlaczZoom(float xMyszki, float yMyszki) {

        View v = MainActivity.mainLayout;
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());

        v.setDrawingCacheEnabled(false);
        // The square must fit inside the captured bitmap, or Bitmap.createBitmap throws
        // IllegalArgumentException; with szerWys 300, a touch at x 100 would start at -50.
        Bitmap result = Bitmap.createBitmap(bitmap, (int) xMyszki - szerWys / 2, (int) yMyszki - szerWys / 2, szerWys, szerWys);
        MainActivity.imageZoomWyswietlany.setImageBitmap(result);
        bitmap.recycle();

    }


    // *** Anulowanie powiększenia ***
    public static void wylaczZoom(Context context) {

        Picasso.with(context)
                .load(R.drawable.tlo_ransparent)
                .into(MainActivity.imageZoomWyswietlany);


    }


}
