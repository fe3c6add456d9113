/*
 * Process-wide singleton that creates a DbRepository from the Context passed to init and keeps it
 * in a private field that the class never reads.
 */
package com.telrolio.ebell.manager.alarm;

import android.content.Context;

import com.telrolio.ebell.repository.DbRepository;

public class AlarmRecordManager {

    private DbRepository mDbRepository;

    private static class AlarmRecordManagerHolder {
        private static final AlarmRecordManager INSTANCE = new AlarmRecordManager();
    }
    public static final AlarmRecordManager getInstance() {
        return AlarmRecordManagerHolder.INSTANCE;
    }

    public void init(Context context) {
        mDbRepository = new DbRepository(context);
    }

}
