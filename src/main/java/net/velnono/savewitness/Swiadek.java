/*
 * Holds the state of one witness on the board: its number, stage, index, level, column and game
 * level, a pair of drawable ids picked from its number, move counters and a text flag. Callers
 * read and change it through getters and setters. The move counters only grow: each call to a
 * no-argument setRuchy method adds one.
 */
package net.velnono.savewitness;

/**
 * Klasa dla obiektu Świadek
 *
 */

public class Swiadek {

    private int numer;
    private int etap;
    private int index;
    private int poziom;
    private int kolumna;
    private int poziomGry;
    private int obrazekSwiadka;
    private int obrazekSwiadkaSzary;
    private int ruchyEtap1;
    private int ruchyEtap2;
    private int ruchyEtap3;
    private int ruchyPoziome;
    /**
     * Text flag that starts as "nie" in the constructor; any string may be set later.
     */
    private String ustawionyNaStopce;


    public String getUstawionyNaStopce() {
        return ustawionyNaStopce;
    }

    public void setUstawionyNaStopce(String ustawionyNaStopce) {
        this.ustawionyNaStopce = ustawionyNaStopce;
    }

    /**
     * All arguments are stored as given, with no range checks on any of them.
     */
    public Swiadek(int numer, int etap, int index, int poziom, int kolumna,  int poziomGry) {
        this.numer = numer;
        this.etap = etap;
        this.index = index;
        this.poziom = poziom;
        this.kolumna = kolumna;
        this.poziomGry = poziomGry;

        // Only numbers 0 to 4 pick a pair of images, e.g. numer 2 gives swiadek3 and
        // swiadek3_szary; any other number leaves both ids at the int default 0. The images are
        // chosen only here, so a later setNumer does not change them.
        switch (numer) {
            case 0: obrazekSwiadka = R.drawable.swiadek1;
                    obrazekSwiadkaSzary = R.drawable.swiadek1_szary;
                    break;
            case 1: obrazekSwiadka = R.drawable.swiadek2;
                    obrazekSwiadkaSzary = R.drawable.swiadek2_szary;
                    break;
            case 2: obrazekSwiadka = R.drawable.swiadek3;
                    obrazekSwiadkaSzary = R.drawable.swiadek3_szary;
                    break;
            case 3: obrazekSwiadka = R.drawable.swiadek4;
                    obrazekSwiadkaSzary = R.drawable.swiadek4_szary;
                    break;
            case 4: obrazekSwiadka = R.drawable.swiadek5;
                    obrazekSwiadkaSzary = R.drawable.swiadek5_szary;
                    break;

        }

        ruchyEtap1 = 0;
        ruchyEtap2 = 0;
        ruchyEtap3 = 0;
        ruchyPoziome = 0;

        ustawionyNaStopce = "nie";
    }

    public int getPoziomGry() {
        return poziomGry;
    }

    public void setPoziomGry(int poziomGry) {
        this.poziomGry = poziomGry;
    }



    public int getObrazekSwiadka() {
        return obrazekSwiadka;
    }

    public int getObrazekSwiadkaSzary() {
        return obrazekSwiadkaSzary;
    }

    public int getNumer() {
        return numer;
    }

    public void setNumer(int numer) {
        this.numer = numer;
    }

    public int getEtap() {
        return etap;
    }

    public void setEtap(int etap) {
        this.etap = etap;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPoziom() {
        return poziom;
    }

    public void setPoziom(int poziom) {
        this.poziom = poziom;
    }

    public int getKolumna() {
        return kolumna;
    }

    public void setKolumna(int kolumna) {
        this.kolumna = kolumna;
    }


    /**
     * Takes no value: each call adds one to the stage-1 counter, as setRuchyEtap2 and
     * setRuchyEtap3 do for their own stages.
     */
    public void setRuchyEtap1() {
        ruchyEtap1++;
    }

    public void setRuchyEtap2() {
        ruchyEtap2++;
    }

    public void setRuchyEtap3() {
        ruchyEtap3++;
    }

    /**
     * Sums the three stage counters; horizontal moves are counted apart and not included, e.g.
     * stage moves 2, 1, 0 with 4 horizontal give 3.
     */
    public int getRuchySwiadka() { return ruchyEtap1 + ruchyEtap2 + ruchyEtap3; }

    public void setRuchyPoziome() {
        ruchyPoziome++;
    }

    public int getRuchyPoziome() {
        return ruchyPoziome;
    }

}
