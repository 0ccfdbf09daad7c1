/*
 * Holds the upgrade screen's views in final fields. getRoot returns a ScrollView, so the whole
 * screen scrolls vertically as one piece. layout2 is a third container, of the app's
 * AutoReplyConstraintLayout type. The four MaterialTextViews share one type, so swapping their
 * constructor arguments compiles yet puts a price or marker in the wrong field.
 */
package binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.ScrollView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;

/**
 * Views of the upgrade screen: layout and view1/view2 are the yearly plan (marker, price),
 * layout1 and view3/view4 the weekly one.
 */
public final class UpgradeProBinding implements ViewBinding {

	public final ScrollView root;

	public final ConstraintLayout layout;

	public final ConstraintLayout layout1;

	public final AutoReplyConstraintLayout layout2;

	public final MaterialTextView view1;

	public final MaterialTextView view2;

	public final MaterialTextView view3;

	public final MaterialTextView view4;

	public UpgradeProBinding(ScrollView root, ConstraintLayout layout, ConstraintLayout layout1, AutoReplyConstraintLayout layout2, MaterialTextView view1, MaterialTextView view2, MaterialTextView view3, MaterialTextView view4) {
		this.root = root;
		this.layout = layout;
		this.layout1 = layout1;
		this.layout2 = layout2;
		this.view1 = view1;
		this.view2 = view2;
		this.view3 = view3;
		this.view4 = view4;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
