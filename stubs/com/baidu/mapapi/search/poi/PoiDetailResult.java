// Stands in for the Baidu POI search SDK's PoiDetailResult (com.baidu.mapapi.search.poi).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/** The app only logs it, and the stand-in never sends one (the app asks for no place details): it holds nothing. */
public class PoiDetailResult {
    public String getName() { return null; }
    public String getAddress() { return null; }
    public String getTelephone() { return null; }
    public String getUid() { return null; }
    public LatLng getLocation() { return null; }
    public String getType() { return null; }
    public String getTag() { return null; }
    public String getDetailUrl() { return null; }
    public String getShopHours() { return null; }
    public double getPrice() { return 0; }
    public double getOverallRating() { return 0; }
    public double getTasteRating() { return 0; }
    public double getServiceRating() { return 0; }
    public double getEnvironmentRating() { return 0; }
    public double getFacilityRating() { return 0; }
    public double getHygieneRating() { return 0; }
    public double getTechnologyRating() { return 0; }
    public int getImageNum() { return 0; }
    public int getGrouponNum() { return 0; }
    public int getCommentNum() { return 0; }
    public int getFavoriteNum() { return 0; }
    public int getCheckinNum() { return 0; }
}
