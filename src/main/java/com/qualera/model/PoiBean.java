/*
 * Carries a map place between screens in Intent extras and activity results, through Parcelable.
 * The Parcel constructor and writeToParcel must handle the eight fields in the same order and with
 * the same types; after any mismatch, every later field is read wrongly. Nothing is validated, so
 * coordinates, accuracy and altitude stay 0 until they are set.
 */
package com.qualera.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place on the map. The entry named "当前位置" is the device's own position and carries its
 * accuracy and altitude.
 */
public class PoiBean implements Parcelable {
    private String uid;
    private String name;
    private String address;
    private String city;
    /**
     * In degrees; RouteActivity.distanceText builds AMap LatLng values from this and longitude.
     */
    private double latitude;
    private double longitude;
    private float accuracy;
    private double altitude;

    public PoiBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, two doubles, a float, then a
     * double.
     */
    protected PoiBean(Parcel in) {
        uid = in.readString();
        name = in.readString();
        address = in.readString();
        city = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        accuracy = in.readFloat();
        altitude = in.readDouble();
    }

    /**
     * Android uses this to rebuild PoiBean objects and arrays from a Parcel, for example when
     * RouteActivity reads its "start" and "end" extras.
     */
    public static final Creator<PoiBean> CREATOR = new Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(Parcel in) {
            return new PoiBean(in);
        }

        @Override
        public PoiBean[] newArray(int size) {
            return new PoiBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(accuracy);
        dest.writeDouble(altitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
