/*
 * Binds an editor screen: a text field and a TextInputLayout, submit and add buttons, a
 * RecyclerView and a nested PanelBinding. The constructor stores each reference once, and getRoot
 * returns the ConstraintLayout root.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.file.PanelBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class EditorBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final MaterialButton submitButton;

	public final TextInputEditText inputText;

	public final FloatingActionButton addButton;

	public final RecyclerView itemList;

	public final TextInputLayout inputLayout;

	/**
	 * A child binding from another package, kept whole so that its own views stay reachable
	 * through it.
	 */
	public final PanelBinding panel;

	public EditorBinding(ConstraintLayout root, MaterialButton submitButton,
			TextInputEditText inputText, FloatingActionButton addButton, RecyclerView itemList,
			TextInputLayout inputLayout, PanelBinding panel) {
		this.root = root;
		this.submitButton = submitButton;
		this.inputText = inputText;
		this.addButton = addButton;
		this.itemList = itemList;
		this.inputLayout = inputLayout;
		this.panel = panel;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
