/*
 * Calls the share endpoints of the inherited share API: checking a share code, uploading files as
 * a multipart request, and saving a shared alarm. Success data is cast unchecked to the caller's
 * T, and errors pass through with their code and message unchanged.
 */
package com.telrolio.ebell.repository;

import com.telrolio.ebell.domain.bean.share.FileUploadBean;
import com.telrolio.ebell.domain.bean.share.ShareCheckBean;
import com.telrolio.ebell.domain.network.ShareSaveReq;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @see ApiRepository
 */
public class ShareRepository extends ApiRepository {
    /**
     * Yields a ShareCheckBean, so T must match it.
     */
    public <T> void checkShare(String shareCode, ApiCallback<T> callback) {
        makeRequest(mShareApi.checkShare(shareCode), new ApiCallback<ShareCheckBean>() {
            @Override
            public void onSuccess(ShareCheckBean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Builds the parts on the caller's thread; a null list, null entries and files that don't
     * exist are skipped, so the request may carry no file parts at all.
     */
    public <T> void uploadFiles(List<File> files, String description, ApiCallback<T> callback) {
        List<MultipartBody.Part> parts = new ArrayList<>();

        if (files != null) {
            for (File file : files) {
                if (file == null || !file.exists()) {
                    continue;
                }
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                // Every file goes under the same form field "files" with its own file name, sent
                // as a generic binary body.
                MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                parts.add(part);
            }
        }

        // A null description is sent as an empty text body.
        RequestBody desc = RequestBody.create(MediaType.parse("text/plain"), description == null ? "" : description);

        makeRequest(mShareApi.uploadFiles(parts, desc), new ApiCallback<List<FileUploadBean>>() {
            @Override
            public void onSuccess(List<FileUploadBean> data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Yields the server's String reply for the saved share.
     */
    public <T> void shareAlarm(ShareSaveReq req, ApiCallback<T> callback) {
        makeRequest(mShareApi.shareAlarm(req), new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
