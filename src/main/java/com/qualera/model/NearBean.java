/*
 * Carries a titled list of name/code pairs that can be passed through an Android Parcel. Each
 * class writes its fields in a fixed order in writeToParcel and reads them back in the same order
 * in its Parcel constructor, so adding a field means changing both together.
 */
package com.qualera.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NearBean implements Parcelable {
    private String title;
    private List<NearName> nearNameList;

    public NearBean() {
    }

    protected NearBean(Parcel in) {
        title = in.readString();
        // createTypedArrayList builds each element with NearName.CREATOR; a null list written by
        // writeTypedList comes back as null rather than empty.
        nearNameList = in.createTypedArrayList(NearName.CREATOR);
    }

    public static final Creator<NearBean> CREATOR = new Creator<NearBean>() {
        @Override
        public NearBean createFromParcel(Parcel in) {
            return new NearBean(in);
        }

        @Override
        public NearBean[] newArray(int size) {
            return new NearBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public NearBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public List<NearName> getNearNameList() {
        return nearNameList;
    }

    public NearBean setNearNameList(List<NearName> nearNameList) {
        this.nearNameList = nearNameList;
        return this;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // Must stay second, after title, to match the read order in the Parcel constructor.
        dest.writeTypedList(nearNameList);
    }

    public static class NearName implements Parcelable{
        private String name;
        /**
         * Defaults to "-1" for entries built with the no-argument constructor; setCode(null)
         * replaces it.
         */
        private String code="-1";

        public NearName() {
        }

        protected NearName(Parcel in) {
            name = in.readString();
            // Reading overwrites the "-1" default with whatever was written, including null.
            code = in.readString();
        }

        public static final Creator<NearName> CREATOR = new Creator<NearName>() {
            @Override
            public NearName createFromParcel(Parcel in) {
                return new NearName(in);
            }

            @Override
            public NearName[] newArray(int size) {
                return new NearName[size];
            }
        };

        public String getName() {
            return name;
        }

        public NearName setName(String name) {
            this.name = name;
            return this;
        }

        public String getCode() {
            return code;
        }

        public NearName setCode(String code) {
            this.code = code;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(code);
        }
    }
}
