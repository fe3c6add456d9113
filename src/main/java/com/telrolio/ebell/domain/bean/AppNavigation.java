/*
 * Holds one navigation choice as a mutable bean, built either empty and filled by setters or in
 * one step by the four-argument constructor.
 */
package com.telrolio.ebell.domain.bean;

/**
 * A map app offered for navigation: name, type, package and the route link it opens.
 */
public class AppNavigation {
    private String name;
    private int type;
    private String packageInfo;
    private String mapUrl;

    /**
     * Leaves the three strings null and type 0 until setters run.
     */
    public AppNavigation() {
    }

    /**
     * Stores each argument as given, with no null or range check.
     */
    public AppNavigation(String name, int type, String packageInfo, String mapUrl) {
        this.name = name;
        this.type = type;
        this.packageInfo = packageInfo;
        this.mapUrl = mapUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(String packageInfo) {
        this.packageInfo = packageInfo;
    }

    /**
     * Returns the link exactly as stored; nothing here builds or checks it.
     */
    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }
}
