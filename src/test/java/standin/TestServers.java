package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * For the tests: the API stand-in and a Moquette broker on free loopback ports, a repeater the
 * API stand-in has heard, and a wait that keeps the main looper running (callbacks posted there
 * run while waiting).
 */
public final class TestServers {
    private TestServers() {
    }

    /** Starts the API stand-in and points the app's HTTP hosts at it. */
    public static ApiServerStandIn startApi(File firmwareDir) throws IOException {
        ApiServerStandIn api = new ApiServerStandIn(0, firmwareDir);
        api.start();
        System.setProperty("api.host.override", api.baseUrl());
        return api;
    }

    /** Starts a broker and points the app's MQTT client at it; returns its tcp:// address. */
    public static String startBroker(Server broker) throws IOException {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("data_path", Files.createTempDirectory("broker").toString());
        broker.startServer(new MemoryConfig(p));
        String url = "tcp://127.0.0.1:" + port;
        System.setProperty("mqtt.broker.override", url);
        return url;
    }

    /** Starts a repeater stand-in on the broker and waits until the API stand-in has heard it. */
    public static RepeaterStandIn startRepeater(ApiServerStandIn api, String brokerUrl, String id, String userId) throws Exception {
        RepeaterStandIn repeater = new RepeaterStandIn(brokerUrl, id, userId);
        repeater.start();
        await(() -> api.hasRepeater(id));
        return repeater;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
