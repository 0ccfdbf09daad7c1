package com.prilavex.allautoresponder.ui.analytic

import app.adapters.TotalMessageAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import binding.MessageAnalyticsBinding
import app.ui.callbacks.ActionCallback
import app.ui.callbacks.ClickListener
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.prilavex.allautoresponder.models.AppModel
import com.prilavex.allautoresponder.models.TotalMessageModel
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import app.ui.base.BaseFragment
import observers.AnalyticsObserver
import app.util.AppUtils
import app.normemex.viewmodel.AccountViewModel
import androidx.viewbinding.ViewBindings
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows message totals in two lists, three pie charts and six text views.
 */
class MessageAnalyticsFragment : BaseFragment<MessageAnalyticsBinding>() {

    var primaryAdapter: TotalMessageAdapter? = null
    var secondaryAdapter: TotalMessageAdapter? = null
    var fromTime: Long = 0L
    var toTime: Long = 0L
    var isLoaded = false
    var selectedApp: AppModel? = null
    var totalMessages: TotalMessageModel? = null

    val viewModel: AccountViewModel by viewModel()

    /**
     * Created during construction, before onCreate runs.
     */
    val actionCallback = ActionCallback(this, 6)
    /**
     * Built in a property initializer, so it already exists when onCreate passes it to both
     * adapters.
     */
    val itemListener = ClickListener(this, 22)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MessageAnalyticsBinding {
        val view = inflater.inflate(2131558502, container, false)

        // Looks up a child view and fails with its resource name when it is missing
        fun findRequired(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views that are looked up but not kept in the binding are only checked for presence. A
        // missing one fails inflation with its resource name.
        findRequired(2131361841) as NestedScrollView
        val frameLayout = findRequired(2131361966) as FrameLayout
        val firstGroup = findRequired(2131362393) as Group
        val secondGroup = findRequired(2131362394) as Group
        findRequired(2131362395) as Guideline
        findRequired(2131362396) as Guideline
        val button = findRequired(2131362425) as MaterialButton
        findRequired(2131362450) as Guideline
        findRequired(2131362451) as Guideline
        findRequired(2131362476) as AppCompatImageView
        findRequired(2131362477) as AppCompatImageView
        findRequired(2131362478) as AppCompatImageView
        findRequired(2131362479) as AppCompatImageView
        findRequired(2131362480) as AppCompatImageView
        findRequired(2131362481) as AppCompatImageView
        val firstChart = findRequired(2131362666) as PieChart
        val secondChart = findRequired(2131362667) as PieChart
        val thirdChart = findRequired(2131362668) as PieChart
        // The root view is passed twice to the binding constructor below.
        val root = view as AutoReplyConstraintLayout
        val secondaryRecyclerView = findRequired(2131362781) as RecyclerView
        val primaryRecyclerView = findRequired(2131362782) as RecyclerView
        findRequired(2131363022) as MaterialTextView
        findRequired(2131363023) as MaterialTextView
        findRequired(2131363031) as MaterialTextView
        findRequired(2131363040) as MaterialTextView
        findRequired(2131363041) as MaterialTextView
        findRequired(2131363048) as MaterialTextView
        findRequired(2131363049) as MaterialTextView
        val firstTextView = findRequired(2131363083) as MaterialTextView
        findRequired(2131363084) as MaterialTextView
        val secondTextView = findRequired(2131363085) as MaterialTextView
        findRequired(2131363086) as MaterialTextView
        val thirdTextView = findRequired(2131363087) as MaterialTextView
        findRequired(2131363088) as MaterialTextView
        val fourthTextView = findRequired(2131363089) as MaterialTextView
        findRequired(2131363090) as MaterialTextView
        val fifthTextView = findRequired(2131363091) as MaterialTextView
        findRequired(2131363092) as MaterialTextView
        val sixthTextView = findRequired(2131363093) as MaterialTextView
        findRequired(2131363094) as MaterialTextView
        return MessageAnalyticsBinding(
            root, frameLayout, firstGroup, secondGroup,
            button, firstChart, secondChart, thirdChart, root,
            secondaryRecyclerView, primaryRecyclerView, firstTextView, secondTextView, thirdTextView,
            fourthTextView, fifthTextView, sixthTextView
        )
    }

    override fun initViews() {
        // The three observers differ only by index 0, 1 and 2. They are bound to
        // viewLifecycleOwner, so they stop when the view is destroyed and are registered again
        // with each new view.
        viewModel.dataLive.observe(viewLifecycleOwner, AnalyticsObserver(this, 0))
        viewModel.errorLive.observe(viewLifecycleOwner, AnalyticsObserver(this, 1))
        viewModel.loadingState.observe(viewLifecycleOwner, AnalyticsObserver(this, 2))
        selectApp(selectedApp ?: AppUtils.loadAppList(requireActivity()).firstOrNull() ?: return)
    }

    override fun initListeners() {

    }

    override fun initObservers() {
        // The adapters are created in onCreate and outlive the view. Each newly created view gets
        // the same adapters again.
        binding?.primaryRecyclerView?.adapter = primaryAdapter
        binding?.secondaryRecyclerView?.adapter = secondaryAdapter
        // The button uses the same listener as both adapters, so its clicks and list item clicks
        // reach one handler.
        binding?.button?.setOnClickListener(itemListener)
    }

    override fun initData() {
        AppUtils.updateToolbar(this, getString(2132017562), false)
    }

    /** Shows the analytics of [app]. */
    fun selectApp(app: AppModel) {
        selectedApp = app
        AccountViewModel.loadAccount(viewModel, app.packageName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each adapter starts with its own empty list.
        primaryAdapter = TotalMessageAdapter(ArrayList(), itemListener)
        secondaryAdapter = TotalMessageAdapter(ArrayList(), itemListener)
    }

}
