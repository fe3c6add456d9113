/*
 * Drives DataService the way a bound screen does, through DeviceRuntime, which scans, connects to
 * simulated BLE devices and records what the service sends to its client. The first test checks
 * that frames from a lamp reach the client decoded, in order, with the right device and connect
 * type. The other two write the alarm-status query through the service and decode the replies with
 * the app's byte-protocol status commands, including when the stored transmitter configs come in
 * custom order.
 */
package com.telrolio.ebell.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.soldevex.protocol.common.light.msg_bitekeeper_alarm_data;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_light_data;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.command.bitekeeper.StatusCommand;
import com.telrolio.ebell.command.bitekeeper.pro8.AlarmStatusCommand;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

    @After
    public void tearDown() {
        // The BLE stack is reset after every test, so connections and state from one test do not
        // leak into the next.
        BluetoothManager.getInstance().recoverBleStack("test");
    }

    @Test
    public void framesFromTheDeviceReachTheBoundClientAsTheirMessageClass() throws Exception {
        DeviceRuntime runtime = new DeviceRuntime();
        DeviceStandIn.Peripheral lamp = runtime.standIn.advertise("Lamp 0001", "11:22:33:44:55:01");
        BleDevice device = runtime.connect("Lamp 0001");

        // the initial query's answer, then acks and an alarm the lamp sends back to back
        DeviceRuntime.waitFor(() -> runtime.message(msg_light_data.class) != null);
        // Five acks, commands 1 to 5, go out back to back to check that none is dropped, merged or
        // reordered on the way to the client.
        for (int command = 1; command <= 5; command++) {
            msg_command_ack ack = new msg_command_ack();
            ack.componentId = 1;
            ack.command = (byte) command;
            lamp.notifyApp(ack.pack().encodePacket());
        }
        lamp.raiseAlarm();
        // The alarm follows the acks, so the test relies on its arrival to mean that all the acks
        // have been delivered too.
        DeviceRuntime.waitFor(() -> runtime.message(msg_bitekeeper_alarm_data.class) != null);

        List<Integer> acked = new ArrayList<>();
        for (Object[] m : runtime.received) {
            if ((int) m[0] == DataService.MESSAGE_SEND_DATA) {
                assertEquals(device.getBleName(), ((BleDevice) m[2]).getBleName());
                // A connectType of 1 marks data that arrived over BLE.
                assertEquals(1, ((Bundle) m[1]).getInt("connectType"));
                Object msg = ((Bundle) m[1]).getSerializable("msg");
                if (msg instanceof msg_command_ack) {
                    acked.add((int) ((msg_command_ack) msg).command);
                }
            }
        }
        // The acks must reach the client in the order they were sent.
        assertEquals(List.of(1, 2, 3, 4, 5), acked);
    }

    @Test
    public void biteAlarmStatusComesToTheClientAsFieldsThatItsByteProtocolDecodes() throws Exception {
        DeviceRuntime runtime = new DeviceRuntime();
        // The K1 reports its voltage scaled down by 20, so 3900 is expected to decode to 195.
        runtime.standIn.advertise("Bite K1 0007", "11:22:33:44:55:07").set(s -> s.voltage = 3900);
        runtime.standIn.advertise("Bite Max 0008", "11:22:33:44:55:08").set(s -> s.transmitters[7].online = true);
        runtime.connect("Bite K1 0007");
        runtime.connect("Bite Max 0008");
        // The K1 is sent a plain text command, while the Max gets the pro8 alarm-status query.
        // Each reply arrives as a "content" string array.
        write(runtime, "Bite K1 0007", "COMMAND PING".getBytes(StandardCharsets.UTF_8));
        write(runtime, "Bite Max 0008", new AlarmStatusCommand().encoder());
        DeviceRuntime.waitFor(() -> runtime.content("Bite K1 0007") != null && runtime.content("Bite Max 0008") != null);

        StatusCommand k1 = new StatusCommand();
        assertTrue(k1.decode(runtime.content("Bite K1 0007")));
        // Each model's reply starts with its own head value, and the matching StatusCommand
        // decodes it.
        assertEquals(0xA5, k1.getHead());
        assertEquals(3900 / 20, k1.getVoltage());
        assertTrue(k1.getTransmitterStatus().get(0).isAck());
        com.telrolio.ebell.command.bitekeeper.pro8.StatusCommand max = new com.telrolio.ebell.command.bitekeeper.pro8.StatusCommand();
        assertTrue(max.decode(runtime.content("Bite Max 0008")));
        assertEquals(0xAF, max.getHead());
        // Transmitter 7, set online in the device, must decode with status 1 under key 7.
        assertEquals(1, max.getTransmitterStatusMap().get(7).getStatus());
    }

    @Test
    public void aStatusLandsOnTheTransmitterOfItsSerialWhenTheConfigsComeInCustomOrder() throws Exception {
        DeviceRuntime runtime = new DeviceRuntime();
        runtime.standIn.advertise("Bite Max 0009", "11:22:33:44:55:09").set(s -> s.transmitters[7].online = true);
        runtime.connect("Bite Max 0009");
        write(runtime, "Bite Max 0009", new AlarmStatusCommand().encoder());
        DeviceRuntime.waitFor(() -> runtime.content("Bite Max 0009") != null);

        // the record screens sort the stored configs by custom order; here alarm 7 comes first
        List<AlarmConfig> configs = new ArrayList<>();
        // The loop builds configs for alarm numbers 7 down to 0 with customOrder 0 to 7, so alarm
        // 7 is first in the list while keyed as 7.
        for (int alarmNo = 7; alarmNo >= 0; alarmNo--) {
            AlarmConfig config = new AlarmConfig();
            config.alarmNo = alarmNo;
            config.customOrder = 7 - alarmNo;
            config.customName = "T" + alarmNo;
            configs.add(config);
        }
        com.telrolio.ebell.command.bitekeeper.pro8.StatusCommand max = new com.telrolio.ebell.command.bitekeeper.pro8.StatusCommand();
        // The configs are applied before decoding, and the status must still land on serial 7 and
        // not on list position 0.
        max.sortTransmitterStatus(configs);
        assertTrue(max.decode(runtime.content("Bite Max 0009")));
        assertEquals("T7", max.getTransmitterStatusMap().get(7).getCustomName());
        assertEquals(1, max.getTransmitterStatusMap().get(7).getStatus());
    }

    /** A screen's write through the service, routed by the device's connect type (1: BLE). */
    private static void write(DeviceRuntime runtime, String name, byte[] content) throws Exception {
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(name);
        info.setConnectType(DeviceInfo.CONNECT_BLE);
        // The device info is stored under the device name before the write, because the service
        // finds the device's connect type by that name.
        DeviceStatusManager.getInstance().updateDeviceInfo(name, info);
        Bundle bundle = new Bundle();
        bundle.putByteArray("content", content);
        runtime.send(DataService.MSG_TO_WRITE, name, bundle);
    }
}
