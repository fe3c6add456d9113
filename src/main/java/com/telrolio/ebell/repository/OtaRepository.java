/*
 * Requests OTA update info through the inherited OTA API once a network connection is present.
 */
package com.telrolio.ebell.repository;

import com.blankj.utilcode.util.NetworkUtils;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;

import java.util.List;

/**
 * 描述：
 *  OTA 仓库类，负责处理与 OTA 相关的数据操作。
 * @see ApiRepository
 */
public class OtaRepository extends ApiRepository {

    public void getOtaInfo(String type, String version, ApiCallback<List<DeviceOtaRsp>> callback) {
        // Offline fails at once with code -1; request errors later reach the caller with code 1
        // and the server's message.
        if (!NetworkUtils.isConnected()) {
            callback.onError(-1, "No internet connection");
            return;
        }
        makeRequest(mOtaApi.getOtaInfo(type, version), new ApiCallback<List<DeviceOtaRsp>>() {
            @Override
            public void onSuccess(List<DeviceOtaRsp> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(1, message);
            }
        });
    }

}
