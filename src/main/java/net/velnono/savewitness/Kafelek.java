/*
 * Holds one board tile: its fixed grid place (poziom, pozycja), ID, tag and index, its mutable
 * stan and postac, which start at 0, and its on-screen rectangle. EtapTrzeci reads postac to find
 * antiterrorists (7), and uses the rectangle and grid coordinates for hit tests and neighbour
 * searches.
 */
package net.velnono.savewitness;

public class Kafelek  {

    /**
     * Screen rectangle with its top-left corner at (x_lgr, y_lgr); it is set through setters after
     * construction and stays 0 until then.
     */
    private int x_lgr, y_lgr, wys, szer;
    private int poziom, ID, pozycja;
    private String tag;
    private int stan;
    private int postac;
    private Wymiary wymiary;
    private int index;

    /**
     * Only poziom, pozycja, ID, tag and index come in here, and none of them has a setter, so a
     * tile's grid place never changes.
     */
    public Kafelek(
            int poziom,
            String tag,
            int pozycja,
            int ID,
            int index
    ){
        this.poziom = poziom;
        this.ID = ID;
        this.tag = tag;
        this.pozycja = pozycja;
        this.stan = 0;
        this.postac = 0;
        this.index = index;


    }

    public int getIndex() {
        return index;
    }

    public int getStan() {
        return stan;
    }

    public int getPostac() {
        return postac;
    }

    public int getPozycja() {
        return pozycja;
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

    public void setStan(int stan) {
        this.stan = stan;
    }

    public void setPostac (int postac){
        this.postac=postac;
    }

    public int getPoziom() {
        return poziom;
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

    public void setWymiary(Wymiary wymiary) {
        this.wymiary = wymiary;
    }


}
