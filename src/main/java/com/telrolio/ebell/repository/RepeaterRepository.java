/*
 * Wraps each repeater endpoint of the inherited API interface in a typed callback that forwards to
 * the caller. Success data is cast unchecked to the caller's T, so the caller must choose T to
 * match the response type listed for each method; a mismatch shows up only where the caller uses
 * the value. Error codes and messages are passed through unchanged. No method checks connectivity
 * or its arguments before making the request.
 */
package com.telrolio.ebell.repository;

import com.telrolio.ebell.domain.bean.repeater.ActiveBean;
import com.telrolio.ebell.domain.bean.repeater.AlarmRecordBean;
import com.telrolio.ebell.domain.bean.repeater.AppRepeaterInfo;
import com.telrolio.ebell.domain.bean.repeater.MqttConfig;
import com.telrolio.ebell.domain.bean.repeater.RepeaterConfig;
import com.telrolio.ebell.domain.bean.repeater.RepeaterInfo;

import java.util.List;

public class RepeaterRepository extends ApiRepository {
    /**
     * Yields an ActiveBean for the given barcode.
     */
    public <T> void checkRepeaterActive(String barcode, final ApiCallback<T> callback) {
        makeRequest(apiInterface.checkRepeaterActive(barcode), new ApiCallback<ActiveBean>() {
            @Override
            public void onSuccess(ActiveBean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Yields the server's String reply for the code and phone pair.
     */
    public <T> void checkPhoneCode(String code, String phone, final ApiCallback<T> callback) {
        makeRequest(apiInterface.checkPhoneCode(code, phone), new ApiCallback<String>() {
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

    /**
     * Yields a String reply; only the phone number is sent.
     */
    public <T> void sendCode(String phone, ApiCallback<T> callback) {
        makeRequest(apiInterface.sendCode(phone), new ApiCallback<String>() {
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

    /**
     * Yields the location as a String for one repeater.
     */
    public <T> void getLocationInfo(String repeaterId, ApiCallback<T> callback) {
        makeRequest(apiInterface.getLocationInfo(repeaterId), new ApiCallback<String>() {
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

    /**
     * Yields a Boolean; the status flag, repeater id and phone are sent in that order.
     */
    public <T> void antiTheft(boolean status, String repeaterId, String phone, ApiCallback<T> callback) {
        makeRequest(apiInterface.antiTheft(status,repeaterId, phone), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Yields a MqttConfig for the repeater.
     */
    public <T> void getMqttAuth(String repeaterId, ApiCallback<T> callback) {
        makeRequest(apiInterface.getMqttAuth(repeaterId), new ApiCallback<MqttConfig>() {
            @Override
            public void onSuccess(MqttConfig data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Sends the whole RepeaterConfig and yields a Boolean.
     */
    public <T> void setRepeaterInfo(RepeaterConfig repeaterConfig, ApiCallback<T> callback) {
        makeRequest(apiInterface.setRepeaterInfo(repeaterConfig), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Yields a Boolean; takes the repeater, user and phone ids.
     */
    public <T> void unBindRepeater(String repeaterId, String userId, String phone, ApiCallback<T> callback) {
        makeRequest(apiInterface.unBindRepeater(repeaterId, userId, phone), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Sends the time range as an int and yields a Boolean.
     */
    public <T> void setTimeFrame(String repeaterId, int timeRange, ApiCallback<T> callback) {
        makeRequest(apiInterface.setTimeFrame(repeaterId, timeRange), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Sends the distance range as an int and yields a Boolean.
     */
    public <T> void setDistanceRange(String repeaterId, int distanceRange, ApiCallback<T> callback) {
        makeRequest(apiInterface.setDistanceRange(repeaterId, distanceRange), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Yields a Boolean for the repeater and phone pair.
     */
    public <T> void testRepeater(String repeaterId, String phone, ApiCallback<T> callback) {
        makeRequest(apiInterface.testRepeater(repeaterId, phone), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * This overload takes a repeater id and yields a RepeaterInfo.
     */
    public <T> void getRepeaterInfo(String repeaterId, ApiCallback<T> callback) {
        makeRequest(apiInterface.getRepeaterInfo(repeaterId), new ApiCallback<RepeaterInfo>() {
            @Override
            public void onSuccess(RepeaterInfo data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }
    /**
     * This overload sends no id and yields an AppRepeaterInfo, a different type from the overload
     * above, so T differs between the two.
     */
    public <T> void getRepeaterInfo(ApiCallback<T> callback) {
        makeRequest(apiInterface.getRepeaterInfo(), new ApiCallback<AppRepeaterInfo>() {
            @Override
            public void onSuccess(AppRepeaterInfo data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }
    /**
     * Yields an AlarmRecordBean for one page; page number, page size and status go to the server
     * unchanged.
     */
    public <T> void getAlarmRecord(String repeaterId, int pageNum, int pageSize, int status, ApiCallback<T> callback) {
        makeRequest(apiInterface.getAlarmRecord(repeaterId, pageNum, pageSize, status), new ApiCallback<AlarmRecordBean>() {
            @Override
            public void onSuccess(AlarmRecordBean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Sends the record id list and yields a Boolean.
     */
    public <T> void deleteRecord(List<String> recordIds, ApiCallback<T> callback) {
        makeRequest(apiInterface.deleteRecord(recordIds), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Yields a Boolean for the SMS alarm switch of one repeater.
     */
    public <T> void switchSmsAlarm(String repeaterId, boolean switchKey, ApiCallback<T> callback) {
        makeRequest(apiInterface.switchSmsAlarm(repeaterId, switchKey), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
