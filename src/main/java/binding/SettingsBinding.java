/*
 * Gathers the views of a settings screen under a CoordinatorLayout root. These are five image
 * buttons, six check boxes, ten text fields, four radio groups, two lists, a floating action
 * button, and single text, layout and container views. The constructor copies each argument into
 * the final field of the same name. getRoot returns the CoordinatorLayout, so callers reach the
 * whole screen through one object.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {

	public final CoordinatorLayout root;

	/**
	 * A FrameLayout that is separate from root; getRoot never returns it.
	 */
	public final FrameLayout frameContainer;

	/**
	 * These are the first three of five AppCompatImageButton fields. The other two, iconButtonFour
	 * and iconButtonFive, come after the text fields in both field order and parameter order.
	 */
	public final AppCompatImageButton iconButtonOne;

	public final AppCompatImageButton iconButtonTwo;

	public final AppCompatImageButton iconButtonThree;

	/**
	 * Six check boxes numbered One to Six. The numbers follow parameter order and carry no other
	 * meaning in this class.
	 */
	public final AppCompatCheckBox checkBoxOne;

	public final AppCompatCheckBox checkBoxTwo;

	public final AppCompatCheckBox checkBoxThree;

	public final AppCompatCheckBox checkBoxFour;

	public final AppCompatCheckBox checkBoxFive;

	public final AppCompatCheckBox checkBoxSix;

	/**
	 * A ConstraintLayout kept apart from the CoordinatorLayout root, and distinct from the
	 * AutoReplyConstraintLayout further down.
	 */
	public final ConstraintLayout constraintContent;

	/**
	 * Ten TextInputEditText fields, One to Ten, filled from ten consecutive constructor parameters
	 * of the same type. Swapping two of these arguments at a call site still compiles and binds
	 * the wrong field.
	 */
	public final TextInputEditText editOne;

	public final TextInputEditText editTwo;

	public final TextInputEditText editThree;

	public final TextInputEditText editFour;

	public final TextInputEditText editFive;

	public final TextInputEditText editSix;

	public final TextInputEditText editSeven;

	public final TextInputEditText editEight;

	public final TextInputEditText editNine;

	public final TextInputEditText editTen;

	public final AppCompatImageButton iconButtonFour;

	public final AppCompatImageButton iconButtonFive;

	public final LinearLayout linearLayout;

	/**
	 * Four RadioGroups; this class adds no listeners, so reading the checked choice is left to
	 * whoever holds the binding.
	 */
	public final RadioGroup radioGroupOne;

	public final RadioGroup radioGroupTwo;

	public final RadioGroup radioGroupThree;

	public final RadioGroup radioGroupFour;

	public final AutoReplyConstraintLayout autoReplyLayout;

	/**
	 * Two RecyclerViews, and this class sets no adapter on either of them.
	 */
	public final RecyclerView recyclerOne;

	public final RecyclerView recyclerTwo;

	public final FloatingActionButton fab;

	public final TextInputLayout inputLayout;

	public final MaterialTextView textView;

	/**
	 * Takes thirty-five parameters in a fixed order that matches the fields. Several runs of
	 * parameters share a type, so the compiler does not catch order mistakes, and no argument is
	 * checked for null.
	 */
	public SettingsBinding(CoordinatorLayout root, FrameLayout frameContainer,
			AppCompatImageButton iconButtonOne, AppCompatImageButton iconButtonTwo,
			AppCompatImageButton iconButtonThree, AppCompatCheckBox checkBoxOne,
			AppCompatCheckBox checkBoxTwo, AppCompatCheckBox checkBoxThree,
			AppCompatCheckBox checkBoxFour, AppCompatCheckBox checkBoxFive,
			AppCompatCheckBox checkBoxSix, ConstraintLayout constraintContent, TextInputEditText editOne,
			TextInputEditText editTwo, TextInputEditText editThree, TextInputEditText editFour,
			TextInputEditText editFive, TextInputEditText editSix, TextInputEditText editSeven,
			TextInputEditText editEight, TextInputEditText editNine, TextInputEditText editTen,
			AppCompatImageButton iconButtonFour, AppCompatImageButton iconButtonFive,
			LinearLayout linearLayout, RadioGroup radioGroupOne, RadioGroup radioGroupTwo,
			RadioGroup radioGroupThree, RadioGroup radioGroupFour,
			AutoReplyConstraintLayout autoReplyLayout, RecyclerView recyclerOne, RecyclerView recyclerTwo,
			FloatingActionButton fab, TextInputLayout inputLayout, MaterialTextView textView) {
		this.root = root;
		this.frameContainer = frameContainer;
		this.iconButtonOne = iconButtonOne;
		this.iconButtonTwo = iconButtonTwo;
		this.iconButtonThree = iconButtonThree;
		this.checkBoxOne = checkBoxOne;
		this.checkBoxTwo = checkBoxTwo;
		this.checkBoxThree = checkBoxThree;
		this.checkBoxFour = checkBoxFour;
		this.checkBoxFive = checkBoxFive;
		this.checkBoxSix = checkBoxSix;
		this.constraintContent = constraintContent;
		this.editOne = editOne;
		this.editTwo = editTwo;
		this.editThree = editThree;
		this.editFour = editFour;
		this.editFive = editFive;
		this.editSix = editSix;
		this.editSeven = editSeven;
		this.editEight = editEight;
		this.editNine = editNine;
		this.editTen = editTen;
		this.iconButtonFour = iconButtonFour;
		this.iconButtonFive = iconButtonFive;
		this.linearLayout = linearLayout;
		this.radioGroupOne = radioGroupOne;
		this.radioGroupTwo = radioGroupTwo;
		this.radioGroupThree = radioGroupThree;
		this.radioGroupFour = radioGroupFour;
		this.autoReplyLayout = autoReplyLayout;
		this.recyclerOne = recyclerOne;
		this.recyclerTwo = recyclerTwo;
		this.fab = fab;
		this.inputLayout = inputLayout;
		this.textView = textView;
	}

	@Override
	public View getRoot() {
		// Returns the CoordinatorLayout passed first to the constructor.
		return root;
	}
}
