/*
 * Holds a region name and a selected flag and can travel through an Android Parcel, writing the
 * name, then the flag, and reading them back in that order.
 */
package com.qualera.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RegionChildBean implements Parcelable {
    private String name;
    private boolean isSel;

    protected RegionChildBean(Parcel in) {
        name = in.readString();
        // Any non-zero byte reads as true, so the 1 or 0 written by writeToParcel round-trips
        // exactly.
        isSel = in.readByte() != 0;
    }

    public boolean isSel() {
        return isSel;
    }

    public RegionChildBean setSel(boolean sel) {
        isSel = sel;
        return this;
    }

    public String getName() {
        return name;
    }

    public RegionChildBean setName(String name) {
        this.name = name;
        return this;
    }

    public RegionChildBean() {
    }

    public static final Creator<RegionChildBean> CREATOR = new Creator<RegionChildBean>() {
        @Override
        public RegionChildBean createFromParcel(Parcel in) {
            return new RegionChildBean(in);
        }

        @Override
        public RegionChildBean[] newArray(int size) {
            return new RegionChildBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The flag is stored as a single byte, 1 for selected and 0 otherwise.
        dest.writeByte((byte) (isSel ? 1 : 0));
    }
}
