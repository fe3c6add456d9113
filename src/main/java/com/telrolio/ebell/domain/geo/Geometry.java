/*
 * Holds a geometry type string and its coordinates as plain nested lists of Double.
 */
package com.telrolio.ebell.domain.geo;

import java.util.List;

public class Geometry {
    private String type;
    /**
     * Four levels deep, as in a GeoJSON MultiPolygon: polygons, then rings, then positions, then
     * numbers.
     */
    private List<List<List<List<Double>>>> coordinates;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<List<List<List<Double>>>> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<List<List<List<Double>>>> coordinates) {
        this.coordinates = coordinates;
    }
}
