/*
 * Carries an app label and its package name, filled by Gson from JSON or passed between Android
 * components as a Parcelable. writeToParcel writes app and then packageName, and the Parcel
 * constructor reads them back in that same order, so the two must change together. The setters are
 * private, so outside this class only Gson's reflection or the parcel path sets the values.
 */
package com.prilavex.allautoresponder.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AppModel() : Parcelable {

    @SerializedName("app")
    var app = ""
        private set

    @SerializedName("package")
    var packageName = ""
        private set

    constructor(parcel: Parcel) : this() {
        // readString may return null, and calling toString on that gives the text "null" rather
        // than an empty string.
        app = parcel.readString().toString()
        packageName = parcel.readString().toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(app)
        dest.writeString(packageName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppModel> {
        override fun createFromParcel(parcel: Parcel): AppModel {
            return AppModel(parcel)
        }

        override fun newArray(size: Int): Array<AppModel?> {
            return arrayOfNulls(size)
        }
    }
}
