/*
 * Parcelable that has no fields, so writeToParcel writes nothing and createFromParcel reads
 * nothing and returns a new instance.
 */
package com.ixlerel.dev23672.app869895;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem
        implements Parcelable {

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }

        @Override
        public final AudioItem createFromParcel(Parcel parcel) {
            // The parcel is never read, so any parceled AudioItem round-trips to an equal, empty
            // object.
            return new AudioItem();
        }
    };

    private AudioItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {

    }
}
