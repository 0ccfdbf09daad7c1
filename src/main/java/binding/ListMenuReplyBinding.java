/*
 * Holds one menu-reply row's views in final fields: active, delete and edit image buttons, an
 * inner row layout, the active-state image and the title text. The binding never reads or changes
 * these views; it only passes references along. getRoot returns the outer ConstraintLayout rather
 * than rowLayout, so the ViewBinding root is the whole row.
 */
package binding;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;

import androidx.viewbinding.ViewBinding;

/** A row of the menu reply list (list_menu_reply). */
public final class ListMenuReplyBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final AppCompatImageButton activeButton;

	public final AppCompatImageButton deleteButton;

	public final AppCompatImageButton editButton;

	public final ConstraintLayout rowLayout;

	public final AppCompatImageView activeImage;

	public final AppCompatTextView titleText;

	public ListMenuReplyBinding(ConstraintLayout root, AppCompatImageButton activeButton, AppCompatImageButton deleteButton, AppCompatImageButton editButton, ConstraintLayout rowLayout, AppCompatImageView activeImage, AppCompatTextView titleText) {
		this.root = root;
		this.activeButton = activeButton;
		this.deleteButton = deleteButton;
		this.editButton = editButton;
		this.rowLayout = rowLayout;
		this.activeImage = activeImage;
		this.titleText = titleText;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
