/*
 * Background IntentService that, for any intent it receives, creates the app's working folders:
 * ota, audio, cut and longCut under the external app files path, and telrolio under the external
 * music path.
 */
package com.telrolio.ebell.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;

public class FileService extends IntentService {

    public FileService() {
        super("FileService");//调用父类的有参构造函数
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // createOrExistsDir leaves an existing folder alone and its boolean result is ignored, so
        // a repeated run changes nothing.
        FileUtils.createOrExistsDir(PathUtils.getExternalAppFilesPath() + File.separator + "ota");
        FileUtils.createOrExistsDir(PathUtils.getExternalAppFilesPath() + File.separator + "audio");
        FileUtils.createOrExistsDir(PathUtils.getExternalAppFilesPath() + File.separator + "cut");
        FileUtils.createOrExistsDir(PathUtils.getExternalAppFilesPath() + File.separator + "longCut");
        FileUtils.createOrExistsDir(PathUtils.getExternalMusicPath() + File.separator + "telrolio");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(getClass().getSimpleName(), "onDestroy()");
    }
}
