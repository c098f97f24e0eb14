/*
 * A polygon is built once through Builder and after that only queried. Each call to contains walks
 * every side of the vertex list again, with no cached bounds.
 */
package com.jaltelix.util.math.sromku;

import java.util.ArrayList;
import java.util.List;

/**
 * A closed polygon of vertices in order; the last vertex joins the first.
 */
public class Polygon {
    private final List<Point> vertices;

    private Polygon(List<Point> vertices) {
        this.vertices = vertices;
    }

    /**
     * Ray casting: a point is inside when a ray from it crosses the polygon's sides an odd number of times.
     */
    public boolean contains(Point point) {
        boolean inside = false;
        int count = vertices.size();
        // j trails i by one and starts at the last vertex, so the first side tested runs from last
        // to first, which closes the polygon.
        for (int i = 0, j = count - 1; i < count; j = i++) {
            Point a = vertices.get(i);
            Point b = vertices.get(j);
            // The first test keeps only sides that straddle the point's y, which also ensures b.y
            // differs from a.y, so the division never divides by zero and horizontal sides never
            // count. The second test asks whether the side crosses to the right of the point. For
            // the square (0,0),(4,0),(4,4),(0,4) and the point (2,2), only the side from (4,0) to
            // (4,4) crosses on the right, at x 4, so inside flips once and the result is true.
            if ((a.y > point.y) != (b.y > point.y)
                    && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static class Builder {
        private final List<Point> vertices = new ArrayList<>();

        public Builder addVertex(Point point) {
            vertices.add(point);
            return this;
        }

        public Polygon build() {
            // With fewer than three vertices the points cannot enclose an area, so the build fails
            // instead of giving a polygon that contains nothing.
            if (vertices.size() < 3) {
                throw new IllegalStateException("A polygon needs at least three vertices");
            }
            return new Polygon(vertices);
        }
    }
}
