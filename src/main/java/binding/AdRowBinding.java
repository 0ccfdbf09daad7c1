/*
 * bind wraps an inflated ad row: it finds the ad frame under the given view and fails at once if
 * the frame is absent.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prilavex.allautoresponder.R;

/**
 * The ad row of the analytics and history lists: a frame that a native ad may fill.
 */
public final class AdRowBinding implements ViewBinding {

	public final FrameLayout root;

	public final FrameLayout adFrame;

	public AdRowBinding(FrameLayout root, FrameLayout adFrame) {
		this.root = root;
		this.adFrame = adFrame;
	}

	public static AdRowBinding bind(View view) {
		// findChildViewById looks among the view's children for the id and returns null when none
		// match.
		FrameLayout adFrame = ViewBindings.findChildViewById(view, R.id.adFrame);
		if (adFrame == null) {
			// The message includes the resource name of R.id.adFrame, so the layout that lacks it
			// can be identified.
			throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.adFrame));
		}
		// The cast requires the passed view itself to be a FrameLayout; any other type throws
		// ClassCastException.
		return new AdRowBinding((FrameLayout) view, adFrame);
	}

	@Override
	public View getRoot() {
		return root;
	}
}
