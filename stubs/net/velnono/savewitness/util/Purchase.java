/*
 * ZASTĘPNIK (stand-in) zakupu w sklepie, zob. IabHelper.
 */
package net.velnono.savewitness.util;

public class Purchase {

    String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
