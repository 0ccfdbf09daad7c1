/*
 * Lists tags with a search box, pull-to-refresh and an add button, backed by a fragment-scoped
 * TagViewModel. onCreate builds the adapter with the shared click listener before any view exists.
 * initListeners puts the content layout into its loading state, subscribes to the tag list,
 * empty-state and error LiveData, and then calls loadTags. initObservers attaches the recycler
 * view, the refresh gesture and the search box to callback objects built from this fragment and a
 * numeric selector. createBinding checks the required views and fails with the resource name of
 * the first one missing.
 */
package com.prilavex.allautoresponder.ui.tags

import app.adapter.ItemListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.base.BaseFragment
import app.ui.callbacks.ClickListener
import app.ui.callbacks.SwitchingTextWatcher
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import databinding.TagsListBinding
import listeners.TagListCallback
import app.ui.listeners.TagsListObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.AppUtils
import app.normemex.viewmodel.TagViewModel
import androidx.viewbinding.ViewBindings

class TagsFragment : BaseFragment<TagsListBinding>() {
  /**
   * Null until onCreate runs; after that it is kept across view recreation, because only onCreate
   * assigns it.
   */
  var adapter: ItemListAdapter? = null
  val viewModelLazy = viewModel<TagViewModel>()
  /**
   * The same listener instance serves the add button and is passed to the adapter.
   */
  val clickListener = ClickListener(this, 16)

  val viewModel: TagViewModel
    get() = viewModelLazy.value

  override fun initViews() {
    binding?.addButton?.setOnClickListener(clickListener)
  }

  override fun initListeners() {
    // The loading state is set before any observer is attached and before loadTags runs.
    binding?.contentLayout?.showLoading(emptyList())
    viewModel.tags.observe(viewLifecycleOwner, TagsListObserver(this, 0))
    viewModel.emptyState.observe(viewLifecycleOwner, TagsListObserver(this, 1))
    viewModel.errorMessage.observe(viewLifecycleOwner, TagsListObserver(this, 2))
    // Loaded each time the list shows, so a tag saved in the form appears on return.
    viewModel.loadTags()
  }

  override fun initObservers() {
    binding?.contentLayout?.setupRecyclerView(TagListCallback(this, 0))
    binding?.contentLayout?.setupSwipeRefreshLayout(TagListCallback(this, 1))
    binding?.searchInput?.addTextChangedListener(SwitchingTextWatcher(this, 5))
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TagsListBinding {
    val view = inflater.inflate(R.layout.fragment_tags, container, false)
    // Id of the view being looked up, reported if it is missing
    var id = R.id.searchInput
    // If a view is missing, id holds that view's resource id when the lookups stop, so the
    // exception below names the exact view.
    val searchInput = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.searchInput)
    if (searchInput != null) {
      id = R.id.addButton
      val addButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.addButton)
      if (addButton != null) {
        id = R.id.contentLayout
        val contentLayout = ViewBindings.findChildViewById<AutoReplyConstraintLayout>(view, R.id.contentLayout)
        if (contentLayout != null) {
          id = R.id.collapsingToolbar
          // collapsingToolbar must be present, but it is not kept in the binding.
          if (ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.collapsingToolbar) != null) {
            // The root is cast to CoordinatorLayout, so any other root type fails with
            // ClassCastException instead of the missing-view message.
            return TagsListBinding(view as CoordinatorLayout, searchInput, addButton, contentLayout)
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun initData() {
    AppUtils.updateToolbar(this, getString(R.string.autoreply_title_tags), false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Built once per fragment instance rather than once per view, so the adapter survives view
    // recreation.
    adapter = ItemListAdapter(2, clickListener)
  }
}
