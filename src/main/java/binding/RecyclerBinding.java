/*
 * Pairs a ConstraintLayout root with one RecyclerView. getRoot returns the root, and list exposes
 * the RecyclerView to callers.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final RecyclerView list;

	public RecyclerBinding(ConstraintLayout root, RecyclerView list) {
		this.root = root;
		this.list = list;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
