package com.prisaren.tether.fragments.home;

import android.view.View;

import app.fragment.LifecycleFragment;

import logging.Logger;

import ui.dialog.TetherModeDialogFragment;

/**
 * The home screen's connect button. While tethering (inProgress) it stops tethering; otherwise it
 * asks for the mode with TetherModeDialogFragment, whose choice comes back to the home screen as the
 * fragment result TETHER_REQUEST_KEY or REVERSE_TETHER_REQUEST_KEY.
 */
public final class ConnectClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ConnectClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HomeViewModel viewModel = fragment.getViewModel();
        if (Boolean.TRUE.equals(viewModel.inProgress.getValue())) {
            Logger.log("HomeFragment", "disconnect button clicked");
            viewModel.disconnect();
        } else {
            Logger.log("HomeFragment", "connect button clicked");
            LifecycleFragment.deliverIfStarted(fragment, new TetherModeDialogFragment());
        }
    }
}
