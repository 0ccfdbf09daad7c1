/*
 * Binds a dialog layout made of two ConstraintLayouts and a title text view, plus an int
 * layoutType that the caller chooses.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogBinding implements ViewBinding {

	public final int layoutType;

	public final ConstraintLayout container;

	public final ConstraintLayout secondaryContainer;

	public final AppCompatTextView title;

	public DialogBinding(ConstraintLayout container, ConstraintLayout secondaryContainer,
			AppCompatTextView title, int layoutType) {
		this.layoutType = layoutType;
		this.container = container;
		this.secondaryContainer = secondaryContainer;
		this.title = title;
	}

	@Override
	public View getRoot() {
		// Every layoutType value, 0 or any other, yields container as the root, so
		// secondaryContainer is reached only through its field.
		switch (layoutType) {
			case 0:
				return container;
			default:
				return container;
		}
	}
}
