/*
 * Holds the last picked colour; setColorPicker posts it, so any thread may call it and observers
 * get it on the main thread.
 */
package com.telrolio.ebell.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ColorPickerViewModel extends ViewModel {
    public MutableLiveData<Integer> colorPicker = new MutableLiveData<>();

    public void setColorPicker(int color) {
        this.colorPicker.postValue(color);
    }
}
