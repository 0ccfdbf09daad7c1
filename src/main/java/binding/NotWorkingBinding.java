/*
 * Keeps three view references in final fields: the ConstraintLayout that getRoot returns, a
 * FrameLayout and a MaterialButton. The constructor stores them as passed.
 */
package binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Views of the why-not-working screen.
 */
public final class NotWorkingBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final FrameLayout layout;

	public final MaterialButton button;

	public NotWorkingBinding(ConstraintLayout root, FrameLayout layout, MaterialButton button) {
		this.root = root;
		this.layout = layout;
		this.button = button;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
