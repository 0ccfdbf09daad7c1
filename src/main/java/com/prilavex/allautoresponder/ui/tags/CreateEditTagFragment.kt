/*
 * Shows a form that creates a new tag or edits an existing one through a fragment-scoped
 * TagViewModel. initData reads the tag id from the arguments, where 0 means a new tag.
 * initObservers then uses that id to pick the save button text and to decide whether to call
 * fetchTag, so it depends on initData having run first. Text watchers, click listeners and
 * LiveData observers are helper objects built from this fragment plus a numeric selector.
 * showErrorDialog shows a full-width error dialog, and if building it fails it falls back to going
 * back.
 */
package com.prilavex.allautoresponder.ui.tags

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import app.ui.base.BaseFragment
import app.ui.callbacks.ActionCallback
import app.ui.callbacks.ClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.TagModel
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import databinding.TagFormBinding
import app.ui.listeners.ClickDismissListener
import app.ui.listeners.DialogDismissListener
import app.ui.listeners.ErrorClearingWatcher
import app.ui.listeners.TagObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.viewbinding.ViewBindings
import app.util.AppUtils
import app.normemex.viewmodel.TagViewModel

class CreateEditTagFragment : BaseFragment<TagFormBinding>() {

  /**
   * The view model is scoped to this fragment, so it is a different TagViewModel instance from the
   * one TagsFragment holds.
   */
  val viewModelLazy = viewModel<TagViewModel>()
  val actionCallback = ActionCallback(this, 4)
  val clickListener = ClickListener(this, 15)

  val viewModel: TagViewModel
    get() = viewModelLazy.value

  override fun initViews() {
    binding?.nameInput?.addTextChangedListener(ErrorClearingWatcher(this, 0))
    binding?.descriptionInput?.addTextChangedListener(ErrorClearingWatcher(this, 1))
    binding?.saveButton?.setOnClickListener(clickListener)
    binding?.cancelButton?.setOnClickListener(clickListener)
  }

  override fun initListeners() {
    // Tying the observers to viewLifecycleOwner removes them when the view is destroyed, so
    // observers are not stacked when the view is recreated.
    viewModel.tagDetail.observe(viewLifecycleOwner, TagObserver(this, 0))
    viewModel.saved.observe(viewLifecycleOwner, TagObserver(this, 1))
    viewModel.errorMessage.observe(viewLifecycleOwner, TagObserver(this, 2))
  }

  override fun initObservers() {
    // A tagId of 0 gives the plain save label. For example, an argument of 7 gives the
    // save-changes label and a fetchTag("7") call.
    binding?.saveButton?.text = if (tagId == 0L) {
      getString(R.string.autoreply_action_save)
    } else {
      getString(R.string.autoreply_action_save_changes)
    }
    if (tagId > 0) {
      viewModel.fetchTag(tagId.toString())
    }
    analyticsService.trackScreen("Create or Edit tag", null)
  }

  /**
   * The same fail-on-first-missing lookup is used here. The view with id createButton becomes
   * saveButton, and the root layout is passed twice, as the root and as a second field.
   */
  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TagFormBinding {
    val view = inflater.inflate(R.layout.fragment_create_edit_tag, container, false)
    // Id of the view being looked up, reported if it is missing
    var id = R.id.cancelButton
    val cancelButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.cancelButton)
    if (cancelButton != null) {
      id = R.id.createButton
      val saveButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.createButton)
      if (saveButton != null) {
        id = R.id.descriptionInput
        val descriptionInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.descriptionInput)
        if (descriptionInput != null) {
          id = R.id.nameInput
          val nameInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.nameInput)
          if (nameInput != null) {
            // The cast runs only after four children are found; a root of another type fails with
            // ClassCastException instead of the missing-view message.
            val layout = view as AutoReplyConstraintLayout
            id = R.id.descriptionLayout
            val descriptionLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.descriptionLayout)
            if (descriptionLayout != null) {
              id = R.id.nameLayout
              val nameLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.nameLayout)
              if (nameLayout != null) {
                return TagFormBinding(
                  layout,
                  cancelButton,
                  saveButton,
                  descriptionInput,
                  nameInput,
                  layout,
                  descriptionLayout,
                  nameLayout
                )
              }
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  var tag: TagModel? = null
  /**
   * Stays 0 until initData runs, and 0 also marks a new tag.
   */
  var tagId: Long = 0L

  override fun initData() {
    // A missing bundle and a missing key both yield 0, so the fragment opens as the add form with
    // the add-tag title.
    tagId = arguments?.getLong("ARG_TAG_ID", 0L) ?: 0L
    AppUtils.updateToolbar(
      this,
      getString(if (tagId == 0L) R.string.autoreply_title_add_tag else R.string.autoreply_title_edit_tag),
      true
    )
  }

  companion object {
    @JvmStatic
    fun CreateEditTagFragment.showErrorDialog(errorMessage: String) {
      try {
        val builder = AlertDialog.Builder(requireActivity(), R.style.AppTheme_AlertDialog_Error)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_error, null)
        builder.setView(dialogLayout)
        val alertDialog = builder.create()
        // The title feature has to be dropped before the dialog builds its content, which happens
        // when show() is called below.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutParams = WindowManager.LayoutParams()
        val window = alertDialog.window
        if (window != null) {
          // Copying the window's current attributes keeps its other settings, so only width and
          // height are overridden.
          layoutParams.copyFrom(window.attributes)
        }
        // This makes the dialog take up the full width
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        if (window != null) {
          window.attributes = layoutParams
        }

        alertDialog.setCancelable(true)
        // The !! turns a missing message or dismiss view into an exception, which the catch below
        // handles.
        val messageText = dialogLayout.findViewById<AppCompatTextView>(R.id.message)!!
        messageText.text = errorMessage
        val dismissButton = dialogLayout.findViewById<MaterialButton>(R.id.dismiss)!!
        dismissButton.setOnClickListener(ClickDismissListener(alertDialog, 0))
        alertDialog.setOnDismissListener(DialogDismissListener(this, 0))
        alertDialog.show()
      } catch (_: Exception) {
        // Any failure while building or showing the dialog sends the user back a screen instead of
        // crashing.
        requireActivity().onBackPressed()
      }
    }
  }
}
