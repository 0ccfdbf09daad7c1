/*
 * Holds the tag list screen's views: a search field, a floating add button and the content layout,
 * all under a CoordinatorLayout root.
 */
package databinding;

import androidx.appcompat.widget.AppCompatEditText;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import com.prilavex.allautoresponder.R;

/** The tag list screen (layout R.layout.fragment_tags). */
public final class TagsListBinding implements ViewBinding {

	/**
	 * As a CoordinatorLayout, the root lets its FloatingActionButton child move aside when a
	 * Snackbar is shown inside it.
	 */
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
