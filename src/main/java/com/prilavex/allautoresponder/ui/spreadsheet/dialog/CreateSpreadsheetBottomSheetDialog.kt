/*
 * Shows a bottom sheet that asks for a spreadsheet name and passes it to the activity-scoped
 * ImportViewModel to create the spreadsheet. createBinding inflates the layout and checks each
 * required view in turn, failing with the resource name of the first one that is missing.
 * initListeners routes both buttons to onClick. For the create button, onClick checks the name,
 * switches the sheet to its progress state and calls createSpreadsheet with a DispatchLambda; for
 * the cancel button, it cancels the dialog. Because the view model comes from Koin's
 * activityViewModel, this sheet shares one ImportViewModel instance with its host activity.
 */
package com.prilavex.allautoresponder.ui.spreadsheet.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseBottomSheetFragment
import app.ui.callbacks.DispatchLambda
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import databinding.SpreadsheetBottomSheetBinding
import dialogs.SpreadsheetDialogInitializer
import extensions.UiExtensions
import app.normemex.viewmodel.ImportViewModel
import androidx.viewbinding.ViewBindings

class CreateSpreadsheetBottomSheetDialog :
  BaseBottomSheetFragment<SpreadsheetBottomSheetBinding>(), View.OnClickListener {

  init {
    // The lazy value is created but never stored or read.
    lazy(LazyThreadSafetyMode.SYNCHRONIZED, SpreadsheetDialogInitializer(this, 1))
  }

  /**
   * Koin resolves this lazily on first read of viewModel, not when the fragment is constructed, so
   * the activity only has to exist by the time onClick runs.
   */
  val viewModelLazy = activityViewModel<ImportViewModel>()

  private val viewModel: ImportViewModel
    get() = viewModelLazy.value

  override fun initListeners() {
    binding?.createButton?.setOnClickListener(this)
    binding?.cancelButton?.setOnClickListener(this)
  }

  override fun initViews() = Unit

  override fun initObservers() = Unit

  /**
   * Each lookup first stores its id, so a null result falls out of the nesting to the throw with
   * id still naming that view; for example, if createButton is absent, the message names the
   * createButton resource.
   */
  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SpreadsheetBottomSheetBinding {
    val view = inflater.inflate(R.layout.dialog_create_spreadsheet, container, false)
    // Id of the view being looked up, reported if it is missing
    var id = R.id.cancelButton
    val cancelButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.cancelButton)
    if (cancelButton != null) {
      id = R.id.createButton
      val createButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.createButton)
      if (createButton != null) {
        id = R.id.spreadsheetNameInput
        val nameInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.spreadsheetNameInput)
        if (nameInput != null) {
          id = R.id.contentGroup
          val contentGroup = ViewBindings.findChildViewById<Group>(view, R.id.contentGroup)
          if (contentGroup != null) {
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            if (progressBar != null) {
              // The root is cast only after five children are found, so a root of another type
              // throws ClassCastException rather than the missing-view error.
              val layout = view as AutoReplyConstraintLayout
              id = R.id.spreadsheetNameLayout
              val nameLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.spreadsheetNameLayout)
              if (nameLayout != null) {
                id = R.id.dialogTitle
                // dialogTitle must exist, but it is not kept in the binding.
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.dialogTitle) != null) {
                  return SpreadsheetBottomSheetBinding(
                    layout,
                    cancelButton,
                    createButton,
                    nameInput,
                    contentGroup,
                    progressBar,
                    nameLayout
                  )
                }
              }
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.createButton -> {
        // Trimming makes a name of only spaces, such as "   ", count as empty, so it shows the
        // required-name error and never reaches the view model.
        val userInputName = binding?.let { UiExtensions.textOf(it.nameInput) }?.trim()
        if (userInputName.isNullOrEmpty()) {
          binding?.nameLayout?.error = this@CreateSpreadsheetBottomSheetDialog.getString(
            R.string.autoreply_label_spreadsheet_name_required
          )
        } else {
          // The form is hidden and the progress bar shown before the request starts; nothing in
          // this class switches them back.
          binding?.progressBar?.visibility = View.VISIBLE
          binding?.contentGroup?.visibility = View.GONE
          // The name is read from the input again rather than taken from userInputName; the ?: ""
          // only matters if binding has become null in between.
          viewModel.createSpreadsheet(
            (binding?.let { UiExtensions.textOf(it.nameInput) } ?: "").trim(),
            DispatchLambda(this, 10)
          )
        }

      }

      R.id.cancelButton -> {
        // dialog is null when the fragment holds no dialog, and in that case the tap does nothing.
        dialog?.cancel()
      }
    }
  }
}
