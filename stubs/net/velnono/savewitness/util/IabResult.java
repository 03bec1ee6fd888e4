/*
 * ZASTĘPNIK (stand-in) wyniku operacji sklepu, zob. IabHelper.
 */
package net.velnono.savewitness.util;

/**
 * Keeps the message as given; the real result class adds a description of the response code and
 * uses that description alone when the message is empty.
 */
public class IabResult {

    int odpowiedz;
    String wiadomosc;

    public IabResult(int odpowiedz, String wiadomosc) {
        this.odpowiedz = odpowiedz;
        this.wiadomosc = wiadomosc;
    }

    public boolean isSuccess() {
        return odpowiedz == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + wiadomosc;
    }
}
