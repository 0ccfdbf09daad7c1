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
import app.ui.callbacks.ViewModelLazyFactory;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prilavex.allautoresponder.models.MenuReplyModel;

import i7.a_2;

import l5.g_2;

import listeners.CreateMenuObserver;
import listeners.TouchListener;

import producers.OwnerProducer;

import tasks.ClickRunnable;

import app.file.f_2;

import app.normemex.viewmodel.MenuReplyViewModel;

/**
 * Bottom sheet for a sub menu message of the menu reply whose id arrives in "arg_menu_reply_id".
 */
public final class CreateSubMenuMessageDialogFragment extends BaseBottomSheetFragment<DialogCreateSubMenuMessageBinding> {

    public final Object viewModelLazy;
    public MenuReplyModel menuReply;
    public final ClickListener clickListener;

    public CreateSubMenuMessageDialogFragment() {
        super();
        final var finalContext = this;
        // getViewModel casts this object, so it must remain an l5.f_2 whose value is a
        // MenuReplyViewModel.
        viewModelLazy = a_2.r(g_2.NONE, new ViewModelLazyFactory(4, finalContext, new OwnerProducer(finalContext, 7)));
        clickListener = new ClickListener(this, 5);
    }

    public final MenuReplyViewModel getViewModel() {
        return (MenuReplyViewModel) ((l5.f_2) viewModelLazy).getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no Bundle was set, so callers must always pass arguments,
        // even without an id.
        final var message = requireArguments().getString("arg_menu_reply_id");
        if (message != null) {
            getViewModel().loadMenuReply(message);
        } else {
            // Without an id nothing is loaded. The dialog is cancelled only if getDialog returns
            // non-null; otherwise onCreate just returns.
            final var mDialog = getDialog();
            if (mDialog != null) {
                mDialog.cancel();
            }
        }
    }

    @Override
    public final int getTheme() {
        return 2132082989;
    }

    // Binds the required views, failing with the id of the first one that is missing.
    @Override
    public final f1.a_2 createBinding(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        View view = layoutInflater.inflate(2131558470, viewGroup, false);
        // Same required-view chain as the edit dialog. The text view 2131363082 must exist but is
        // not stored in the binding.
        int missingId = 2131362062;
        MaterialButton cancelButton = (MaterialButton) f_2.n(2131362062, view);
        if (cancelButton != null) {
            missingId = 2131362084;
            MaterialButton saveButton = (MaterialButton) f_2.n(2131362084, view);
            if (saveButton != null) {
                missingId = 2131362307;
                TextInputEditText messageInput = (TextInputEditText) f_2.n(2131362307, view);
                if (messageInput != null) {
                    missingId = 2131362957;
                    TextInputLayout messageLayout = (TextInputLayout) f_2.n(2131362957, view);
                    if (messageLayout != null) {
                        missingId = 2131363082;
                        if ((AppCompatTextView) f_2.n(2131363082, view) != null) {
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
        // binding is read and null-checked at each use; when it is null the step is skipped
        // without error.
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
        // getViewLifecycleOwner throws when no view exists, so observers can only be attached
        // while the view is alive.
        getViewModel().menuReplyData.d(getViewLifecycleOwner(), new CreateMenuObserver(this, 0));
        getViewModel().resultData.d(getViewLifecycleOwner(), new CreateMenuObserver(this, 1));
    }

    @Override
    public final void initViews() {
        final var binding = this.binding;
        if (binding != null) {
            final var materialButton = binding.saveButton;
            // Save and cancel share one ClickListener instance.
            materialButton.setOnClickListener(clickListener);
        }

        final var binding2 = this.binding;
        if (binding2 != null) {
            final var materialButton2 = binding2.cancelButton;
            materialButton2.setOnClickListener(clickListener);
        }
        final var binding3 = this.binding;
        if (binding3 != null) {
            final var textInputEditText = binding3.messageInput;
            // The runnable is posted, so it runs on a later turn of the UI thread's queue, not
            // during initViews.
            textInputEditText.post(new ClickRunnable(this, 3));
        }
    }
}
