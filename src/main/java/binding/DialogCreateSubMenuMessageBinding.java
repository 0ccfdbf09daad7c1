/*
 * Holds the views of a bottom sheet for entering a menu message: a message field inside its
 * TextInputLayout, plus cancel and save buttons, under a ConstraintLayout root. It has the same
 * field names and constructor order as DialogEditMenuMessageBinding, so code written against one
 * set of names fits both.
 */
package binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import com.prilavex.allautoresponder.R;

/** A menu message bottom sheet (layout R.layout.dialog_create_sub_menu_message). */
public final class DialogCreateSubMenuMessageBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final MaterialButton cancelButton;

	public final MaterialButton saveButton;

	public final TextInputEditText messageInput;

	public final TextInputLayout messageLayout;

	/**
	 * Both buttons have the type MaterialButton, so swapping cancelButton and saveButton still
	 * compiles but binds each to the other's view.
	 */
	public DialogCreateSubMenuMessageBinding(ConstraintLayout root, MaterialButton cancelButton, MaterialButton saveButton, TextInputEditText messageInput, TextInputLayout messageLayout) {
		this.root = root;
		this.cancelButton = cancelButton;
		this.saveButton = saveButton;
		this.messageInput = messageInput;
		this.messageLayout = messageLayout;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
