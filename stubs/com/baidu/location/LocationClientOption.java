// Stands in for the Baidu location SDK's LocationClientOption (com.baidu.location): the options LocationClient is given.
package com.baidu.location;

public class LocationClientOption {
    /**
     * Only the high-accuracy mode exists here, while the Baidu SDK also offers battery-saving and
     * device-sensors modes.
     */
    public enum LocationMode { Hight_Accuracy }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;
    boolean openGps;
    boolean locationNotify;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    String prodName;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setLocationNotify(boolean locationNotify) { this.locationNotify = locationNotify; }
    public void setIgnoreKillProcess(boolean ignore) { this.ignoreKillProcess = ignore; }
    public void SetIgnoreCacheException(boolean ignore) { this.ignoreCacheException = ignore; }
    public void setProdName(String prodName) { this.prodName = prodName; }
}
