/*
 * Collects seventeen view references for the analytics screen: a frame layout, two constraint
 * Groups, a button, three PieChart views, two RecyclerViews, six text views and the top-level
 * layout. Every field is final and assigned once in parameter order. Several runs of parameters
 * share a type (three PieCharts, six MaterialTextViews, two Groups), so swapped arguments still
 * compile and silently bind the wrong view. getRoot returns root.
 */
package binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;

/**
 * Views of the analytics screen; the root is passed twice, as root and as layout.
 */
public final class MessageAnalyticsBinding implements ViewBinding {

	public final AutoReplyConstraintLayout root;

	public final FrameLayout frameLayout;

	/**
	 * A ConstraintLayout Group applies its visibility to every view it references, so hiding
	 * firstGroup or secondGroup hides all of their members at once.
	 */
	public final Group firstGroup;

	public final Group secondGroup;

	public final MaterialButton button;

	public final PieChart firstChart;

	public final PieChart secondChart;

	public final PieChart thirdChart;

	public final AutoReplyConstraintLayout layout;

	/**
	 * Declared secondary before primary, and the constructor takes them in that same order: the
	 * tenth argument is the secondary list and the eleventh is the primary one.
	 */
	public final RecyclerView secondaryRecyclerView;

	public final RecyclerView primaryRecyclerView;

	public final MaterialTextView firstTextView;

	public final MaterialTextView secondTextView;

	public final MaterialTextView thirdTextView;

	public final MaterialTextView fourthTextView;

	public final MaterialTextView fifthTextView;

	public final MaterialTextView sixthTextView;

	public MessageAnalyticsBinding(AutoReplyConstraintLayout root, FrameLayout frameLayout, Group firstGroup, Group secondGroup, MaterialButton button, PieChart firstChart, PieChart secondChart, PieChart thirdChart, AutoReplyConstraintLayout layout, RecyclerView secondaryRecyclerView, RecyclerView primaryRecyclerView, MaterialTextView firstTextView, MaterialTextView secondTextView, MaterialTextView thirdTextView, MaterialTextView fourthTextView, MaterialTextView fifthTextView, MaterialTextView sixthTextView) {
		this.root = root;
		this.frameLayout = frameLayout;
		this.firstGroup = firstGroup;
		this.secondGroup = secondGroup;
		this.button = button;
		this.firstChart = firstChart;
		this.secondChart = secondChart;
		this.thirdChart = thirdChart;
		this.layout = layout;
		this.secondaryRecyclerView = secondaryRecyclerView;
		this.primaryRecyclerView = primaryRecyclerView;
		this.firstTextView = firstTextView;
		this.secondTextView = secondTextView;
		this.thirdTextView = thirdTextView;
		this.fourthTextView = fourthTextView;
		this.fifthTextView = fifthTextView;
		this.sixthTextView = sixthTextView;
	}

	@Override
	public View getRoot() {
		return root;
	}
}
