// Stands in for the Baidu POI search SDK's PoiNearbySearchOption (com.baidu.mapapi.search.poi): keyword around a point.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
    LatLng location;
    int radius;
    String keyword;
    /**
     * Only distance order exists here; the Baidu SDK also has a comprehensive order.
     */
    PoiSortType sortType = PoiSortType.distance_from_near_to_far;

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption sortType(PoiSortType sortType) {
        this.sortType = sortType;
        return this;
    }
}
