/*
 * Feeds one location to the WeatherManager singleton, waits for it to fetch weather from a local
 * API server started for each test, and checks the fields of the resulting WeatherSnapshot.
 * Utils.init runs first with the Robolectric application, and tearDown stops the server so every
 * test starts its own.
 */
package com.telrolio.ebell.weather;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServerStandIn;
import standin.TestServers;

@RunWith(RobolectricTestRunner.class)
public class WeatherManagerTest {
    private ApiServerStandIn api;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        api = TestServers.startApi(null);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void weatherForALocationBecomesASnapshot() throws Exception {
        Location location = new Location("gps");
        location.setLongitude(120.5);
        location.setLatitude(30.25);
        WeatherManager manager = WeatherManager.getInstance(RuntimeEnvironment.getApplication());
        manager.onLocationChanged(location);
        // The snapshot arrives asynchronously after onLocationChanged, so the test polls until
        // getCurrentSnapshot returns non-null before reading it.
        TestServers.await(() -> manager.getCurrentSnapshot() != null);

        WeatherSnapshot snapshot = manager.getCurrentSnapshot();
        assertEquals(30.25, snapshot.getLatitude(), 0);
        assertEquals("100", snapshot.getWeatherIcon());
        assertEquals(20, snapshot.getTemperature(), 0);
        assertEquals(1013, snapshot.getPressure(), 0);
        // the stand-in names the place after the location the app sent, longitude first
        assertEquals("Near 120.5,30.25", snapshot.getAddress());
    }
}
