/*
 * Tests whether a coordinate lies inside a polygon by building a Polygon from a list of
 * two-element coordinate arrays and asking it whether it contains the point.
 */
package com.jaltelix.util.math;

import com.jaltelix.util.math.sromku.Point;
import com.jaltelix.util.math.sromku.Polygon;

import java.util.List;

public class GeometryUtil {
    public static final double POINT_EXPANSION_GRANULARITY = 0.2;

    private GeometryUtil(){
        // NOOP
    }

    /**
     * Delegates using element 0 of testedPoint as latitude and element 1 as longitude.
     */
    public static boolean isPointInPoly(Double[] testedPoint,List<Double[]> polyPoints,double xAccuracy,double yAccuracy){
        return isPointInPoly(testedPoint[0],testedPoint[1],polyPoints);
    }

    /**
     * An empty vertex list returns false before any polygon is built. Each array adds a vertex
     * from its elements 0 and 1 in list order, so the tested point must use the same coordinate
     * order as the vertices.
     */
    public static boolean isPointInPoly(double lat, double lng, List<Double[]> polyPoints){
        boolean result;
        if(polyPoints.isEmpty()){
            return false;
        }

        Polygon.Builder polyBuilder = new Polygon.Builder();
        for(Double[] singlePoint:polyPoints){
            polyBuilder.addVertex(new Point(singlePoint[0],singlePoint[1]));
        }
        Polygon poligono = polyBuilder.build();

        Point pointoTest = new Point(lat,lng);
        result = poligono.contains(pointoTest);

        return result;
    }
}
