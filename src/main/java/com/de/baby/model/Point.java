/*
 * Mutable pair of integer x and y coordinates, set in the constructor.
 */
package com.de.baby.model;

public class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
