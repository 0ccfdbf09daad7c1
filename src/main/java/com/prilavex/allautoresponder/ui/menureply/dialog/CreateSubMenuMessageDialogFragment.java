/*
 * Bottom sheet dialog that loads a menu reply by the id passed in its arguments and lets the user
 * enter a message for it. onCreate asks the Koin-provided MenuReplyViewModel to load the reply.
 * initObservers follows the view model's menuReplyData and resultData through two
 * CreateMenuObserver instances tied to the view lifecycle. Save and cancel share one
 * ClickListener, the message field gets a touch listener, and a ClickRunnable is posted to that
 * field. With no id in the arguments, onCreate cancels the dialog instead of loading.
 */
package com.prilavex.allautoresponder.ui.menureply.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.base.BaseBottomSheetFragment;

import binding.DialogCreateSubMenuMessageBinding;

import app.ui.callbacks.ClickListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prilavex.allautoresponder.models.MenuReplyModel;

import listeners.CreateMenuObserver;
import listeners.TouchListener;

import tasks.ClickRunnable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.koin.java.KoinJavaComponent;

import app.normemex.viewmodel.MenuReplyViewModel;
import com.prilavex.allautoresponder.R;

public final class CreateSubMenuMessageDialogFragment extends BaseBottomSheetFragment<DialogCreateSubMenuMessageBinding> {

    /**
     * Resolved by Koin on the first getValue, so the view model is looked up only when first used.
     */
    public final kotlin.Lazy<MenuReplyViewModel> viewModelLazy;
    public MenuReplyModel menuReply;
    /**
     * Single listener instance for both the save and cancel buttons.
     */
    public final ClickListener clickListener;

    public CreateSubMenuMessageDialogFragment() {
        super();
        // getViewModel reads this Lazy's value, a MenuReplyViewModel.
        viewModelLazy = KoinJavaComponent.inject(MenuReplyViewModel.class);
        clickListener = new ClickListener(this, 5);
    }

    public final MenuReplyViewModel getViewModel() {
        return viewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when the fragment was created without an
        // arguments bundle; only the id key itself may be absent.
        final var menuReplyId = requireArguments().getString("arg_menu_reply_id");
        if (menuReplyId != null) {
            getViewModel().loadMenuReply(menuReplyId);
        } else {
            // getDialog can be null here, in which case nothing is cancelled and onCreate just
            // returns.
            final var dialog = getDialog();
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }

    @Override
    public final int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    // Binds the required views, failing with the id of the first one that is missing.
    @Override
    public final DialogCreateSubMenuMessageBinding createBinding(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        // viewGroup supplies layout parameters only; attachToRoot is false, so the view is not
        // added to it here.
        View view = layoutInflater.inflate(R.layout.dialog_create_sub_menu_message, viewGroup, false);
        // Same required-view chain as the edit dialog. The text view R.id.dialogTitle must exist but is
        // not stored in the binding.
        int missingId = R.id.cancelButton;
        MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.cancelButton);
        if (cancelButton != null) {
            missingId = R.id.createButton;
            // The view with id createButton is what the binding calls saveButton.
            MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.createButton);
            if (saveButton != null) {
                missingId = R.id.inputText;
                TextInputEditText messageInput = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.inputText);
                if (messageInput != null) {
                    missingId = R.id.inputLayout;
                    TextInputLayout messageLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.inputLayout);
                    if (messageLayout != null) {
                        missingId = R.id.dialogTitle;
                        if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.dialogTitle) != null) {
                            return new DialogCreateSubMenuMessageBinding((ConstraintLayout) view, cancelButton, saveButton, messageInput, messageLayout);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {
        // The binding is read from the base class field and may be null, in which case no touch
        // listener is set.
        final var binding = this.binding;
        if (binding != null) {
            final var view = binding.messageInput;
            if (view != null) {
                view.setOnTouchListener(new TouchListener(0));
            }
        }
    }

    @Override
    public final void initObservers() {
        // Observing with the view lifecycle owner stops delivery when the view is destroyed, so a
        // recreated view does not pile up duplicate observers.
        getViewModel().menuReplyData.observe(getViewLifecycleOwner(), new CreateMenuObserver(this, 0));
        getViewModel().resultData.observe(getViewLifecycleOwner(), new CreateMenuObserver(this, 1));
    }

    @Override
    public final void initViews() {
        final var binding = this.binding;
        if (binding != null) {
            binding.saveButton.setOnClickListener(clickListener);
            binding.cancelButton.setOnClickListener(clickListener);
            // post runs the runnable on the UI thread after the current work, so it acts on the
            // input once setup has finished rather than during it.
            binding.messageInput.post(new ClickRunnable(this, 3));
        }
    }
}
