/*
 * Wraps the error panel's views, so callers can set the icon, title and message and attach
 * handlers to both buttons without searching the view tree.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * The error view of AutoReplyConstraintLayout: icon, title, message and two buttons.
 */
public final class ErrorViewBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final MaterialButton actionButton;

	public final ImageView icon;

	public final MaterialButton secondaryButton;

	public final TextView message;

	public final TextView title;

	/**
	 * actionButton and secondaryButton share a type, as do message and title, so swapped arguments
	 * compile but bind the wrong views.
	 */
	public ErrorViewBinding(ConstraintLayout root, MaterialButton actionButton, ImageView icon,
			MaterialButton secondaryButton, TextView message, TextView title) {
		this.root = root;
		this.actionButton = actionButton;
		this.icon = icon;
		this.secondaryButton = secondaryButton;
		this.message = message;
		this.title = title;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
