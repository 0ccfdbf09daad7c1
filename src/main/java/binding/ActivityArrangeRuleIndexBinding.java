/*
 * Holds ready-found references to four views of one screen, so callers use fields instead of
 * searching the view tree. The constructor is the only way to build an instance, so whoever
 * creates one must already have each view. getRoot hands back the ConstraintLayout, which is the
 * view a host attaches.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.ToolbarBinding;

import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a root layout, a frame container, a nested toolbar binding and an
 * AutoReplyConstraintLayout.
 */
public final class ActivityArrangeRuleIndexBinding implements ViewBinding {

	/**
	 * Returned by getRoot, so it must be the layout that contains the other views.
	 */
	public final ConstraintLayout root;

	public final FrameLayout frameContainer;

	/**
	 * This is a nested binding object rather than a View, so it never serves as the root.
	 */
	public final ToolbarBinding includedToolbar;

	public final AutoReplyConstraintLayout autoReplyLayout;

	public ActivityArrangeRuleIndexBinding(ConstraintLayout root, FrameLayout frameContainer,
			ToolbarBinding includedToolbar, AutoReplyConstraintLayout autoReplyLayout) {
		this.root = root;
		this.frameContainer = frameContainer;
		this.includedToolbar = includedToolbar;
		this.autoReplyLayout = autoReplyLayout;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
