/*
 * Holds one category tab's key, name and doc_count strings and carries them between Android
 * components as a Parcelable. writeToParcel writes the three strings in a fixed order, and the
 * protected Parcel constructor reads them back in that same order. CREATOR rebuilds instances
 * through that constructor when the system unmarshals them.
 */
package com.torvara.android.baihe.activity.weddings.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述：分类详情
 */
public class CategoryGoodsTabEntity implements Parcelable {
    private String key;
    private String name;
    /**
     * doc_count is kept as a string; nothing in this class parses it as a number.
     */
    private String doc_count;

    public CategoryGoodsTabEntity() {
    }

    public String getDoc_count() {
        return doc_count;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setDoc_count(String doc_count) {
        this.doc_count = doc_count;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order key, name, doc_count must match the reads in the Parcel constructor, or values
        // land in the wrong fields without any error.
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.doc_count);
    }

    protected CategoryGoodsTabEntity(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
        this.doc_count = in.readString();
    }

    public static final Creator<CategoryGoodsTabEntity> CREATOR = new Creator<CategoryGoodsTabEntity>() {
        @Override
        public CategoryGoodsTabEntity createFromParcel(Parcel source) {
            return new CategoryGoodsTabEntity(source);
        }

        @Override
        public CategoryGoodsTabEntity[] newArray(int size) {
            return new CategoryGoodsTabEntity[size];
        }
    };
}
