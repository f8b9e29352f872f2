// Stands in for the Baidu POI search SDK's OnGetPoiSearchResultListener (com.baidu.mapapi.search.poi).
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
