/*
 * Requests one location fix from AppLocationManager against a shadow GPS provider. It then tests
 * the fix against the region polygons that GeoJsonUtils loads. Two fixes are simulated, but a
 * one-shot request must deliver only the first and mark itself completed. The region checks show
 * the first fix inside the loaded polygons and the second point outside them.
 */
package com.telrolio.ebell.manager.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.telrolio.ebell.domain.geo.Geometry;
import com.telrolio.ebell.utils.GeoJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class AppLocationManagerTest {

    /**
     * Builds a GPS-provider location at the given coordinates, stamped with the current time.
     */
    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void oneFixIsTakenAndCheckedAgainstTheRegionPolygon() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager gps = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Location services and the GPS provider are both switched on so the request can be
        // served.
        gps.setLocationEnabled(true);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        List<Location> fixes = new ArrayList<>();
        AppLocationManager manager = new AppLocationManager(app);
        manager.requestOnce(new AppLocationManager.Callback() {
            @Override
            public void onSuccess(Location location) {
                fixes.add(location);
            }

            @Override
            public void onFailure(AppLocationFailureReason reason, int retryCount, String detail) {
                // Any failure callback fails the test with its reason and detail.
                throw new AssertionError("no fix: " + reason + " " + detail);
            }
        });
        gps.simulateLocation(fix(39.9, 116.4));
        gps.simulateLocation(fix(35.7, 139.7));
        // Simulated fixes are handed over through the main looper, so idle() delivers them before
        // the assertions.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Only one of the two fixes reaches onSuccess: after the first, the request counts as
        // completed.
        assertEquals(1, fixes.size());
        assertTrue(manager.hasCompleted());
        // called as the home screen calls it: latitude first
        List<Geometry> region = GeoJsonUtils.loadChinaPolygons(app);
        assertTrue(GeoJsonUtils.isPointInPolygons(fixes.get(0).getLatitude(), fixes.get(0).getLongitude(), region));
        // The second simulated point is checked directly, since it never reached the callback.
        assertFalse(GeoJsonUtils.isPointInPolygons(35.7, 139.7, region));
    }
}
