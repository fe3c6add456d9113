/*
 * Checks where CubeTaskManager sends a cube mute command, chosen by the DeviceInfo that
 * DeviceStatusManager holds for the cube. Commands are published as Message objects on RxBus and
 * captured by a subscriber. With a WIFI connect type and a connected repeater, the frame goes to
 * the repeater's data_command topic. With the APP connect type it goes to the user's app_repeater
 * command topic. If the repeater is not connected, nothing is published and the command fails at
 * once. Without an ack, a published command fails after its timeout and its pending ack entry is
 * removed.
 */
package com.telrolio.ebell.manager.task.cube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.mqtt.bean.Message;
import com.telrolio.ebell.utils.ByteUtils;
import com.telrolio.ebell.utils.RxBus;

import io.reactivex.disposables.Disposable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where a cube command goes: by the device's connect type, through the MQTT topics. */
@RunWith(RobolectricTestRunner.class)
public class CubeTaskManagerTest {
    private static final String CUBE = "Bite CubeR-0001";

    @Test
    public void commandsGoToTheRepeaterOrTheUserTopicByConnectTypeAndFailAtOnceWhenNothingIsConnected() {
        // The user id becomes the last part of the app_repeater topic, app_repeater/command/u7.
        PrefManager.getInstance().setUserId("u7");
        List<Message> published = new ArrayList<>();
        // Collects every Message posted on RxBus until dispose, which is how the published
        // commands are seen.
        Disposable bus = RxBus.get().toFlowable(Message.class).subscribe(published::add);
        List<Response<msg_command_ack>> responses = new ArrayList<>();
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(CUBE);
        info.setDeviceMac("11:22:33:44:55:66");
        info.setBindRepeaterId("R9");
        // The test changes info after registering it and relies on CubeTaskManager seeing those
        // changes on the three calls below.
        DeviceStatusManager.getInstance().updateDeviceInfo(CUBE, info);
        CubeTaskManager cube = new CubeTaskManager(CUBE, "11:22:33:44:55:66");

        info.setConnectType(DeviceInfo.CONNECT_WIFI);
        info.setRepeaterConnected(true);
        cube.setCubeMute(true, responses::add);
        info.setConnectType(DeviceInfo.CONNECT_APP);
        cube.setCubeMute(true, responses::add);
        info.setRepeaterConnected(false);
        // Repeater now disconnected with connect type APP: this call is expected to publish
        // nothing and fail.
        cube.setCubeMute(true, responses::add);
        bus.dispose();

        // Only the first two calls published.
        assertEquals(2, published.size());
        assertEquals("repeater/data_command/R9", published.get(0).getTopic());
        JsonObject toRepeater = new Gson().fromJson(published.get(0).getMessage(), JsonObject.class);
        assertEquals(CUBE, toRepeater.get("bluetoothName").getAsString());
        // The MAC is sent without colons and in reversed byte order: 11:22:33:44:55:66 becomes
        // 665544332211.
        assertEquals("665544332211", toRepeater.get("bluetoothMac").getAsString());
        assertEquals("app_repeater/command/u7", published.get(1).getTopic());
        JsonObject toApp = new Gson().fromJson(published.get(1).getMessage(), JsonObject.class);
        // Both routes carry the same hex command data.
        assertEquals(toRepeater.get("data").getAsString(), toApp.get("data").getAsString());
        // the hex is the cube mute command frame itself
        byte[] frame = ByteUtils.hexStringToByteArray(toApp.get("data").getAsString());
        // The decoded data begins with the MAVLink v1 start byte 0xFE, and byte 4 must be 2.
        assertEquals(0xFE, frame[0] & 0xFF);
        assertEquals(2, frame[4]);

        // Only the third call has responded yet, with a failure; the two published commands still
        // wait for acks, since the looper was never advanced.
        assertEquals(1, responses.size());
        assertFalse(responses.get(0).isSuccess());
    }

    @Test
    public void aCommandThroughTheRepeaterThatIsNeverAckedFails() {
        List<Response<msg_command_ack>> responses = new ArrayList<>();
        DeviceInfo info = new DeviceInfo();
        info.setDeviceName(CUBE);
        info.setBindRepeaterId("R9");
        info.setConnectType(DeviceInfo.CONNECT_WIFI);
        info.setRepeaterConnected(true);
        DeviceStatusManager.getInstance().updateDeviceInfo(CUBE, info);
        CubeTaskManager cube = new CubeTaskManager(CUBE, "11:22:33:44:55:66");

        cube.setCubeMute(true, responses::add);
        // Ten seconds of main-looper time pass with no ack arriving from the repeater.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(1, responses.size());
        assertFalse(responses.get(0).isSuccess());
        // The timed-out command's pending entry is removed from mAckHandler.
        assertTrue(cube.mAckHandler.isEmpty());
    }
}
