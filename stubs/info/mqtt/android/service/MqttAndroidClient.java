/*
 * Unlike the Android client, which binds to its MqttService and keeps the connection in that
 * service, this class starts and binds no service, so the connection lasts only as long as this
 * object and its process. It uses MemoryPersistence, so QoS 1 and 2 messages that are still
 * unacknowledged are not kept across a restart.
 */
package info.mqtt.android.service;

/*
 * Stand-in for the Android MQTT service client (info.mqtt.android.service.MqttAndroidClient),
 * which no registry serves. It keeps the members MqttManager calls and hands each one on to
 * Paho's MqttAsyncClient (org.eclipse.paho.client.mqttv3), delivering the callbacks on the main
 * thread as the Android client does. Setting for runs and tests: the system property
 * mqtt.broker.override (e.g. tcp://127.0.0.1:1883) replaces the broker address the code names.
 */

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {
    public static final String BROKER_OVERRIDE = "mqtt.broker.override";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final MqttAsyncClient mClient;

    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        String override = System.getProperty(BROKER_OVERRIDE);
        try {
            mClient = new MqttAsyncClient(TextUtils.isEmpty(override) ? serverURI : override, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setCallback(final MqttCallbackExtended callback) {
        mClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                mMainHandler.post(() -> callback.connectComplete(reconnect, serverURI));
            }

            @Override
            public void connectionLost(Throwable cause) {
                mMainHandler.post(() -> callback.connectionLost(cause));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                mMainHandler.post(() -> {
                    try {
                        callback.messageArrived(topic, message);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                mMainHandler.post(() -> callback.deliveryComplete(token));
            }
        });
    }

    public boolean isConnected() {
        return mClient.isConnected();
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback) {
        try {
            return mClient.connect(options, userContext, onMain(callback));
        } catch (MqttException e) {
            fail(callback, e);
            return null;
        }
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener callback) {
        try {
            return mClient.subscribe(topic, qos, userContext, onMain(callback));
        } catch (MqttException e) {
            fail(callback, e);
            return null;
        }
    }

    public IMqttToken unsubscribe(String topic, Object userContext, IMqttActionListener callback) {
        try {
            return mClient.unsubscribe(topic, userContext, onMain(callback));
        } catch (MqttException e) {
            fail(callback, e);
            return null;
        }
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message, Object userContext, IMqttActionListener callback) {
        try {
            return mClient.publish(topic, message, userContext, onMain(callback));
        } catch (MqttException e) {
            fail(callback, e);
            return null;
        }
    }

    public IMqttToken disconnect(Object userContext, IMqttActionListener callback) {
        try {
            return mClient.disconnect(userContext, onMain(callback));
        } catch (MqttException e) {
            fail(callback, e);
            return null;
        }
    }

    private IMqttActionListener onMain(final IMqttActionListener callback) {
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                mMainHandler.post(() -> callback.onSuccess(asyncActionToken));
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                mMainHandler.post(() -> callback.onFailure(asyncActionToken, exception));
            }
        };
    }

    private void fail(IMqttActionListener callback, MqttException e) {
        mMainHandler.post(() -> callback.onFailure(null, e));
    }
}
