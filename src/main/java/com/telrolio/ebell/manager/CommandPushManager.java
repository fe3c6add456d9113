/*
 * Sends outgoing MQTT messages through the app's RxBus event bus. The constructor subscribes to
 * Message events, and each one received is published to its topic at QoS 1. post drops messages
 * with empty text before putting them on the bus.
 */
package com.telrolio.ebell.manager;

import android.text.TextUtils;

import com.telrolio.ebell.mqtt.MqttManager;
import com.telrolio.ebell.mqtt.bean.Message;
import com.telrolio.ebell.utils.RxBus;

import io.reactivex.functions.Consumer;

public class CommandPushManager {

    public static final String TAG = "CommandPushManager";

    public static final CommandPushManager getInstance() {
        return CommandPushManagerHolder.INSTANCE;
    }

    /**
     * Every instance subscribes again, so each posted message is published once per live instance;
     * getInstance gives the shared one.
     */
    public CommandPushManager() {
        init();
    }

    private void init() {
        RxBus.get().toFlowable(Message.class)
                .subscribe(new Consumer<Message>() {
                    @Override
                    public void accept(Message message) throws Exception {
                        // Catching here keeps a failed publish from reaching RxJava, which would
                        // end the subscription and stop all later messages.
                        try {
                            MqttManager.getInstance()
                                    .publish(message.getTopic(),
                                            1,
                                            message.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Bus errors are ignored.
                    }
                });
    }

    public void post(Message message) {
        // Messages with null or empty text are dropped.
        if (TextUtils.isEmpty(message.getMessage())) return;
        RxBus.get().post(message);
    }

    /**
     * Holder class: the shared instance, and with it the subscription, is created on the first
     * getInstance call.
     */
    private static class CommandPushManagerHolder {
        private static final CommandPushManager INSTANCE = new CommandPushManager();
    }
}
