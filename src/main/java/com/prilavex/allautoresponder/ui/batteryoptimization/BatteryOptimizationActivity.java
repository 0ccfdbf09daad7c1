package com.prilavex.allautoresponder.ui.batteryoptimization;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.base.BaseActivity;

import binding.ButtonBinding;

import com.google.android.material.button.MaterialButton;

import handlers.TestRuleClickListener;

import app.file.f_2;

/**
 * Screen with a single action button. The other views in the layout are only checked for presence.
 */
public final class BatteryOptimizationActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    // Binds the required views, failing with the id of the first one that is missing.
    @Override
    public final f1.a_2 createBinding() {
        View view = getLayoutInflater().inflate(2131558430, null, false);
        // Eleven views are looked up in order and each must exist. Only the root and the action
        // button are kept in ButtonBinding.
        int missingId = 2131361997;
        // The checks stop at the first null, so with several views absent only one is named. If
        // both 2131362193 and 2131363069 are missing, 2131362193 is reported.
        if ((AppCompatTextView) f_2.n(2131361997, view) != null) {
            missingId = 2131362079;
            MaterialButton actionButton = (MaterialButton) f_2.n(2131362079, view);
            if (actionButton != null) {
                missingId = 2131362193;
                if ((ConstraintLayout) f_2.n(2131362193, view) != null) {
                    missingId = 2131362194;
                    if ((ConstraintLayout) f_2.n(2131362194, view) != null) {
                        missingId = 2131362195;
                        if ((ConstraintLayout) f_2.n(2131362195, view) != null) {
                            missingId = 2131362463;
                            if ((AppCompatImageView) f_2.n(2131362463, view) != null) {
                                missingId = 2131362467;
                                if ((AppCompatImageView) f_2.n(2131362467, view) != null) {
                                    missingId = 2131362483;
                                    if ((AppCompatImageView) f_2.n(2131362483, view) != null) {
                                        missingId = 2131363067;
                                        if ((AppCompatTextView) f_2.n(2131363067, view) != null) {
                                            missingId = 2131363068;
                                            if ((AppCompatTextView) f_2.n(2131363068, view) != null) {
                                                missingId = 2131363069;
                                                if ((AppCompatTextView) f_2.n(2131363069, view) != null) {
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
        ((ButtonBinding) getBinding()).actionButton.setOnClickListener(new TestRuleClickListener(this, 6));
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
