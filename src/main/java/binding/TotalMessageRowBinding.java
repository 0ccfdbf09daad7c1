/*
 * Keeps one row's layout and its three AppCompatTextViews in final fields, each assigned once by
 * the constructor. The values they display are set by whoever holds the binding. getRoot returns
 * root.
 */
package binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * One row of the analytics lists: a chat's app and totals; the root is passed twice.
 */
public final class TotalMessageRowBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final ConstraintLayout layout;

	public final AppCompatTextView totalMessages;

	public final AppCompatTextView totalCharacters;

	public final AppCompatTextView appName;

	public TotalMessageRowBinding(ConstraintLayout root, ConstraintLayout layout, AppCompatTextView totalMessages, AppCompatTextView totalCharacters, AppCompatTextView appName) {
		this.root = root;
		this.layout = layout;
		this.totalMessages = totalMessages;
		this.totalCharacters = totalCharacters;
		this.appName = appName;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
