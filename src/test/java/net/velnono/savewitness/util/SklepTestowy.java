package net.velnono.savewitness.util;

/** Tylko dla testów: sklep sprzedał produkt, więc zastępnik IabHelper odpowie „zapłacone”. */
public class SklepTestowy {

    public static void sprzedaj(String sku) {
        IabHelper.sprzedane.add(new Purchase(sku));
    }
}
