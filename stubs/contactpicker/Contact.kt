// Stand-in for the multi-contact picker library (not served on Maven Central): one chosen contact.
package contactpicker

import android.os.Parcel
import android.os.Parcelable

class Contact(val displayName: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(displayName)

    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(source: Parcel) = Contact(source.readString() ?: "")
        override fun newArray(size: Int) = arrayOfNulls<Contact>(size)
    }
}
