// Stands in for the Baidu POI search SDK's PoiSortType (com.baidu.mapapi.search.poi).
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    distance_from_near_to_far
}
