/*
 * Variables are kept by id in a SparseArray, which the bases walk in ascending id order; putting
 * an id again replaces its value, so the last addBindingParam for an id wins.
 */
package com.telrolio.base.ui;

import android.util.SparseArray;

import androidx.lifecycle.ViewModel;

/**
 * What a screen binds: its layout, and the variables (id, value) set on the binding.
 */
public class DataBindingConfig {

    private final int layout;
    private final SparseArray<Object> bindingParams = new SparseArray<>();

    public DataBindingConfig(int layout) {
        this.layout = layout;
    }

    public DataBindingConfig(int layout, int vmVariableId, ViewModel stateViewModel) {
        this.layout = layout;
        bindingParams.put(vmVariableId, stateViewModel);
    }

    public int getLayout() {
        return layout;
    }

    public SparseArray<Object> getBindingParams() {
        return bindingParams;
    }

    public DataBindingConfig addBindingParam(int variableId, Object object) {
        bindingParams.put(variableId, object);
        // Returns this, so calls chain after the constructor.
        return this;
    }
}
