// Stand-in for the app's BLE devices (bite alarms, lamps, Cube, R4, pendant), which are hardware
// that can't be had here. It plays the peripheral through Robolectric's Bluetooth shadows, so the
// app's own Bluetooth code runs unchanged: it advertises under the device names, offers the GATT
// service and characteristics the app uses, and answers writes with frames built by the app's own
// protocol classes. Each device keeps the state its hardware would (receiver settings and up to eight
// transmitters); a command changes it before the ack, and every status or data answer is built from
// it, with the device's own system and component ids. As the app expects, a Cube, R4 or Light Pro
// reports its data on its own while linked (on subscription, after a change or an alarm, and every
// few seconds) and a linked pendant notifies its status. A lamp, Cube or R4 also takes a file upload
// (file info, then chunks, each acked) and, once a firmware image is in, runs the version its file
// name gives and reports the update done; once an audio clip is in, the receiver (for the alarm the
// file id names) or the transmitter reports its CRC.
package com.telrolio.ebell.bluetooth.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.soldevex.protocol.common.cube.cube_msg_alarm_data;
import com.soldevex.protocol.common.cube.cube_msg_region;
import com.soldevex.protocol.common.cube.cube_msg_rx_data;
import com.soldevex.protocol.common.cube.cube_msg_wave;
import com.soldevex.protocol.common.cube.msg_cube_ota_ok;
import com.soldevex.protocol.common.light.msg_bitekeeper_alarm_data;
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
import com.soldevex.protocol.enums.CUBE_COMMAND_ID;
import com.soldevex.protocol.enums.CUBE_REQ_MSG_ID;
import com.soldevex.protocol.enums.FILE_TYPE;
import com.soldevex.protocol.enums.LIGHT_COMMAND_ID;
import com.soldevex.protocol.enums.LIGHT_REQ_MSG_ID;
import com.soldevex.protocol.enums.R4_COMMAND_ID;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.utils.CrcUtils;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * install turns the host adapter on; advertise adds a device that the next scan finds and that
 * keeps advertising to the running scans once a second. A device accepts one GATT link at a time and
 * keeps every write it gets (received).
 */
public final class DeviceStandIn {
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long ANSWER_DELAY_MS = 20L;
    private static final long ADVERTISING_INTERVAL_MS = 1000L;
    private static final long REPORT_INTERVAL_MS = 5000L;

