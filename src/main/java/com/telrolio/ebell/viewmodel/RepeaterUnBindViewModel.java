/*
 * Creates a DbRepository but offers no methods yet, so it holds no observable state.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.telrolio.ebell.repository.DbRepository;

public class RepeaterUnBindViewModel extends AndroidViewModel {

    private DbRepository mDbRepository;

    /**
     * getApplication returns the same application passed in.
     */
    public RepeaterUnBindViewModel(@NonNull Application application) {
        super(application);
        mDbRepository = new DbRepository(getApplication());
    }


}
