/*
 * Holds a tag together with ID, poziom and wysokosc values given at construction; only wysokosc
 * can be changed later, through setWysokosc, so the other three stay as constructed.
 */
package net.velnono.savewitness;

public class KontenerPoziomy { //umożliwia skojarzenie tagu i ID

    private String tag;
    private int ID;
    private int poziom;
    private int wysokosc;


    public KontenerPoziomy(String tag, int ID, int poziom, int wysokosc) {
        this.tag = tag;
        this.ID = ID;
        this.poziom = poziom;
        this.wysokosc = wysokosc;
    }

    public String getTag() {
        return tag;
    }

    public int getID() {
        return ID;
    }

    public int getPoziom() {
        return poziom;
    }

    public int getWysokosc() {
        return wysokosc;
    }

    public void setWysokosc(int wysokosc) {
        this.wysokosc = wysokosc;
    }
}
