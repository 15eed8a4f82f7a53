/*
 * Carries the id of the user to report, written to and read from a Parcel as a single string.
 */
package com.lanvirel.kongming.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What ReportActivity is opened with: the user to report.
 */
public class ReportParcelable implements Parcelable {

    public final String userId;

    public ReportParcelable(String userId) {
        this.userId = userId;
    }

    protected ReportParcelable(Parcel in) {
        // Reads back the single string that writeToParcel wrote.
        this(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are set.
        return 0;
    }

    public static final Creator<ReportParcelable> CREATOR = new Creator<ReportParcelable>() {
        @Override
        public ReportParcelable createFromParcel(Parcel in) {
            return new ReportParcelable(in);
        }

        @Override
        public ReportParcelable[] newArray(int size) {
            return new ReportParcelable[size];
        }
    };
}
