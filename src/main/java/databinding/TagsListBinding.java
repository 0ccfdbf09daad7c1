package databinding;

import androidx.appcompat.widget.AppCompatEditText;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The tag list screen (layout 2131558509). */
public final class TagsListBinding implements ViewBinding {

	public final CoordinatorLayout root;

	public final AppCompatEditText searchInput;

	public final FloatingActionButton addButton;

	public final AutoReplyConstraintLayout contentLayout;

	public TagsListBinding(CoordinatorLayout root, AppCompatEditText searchInput, FloatingActionButton addButton, AutoReplyConstraintLayout contentLayout) {
		this.root = root;
		this.searchInput = searchInput;
		this.addButton = addButton;
		this.contentLayout = contentLayout;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
