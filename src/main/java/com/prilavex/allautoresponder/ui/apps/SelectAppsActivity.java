/*
 * Shows a screen for choosing apps. It binds four required views, then either hides the ad
 * container or loads a banner. It fills selectedApps from the "selected_apps" intent extra and
 * builds the list adapter over that same list. The toolbar back button and the done button share
 * one click listener. Recycler view setup goes to the app list layout, which passes the recycler
 * view on to a DispatchLambda built with this activity. adapter stays null until setupToolbar has
 * run.
 */
package com.prilavex.allautoresponder.ui.apps;

import ads.AdManager;

import appselect.AppListAdapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.base.BaseActivity;

import binding.ActivitySelectAppsBinding;

import app.ui.callbacks.ClickListener;
import app.ui.callbacks.DispatchLambda;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;

import java.util.ArrayList;

import databinding.ToolbarBinding;

import androidx.viewbinding.ViewBindings;

import app.util.AppUtils;
import com.prilavex.allautoresponder.R;

public final class SelectAppsActivity extends BaseActivity<ActivitySelectAppsBinding> {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Final, so the list object handed to the adapter is the same one that setupToolbar appends
     * the preselected apps to.
     */
    public final ArrayList selectedApps = new ArrayList<>();
    /**
     * One listener instance serves both the back button and the done button wired in setupViews.
     */
    public final ClickListener clickListener = new ClickListener(this, 23);
    public AppListAdapter adapter;

    // Binds the required views, failing with the id of the first one that is missing.
    @Override
    public final ActivitySelectAppsBinding createBinding() {
        // Inflated with no parent, so the root is not attached anywhere; it is later cast to
        // ConstraintLayout as the binding root.
        View view = getLayoutInflater().inflate(R.layout.activity_select_apps, null, false);
        // missingId is advanced before each lookup, so the exception names the first view that
        // comes back null. For example, if the done button is absent, R.id.doneButton is reported.
        int missingId = R.id.adFrame;
        FrameLayout adContainer = ViewBindings.findChildViewById(view, R.id.adFrame);
        if (adContainer != null) {
            missingId = R.id.doneButton;
            FloatingActionButton doneButton = ViewBindings.findChildViewById(view, R.id.doneButton);
            if (doneButton != null) {
                missingId = R.id.toolbarView;
                View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbarView);
                if (toolbarView != null) {
                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                    missingId = R.id.appListLayout;
                    AutoReplyConstraintLayout appListLayout = ViewBindings.findChildViewById(view, R.id.appListLayout);
                    if (appListLayout != null) {
                        return new ActivitySelectAppsBinding((ConstraintLayout) view, adContainer, doneButton, toolbarBinding, appListLayout);
                    }
                }
            }
        }
        // getResourceName gives the full resource name, so a missing list layout reads like
        // "Missing required view with ID: <package>:id/appListLayout".
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupViews() {
        getBinding().toolbar.getBackButton().setOnClickListener(clickListener);
        getBinding().doneButton.setOnClickListener(clickListener);
    }

    @Override
    public final void setupListeners() {
    }

    @Override
    public final void setupToolbar() {
        // Ad-free users get the container removed from layout with GONE. Otherwise a banner is
        // requested only when a network connection is present, and offline nothing is loaded.
        if (getPrefs().isAdFree()) {
            getBinding().adContainer.setVisibility(View.GONE);
        } else {
            if (AppUtils.isNetworkConnected(this)) {
                AdManager.loadBanner(getAdManager(), this, getBinding().adContainer, this);
            }
        }

        try {
            final var extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("selected_apps")) {
                    final var appsArrayList = new ArrayList();
                    final var bundle = getIntent().getExtras();
                    // The extras are read again here; a missing bundle or a value that is not an
                    // ArrayList leaves appsArrayList empty, so nothing is added.
                    final var serializableObj = (bundle != null) ? bundle.getSerializable("selected_apps") : null;
                    if (serializableObj instanceof ArrayList) {
                        appsArrayList.addAll((ArrayList) serializableObj);
                    }
                    // Appended, not replaced, so items already in selectedApps are kept. If an
                    // exception is thrown before this line, selectedApps is left unchanged.
                    selectedApps.addAll(appsArrayList);

                    final var bundle2 = getIntent().getExtras();
                    if (bundle2 != null) {
                        bundle2.remove("selected_apps");
                    }
                }
            }
        } catch (Exception e) {
            // Extras that cannot be read are skipped.
        }
        getBinding().toolbar.getTitleText().setText(getString(R.string.title_select_apps));
        // Built after the extras are read, so the adapter receives the list with the preselected
        // apps already in it.
        adapter = new AppListAdapter(this, selectedApps);
        // The lambda returns Unit to satisfy the Kotlin function type that setupRecyclerView
        // expects.
        getBinding().appListLayout.setupRecyclerView(recyclerView -> { new DispatchLambda(this, 27).invoke(recyclerView); return kotlin.Unit.INSTANCE; });
    }
}
