/*
 * Flower item read from the data file; goodId is the flower count plus 3000, so 6 gives 3006.
 */
package main.box.data;

public class Dflowers {
    public int flower;
    public String flowerName;
    public int goodId;
    public String cmccPaycode;
    public String cuccPaycode;
    public String ctccPaycode;
    public Dflowers(int fl,String fn)
    {
        this.flower = fl;
        this.flowerName = fn;
        this.goodId = this.flower+3000;
    }
}
