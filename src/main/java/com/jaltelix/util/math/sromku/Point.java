/*
 * An immutable coordinate pair whose public final fields the polygon test reads directly.
 */
package com.jaltelix.util.math.sromku;

/**
 * A vertex or a tested point: x and y in the same order for all points of one polygon.
 */
public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
