/*
 * Pairs a ConstraintLayout root with one MaterialButton. The constructor stores both, and getRoot
 * returns the layout.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final MaterialButton actionButton;

	public ButtonBinding(ConstraintLayout root, MaterialButton actionButton) {
		this.root = root;
		this.actionButton = actionButton;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
