/*
 * ZASTĘPNIK (stand-in) stanu sklepu, zob. IabHelper: zakupy z rejestru w chwili zapytania.
 */
package net.velnono.savewitness.util;

import java.util.ArrayList;

public class Inventory {

    ArrayList<Purchase> zakupy;

    Inventory(ArrayList<Purchase> zakupy) {
        this.zakupy = zakupy;
    }

    public Purchase getPurchase(String sku) {
        for (Purchase p : zakupy) {
            if (p.getSku().equals(sku)) return p;
        }
        return null;
    }
}
