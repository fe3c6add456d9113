/*
 * Adapts Paho client callbacks to an MqttListener. A lost connection is forwarded with the cause's
 * message, or with a fixed fallback text when no cause is given. Arriving messages pass straight
 * through, each completed connect is reported as a success, and delivery confirmations are only
 * logged.
 */
package com.telrolio.ebell.mqtt;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttCallback implements MqttCallbackExtended {
    public static final String TAG = "MqttCallback";
    private MqttListener mListener;

    public MqttCallback(MqttListener listener) {
        this.mListener = listener;
    }

    @Override
    public void connectionLost(Throwable cause) {
        Log.d(TAG, "connectionLost");
        if (cause != null) {
            mListener.onConnectionLost(cause.getMessage());
        } else {
            // Reached when the client reports no cause.
            mListener.onConnectionLost("断开连接");
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        mListener.onMessageArrived(topic, message);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        Log.d(TAG, "deliveryComplete");

    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        Log.d(TAG, "connectComplete");
        // The reconnect flag is ignored, so automatic reconnects also count as success.
        mListener.onConnectSuccess();
    }

}