    private final BluetoothAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Peripheral> advertised = new CopyOnWriteArrayList<>();
    private final Runnable advertising = new Runnable() {
        @Override
        public void run() {
            ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
            for (ScanCallback scan : new ArrayList<>(scanner.getScanCallbacks())) {
                for (Peripheral peripheral : advertised) {
                    scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, peripheral.scanResult);
                }
            }
            handler.postDelayed(this, ADVERTISING_INTERVAL_MS);
        }
    };

    private DeviceStandIn(BluetoothAdapter adapter) {
        this.adapter = adapter;
        handler.postDelayed(advertising, ADVERTISING_INTERVAL_MS);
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
        advertised.add(peripheral);
        return peripheral;
    }

    /** One transmitter as its receiver knows it (slot i has serial i unless set). */
    public static final class Transmitter {
        public int serial;
        public boolean online;
        /** Colour id (on a Bite K1/Max 0 means unstable; an offline slot reports FF) and a Cube's six colours (0xRRGGBB). */
        public int colour = 1;
        public final int[] rgb = new int[6];
        public int volume = 5, tone = 1, sensitivity = 5, mute;
        /**
         * Wave alarm distance (cm) and speed (tenths of cm/s), CRC of its alarm audio, firmware
         * version, battery in mV; R4: light and alarm mode (1 on).
         */
        public int wave, waveSpeed, crc, version = 100, voltage = 3900, light, alarmMode;
        /** CRC of the clip the receiver keeps for this slot's alarm (reported in its rx data). */
        public int rxCrc;
    }

    /** What a device keeps and reports; its fields are the receiver's. */
    public static final class State {
        /** Lamp: light gear (0 off, 1 dim, 2 bright), SOS, the two gears' brightness, anti-theft. */
        public int gear, sos, luminance1 = 50, luminance2 = 100, steal;
        /**
         * Volume, tone, vibration (Bite: shock; Cube/R4: receive mode), mute (1 muted), weather,
         * brightness (Bite: indicator lamp; Cube/R4: RGB level), mode (lamp response mode; Light Pro:
         * its transmitters, 0 Bite K1, 1 Bite Max, 2 Cube, 3 R4; pendant: 1 sea, 0 European), region.
         */
        public int volume = 5, tone, vibration, mute, weather, brightness, mode, region;
        /** R4 wave/sensitivity distances of its six bars. */
        public final int[] sensitivities = {60, 50, 40, 30, 20, 10};
        /** Firmware version, battery in mV, alarms raised (the alarm messages' count). */
        public int version = 100, voltage = 3900, lastAlarm;
        /** Pendant: sensitivity, colour and alarm type (0 none); lamp: light colour 0xWWRRGGBB. */
        public int sensitivity, colour, alarm;
        /** Slots 0 to 7 (a lamp and a Bite K1 report the first four). */
        public final Transmitter[] transmitters = new Transmitter[8];

        State() {
            for (int i = 0; i < transmitters.length; i++) {
                transmitters[i] = new Transmitter();
                transmitters[i].serial = i;
            }
        }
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
        private int uploadType, uploadId;
        private String uploadName = "";
        /** What the device keeps; change it through {@link #set}. */
        public final State state = new State();
        private Transmitter lastAlarmFrom;
        /** The app subscribed to its notifications on the current link. */
        private boolean subscribed;
        /** Its report, again every few seconds while it is linked and subscribed. */
        private final Runnable reporting = new Runnable() {
            @Override
            public void run() {
                if (linked()) {
                    notifyApp(report());
                    handler.postDelayed(this, REPORT_INTERVAL_MS);
                }
            }
        };

        Peripheral(String name, String address) {
            this.name = name;
            this.address = address;
        }

        /**
         * Sets the device's state as a test or a run needs it before (or while) the app talks to it,
         * e.g. two transmitters online: {@code lamp.set(s -> { s.transmitters[0].online = true;
         * s.transmitters[1].online = true; s.gear = 2; })}. Its next answers (and a pendant's
         * advertisement) report it; a linked device tells it at once ({@link #changed}).
         */
        public Peripheral set(Consumer<State> change) {
            change.accept(state);
            refreshAdvertisement();
            changed();
            return this;
        }

        /** Linked, and the app subscribed to its notifications on that link. */
        private boolean linked() {
            if (!subscribed) {
                return false;
            }
            ShadowBluetoothGatt link = Shadow.extract(gatt);
            return link.isConnected() && !link.isClosed();
        }

        /** A device the app does not keep asking (a Cube or R4 receiver, a Light Pro) reports on its own. */
        private boolean reports() {
            return name.startsWith("Bite CubeR-") || name.startsWith("Bite R4R") || isLightPro();
        }

        /**
         * Its news after a subscription, a change or an alarm, while linked, after any answer: a
         * pendant notifies its status; a device that reports sends its report, then every few seconds.
         */
        private void changed() {
            if (linked() && isPendant()) {
                handler.postDelayed(() -> notifyApp(pendantStatus()), 2 * ANSWER_DELAY_MS);
            } else if (linked() && reports()) {
                handler.removeCallbacks(reporting);
                handler.postDelayed(reporting, 2 * ANSWER_DELAY_MS);
            }
        }

        /**
         * Its report: a Cube's or R4's receiver and transmitter data (a Cube's wave message too), a
         * Light Pro's light data and its mode's transmitters.
         */
        private byte[] report() {
            if (isLightPro()) {
                return join(dataReply(MavlinkPacket.COMPONENT_LIGHT, LIGHT_REQ_MSG_ID.MSG_ID_CAMP_LIGHT), lightProTransmitters(state.mode));
            }
            byte[] data = join(dataReply(component(), CUBE_REQ_MSG_ID.RECEIVE_SYS_MSG), dataReply(component(), CUBE_REQ_MSG_ID.ALARM_SYS_MSG));
            if (component() == MavlinkPacket.COMPONENT_R4) {
                return data;
            }
            // the wave message: each transmitter's wave distance and speed, then 8 spare bytes
            MavlinkPacket wave = packet(system(), MavlinkPacket.COMPONENT_CUBE, cube_msg_wave.MAVLINK_MSG_ID_CUBEC_MSG_WAVE);
            for (Transmitter t : state.transmitters) {
                bytes(wave, t.wave, t.waveSpeed);
            }
            bytes(wave, new int[8]);
            return join(data, wave.encodePacket());
        }

        /** Its own system id as the app dispatches it: a Light Pro 2, the others 1. */
        private int system() {
            return isLightPro() ? MavlinkPacket.SYSTEM_LIGHT_MAX : MavlinkPacket.SYSTEM_LIGHT;
        }

        /** Its own component id: an R4 3, a Cube 2, a lamp 1. */
        private int component() {
            return name.startsWith("Bite R4") ? MavlinkPacket.COMPONENT_R4 : name.contains("Cube") ? MavlinkPacket.COMPONENT_CUBE
                    : MavlinkPacket.COMPONENT_LIGHT;
        }

        /** The component that answers a request: a Light Pro's Cube (2) or R4 (3) part or its light (1); the others' own. */
        private int answering(int requested) {
            return !isLightPro() ? component()
                    : requested == MavlinkPacket.COMPONENT_CUBE || requested == MavlinkPacket.COMPONENT_R4 ? requested : MavlinkPacket.COMPONENT_LIGHT;
        }

        /** A Light Pro's transmitter data for a family (0 Bite K1, 1 Bite Max, 2 Cube, 3 R4). */
        private byte[] lightProTransmitters(int family) {
            return dataReply(answering(family), family == 1 ? LIGHT_REQ_MSG_ID.MSG_ID_BITEKEEPER_PRO : 0);
        }

        private void refreshAdvertisement() {
            if (scanResult != null) {
                ReflectionHelpers.setField(scanResult, "mScanRecord", ScanRecord.parseFromBytes(advertisement()));
            }
        }

        boolean isPendant() {
            return name.startsWith("Bobbin SB-") || name.startsWith("Baitfish");
        }

        boolean isLightPro() {
            return name.startsWith("Lamp FF Max");
        }

        boolean isMavlink() {
            return name.startsWith("Lamp") || name.startsWith("Bite CubeR-") || name.startsWith("Bite CubeS-")
                    || name.startsWith("CubeC TX_") || name.startsWith("Bite R4R") || name.startsWith("Bite R4S-");
        }

        /**
         * (Pendant) its status as manufacturer data first (09 FF, then its status frame's version to
         * voltage, as the home reads it), then flags, name, service.
         */
        byte[] advertisement() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (isPendant()) {
                out.write(9);
                out.write(0xFF);
                out.write(pendantStatus(), 1, 8);
            }
            out.write(2);
            out.write(0x01);
            out.write(0x06);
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
            subscribed = false;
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

        /**
         * The device raises an alarm from its first online transmitter (slot 0 if none is), with
         * its own ids, counts it and then reports (a Cube, R4 or Light Pro). A Bite K1 or Max sends
         * FF, the slot from 1, direction, colour, then their CRC-16/CCITT-FALSE, high byte first.
         * A pendant alarms by its status alarm byte (1), advertised and notified.
         */
        public void raiseAlarm() {
            if (isPendant()) {
                set(s -> s.alarm = 1);
                return;
            }
            int slot = 0;
            for (int i = state.transmitters.length - 1; i >= 0; i--) {
                slot = state.transmitters[i].online ? i : slot;
            }
            Transmitter t = state.transmitters[slot];
            state.lastAlarm++;
            lastAlarmFrom = t;
            if (name.startsWith("Bite K1") || name.startsWith("Bite Max")) {
                byte[] frame = {(byte) 0xFF, (byte) (slot + 1), 0, (byte) t.colour, 0, 0};
                int crc = CrcUtils.crc_16_CCITT_False(frame, 4);
                frame[4] = (byte) (crc >> 8);
                frame[5] = (byte) crc;
                notifyApp(frame);
            } else if (name.startsWith("Lamp")) {
                MavlinkPacket p = packet(system(), MavlinkPacket.COMPONENT_LIGHT, msg_bitekeeper_alarm_data.MAVLINK_MSG_ID_BITEKEEPER_ALARM_DATA);
                bytes(p, t.serial, t.tone, t.colour, 0);
                notifyApp(p.encodePacket());
            } else {
                boolean r4 = component() == MavlinkPacket.COMPONENT_R4;
                MavlinkPacket p = packet(system(), component(),
                        r4 ? r4_msg_alarm_data.MAVLINK_MSG_ID_R4_ALARM_DATA : cube_msg_alarm_data.MAVLINK_MSG_ID_CUBE_ALARM_DATA);
                bytes(p, t.serial, t.tone, t.colour, 0);
                colour(p, t.rgb[0]);
                p.payload.putShort((short) t.crc);
                bytes(p, state.lastAlarm, 0);
                notifyApp(p.encodePacket());
            }
            changed();
        }

        /** What the device answers to one write, or null; a command changes the state first. */
        byte[] answer(byte[] data) {
            if (isPendant()) {
                return pendantCommand(data) ? pendantStatus() : null;
            }
            int head = data.length > 0 ? data[0] & 0xFF : 0;
            if (name.startsWith("Bite K1") || name.startsWith("Bite Max")) {
                boolean max = name.startsWith("Bite Max");
                if (!max && "COMMAND PING".equals(new String(data, StandardCharsets.UTF_8))) {
                    return statusFrame(0xA5, 4);
                }
                if (max && data.length >= 2 && head == 0xFA && (data[1] & 0xFF) == 0xA5) {
                    return statusFrame(0xAF, 8);
                }
                return data.length == 8 && biteCommand(data) ? statusFrame(max ? 0xAE : 0xA5, max ? 8 : 4) : null;
            }
            if (!isMavlink() || data.length < MavlinkPacket.MAVLINK1_HEADER_LEN || head != 0xFE) {
                return null;
            }
            MavlinkPacket request = MavlinkPacket.fromV1Bytes(data);
            if (request == null) {
                return null;
            }
            request.payload.resetIndex();
            int first = request.payload.getUnsignedByte();
            if (request.messageId == msg_data_req.MAVLINK_MSG_DATA_REQ) {
                // a Light Pro is asked for one family's transmitters by the component id
                return isLightPro() && first == 0 ? lightProTransmitters(request.componentId)
                        : dataReply(answering(request.componentId), first);
            }
            if (request.messageId == msg_file_info.MAVLINK_MSG_ID_FILE_INFO) {
                // the file info: type, id, 2 spare bytes, the size, (R4: its CRC-32,) then the name
                uploadType = first;
                uploadId = request.payload.getUnsignedByte();
                request.payload.getShort();
                firmwareSize = request.payload.getInt();
                int nameAt = 6 + (request.componentId == MavlinkPacket.COMPONENT_R4 ? 12 : 8);
                uploadName = new String(request.rawBytes, nameAt, 6 + request.payloadLength - nameAt, StandardCharsets.UTF_8).trim();
                firmware.reset();
                return fileAck(request, msg_file_info.MAVLINK_MSG_ID_FILE_INFO);
            }
            if (request.messageId == msg_file_transmit.MAVLINK_MSG_ID_FILE_TRANSMIT) {
                boolean wasShort = firmware.size() < firmwareSize;
                firmware.write(request.rawBytes, 6, request.payloadLength);
                byte[] ack = fileAck(request, msg_file_transmit.MAVLINK_MSG_ID_FILE_TRANSMIT);
                if (!wasShort || firmware.size() < firmwareSize) {
                    return ack;
                }
                if (uploadType != FILE_TYPE.TYPE_OTA) {
                    clipIn();
                    return ack;
                }
                // the whole image is in: the device runs it (its version is the file's, named
                // deviceType_versionNum_versionName.ext; a lamp sends deviceType_versionNum) and reports the
                // update done in the same notification
                String[] parts = uploadName.replaceFirst("\\.[^.]*$", "").split("_", 3);
                if (parts.length >= 2 && parts[1].matches("\\d+")) {
                    state.version = Integer.parseInt(parts[1]);
                }
                int part = answering(request.componentId);
                MavlinkPacket done = packet(system(), part, part == MavlinkPacket.COMPONENT_LIGHT
                        ? msg_ota_ok.MAVLINK_MSG_ID_OTA_OK : msg_cube_ota_ok.MAVLINK_MSG_ID_OTA_OK);
                bytes(done, 1);
                return join(ack, done.encodePacket());
            }
            if (request.messageId == msg_command_int.MAVLINK_MSG_ID_COMMAND_INT) {
                command(request);
                changed();
                msg_command_ack ack = new msg_command_ack();
                ack.systemId = system();
                ack.componentId = answering(request.componentId);
                ack.command = (byte) first;
                ack.ack = (byte) ACK_STATUS.SUCCESS;
                return ack.pack().encodePacket();
            }
            return null;
        }

        /**
         * A whole audio clip is in; it is kept under the CRC the app gives a clip (CRC-16/CCITT-FALSE
         * of its file name). A receiver keeps it for the alarm of slot id; a transmitter (Bite CubeS-
         * or Bite R4S- and its name id, as a receiver lists it) plays it itself.
         */
        private void clipIn() {
            byte[] file = uploadName.getBytes(StandardCharsets.UTF_8);
            int crc = CrcUtils.crc_16_CCITT_False(file, file.length);
            if (!name.startsWith("Bite CubeS-") && !name.startsWith("Bite R4S-")) {
                if (uploadId < state.transmitters.length) {
                    state.transmitters[uploadId].rxCrc = crc;
                    changed();
                }
                return;
            }
            for (Peripheral receiver : advertised) {
                for (Transmitter t : receiver.state.transmitters) {
                    String id = String.format("%04X", t.serial & 0xFFFF);
                    if (receiver != this && name.endsWith("-" + id + id)) {
                        t.crc = crc;
                        receiver.changed();
                    }
                }
            }
        }

        /**
         * Applies a MAVLink command as the device would: a lamp's (command, type, transmitter, spare,
         * values) or a Cube's and R4's (command, transmitter, 2 spare, values); transmitter -1 (255)
         * is the receiver.
         */
        private void command(MavlinkPacket request) {
            MAVLinkPayload in = request.payload;
            in.resetIndex();
            int command = in.getUnsignedByte();
            State s = state;
            if (request.componentId == MavlinkPacket.COMPONENT_LIGHT) {
                in.getByte();
                Transmitter t = transmitter(in.getUnsignedByte());
                in.getByte();
                int v = in.getUnsignedByte();
                switch (command) {
                    case LIGHT_COMMAND_ID.ALARM_VOL: t.volume = v; break;
                    case LIGHT_COMMAND_ID.ALARM_TONE: t.tone = v; break;
                    case LIGHT_COMMAND_ID.ALARM_SENS: t.sensitivity = v; break;
                    case LIGHT_COMMAND_ID.ALARM_COLOR_ID: t.colour = v; break;
                    case LIGHT_COMMAND_ID.ALARM_MUTE: t.mute = v; break;
                    case LIGHT_COMMAND_ID.LIGHT_VOL: s.volume = v; break;
                    case LIGHT_COMMAND_ID.LIGHT_TONE: s.tone = v; break;
                    case LIGHT_COMMAND_ID.LIGHT_GEARS: s.gear = v; break;
                    case LIGHT_COMMAND_ID.LIGHT_GEARS1_LUMINANCE: s.luminance1 = v; break;
                    case LIGHT_COMMAND_ID.LIGHT_GEARS2_LUMINANCE: s.luminance2 = v; break;
                    case LIGHT_COMMAND_ID.Light_MODE: s.mode = v; break;
                    case LIGHT_COMMAND_ID.Light_SOS: s.sos = v; break;
                    case LIGHT_COMMAND_ID.LIGHT_MUTE: s.mute = v; break;
                    case LIGHT_COMMAND_ID.ALL_MUTE: muteAll(v); break;
                    case LIGHT_COMMAND_ID.SET_STEAL: s.steal = v; break;
                    default: break;
                }
                return;
            }
            int id = in.getUnsignedByte();
            Transmitter t = transmitter(id);
            in.getShort();
            int v = in.getUnsignedByte();
            int v2 = in.getUnsignedByte();
            int v3 = in.getUnsignedByte();
            int v4 = in.getUnsignedByte();
            boolean r4 = request.componentId == MavlinkPacket.COMPONENT_R4;
            switch (command) {
                case CUBE_COMMAND_ID.ALARM_VOL: t.volume = v; break;
                case CUBE_COMMAND_ID.ALARM_TONE: t.tone = v; break;
                case CUBE_COMMAND_ID.ALARM_SENS: t.sensitivity = v; break;
                // a Cube takes a colour (blue, green, red) for one of six slots, an R4 a colour id
                case CUBE_COMMAND_ID.ALARM_COLOR_ID:
                    if (r4) {
                        t.colour = v4;
                    } else {
                        t.rgb[v4 % 6] = v3 << 16 | v2 << 8 | v;
                    }
                    break;
                case CUBE_COMMAND_ID.ALARM_MUTE: t.mute = v; break;
                case CUBE_COMMAND_ID.RECEIVE_VOL: s.volume = v; break;
                case CUBE_COMMAND_ID.RECEIVE_MUTE: s.mute = v; break;
                case CUBE_COMMAND_ID.RECEIVE_MODE: s.vibration = v; break;
                case CUBE_COMMAND_ID.ALL_MUTE: s.mute = v; break;
                // the receiver's weather switch, or a transmitter's wave setting (on, speed, distance)
                case CUBE_COMMAND_ID.WEATHER_MODE:
                    if (id == 0xFF) {
                        s.weather = v;
                    } else {
                        t.waveSpeed = v2;
                        t.wave = v3;
                    }
                    break;
                // an R4's light and alarm mode, of one transmitter or (255) all
                case R4_COMMAND_ID.LIGHT_MODE:
                case R4_COMMAND_ID.TX_ALARM_MODE:
                    for (Transmitter each : id == 0xFF ? s.transmitters : new Transmitter[]{t}) {
                        each.light = command == R4_COMMAND_ID.LIGHT_MODE ? v : each.light;
                        each.alarmMode = command == R4_COMMAND_ID.TX_ALARM_MODE ? v : each.alarmMode;
                    }
                    break;
                case CUBE_COMMAND_ID.RGB_LEVEL: s.brightness = v; break;
                case R4_COMMAND_ID.STEAL_MODE: s.steal = r4 && id == 0xFF ? v : s.steal; break;
                case R4_COMMAND_ID.SENSITIVITY_SETTING:
                    if (r4) {
                        s.sensitivities[0] = v;
                        s.sensitivities[1] = v2;
                        s.sensitivities[2] = v3;
                        s.sensitivities[3] = v4;
                        s.sensitivities[4] = in.getUnsignedByte();
                        s.sensitivities[5] = in.getUnsignedByte();
                    }
                    break;
                case CUBE_COMMAND_ID.REGION_MODE: s.region = v; break;
                default: break;
            }
        }

        /** The transmitter with that serial (slot 0 when none has it: a receiver setting ignores it). */
        private Transmitter transmitter(int serial) {
            for (Transmitter t : state.transmitters) {
                if (t.serial == serial) {
                    return t;
                }
            }
            return state.transmitters[0];
        }

        private void muteAll(int mute) {
            state.mute = mute;
            for (Transmitter t : state.transmitters) {
                t.mute = mute;
            }
        }

        /**
         * A Bite K1/Max command (8 bytes, CRC of the first 6 last): FD receiver (vibration,
         * indicator lamp, volume), FC transmitter (slot from 1, volume, tone, sensitivity, colour),
         * FB mute (receiver, slot from 1, its mute, all: 1 all muted, 0 none, 2 that slot only).
         */
        private boolean biteCommand(byte[] d) {
            int crc = CrcUtils.crc_16_CCITT_False(d, 6);
            if ((d[6] & 0xFF) != (crc >> 8 & 0xFF) || (d[7] & 0xFF) != (crc & 0xFF)) {
                return false;
            }
            int head = d[0] & 0xFF;
            if (head == 0xFD) {
                state.vibration = d[1];
                state.brightness = d[2];
                state.volume = d[3] & 0xFF;
            } else if (head == 0xFC || head == 0xFB) {
                Transmitter t = state.transmitters[Math.floorMod(d[head == 0xFC ? 1 : 2] - 1, 8)];
                if (head == 0xFC) {
                    t.volume = d[2] & 0xFF;
                    t.tone = d[3] & 0xFF;
                    t.sensitivity = d[4] & 0xFF;
                    t.colour = d[5] & 0xFF;
                } else if (d[4] == 2) {
                    state.mute = d[1];
                    t.mute = d[3];
                } else {
                    muteAll(d[4]);
                }
            } else {
                return false;
            }
            return true;
        }

        /** A pendant command (A5, settings, sum, 5A): version 0 in 6 bytes, version 1 in 8. */
        private boolean pendantCommand(byte[] d) {
            if (d.length < 6 || (d[0] & 0xFF) != 0xA5 || (d[d.length - 1] & 0xFF) != 0x5A) {
                return false;
            }
            if (d.length == 6) {
                state.sensitivity = d[1] & 0xFF;
                state.colour = d[2] & 0xFF;
                state.mode = d[3] & 0xFF;
            } else if (d.length == 8) {
                state.colour = d[2] & 0xFF;
                state.mode = d[3] & 0xFF;
                state.sensitivity = (d[4] & 0xFF) | (d[5] & 0xFF) << 8;
            } else {
                return false;
            }
            refreshAdvertisement();
            return true;
        }

        /**
         * The pendant's status in its own layout, version 1 (as its advertisement, which the app
         * reads only in that layout): A5, 1, colour, mode, alarm, sensitivity, voltage, sum, 5A.
         */
        private byte[] pendantStatus() {
            State s = state;
            byte[] f = {(byte) 0xA5, 1, (byte) s.colour, (byte) s.mode, (byte) s.alarm, (byte) s.sensitivity,
                    (byte) (s.sensitivity >> 8), (byte) s.voltage, (byte) (s.voltage >> 8), 0, 0x5A};
            f[f.length - 2] = (byte) CrcUtils.checkTotal(f);
            return f;
        }

        private byte[] fileAck(MavlinkPacket request, int messageId) {
            msg_message_ack ack = new msg_message_ack();
            ack.systemId = system();
            ack.componentId = answering(request.componentId);
            ack.ackMessageId = (byte) messageId;
            ack.ack = 0;
            return ack.pack().encodePacket();
        }

        /**
         * The data message a data request (msg_data_req) asks for, from the state, in the fields the
         * protocol's message class decodes, from the answering component with its own system id.
         * Eight transmitters take two four-transmitter messages.
         */
        private byte[] dataReply(int comp, int msgId) {
            State s = state;
            int sys = system();
            if (comp == MavlinkPacket.COMPONENT_CUBE || comp == MavlinkPacket.COMPONENT_R4) {
                boolean r4 = comp == MavlinkPacket.COMPONENT_R4;
                if (msgId == CUBE_REQ_MSG_ID.ALARM_SYS_MSG || (r4 && msgId == r4_msg_tx_data.MAVLINK_MSG_ID_R4_TX_DATA)) {
                    byte[] out = new byte[0];
                    for (int from = 0; from < 8; from += msgId == 0 ? 4 : 1) {
                        MavlinkPacket p = packet(sys, comp, msgId);
                        for (int i = from; i < from + (msgId == 0 ? 4 : 1); i++) {
                            transmitterRecord(p, state.transmitters[i], r4);
                        }
                        out = join(out, p.encodePacket());
                    }
                    return out;
                }
                if (msgId == CUBE_REQ_MSG_ID.RECEIVE_SYS_MSG) {
                    MavlinkPacket p = packet(sys, comp, r4 ? r4_msg_rx_data.MAVLINK_MSG_ID_R4_RX_DATA : cube_msg_rx_data.MAVLINK_MSG_ID_CUBEC_RX_DATA);
                    bytes(p, s.volume, s.brightness == 1 ? 0x10 : 0, s.tone, s.mute, s.vibration, 0);
                    p.payload.putShort((short) s.voltage);
                    p.payload.putShort((short) s.version);
                    for (Transmitter t : s.transmitters) {
                        p.payload.putShort((short) t.rxCrc);
                    }
                    if (r4) {
                        p.payload.putShort((short) 0);
                        // the last alarm's transmitter, from 1 (0: none yet)
                        p.payload.putUnsignedInt(lastAlarmFrom == null ? 0 : lastAlarmFrom.serial + 1);
                        colour(p, lastAlarmFrom == null ? 0 : lastAlarmFrom.rgb[0]);
                        for (int sensitivity : s.sensitivities) {
                            bytes(p, sensitivity);
                        }
                        bytes(p, s.steal, 0);
                    }
                    return p.encodePacket();
                }
                if (msgId == CUBE_REQ_MSG_ID.REGION_SYS_MSG) {
                    MavlinkPacket p = packet(sys, comp, r4 ? r4_msg_region.MAVLINK_MSG_ID_R4_MSG_REGION : cube_msg_region.MAVLINK_MSG_ID_CUBEC_MSG_REGION);
                    bytes(p, s.region, s.region);
                    return p.encodePacket();
                }
                return null;
            }
            if (msgId == LIGHT_REQ_MSG_ID.MSG_ID_CAMP_LIGHT) {
                MavlinkPacket p = packet(sys, comp, msg_light_data.MAVLINK_MSG_ID_LIGHT_DATA);
                bytes(p, s.volume, s.tone, 0, s.gear, s.sos, s.mode);
                p.payload.putShort((short) s.voltage);
                p.payload.putShort((short) s.version);
                for (int i = 0; i < 10; i++) {
                    bytes(p, 0);
                }
                bytes(p, s.luminance1, s.luminance2);
                p.payload.putShort((short) s.mute);
                colour(p, s.colour);
                p.payload.putUnsignedInt(s.steal);
                return p.encodePacket();
            }
            // four transmitters, or the Light Pro's eight (msg_bitekeeper_pro_data): 10 bytes each
            int count = msgId == LIGHT_REQ_MSG_ID.MSG_ID_BITEKEEPER ? 4 : sys == MavlinkPacket.SYSTEM_LIGHT_MAX
                    && msgId == LIGHT_REQ_MSG_ID.MSG_ID_BITEKEEPER_PRO ? 8 : 0;
            if (count == 0) {
                return null;
            }
            MavlinkPacket p = packet(sys, comp, msgId);
            for (int i = 0; i < count; i++) {
                Transmitter t = s.transmitters[i];
                bytes(p, t.serial, t.volume, t.tone, t.sensitivity, t.colour, 0, t.mute, t.online ? 1 : 0);
                p.payload.putShort((short) t.voltage);
            }
            return p.encodePacket();
        }

        /**
         * One transmitter's 40 bytes in a Cube or R4 message: settings, flags, status, voltage,
         * version, name id, audio CRC, then the Cube's six colours or the R4's colour, its
         * sensitivity values and its light, wave and alarm modes.
         */
        private void transmitterRecord(MavlinkPacket p, Transmitter t, boolean r4) {
            State s = state;
            bytes(p, t.serial, t.volume, t.tone, t.sensitivity, t.colour, s.brightness == 1 ? 0x40 : 0,
                    t.mute | (s.weather == 1 ? 0x10 : 0), t.online ? 1 : 0);
            p.payload.putShort((short) t.voltage);
            p.payload.putShort((short) t.version);
            p.payload.putShort((short) t.serial);
            p.payload.putShort((short) t.crc);
            for (int i = 0; i < (r4 ? 1 : 6); i++) {
                colour(p, t.rgb[i]);
            }
            if (r4) {
                bytes(p, 0, 0, 0, s.steal);
                for (int sensitivity : s.sensitivities) {
                    bytes(p, sensitivity);
                }
                bytes(p, t.light, s.weather, t.wave, t.waveSpeed, 0, 0, t.alarmMode, 0);
                p.payload.putShort((short) 0);
            }
        }

        /**
         * A bite alarm's status frame: head, receiver voltage (mV / 20), vibration, indicator lamp,
         * volume, volume switch, flags (bit 0 muted), then per transmitter volume, tone,
         * sensitivity, colour (FF: empty slot), voltage, flags (bit 0 muted), then the
         * CRC-16/CCITT-FALSE of all that, high byte first (as the app's commands carry it).
         */
        private byte[] statusFrame(int head, int transmitters) {
            State s = state;
            byte[] frame = new byte[7 + 6 * transmitters + 2];
            frame[0] = (byte) head;
            frame[1] = (byte) (s.voltage / 20);
            frame[2] = (byte) s.vibration;
            frame[3] = (byte) s.brightness;
            frame[4] = (byte) s.volume;
            frame[6] = (byte) (s.mute & 1);
            for (int i = 0; i < transmitters; i++) {
                Transmitter t = s.transmitters[i];
                int at = 7 + 6 * i;
                frame[at] = (byte) t.volume;
                frame[at + 1] = (byte) t.tone;
                frame[at + 2] = (byte) t.sensitivity;
                frame[at + 3] = (byte) (t.online ? t.colour : 0xFF);
                frame[at + 4] = (byte) (t.voltage / 20);
                frame[at + 5] = (byte) (t.mute & 1);
            }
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
                subscribed = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                changed();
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

    /** A frame the device sends; its payload is written next. */
    private static MavlinkPacket packet(int systemId, int componentId, int messageId) {
        MavlinkPacket packet = new MavlinkPacket(0);
        packet.systemId = systemId;
        packet.componentId = componentId;
        packet.messageId = messageId;
        return packet;
    }

    private static void bytes(MavlinkPacket packet, int... values) {
        for (int value : values) {
            packet.payload.putByte((byte) value);
        }
    }

    /** A colour as the protocol carries it: blue, green, red, then alpha (or white). */
    private static void colour(MavlinkPacket packet, int rgb) {
        bytes(packet, rgb, rgb >> 8, rgb >> 16, rgb >> 24);
    }

    private static byte[] join(byte[] a, byte[] b) {
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }
}
