/*
 * Shows a fixed layout with a single action button. Binding checks that eleven views exist, from
 * batteryText through batteryText4, but keeps only the root and the action button, so the texts
 * and images are never touched in code. setupViews attaches a SharedClickListener built with this
 * activity to the button, and the other two setup hooks do nothing.
 */
package com.prilavex.allautoresponder.ui.batteryoptimization;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.base.BaseActivity;

import binding.ButtonBinding;

import com.google.android.material.button.MaterialButton;

import listeners.SharedClickListener;

import androidx.viewbinding.ViewBindings;
import com.prilavex.allautoresponder.R;

public final class BatteryOptimizationActivity extends BaseActivity<ButtonBinding> {

    public static final int DEFAULT_INDEX = 0;

    // Binds the required views, failing with the id of the first one that is missing.
    @Override
    public final ButtonBinding createBinding() {
        // Inflated with no parent; the root is cast to ConstraintLayout when the binding is built.
        View view = getLayoutInflater().inflate(R.layout.activity_battery_optimization, null, false);
        int missingId = R.id.batteryText;
        // The checks stop at the first null, so with several views absent only one is named. If
        // both R.id.batteryLayout and R.id.batteryText4 are missing, R.id.batteryLayout is reported.
        if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.batteryText) != null) {
            // Only actionButton is kept in a local, since it is the one child passed to the
            // binding; the other lookups are null checks alone.
            missingId = R.id.actionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.actionButton);
            if (actionButton != null) {
                missingId = R.id.batteryLayout;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.batteryLayout) != null) {
                    missingId = R.id.batteryLayout2;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.batteryLayout2) != null) {
                        missingId = R.id.batteryLayout3;
                        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.batteryLayout3) != null) {
                            missingId = R.id.batteryImage;
                            if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.batteryImage) != null) {
                                missingId = R.id.batteryImage2;
                                if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.batteryImage2) != null) {
                                    missingId = R.id.batteryImage3;
                                    if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.batteryImage3) != null) {
                                        missingId = R.id.batteryText2;
                                        if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.batteryText2) != null) {
                                            missingId = R.id.batteryText3;
                                            if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.batteryText3) != null) {
                                                missingId = R.id.batteryText4;
                                                if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.batteryText4) != null) {
                                                    // The binding holds just the root and the button,
                                                    // even though all eleven lookups had to succeed.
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
        // For a missing batteryImage2 the message would read "Missing required view with ID:
        // <package>:id/batteryImage2".
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupViews() {
        // A new listener is created here with this activity; it is the only click handler on the
        // screen.
        getBinding().actionButton.setOnClickListener(new SharedClickListener(this, 6));
    }

    /**
     * Nothing to register beyond the button listener set in setupViews.
     */
    @Override
    public final void setupListeners() {
    }

    @Override
    public final void setupToolbar() {
    }
}
