/*
 * Holds one store choice as a mutable bean, filled either by setters after the empty constructor
 * or all at once by the three-argument one.
 */
package com.telrolio.ebell.domain.bean;

/**
 * An app store offered for the update: name, type and package.
 */
public class AppStore {
    private String name;
    private int storeType;
    private String packageInfo;

    /**
     * Leaves name and packageInfo null and storeType 0.
     */
    public AppStore() {
    }

    /**
     * Copies the arguments in as given, without checks.
     */
    public AppStore(String name, int storeType, String packageInfo) {
        this.name = name;
        this.storeType = storeType;
        this.packageInfo = packageInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(String packageInfo) {
        this.packageInfo = packageInfo;
    }
}
