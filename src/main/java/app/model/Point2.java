/*
 * Mutable pair of int coordinates, both set by the constructor.
 */
package app.model;

public class Point2 {
    public int x;
    public int y;

    public Point2(int x, int y){
        this.x = x;
        this.y = y;
    }
}
