/*
 * Keeps one process-wide copy of the latest weather snapshot and refreshes it from location
 * updates. A refresh runs only when no request is pending and the stored snapshot is missing or at
 * least an hour old. Each response fills a snapshot seeded from the previous one, which is then
 * stored and posted to LiveData. mLock guards the snapshot, the request token and the pending
 * flag, and the token lets only the newest request publish or clear the flag.
 */
package com.telrolio.ebell.weather;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telrolio.ebell.domain.bean.weather.WeatherNow;
import com.telrolio.ebell.domain.network.WeatherNowVo;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.WeatherRepository;

import java.util.Locale;

public class WeatherManager {
    /**
     * One hour: a snapshot younger than this suppresses new requests.
     */
    private static final long WEATHER_REFRESH_INTERVAL_MS = 60 * 60 * 1000L;
    private static final String TAG = "WeatherManager";

    /**
     * volatile so the double-checked lazy init in getInstance publishes a fully built instance.
     */
    private static volatile WeatherManager sInstance;

    private final MutableLiveData<WeatherSnapshot> mWeatherLiveData = new MutableLiveData<>();
    private final Object mLock = new Object();
    private final WeatherRepository mWeatherRepository;

    private WeatherSnapshot mCurrentSnapshot;
    /**
     * Incremented for each request; callbacks compare their captured value against it, so only the
     * newest request may publish or clear mRequesting.
     */
    private long mLatestRequestToken;
    /**
     * Set when a request starts and cleared by that request's callback; while true, shouldRefresh
     * refuses further refreshes.
     */
    private boolean mRequesting;

    private WeatherManager(Context context) {
        mWeatherRepository = new WeatherRepository();
    }

    /**
     * Only the first call's context reaches the constructor; every later call returns the same
     * instance.
     */
    public static WeatherManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WeatherManager.class) {
                if (sInstance == null) {
                    sInstance = new WeatherManager(context);
                }
            }
        }
        return sInstance;
    }

    public LiveData<WeatherSnapshot> getWeatherLiveData() {
        return mWeatherLiveData;
    }

    public WeatherSnapshot getCurrentSnapshot() {
        synchronized (mLock) {
            return mCurrentSnapshot;
        }
    }

    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        if (!shouldRefresh(location)) {
            return;
        }
        requestWeather(location);
    }

    /**
     * With updateTime T, a call at T+3,599,999 ms returns false and one at T+3,600,000 ms returns
     * true.
     */
    private boolean shouldRefresh(Location nextLocation) {
        synchronized (mLock) {
            if (mRequesting) {
                return false;
            }
            if (mCurrentSnapshot == null) {
                return true;
            }
            return System.currentTimeMillis() - mCurrentSnapshot.getUpdateTime() >= WEATHER_REFRESH_INTERVAL_MS;
        }
    }

    private void requestWeather(Location location) {
        final long requestToken;
        // The flag and token change together under the lock, so a concurrent shouldRefresh sees
        // the request as pending.
        synchronized (mLock) {
            mRequesting = true;
            requestToken = ++mLatestRequestToken;
        }
        // Coordinates go out as longitude first, then latitude, joined by a comma.
        String location1 = location.getLongitude() + "," + location.getLatitude();
        String language = Locale.getDefault().getLanguage();
        // Built before the call, so values from the current snapshot carry over into fields the
        // response leaves unset.
        final WeatherSnapshot requestSnapshot = buildBaseSnapshot(location);

        mWeatherRepository.getWeatherNowVo(location1, language, "m", new ApiRepository.ApiCallback<WeatherNowVo>() {
            @Override
            public void onSuccess(WeatherNowVo data) {
                synchronized (mLock) {
                    // A reply from a superseded request is dropped.
                    if (requestToken != mLatestRequestToken) {
                        return;
                    }
                    applyWeatherNowVo(requestSnapshot, data);
                    publishSnapshotLocked(requestSnapshot);
                    mRequesting = false;
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.w(TAG, "weatherNowVo error:" + code + ", " + message);
                synchronized (mLock) {
                    if (requestToken == mLatestRequestToken) {
                        mRequesting = false;
                    }
                }
            }
        });
    }

    /**
     * Caller must hold mLock. Stamps updateTime here, which is the time shouldRefresh measures the
     * hour from; postValue allows delivery from a callback on any thread.
     */
    private void publishSnapshotLocked(WeatherSnapshot snapshot) {
        snapshot.setUpdateTime(System.currentTimeMillis());
        mCurrentSnapshot = snapshot;
        mWeatherLiveData.postValue(snapshot);
    }

    /**
     * Only the coordinates come from the new location; display fields are copied from the previous
     * snapshot, if any, so a partial response keeps old values.
     */
    private WeatherSnapshot buildBaseSnapshot(Location location) {
        WeatherSnapshot snapshot = new WeatherSnapshot();
        snapshot.setLatitude(location.getLatitude());
        snapshot.setLongitude(location.getLongitude());
        WeatherSnapshot old = getCurrentSnapshot();
        if (old != null) {
            snapshot.setCityName(old.getCityName());
            snapshot.setAddress(old.getAddress());
            snapshot.setWeatherIcon(old.getWeatherIcon());
            snapshot.setWeatherText(old.getWeatherText());
            snapshot.setTemperature(old.getTemperature());
//        km/h
            snapshot.setWindSpeed(old.getWindSpeed());
//       hPa
            snapshot.setPressure(old.getPressure());
            snapshot.setHumidity(old.getHumidity());
        }
        return snapshot;
    }

    private void applyWeatherNowVo(WeatherSnapshot target, WeatherNowVo data) {
        if (target == null || data == null) {
            return;
        }
        // Weather fields change only when the now block is present; otherwise the copied values
        // stay.
        if (data.getQweather() != null && data.getQweather().getNow() != null) {
            WeatherNow.Now now = data.getQweather().getNow();
            target.setWeatherIcon(now.getIcon());
            target.setWeatherText(now.getText());
            target.setTemperature(parseDouble(now.getTemp()));
            target.setWindSpeed(parseDouble(now.getWindSpeed()));
            target.setPressure(parseDouble(now.getPressure()));
            target.setHumidity(parseDouble(now.getHumidity()));
        }
        // Without a regeocode, address and city keep their copied values.
        if (data.getAmapLocation() == null || data.getAmapLocation().getRegeocode() == null) {
            return;
        }
        WeatherNowVo.Regeocode regeocode = data.getAmapLocation().getRegeocode();
        // A missing address becomes an empty string, overwriting the copied value.
        target.setAddress(safeText(regeocode.getFormattedAddress()));
        if (regeocode.getAddressComponent() != null) {
            target.setCityName(safeText(regeocode.getAddressComponent().getDistrict()));
        }
    }

    /**
     * Empty or unparsable text yields 0, so "abc" reads as 0.0 instead of throwing.
     */
    private double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private String safeText(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
