/*
 * Runs the API repositories against a local API server serving a temp directory, and checks that
 * each reply round-trips into its bean. Every call goes through the call helper, which starts the
 * request with a Result callback and waits until either onSuccess or onError has set done. The
 * cases cover repeater settings and MQTT credentials, a signed-out request that must post a
 * LoginErrorEvent, OTA listing built from firmware files in the served directory, and a file
 * upload followed by a share and a share check.
 */
package com.telrolio.ebell.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.telrolio.base.event.LoginErrorEvent;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.ebell.domain.bean.repeater.AppRepeaterInfo;
import com.telrolio.ebell.domain.bean.repeater.MqttConfig;
import com.telrolio.ebell.domain.bean.repeater.RepeaterInfo;
import com.telrolio.ebell.domain.bean.share.FileUploadBean;
import com.telrolio.ebell.domain.bean.share.ShareCheckBean;
import com.telrolio.ebell.domain.network.DeviceOtaRsp;
import com.telrolio.ebell.domain.network.ShareSaveReq;
import com.telrolio.ebell.global.Const;

import io.moquette.broker.Server;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServerStandIn;
import standin.RepeaterStandIn;
import standin.TestServers;

@RunWith(RobolectricTestRunner.class)
public class RepositoryRoundTripTest {
    private ApiServerStandIn api;
    private File dir;
    /**
     * This list collects the codes of the LoginErrorEvents posted while this test is registered on
     * the EventBus.
     */
    private final List<Integer> loginErrors = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(LoginErrorEvent event) {
        loginErrors.add(event.getCode());
    }

    /**
     * The fields are volatile because the repository's callback thread writes them while the test
     * thread polls done. On success code stays 0, and on error data stays null.
     */
    static final class Result<T> implements ApiRepository.ApiCallback<T> {
        volatile boolean done;
        volatile T data;
        volatile int code;

        @Override
        public void onSuccess(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            code = errorCode;
            done = true;
        }
    }

    interface Call<T> {
        void start(ApiRepository.ApiCallback<T> cb);
    }

    /**
     * Blocks until the callback fires, through TestServers.await, and hands back the same Result
     * for the asserts.
     */
    private static <T> Result<T> call(Call<T> c) throws InterruptedException {
        Result<T> r = new Result<>();
        c.start(r);
        TestServers.await(() -> r.done);
        return r;
    }

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // Firmware and uploaded files live in this directory, which the API server serves from.
        dir = Files.createTempDirectory("net").toFile();
        api = TestServers.startApi(dir);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void repeaterSettingsAndMqttAuthRoundTrip() throws Exception {
        // the server knows the repeaters it has heard on the broker
        Server broker = new Server();
        String url = TestServers.startBroker(broker);
        // The server is pointed at the broker, so it learns of repeaters from what they publish
        // there.
        api.hearRepeaters(url);
        RepeaterStandIn r1 = TestServers.startRepeater(api, url, "R1", "U1");
        AppRepeaterRepository app = new AppRepeaterRepository();
        RepeaterRepository repeater = new RepeaterRepository();
        // The distance range written through the app repository must come back as 80 when the same
        // repeater is read through the repeater repository.
        assertEquals(Boolean.TRUE, call(cb -> app.setDistanceRange("R1", 80, cb)).data);
        Result<RepeaterInfo> info = call(cb -> repeater.getRepeaterInfo("R1", cb));
        assertEquals(Integer.valueOf(80), info.data.getDistanceRange());

        Result<MqttConfig> auth = call(cb -> repeater.getMqttAuth("C1", cb));
        // The MQTT username is built from the client id, so "C1" gives "repeater_C1".
        assertEquals("repeater_C1", auth.data.getMqttUsername());
        assertTrue(auth.data.getMqttPasswd().length() > 0);
        r1.stop();
        broker.stopServer();
    }

    @Test
    public void signedOutCallGives401AndPostsLoginErrorEvent() throws Exception {
        // An empty token makes the request unauthenticated.
        PrefManager.getInstance().setToken("");
        EventBus.getDefault().register(this);
        try {
            AppRepeaterRepository app = new AppRepeaterRepository();
            Result<AppRepeaterInfo> info = call(app::getRepeaterInfo);
            assertEquals(401, info.code);
            // Exactly one LoginErrorEvent is expected, carrying the server's token-invalid code.
            assertEquals(List.of(ApiServerStandIn.TOKEN_INVALID), loginErrors);
        } finally {
            // The default EventBus is shared across tests, so unregistering in finally keeps this
            // subscriber from outliving the test even when an assert fails.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void otaListsTheServedFirmwareNewestFirstAndServerErrorsBecomeCode1() throws Exception {
        // The two files differ only in their version fields, and the listing is expected to put
        // the one with the higher version first.
        Files.write(new File(dir, "50_2_1.0.2.bin").toPath(), new byte[]{1});
        Files.write(new File(dir, "50_3_1.0.3.bin").toPath(), new byte[]{2});
        OtaRepository ota = new OtaRepository();
        Result<List<DeviceOtaRsp>> rsp = call(cb -> ota.getOtaInfo(Const.getCubeOtaPath(), Const.getCubeOtaDeviceTypes(), cb));
        assertEquals(1, rsp.data.size());
        assertEquals(Const.OTA_DEVICE_TYPE_CUBE_TX, rsp.data.get(0).getDeviceType());
        // The file written second, version number 3 with version name "1.0.3", has to head the
        // firmware list.
        assertEquals(3, rsp.data.get(0).getFirmware().get(0).getVersionNum());
        assertEquals("1.0.3", rsp.data.get(0).getFirmware().get(0).getVersionName());

        // An unknown device-type list makes the server fail, and the repository reports that
        // failure as error code 1.
        Result<List<DeviceOtaRsp>> failed = call(cb -> ota.getOtaInfo(Const.getCubeOtaPath(), "x", cb));
        assertEquals(1, failed.code);
    }

    @Test
    public void uploadedFileCanBeSharedAndTheShareChecked() throws Exception {
        File events = new File(dir, "events.json");
        Files.write(events.toPath(), "[]".getBytes());
        ShareRepository share = new ShareRepository();
        // The "[]" file is uploaded under the alarmShare purpose, and the returned file id is used
        // to share it.
        Result<List<FileUploadBean>> up = call(cb -> share.uploadFiles(List.of(events), "alarmShare", cb));
        assertEquals("events.json", up.data.get(0).getFileName());

        ShareSaveReq req = new ShareSaveReq();
        req.setReplayId("replay-1");
        req.setEventsFileId(up.data.get(0).getFileId());
        Result<String> url = call(cb -> share.shareAlarm(req, cb));
        Result<ShareCheckBean> check = call(cb -> share.checkShare("replay-1", cb));
        assertTrue(check.data.getShared());
        // The share check must return the same URL that shareAlarm handed back for that replay id.
        assertEquals(url.data, check.data.getShareUrl());
    }
}
