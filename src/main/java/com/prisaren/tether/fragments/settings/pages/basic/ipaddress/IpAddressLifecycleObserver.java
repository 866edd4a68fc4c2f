/*
 * Ties the IP address view model's connection listener to a lifecycle: the listener is added to
 * the view model's service manager on resume and removed on pause. The create, start, stop and
 * destroy callbacks do nothing.
 */
package com.prisaren.tether.fragments.settings.pages.basic.ipaddress;

import app.ipaddress.IpAddressViewModel;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class IpAddressLifecycleObserver implements DefaultLifecycleObserver {

    /**
     * Both serviceManager and connectionListener are read from this model on every callback, so
     * they must be set before the owner resumes.
     */
    public final IpAddressViewModel viewModel;

    public IpAddressLifecycleObserver(IpAddressViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {

    }

    /**
     * Mirrors onResume, so connectionListener is registered only between resume and pause and is never
     * registered twice.
     */
    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        IpAddressViewModel ipVM = this.viewModel;
        ipVM.serviceManager.removeCallback(ipVM.connectionListener);
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        IpAddressViewModel ipVM = this.viewModel;
        ipVM.serviceManager.addCallback(ipVM.connectionListener);
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {

    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {

    }
}
