/*
 * Holds two AutoReplyConstraintLayout views, stored as passed. getRoot reports primaryLayout, so
 * secondaryLayout is reached only through its own field.
 */
package binding;

import android.view.View;

import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DualLayoutBinding implements ViewBinding {

	public final AutoReplyConstraintLayout primaryLayout;

	public final AutoReplyConstraintLayout secondaryLayout;

	public DualLayoutBinding(AutoReplyConstraintLayout primaryLayout,
			AutoReplyConstraintLayout secondaryLayout) {
		this.primaryLayout = primaryLayout;
		this.secondaryLayout = secondaryLayout;
	}

	@Override
	public View getRoot() {
		return primaryLayout;
	}
}
