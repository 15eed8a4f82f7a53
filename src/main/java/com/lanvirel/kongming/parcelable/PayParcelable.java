package com.lanvirel.kongming.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What MyDiamondActivity is opened with: the pay-way category ("1" diamonds), the kind of purchase
 * (0 when not chosen yet) and the screen the purchase starts from, in PayInfoParcelable's order.
 */
public class PayParcelable implements Parcelable {

    public final String category;
    public final int payType;
    /** The screen the purchase started from, handed on to the pay screen. */
    public final int paySource;

    public PayParcelable(String category, int payType, int paySource) {
        this.category = category;
        this.payType = payType;
        this.paySource = paySource;
    }

    protected PayParcelable(Parcel in) {
        this(in.readString(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeInt(payType);
        dest.writeInt(paySource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayParcelable> CREATOR = new Creator<PayParcelable>() {
        @Override
        public PayParcelable createFromParcel(Parcel in) {
            return new PayParcelable(in);
        }

        @Override
        public PayParcelable[] newArray(int size) {
            return new PayParcelable[size];
        }
    };
}
