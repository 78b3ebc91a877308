/*
 * Banner item with four public strings that can be passed either as a Parcelable or as a
 * Serializable. writeToParcel and the protected Parcel constructor handle the fields in the same
 * order: videoUrl, vrUrl, picUrl, type. CREATOR rebuilds instances through that constructor.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 功能描述：Banner实体
 */
public class BannerEntity implements Parcelable, Serializable {
    public String videoUrl;
    public String vrUrl;
    public String picUrl;
    public String type;

    public BannerEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position, or later fields shift into the wrong slots.
        dest.writeString(this.videoUrl);
        dest.writeString(this.vrUrl);
        dest.writeString(this.picUrl);
        dest.writeString(this.type);
    }

    protected BannerEntity(Parcel in) {
        this.videoUrl = in.readString();
        this.vrUrl = in.readString();
        this.picUrl = in.readString();
        this.type = in.readString();
    }

    public static final Creator<BannerEntity> CREATOR = new Creator<BannerEntity>() {
        @Override
        public BannerEntity createFromParcel(Parcel source) {
            return new BannerEntity(source);
        }

        @Override
        public BannerEntity[] newArray(int size) {
            return new BannerEntity[size];
        }
    };
}
