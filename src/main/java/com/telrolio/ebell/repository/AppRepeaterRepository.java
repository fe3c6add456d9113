/*
 * Exposes one asynchronous method per repeater-related endpoint. Each builds a Retrofit call from
 * an API proxy inherited from ApiRepository and passes it to makeRequest. Every method wraps the
 * caller's callback in an adapter typed to the endpoint's concrete result (ActiveBean, String,
 * Boolean, MqttConfig, AppRepeaterInfo or AlarmRecordBean). The adapter forwards success data with
 * an unchecked cast to T and passes errors on unchanged. The three varargs overloads use the
 * apiInterface proxy instead of mAppRepeaterApi, and no state is held beyond the inherited fields.
 */
package com.telrolio.ebell.repository;

import com.telrolio.ebell.domain.bean.repeater.ActiveBean;
import com.telrolio.ebell.domain.bean.repeater.AlarmRecordBean;
import com.telrolio.ebell.domain.bean.repeater.AppRepeaterInfo;
import com.telrolio.ebell.domain.bean.repeater.MqttConfig;
import com.telrolio.ebell.domain.bean.repeater.RepeaterConfig;

import java.util.List;

public class AppRepeaterRepository extends ApiRepository {

    /**
     * T is chosen by the caller and is unchecked, because the (T) cast is erased at runtime. A
     * caller that declares a type other than ActiveBean therefore gets a ClassCastException only
     * where it uses the value as that type.
     */
    public <T> void checkRepeaterActive(String userId, final ApiCallback<T> callback) {
        makeRequest(mAppRepeaterApi.checkRepeaterActive(userId), new ApiCallback<ActiveBean>() {
            @Override
            public void onSuccess(ActiveBean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Error codes have already been reduced by makeRequest to 401 or 400 and pass
                // through without change.
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Success data is the raw String from the envelope; no parsing is done here.
     */
    public <T> void checkPhoneCode(String phone, String code, final ApiCallback<T> callback) {
        makeRequest(mAppRepeaterApi.checkPhoneCode(phone, code), new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    public <T> void sendCode(String phone, final ApiCallback<T> callback) {
        makeRequest(mAppRepeaterApi.sendCode(phone), new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * The json argument is forwarded as given; nothing is encoded or validated before the call is
     * built.
     */
    public <T> void getLocationInfo(String json, final ApiCallback<T> callback) {
        makeRequest(mAppRepeaterApi.getLocationInfo(json), new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * All three arguments go straight into the call; onOff is not compared with any current state,
     * so repeated calls each send a request.
     */
    public <T> void antiTheft(boolean onOff, String code, String phone, final ApiCallback<T> callback) {
        makeRequest(mAppRepeaterApi.antiTheft(onOff, code, phone), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Returns before the request finishes; the MqttConfig is only available inside onSuccess.
     */
    public <T> void getMqttAuth(String id, final ApiCallback<T> callback) {
        makeRequest(mAppRepeaterApi.getMqttAuth(id), new ApiCallback<MqttConfig>() {
            @Override
            public void onSuccess(MqttConfig data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * The RepeaterConfig object is handed to the API proxy as is; how it is serialised is decided
     * by the call definition and its converter, not here.
     */
    public <T> void setRepeaterInfo(RepeaterConfig config, final ApiCallback<T> callback) {
        makeRequest(mAppRepeaterApi.setRepeaterInfo(config), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Needs phone, deviceCode and phoneCode together; none of them is checked for null or empty
     * before the request is built.
     */
    public <T> void unBindRepeater(String phone, String deviceCode, String phoneCode, final ApiCallback<T> callback) {
        makeRequest(mAppRepeaterApi.unBindRepeater(phone, deviceCode, phoneCode), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Per-device overload: targets mAppRepeaterApi with an id and a single int.
     */
    public <T> void setTimeFrame(String id, int timeFrame, final ApiCallback<T> callback) {
        makeRequest(mAppRepeaterApi.setTimeFrame(id, timeFrame), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * The callback comes before the Integer... parameter because a varargs parameter has to be
     * last. With no values, time is an empty array handed to apiInterface as is, and null elements
     * are not filtered here.
     */
    public <T> void setTimeFrame(int type, final ApiCallback<T> callback, Integer... time) {
        makeRequest(apiInterface.setTimeFrame(type, time), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Same per-device pattern as setTimeFrame(String, int, ...), with distance passed unchanged.
     */
    public <T> void setDistanceRange(String id, int distance, final ApiCallback<T> callback) {
        makeRequest(mAppRepeaterApi.setDistanceRange(id, distance), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Overload resolution picks this form when the second argument is an ApiCallback; e.g.
     * setDistanceRange(1, cb, 50, 100) sends type 1 and the array {50, 100}.
     */
    public <T> void setDistanceRange(int type, final ApiCallback<T> callback, Integer... distance) {
        makeRequest(apiInterface.setDistanceRange(type, distance), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Only a varargs form exists for the alarm count, and it also goes through apiInterface.
     */
    public <T> void setAlarmCount(int type, final ApiCallback<T> callback, Integer... count) {
        makeRequest(apiInterface.setAlarmCount(type, count), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Returns after enqueueing; whether the test succeeded is known only from the Boolean
     * delivered to onSuccess.
     */
    public <T> void testRepeater(String id, String phone, final ApiCallback<T> callback) {
        makeRequest(mAppRepeaterApi.testRepeater(id, phone), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Builds the call with no parameters; the AppRepeaterInfo result reaches the caller through
     * the unchecked cast.
     */
    public <T> void getRepeaterInfo(final ApiCallback<T> callback) {
        makeRequest(mAppRepeaterApi.getRepeaterInfo(), new ApiCallback<AppRepeaterInfo>() {
            @Override
            public void onSuccess(AppRepeaterInfo data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Page, count and type go to the call unchanged; no bounds or defaults are applied here, so a
     * zero or negative page is sent as given.
     */
    public <T> void getAlarmRecord(String deviceId, int page, int count, int type, final ApiCallback<T> callback) {
        makeRequest(mAppRepeaterApi.getAlarmRecord(deviceId, page, count, type), new ApiCallback<AlarmRecordBean>() {
            @Override
            public void onSuccess(AlarmRecordBean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * An empty list is not short-circuited and still produces a request.
     */
    public <T> void deleteRecord(List<String> list, final ApiCallback<T> callback) {
        makeRequest(mAppRepeaterApi.deleteRecord(list), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * A Boolean result is forwarded through the cast, and failures keep makeRequest's 401 or 400
     * code.
     */
    public <T> void switchSmsAlarm(String id, boolean onOff, final ApiCallback<T> callback) {
        makeRequest(mAppRepeaterApi.switchSmsAlarm(id, onOff), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess((T) data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

}
