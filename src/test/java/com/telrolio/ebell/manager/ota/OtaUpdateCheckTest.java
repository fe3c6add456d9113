/*
 * Checks OtaVersionManager's update decisions against firmware listed by an API server started for
 * the test. setUp clears the OtaInfoRequestManager singleton and writes two firmware files. One is
 * for device type 51 at version 12 and one for type 50 at version 7. It then starts the server
 * over that folder. The test makes the cube OTA request and waits for its success callback. It
 * then asks OtaVersionManager about newer and equal versions, so the request must finish before
 * those checks.
 */
package com.telrolio.ebell.manager.ota;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.repository.ApiRepository;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.ApiServerStandIn;
import standin.TestServers;

@RunWith(RobolectricTestRunner.class)
public class OtaUpdateCheckTest {
    private ApiServerStandIn api;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // a cube screen of an earlier test may have left its OTA request in flight: this one starts from none
        ReflectionHelpers.setStaticField(OtaInfoRequestManager.class, "sInstance", null);
        File firmwareDir = Files.createTempDirectory("ota").toFile();
        // the server lists firmware by file name: deviceType_versionNum_versionName
        Files.write(new File(firmwareDir, "51_12_1.2.bin").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(firmwareDir, "50_7_0.7.bin").toPath(), new byte[]{4, 5, 6});
        // Starts the API server serving the firmware folder; tearDown stops it after every test.
        api = TestServers.startApi(firmwareDir);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Builds a transmitter status with status 1 and the given firmware version, for
     * hasAnyTransmitterUpdate.
     */
    private static TransmitterStatus transmitter(int version) {
        TransmitterStatus status = new TransmitterStatus(0, 0);
        status.setStatus(1);
        status.setVersion(version);
        return status;
    }

    @Test
    public void newerServerVersionRaisesTheUpdateTipAndAnEqualOneDoesNot() throws InterruptedException {
        // A one-element array gives the anonymous callback a flag it can set and the test can
        // read.
        boolean[] done = new boolean[1];
        OtaInfoRequestManager.getInstance().request(Const.getCubeOtaPath(), Const.getCubeOtaDeviceTypes(),
                new ApiRepository.ApiCallback<List<DeviceOtaRsp>>() {
                    @Override
                    public void onSuccess(List<DeviceOtaRsp> data) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        throw new AssertionError("ota request failed: " + code + " " + msg);
                    }
                });
        // Blocks until onSuccess has run, so the version data is in place before OtaVersionManager
        // is asked.
        TestServers.await(() -> done[0]);

        OtaVersionManager versions = OtaVersionManager.getInstance();
        // Cube receiver (type 51) at version 11 or 12, transmitters (type 50) at 6 or 7
        assertTrue(versions.hasReceiverUpdate(51, null, 11));
        assertFalse(versions.hasReceiverUpdate(51, null, 12));
        // Type 50 is listed at version 7: a list holding 7 and 6 has one older transmitter, so
        // true; a list with only 7 needs nothing, so false.
        assertTrue(versions.hasAnyTransmitterUpdate(50, null, List.of(transmitter(7), transmitter(6))));
        assertFalse(versions.hasAnyTransmitterUpdate(50, null, List.of(transmitter(7))));
    }
}
