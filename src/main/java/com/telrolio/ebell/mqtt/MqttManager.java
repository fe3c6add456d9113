/*
 * Wraps one MqttAndroidClient and exposes a shared instance through getInstance. The server
 * address, client id, user name and password must be set before connect. The first valid connect
 * creates the client, attaches a callback that routes events to that call's listener, and then
 * starts an asynchronous connect with the shared options. Later calls reuse that client.
 * Subscribe, unsubscribe and publish do nothing until a client exists, and publish also needs a
 * live connection. Their outcomes are logged or reported to an optional listener.
 */
package com.telrolio.ebell.mqtt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import info.mqtt.android.service.MqttAndroidClient;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttManager {
    private static final String TAG = "MQTT";

    /**
     * setUserName copies this into mOptions, while setUsername changes only this field, so the two
     * setters differ in what the broker receives.
     */
    private String username;

    private String password;

    /**
     * Null until the first connect whose four settings are all present; after that the same client
     * is kept, even through disConnect.
     */
    private MqttAndroidClient mMqttClient;

    private String serverUrl;


    private String clientId;

    /**
     * Shared by every connect call; it is built once in the constructor, and the credential
     * setters fill it in later.
     */
    private MqttConnectOptions mOptions;

    public MqttManager() {
        mMqttClient = null;
        initOptions();
    }

    /**
     * The holder class is initialized on the first call, and JVM class initialization runs that
     * creation only once.
     */
    public static final MqttManager getInstance() {
        return MqttManageHolder.INSTANCE;
    }

    private static class MqttManageHolder {
        private static final MqttManager INSTANCE = new MqttManager();
    }




    /**
     * A clean session means the broker drops subscriptions when the connection ends, so topics
     * have to be subscribed again after a reconnect. Keep-alive is 60 seconds, the connect timeout
     * is 30 seconds, and Paho reconnects on its own after a loss.
     */
    private void initOptions() {
        mOptions = new MqttConnectOptions();
        mOptions.setCleanSession(true);
        mOptions.setKeepAliveInterval(60);
        mOptions.setConnectionTimeout(30);
        mOptions.setAutomaticReconnect(true);
    }

    public void setUserName(String username) {
        this.username = username;
        mOptions.setUserName(username);
    }

    public void setPassword(String password) {
        this.password = password;
        // A null password throws NullPointerException here.
        mOptions.setPassword(password.toCharArray());
    }

    public void setServerUrl(String url) {
        this.serverUrl = url;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Returns false before connect has created the client.
     */
    public boolean isConnected() {
        if (mMqttClient != null) {
            return mMqttClient.isConnected();
        }
        return false;
    }

    public void connect(Context context, final MqttListener listener) {
        // If any of the four values is null or empty, connect returns at once and no listener
        // method is called.
        if (!TextUtils.isEmpty(serverUrl) && !TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            // The client and its callback are created only once. A listener passed to a later
            // connect receives only onConnectFailure, while all other events still go to the first
            // listener.
            if (mMqttClient == null) {
                Log.d(TAG, "创建mMqttClient");
                mMqttClient = new MqttAndroidClient(context, serverUrl, clientId);
                mMqttClient.setCallback(new MqttCallback(listener));
            }
            Log.d(TAG, "mMqttClient connect");
            // Success is reported through the callback's connectComplete rather than through this
            // listener, which is why onSuccess only logs.
            mMqttClient.connect(mOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.d(TAG, "connect onSuccess");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.d(TAG, "connect onFailure" + exception.getMessage());
                    listener.onConnectFailure(exception.getMessage());
                }
            });
        }
    }

    /**
     * Subscribes at QoS 0. With no client the call does nothing and the listener is never told; a
     * null listener is allowed.
     */
    public void subscribe(final String topic , final MqttListener listener) {
        Log.d("mqtt", "subscribe topic-->" + topic);
        if (null != mMqttClient) {
            mMqttClient.subscribe(topic, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    if (listener != null) {
                        listener.onSubscribeSuccess(topic);
                    }

                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (listener != null) {
                        listener.onSubscribeFailure(topic,exception.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Same as the listener overload, but the outcome is discarded.
     */
    public void subscribe(String topic) {
        Log.d("mqtt", "subscribe topic-->" + topic);
        if (null != mMqttClient) {
            mMqttClient.subscribe(topic, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                }
            });
        }
    }


    /**
     * The outcome is only logged; with no client the call does nothing.
     */
    public void unsubscribe(String topic){
        if(mMqttClient != null){
            mMqttClient.unsubscribe(topic, null, new IMqttActionListener() {

                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.d(TAG, "unsubscribe onSuccess");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.d(TAG, "unsubscribe onFailure" + exception.getMessage());
                }
            });
        }
    }

    /**
     * The message is dropped without notice when no client exists or it is not connected. The
     * payload is the string's bytes in the default charset, and the message is sent unretained at
     * the caller's QoS.
     */
    public void publish(final String pubTopic, int qos, String msg) {
        Log.d(TAG, "publish topic-->" + pubTopic + "    msg-->" + msg);
        if(mMqttClient != null && mMqttClient.isConnected()){
            final MqttMessage message = new MqttMessage();
            message.setQos(qos);
            message.setRetained(false);
            message.setPayload(msg.getBytes());
            if(mMqttClient != null){
                mMqttClient.publish(pubTopic, message, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        Log.d(TAG, "publish onFailure topic-->" + pubTopic + " " + exception.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Acts only while connected. The client object stays in place, so a later connect reuses it
     * together with its original callback. Exceptions thrown by the disconnect call are caught and
     * logged.
     */
    public void disConnect(){
        try{
            if(mMqttClient!=null && mMqttClient.isConnected()) {
                mMqttClient.disconnect(null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken token) {
                        Log.d(TAG, "disconnect onSuccess");
                    }

                    @Override
                    public void onFailure(IMqttToken token, Throwable exception) {
                        Log.d(TAG, "disconnect onFailure " + exception.getMessage());
                    }
                });
            }
        }catch(Exception e){
            Log.d(TAG, e.getMessage());
        }
    }

    public String getUsername() {
        return username;
    }

    /**
     * Unlike setUserName, this leaves mOptions unchanged.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

}
