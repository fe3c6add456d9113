// Stand-in for the app's BLE devices (bite alarms, lamps, Cube, R4, pendant), which are hardware
// that can't be had here. It plays the peripheral through Robolectric's Bluetooth shadows, so the
// app's own Bluetooth code runs unchanged: it advertises under the device names, offers the GATT
// service and characteristics the app uses, and answers writes with frames built by the app's own
// protocol classes. A lamp or Cube also takes a file upload (file info, then chunks, each acked); a
// lamp reports its firmware update done once the announced size is in.
package com.telrolio.ebell.bluetooth.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.soldevex.protocol.common.cube.cube_msg_alarm_data;
import com.soldevex.protocol.common.cube.cube_msg_region;
import com.soldevex.protocol.common.cube.cube_msg_rx_data;
import com.soldevex.protocol.common.cube.cube_msg_tx_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_alarm_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_data;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_command_int;
import com.soldevex.protocol.common.light.msg_data_req;
import com.soldevex.protocol.common.light.msg_file_info;
import com.soldevex.protocol.common.light.msg_file_transmit;
import com.soldevex.protocol.common.light.msg_light_data;
import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.common.light.msg_ota_ok;
import com.soldevex.protocol.common.r4.r4_msg_alarm_data;
import com.soldevex.protocol.common.r4.r4_msg_region;
import com.soldevex.protocol.common.r4.r4_msg_rx_data;
import com.soldevex.protocol.common.r4.r4_msg_tx_data;
import com.soldevex.protocol.enums.ACK_STATUS;
import com.soldevex.protocol.protocol.MavlinkPacket;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.utils.CrcUtils;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * install turns the host adapter on; advertise adds a device that the next scan finds. A device
 * accepts one GATT link at a time and keeps every write it gets (received).
 */
public final class DeviceStandIn {
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long ANSWER_DELAY_MS = 20L;

