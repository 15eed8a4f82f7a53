/*
 * Carries a purchase's details to the pay screen. writeToParcel writes six fields, and the Parcel
 * constructor reads them back in that same order.
 */
package com.lanvirel.kongming.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the pay screen is opened with: the service bought, its price and where the purchase
 * started.
 */
public class PayInfoParcelable implements Parcelable {

    public final String serviceId;
    public final String serviceName;
    /** The kind of purchase (1 diamonds, 4 roses). */
    public final int payType;
    public final String price;
    /** The screen the purchase started from. */
    public final int paySource;
    public final String desc;

    public PayInfoParcelable(String serviceId, String serviceName, int payType, String price, int paySource, String desc) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.payType = payType;
        this.price = price;
        this.paySource = paySource;
        this.desc = desc;
    }

    protected PayInfoParcelable(Parcel in) {
        // Java evaluates these arguments left to right, so the reads go in writeToParcel's order:
        // serviceId, serviceName, payType, price, paySource, desc. Moving a read or a write on one
        // side alone would put values into the wrong fields; for example, the price would land in
        // serviceName.
        this(in.readString(), in.readString(), in.readInt(), in.readString(), in.readInt(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read order in the Parcel constructor; keep both sides in step.
        dest.writeString(serviceId);
        dest.writeString(serviceName);
        dest.writeInt(payType);
        dest.writeString(price);
        dest.writeInt(paySource);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so no content flags are set.
        return 0;
    }

    public static final Creator<PayInfoParcelable> CREATOR = new Creator<PayInfoParcelable>() {
        @Override
        public PayInfoParcelable createFromParcel(Parcel in) {
            return new PayInfoParcelable(in);
        }

        @Override
        public PayInfoParcelable[] newArray(int size) {
            return new PayInfoParcelable[size];
        }
    };
}
