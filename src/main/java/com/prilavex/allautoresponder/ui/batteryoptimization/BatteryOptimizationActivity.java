package com.prilavex.allautoresponder.ui.batteryoptimization;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.base.BaseActivity;

import binding.ButtonBinding;

import com.google.android.material.button.MaterialButton;

import listeners.TestRuleClickListener;

import androidx.viewbinding.ViewBindings;

/**
 * Screen with a single action button. The other views in the layout are only checked for presence.
 */
public final class BatteryOptimizationActivity extends BaseActivity<ButtonBinding> {

    public static final int DEFAULT_INDEX = 0;

    // Binds the required views, failing with the id of the first one that is missing.
    @Override
    public final ButtonBinding createBinding() {
        View view = getLayoutInflater().inflate(2131558430, null, false);
        // Eleven views are looked up in order and each must exist. Only the root and the action
        // button are kept in ButtonBinding.
        int missingId = 2131361997;
        // The checks stop at the first null, so with several views absent only one is named. If
        // both 2131362193 and 2131363069 are missing, 2131362193 is reported.
        if ((AppCompatTextView) ViewBindings.findChildViewById(view, 2131361997) != null) {
            missingId = 2131362079;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131362079);
            if (actionButton != null) {
                missingId = 2131362193;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362193) != null) {
                    missingId = 2131362194;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362194) != null) {
                        missingId = 2131362195;
                        if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362195) != null) {
                            missingId = 2131362463;
                            if ((AppCompatImageView) ViewBindings.findChildViewById(view, 2131362463) != null) {
                                missingId = 2131362467;
                                if ((AppCompatImageView) ViewBindings.findChildViewById(view, 2131362467) != null) {
                                    missingId = 2131362483;
                                    if ((AppCompatImageView) ViewBindings.findChildViewById(view, 2131362483) != null) {
                                        missingId = 2131363067;
                                        if ((AppCompatTextView) ViewBindings.findChildViewById(view, 2131363067) != null) {
                                            missingId = 2131363068;
                                            if ((AppCompatTextView) ViewBindings.findChildViewById(view, 2131363068) != null) {
                                                missingId = 2131363069;
                                                if ((AppCompatTextView) ViewBindings.findChildViewById(view, 2131363069) != null) {
                                                    // The inflated root is cast to ConstraintLayout
                                                    // without a check, so a layout with another root
                                                    // type fails here with ClassCastException.
                                                    return new ButtonBinding((ConstraintLayout) view, actionButton);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupViews() {
        getBinding().actionButton.setOnClickListener(new TestRuleClickListener(this, 6));
    }

    /**
     * The only click handler is set in setupViews.
     */
    @Override
    public final void setupListeners() {
    }

    /**
     * No toolbar setup is done for this screen.
     */
    @Override
    public final void setupToolbar() {
    }
}
