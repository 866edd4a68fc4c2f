/*
 * Acts on the service manager held by the home view model. The connection listener is registered
 * only between start and stop, so it receives no callbacks while the owner is stopped. Each resume
 * then reads the current status and mode directly, so changes missed in that gap still reach the
 * state.
 */
package com.prisaren.tether.fragments.home;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.model.TetherMode;

/**
 * Links the home view model's service connection listener to the owner's start and stop, and
 * refreshes the state on every resume.
 */
public final class HomeLifecycleObserver implements DefaultLifecycleObserver {
    public final HomeViewModel viewModel;

    public HomeLifecycleObserver(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {}

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        HomeViewModel vm = viewModel;
        // The listener added here is the same instance onStop removes, so each start and stop pair
        // cancels out.
        vm.serviceManager.addCallback(vm.connectionListener);
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        HomeViewModel vm = viewModel;
        TetherMode mode = vm.serviceManager.getTetherMode();
        // The state is pulled from the service on resume rather than waiting for the next
        // callback.
        HomeViewModel.updateState(vm, vm.serviceManager.getStatus(), mode);
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {}

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        HomeViewModel vm = viewModel;
        // Removing the listener on stop keeps callbacks from updating the state while the owner is
        // in the background.
        vm.serviceManager.removeCallback(vm.connectionListener);
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {}
}
