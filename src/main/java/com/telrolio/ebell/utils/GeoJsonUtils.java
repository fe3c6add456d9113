/*
 * Reads polygon boundaries from a bundled GeoJSON asset and tests whether a coordinate falls
 * inside them. loadChinaPolygons parses the asset with Gson and keeps only MultiPolygon
 * geometries. Callers pass that list to isPointInPolygons, which tries each geometry and each of
 * its polygons' first rings with a ray-crossing count.
 */
package com.telrolio.ebell.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.telrolio.ebell.domain.geo.Feature;
import com.telrolio.ebell.domain.geo.FeatureCollection;
import com.telrolio.ebell.domain.geo.Geometry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class GeoJsonUtils {

    public static List<Geometry> loadChinaPolygons(Context context) {
        List<Geometry> chinaGeometries = new ArrayList<>();
        Gson gson = new Gson();

        // The lines are joined without separators. An IOException yields an empty list, because
        // parsing only starts after reading completes; parse errors are not caught here.
        try (InputStream inputStream = context.getAssets().open("china.json");
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            String json = stringBuilder.toString();

            FeatureCollection featureCollection = gson.fromJson(json, FeatureCollection.class);
            for (Feature feature : featureCollection.getFeatures()) {
                Geometry geometry = feature.getGeometry();
                // Features with any other geometry type, such as Polygon, are dropped.
                if ("MultiPolygon".equals(geometry.getType())) {
                    chinaGeometries.add(geometry);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return chinaGeometries;
    }

    public static boolean isPointInPolygons(double lng, double lat, List<Geometry> polygons) {
        // Returns true at the first geometry that contains the point; an empty list gives false.
        for (Geometry polygon : polygons) {
            if (isPointInPolygon(lng, lat, polygon)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPointInPolygon(double lng, double lat, Geometry polygon) {
        List<List<List<List<Double>>>> coordinates = polygon.getCoordinates();
        // 只检测每个多边形的外环
        for (List<List<List<Double>>> rings : coordinates) {
            // Index 0 of each polygon is its outer ring in GeoJSON, so holes in the later rings
            // are not subtracted.
            if (isPointInPolygon(lng, lat, rings.get(0))) {
                return true;
            }
        }
        return false;
    }

    // 射线法：交点个数为奇数时点在多边形内
    private static boolean isPointInPolygon(double lng, double lat, List<List<Double>> coordinates) {
        int count = 0;
        // j trails i by one vertex and starts at the last one, so the closing edge between the
        // last and first vertices is also tested.
        int j = coordinates.size() - 1;
        for (int i = 0; i < coordinates.size(); i++) {
            double vertices1Y = coordinates.get(i).get(1);
            double vertices1X = coordinates.get(i).get(0);
            double vertices2Y = coordinates.get(j).get(1);
            double vertices2X = coordinates.get(j).get(0);
            // An edge counts when its endpoints lie on opposite sides of lat in their first
            // coordinate and the crossing point, measured in the second coordinate, lies above
            // lng. The strict comparison on one side stops a vertex shared by two edges from being
            // counted twice, and it also keeps the divisor non-zero.
            if ((vertices1X > lat) != (vertices2X > lat) && (lng < (vertices2Y - vertices1Y) * (lat - vertices1X) / (vertices2X - vertices1X) + vertices1Y)) {
                count++;
            }
            j = i;
        }

        return count % 2 == 1;
    }


}