    private final BluetoothAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DeviceStandIn(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    public static DeviceStandIn install(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        shadowAdapter.setEnabled(true);
        return new DeviceStandIn(adapter);
    }

    /** Starts advertising a device; the name decides its family (as BluetoothManager reads it). */
    public Peripheral advertise(String name, String address) {
        Peripheral peripheral = new Peripheral(name, address);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(peripheral::onNewGattConnection);
        peripheral.scanResult = new ScanResult(device, ScanRecord.parseFromBytes(peripheral.advertisement()),
                -50, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(peripheral.scanResult);
        return peripheral;
    }

    /** One advertised device and its GATT server side. */
    public final class Peripheral {
        public final String name;
        public final String address;
        /** Every value the app wrote, in order. */
        public final List<byte[]> received = new CopyOnWriteArrayList<>();
        /** What a scanner sees of it. */
        public ScanResult scanResult;
        /** Out of reach: it still advertises but never accepts a link. */
        public boolean silent;
        private BluetoothGatt gatt;
        private BluetoothGattCallback app;
        private BluetoothGattCharacteristic channel;
        /** A file upload (a lamp's firmware, a Cube's audio): the announced size and the bytes received so far. */
        private int firmwareSize;
        public final ByteArrayOutputStream firmware = new ByteArrayOutputStream();

        Peripheral(String name, String address) {
            this.name = name;
            this.address = address;
        }

        boolean isPendant() {
            return name.startsWith("Bobbin SB-") || name.startsWith("Baitfish");
        }

        boolean isMavlink() {
            return name.startsWith("Lamp") || name.startsWith("Bite CubeR-") || name.startsWith("Bite CubeS-")
                    || name.startsWith("CubeC TX_") || name.startsWith("Bite R4R") || name.startsWith("Bite R4S-");
        }

        /** Flags, then (pendant) 8 bytes of status as manufacturer data, the name and the service. */
        byte[] advertisement() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(2);
            out.write(0x01);
            out.write(0x06);
            if (isPendant()) {
                out.write(9);
                out.write(0xFF);
                out.write(new byte[8], 0, 8);
            }
            byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
            out.write(nameBytes.length + 1);
            out.write(0x09);
            out.write(nameBytes, 0, nameBytes.length);
            UUID service = isPendant() ? Const.UUID_SERVICE_PENDANT : Const.UUID_SERVICE_BITEKEEPER;
            int shortId = (int) (service.getMostSignificantBits() >>> 32);
            out.write(3);
            out.write(0x03);
            out.write(shortId & 0xFF);
            out.write((shortId >> 8) & 0xFF);
            return out.toByteArray();
        }

        /** The app opened a link: offer the service, hook the callbacks and accept the link. */
        void onNewGattConnection(BluetoothGatt newGatt) {
            if (silent) {
                return;
            }
            gatt = newGatt;
            ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
            app = shadowGatt.getGattCallback();
            UUID serviceUuid = isPendant() ? Const.UUID_SERVICE_PENDANT : Const.UUID_SERVICE_BITEKEEPER;
            UUID channelUuid = isPendant() ? Const.UUID_WRITE_PENDANT : Const.UUID_WRITE_BITEKEEPER;
            BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            channel = new BluetoothGattCharacteristic(channelUuid,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                            | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
            channel.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(channel);
            shadowGatt.addDiscoverableService(service);
            shadowGatt.allowCharacteristicNotification(channel);
            shadowGatt.setRssi(-50);
            shadowGatt.setGattCallback(new Relay());
            handler.postDelayed(newGatt::connect, ANSWER_DELAY_MS);
        }

        /** Sends a notification on the channel, as the device does when it has news. */
        public void notifyApp(byte[] value) {
            if (gatt == null || app == null) {
                return;
            }
            channel.setValue(value);
            app.onCharacteristicChanged(gatt, channel, value);
        }

        /** The device raises an alarm (the Lamp, Cube and R4 families report it as a message). */
        public void raiseAlarm() {
            if (name.startsWith("Lamp")) {
                notifyApp(frame(1, MavlinkPacket.COMPONENT_LIGHT, msg_bitekeeper_alarm_data.MAVLINK_MSG_ID_BITEKEEPER_ALARM_DATA,
                        msg_bitekeeper_alarm_data.MAVLINK_MSG_LENGTH));
            } else if (name.startsWith("Bite R4")) {
                notifyApp(frame(1, MavlinkPacket.COMPONENT_R4, r4_msg_alarm_data.MAVLINK_MSG_ID_R4_ALARM_DATA,
                        r4_msg_alarm_data.MAVLINK_MSG_LENGTH));
            } else {
                notifyApp(frame(1, MavlinkPacket.COMPONENT_CUBE, cube_msg_alarm_data.MAVLINK_MSG_ID_CUBE_ALARM_DATA,
                        cube_msg_alarm_data.MAVLINK_MSG_LENGTH));
            }
        }

        /** What the device answers to one write, or null. */
        byte[] answer(byte[] data) {
            if (name.startsWith("Bite K1") && "COMMAND PING".equals(new String(data, StandardCharsets.UTF_8))) {
                return statusFrame(0xA5, 4);
            }
            if (name.startsWith("Bite Max") && data.length >= 2 && (data[0] & 0xFF) == 0xFA && (data[1] & 0xFF) == 0xA5) {
                return statusFrame(0xAF, 8);
            }
            if (!isMavlink() || data.length < MavlinkPacket.MAVLINK1_HEADER_LEN || (data[0] & 0xFF) != 0xFE) {
                return null;
            }
            MavlinkPacket request = MavlinkPacket.fromV1Bytes(data);
            if (request == null) {
                return null;
            }
            request.payload.resetIndex();
            int first = request.payload.getUnsignedByte();
            if (request.messageId == msg_data_req.MAVLINK_MSG_DATA_REQ) {
                return dataReply(request.systemId, request.componentId, first);
            }
            if (request.messageId == msg_file_info.MAVLINK_MSG_ID_FILE_INFO) {
                // the file info: type, id, 2 spare bytes, then the size
                request.payload.getUnsignedByte();
                request.payload.getShort();
                firmwareSize = request.payload.getInt();
                firmware.reset();
                return fileAck(request, msg_file_info.MAVLINK_MSG_ID_FILE_INFO);
            }
            if (request.messageId == msg_file_transmit.MAVLINK_MSG_ID_FILE_TRANSMIT) {
                firmware.write(request.rawBytes, 6, request.payloadLength);
                byte[] ack = fileAck(request, msg_file_transmit.MAVLINK_MSG_ID_FILE_TRANSMIT);
                if (firmware.size() < firmwareSize || !name.startsWith("Lamp")) {
                    return ack;
                }
                // the whole image is in: the lamp reports the update done in the same notification
                msg_ota_ok ok = new msg_ota_ok();
                ok.systemId = request.systemId;
                ok.componentId = request.componentId;
                ok.status = 1;
                byte[] done = ok.pack().encodePacket();
                byte[] both = new byte[ack.length + done.length];
                System.arraycopy(ack, 0, both, 0, ack.length);
                System.arraycopy(done, 0, both, ack.length, done.length);
                return both;
            }
            if (request.messageId == msg_command_int.MAVLINK_MSG_ID_COMMAND_INT) {
                msg_command_ack ack = new msg_command_ack();
                ack.systemId = request.systemId;
                ack.componentId = request.componentId;
                ack.command = (byte) first;
                ack.ack = (byte) ACK_STATUS.SUCCESS;
                return ack.pack().encodePacket();
            }
            return null;
        }

        private byte[] fileAck(MavlinkPacket request, int messageId) {
            msg_message_ack ack = new msg_message_ack();
            ack.systemId = request.systemId;
            ack.componentId = request.componentId;
            ack.ackMessageId = (byte) messageId;
            ack.ack = 0;
            return ack.pack().encodePacket();
        }

        /** The data message that answers a data request (msg_data_req) for one message id. */
        private byte[] dataReply(int systemId, int componentId, int msgId) {
            if (componentId == MavlinkPacket.COMPONENT_CUBE) {
                return msgId == 0 ? frame(systemId, componentId, cube_msg_tx_data.MAVLINK_MSG_ID_CUBE_TX_DATA, cube_msg_tx_data.MAVLINK_MSG_LENGTH)
                        : msgId == 1 ? frame(systemId, componentId, cube_msg_rx_data.MAVLINK_MSG_ID_CUBEC_RX_DATA, cube_msg_rx_data.MAVLINK_MSG_LENGTH)
                        : msgId == 2 ? frame(systemId, componentId, cube_msg_region.MAVLINK_MSG_ID_CUBEC_MSG_REGION, cube_msg_region.MAVLINK_MSG_LENGTH)
                        : null;
            }
            if (componentId == MavlinkPacket.COMPONENT_R4) {
                return msgId == 0 ? frame(systemId, componentId, r4_msg_tx_data.MAVLINK_MSG_ID_R4_TX_DATA, r4_msg_tx_data.MAVLINK_MSG_LENGTH)
                        : msgId == 1 ? frame(systemId, componentId, r4_msg_rx_data.MAVLINK_MSG_ID_R4_RX_DATA, r4_msg_rx_data.MAVLINK_MSG_LENGTH)
                        : msgId == 2 ? frame(systemId, componentId, r4_msg_region.MAVLINK_MSG_ID_R4_MSG_REGION, r4_msg_region.MAVLINK_MSG_LENGTH)
                        : null;
            }
            return msgId == 2 ? frame(systemId, componentId, msg_light_data.MAVLINK_MSG_ID_LIGHT_DATA, msg_light_data.MAVLINK_MSG_LENGTH)
                    : msgId == 0 ? frame(systemId, componentId, msg_bitekeeper_data.MAVLINK_MSG_ID_BITEKEEPER_DATA, msg_bitekeeper_data.MAVLINK_MSG_LENGTH)
                    : null;
        }

        /**
         * One MAVLink frame the device sends: the protocol's own packet with a zeroed payload of
         * the message's length (its data classes only decode, so they pack no payload).
         */
        private byte[] frame(int systemId, int componentId, int messageId, int length) {
            MavlinkPacket packet = new MavlinkPacket(length);
            packet.systemId = systemId;
            packet.componentId = componentId;
            packet.messageId = messageId;
            for (int i = 0; i < length; i++) {
                packet.payload.putByte((byte) 0);
            }
            return packet.encodePacket();
        }

        /**
         * A bite alarm's status frame: head, 6 receiver fields, 6 fields per transmitter, then
         * the CRC-16/CCITT-FALSE of all that, high byte first (as the app's commands carry it).
         */
        private byte[] statusFrame(int head, int transmitters) {
            byte[] frame = new byte[7 + 6 * transmitters + 2];
            frame[0] = (byte) head;
            frame[1] = 0x64;
            int crc = CrcUtils.crc_16_CCITT_False(frame, frame.length - 2);
            frame[frame.length - 2] = (byte) (crc >> 8);
            frame[frame.length - 1] = (byte) crc;
            return frame;
        }

        /** Passes every gatt event on to the app, and acts on the writes it carries. */
        private final class Relay extends BluetoothGattCallback {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] data = c.getValue() == null ? new byte[0] : c.getValue().clone();
                received.add(data);
                app.onCharacteristicWrite(g, c, status);
                byte[] reply = answer(data);
                if (reply != null) {
                    handler.postDelayed(() -> notifyApp(reply), ANSWER_DELAY_MS);
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                app.onCharacteristicRead(g, c, value, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
                app.onReadRemoteRssi(g, rssi, status);
            }
        }
    }
}
