/*
 * Holds one tile-like record with a position, ID, tag, state, postac and screen rectangle, each of
 * which can be changed through a setter. Unlike Kafelek it has no poziom or index, and stan and
 * postac come from the caller instead of starting at 0.
 */
package net.velnono.savewitness;

public class KafelekStopka {

    /**
     * The rectangle fields stay 0 until setX_lgr, setY_lgr, setSzer and setWys are called, and
     * wymiary stays null until setWymiary.
     */
    private int x_lgr, y_lgr, wys, szer;
    private int pozycja, ID;
    private String tag;
    private int stan;
    private int postac;
    private Wymiary wymiary;

    /**
     * Stores stan and postac exactly as given; no value is checked.
     */
    public KafelekStopka(
            int pozycja,
            int ID,
            String tag,
            int stan,
            int postac) {
        this.pozycja = pozycja;
        this.ID = ID;
        this.tag = tag;
        this.stan = stan;
        this.postac = postac;

    }

    public void setX_lgr(int x_lgr) {
        this.x_lgr = x_lgr;
    }


    public void setY_lgr(int y_lgr) {
        this.y_lgr = y_lgr;
    }

    public void setWys(int wys) {
        this.wys = wys;
    }


    public void setSzer(int szer) {
        this.szer = szer;
    }


    public void setPozycja(int pozycja) {
        this.pozycja = pozycja;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setWymiary(Wymiary wymiary) {
        this.wymiary = wymiary;
    }

    public void setStan(int stan) {
        this.stan = stan;
    }

    public void setPostac(int postac) {
        this.postac = postac;
    }

    public int getX_lgr() {
        return x_lgr;
    }

    public int getY_lgr() {
        return y_lgr;
    }

    public int getWys() {
        return wys;
    }

    public int getSzer() {
        return szer;
    }

    public int getPozycja() {
        return pozycja;
    }

    public int getID() {
        return ID;
    }

    public String getTag() {
        return tag;
    }

    public Wymiary getWymiary() {
        return wymiary;
    }

    public int getStan() {
        return stan;
    }

    public int getPostac() {
        return postac;
    }
}
