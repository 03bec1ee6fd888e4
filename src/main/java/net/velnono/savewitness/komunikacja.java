/*
 * Callback contract: an implementer draws its content onto the given Canvas.
 */
package net.velnono.savewitness;

import android.graphics.Canvas;

public interface komunikacja {

    void rysowanie(Canvas canvas);

}
