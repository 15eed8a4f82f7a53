/*
 * Carries a photo index and a list of photo addresses between screens. writeToParcel and the
 * Parcel constructor must handle the two fields in the same order.
 */
package com.lanvirel.kongming.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What BigPhotoActivity shows: the picture at index of urls.
 */
public class BigPhotoParcelable implements Parcelable {

    public final int index;
    public final List<String> urls;

    public BigPhotoParcelable(int index, List<String> urls) {
        this.index = index;
        this.urls = urls;
    }

    protected BigPhotoParcelable(Parcel in) {
        index = in.readInt();
        // readStringList fills a list that already exists, so an empty one is made first.
        urls = new ArrayList<>();
        in.readStringList(urls);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The index goes before the list, the same order the Parcel constructor reads them.
        dest.writeInt(index);
        dest.writeStringList(urls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BigPhotoParcelable> CREATOR = new Creator<BigPhotoParcelable>() {
        @Override
        public BigPhotoParcelable createFromParcel(Parcel in) {
            return new BigPhotoParcelable(in);
        }

        @Override
        public BigPhotoParcelable[] newArray(int size) {
            return new BigPhotoParcelable[size];
        }
    };
}
