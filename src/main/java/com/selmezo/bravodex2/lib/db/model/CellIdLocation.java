/*
 * Realm cache entry that pairs a mobile cell's identifiers (cell id, location area code, network
 * code and country code) with a latitude and longitude and a last-update timestamp. It is keyed by
 * a separate string id.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class CellIdLocation extends RealmObject{
    /**
     * Only this string is unique. The schema doesn't tie it to the four int codes, so two rows
     * with the same codes can coexist unless callers build the id from them.
     */
    @PrimaryKey
    private String id;
    private int cellId;
    private int locationAreaCode;
    private int mobileNetworkCode;
    private int mobileCountryCode;
    /**
     * Unset coordinates read as 0.0, which is a valid point, so zero cannot mark a missing
     * location.
     */
    private double latitude;
    private double longitude;
    private long lastUpdate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCellId() {
        return cellId;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public int getLocationAreaCode() {
        return locationAreaCode;
    }

    public void setLocationAreaCode(int locationAreaCode) {
        this.locationAreaCode = locationAreaCode;
    }

    public int getMobileNetworkCode() {
        return mobileNetworkCode;
    }

    public void setMobileNetworkCode(int mobileNetworkCode) {
        this.mobileNetworkCode = mobileNetworkCode;
    }

    public int getMobileCountryCode() {
        return mobileCountryCode;
    }

    public void setMobileCountryCode(int mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
