/*
 * Sends a light switch command to a lamp from DeviceStandIn through TaskManager. The tests then
 * check how the command ends: by ack, by resend and failure, or by an ack after a resend. setUp
 * connects the lamp through DeviceRuntime, creates and marks a TaskManager connected, sends
 * toSwitchLight(2) and waits until the lamp has got exactly one command frame. Acks are passed to
 * handlerMsg by hand, as a screen does. Timeouts run on the main looper's clock, which advance
 * moves forward.
 */
package com.telrolio.ebell.manager.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_command_int;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.service.DeviceRuntime;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A light command to the lamp stand-in, connected and bound through DataService as a screen does. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {
    private static final String LAMP = "Lamp 0001";

    private DeviceRuntime runtime;
    private DeviceStandIn.Peripheral lamp;
    private TaskManager taskManager;
    /**
     * Copy-on-write because responses may be added from callback threads while the test thread
     * reads them.
     */
    private final List<Response<msg_command_ack>> responses = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        runtime = new DeviceRuntime();
        lamp = runtime.standIn.advertise(LAMP, "11:22:33:44:55:01");
        runtime.connect(LAMP);
        taskManager = new TaskManager(LAMP);
        taskManager.setConnected(true);
        taskManager.toSwitchLight(2, responses::add);
        // Waiting for exactly one frame makes each test start with the first send delivered and no
        // resend yet.
        DeviceRuntime.waitFor(() -> commandsReceived() == 1);
    }

    @After
    public void tearDown() {
        BluetoothManager.getInstance().recoverBleStack("test");
    }

    private int commandsReceived() {
        int count = 0;
        for (byte[] frame : lamp.received) {
            // Counts MAVLink v1 frames, which start with 0xFE and carry the message id in byte 5,
            // whose id is COMMAND_INT.
            if ((frame[0] & 0xFF) == 0xFE && frame[5] == msg_command_int.MAVLINK_MSG_ID_COMMAND_INT) {
                count++;
            }
        }
        return count;
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theDevicesAckCompletesTheCommand() {
        // the screen hands the ack it gets from DataService to its task manager
        DeviceRuntime.waitFor(() -> runtime.message(msg_command_ack.class) != null);
        taskManager.handlerMsg(runtime.message(msg_command_ack.class));

        assertEquals(1, responses.size());
        assertTrue(responses.get(0).isSuccess());
        // Ten more seconds after the ack bring neither a resend nor a second response.
        advance(10000);
        assertEquals(1, commandsReceived());
        assertEquals(1, responses.size());
    }

    @Test
    public void aCommandWithoutAckTimesOutIsSentAgainThenFails() {
        // the ack never reaches the task manager
        advance(3000);
        DeviceRuntime.waitFor(() -> commandsReceived() == 2);
        assertTrue(responses.isEmpty());

        // Three more seconds without an ack end the command with a single failed response.
        advance(3000);
        assertEquals(1, responses.size());
        assertFalse(responses.get(0).isSuccess());
        // After the failure nothing is resent and no further response comes.
        advance(10000);
        assertEquals(2, commandsReceived());
        assertEquals(1, responses.size());
    }

    @Test
    public void anAckAfterAResendCompletesTheCommandOnce() {
        advance(3000);
        DeviceRuntime.waitFor(() -> commandsReceived() == 2);
        DeviceRuntime.waitFor(() -> runtime.message(msg_command_ack.class) != null);
        // An ack arriving after the resend still completes the command once, as a success.
        taskManager.handlerMsg(runtime.message(msg_command_ack.class));

        assertEquals(1, responses.size());
        assertTrue(responses.get(0).isSuccess());
        // The pending entry in mAckHandler is removed once the ack completes the command.
        assertTrue(taskManager.mAckHandler.isEmpty());
    }
}
