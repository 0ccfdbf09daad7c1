/*
 * Holds the menu reply list screen's views in final fields: searchInput, a floating action button,
 * the app's own constraint layout, a SwitchMaterial and the status text. getRoot returns the top
 * CoordinatorLayout. The references are assigned once and never change, so a host that inflates
 * the layout again needs a new binding to reach the new views.
 */
package binding;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import com.prilavex.allautoresponder.R;

/** The menu reply list screen (layout R.layout.fragment_menu_reply). */
public final class MenuReplyBinding implements ViewBinding {

	public final CoordinatorLayout root;

	public final AppCompatEditText searchInput;

	public final FloatingActionButton button;

	public final AutoReplyConstraintLayout layout;

	public final SwitchMaterial toggle;

	public final AppCompatTextView statusText;

	public MenuReplyBinding(CoordinatorLayout root, AppCompatEditText searchInput, FloatingActionButton button, AutoReplyConstraintLayout layout, SwitchMaterial toggle, AppCompatTextView statusText) {
		this.root = root;
		this.searchInput = searchInput;
		this.button = button;
		this.layout = layout;
		this.toggle = toggle;
		this.statusText = statusText;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
