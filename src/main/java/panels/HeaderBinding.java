/*
 * Holds the header's four views so callers reach the title, subtitle and divider as fields; the
 * constructor only stores what it is given, and getRoot returns the ConstraintLayout that contains
 * the rest.
 */
package panels;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;
import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The header included in the sub-menu editor; the last argument is unused. */
public final class HeaderBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final MaterialTextView title;

	public final MaterialTextView subtitle;

	public final View divider;

	public HeaderBinding(ConstraintLayout root, MaterialTextView title, MaterialTextView subtitle, View divider, int unused) {
		this.root = root;
		this.title = title;
		this.subtitle = subtitle;
		this.divider = divider;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
