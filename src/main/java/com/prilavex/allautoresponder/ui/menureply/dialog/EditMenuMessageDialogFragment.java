/*
 * Bottom sheet dialog for editing a menu reply's message. The reply is loaded by the id in its
 * arguments through the Koin-provided MenuReplyViewModel, and onCreate also reads an isEditTitle
 * flag from the arguments. initObservers feeds the view model's menuReplyData and resultData to
 * two EditMenuObserver instances bound to the view lifecycle. Save and cancel share one
 * ClickListener, and a ClickRunnable is posted to the message field. Unlike the create dialog, a
 * missing id cancels nothing; the load is simply skipped.
 */
package com.prilavex.allautoresponder.ui.menureply.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.base.BaseBottomSheetFragment;

import binding.DialogEditMenuMessageBinding;

import app.ui.callbacks.ClickListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prilavex.allautoresponder.models.MenuReplyModel;

import listeners.EditMenuObserver;
import listeners.TouchListener;

import tasks.ClickRunnable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.koin.java.KoinJavaComponent;

import app.normemex.viewmodel.MenuReplyViewModel;
import com.prilavex.allautoresponder.R;

public final class EditMenuMessageDialogFragment extends BaseBottomSheetFragment<DialogEditMenuMessageBinding> {

    public final kotlin.Lazy<MenuReplyViewModel> viewModelLazy;
    public MenuReplyModel menuReply;
    /**
     * Starts true in the constructor and is overwritten in onCreate from the arg_is_edit_title
     * argument.
     */
    public boolean isEditTitle;
    public final ClickListener clickListener;

    public EditMenuMessageDialogFragment() {
        super();
        // Lazy Koin injection; the view model is resolved on the first getViewModel call.
        viewModelLazy = KoinJavaComponent.inject(MenuReplyViewModel.class);
        isEditTitle = true;
        // Shared by the save and cancel buttons set in initViews.
        clickListener = new ClickListener(this, 6);
    }

    public final MenuReplyViewModel getViewModel() {
        return viewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments bundle was supplied.
        final String menuReplyId = requireArguments().getString("arg_menu_reply_id");
        if (menuReplyId != null) {
            getViewModel().loadMenuReply(menuReplyId);
        }
        // The default of true matches the constructor value, so an arguments bundle without this
        // key leaves the flag true.
        isEditTitle = requireArguments().getBoolean("arg_is_edit_title", true);
    }

    @Override
    public final int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    // Binds the required views, failing with the id of the first one that is missing.
    @Override
    public final DialogEditMenuMessageBinding createBinding(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        // attachToRoot is false, so viewGroup only supplies layout parameters.
        View view = layoutInflater.inflate(R.layout.dialog_edit_menu_message, viewGroup, false);
        int missingId = R.id.cancelButton;
        MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.cancelButton);
        if (cancelButton != null) {
            missingId = R.id.createButton;
            MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.createButton);
            if (saveButton != null) {
                missingId = R.id.inputText;
                TextInputEditText messageInput = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.inputText);
                if (messageInput != null) {
                    missingId = R.id.inputLayout;
                    TextInputLayout messageLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.inputLayout);
                    if (messageLayout != null) {
                        missingId = R.id.dialogTitle;
                        // The text view R.id.dialogTitle must exist but is not kept in the binding.
                        if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.dialogTitle) != null) {
                            return new DialogEditMenuMessageBinding((ConstraintLayout) view, cancelButton, saveButton, messageInput, messageLayout);
                        }
                    }
                }
            }
        }
        // If only dialogTitle is absent, the message reads "Missing required view with ID:
        // <package>:id/dialogTitle".
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {
        // Guards against a binding that is not set, in which case no touch listener is added.
        final var binding = this.binding;
        if (binding != null) {
            final var view = binding.messageInput;
            if (view != null) {
                view.setOnTouchListener(new TouchListener(1));
            }
        }
    }

    @Override
    public final void initObservers() {
        // Both observers use the view lifecycle owner, so delivery stops when the view is
        // destroyed and re-registering after recreation does not stack observers.
        getViewModel().menuReplyData.observe(getViewLifecycleOwner(), new EditMenuObserver(this, 0));
        getViewModel().resultData.observe(getViewLifecycleOwner(), new EditMenuObserver(this, 1));
    }

    @Override
    public final void initViews() {
        final var binding = this.binding;
        if (binding != null) {
            binding.saveButton.setOnClickListener(clickListener);
            binding.cancelButton.setOnClickListener(clickListener);
            // Deferred with post, so the runnable runs on the UI thread after the current setup
            // work finishes.
            binding.messageInput.post(new ClickRunnable(this, 4));
        }
    }
}
