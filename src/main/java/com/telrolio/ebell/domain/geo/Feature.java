/*
 * Holds one feature as a type string and a Geometry, mirroring the GeoJSON Feature object;
 * geometry is null until set.
 */
package com.telrolio.ebell.domain.geo;

public class Feature {
    private String type;
    private Geometry geometry;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }
}
