/*
 * Parcels itself as a binder reference rather than as field data. onExtrasReceived is an empty
 * hook that subclasses may override.
 */
package parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.filter.ParcelableCreator;

public class BinderHolder implements Parcelable {
	public BinderInterface binder;

	public void onExtrasReceived(int action, Bundle extras) {
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// The lock makes concurrent writes create only one BinderStub, so they all write the same
		// binder.
		synchronized (this) {
			if (binder == null) {
				binder = new BinderStub(this);
			}
			parcel.writeStrongBinder(binder.asBinder());
		}
	}

	public static final Creator<BinderHolder> CREATOR = new ParcelableCreator(25);
}
