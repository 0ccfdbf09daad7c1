/*
 * Collects the sub-menu editor's views: a text field and its TextInputLayout, a submit button, an
 * add button, an item list, a frame and the header's nested binding. Every field is final and set
 * once in the constructor, which is the only way to build an instance. The caller must therefore
 * have every view and the header binding ready beforehand. getRoot exposes the ConstraintLayout.
 */
package binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.widget.FrameLayout;
import panels.HeaderBinding;
import com.google.android.material.button.MaterialButton;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import com.prilavex.allautoresponder.R;

/** The sub-menu editor (layout R.layout.fragment_create_sub_menu_reply). */
public final class CreateSubMenuReplyBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final FrameLayout frame;

	public final MaterialButton submitButton;

	public final TextInputEditText inputText;

	public final FloatingActionButton addButton;

	public final RecyclerView itemList;

	public final TextInputLayout inputLayout;

	public final HeaderBinding header;

	/**
	 * The eight arguments are stored in the order given, and nothing checks them for null, so a
	 * wrong or null argument shows up only when the field is used.
	 */
	public CreateSubMenuReplyBinding(ConstraintLayout root, FrameLayout frame, MaterialButton submitButton, TextInputEditText inputText, FloatingActionButton addButton, RecyclerView itemList, TextInputLayout inputLayout, HeaderBinding header) {
		this.root = root;
		this.frame = frame;
		this.submitButton = submitButton;
		this.inputText = inputText;
		this.addButton = addButton;
		this.itemList = itemList;
		this.inputLayout = inputLayout;
		this.header = header;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
