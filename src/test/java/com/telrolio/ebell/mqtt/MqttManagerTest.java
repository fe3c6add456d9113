/*
 * Checks MqttManager end to end against a local broker and a repeater that answers on it. The test
 * connects with the repeater's user and client id, subscribes to the repeater's topic wildcard,
 * and then drives three exchanges: data the repeater relays by itself, a DataWrite command
 * answered by the bound device, and a get_repeater_info refresh. Each step waits on the shared
 * events or messages lists, which the listener fills. setUp must start the broker before the
 * repeater, and tearDown closes things in the reverse order.
 */
package com.telrolio.ebell.mqtt;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.telrolio.ebell.mqtt.command.DataRelay;
import com.telrolio.ebell.mqtt.command.DataWrite;
import com.telrolio.ebell.mqtt.command.GetRepeaterDate;
import com.telrolio.ebell.mqtt.command.RepeaterData;

import io.moquette.broker.Server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.RepeaterStandIn;
import standin.TestServers;

@RunWith(RobolectricTestRunner.class)
public class MqttManagerTest {
    private final Server broker = new Server();
    private RepeaterStandIn repeater;
    private MqttManager manager;
    /**
     * Both lists are thread-safe, so the listener callbacks and the polling test thread can share
     * them without locking.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<String[]> messages = new CopyOnWriteArrayList<>();

    private final MqttListener listener = new MqttListener() {
        @Override
        public void onConnectSuccess() {
            events.add("connected");
        }

        @Override
        public void onConnectFailure(String msg) {
            events.add("failed " + msg);
        }

        @Override
        public void onConnectionLost(String msg) {
            events.add("lost");
        }

        @Override
        public void onMessageArrived(String topic, MqttMessage message) {
            // String.valueOf gives the Paho message's payload as text, which find later hands to
            // Gson.
            messages.add(new String[]{topic, String.valueOf(message)});
        }

        @Override
        public void onSubscribeSuccess(String topic) {
            events.add("subscribed " + topic);
        }

        @Override
        public void onSubscribeFailure(String topic, String msg) {
            events.add("subscribe failed " + topic);
        }
    };

    @Before
    public void setUp() throws Exception {
        String url = TestServers.startBroker(broker);
        repeater = new RepeaterStandIn(url, "R1", "U1");
        repeater.start();
    }

    @After
    public void tearDown() throws Exception {
        // The client disconnects before the repeater and broker go down, so it does not see the
        // broker vanish under a live connection.
        manager.disConnect();
        repeater.stop();
        broker.stopServer();
    }

    @Test
    public void appSubscribesPublishesCommandsAndReceivesRelayedDeviceData() throws Exception {
        manager = new MqttManager();
        manager.setUserName("U1");
        manager.setPassword("token");
        manager.setClientId("GID_android@@@R1");
        // the code's own broker address; the test setting sends it to the local broker
        manager.setServerUrl("tcp://mqtt.vendor.example:1883");
        manager.connect(RuntimeEnvironment.getApplication(), listener);
        // Subscribing needs an open connection, so the test waits for the connected event first.
        TestServers.await(() -> events.contains("connected"));
        manager.subscribe("repeater/+/R1", listener);
        TestServers.await(() -> events.contains("subscribed repeater/+/R1"));

        // device data the repeater relays by itself
        repeater.bind("Bite K1-01", "AA:BB", data -> new byte[]{data[0], 0x7F});
        repeater.relay("Bite K1-01", new byte[]{0x01, 0x02});
        TestServers.await(() -> find("repeater/data_relay/R1") != null);
        DataRelay relay = new Gson().fromJson(find("repeater/data_relay/R1"), DataRelay.class);
        assertEquals("Bite K1-01", relay.getBluetoothName());
        // The relayed bytes arrive as uppercase hex, so {0x01, 0x02} becomes "0102".
        assertEquals("0102", relay.getData());

        // a command written to the device through the repeater, and the device's answer
        messages.clear();
        manager.publish("repeater/data_command/R1", 1, new Gson().toJson(new DataWrite("Bite K1-01", "AA:BB", "05", "20260101000000")));
        TestServers.await(() -> find("repeater/data_relay/R1") != null);
        // The written payload "05" reaches the device as byte 0x05, and the device's answer {0x05,
        // 0x7F} comes back relayed as "057F".
        assertEquals("057F", new Gson().fromJson(find("repeater/data_relay/R1"), DataRelay.class).getData());

        // the refresh command the repeater screen sends
        manager.publish("repeater/operate/R1", 1, new Gson().toJson(new GetRepeaterDate("get_repeater_info", "20260101000000")));
        TestServers.await(() -> find("repeater/save_repeater_info/R1") != null);
        RepeaterData data = new Gson().fromJson(find("repeater/save_repeater_info/R1"), RepeaterData.class);
        assertEquals("Bite K1-01", data.getBluetoothStatus().get(0).getBluetoothName());
        assertEquals("TRUE", data.getBluetoothStatus().get(0).getStatus());
    }

    /**
     * Returns the first payload received on the exact topic, or null if none has arrived yet.
     */
    private String find(String topic) {
        for (String[] m : messages) {
            if (m[0].equals(topic)) {
                return m[1];
            }
        }
        return null;
    }
}
