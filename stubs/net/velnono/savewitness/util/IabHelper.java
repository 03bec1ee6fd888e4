/*
 * ZASTĘPNIK (stand-in) pomocnika płatności w aplikacji ze sklepu. Sklepu tu nie ma: jego rejestr
 * sprzedanych produktów jest pusty, więc zakup kończy się porażką i nic nie ma do zużycia.
 * Tylko test może dopisać zakup do rejestru.
 */
package net.velnono.savewitness.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int IABHELPER_BAD_RESPONSE = -1002;

    // rejestr sklepu: to, co sprzedano i jeszcze nie zużyto
    static final ArrayList<Purchase> sprzedane = new ArrayList<>();

    Context context;
    String kluczPubliczny;
    boolean debugLogging = false;

    public IabHelper(Context context, String kluczPubliczny) {
        this.context = context;
        this.kluczPubliczny = kluczPubliczny;
    }

    public void enableDebugLogging(boolean wlacz) {
        debugLogging = wlacz;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    // zakup udaje się tylko, gdy rejestr ma taki produkt
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        Purchase zakup = new Inventory(sprzedane).getPurchase(sku);
        if (debugLogging) Log.d("IabHelper", "launchPurchaseFlow " + sku + ": " + (zakup != null));
        if (zakup == null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, "Item unavailable: " + sku), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), zakup);
        }
    }

    // odpowiedź przychodzi od razu w launchPurchaseFlow, więc nic nie czeka na wynik aktywności
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                new Inventory(new ArrayList<>(sprzedane)));
    }

    public void consumeAsync(Purchase zakup, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        if (zakup != null && sprzedane.remove(zakup)) {
            listener.onConsumeFinished(zakup, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume"));
        } else {
            listener.onConsumeFinished(zakup, new IabResult(IABHELPER_BAD_RESPONSE, "Nothing to consume"));
        }
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String wiadomosc) {
            super(wiadomosc);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
