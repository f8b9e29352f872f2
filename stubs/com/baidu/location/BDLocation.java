// Stands in for the Baidu location SDK's BDLocation (com.baidu.location): a fix read from settings by LocationClient.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String coorType;
    private final String time;

    BDLocation(int locType, double latitude, double longitude, String city, String coorType) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.coorType = coorType;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public String getTime() { return time; }
    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getCity() { return city; }
    public String getCoorType() { return coorType; }
    /** The stand-in knows the city only, so the address is the city. */
    public String getAddrStr() { return city; }

    // Not known to the stand-in: the app only logs these.
    public float getRadius() { return 0f; }
    public float getSpeed() { return 0f; }
    public int getSatelliteNumber() { return 0; }
    public double getAltitude() { return 0d; }
    public float getDirection() { return 0f; }
    public int getOperators() { return 0; }
    public int describeContents() { return 0; }
    /**
     * These always give null here, even when the option asks for an address, whereas the Baidu SDK
     * fills them in for a fix made with the address requested.
     */
    public String getCityCode() { return null; }
    public String getCountry() { return null; }
    public String getCountryCode() { return null; }
    public String getDistrict() { return null; }
    public String getFloor() { return null; }
    public String getNetworkLocationType() { return null; }
    public String getProvince() { return null; }
    public String getStreet() { return null; }
    public String getStreetNumber() { return null; }
}
