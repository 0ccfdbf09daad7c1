/*
 * Holds the rule-testing screen's views in final fields: two floating action buttons, an inner
 * ConstraintLayout, the sender and message inputs, a pair of radio buttons, a RecyclerView and a
 * TextInputLayout. getRoot returns the CoordinatorLayout. The two MaterialRadioButtons are stored
 * individually, with no RadioGroup field, so the chosen message kind is read from each button's
 * isChecked.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prilavex.allautoresponder.R;

/** Views of layout test_rule (TestRuleFragment). */
public final class TestRuleBinding implements ViewBinding {

	public final CoordinatorLayout root;
	public final FloatingActionButton button;
	public final FloatingActionButton button1;
	public final ConstraintLayout layout;
	/** Sender name. */
	public final TextInputEditText text;
	/** Message text. */
	public final AppCompatEditText text1;
	/** Group message radio (R.id.rbGroupMessage). */
	public final MaterialRadioButton button2;
	/** Individual message radio (R.id.rbPrivateMessage). */
	public final MaterialRadioButton button3;
	public final RecyclerView recyclerView;
	/**
	 * TextInputLayout is the Material container that shows a hint and error text around an input.
	 * This field is that container, a separate object from the text inputs above.
	 */
	public final TextInputLayout layout1;

	public TestRuleBinding(CoordinatorLayout root, FloatingActionButton button, FloatingActionButton button1,
			ConstraintLayout layout, TextInputEditText text, AppCompatEditText text1, MaterialRadioButton button2,
			MaterialRadioButton button3, RecyclerView recyclerView, TextInputLayout layout1) {
		this.root = root;
		this.button = button;
		this.button1 = button1;
		this.layout = layout;
		this.text = text;
		this.text1 = text1;
		this.button2 = button2;
		this.button3 = button3;
		this.recyclerView = recyclerView;
		this.layout1 = layout1;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
