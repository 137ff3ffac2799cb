/*
 * Plain holder of four int edges: left, top, right and bottom.
 */
package app.model;

public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
