package com.telrolio.ebell.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test fixture: the device stand-in, DataService created as the host creates it, and one client
 * bound to it through its Messenger, the way a screen binds it.
 */
public class DeviceRuntime {
    public final DeviceStandIn standIn;
    public final DataService service;
    private final Messenger serviceMessenger;
    private final Messenger client;
    /** What the service sent the client: what, the message bundle and msg.obj. */
    public final List<Object[]> received = new CopyOnWriteArrayList<>();

    public DeviceRuntime() throws RemoteException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        standIn = DeviceStandIn.install(app);
        Ble.options()
                .setUuidServicesExtra(new UUID[]{Const.UUID_SERVICE_PENDANT, Const.UUID_SERVICE_BITEKEEPER})
                .create(app, new Ble.InitCallback() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void failed(int failedCode) {
                        throw new AssertionError("init failed " + failedCode);
                    }
                });
        service = Robolectric.buildService(DataService.class).create().get();
        serviceMessenger = new Messenger(service.onBind(new Intent(app, DataService.class)));
        client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(new Object[]{msg.what, msg.getData(), msg.obj});
            }
        });
        send(DataService.MSG_CLIENT_REGISTER, null);
    }

    public void send(int what, Object obj) throws RemoteException {
        send(what, obj, null);
    }

    public void send(int what, Object obj, Bundle data) throws RemoteException {
        Message msg = Message.obtain(null, what, obj);
        if (data != null) {
            msg.setData(data);
        }
        msg.replyTo = client;
        serviceMessenger.send(msg);
        idle();
    }

    /**
     * Scans through the service as the add-device screen does, and connects to the named device
     * unless the app is already linking it.
     */
    public BleDevice connect(String name) throws RemoteException {
        send(DataService.MSG_START_SCAN, BluetoothScanOwner.ADD_DEVICE);
        BleDevice device = null;
        for (Object[] m : received) {
            if ((int) m[0] == DataService.MESSAGE_SCAN_LE && name.equals(((BleDevice) m[2]).getBleName())) {
                device = (BleDevice) m[2];
            }
        }
        send(DataService.MSG_STOP_SCAN, BluetoothScanOwner.ADD_DEVICE);
        // a stored device that the app links by itself meanwhile is not asked for a second link
        if (!device.isConnected() && !device.isConnecting()) {
            send(DataService.MSG_TO_CONNECT, device);
        }
        final BleDevice target = device;
        waitFor(target::isConnected);
        return device;
    }

    /** The first decoded message of the class that reached the client, or null. */
    public <T> T message(Class<T> type) {
        for (Object[] m : received) {
            if ((int) m[0] == DataService.MESSAGE_SEND_DATA) {
                Object msg = ((Bundle) m[1]).getSerializable("msg");
                if (type.isInstance(msg)) {
                    return type.cast(msg);
                }
            }
        }
        return null;
    }

    /** The "content" fields of the last notify data from the named device, or null. */
    public String[] content(String name) {
        String[] content = null;
        for (Object[] m : received) {
            if ((int) m[0] == DataService.MESSAGE_NOTIFY_DATA && name.equals(((BleDevice) m[2]).getBleName())) {
                content = ((Bundle) m[1]).getStringArray("content");
            }
        }
        return content;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (and lets the service's io thread run) until the condition holds: at most
     * 10 s of looper time, then the looper is only drained while the other threads' work goes on,
     * up to a minute of wall time, so a busy machine is not a failure.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        for (int i = 0; !condition.getAsBoolean() && System.nanoTime() < deadline; i++) {
            if (i < 200) {
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            } else {
                idle();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
