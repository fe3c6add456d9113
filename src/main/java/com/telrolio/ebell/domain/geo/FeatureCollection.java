/*
 * Holds a type string and a list of Feature, the shape of a GeoJSON FeatureCollection; the list is
 * kept by reference, not copied.
 */
package com.telrolio.ebell.domain.geo;

import java.util.List;

public class FeatureCollection {
    private String type;
    private List<Feature> features;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }
}
