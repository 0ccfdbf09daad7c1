/*
 * Holds the message history screen's views in final fields: an AppCompatEditText, the app's own
 * constraint layout, the RecyclerView of rows and the app's SwipeRefresh widget. The constructor
 * stores each one as given. getRoot returns the outer CoordinatorLayout.
 */
package binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;
import com.prilavex.allautoresponder.widgets.SwipeRefresh;

/**
 * Views of the message history screen.
 */
public final class MessageHistoryBinding implements ViewBinding {

	public final CoordinatorLayout root;

	public final AppCompatEditText editText;

	public final AutoReplyConstraintLayout layout;

	public final RecyclerView recyclerView;

	public final SwipeRefresh refresh;

	public MessageHistoryBinding(CoordinatorLayout root, AppCompatEditText editText, AutoReplyConstraintLayout layout, RecyclerView recyclerView, SwipeRefresh refresh) {
		this.root = root;
		this.editText = editText;
		this.layout = layout;
		this.recyclerView = recyclerView;
		this.refresh = refresh;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
