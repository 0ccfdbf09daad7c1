/*
 * Holds the panel's root layout and title view in public final fields set once by the constructor.
 * getRoot returns that root as a View.
 */
package app.file;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;
import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The preview panel included in the menu editor; the first argument is unused. */
public final class PanelBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final MaterialTextView title;

	public PanelBinding(int unused, ConstraintLayout root, MaterialTextView title) {
		this.root = root;
		this.title = title;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
