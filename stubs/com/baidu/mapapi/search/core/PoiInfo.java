// Stands in for the Baidu POI search SDK's PoiInfo (com.baidu.mapapi.search.core): one place of a search result.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String uid;
    public String address;
    public String city;
    public String phoneNum;
    public String postCode;
    /** 0: a point (the SDK's POITYPE.POINT); the place list holds points only. */
    public int type;
    public LatLng location;
    public boolean hasCaterDetails;
    public boolean isPano;
}
