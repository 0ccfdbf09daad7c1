/*
 * Holds the views of the tag form: name and description fields with their TextInputLayout
 * wrappers, and save and cancel buttons. The fields are public and final and are set once in the
 * constructor, so Java and Kotlin callers read them directly with no lookups. getRoot hands back
 * root, which is typed separately from layout.
 */
package databinding;

import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import com.prilavex.allautoresponder.R;

/** The tag form (layout R.layout.fragment_create_edit_tag). */
public final class TagFormBinding implements ViewBinding {

	public final AutoReplyConstraintLayout root;

	public final MaterialButton cancelButton;

	public final MaterialButton saveButton;

	public final TextInputEditText descriptionInput;

	public final TextInputEditText nameInput;

	public final AutoReplyConstraintLayout layout;

	/**
	 * The TextInputLayout wrappers carry the hint and error text, while the inputs inside them
	 * hold the typed value.
	 */
	public final TextInputLayout descriptionLayout;

	public final TextInputLayout nameLayout;

	public TagFormBinding(AutoReplyConstraintLayout root, MaterialButton cancelButton, MaterialButton saveButton, TextInputEditText descriptionInput, TextInputEditText nameInput, AutoReplyConstraintLayout layout, TextInputLayout descriptionLayout, TextInputLayout nameLayout) {
		this.root = root;
		this.cancelButton = cancelButton;
		this.saveButton = saveButton;
		this.descriptionInput = descriptionInput;
		this.nameInput = nameInput;
		this.layout = layout;
		this.descriptionLayout = descriptionLayout;
		this.nameLayout = nameLayout;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
