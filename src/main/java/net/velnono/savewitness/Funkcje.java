/*
 * Runs the touch-driven rules and layout bookkeeping of a board game in which witnesses are
 * dragged from a footer row onto a tiled board and then upward until they leave through the
 * header. Layout listeners measure the views once and store their screen rectangles in static
 * MainActivity fields and in the tile models. klikStart, klikPrzesun and klikPusc then hit-test
 * the finger against those rectangles. klikStart records in segmentKlikniety what was touched (1
 * board witness, 2 footer witness, 3 crosshair), and the move and release handlers branch on that
 * value. A completed drop updates the witness and tile models, repaints backgrounds and calls
 * podsumowaniePoRuchu, which checks for the end of a stage and schedules the computer's move and
 * the light changes through a Handler. Nearly all state is static and shared with EtapDrugi,
 * EtapTrzeci and RuchyKomputera, so the handlers depend on the down, move, up order of touch
 * events.
 */
package net.velnono.savewitness;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class Funkcje
{

    /**
     * Built in the constructor with the same context. The touch handlers below call
     * RuchyKomputera's static methods directly rather than going through this instance.
     */
    RuchyKomputera ruchyKomputera;
    // Zmienne globalne
    int SZER_KAFELKA = 0;
    /**
     * Tile size is cached on the first klikStart from board tile 0 and then reused for every tile,
     * so every tile is taken to share tile 0's size. A value of 0 means the size has not been read
     * yet.
     */
    int WYS_KAFELKA = 0;

    /**
     * These fields are static, so they are shared by every Funkcje instance. They are filled on
     * the first click while SZER_CELOWNIKA is still 0.
     */
    static int SZER_CELOWNIKA;
    static int WYS_CELOWNIKA;

    static int SZER_SNAJPERA;

    /**
     * Top-left of the dragged tile in footer mode; a board drag writes its top to yRuchomyParams
     * too, which swiadekWychodzi uses as the vertical distance of its exit slide.
     */
    int xRuchomyParams;
    int yRuchomyParams;

    /**
     * Kept from the constructor so that przeskalujSnajperow can be called from inside a layout
     * callback, which has no context of its own.
     */
    Context context;

   public Wymiary wymiary;

    public Funkcje(Context context)
    {
       ruchyKomputera = new RuchyKomputera(context);
       this.context = context;
    }

    /**
     * Reads the width that setWymiarykafelkow stored on board tile 0. It fails if kafelki is still
     * empty, and it gives an unmeasured value if layout has not finished.
     */
    public int policzSzerKafelka()
    {
        return MainActivity.kafelki.get(0).getSzer();
    }

    public int policzWysKafelka()
    {
        return MainActivity.kafelki.get(0).getWys();
    }

    /**
     * The crosshair width equals the sniper container width, because ustawWymiarySnajpera makes
     * the crosshair container a square whose side is that width.
     */
    public int policzSzerCelownika()
    {
        return MainActivity.wymiaryKonteneraSnajper.getSzer();
    }

    public int policzWysCelownika()
    {
        return MainActivity.wymiaryKonteneraSnajper.getSzer();
    }


    /**
     * Adds a one-shot layout listener that records a row's screen position and measured size. The
     * listener appends the result to wymiaryPoziomy and copies the height to the poziomy entry at
     * the same index. That index is taken from the list size after appending, so rows pair with
     * poziomy entries only if their callbacks fire in registration order.
     */
    public void setWymiaryKonteneryPoziome(final View widok)
    {
        widok.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                int []location = new int [2];
                widok.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];

                int wys = widok.getMeasuredHeight();
                int szer = widok.getMeasuredWidth();

                // Below API 16 only the older removeGlobalOnLayoutListener exists. Removing the
                // listener makes the measurement run once; otherwise every later layout pass would
                // append another entry.
                if(Build.VERSION.SDK_INT < 16)
                {
                    widok.getViewTreeObserver().removeGlobalOnLayoutListener(this) ;
                } else {
                    widok.getViewTreeObserver().removeOnGlobalLayoutListener(this) ;
                }

                MainActivity.wymiaryPoziomy.add(new Wymiary(x,y,szer,wys));
                // Worked example: the third row callback makes wymiaryPoziomy size 3, so its
                // height goes to poziomy.get(2).
                MainActivity.poziomy.get(MainActivity.wymiaryPoziomy.size()-1).setWysokosc(wys);

            }
        });
    }

    /**
     * Same one-shot measuring for a board tile view. Position, size and a Wymiary copy are written
     * into the kafelki model with the matching index. The coordinates come from
     * getLocationOnScreen, and the hit tests in the klik methods compare them directly with the
     * finger coordinates.
     */
    public void setWymiarykafelkow(final View widok)
    {
        widok.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                int []location = new int [2];
                widok.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];

                int wys = widok.getMeasuredHeight();
                int szer = widok.getMeasuredWidth();

                widok.getViewTreeObserver().removeOnGlobalLayoutListener(this) ;

                // The n-th callback fills kafelki.get(n-1). The tile views must therefore be
                // registered in the same order as kafelki, or a model receives another view's
                // rectangle.
                MainActivity.wymiaryKafelki.add(new Wymiary(x,y,szer,wys));
                MainActivity.kafelki.get(MainActivity.wymiaryKafelki.size()-1).setWys(wys);
                MainActivity.kafelki.get(MainActivity.wymiaryKafelki.size()-1).setSzer(szer);
                MainActivity.kafelki.get(MainActivity.wymiaryKafelki.size()-1).setX_lgr(x);
                MainActivity.kafelki.get(MainActivity.wymiaryKafelki.size()-1).setY_lgr(y);
                MainActivity.kafelki.get(MainActivity.wymiaryKafelki.size()-1).setWymiary(new Wymiary(x,y,szer,wys));

            }
        });
    }

    /**
     * Footer version: the target model is chosen by the explicit index pozycja2, not by a list
     * size, so the order of the callbacks does not matter here.
     */
    public void setWymiaryKafelkowStopki(final View widok, final int pozycja2)
    {
        widok.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                int []location = new int [2];
                widok.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];

                int wys = widok.getMeasuredHeight();
                int szer = widok.getMeasuredWidth();

                widok.getViewTreeObserver().removeOnGlobalLayoutListener(this) ;

                MainActivity.kafelkiStopka.get(pozycja2).setWys(wys);

                MainActivity.kafelkiStopka.get(pozycja2).setSzer(szer);
                MainActivity.kafelkiStopka.get(pozycja2).setX_lgr(x);
                MainActivity.kafelkiStopka.get(pozycja2).setY_lgr(y);
                MainActivity.kafelkiStopka.get(pozycja2).setWymiary(new Wymiary(x,y,szer,wys));

            }
        });
    }

    /**
     * Measures the first LICZBA_SWIADKOW children of lin, each of which must be a LinearLayout or
     * the cast throws. Results are appended in callback order. swiadekWychodzi later indexes this
     * list by witness number to find the grey slot a leaving witness flies to.
     */
    public void setWymiarySzarych(LinearLayout lin)
    {
        for (int i = 0; i < MainActivity.LICZBA_SWIADKOW; i++)
        {
            final LinearLayout szarySwiadekView = (LinearLayout) lin.getChildAt(i);

            szarySwiadekView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    int []location = new int [2];
                    szarySwiadekView.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];

                    int wys = szarySwiadekView.getMeasuredHeight();
                    int szer = szarySwiadekView.getMeasuredWidth();

                    szarySwiadekView.getViewTreeObserver().removeOnGlobalLayoutListener(this) ;

                   MainActivity.wymiarySzarzySwiadkowie.add(new Wymiary(x,y,szer,wys));
                }
            });

        }
    }

    /**
     * Adds four one-shot listeners: header, sniper container, crosshair and the upper moving
     * sniper. Each copies its view's rectangle into a Wymiary object that MainActivity must
     * already hold, since only setters are called on it. The container listener is also where the
     * sniper views are first sized and the sniper bitmaps are first scaled.
     */
    public void setWymiaryKomponentow()
    {
        final View naglowek = MainActivity.naglowek;
         final View snajperKontener = MainActivity.snajperKontener;
        final View celownik = MainActivity.celownik;
          final View snajperRuchomyGora = MainActivity.snajperRuchomyGora;

        // NAGLOWEK
        naglowek.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                int []location = new int [2];
                naglowek.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];

                int wys =   naglowek.getMeasuredHeight();
                int szer =   naglowek.getMeasuredWidth();

                naglowek.getViewTreeObserver().removeOnGlobalLayoutListener(this) ;

                MainActivity.wymiaryNaglowek.setSzer(szer);
                MainActivity.wymiaryNaglowek.setWys(wys);
                MainActivity.wymiaryNaglowek.setX_lgr(x);
                MainActivity.wymiaryNaglowek.setY_lgr(y);

            }
        });

        // KONTENER_SNAJPERA
        snajperKontener.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                    int[] location = new int[2];
                    snajperKontener.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];

                    int wys = snajperKontener.getMeasuredHeight();
                    int szer = snajperKontener.getMeasuredWidth();

                    snajperKontener.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    MainActivity.wymiaryKonteneraSnajper.setSzer(szer);
                    MainActivity.wymiaryKonteneraSnajper.setWys(wys);
                    MainActivity.wymiaryKonteneraSnajper.setX_lgr(x);
                    MainActivity.wymiaryKonteneraSnajper.setY_lgr(y);

                    // przeskalujSnajperow reads wymiaryKonteneraSnajper, so the setters above must
                    // run before both calls in this pair.
                    ustawWymiarySnajpera(wys,szer);  // ustawiam wymiary snajpera ruchomego i kontenera celownika
                przeskalujSnajperow(context);
            }
            });

            // CELOWNIK
            celownik.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    int []location = new int [2];
                    celownik.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];

                    int wys =   celownik.getMeasuredHeight();
                    int szer =   celownik.getMeasuredWidth();

                    celownik.getViewTreeObserver().removeOnGlobalLayoutListener(this) ;

                    MainActivity.wymiaryCelownikaSnajper.setSzer(szer);
                    MainActivity.wymiaryCelownikaSnajper.setWys(wys);
                    MainActivity.wymiaryCelownikaSnajper.setX_lgr(x);
                    MainActivity.wymiaryCelownikaSnajper.setY_lgr(y);

                }
            });

            // SNAJPER RUCHOMY GORA
        snajperRuchomyGora.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                int []location = new int [2];
                snajperRuchomyGora.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];

                int wys =   snajperRuchomyGora.getMeasuredHeight();
                int szer =   snajperRuchomyGora.getMeasuredWidth();

                celownik.getViewTreeObserver().removeOnGlobalLayoutListener(this) ;

                // These coordinates are the base that ustawPivotBezwzgledny adds the relative
                // pivot to.
                MainActivity.wymiarySnajperRuchomyGora.setSzer(szer);
                MainActivity.wymiarySnajperRuchomyGora.setWys(wys);
                MainActivity.wymiarySnajperRuchomyGora.setX_lgr(x);
                MainActivity.wymiarySnajperRuchomyGora.setY_lgr(y);

            }
        });

    }

    // Wymiary snajpera ruchomego i kontenera celownika
    public void ustawWymiarySnajpera (int wys, int szer)
    {

        // Splits the sniper container into a moving-sniper area as wide as the container and
        // (height minus width) tall, plus a square of side szer for the crosshair container.
        // Example: a 200×500 container gives a 200×300 sniper area and a 200×200 crosshair
        // container.
        LinearLayout.LayoutParams snajperRuchomyParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
                snajperRuchomyParams. height =  Math.round(wys-szer);
                snajperRuchomyParams. width = szer;
        MainActivity.snajperRuchomy.setLayoutParams(snajperRuchomyParams);

        LinearLayout.LayoutParams snajperKluczPoziomParams = new LinearLayout.LayoutParams(
                      ViewGroup.LayoutParams.WRAP_CONTENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT);
                snajperKluczPoziomParams.height =  szer;
                snajperKluczPoziomParams.width = szer;
        MainActivity.kontenerCelownik.setLayoutParams(snajperKluczPoziomParams);

    }

    /**
     * Decodes five sniper drawables and reads the natural size of the static one. All five are
     * scaled to the size derived from that one, so they end up with identical pixel dimensions.
     * The results are kept in static MainActivity fields for later animations, and three are shown
     * immediately.
     */
    public void przeskalujSnajperow(Context context)
    {
        Bitmap przeskalowysnajperStatycznyBMP;
        Bitmap przeskalowysnajperRuchomyGoraBMP;
        Bitmap przeskalowysnajperRuchomyGoraStrzalBMP;
        Bitmap przeskalowysnajperRuchomyGora20BMP;
        Bitmap przeskalowysnajperRuchomyDolBMP;

        Bitmap bmpSnajperStatyczny = BitmapFactory.decodeResource(context.getResources(), R.drawable.snajper_statyczny);
        Bitmap bmpSnajperRuchomyDol = BitmapFactory.decodeResource(context.getResources(), R.drawable.snajper_strzela_dol);
        Bitmap bmpSnajperRuchomyGora = BitmapFactory.decodeResource(context.getResources(), R.drawable.snajper_strzela_gora);
        Bitmap bmpSnajperRuchomyGoraStrzal = BitmapFactory.decodeResource(context.getResources(), R.drawable.snajper_strzela_gora_strzal);
        Bitmap bmpSnajperRuchomyGora20 = BitmapFactory.decodeResource(context.getResources(), R.drawable.snajper_strzela_gora20);

        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and returns
        // no bitmap. Those bounds then drive the scaling of all five images.
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.snajper_statyczny, bmOptions);

        przeskalowysnajperStatycznyBMP = skalowanieWlasciwe(bmOptions, bmpSnajperStatyczny);
        przeskalowysnajperRuchomyGoraBMP = skalowanieWlasciwe(bmOptions, bmpSnajperRuchomyGora);
        przeskalowysnajperRuchomyDolBMP = skalowanieWlasciwe(bmOptions, bmpSnajperRuchomyDol);
        przeskalowysnajperRuchomyGoraStrzalBMP = skalowanieWlasciwe(bmOptions, bmpSnajperRuchomyGoraStrzal);
        przeskalowysnajperRuchomyGora20BMP = skalowanieWlasciwe(bmOptions,bmpSnajperRuchomyGora20);

        MainActivity.przeskalowysnajperStatycznyBMP = przeskalowysnajperStatycznyBMP;
        MainActivity.przeskalowysnajperRuchomyGoraBMP = przeskalowysnajperRuchomyGoraBMP;
        MainActivity.przeskalowysnajperRuchomyDolBMP = przeskalowysnajperRuchomyDolBMP;
        MainActivity.przeskalowysnajperRuchomyGoraStrzalBMP =  przeskalowysnajperRuchomyGoraStrzalBMP;
        MainActivity.przeskalowysnajperRuchomyGora20BMP = przeskalowysnajperRuchomyGora20BMP;

        // Only the static, upward and downward images are shown now. The shot frame is put
        // together later by animacjaStrzalSnajper from the stored fields.
        MainActivity.snajperStatyczny.setImageBitmap(przeskalowysnajperStatycznyBMP);

        MainActivity.snajperRuchomyGora.setImageBitmap(przeskalowysnajperRuchomyGoraBMP);
        MainActivity.snajperRuchomyDol.setImageBitmap(przeskalowysnajperRuchomyDolBMP);

    }

    /**
     * Returns a copy scaled to 85% of the container width, with its height kept in the source's
     * proportion, but only when the source is wider than the container. Otherwise the bitmap is
     * returned unchanged. Example: a 400×600 source in a 200-wide container gives width 170 and
     * height 600*170/400 = 255.
     */
    public Bitmap skalowanieWlasciwe(BitmapFactory.Options bmOptions, Bitmap bmp)
    {
        // Wymiary oryginalnego obrazka
        int photoH = bmOptions.outHeight;
        int photoW = bmOptions.outWidth;

        // Ustawianie docelowych wymiarow
        int szerDocel = MainActivity.wymiaryKonteneraSnajper.getSzer();
        int wysDocel = MainActivity.wymiaryKonteneraSnajper.getWys();

        if(photoW > szerDocel)
        {
            // Docelowa szerokosc to 85% szerokosci kontenera, wysokosc zachowuje proporcje obrazka
            double szerdocelx = szerDocel * 0.85;
            double propy = photoH * szerdocelx / photoW;

           // The scaled size and the relative pivot are recorded only while either stored
           // dimension is 20 or less, so the first bitmap scaled sets them and later calls leave
           // them alone. If no source is wider than the container, they are never set here.
           if (MainActivity.szerPrzeskalowanegoSnajperaRuchomego <= 20 || MainActivity.wysPrzeskalowanegoSnajperaRuchomego <=20) {
               MainActivity.szerPrzeskalowanegoSnajperaRuchomego = (int) szerdocelx;
               MainActivity.wysPrzeskalowanegoSnajperaRuchomego = (int) propy;
               ustawPivotWzgledny(MainActivity.szerPrzeskalowanegoSnajperaRuchomego,MainActivity.wysPrzeskalowanegoSnajperaRuchomego);
           }

            // With filter set to false, Bitmap.createScaledBitmap scales without bilinear
            // filtering.
            bmp = Bitmap.createScaledBitmap(bmp,(int) szerdocelx, (int) propy,false);
        }
        return bmp;
    }

    /**
     * Sets the rotation pivot relative to the bitmap's top-left corner. Example: a 170×255 bitmap
     * gives pivotX 129.2 and pivotY 73.95.
     */
    public void ustawPivotWzgledny(int szerBMP,int wysBMP)
    {
        double pivot;

        // Pivot X to 76% szerokosci, pivot Y to 29% wysokosci obrazka
        pivot = szerBMP;
        pivot = pivot * 0.76;

        MainActivity.obl_pivotX = (float) pivot;
        pivot = wysBMP;
        pivot = pivot * 0.29;

        MainActivity.obl_pivotY = (float) pivot;
    }

    // Ustawianie pozycja piwota bezwzgledna
    public static void ustawPivotBezwzgledny()
    {
        // Converts the relative pivot into screen coordinates by adding it, truncated to int, to
        // the moving sniper's measured position. Example: a view at (30, 600) with pivot (129.2,
        // 73.95) gives (159, 673). Both the layout listener and ustawPivotWzgledny must have run
        // first, or earlier values are used.
        int xWysw = MainActivity.wymiarySnajperRuchomyGora.getX_lgr();
        int yWysw = MainActivity.wymiarySnajperRuchomyGora.getY_lgr();

        int przesPivotXint = (int) MainActivity.obl_pivotX;
        int przesPivotYint = (int) MainActivity.obl_pivotY;

        int przesPivotX = xWysw+przesPivotXint;
        int przesPivotY = yWysw+przesPivotYint;

        MainActivity.bezwzgledny_pivotX = przesPivotX;
        MainActivity.bezwzgledny_pivotY = przesPivotY;

    }


    // Funkcja ustawiajaca id kafelka na podstawie numeru poziomu i pozycji.
    public void wyliczanie_ID_kafelka(int numerPoziomu, int numerPozycji, LinearLayout kafelek)
    {
        // Maps level 0..6 and position 0..15 to the matching R.id.LxPy constant. A position
        // outside 0..15 falls back to position 0 of the same level. A level outside 0..6 matches
        // no case and leaves the view's id unchanged.
        switch (numerPoziomu)
        {
            case 0:

                switch (numerPozycji)
                {
                    case 0:
                        kafelek.setId(R.id.L0P0);
                        break;
                    case 1:
                        kafelek.setId(R.id.L0P1);
                        break;
                    case 2:
                        kafelek.setId(R.id.L0P2);
                        break;
                    case 3:
                        kafelek.setId(R.id.L0P3);
                        break;
                    case 4:
                        kafelek.setId(R.id.L0P4);
                        break;
                    case 5:
                        kafelek.setId(R.id.L0P5);
                        break;
                    case 6:
                        kafelek.setId(R.id.L0P6);
                        break;
                    case 7:
                        kafelek.setId(R.id.L0P7);
                        break;
                    case 8:
                        kafelek.setId(R.id.L0P8);
                        break;
                    case 9:
                        kafelek.setId(R.id.L0P9);
                        break;
                    case 10:
                        kafelek.setId(R.id.L0P10);
                        break;
                    case 11:
                        kafelek.setId(R.id.L0P11);
                        break;
                    case 12:
                        kafelek.setId(R.id.L0P12);
                        break;
                    case 13:
                        kafelek.setId(R.id.L0P13);
                        break;
                    case 14:
                        kafelek.setId(R.id.L0P14);
                        break;
                    case 15:
                        kafelek.setId(R.id.L0P15);
                        break;
                    default:
                        kafelek.setId(R.id.L0P0);
                        break;
                }

                break;
            case 1:

                switch (numerPozycji)
                {
                    case 0:
                        kafelek.setId(R.id.L1P0);
                        break;
                    case 1:
                        kafelek.setId(R.id.L1P1);
                        break;
                    case 2:
                        kafelek.setId(R.id.L1P2);
                        break;
                    case 3:
                        kafelek.setId(R.id.L1P3);
                        break;
                    case 4:
                        kafelek.setId(R.id.L1P4);
                        break;
                    case 5:
                        kafelek.setId(R.id.L1P5);
                        break;
                    case 6:
                        kafelek.setId(R.id.L1P6);
                        break;
                    case 7:
                        kafelek.setId(R.id.L1P7);
                        break;
                    case 8:
                        kafelek.setId(R.id.L1P8);
                        break;
                    case 9:
                        kafelek.setId(R.id.L1P9);
                        break;
                    case 10:
                        kafelek.setId(R.id.L1P10);
                        break;
                    case 11:
                        kafelek.setId(R.id.L1P11);
                        break;
                    case 12:
                        kafelek.setId(R.id.L1P12);
                        break;
                    case 13:
                        kafelek.setId(R.id.L1P13);
                        break;
                    case 14:
                        kafelek.setId(R.id.L1P14);
                        break;
                    case 15:
                        kafelek.setId(R.id.L1P15);
                        break;
                    default:
                        kafelek.setId(R.id.L1P0);
                        break;
                }

                break;
            case 2:

                switch (numerPozycji)
                {
                    case 0:
                        kafelek.setId(R.id.L2P0);
                        break;
                    case 1:
                        kafelek.setId(R.id.L2P1);
                        break;
                    case 2:
                        kafelek.setId(R.id.L2P2);
                        break;
                    case 3:
                        kafelek.setId(R.id.L2P3);
                        break;
                    case 4:
                        kafelek.setId(R.id.L2P4);
                        break;
                    case 5:
                        kafelek.setId(R.id.L2P5);
                        break;
                    case 6:
                        kafelek.setId(R.id.L2P6);
                        break;
                    case 7:
                        kafelek.setId(R.id.L2P7);
                        break;
                    case 8:
                        kafelek.setId(R.id.L2P8);
                        break;
                    case 9:
                        kafelek.setId(R.id.L2P9);
                        break;
                    case 10:
                        kafelek.setId(R.id.L2P10);
                        break;
                    case 11:
                        kafelek.setId(R.id.L2P11);
                        break;
                    case 12:
                        kafelek.setId(R.id.L2P12);
                        break;
                    case 13:
                        kafelek.setId(R.id.L2P13);
                        break;
                    case 14:
                        kafelek.setId(R.id.L2P14);
                        break;
                    case 15:
                        kafelek.setId(R.id.L2P15);
                        break;
                    default:
                        kafelek.setId(R.id.L2P0);
                        break;
                }
                break;
            case 3:

                switch (numerPozycji)
                {
                    case 0:
                        kafelek.setId(R.id.L3P0);
                        break;
                    case 1:
                        kafelek.setId(R.id.L3P1);
                        break;
                    case 2:
                        kafelek.setId(R.id.L3P2);
                        break;
                    case 3:
                        kafelek.setId(R.id.L3P3);
                        break;
                    case 4:
                        kafelek.setId(R.id.L3P4);
                        break;
                    case 5:
                        kafelek.setId(R.id.L3P5);
                        break;
                    case 6:
                        kafelek.setId(R.id.L3P6);
                        break;
                    case 7:
                        kafelek.setId(R.id.L3P7);
                        break;
                    case 8:
                        kafelek.setId(R.id.L3P8);
                        break;
                    case 9:
                        kafelek.setId(R.id.L3P9);
                        break;
                    case 10:
                        kafelek.setId(R.id.L3P10);
                        break;
                    case 11:
                        kafelek.setId(R.id.L3P11);
                        break;
                    case 12:
                        kafelek.setId(R.id.L3P12);
                        break;
                    case 13:
                        kafelek.setId(R.id.L3P13);
                        break;
                    case 14:
                        kafelek.setId(R.id.L3P14);
                        break;
                    case 15:
                        kafelek.setId(R.id.L3P15);
                        break;
                    default:
                        kafelek.setId(R.id.L3P0);
                        break;
                }
                break;
            case 4:

                switch (numerPozycji)
                {
                    case 0:
                        kafelek.setId(R.id.L4P0);
                        break;
                    case 1:
                        kafelek.setId(R.id.L4P1);
                        break;
                    case 2:
                        kafelek.setId(R.id.L4P2);
                        break;
                    case 3:
                        kafelek.setId(R.id.L4P3);
                        break;
                    case 4:
                        kafelek.setId(R.id.L4P4);
                        break;
                    case 5:
                        kafelek.setId(R.id.L4P5);
                        break;
                    case 6:
                        kafelek.setId(R.id.L4P6);
                        break;
                    case 7:
                        kafelek.setId(R.id.L4P7);
                        break;
                    case 8:
                        kafelek.setId(R.id.L4P8);
                        break;
                    case 9:
                        kafelek.setId(R.id.L4P9);
                        break;
                    case 10:
                        kafelek.setId(R.id.L4P10);
                        break;
                    case 11:
                        kafelek.setId(R.id.L4P11);
                        break;
                    case 12:
                        kafelek.setId(R.id.L4P12);
                        break;
                    case 13:
                        kafelek.setId(R.id.L4P13);
                        break;
                    case 14:
                        kafelek.setId(R.id.L4P14);
                        break;
                    case 15:
                        kafelek.setId(R.id.L4P15);
                        break;
                    default:
                        kafelek.setId(R.id.L4P0);
                        break;
                }
                break;
            case 5:

                switch (numerPozycji)
                {
                    case 0:
                        kafelek.setId(R.id.L5P0);
                        break;
                    case 1:
                        kafelek.setId(R.id.L5P1);
                        break;
                    case 2:
                        kafelek.setId(R.id.L5P2);
                        break;
                    case 3:
                        kafelek.setId(R.id.L5P3);
                        break;
                    case 4:
                        kafelek.setId(R.id.L5P4);
                        break;
                    case 5:
                        kafelek.setId(R.id.L5P5);
                        break;
                    case 6:
                        kafelek.setId(R.id.L5P6);
                        break;
                    case 7:
                        kafelek.setId(R.id.L5P7);
                        break;
                    case 8:
                        kafelek.setId(R.id.L5P8);
                        break;
                    case 9:
                        kafelek.setId(R.id.L5P9);
                        break;
                    case 10:
                        kafelek.setId(R.id.L5P10);
                        break;
                    case 11:
                        kafelek.setId(R.id.L5P11);
                        break;
                    case 12:
                        kafelek.setId(R.id.L5P12);
                        break;
                    case 13:
                        kafelek.setId(R.id.L5P13);
                        break;
                    case 14:
                        kafelek.setId(R.id.L5P14);
                        break;
                    case 15:
                        kafelek.setId(R.id.L5P15);
                        break;
                    default:
                        kafelek.setId(R.id.L5P0);
                        break;
                }
                break;
            case 6:

                switch (numerPozycji)
                {
                    case 0:
                        kafelek.setId(R.id.L6P0);
                        break;
                    case 1:
                        kafelek.setId(R.id.L6P1);
                        break;
                    case 2:
                        kafelek.setId(R.id.L6P2);
                        break;
                    case 3:
                        kafelek.setId(R.id.L6P3);
                        break;
                    case 4:
                        kafelek.setId(R.id.L6P4);
                        break;
                    case 5:
                        kafelek.setId(R.id.L6P5);
                        break;
                    case 6:
                        kafelek.setId(R.id.L6P6);
                        break;
                    case 7:
                        kafelek.setId(R.id.L6P7);
                        break;
                    case 8:
                        kafelek.setId(R.id.L6P8);
                        break;
                    case 9:
                        kafelek.setId(R.id.L6P9);
                        break;
                    case 10:
                        kafelek.setId(R.id.L6P10);
                        break;
                    case 11:
                        kafelek.setId(R.id.L6P11);
                        break;
                    case 12:
                        kafelek.setId(R.id.L6P12);
                        break;
                    case 13:
                        kafelek.setId(R.id.L6P13);
                        break;
                    case 14:
                        kafelek.setId(R.id.L6P14);
                        break;
                    case 15:
                        kafelek.setId(R.id.L6P15);
                        break;
                    default:
                        kafelek.setId(R.id.L6P0);
                        break;
                }
                break;

        }
    }

        /**
         * Handles finger down. When klikalna is set, it clears the went-outside flags and caches
         * the tile and crosshair sizes once. It then hit-tests board witnesses, footer witnesses
         * and the crosshair in that order; each hit overwrites segmentKlikniety, so a later test
         * wins. For a witness it records the touched view and the witness number and builds the
         * list of allowed drop targets. In stages 2 and 3 it also resets killer and bomber hover
         * state and tests police tiles. The stage 3 antiterrorist check runs even when klikalna is
         * false.
         */
        public void klikStart(final float x , final float y, int wskaznik, Context context)
        {
            if(MainActivity.klikalna == true)
            {
                MainActivity.swiadekWyszedlPoza = false;
                MainActivity.celownikWyszedlPoza = false;

                // Wymiary kafelka i celownika liczone przy pierwszym kliknieciu.
                if (this.SZER_KAFELKA == 0)
                {
                    this.SZER_KAFELKA = policzSzerKafelka();
                    this.WYS_KAFELKA = policzWysKafelka();
                }
                if (SZER_CELOWNIKA == 0)
                {
                    SZER_CELOWNIKA = policzSzerCelownika();
                    WYS_CELOWNIKA = policzWysCelownika();
                }

                // 0 means nothing draggable was hit. The witness and crosshair branches of
                // klikPrzesun and klikPusc then stay idle.
                MainActivity.segmentKlikniety = 0;

                    for (int i = 0; i < (MainActivity.kafelki.size()); i++)
                    {
                        // Only tiles with postać 1 take part, since that value marks a tile
                        // occupied by a witness.
                        if (MainActivity.kafelki.get(i).getPostac() == 1) {
                            float kaflab_lgr_x = MainActivity.kafelki.get(i).getX_lgr();
                            float kaflab_lgr_y = MainActivity.kafelki.get(i).getY_lgr();
                            float kaflab_plm_x = kaflab_lgr_x + MainActivity.kafelki.get(i).getSzer();
                            float kaflab_plm_y = kaflab_lgr_y + MainActivity.kafelki.get(i).getWys();

                            // Bounds are strict, so a touch exactly on an edge misses. Example: a
                            // tile at x 100 with width 80 accepts only 100 < x < 180. The single &
                            // evaluates all four comparisons, which only costs time.
                            if (((x < kaflab_plm_x) & (x > kaflab_lgr_x)) & ((y < kaflab_plm_y) & (y > kaflab_lgr_y))) {
                                MainActivity.segmentKlikniety = 1;
                                int indexKafelka = MainActivity.kafelki.get(i).getIndex();
                                MainActivity.kafelki.get(i).setStan(1);
                                LinearLayout kafelekKlikniety = MainActivity.kafelkiView.get(i);
                                MainActivity.kafelekKliknietyMain = kafelekKlikniety;
                                // The tag has the form used by wyznaczKafelkiMozliwe, for example
                                // "L2P5", and that method parses it to find the neighbouring
                                // tiles.
                                String referencja = kafelekKlikniety.getTag().toString();

                                if (MainActivity.kafelekKliknietyMain != null) {

                                    // The touched tile is added first, so
                                    // listaKafelkowMozliwych.get(0) is the origin. klikPrzesun
                                    // relies on this when it hides that entry for level 0, and
                                    // klikPusc skips it through its tag comparison.
                                    MainActivity.listaKafelkowMozliwych.add(kafelekKlikniety);

                                    int indexSwiadka = Narzedzia.pobierzSwiadka(MainActivity.kafelekKliknietyMain).getNumer();
                                    MainActivity.numerSwiadkaKliknietego = indexSwiadka;
                                    wyznaczKafelkiMozliwe(referencja, context);

                                }
                            }
                        }
                    }


                for (int i = 0; i < (MainActivity.kafelkiStopka.size()); i++)
                {
                    float kaflab_lgr_x = MainActivity.kafelkiStopka.get(i).getX_lgr();
                    float kaflab_lgr_y = MainActivity.kafelkiStopka.get(i).getY_lgr();
                    float kaflab_plm_x = kaflab_lgr_x + MainActivity.kafelkiStopka.get(i).getSzer();
                    float kaflab_plm_y = kaflab_lgr_y + MainActivity.kafelkiStopka.get(i).getWys();

                    // Unlike the board loop, the footer loop tests the rectangle before postać.
                    // Only occupied footer slots start a footer drag.
                    if (((x < kaflab_plm_x) & (x > kaflab_lgr_x)) & ((y < kaflab_plm_y) & (y > kaflab_lgr_y))) {

                        if ((MainActivity.kafelkiStopka.get(i).getPostac() == 1)) {

                            MainActivity.segmentKlikniety = 2;
                            MainActivity.kafelkiStopka.get(i).setStan(1);
                            LinearLayout kafelekKliknietyStartSwiadekMain = MainActivity.kafelkiViewStopka.get(i);
                            MainActivity.kafelekKliknietyStartSwiadekMain = kafelekKliknietyStartSwiadekMain;
                            MainActivity.startSwiadekMainPozycja = i;
                            // A footer witness is identified by footer index and etap 0, while a
                            // board witness is found from its view by Narzedzia.pobierzSwiadka.
                            int indexSwiadka =  numerSwiadkaKliknietegoStopkaWylicz(i);
                            MainActivity.numerSwiadkaKliknietego  = indexSwiadka;
                            wyznaczKafelkiStartMozliwe(i);
                        }
                    }
                }

                float celownik_lgr_x = MainActivity.wymiaryCelownikaSnajper.getX_lgr();
                float celownik_lgr_y = MainActivity.wymiaryCelownikaSnajper.getY_lgr();
                float celownik_plm_x = celownik_lgr_x + MainActivity.wymiaryCelownikaSnajper.getSzer();
                float celownik_plm_y = celownik_lgr_y + MainActivity.wymiaryCelownikaSnajper.getWys();

                // The crosshair is tested last, so where its rectangle overlaps a witness tile it
                // takes over segmentKlikniety.
                if (((x < celownik_plm_x) & (x > celownik_lgr_x)) & ((y < celownik_plm_y) & (y > celownik_lgr_y))) {
                    MainActivity.segmentKlikniety = 3;
                }

                // Hover state from the previous gesture is cleared before the police hit test.
                // Setting nieWyszedl to true treats the new gesture as still inside.
                if ((MainActivity.etapGry == 2) || (MainActivity.etapGry == 3))
                {
                    EtapDrugi.zabojcaPoLewej = false;
                    EtapDrugi.zabojcaPoPrawej = false;
                    EtapDrugi.zabojcaPoLewejKafelek = null;
                    EtapDrugi.zabojcaPoPrawejKafelek = null;
                    EtapDrugi.zabojcaPoLewejView = null;
                    EtapDrugi.zabojcaPoPrawejView = null;
                    EtapDrugi.nieWyszedl = true;
                    EtapDrugi.zabojcaNajechanyKafelek = null;

                    EtapDrugi.bomberPoLewej = false;
                    EtapDrugi.bomberPoPrawej = false;
                    EtapDrugi.bomberPoLewejKafelek = null;
                    EtapDrugi.bomberPoPrawejKafelek = null;
                    EtapDrugi.bomberPoLewejView = null;
                    EtapDrugi.bomberPoPrawejView = null;
                    EtapDrugi.bomberNajechanyKafelek = null;

                    MainActivity.policiantKlikniety = null;
                    // The police tile list is rebuilt first, so the hit test uses the current
                    // board.
                    EtapDrugi.pobListePolicia();
                    for(int d = 0; d < MainActivity.listaKafelkowPolicja.size(); d++)
                    {
                        float kaflab_lgr_x = MainActivity.listaKafelkowPolicja.get(d).getX_lgr();
                        float kaflab_lgr_y = MainActivity.listaKafelkowPolicja.get(d).getY_lgr();
                        float kaflab_plm_x = kaflab_lgr_x + MainActivity.listaKafelkowPolicja.get(d).getSzer();
                        float kaflab_plm_y = kaflab_lgr_y + MainActivity.listaKafelkowPolicja.get(d).getWys();

                        if (((x < kaflab_plm_x) & (x > kaflab_lgr_x)) & ((y < kaflab_plm_y) & (y > kaflab_lgr_y))) {

                            // EtapDrugi handles the click only when a view was found for the
                            // police tile.
                            MainActivity.policiantKlikniety = Narzedzia.pobViewFromKafelek(MainActivity.listaKafelkowPolicja.get(d));
                            if (MainActivity.policiantKlikniety != null) {
                                EtapDrugi.policiantKlikniety(MainActivity.listaKafelkowPolicja.get(d));
                            }
                        }
                    }

                }
            }
            if (MainActivity.etapGry == 3)
            {
               EtapTrzeci.czyKlikNaAntyter(x,y,context);

            }
        }

        /**
         * Handles finger move. The crosshair follows the finger only in segment 3 and while at
         * least one free or bought round is left. Any other move, including every move of a
         * witness drag, puts the sniper views and zoom back into their resting state. Witness
         * drags show the floating tile only over an allowed target. Leaving the allowed area sets
         * swiadekWyszedlPoza, which freezes the drag until the next finger down, because only
         * klikStart clears it.
         */
        public void klikPrzesun(float x , float y, int wskaznik, Context context)
        {
            if(MainActivity.klikalna == true)
            {
                if ((MainActivity.segmentKlikniety == 3)&((MainActivity.liczbaPociskow>0) || (MainActivity.liczbaPociskowKupionych>0)))
                {
                    RuchyKomputera.celownikPrzesuwanie(x,y,context);
                } else
                {
                    MainActivity.celownikRuchomy.setVisibility(View.INVISIBLE);
                    MainActivity.celownik.setVisibility(View.VISIBLE);
                    MainActivity.zoomWyswietlanyFrame.setVisibility(View.GONE);
                    MainActivity.snajperStatyczny.setVisibility(View.VISIBLE);
                    MainActivity.snajperRuchomyGora.setVisibility(View.INVISIBLE);
                    MainActivity.snajperRuchomyDol.setVisibility(View.INVISIBLE);

                    Zoom.wylaczZoom(context);
                }

                // The null check on kafelekKliknietyMain also protects poziomKliknietego, which
                // looks this view up in kafelkiView.
                if ((MainActivity.segmentKlikniety == 1) & (MainActivity.swiadekWyszedlPoza == false) & (MainActivity.kafelekKliknietyMain != null))
                {   int poziomKlik = poziomKliknietego();
                    boolean czyWtlaKafelka = false;

                    for (int i = 0; i < MainActivity.listaKafelkowMozliwych.size(); i++)
                    {
                        LinearLayout aktywnyKafelkowKlikniety = MainActivity.listaKafelkowMozliwych.get(i);
                        // A target's model is found through its index in kafelkiView. This works
                        // because setWymiarykafelkow fills kafelki and the view list by the same
                        // index.
                        int indexAktywnego = MainActivity.kafelkiView.indexOf(aktywnyKafelkowKlikniety);

                        float kaflab_lgr_x = MainActivity.kafelki.get(indexAktywnego).getX_lgr();
                        float kaflab_lgr_y = MainActivity.kafelki.get(indexAktywnego).getY_lgr();
                        float kaflab_plm_x = kaflab_lgr_x + MainActivity.kafelki.get(indexAktywnego).getSzer();
                        float kaflab_plm_y = kaflab_lgr_y + MainActivity.kafelki.get(indexAktywnego).getWys();

                        if (((y < kaflab_plm_y) & (y > kaflab_lgr_y)) & ((x < kaflab_plm_x) & (x > kaflab_lgr_x))) // Szukanie aktywnego swiatka kafelka pod palcem.
                        {
                            kafelekSwiadekPrzesuwanie(x,y,context);
                            czyWtlaKafelka = true;
                        }
                    }

                    // Over an allowed tile, the origin is hidden so that only the floating copy is
                    // seen. For level 0 it also hides listaKafelkowMozliwych.get(0), which is that
                    // same origin.
                    if (czyWtlaKafelka) {

                        if (poziomKlik == 0) {
                            MainActivity.listaKafelkowMozliwych.get(0).setVisibility(View.INVISIBLE);
                        }
                        MainActivity.kafelekKliknietyMain.setVisibility(View.INVISIBLE);
                    } else {
                        boolean wtloNaglowka = false;
                        float kafLab_lgr_x = MainActivity.wymiaryNaglowek.getX_lgr();
                        float kafLab_lgr_y = MainActivity.wymiaryNaglowek.getY_lgr();
                        float kafLab_plm_x = kafLab_lgr_x + MainActivity.wymiaryNaglowek.getSzer();
                        float kafLab_plm_y = kafLab_lgr_y + MainActivity.wymiaryNaglowek.getWys();

                        if (((x < kafLab_plm_x) & (x > kafLab_lgr_x)) & ((y < kafLab_plm_y) & (y > kafLab_lgr_y))) // Czy palec jest nad naglowkiem.
                        {
                            wtloNaglowka = true;
                        }

                        // Only a witness on level 0 may be dragged over the header, which is where
                        // it leaves the board. Anywhere else outside the targets ends the drag.
                        if ((poziomKlik == 0) & (wtloNaglowka == true)) {
                            MainActivity.kafelekKliknietyMain.setVisibility(View.INVISIBLE);
                            kafelekSwiadekPrzesuwanie(x, y, context);
                        } else {
                            // Once this flag is set, neither the witness branches here nor those
                            // in klikPusc run until the next finger down.
                            MainActivity.swiadekWyszedlPoza = true;
                            MainActivity.kafelekRuchomy.setVisibility(View.INVISIBLE);
                            MainActivity.kafelekKliknietyMain.setVisibility(View.VISIBLE);
                        }

                    }

                }

                if ((MainActivity.segmentKlikniety == 2) & (MainActivity.swiadekWyszedlPoza == false)) {
                    boolean czyWtlaKafelka = false;

                    for (int i = 0; i < MainActivity.listaKafelkowStartSwiadekMozliwych.size(); i++) {
                        LinearLayout aktywnyKafelkowKlikniety = MainActivity.listaKafelkowStartSwiadekMozliwych.get(i);
                        String zmTag = aktywnyKafelkowKlikniety.getTag().toString();

                        // A tag shorter than 4 characters is treated as a footer slot, and a
                        // longer one as a board tile. A board tag such as "L3P7" already has 4
                        // characters.
                        if ((zmTag.length() < 4)) {
                            int indexAktywnego = MainActivity.kafelkiViewStopka.indexOf(aktywnyKafelkowKlikniety);
                            float kaflab_lgr_x = MainActivity.kafelkiStopka.get(indexAktywnego).getX_lgr();
                            float kaflab_lgr_y = MainActivity.kafelkiStopka.get(indexAktywnego).getY_lgr();
                            float kaflab_plm_x = kaflab_lgr_x + MainActivity.kafelkiStopka.get(indexAktywnego).getSzer();
                            float kaflab_plm_y = kaflab_lgr_y + MainActivity.kafelkiStopka.get(indexAktywnego).getWys();

                            if (((y < kaflab_plm_y) & (y > kaflab_lgr_y)) & ((x < kaflab_plm_x) & (x > kaflab_lgr_x))) // Szukanie aktywnego swiatka kafelka pod palcem.
                            {
                                kafelekSwiadekPrzesuwanie(x, y, context);
                                czyWtlaKafelka = true;

                            }
                        }


                            if (zmTag.length() > 3) {
                            int indexAktywnego = MainActivity.kafelkiView.indexOf(aktywnyKafelkowKlikniety);
                            float kaflab_lgr_x = MainActivity.kafelki.get(indexAktywnego).getX_lgr();
                            float kaflab_lgr_y = MainActivity.kafelki.get(indexAktywnego).getY_lgr();
                            float kaflab_plm_x = kaflab_lgr_x + MainActivity.kafelki.get(indexAktywnego).getSzer();
                            float kaflab_plm_y = kaflab_lgr_y + MainActivity.kafelki.get(indexAktywnego).getWys();

                            if (((y < kaflab_plm_y) & (y > kaflab_lgr_y)) & ((x < kaflab_plm_x) & (x > kaflab_lgr_x))) // Szukanie aktywnego swiatka kafelka pod palcem.
                            {
                                kafelekSwiadekPrzesuwanie(x, y, context);
                                czyWtlaKafelka = true;

                            }
                        }
                    }
                    // This mirrors the board branch: the floating tile is shown and the footer
                    // origin hidden while over a target. Otherwise the drag is frozen and the
                    // origin restored.
                    if (czyWtlaKafelka == true)
                    {
                        MainActivity.kafelekRuchomy.setVisibility(View.VISIBLE);
                        MainActivity.kafelekKliknietyStartSwiadekMain.setVisibility(View.INVISIBLE);
                    }
                    else
                        {
                        MainActivity.swiadekWyszedlPoza = true;
                        if (MainActivity.kafelekRuchomy != null) {
                            MainActivity.kafelekRuchomy.setVisibility(View.INVISIBLE);
                        }
                        if (MainActivity.kafelekKliknietyStartSwiadekMain != null) {
                            MainActivity.kafelekKliknietyStartSwiadekMain.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The killer or bomber drag runs only while the gesture has not left (nieWyszedl)
                // and policiantKlikniety set at least one neighbour flag at finger down.
                if (((MainActivity.etapGry == 2) || (MainActivity.etapGry == 3)) && (EtapDrugi.nieWyszedl) &&
                        ((EtapDrugi.bomberPoLewej) || (EtapDrugi.bomberPoPrawej) || (EtapDrugi.zabojcaPoLewej)|| (EtapDrugi.zabojcaPoPrawej)))
                {
                    EtapDrugi.przesuniecieNadKilerem(x,y,context);
                }

                if (MainActivity.etapGry == 3 && EtapTrzeci.nieWyszedlAnty && MainActivity.antyterKlikniety != null)
                {
                    EtapTrzeci.antyterPrzesuwanie(x,y,context);
                }

            }
        }

        /**
         * Handles finger up. A board witness dropped on an allowed tile other than its origin
         * moves there and hands the turn to the computer. Dropped on the header, it leaves the
         * board. A footer witness dropped on another footer slot only slides, with no turn change.
         * Dropped on the board tile above its slot, it enters play and ends the turn. The
         * crosshair, police and antiterrorist drops follow, and the per-gesture state is cleared
         * last.
         */
        public void klikPusc(float x , float y, int wskaznik, Context context, SharedPreferences zapisPref)
        {
            if(MainActivity.klikalna == true)
            {

                if ((MainActivity.segmentKlikniety == 1) & (false == MainActivity.swiadekWyszedlPoza)) {

                    for (int i = 0; i < MainActivity.listaKafelkowMozliwych.size(); i++) {
                        LinearLayout aktywnyKafelkowKlikniety = MainActivity.listaKafelkowMozliwych.get(i);
                        int indexAktywnego = MainActivity.kafelkiView.indexOf(aktywnyKafelkowKlikniety);

                        float kaflab_lgr_x = MainActivity.kafelki.get(indexAktywnego).getX_lgr();
                        float kaflab_lgr_y = MainActivity.kafelki.get(indexAktywnego).getY_lgr();
                        float kaflab_plm_x = kaflab_lgr_x + MainActivity.kafelki.get(indexAktywnego).getSzer();
                        float kaflab_plm_y = kaflab_lgr_y + MainActivity.kafelki.get(indexAktywnego).getWys();

                        if (((x < kaflab_plm_x) & (x > kaflab_lgr_x)) & ((y < kaflab_plm_y) & (y > kaflab_lgr_y))) // Szukanie aktywnego swiatka kafelka pod palcem.
                        {
                            MainActivity.kafelekKliknietyMain.setVisibility(View.VISIBLE);
                            // The origin is listed as a target, so comparing tags keeps a drop
                            // back on the origin from counting as a move.
                            if (!((aktywnyKafelkowKlikniety.getTag().toString()).equals(MainActivity.kafelekKliknietyMain.getTag().toString()))) {

                                aktualizacjaSwiadkaNaPlanszy(aktywnyKafelkowKlikniety, indexAktywnego, context);
                                MainActivity.ruchGraczaWykonany = true;
                                MainActivity.ruchKompaWykonany = false;
                                // Clicking is switched off here. In this class only
                                // podsumowaniePoRuchu schedules aktywacjaKlikania, and only when
                                // ruchKompaWykonany is true and ruchGraczaWykonany is false.
                                Narzedzia.deaktywacjaKlikania();
                                podsumowaniePoRuchu(context, 0);

                            }

                        }

                    }

                    float kaflab_lgr_x = MainActivity.wymiaryNaglowek.getX_lgr();
                    float kaflab_lgr_y = MainActivity.wymiaryNaglowek.getY_lgr();
                    float kaflab_plm_x = kaflab_lgr_x + MainActivity.wymiaryNaglowek.getSzer();
                    float kaflab_plm_y = kaflab_lgr_y + MainActivity.wymiaryNaglowek.getWys();


                    // A drop over the header sends the witness out. klikPrzesun lets only a
                    // level-0 witness reach the header without swiadekWyszedlPoza being set.
                    if (((x < kaflab_plm_x) & (x > kaflab_lgr_x)) & ((y < kaflab_plm_y) & (y > kaflab_lgr_y))) // Swiadek upuszczony nad naglowkiem.
                    {
                        if (MainActivity.kafelekKliknietyMain != null) {
                            swiadekWychodzi(context);
                        }
                    }
                    MainActivity.kafelekRuchomy.setVisibility(View.INVISIBLE);

                }

                if ((MainActivity.segmentKlikniety == 2) & (false == MainActivity.swiadekWyszedlPoza)) {

                    for (int i = 0; i < MainActivity.listaKafelkowStartSwiadekMozliwych.size(); i++) {
                        LinearLayout aktywnyKafelkowKlikniety = MainActivity.listaKafelkowStartSwiadekMozliwych.get(i);

                        String zmTag = aktywnyKafelkowKlikniety.getTag().toString();

                        // Dropping back on the origin, which wyznaczKafelkiStartMozliwe lists
                        // first, sets it to postać 10 and then straight back to 1, so the footer
                        // ends up unchanged.
                        if ((zmTag.length() < 4)) {
                            int indexAktywnego = MainActivity.kafelkiViewStopka.indexOf(aktywnyKafelkowKlikniety);
                            float kaflab_lgr_x = MainActivity.kafelkiStopka.get(indexAktywnego).getX_lgr();
                            float kaflab_lgr_y = MainActivity.kafelkiStopka.get(indexAktywnego).getY_lgr();
                            float kaflab_plm_x = kaflab_lgr_x + MainActivity.kafelkiStopka.get(indexAktywnego).getSzer();
                            float kaflab_plm_y = kaflab_lgr_y + MainActivity.kafelkiStopka.get(indexAktywnego).getWys();

                            if (((y < kaflab_plm_y) & (y > kaflab_lgr_y)) & ((x > kaflab_lgr_x) & (x < kaflab_plm_x))) // Szukanie aktywnego swiatka kafelka pod palcem.
                            {
                                MainActivity.kafelekKliknietyStartSwiadekMain.setVisibility(View.VISIBLE);
                                // aktualizacjaSwiadkaStopka must run before przesunSwiadka and
                                // before the reset at the end, because both methods locate the
                                // origin through kafelekKliknietyStartSwiadekMain.
                                aktualizacjaSwiadkaStopka(indexAktywnego);
                                przesunSwiadka(aktywnyKafelkowKlikniety, indexAktywnego, context);

                            }
                        }
                        if (zmTag.length() > 3)
                        {
                            int indexAktywnego = MainActivity.kafelkiView.indexOf(aktywnyKafelkowKlikniety);
                            float kaflab_lgr_x = MainActivity.kafelki.get(indexAktywnego).getX_lgr();
                            float kaflab_lgr_y = MainActivity.kafelki.get(indexAktywnego).getY_lgr();
                            float kaflab_plm_x = kaflab_lgr_x + MainActivity.kafelki.get(indexAktywnego).getSzer();
                            float kaflab_plm_y = kaflab_lgr_y + MainActivity.kafelki.get(indexAktywnego).getWys();

                            if (((x < kaflab_plm_x) & (x > kaflab_lgr_x)) & ((y < kaflab_plm_y) & (y > kaflab_lgr_y))) // Szukanie aktywnego swiatka kafelka pod palcem.
                            {
                                MainActivity.kafelekKliknietyStartSwiadekMain.setVisibility(View.VISIBLE);
                                // startSwiadka also calls podsumowaniePoRuchu, so entering the
                                // board ends the player's turn.
                                aktualizacjaSwiadkaStart(indexAktywnego);
                                startSwiadka(aktywnyKafelkowKlikniety, indexAktywnego,context);
                            }
                        }
                    }
                   MainActivity.kafelekRuchomy.setVisibility(View.INVISIBLE);

                }
                // Releasing the crosshair is handed to RuchyKomputera together with the
                // preferences, which zmniejszLiczbePociskow uses to save bought rounds.
                if (MainActivity.segmentKlikniety == 3) {

                    RuchyKomputera.puscCelownik(x,y,context,zapisPref);

                }

                if (((MainActivity.etapGry == 2) || (MainActivity.etapGry == 3)) && (EtapDrugi.nieWyszedl))
                {
                    if (EtapDrugi.zabojcaNajechanyKafelek != null)
                    {
                        EtapDrugi.policiantOdklikZabojca(context);
                    }
                    if (EtapDrugi.bomberNajechanyKafelek != null)
                    {
                        EtapDrugi.policiantOdklikBomber(context);
                    }
                }

                if (MainActivity.etapGry == 3 && EtapTrzeci.nieWyszedlAnty && EtapTrzeci.najechaneOtoczenie != null)
                {
                    EtapTrzeci.odklikAntyter(context);
                }

                // Runs after every release while klikalna is set, even when nothing was touched.
                // segmentKlikniety is left as it is until the next klikStart.
                Funkcje.wyzerujPoOdkliknieciu();

            }
        }

    /**
     * Finds footer witnesses (etap 0) whose index equals the origin's footer index and moves their
     * index and column to the new footer slot. The footer index doubles as the column.
     */
    public void aktualizacjaSwiadkaStopka(int nowyIndeks)
    {
        int indeksKliknietegoSwiadka = MainActivity.kafelkiViewStopka.indexOf(MainActivity.kafelekKliknietyStartSwiadekMain);
        for(int i = 0; i<MainActivity.swiadkowie.size(); i++)
        {
            if ((MainActivity.swiadkowie.get(i).getIndex() == indeksKliknietegoSwiadka) && (MainActivity.swiadkowie.get(i).getEtap() == 0))
            {
                MainActivity.swiadkowie.get(i).setIndex(nowyIndeks);
                MainActivity.swiadkowie.get(i).setKolumna(nowyIndeks);
            }
        }
    }

    /**
     * Puts the footer witness into play: etap 1, index set to the board tile's list index, level
     * set to poziomStartuSwiadka. The column keeps the footer index, which equals the target's
     * pozycja because wyznaczKafelkiStartMozliwe offers only the board tile at that position.
     */
    public void aktualizacjaSwiadkaStart(int nowyIndeks)
    {
        int indeksKliknietegoSwiadka = MainActivity.kafelkiViewStopka.indexOf(MainActivity.kafelekKliknietyStartSwiadekMain);
        for(int i = 0; i<MainActivity.swiadkowie.size(); i++)
        {
            if ((MainActivity.swiadkowie.get(i).getIndex() == indeksKliknietegoSwiadka) && (MainActivity.swiadkowie.get(i).getEtap() == 0))
            {
                MainActivity.swiadkowie.get(i).setIndex(nowyIndeks);
                MainActivity.swiadkowie.get(i).setEtap(1);
                MainActivity.swiadkowie.get(i).setKolumna(indeksKliknietegoSwiadka);
                MainActivity.swiadkowie.get(i).setPoziom(MainActivity.poziomStartuSwiadka);
            }
        }
    }

    /**
     * Parses a tag of the form L<level>P<column> and adds the free neighbours to
     * listaKafelkowMozliwych: the tile one level lower in number in the same column, and the left
     * and right tiles on the same level. No move toward a higher level is offered. Example:
     * "L2P12" gives candidates "L1P12", "L2P11" and "L2P13", the last only if 12 < max_kolumna.
     */
    public void wyznaczKafelkiMozliwe(String referencja, Context context)
    {
        int poziom;
        String  kolumnaString;

        // The level is read as one character, so level numbers above 9 cannot be parsed from a
        // tag.
        poziom = Integer.valueOf(referencja.substring(1,2));
        int kolumna;
        int dlugosc =  referencja.length();

        // A 5-character tag has a two-digit column; any other length is read as a one-digit column
        // at index 3.
        if(dlugosc == 5)
        {
            kolumnaString = referencja.substring(3,5);
        }else{
            kolumnaString = referencja.substring(3,4);
        }

        kolumna = Integer.valueOf(kolumnaString);

        ArrayList <String> listaReferencji = new ArrayList<String>();

        // The upward reference reuses the column text exactly as it was parsed, for example "12".
        if(poziom>0)listaReferencji.add("L"+String.valueOf(poziom-1)+"P"+kolumnaString);
        if(kolumna>0)listaReferencji.add("L"+String.valueOf(poziom)+"P"+String.valueOf(kolumna-1));
        if(kolumna<MainActivity.max_kolumna)listaReferencji.add("L"+String.valueOf(poziom)+"P"+String.valueOf(kolumna+1));

            for (int j = 0; j<listaReferencji.size(); j++) {
                String ref = listaReferencji.get(j);

                for (int i = 0; i < MainActivity.kafelki.size(); i++) {
                    if (MainActivity.kafelki.get(i).getTag().equals(ref)) {
                        if(MainActivity.kafelki.get(i).getPostac()!= 1) // Pomijamy kafelki zajete przez swiadka.
                        {
                        // The view is taken by the model's own index, not by the loop position i.
                        int indexAktywny = MainActivity.kafelki.get(i).getIndex();
                        LinearLayout dostepnyKafelek = MainActivity.kafelkiView.get(indexAktywny);

                        MainActivity.listaKafelkowMozliwych.add(dostepnyKafelek);

                        }

                    }


                }
            }
        }

    /**
     * Builds the footer targets: the origin first, then free slots walking left until an occupied
     * slot or index 0, then free slots walking right until an occupied slot or liczba_kolumn, then
     * the board tile on max_poziom with the same position if it is free. Example: witnesses at 1
     * and 5 and a press on 3 give 3, 2, 4 and the board tile at position 3.
     */
    public void wyznaczKafelkiStartMozliwe(int pozycja)
    {
        MainActivity.listaKafelkowStartSwiadekMozliwych.add(MainActivity.kafelkiViewStopka.get(pozycja));
        boolean dalej = true;

        int index;
        index = pozycja;
        index--;

        // The do-while first checks the slot next to the origin, so the walk stops at the first
        // occupied slot even if free slots lie beyond it.
        if (index>=0) //  z lewej
        {
            do {
                if ((MainActivity.kafelkiStopka.get(index).getPostac() != 1) ) // Wyznaczam lewe dostępne
                {   LinearLayout dostepnyKafelek = MainActivity.kafelkiViewStopka.get(index);
                    MainActivity.listaKafelkowStartSwiadekMozliwych.add(dostepnyKafelek);

                    index--;

                } else {
                    dalej = false;
                }

            } while ((index >= 0) & ((dalej == true)));
        }

        index = pozycja;
        index++;
        dalej = true;
        // The right walk starts only when the origin is left of max_kolumna, so a press on
        // max_kolumna or beyond adds nothing on the right.
        if (pozycja < MainActivity.max_kolumna) // z prawej
        {
            do {
                if (MainActivity.kafelkiStopka.get(index).getPostac() != 1 ) // Wyznaczam prawe
                {
                LinearLayout dostepnyKafelek = MainActivity.kafelkiViewStopka.get(index);
                MainActivity.listaKafelkowStartSwiadekMozliwych.add(dostepnyKafelek);

                index++;

            } else {
                dalej = false;
            }

        } while ((index < MainActivity.liczba_kolumn) & (dalej == true));
        }

        // Only the row numbered max_poziom can be entered from the footer, and only directly in
        // line with the origin slot.
        for (int j = 0; j<MainActivity.kafelki.size(); j++)
        {
            if (MainActivity.kafelki.get(j).getPoziom() == MainActivity.max_poziom) {
                if (MainActivity.kafelki.get(j).getPozycja() == pozycja)
                {
                if (MainActivity.kafelki.get(j).getPostac() != 1 )
                {
                    LinearLayout dostepnyKafelek = MainActivity.kafelkiView.get(j);
                    MainActivity.listaKafelkowStartSwiadekMozliwych.add(dostepnyKafelek);
                }
            }

        }
        }


    }

    /**
     * Draws distinct random footer positions, one per witness not killed (etap 3). The loop body
     * runs once before its test, so with a single survivor the list may hold two positions.
     * ustawSwiadkow reads only as many as it places. liczba_kolumn must be at least the survivor
     * count, or the loop cannot finish.
     */
    public static ArrayList<Integer> pozycjeswiadkow()
    {
        int liczbaswiadkow = 0;
        // Liczba swiadkow, ktorzy nie zgineli
        for (int j = 0; j < MainActivity.swiadkowie.size(); j++)
        {
            if (MainActivity.swiadkowie.get(j).getEtap() != 3)
                {
                    liczbaswiadkow++;
                }
        }

        ArrayList<Integer> pozycje = new ArrayList<Integer>();
        Random los = new Random();
        boolean czyDuplikat;
        int wylosowanaPozycja;
        wylosowanaPozycja = los.nextInt(MainActivity.max_kolumna);
        pozycje.add(wylosowanaPozycja);
        do
            {
                czyDuplikat = false;
                wylosowanaPozycja = los.nextInt(MainActivity.liczba_kolumn);
                for (int j = 0; j < pozycje.size(); j++)

                {
                    // The Integer from the list is unboxed for this ==, so values are compared,
                    // not references.
                    if (pozycje.get(j) == wylosowanaPozycja)
                    {
                        czyDuplikat = true;
                    }
                }
                if (czyDuplikat == false)
                {
                    pozycje.add(wylosowanaPozycja);
                }
            }

            while (pozycje.size() < (liczbaswiadkow));

        return pozycje;
    }

    /**
     * First repaints every footer slot with the postać 10 image; only the backgrounds are reset,
     * and the kafelkiStopka postać values stay as they were. Then each witness not yet on the
     * footer and not killed takes the next drawn position. Its slot is marked occupied, and the
     * witness gets that index and column and is flagged "tak" so that a second call does not place
     * it again.
     */
    public static void ustawSwiadkow(ArrayList<Integer> pozycjeSwiadkow, Context context)
    {
        int index = 0;

        zerowanieKafelkowStopki(context);

        for (int i = 0; i < MainActivity.swiadkowie.size(); i++)
        {
            if (MainActivity.swiadkowie.get(i).getUstawionyNaStopce().equals("nie") && (MainActivity.swiadkowie.get(i).getEtap() != 3))
            {
                int pozycja = pozycjeSwiadkow.get(index);
                index++;

                int obrazekSwiadka = MainActivity.swiadkowie.get(i).getObrazekSwiadka();

                MainActivity.kafelkiViewStopka.get(pozycja).setBackgroundResource(obrazekSwiadka);
                MainActivity.kafelkiStopka.get(pozycja).setPostac(1);
                MainActivity.swiadkowie.get(i).setIndex(pozycja);
                MainActivity.swiadkowie.get(i).setKolumna(pozycja);
                MainActivity.swiadkowie.get(i).setUstawionyNaStopce("tak");
            }
        }
    }

    /**
     * Gives every board tile a random starting figure from Losowania.losowanieStartowe.
     */
    public static void ustawPostacieStart(Context context)
    {
        for (int i = 0; i < MainActivity.kafelkiView.size(); i++)
        {
            ustawPostac(context,i,Losowania.losowanieStartowe());
        }

    }

    /**
     * Sets the model and the background together, so the postać and the picture stay in step.
     */
    public static void ustawPostac (Context context, int index, int postac)
    {
        MainActivity.kafelki.get(index).setPostac(postac);

        Drawable tlo = Narzedzia.pobierzObrazek(postac,context);
        MainActivity.kafelkiView.get(index).setBackground(tlo);
    }

    /**
     * Positions the floating tile kafelekRuchomy under the finger. In footer mode it stays in the
     * origin column while the finger is over that column and moves only vertically within the
     * footer band. Otherwise it follows x and is kept on screen and between the nearest footer
     * witnesses. In board mode it starts from the touched tile's position and moves along the one
     * axis that kierRuchu allows. The result is applied as margins, and the tile is painted with
     * the dragged witness.
     */
    public void kafelekSwiadekPrzesuwanie(float x, float y, Context context)
    {
        int y_int;
        y_int = Math.round(y);

        long x_center;
        long y_center;

        x_center = Math.round(SZER_KAFELKA*0.5);
        y_center = Math.round(WYS_KAFELKA*0.5);

        FrameLayout.LayoutParams dostostaw = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int x_nowy_params;
        int y_nowy_params;
        int xScr;


        // The screen width is taken as the width of row 0 measured by setWymiaryKonteneryPoziome.
        xScr = MainActivity.wymiaryPoziomy.get(0).getSzer();

        x_nowy_params =0;
        y_nowy_params =0;

        int x_Linelayout;
        int y_Linelayout;

        KafelekStopka kafelekStopkaL;
        KafelekStopka kafelekStopkaP;
        // 1. Wymiary ruchomego kafelka
        dostostaw.height = WYS_KAFELKA; //wysKaf
        dostostaw.width = SZER_KAFELKA; //szerKaf

       // 2. Przeliczenie x i y palca na pozycje ruchomego kafelka zaleznie od kierunku przesuniecia.

    if (MainActivity.segmentKlikniety == 2)
    {
        // Footer default: the tile is centred horizontally on the finger and sits one tile height
        // above it. Example: finger x 300 and tile width 80 give a left edge of 260.
        xRuchomyParams = Math.round(x - x_center);
        yRuchomyParams = Math.round(y - WYS_KAFELKA);

        // The default vertical position puts the tile's top one tile height above yEkranu, which
        // is the footer row.
        y_nowy_params = Math.round(MainActivity.yEkranu- WYS_KAFELKA);

        int indexKlikniety = MainActivity.kafelkiViewStopka.indexOf(MainActivity.kafelekKliknietyStartSwiadekMain);
        Wymiary klikLab = MainActivity.kafelkiStopka.get(indexKlikniety).getWymiary();

        int prawaKrawędź = klikLab.getX_lgr()+SZER_KAFELKA;
        int lewaKrawędź = klikLab.getX_lgr();

        if (x > lewaKrawędź & x < prawaKrawędź)
        {
            x_nowy_params = lewaKrawędź;
            y_nowy_params = y_int - (int) y_center;
            // Over the origin column, the top is clamped between two and one tile heights above
            // yEkranu. Example: yEkranu 1800 and tile height 100 keep the top margin within
            // 1600..1700.
            if(y_nowy_params > MainActivity.yEkranu- WYS_KAFELKA)
            {
                y_nowy_params = MainActivity.yEkranu- WYS_KAFELKA;
            }
            if(y_nowy_params < MainActivity.yEkranu- WYS_KAFELKA*2)
            {
                y_nowy_params = MainActivity.yEkranu- WYS_KAFELKA*2;
            }
        }
        else
        {
            x_nowy_params = xRuchomyParams;
        }
        // Off the origin column, the left edge is kept at 1 or more, and it is pulled back so the
        // tile's right edge stays on screen.
        if (x < lewaKrawędź || x >prawaKrawędź)
        {
            if (x_nowy_params < 1){x_nowy_params = 1;}
            if (x + x_center > xScr){ x_nowy_params = xScr - SZER_KAFELKA;}

        }
        if (x > lewaKrawędź & x < prawaKrawędź)
        {
            // With kierRuchu 2 or 4, the tile follows the finger horizontally even over its own
            // column, with the same screen clamps.
            if (MainActivity.kierRuchu == 2 ){
                x_nowy_params = Math.round(x - x_center);
                if (x_nowy_params < 1){x_nowy_params = 1;}
                if (x + x_center > xScr){ x_nowy_params = xScr - SZER_KAFELKA;}
            }
        }
        if (x > lewaKrawędź & x < prawaKrawędź)
        {
            if (MainActivity.kierRuchu == 4 ){
                x_nowy_params = Math.round(x - x_center);
                if (x_nowy_params < 1){x_nowy_params = 1;}
                if (x + x_center > xScr){ x_nowy_params = xScr - SZER_KAFELKA;}
            }
        }

        // A footer witness on either side limits the floating tile so it cannot overlap it.
        // Example: a left neighbour at x 100 with tile width 80 keeps the left edge at 180 or
        // more.
        kafelekStopkaL = Narzedzia.sprawdzSwiadekStopkaLewo(indexKlikniety);
        if (kafelekStopkaL != null)
        {
            if (x_nowy_params < kafelekStopkaL.getX_lgr()+SZER_KAFELKA)
            {
                x_nowy_params = kafelekStopkaL.getX_lgr()+SZER_KAFELKA;
            }
        }
        kafelekStopkaP = Narzedzia.sprawdzSwiadekStopkaPrawo(indexKlikniety);
        if (kafelekStopkaP != null)
        {
            if ((x_nowy_params +SZER_KAFELKA) > kafelekStopkaP.getX_lgr())
            {
                x_nowy_params = kafelekStopkaP.getX_lgr() - SZER_KAFELKA;
            }
        }


    }

    // Board mode starts from the touched tile's own screen position, so the axis that is not moved
    // stays aligned with the tile.
    if (MainActivity.segmentKlikniety == 1)
    {
        Kafelek kafelekklikniety = Narzedzia.pobKafelekFromView(MainActivity.kafelekKliknietyMain);
        x_Linelayout = kafelekklikniety.getX_lgr();
        y_Linelayout = kafelekklikniety.getY_lgr();
        switch (MainActivity.kierRuchu)
        {
            case 1: // Ruch pionowy
                // Vertical drag: the tile is centred on the finger's y and keeps its column.
                y_Linelayout = y_int - (int) y_center;
                break;
            case 2: // Pozioma dowolna
                x_Linelayout = Math.round(x - x_center);
                if (x_Linelayout > xScr - SZER_KAFELKA)
                {
                    x_Linelayout = xScr- SZER_KAFELKA;
                }
                break;
            case 3: // Ruch pionowy tylko w gore
                // The tile moves only while the finger's centre is at or above the tile's top, so
                // it can go up but never below its starting row.
                if (y_int - y_center <= y_Linelayout)
                {
                    y_Linelayout = y_int - (int) y_center;
                }
                break;
            case 4: // Pozioma dowolna
                // Unlike case 2, this horizontal case clamps the left edge to 0 but not the right
                // edge.
                x_Linelayout = Math.round(x - x_center);
                if (x_Linelayout < 1)
                {
                    x_Linelayout = 0;
                }
                break;
            // For any other kierRuchu the footer values are used. In board mode they are still 0,
            // because the footer block runs only for segment 2.
            default:
                x_Linelayout = x_nowy_params;
                y_Linelayout = y_nowy_params;
                break;
        }
        yRuchomyParams = y_Linelayout;
    }
    else
    {
        x_Linelayout = x_nowy_params;
        y_Linelayout = y_nowy_params;
    }

        // These margins take effect only because kafelekRuchomy sits in a FrameLayout; the params
        // built above are FrameLayout.LayoutParams.
        dostostaw.leftMargin = x_Linelayout;
        dostostaw.topMargin = y_Linelayout;

        // 3. Ustawienie parametrow i tla ruchomego kafelka
        MainActivity.kafelekRuchomy.setLayoutParams(dostostaw);

        // The picture comes from the witness number recorded in klikStart, not from the touched
        // view's background.
        Narzedzia.ustawTloSwiadka(MainActivity.kafelekRuchomy, MainActivity.numerSwiadkaKliknietego);

        MainActivity.kafelekRuchomy.setVisibility(View.VISIBLE);


    }

    /**
     * Slides a witness within the footer: the origin slot becomes postać 10 with its image, and
     * the target is marked occupied and painted as the witness. The turn flags are left unchanged,
     * so the player can still move.
     */
    public void przesunSwiadka(LinearLayout obiektDocelow, int pozycjaDocelowaListy, Context context)
    {
        MainActivity.kafelkiStopka.get(MainActivity.kafelkiViewStopka.indexOf(MainActivity.kafelekKliknietyStartSwiadekMain)).setPostac(10);
        Narzedzia.ustawTlo(MainActivity.kafelekKliknietyStartSwiadekMain, 10, context);
        MainActivity.kafelkiStopka.get(pozycjaDocelowaListy).setPostac(1);
        Narzedzia.ustawTloSwiadka(obiektDocelow, MainActivity.numerSwiadkaKliknietego);

    }

    /**
     * Puts a footer witness onto the board tile and frees its footer slot. It then recomputes the
     * sentence and hands the turn to the computer in the same way as a board move.
     */
    public void startSwiadka(LinearLayout obiektDocelowyView, int pozycjaDocelowaListy, Context context)
    {
        MainActivity.kafelki.get(pozycjaDocelowaListy).setPostac(1);
        Narzedzia.ustawTloSwiadka(obiektDocelowyView, MainActivity.numerSwiadkaKliknietego);
        MainActivity.kafelkiStopka.get(MainActivity.kafelkiViewStopka.indexOf(MainActivity.kafelekKliknietyStartSwiadekMain)).setPostac(10);
        Narzedzia.ustawTlo(MainActivity.kafelekKliknietyStartSwiadekMain, 10, context);

        // The sentence is recomputed after the models change, so it reflects the witness that has
        // just entered.
        aktualizujWyswietlanie(context);

        MainActivity.ruchGraczaWykonany = true;
        MainActivity.ruchKompaWykonany = false;
        Narzedzia.deaktywacjaKlikania();
        podsumowaniePoRuchu(context,0);

    }

    /**
     * Hides the sentence display when every witness is killed. Otherwise it adds
     * wyrokDoliczenieNaSwiadka for each living witness minus 3 per horizontal move, then
     * doliczeniaDoWyroku, with a floor of 6. Example: two living witnesses, 24 each, with 1 and 0
     * horizontal moves and 5 extra give (24-3)+24+5 = 50 months. Any exception is printed and
     * swallowed.
     */
    public static void aktualizujWyswietlanie(Context context)
    {
        try {
            if (liczbaSwiadkowZabitych() == MainActivity.LICZBA_SWIADKOW) {
                MainActivity.kontenerWywietlania.setVisibility(View.INVISIBLE);
            } else {

                MainActivity.kontenerWywietlania.setVisibility(View.VISIBLE);
                int wyrokSwiadkowicza = 0;
                for (int i = 0; i < MainActivity.swiadkowie.size(); i++) {
                    Swiadek swiadek = MainActivity.swiadkowie.get(i);
                    if (swiadek.getEtap() != 3) {
                        wyrokSwiadkowicza = wyrokSwiadkowicza + MainActivity.wyrokDoliczenieNaSwiadka-((swiadek.getRuchyPoziome())*3);
                    }
                }
                wyrokSwiadkowicza = wyrokSwiadkowicza + MainActivity.doliczeniaDoWyroku;
                // The floor of 6 keeps the shown sentence at 6 months or more, even after many
                // horizontal moves.
                if (wyrokSwiadkowicza < 6)
                {
                    wyrokSwiadkowicza = 6;
                }
                MainActivity.wyrokAktualny = wyrokSwiadkowicza;
                wyswietlanieWyroku(MainActivity.planowanyWyrok, wyrokSwiadkowicza, context);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Splits a month count into years and months, for example 50 into 4 years 2 months, and picks
     * the word forms from resources, with Polish plural rules when the device language is "pl".
     */
    public static void wyswietlanieWyroku(TextView wyroktv, int wyrokInt, Context context )
    {
        int lata;
        int mies;
        String strLata;
        String strMiesiacow;

        lata = wyrokInt / 12;
        mies = wyrokInt % 12;

        final Resources res = context.getResources();

        strLata = res.getString(R.string.lat);
        strMiesiacow = res.getString(R.string.miesiecy);

        // The singular resource is used only for exactly one year; a Polish count matched below
        // still overrides it.
        if (lata == 1) strLata = res.getString(R.string.latSing);

        String jezyk = Locale.getDefault().getLanguage();

        if (jezyk.equals("pl"))
        {
            // Counts 2 to 4 switch to this form. Other month counts keep R.string.miesiecy.
            if ((mies == 2) || (mies == 3) || (mies == 4)){
                strMiesiacow= "miesiące";
            }

            // Only the year counts listed get "lata"; any other count keeps the resource string.
            // Example: 23 gives "lata", while 25 and 12 keep the resource.
            if( (lata == 2) || (lata == 3) || (lata == 4) || (lata == 22) || (lata == 23) || (lata == 24) ||
                (lata == 32) || (lata == 33)|| (lata == 34) ||  (lata == 42)|| (lata == 43)|| (lata == 44)||
                    (lata == 52) || (lata == 53) || (lata == 54) || (lata == 62) || (lata == 63) || (lata == 64) ||
                    (lata == 72) || (lata == 73) || (lata == 74) || (lata == 82) || (lata == 83) || (lata == 84)
                        ) // Polska odmiana: lata
            {
                strLata = "lata";
            }
        }

        // With zero months only the years are shown, for example 24 months gives " 2 lata" in
        // Polish. The text always starts with a space.
        if (mies>0)
        {
            wyroktv.setText(" "+lata+" "+strLata+" "+mies+" "+strMiesiacow);
        }else
        {
            wyroktv.setText(" "+lata+" "+strLata);
        }
    }

    /**
     * Finds the in-game witness (etap 1) whose index equals the origin view's index and moves it
     * to the target tile's level, column and index. A move to a list neighbour (index one higher
     * or lower) is counted as horizontal. Example: origin 17 and target 18 add one horizontal
     * move.
     */
    public void aktualizacjaSwiadka(int indeksDocel)
    {
        int indeksKliknietegoSwiadka = MainActivity.kafelkiView.indexOf(MainActivity.kafelekKliknietyMain); // Pobieram index kliknietego kafelka z views.

        Swiadek swiadekFinal = null;

        for(int i = 0; i<MainActivity.swiadkowie.size(); i++)
        {   // Poszukiwanie swiadka po indexView i etapie
            if ((MainActivity.swiadkowie.get(i).getIndex() == indeksKliknietegoSwiadka) && (MainActivity.swiadkowie.get(i).getEtap() == 1))
            {
                swiadekFinal = MainActivity.swiadkowie.get(i);
            }
        }

        Kafelek kafelekSwiadka = MainActivity.kafelki.get(indeksDocel);
        int newPozycja = kafelekSwiadka.getPozycja();
        int newPoziom = kafelekSwiadka.getPoziom();

        if(swiadekFinal != null)
        {
            // The comparison uses the witness's index before it is overwritten below, so it still
            // describes the origin.
            if(indeksDocel+1 == swiadekFinal.getIndex() || indeksDocel-1 == swiadekFinal.getIndex())
            {
                swiadekFinal.setRuchyPoziome();
            }
        }
        else
            {
            // If no witness matches, the first witness in the list is the one relocated.
            swiadekFinal = MainActivity.swiadkowie.get(0); // Gdy swiadka nie znaleziono, uzywam pierwszego z listy.
            }
            // Ustawiam nowa pozycje swiadka
            swiadekFinal.setPoziom(newPoziom);
            swiadekFinal.setKolumna(newPozycja);
            swiadekFinal.setIndex(indeksDocel);


    }

    /**
     * Swaps the contents of origin and target: the target becomes postać 1, and the origin takes
     * the target's former postać and picture. aktualizacjaSwiadka runs first, while
     * kafelekKliknietyMain still names the origin.
     */
    public void aktualizacjaSwiadkaNaPlanszy(LinearLayout obiektDocelow, int pozycjaDocelowaListy, Context context)
    {
        aktualizacjaSwiadka(pozycjaDocelowaListy);

        Kafelek kafelekDocelowy = MainActivity.kafelki.get(pozycjaDocelowaListy);
        int postacDocelowyListy = kafelekDocelowy.getPostac();
        // The target's old postać is read before it is overwritten, because the origin must
        // receive it.
        kafelekDocelowy.setPostac(1);

        int indexStartowyView = MainActivity.kafelkiView.indexOf(MainActivity.kafelekKliknietyMain);
        MainActivity.kafelki.get(indexStartowyView).setPostac(postacDocelowyListy);

        Narzedzia.ustawTlo(MainActivity.kafelekKliknietyMain,postacDocelowyListy,context);
        Narzedzia.ustawTloSwiadka(obiektDocelow, MainActivity.numerSwiadkaKliknietego);
        aktualizujWyswietlanie(context);
    }

    /**
     * Returns the level of the touched board tile. kafelekKliknietyMain must still be set, or
     * indexOf gives -1 and the lookup throws.
     */
    public int poziomKliknietego()
    {
        int indexViewKliknietego = MainActivity.kafelkiView.indexOf(MainActivity.kafelekKliknietyMain);
        return MainActivity.kafelki.get(indexViewKliknietego).getPoziom();
    }

    /**
     * Sends the touched witness off the board. It is marked etap 2 and its position parked at
     * 1000, so no board lookup matches it. The floating tile slides toward that witness's grey
     * slot in 500 ms, and when the slide ends the witness is coloured, the sentence recomputed,
     * the turn summary run and bonuses applied. Meanwhile the vacated tile is refilled with a
     * random figure and faded in, and clicking is switched off.
     */
    public void swiadekWychodzi(Context context)
    {
        Animation animacja;
        final Kafelek kafelekFinal = Narzedzia.pobKafelekFromView(MainActivity.kafelekKliknietyMain);
        final Swiadek swiadekFinal = Narzedzia.pobierzSwiadka(MainActivity.kafelekKliknietyMain);


        if (swiadekFinal != null)
        {
            // Etap 2 is the protected state that czyKoniecGryEtapu counts as saved.
            swiadekFinal.setEtap(2);
            swiadekFinal.setKolumna(1000);
            swiadekFinal.setPoziom(1000);
            swiadekFinal.setIndex(1000);

            int x_dst;
            // Horizontal distance from the tile to the grey slot. Example: slot x 40 and tile x
            // 200 give -160.
            x_dst = MainActivity.wymiarySzarzySwiadkowie.get(MainActivity.numerSwiadkaKliknietego).getX_lgr()-kafelekFinal.getX_lgr();

            MainActivity.kafelekRuchomy.setVisibility(View.VISIBLE);
            // A TranslateAnimation moves relative to the view's laid-out position. Moving up by
            // yRuchomyParams, the floating tile's own top margin, ends it at the top of its
            // parent. Example: a top margin of 300 gives a dy of -300.
            TranslateAnimation animacjaPrzesunSzary = new TranslateAnimation( 0, x_dst,  0, - yRuchomyParams);
            animacjaPrzesunSzary.setDuration(500);
            animacjaPrzesunSzary.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    MainActivity.kafelekRuchomy.setVisibility(View.INVISIBLE);

                    Narzedzia.zmienSwiadkaNaKolorowego(swiadekFinal.getNumer());

                    aktualizujWyswietlanie(context);

                    // The turn summary runs only after the animation, so the end-of-stage check
                    // sees this witness as saved.
                    Funkcje.podsumowaniePoRuchu(context, 0);

                    RuchyKomputera.swiadkowieNaPlanszyBonusy(context);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });

            MainActivity.kafelekRuchomy.startAnimation(animacjaPrzesunSzary);
            // The refill is decided at once, while the slide animation is still running.
            int postacuzupelnionoKafelek = Losowania.losowanieUzup();
            if (kafelekFinal!= null) {kafelekFinal.setPostac(postacuzupelnionoKafelek);}

            if (MainActivity.kafelekKliknietyMain != null)
            {
                 MainActivity.kafelekKliknietyMain.setVisibility(View.VISIBLE);
                 Narzedzia.ustawTlo(MainActivity.kafelekKliknietyMain, postacuzupelnionoKafelek, context);
                 try
                 {
                     animacja = AnimationUtils.loadAnimation(context, R.anim.alpha_start);
                     MainActivity.kafelekKliknietyMain.startAnimation(animacja);
                 } catch (android.content.res.Resources.NotFoundException e) {}

             }

            Narzedzia.deaktywacjaKlikania();
        }

    }

    /**
     * Tries three computer strategies in turn: witnesses next to bombers, then next to killers,
     * then a column shift. Each runs only if the one before did not set ruchKompaWykonany, so a
     * strategy that acts must set that flag to stop the rest.
     */
    public static void wykonajRuchKomputera(Context context)
    {
        if(!MainActivity.ruchKompaWykonany)RuchyKomputera.szukanieSwiadkowPrzyBomberach(context);
        if(!MainActivity.ruchKompaWykonany)RuchyKomputera.szukanieSwiadkowPrzyZabojcach(context);
        if(!MainActivity.ruchKompaWykonany)RuchyKomputera.pobKolumneDoPrzesView(context);
    }

    /**
     * Common end-of-move step. It checks tile backgrounds, makes every board tile visible again
     * and checks for the end of a stage or game. It then shows a red light at once after a player
     * move, or a green light after 700 ms otherwise, enables clicks after 1 s when only the
     * computer has moved, and always schedules the computer's move after 500 ms. The Handler
     * attaches to the calling thread's looper, so this must be called on the UI thread.
     */
    public static void podsumowaniePoRuchu(Context context, int wysokoscScroll)
    {
        final Context contextFinal = context;
        Narzedzia.weryfikacjaKafelkaTla(contextFinal);
        przywrocWidocznoscKafelkow();
        czyKoniecGryEtapu(contextFinal);

        final Handler handler = new Handler();

        if (MainActivity.ruchGraczaWykonany)
        {
            Narzedzia.wlaczCzerwoneSwiatlo();
        }
        else {
            Runnable zadanie = new Runnable()
            {
                @Override
                public void run()
                {
                    Narzedzia.wlaczZieloneSwiatlo();
                }
            };
            handler.postDelayed(zadanie,700);
        }

        // Clicks come back only after a computer move, when the player's flag has been cleared.
        if ((MainActivity.ruchKompaWykonany == true) & (MainActivity.ruchGraczaWykonany == false) )
        {
            Runnable zadanie = new Runnable() {
                @Override
                public void run() {
                    Narzedzia.aktywacjaKlikania();
                }
            };

            handler.postDelayed(zadanie, 1000);

        }

        // This task is scheduled on every call; wykonajRuchKomputera does nothing once
        // ruchKompaWykonany is true.
        Runnable zadanie = new Runnable() {
            @Override
            public void run() {
                wykonajRuchKomputera(contextFinal);
            }
        };

        handler.postDelayed(zadanie, 500);



    }

    /**
     * Advances the stage by one, with no upper limit.
     */
    public static void ustawEtapGry()
    {
        MainActivity.etapGry++;
    }

    /**
     * Plays three killer frames (50, 100, 100 ms) once as the tile's background.
     */
    public static void animacjaZabiciaZabojcy(LinearLayout kafelek, Context context)
    {
        Drawable obrazekZabojcy;
        AnimationDrawable animacjazabojcy;

        animacjazabojcy  = new AnimationDrawable();

        // Below API 21 the getDrawable overload without a theme is used, since the themed one is
        // missing there.
        if (Build.VERSION.SDK_INT < 21)
        {
            obrazekZabojcy = context.getResources().getDrawable(R.drawable.zabojca_kill1);
        }else
        {
            obrazekZabojcy = context.getResources().getDrawable( R.drawable.zabojca_kill1, null);
        }

        animacjazabojcy.addFrame(obrazekZabojcy,50);
        if (Build.VERSION.SDK_INT < 21)
        {
            obrazekZabojcy = context.getResources().getDrawable(R.drawable.zabojca_kill2);
        }else
        {
            obrazekZabojcy = context.getResources().getDrawable( R.drawable.zabojca_kill2, null);
        }

        animacjazabojcy.addFrame(obrazekZabojcy,100);
        if (Build.VERSION.SDK_INT < 21)
        {
            obrazekZabojcy = context.getResources().getDrawable(R.drawable.zabojca_kill3);
        }else
        {
            obrazekZabojcy = context.getResources().getDrawable( R.drawable.zabojca_kill3, null);
        }

        animacjazabojcy.addFrame(obrazekZabojcy,100);
        kafelek.setBackground(animacjazabojcy);
        // With oneShot, the animation stops on its last frame instead of looping.
        animacjazabojcy.setOneShot(true);
        animacjazabojcy.start();

    }

    /**
     * The same three-frame one-shot sequence as the killer animation, using bomber frames.
     */
    public static void animacjaZabiciaBombera(LinearLayout kafelek, Context context)
    {
        Drawable obrazekBombera;
        AnimationDrawable animacjaBombera;

        animacjaBombera  = new AnimationDrawable();

        if (Build.VERSION.SDK_INT < 21)
        {
            obrazekBombera = context.getResources().getDrawable(R.drawable.bomber_kill1);
        }else
        {
            obrazekBombera = context.getResources().getDrawable( R.drawable.bomber_kill1, null);
        }

        animacjaBombera.addFrame(obrazekBombera,50);
        if (Build.VERSION.SDK_INT < 21)
        {
            obrazekBombera = context.getResources().getDrawable(R.drawable.bomber_kill2);
        }else
        {
            obrazekBombera = context.getResources().getDrawable( R.drawable.bomber_kill2, null);
        }

        animacjaBombera.addFrame(obrazekBombera,100);
        if (Build.VERSION.SDK_INT < 21)
        {
            obrazekBombera = context.getResources().getDrawable(R.drawable.bomber_kill3);
        }else
        {
            obrazekBombera = context.getResources().getDrawable( R.drawable.bomber_kill3, null);
        }

        animacjaBombera.addFrame(obrazekBombera,100);
        kafelek.setBackground(animacjaBombera);
        animacjaBombera.setOneShot(true);
        animacjaBombera.start();

    }

    // Zwraca false, gdy punkt lezy w kwadracie przy wskazanym rogu kafelka antyterrorysty.
    public static boolean sprawdzenieKwadratuNaroznego(float x, float y, int pozycjaKwadratu)
    {
        // Each corner square has a side of two thirds of the tile and is centred on that corner.
        // Codes 1, 3, 5 and 7 go clockwise from the top left; any other code returns true.
        boolean czyPozaKwadratem = true;
        float szerKwadratu = EtapTrzeci.kafelekKliknietegoAntyter.getSzer();
        float wysKwadratu = EtapTrzeci.kafelekKliknietegoAntyter.getWys();
        float szerKwadratuPodzieloneNaTrzy = szerKwadratu/3;
        float wysKwadratuPodzieloneNaTrzy = wysKwadratu/3;

        float antyterX = EtapTrzeci.kafelekKliknietegoAntyter.getX_lgr();
        float antyterY = EtapTrzeci.kafelekKliknietegoAntyter.getY_lgr();

        switch (pozycjaKwadratu)
        {
            case 1: // Lewy gorny rog
                // Example: a 90×90 tile at (300, 600) counts x in 270..330 and y in 570..630 as
                // inside, bounds excluded.
                if((x>antyterX-szerKwadratuPodzieloneNaTrzy) && x<(antyterX+szerKwadratuPodzieloneNaTrzy)&& (y > antyterY-wysKwadratuPodzieloneNaTrzy) && y <(antyterY+wysKwadratuPodzieloneNaTrzy))
                {
                    czyPozaKwadratem = false;
                }
                break;

            case 3: // Prawy gorny rog
                if((x>antyterX-szerKwadratuPodzieloneNaTrzy+szerKwadratu) && x<(antyterX+szerKwadratuPodzieloneNaTrzy+szerKwadratu)&& (y > antyterY-wysKwadratuPodzieloneNaTrzy) && y <(antyterY+wysKwadratuPodzieloneNaTrzy))
                {
                    czyPozaKwadratem = false;
                }
                break;
            case 5: // Prawy dolny rog
                if((x>antyterX-szerKwadratuPodzieloneNaTrzy+szerKwadratu) && x<(antyterX+szerKwadratuPodzieloneNaTrzy+szerKwadratu)&& (y > antyterY-wysKwadratuPodzieloneNaTrzy+wysKwadratu) && y <(antyterY+wysKwadratuPodzieloneNaTrzy+wysKwadratu))
                {
                    czyPozaKwadratem = false;
                }
                break;
            case 7: // Lewy dolny rog
                if((x>antyterX-szerKwadratuPodzieloneNaTrzy) && x<(antyterX+szerKwadratuPodzieloneNaTrzy)&& (y > antyterY-wysKwadratuPodzieloneNaTrzy+wysKwadratu) && y <(antyterY+wysKwadratuPodzieloneNaTrzy+wysKwadratu))
                {
                    czyPozaKwadratem = false;
                }
                break;
        }

        return czyPozaKwadratem;
    }

    /**
     * Resets surviving witnesses for a new stage: etap 0, stamped with the current stage, and
     * flagged "nie" so that ustawSwiadkow places them on the footer again.
     */
    public static void aktualizacjaSwiadkoNowyEtap()
    {
        for (int i = 0; i<MainActivity.swiadkowie.size(); i++)
        {
            if (MainActivity.swiadkowie.get(i).getEtap() != 3)
            {
                MainActivity.swiadkowie.get(i).setEtap(0);
                MainActivity.swiadkowie.get(i).setPoziomGry(MainActivity.etapGry);
                MainActivity.swiadkowie.get(i).setUstawionyNaStopce("nie");
            }
        }
    }

    /**
     * Counts saved (etap 2) and killed (etap 3) witnesses. If all are killed, the game is lost. If
     * all are resolved and at least one is saved, stage 3 ends in a win, while stages 1 and 2
     * start the next stage. Example: three witnesses with 2 saved and 1 killed in stage 1 lead to
     * etapStart.
     */
    public static void czyKoniecGryEtapu(Context context)
    {
        String koniecEtapu = "";

        int myLosts = 0;
        int mySaves = 0;
        for(int i= 0; i<MainActivity.swiadkowie.size();i++)
        {
            switch (MainActivity.swiadkowie.get(i).getEtap())
            {
                case 0: //  start
                    break;
                case 1:// w grze
                    break;
                case 2: // chroniony
                    mySaves++;
                    break;
                case 3:// zabity
                    myLosts++;
                    break;
            }
        }

        // context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;

        if (myLosts == MainActivity.LICZBA_SWIADKOW)
        {
            Narzedzia.deaktywacjaKlikania();
            koniecEtapu = "przegrana";
            koniecGry(koniecEtapu, MainActivity.wyrokAktualny, MainActivity.xEkranu,MainActivity.yEkranu);

        }

        // mySaves > 0 keeps the all-killed case from also reaching this block.
        if ((myLosts + mySaves == MainActivity.LICZBA_SWIADKOW) && (mySaves>0))
        {   if (MainActivity.etapGry == 3) // Ostatni etap
            {
                koniecGry("wygrana", MainActivity.wyrokAktualny, MainActivity.xEkranu ,MainActivity.yEkranu );
            }else
            {
                if ((MainActivity.etapGry == 2) || (MainActivity.etapGry == 1))
                {
                    Narzedzia.deaktywacjaKlikania();
                    MainActivity.etapStart(context,"tak", MainActivity.liczbaPociskow); // Oznacza start etapu

                }
            }
        }

    }

    /**
     * One Drawable instance for postać 10 is set as the background of every footer view.
     */
    public static void zerowanieKafelkowStopki(Context context)
    {
        Drawable obraz;
        int numer = 10;
        obraz = Narzedzia.pobierzObrazek(numer,context);

        for(LinearLayout k : MainActivity.kafelkiViewStopka)
        {
            k.setBackground(obraz);
        }
    }

    /**
     * Sets every board tile model to postać 5; the backgrounds are not changed here.
     */
    public static void zerowanieKafelkowPlanszy(Context context)
    {
        for(Kafelek k : MainActivity.kafelki)
        {
            k.setPostac(5);
        }
    }

    public static void ustawRozmiarPlanszyKoncowej(Context context)
    {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int szerEkranu =size.x;
        int wysEkranu =size.y;

        FrameLayout.LayoutParams szerZapytanie = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        szerZapytanie.height = wysEkranu-10;
        szerZapytanie.width = szerEkranu-10;
        szerZapytanie.setMargins(5,5,5,10);

    }

    public static void planszaKoncowaPokaz(String wynik, Context context)
    {
        Drawable obrazekDocelowy;

        if (wynik.equals("przegrana"))
        {
            if (Build.VERSION.SDK_INT < 21)
            {

                obrazekDocelowy = context.getResources().getDrawable(R.drawable.przegrales);
            }else
            {

                obrazekDocelowy = context.getResources().getDrawable(R.drawable.przegrales, null);
            }

        }
            else
            {
                if (Build.VERSION.SDK_INT < 21)
                {
                    obrazekDocelowy = context.getResources().getDrawable(R.drawable.wygrales);
                }else
                {
                    obrazekDocelowy = context.getResources().getDrawable(R.drawable.wygrales, null);
                }

            }
    }

    /**
     * Returns the number of the footer witness (etap 0) at this footer index, or 0 when none
     * matches. If several match, the last one wins.
     */
    public static int numerSwiadkaKliknietegoStopkaWylicz(int indeksKlikniety)
    {
        int numerSwiadka= 0;

        for (int i = 0; i<MainActivity.swiadkowie.size(); i++)
        {
            if(MainActivity.swiadkowie.get(i).getIndex() == indeksKlikniety)
            {
                if(MainActivity.swiadkowie.get(i).getEtap() == 0)
                {
                    numerSwiadka  = MainActivity.swiadkowie.get(i).getNumer();
                }
            }
        }
        return numerSwiadka;
    }

    /**
     * Sums horizontal moves over all witnesses, killed ones included.
     */
    public static int policzRuchyPoziomeSwiadkow()
    {
        int wynik = 0;

        for(int i=0; i<MainActivity.swiadkowie.size();i++)
        {
            wynik = wynik + MainActivity.swiadkowie.get(i).getRuchyPoziome();
        }
        return wynik;

    }

    /**
     * Adds 30 bought rounds, saves the count and refreshes the round display.
     */
    public static void zakupionoPociski(SharedPreferences zapisPref, Context context)
    {
        MainActivity.liczbaPociskowKupionych = MainActivity.liczbaPociskowKupionych+30;
        ZakupyPreferencja.zapisPociskow(zapisPref);
        Narzedzia.ustawPociski(context);
    }

    /**
     * One round per shot. Free rounds go first, a bought one is spent only when no free one is
     * left, and only the bought count is saved.
     */
    public static void zmniejszLiczbePociskow(SharedPreferences zapisPref)
    {
        if(MainActivity.liczbaPociskow>0)
        {
            MainActivity.liczbaPociskow--;
        }
        else if(MainActivity.liczbaPociskowKupionych>0)
        {
            MainActivity.liczbaPociskowKupionych = MainActivity.liczbaPociskowKupionych-1;
            ZakupyPreferencja.zapisPociskow(zapisPref);

        }
    }

    /**
     * Packs the screen size, result and sentence into a Bundle. The data is handed over before the
     * end-of-game fragment is requested.
     */
    public static void koniecGry(String wiadomosc, int wyrok, int szerEkraPix, int wysEkraPix)
    {
        Log.d("Gra", "Koniec Gry");
        Bundle bundledo = new Bundle();
        bundledo.putInt("szer", szerEkraPix);
        bundledo.putInt("wys", wysEkraPix);
        bundledo.putString("wynik",wiadomosc);
        bundledo.putInt("wyrokAktualny",wyrok);

        MainActivity.komunikacja.przeslijDane(bundledo);
        MainActivity.komunikacja.koniecGryFragment();

    }

    /**
     * Returns true when the package named in nazwaPakietu is installed. getPackageInfo throws
     * NameNotFoundException otherwise, which is printed and gives false.
     */
    public static boolean facebookCheck(Context context)
    {
        boolean wynik = false;
        PackageManager packageManager = context.getPackageManager();

        try
        {
            String nazwaPakietu = "com.facebook.katana";
            packageManager.getPackageInfo(nazwaPakietu,0).toString();
            wynik = true;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return wynik;

    }

    /**
     * Only clears the per-gesture state through wyzerujPoOdkliknieciu.
     */
    public static void funkcjaNaprawczaSwiadkowie()
    {
        wyzerujPoOdkliknieciu();
    }

    /**
     * Shows again every board tile that a drag hid.
     */
    public static void przywrocWidocznoscKafelkow()
    {
        for (LinearLayout kafel : MainActivity.kafelkiView)
        {
            kafel.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Replaces the lists with new ones instead of clearing them, so any other holder of an old
     * list keeps its contents. swiadekWyszedlPoza and segmentKlikniety are left for klikStart to
     * reset.
     */
    public static void wyzerujPoOdkliknieciu()
    {
        MainActivity.listaKafelkowMozliwych = new ArrayList<>();
        MainActivity.kafelekKliknietyMain = null;

        MainActivity.listaKafelkowStartSwiadekMozliwych = new ArrayList<>();
        MainActivity.kafelekKliknietyStartSwiadekMain = null;

        MainActivity.listaZabojcowView = new ArrayList<>();
        MainActivity.listaBomberowView = new ArrayList<>();

        MainActivity.listaKafelkowZabojcow = new ArrayList<>();
        MainActivity.listaKafelkowBomberow = new ArrayList<>();

        MainActivity.celownikWyszedlPoza = false;
    }

    /**
     * Builds a one-shot shot sequence from the bitmaps prepared by przeskalujSnajperow: normal for
     * 5 ms, firing for 400 ms, then normal for 2 ms.
     */
    public static void animacjaStrzalSnajper(Context context)
    {
        AnimationDrawable snajperAnimacjaStrzaluRuchomy;
        Drawable obrazek;
        Drawable obrazekStrzal;

        try
        {
           snajperAnimacjaStrzaluRuchomy = new AnimationDrawable();

            obrazek = new BitmapDrawable(context.getResources(),MainActivity.przeskalowysnajperRuchomyGoraBMP);
            obrazekStrzal = new BitmapDrawable(context.getResources(),MainActivity.przeskalowysnajperRuchomyGoraStrzalBMP);

            snajperAnimacjaStrzaluRuchomy.addFrame(obrazek,5);
            snajperAnimacjaStrzaluRuchomy.addFrame(obrazekStrzal,400);
            snajperAnimacjaStrzaluRuchomy.addFrame(obrazek,2);

            // The image bitmap is cleared so it does not draw over the background animation.
            MainActivity.snajperRuchomyGora.setImageBitmap(null);
            MainActivity.snajperRuchomyGora.setBackground(snajperAnimacjaStrzaluRuchomy);
            snajperAnimacjaStrzaluRuchomy.setOneShot(true);
            snajperAnimacjaStrzaluRuchomy.start();

        }catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Counts witnesses in etap 3.
     */
    public static int liczbaSwiadkowZabitych()
    {
       int suma = 0;

        for (int i = 0; i<MainActivity.swiadkowie.size(); i++)
        {
            if (MainActivity.swiadkowie.get(i).getEtap()== 3)
            {
                suma++;
            }
        }
        return suma;
    }

    /**
     * Shows the bonus as bonus*2 years in place of the sentence, then swaps the views back after 3
     * s. In Polish, a bonus of 3 gives "+6 lat".
     */
    public static void bonusLiczbyAnimacja(Context context, final int bonus)
    {
        MainActivity.planowanyWyrok.setVisibility(View.GONE);
        String jezyk = Locale.getDefault().getLanguage();
        if (jezyk.equals("pl")) // Polska odmiana: 2 i 4 lata, reszta lat
        {
            if(bonus == 1 || bonus == 2)
            {
                // Bonus 1 or 2 gives "+2 lata" or "+4 lata".
                MainActivity.wyrokBonus.setText("+"+(bonus*2)+" lata");
            }else
                {
                    MainActivity.wyrokBonus.setText("+"+(bonus*2)+" lat");
                }

        }else
            {
                MainActivity.wyrokBonus.setText("+"+(bonus*2)+" "+context.getResources().getString(R.string.lat));
            }

        MainActivity.wyrokBonus.setVisibility(View.VISIBLE);

        final Handler handler = new Handler();
        Runnable zadanie = new Runnable() {
            @Override
            public void run() {
                MainActivity.wyrokBonus.setVisibility(View.GONE);
                MainActivity.planowanyWyrok.setVisibility(View.VISIBLE);
            }
        };

        handler.postDelayed(zadanie, 3000);

        Animation animacja = AnimationUtils.loadAnimation(context, R.anim.bonus_plus);
        MainActivity.wyrokBonus.startAnimation(animacja);
    }

    /**
     * Plays the bonus animation on the witness's tile. The listener adds a new plus icon to the
     * tile when the animation starts and removes it when it ends, so the icon is shown only while
     * the animation runs.
     */
    public static void swiadekBonusAnimacja(Context context, Swiadek swiadek)
    {
        Animation animation;
        final Kafelek kafelekSwiadkaFinal = Narzedzia.pobKafelekFromSwiadek(swiadek);
        animation = AnimationUtils.loadAnimation(context, R.anim.bonus_plus);
        try
        {
            animation.setFillAfter(false);
            Narzedzia.pobViewFromKafelek(kafelekSwiadkaFinal).startAnimation(animation);

            final ImageView ikonaScroll = new ImageView(context);
            ikonaScroll.setBackgroundResource(R.drawable.plus_bonus);

            animation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation) {
                    Narzedzia.pobViewFromKafelek(kafelekSwiadkaFinal).addView(ikonaScroll);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Narzedzia.pobViewFromKafelek(kafelekSwiadkaFinal).removeView(ikonaScroll);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


        } catch (android.content.res.Resources.NotFoundException e) {}
    }

}
