/*
 * Holds one city's place, country and province names, its time zone id with standard and daylight
 * names, and its latitude, longitude and population. It is built empty and filled through setters,
 * or rebuilt from a Parcel, so it can travel between Android components. The Parcel constructor
 * and writeToParcel must use the same field order and types, or values land in the wrong fields.
 */
package com.galrovo.timezonenotify.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MyTimeZone implements Parcelable {
    /**
     * The Parcel writeString and readString calls carry null, so any of these may be null and
     * still survive a round trip.
     */
    private String cityName,cityAscii,countryName,countryName2,countryName3,provinceName,
            timezoneId,standardShort,standardLong,daylightShort,daylightLong;
    /**
     * Unset values stay 0.0, which the parcel round trip carries like any real coordinate or
     * count.
     */
    private double latitude,longitude,population;

    /**
     * Leaves every string null and every number 0.0 until the setters fill them.
     */
    public MyTimeZone(){

    }

    /**
     * Reads eleven strings and then three doubles in exactly the order writeToParcel wrote them.
     * Reading a double where a string was written would shift every later field.
     */
    protected MyTimeZone(Parcel in) {
        cityName = in.readString();
        cityAscii = in.readString();
        countryName = in.readString();
        countryName2 = in.readString();
        countryName3 = in.readString();
        provinceName = in.readString();
        timezoneId = in.readString();
        standardShort = in.readString();
        standardLong = in.readString();
        daylightShort = in.readString();
        daylightLong = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        population = in.readDouble();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<MyTimeZone> CREATOR = new Creator<MyTimeZone>() {
        @Override
        public MyTimeZone createFromParcel(Parcel in) {
            return new MyTimeZone(in);
        }

        @Override
        public MyTimeZone[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new MyTimeZone[size];
        }
    };

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityAscii(String cityAscii) {
        this.cityAscii = cityAscii;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryName2(String countryName2) {
        this.countryName2 = countryName2;
    }

    public void setCountryName3(String countryName3) {
        this.countryName3 = countryName3;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getStandardShort() {
        return standardShort;
    }

    public void setStandardShort(String standardShort) {
        this.standardShort = standardShort;
    }

    public String getStandardLong() {
        return standardLong;
    }

    public void setStandardLong(String standardLong) {
        this.standardLong = standardLong;
    }

    public String getDaylightShort() {
        return daylightShort;
    }

    public void setDaylightShort(String daylightShort) {
        this.daylightShort = daylightShort;
    }

    public String getDaylightLong() {
        return daylightLong;
    }

    public void setDaylightLong(String daylightLong) {
        this.daylightLong = daylightLong;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPopulation(double population) {
        this.population = population;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written first, in the same order the Parcel constructor reads them.
        dest.writeString(cityName);
        dest.writeString(cityAscii);
        dest.writeString(countryName);
        dest.writeString(countryName2);
        dest.writeString(countryName3);
        dest.writeString(provinceName);
        dest.writeString(timezoneId);
        dest.writeString(standardShort);
        dest.writeString(standardLong);
        dest.writeString(daylightShort);
        dest.writeString(daylightLong);
        // The three doubles follow the strings, matching the read order in the constructor.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(population);
    }
}
