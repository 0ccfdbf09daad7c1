/*
 * Holds the feedback screen's views in final fields so code reaches the floating action button,
 * the text input, the rating RadioGroup and the app's own constraint layout without looking them
 * up by id. getRoot returns the top ConstraintLayout, the view a host attaches for this screen.
 */
package binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.RadioGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;

/**
 * Views of the feedback screen.
 */
public final class FeedbackBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final FloatingActionButton button;

	public final TextInputEditText input;

	public final RadioGroup rating;

	public final AutoReplyConstraintLayout layout;

	public FeedbackBinding(ConstraintLayout root, FloatingActionButton button, TextInputEditText input, RadioGroup rating, AutoReplyConstraintLayout layout) {
		this.root = root;
		this.button = button;
		this.input = input;
		this.rating = rating;
		this.layout = layout;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
