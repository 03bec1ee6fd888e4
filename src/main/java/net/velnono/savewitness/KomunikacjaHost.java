/*
 * Callbacks a host provides: a Bundle exchange plus four no-argument requests.
 */
package net.velnono.savewitness;

import android.os.Bundle;

public interface KomunikacjaHost {
    Bundle przeslijDane(Bundle dane);
    void wyborPlanszyFragment();
    void graFragment();
    void koniecGryFragment();
    void czyKoniecGry();

}
