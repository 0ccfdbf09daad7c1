/*
 * Holds sixteen views in final fields, and getRoot returns the CoordinatorLayout. The fields carry
 * only generic numbered names: two MaterialButtons, three check boxes, two text inputs, two image
 * buttons, two text views, a seek bar and a Group. Because of this, the name alone does not tell
 * which control is which; the constructor's argument order decides it. Several arguments share a
 * type, so swapping two of them compiles without any error.
 */
package binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;

/**
 * Views of the repeat-text screen.
 */
public final class RepeatOptionsHolder implements ViewBinding {

	public final CoordinatorLayout root;

	public final MaterialButton button;

	public final MaterialButton button1;

	public final AppCompatCheckBox box;

	public final AppCompatCheckBox box1;

	public final AppCompatCheckBox box2;

	public final TextInputEditText text;

	public final TextInputEditText text1;

	/**
	 * Setting this Group's visibility changes every view it references together.
	 */
	public final Group group1;

	public final AppCompatImageButton button2;

	public final AppCompatImageButton button3;

	public final AutoReplyConstraintLayout layout;

	/**
	 * A SeekBar reports an int progress inside the bar's configured range, not a text value.
	 */
	public final AppCompatSeekBar bar;

	public final TextInputLayout layout1;

	public final MaterialTextView view1;

	public final MaterialTextView view2;

	public RepeatOptionsHolder(CoordinatorLayout root, MaterialButton button, MaterialButton button1, AppCompatCheckBox box, AppCompatCheckBox box1, AppCompatCheckBox box2, TextInputEditText text, TextInputEditText text1, Group group1, AppCompatImageButton button2, AppCompatImageButton button3, AutoReplyConstraintLayout layout, AppCompatSeekBar bar, TextInputLayout layout1, MaterialTextView view1, MaterialTextView view2) {
		this.root = root;
		this.button = button;
		this.button1 = button1;
		this.box = box;
		this.box1 = box1;
		this.box2 = box2;
		this.text = text;
		this.text1 = text1;
		this.group1 = group1;
		this.button2 = button2;
		this.button3 = button3;
		this.layout = layout;
		this.bar = bar;
		this.layout1 = layout1;
		this.view1 = view1;
		this.view2 = view2;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
