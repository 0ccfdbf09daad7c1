/*
 * Keeps one history row's views in final fields: the customReport layout with its title, question
 * and reply texts, a separate defaultReport text view, and two further views. customQuestion and
 * customTitle are typed as plain View, so only View methods such as setVisibility are available on
 * them without a cast. getRoot returns the outer ConstraintLayout.
 */
package binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * One row of a message history: the received message and, when there is one, the reply.
 */
public final class ReportRowBinding implements ViewBinding {

	public final ConstraintLayout root;

	public final ConstraintLayout customReport;

	public final MaterialTextView title;

	public final MaterialTextView question;

	public final MaterialTextView reply;

	public final MaterialTextView defaultReport;

	public final View customQuestion;

	public final View customTitle;

	public ReportRowBinding(ConstraintLayout root, ConstraintLayout customReport, MaterialTextView title, MaterialTextView question, MaterialTextView reply, MaterialTextView defaultReport, View customQuestion, View customTitle) {
		this.root = root;
		this.customReport = customReport;
		this.title = title;
		this.question = question;
		this.reply = reply;
		this.defaultReport = defaultReport;
		this.customQuestion = customQuestion;
		this.customTitle = customTitle;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
