/*
 * Gives a record detail view stored alarm replays, their records, and a share flow, with no
 * observable state of its own. Database reads go through DbRepository callbacks, and share checks,
 * file uploads and share saves go through ShareRepository. Results come back through ApiRepository
 * callbacks.
 */
package com.telrolio.ebell.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.telrolio.database.entity.AlarmRecordEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.ebell.domain.bean.share.FileUploadBean;
import com.telrolio.ebell.domain.bean.share.ShareCheckBean;
import com.telrolio.ebell.domain.network.ShareSaveReq;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.repository.ShareRepository;

import java.io.File;
import java.util.List;

public class RecordDetailViewModel extends AndroidViewModel {

    private final DbRepository mDbRepository;
    private final ShareRepository mShareRepository;


    /**
     * Both repositories are created once per ViewModel and kept for its lifetime.
     */
    public RecordDetailViewModel(@NonNull Application application) {
        super(application);
        mDbRepository = new DbRepository(application);
        mShareRepository = new ShareRepository();
    }


    /**
     * Fetches one replay entity by name through the callback.
     */
    public void getAlarmReplay(String name, DbRepository.DbDataCallBack<AlarmReplayEntity> callBack) {
        mDbRepository.getAlarmReplay(name, callBack);
    }

    /**
     * Records are matched by the replay id passed in, and a list is returned through the callback.
     */
    public void getAlarmRecords(String replayId, DbRepository.DbDataCallBack<List<AlarmRecordEntity>> callBack) {
        mDbRepository.getAlarmRecordsByReplayId(replayId, callBack);
    }


    public void checkShare(String id, ApiRepository.ApiCallback<ShareCheckBean> callback) {
        mShareRepository.checkShare(id, callback);
    }

    /**
     * Files and their type string pass unchanged, and the callback receives one list of upload
     * beans.
     */
    public void uploadFiles(List<File> files, String fileType, ApiRepository.ApiCallback<List<FileUploadBean>> callback) {
        mShareRepository.uploadFiles(files, fileType, callback);
    }


    /**
     * The callback receives a String result for the saved share.
     */
    public void shareAlarm(ShareSaveReq req, ApiRepository.ApiCallback<String> callback) {
        mShareRepository.shareAlarm(req, callback);
    }



}
