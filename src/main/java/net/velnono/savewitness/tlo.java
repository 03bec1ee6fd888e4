/*
 * Custom view that paints a grey background and a row of fifteen rust-coloured squares along its
 * top each time it is drawn. rysuj can also draw the same pattern onto any other canvas.
 */
package net.velnono.savewitness;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

public class tlo extends View {

    Canvas canvas2;

    public tlo(Context context) {
        super(context);
    }

    public tlo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public tlo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas2) {
        this.canvas2 = canvas2;
        super.onDraw(canvas2);
        rysuj(canvas2);
    }

    public void rysuj(Canvas canvas) {
        int odcienBg = Color.parseColor("#ababab");
        int odcienPrzerySow = ContextCompat.getColor(getContext(), R.color.Rust);

        canvas.drawColor(odcienBg);
        for (int i = 0; i < 15; i++) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setColor(odcienPrzerySow);
            // Squares are 50 px wide with a 10 px gap, x from i*60 and y from 5 to 55; i=2 spans
            // 120 to 170, and the last square ends at 890.
            canvas.drawRect(i * 60, 5, (i * 60) + 50, 55, p);
        }
    }
}
