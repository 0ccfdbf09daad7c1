/*
 * bind wraps an inflated backup-files layout whose root is the AutoReplyConstraintLayout, and
 * finds the list and the SwipeRefresh widget below that root by id.
 */
package binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prilavex.allautoresponder.R;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;
import com.prilavex.allautoresponder.widgets.SwipeRefresh;

/**
 * Views of the backup files screen.
 */
public final class BackupFilesBinding implements ViewBinding {

	public final AutoReplyConstraintLayout autoReplyConstraintLayout;

	public final RecyclerView recyclerView;

	public final SwipeRefresh refresh;

	public BackupFilesBinding(AutoReplyConstraintLayout autoReplyConstraintLayout, RecyclerView recyclerView, SwipeRefresh refresh) {
		this.autoReplyConstraintLayout = autoReplyConstraintLayout;
		this.recyclerView = recyclerView;
		this.refresh = refresh;
	}

	public static BackupFilesBinding bind(View view) {
		// The root cast throws ClassCastException for any other view type; findViewById returns
		// null when no descendant has the id, and that result is stored as it is.
		return new BackupFilesBinding((AutoReplyConstraintLayout) view, view.findViewById(R.id.recyclerView), view.findViewById(R.id.swipeRefresh));
	}

	@Override
	public View getRoot() {
		// The AutoReplyConstraintLayout serves as the root, so this field and getRoot give the
		// same object.
		return autoReplyConstraintLayout;
	}
}
