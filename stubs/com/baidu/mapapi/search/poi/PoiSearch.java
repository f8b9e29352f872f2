// Stands in for the Baidu POI search SDK's PoiSearch (com.baidu.mapapi.search.poi).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Searches the place list in the file named by the JVM setting poi.places (default stubs/backend/places.txt), read at
 * each search. One place a line, "name|address|city|lat|lng|uid"; blank lines and lines starting with '#' are
 * skipped. Every listed place is a residential community, so the category keyword "小区" matches them all; any other
 * keyword matches a name or address containing it. Answers come on the main thread; no match is an empty list.
 */
public class PoiSearch {
    static final String CATEGORY = "小区";
    private static final double EARTH_RADIUS_M = 6371000d;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Places of the city whose name or address holds the keyword, in file order, at most pageCapacity. */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : readPlaces()) {
            if (found.size() < option.pageCapacity && place.city.equals(option.city)
                    && matches(place, option.keyword)) {
                found.add(place);
            }
        }
        answer(found);
        return true;
    }

    /** Places within radius metres of the point that match the keyword, nearest first. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : readPlaces()) {
            if (distance(option.location, place.location) <= option.radius && matches(place, option.keyword)) {
                found.add(place);
            }
        }
        found.sort(Comparator.comparingDouble(p -> distance(option.location, p.location)));
        answer(found);
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** The SDK answers later on the main thread; so does the stand-in. */
    private void answer(List<PoiInfo> found) {
        final PoiResult result = new PoiResult(found);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
    }

    private static boolean matches(PoiInfo place, String keyword) {
        return keyword != null && !keyword.isEmpty() && (CATEGORY.equals(keyword)
                || place.name.contains(keyword) || place.address.contains(keyword));
    }

    /** Great-circle (haversine) distance in metres. */
    static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    private static List<PoiInfo> readPlaces() {
        String file = System.getProperty("poi.places", "stubs/backend/places.txt");
        List<PoiInfo> places = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|");
                PoiInfo place = new PoiInfo();
                place.name = f[0];
                place.address = f[1];
                place.city = f[2];
                place.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                place.uid = f[5];
                places.add(place);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("place list " + file + " (setting poi.places)", e);
        }
        return places;
    }
}
