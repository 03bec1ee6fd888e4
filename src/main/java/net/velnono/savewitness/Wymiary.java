/*
 * Plain holder for a position (x_lgr, y_lgr) and a size, with a getter and a setter for each of
 * the four values.
 */
package net.velnono.savewitness;

public class Wymiary {

    private int x_lgr;
    private int y_lgr;
    private int wys;
    private int szer;


    /**
     * Takes width before height, szer then wys, while the fields list wys first.
     */
    public Wymiary(int x_lgr, int y_lgr, int szer, int wys) {
        this.x_lgr = x_lgr;
        this.y_lgr = y_lgr;
        this.wys = wys;
        this.szer = szer;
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
}
