/*
 * Holds one tag row's views in final fields: delete and edit image buttons, an inner row layout,
 * an active-state image, and two text views for name and label. The constructor stores each
 * reference exactly as passed, with no null check. getRoot returns the outer ConstraintLayout as
 * the row's single top-level view.
 */
package binding;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;

import androidx.viewbinding.ViewBinding;

/** A row of the tag list (list_tag). */
public final class ListTagBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final AppCompatImageButton deleteButton;

	public final AppCompatImageButton editButton;

	public final ConstraintLayout rowLayout;

	public final AppCompatImageView activeImage;

	public final AppCompatTextView nameText;

	public final AppCompatTextView labelText;

	public ListTagBinding(ConstraintLayout root, AppCompatImageButton deleteButton, AppCompatImageButton editButton, ConstraintLayout rowLayout, AppCompatImageView activeImage, AppCompatTextView nameText, AppCompatTextView labelText) {
		this.root = root;
		this.deleteButton = deleteButton;
		this.editButton = editButton;
		this.rowLayout = rowLayout;
		this.activeImage = activeImage;
		this.nameText = nameText;
		this.labelText = labelText;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
