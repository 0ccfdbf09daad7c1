/*
 * Shows message analytics for one app, backed by AccountViewModel, using three pie charts, two
 * lists of totals and a button. onCreate creates two TotalMessageAdapter instances that start
 * empty and share itemListener with the button, and initObservers attaches them to the two lists.
 * initViews observes the view model's data, error and loading streams through AnalyticsObserver,
 * then chooses an app. selectApp records that app and asks the view model to load the account for
 * its package name.
 */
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
import com.prilavex.allautoresponder.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessageAnalyticsFragment : BaseFragment<MessageAnalyticsBinding>() {

    var primaryAdapter: TotalMessageAdapter? = null
    var secondaryAdapter: TotalMessageAdapter? = null
    var fromTime: Long = 0L
    var toTime: Long = 0L
    var isLoaded = false
    /**
     * The last app passed to selectApp. initViews reuses it when the view is recreated instead of
     * falling back to the first app in the list.
     */
    var selectedApp: AppModel? = null
    var totalMessages: TotalMessageModel? = null

    val viewModel: AccountViewModel by viewModel()

    val actionCallback = ActionCallback(this, 6)
    /**
     * This single listener instance is given to both adapters and to the analytics button.
     */
    val itemListener = ClickListener(this, 22)

    /**
     * Inflates the layout and checks each view it names, but keeps only those passed to
     * MessageAnalyticsBinding. Guidelines, images and label texts are looked up just so a layout
     * missing one fails here. A missing id gives a NullPointerException with the resource name,
     * and a view of the wrong type gives a ClassCastException.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MessageAnalyticsBinding {
        val view = inflater.inflate(R.layout.fragment_message_analytics, container, false)

        // Looks up a child view and fails with its resource name when it is missing
        fun findRequired(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        findRequired(R.id.analyticsScroll) as NestedScrollView
        val frameLayout = findRequired(R.id.adFrame) as FrameLayout
        val firstGroup = findRequired(R.id.firstGroup) as Group
        val secondGroup = findRequired(R.id.secondGroup) as Group
        findRequired(R.id.analyticsGuideline) as Guideline
        findRequired(R.id.analyticsGuideline2) as Guideline
        val button = findRequired(R.id.analyticsButton) as MaterialButton
        findRequired(R.id.analyticsGuideline3) as Guideline
        findRequired(R.id.analyticsGuideline4) as Guideline
        findRequired(R.id.analyticsImage) as AppCompatImageView
        findRequired(R.id.analyticsImage2) as AppCompatImageView
        findRequired(R.id.totalMessageImage) as AppCompatImageView
        findRequired(R.id.analyticsImage3) as AppCompatImageView
        findRequired(R.id.analyticsImage4) as AppCompatImageView
        findRequired(R.id.analyticsImage5) as AppCompatImageView
        val firstChart = findRequired(R.id.firstChart) as PieChart
        val secondChart = findRequired(R.id.secondChart) as PieChart
        val thirdChart = findRequired(R.id.thirdChart) as PieChart
        // The inflated root is cast, not looked up, so it must itself be an
        // AutoReplyConstraintLayout. The binding receives it in two argument positions.
        val root = view as AutoReplyConstraintLayout
        val secondaryRecyclerView = findRequired(R.id.secondaryRecyclerView) as RecyclerView
        val primaryRecyclerView = findRequired(R.id.primaryRecyclerView) as RecyclerView
        findRequired(R.id.analyticsText) as MaterialTextView
        findRequired(R.id.analyticsText2) as MaterialTextView
        findRequired(R.id.analyticsText3) as MaterialTextView
        findRequired(R.id.analyticsText4) as MaterialTextView
        findRequired(R.id.analyticsText5) as MaterialTextView
        findRequired(R.id.analyticsText6) as MaterialTextView
        findRequired(R.id.analyticsText7) as MaterialTextView
        val firstTextView = findRequired(R.id.firstTextView) as MaterialTextView
        findRequired(R.id.analyticsText8) as MaterialTextView
        val secondTextView = findRequired(R.id.secondTextView) as MaterialTextView
        findRequired(R.id.analyticsText9) as MaterialTextView
        val thirdTextView = findRequired(R.id.thirdTextView) as MaterialTextView
        findRequired(R.id.analyticsText10) as MaterialTextView
        val fourthTextView = findRequired(R.id.fourthTextView) as MaterialTextView
        findRequired(R.id.analyticsText11) as MaterialTextView
        val fifthTextView = findRequired(R.id.fifthTextView) as MaterialTextView
        findRequired(R.id.analyticsText12) as MaterialTextView
        val sixthTextView = findRequired(R.id.sixthTextView) as MaterialTextView
        findRequired(R.id.analyticsText13) as MaterialTextView
        return MessageAnalyticsBinding(
            root, frameLayout, firstGroup, secondGroup,
            button, firstChart, secondChart, thirdChart, root,
            secondaryRecyclerView, primaryRecyclerView, firstTextView, secondTextView, thirdTextView,
            fourthTextView, fifthTextView, sixthTextView
        )
    }

    override fun initViews() {
        // The observers are tied to viewLifecycleOwner, so each view recreation registers fresh
        // ones, and those of an old view stop with it.
        viewModel.dataLive.observe(viewLifecycleOwner, AnalyticsObserver(this, 0))
        viewModel.errorLive.observe(viewLifecycleOwner, AnalyticsObserver(this, 1))
        viewModel.loadingState.observe(viewLifecycleOwner, AnalyticsObserver(this, 2))
        // Prefers the app chosen earlier and otherwise takes the first entry from
        // AppUtils.loadAppList. If that list is empty, return leaves the screen without any load
        // request.
        selectApp(selectedApp ?: AppUtils.loadAppList(requireActivity()).firstOrNull() ?: return)
    }

    override fun initListeners() {

    }

    override fun initObservers() {
        // The adapters are created in onCreate, not with the view, so a recreated view gets the
        // same adapter instances reattached to its new lists.
        binding?.primaryRecyclerView?.adapter = primaryAdapter
        binding?.secondaryRecyclerView?.adapter = secondaryAdapter
        binding?.button?.setOnClickListener(itemListener)
    }

    override fun initData() {
        AppUtils.updateToolbar(this, getString(R.string.title_analytics), false)
    }

    /** Shows the analytics of [app]. */
    fun selectApp(app: AppModel) {
        selectedApp = app
        // selectedApp is set before the load starts, so it already names this app while the
        // request runs. Only the package name is passed to the view model.
        AccountViewModel.loadAccount(viewModel, app.packageName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each adapter gets its own new ArrayList, so the two lists do not start out sharing
        // backing items.
        primaryAdapter = TotalMessageAdapter(ArrayList(), itemListener)
        secondaryAdapter = TotalMessageAdapter(ArrayList(), itemListener)
    }

}
