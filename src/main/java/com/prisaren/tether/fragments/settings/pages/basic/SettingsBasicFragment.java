/*
 * Builds a settings screen whose three rows lead to IPv4, IPv6 and auto-connect destinations and
 * whose labels come from SettingsBasicViewModel through data binding. The constructor only wires a
 * ViewModelLazy with this fragment as owner. injectDependencies fills viewModelFactory from a
 * BasicSettingsComponent built on the activity's component. onCreateView inflates the binding,
 * keeps the three row containers, attaches click listeners, and then sets the binding's lifecycle
 * owner and view state, which is where the view model is first resolved.
 */
package com.prisaren.tether.fragments.settings.pages.basic;

import com.prisaren.tether.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.ViewModelExtrasProvider;
import app.viewmodel.ViewModelStoreSupplier;

import app.ui.binding.FragmentSettingsBasicBinding;
import app.ui.binding.FragmentSettingsBasicBindingImpl;

import di.BasicSettingsComponent;

import factory.FactoryProducer;

import app.fragment.LifecycleFragment;


import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import owner.OwnerProducer;


import kotlin.jvm.internal.Reflection;

import app.startup.MainWindow;

/**
 * Settings screen with three clickable rows. Each row gets a BasicClickListener whose kind
 * selects where the click leads.
 */
public final class SettingsBasicFragment extends LifecycleFragment {
    public RelativeLayout autoConnectContainer;
    public RelativeLayout ipv4Container;
    public RelativeLayout ipv6Container;
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Nothing is created until getValue is called in onCreateView.
     */
    public final ViewModelLazy viewModel;

    public SettingsBasicFragment() {
        FactoryProducer factoryProducer = new FactoryProducer(13, this);
        Function0 ownerSupplier = () -> this;
        // One ownerLazy is shared by the store supplier and the extras provider, so both resolve
        // the same owner, this fragment.
        Lazy ownerLazy = LazyKt.lazy(new OwnerProducer(ownerSupplier, 5));
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SettingsBasicViewModel.class), new ViewModelStoreSupplier(ownerLazy, 4), factoryProducer, new ViewModelExtrasProvider(null, 4, ownerLazy));
    }

    @Override
    public final String getLogTag() {
        return "SettingsBasicFragment";
    }

    @Override
    public final void injectDependencies() {
        super.injectDependencies();
        // Builds a new component on each call from a fresh SettingsBasicModule and the hosting
        // activity's component; requireActivity throws if the fragment is not attached.
        this.viewModelFactory = (ViewModelProvider.Factory) new BasicSettingsComponent(new SettingsBasicModule(), MainWindow.component(requireActivity()), 0).provider.get();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root itself; the
        // container only supplies layout params.
        FragmentSettingsBasicBinding binding = (FragmentSettingsBasicBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.fragment_settings_basic, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        // The binding names rows by position: secondRow is the IPv4 row, thirdRow the IPv6 row and
        // firstRow the auto-connect row.
        RelativeLayout relativeLayout = binding.secondRow;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "ipv4AddressContainer");
        this.ipv4Container = relativeLayout;
        RelativeLayout relativeLayout2 = binding.thirdRow;
        Intrinsics.checkNotNullExpressionValue(relativeLayout2, "ipv6AddressContainer");
        this.ipv6Container = relativeLayout2;
        RelativeLayout relativeLayout3 = binding.firstRow;
        Intrinsics.checkNotNullExpressionValue(relativeLayout3, "autoConnectContainer");
        this.autoConnectContainer = relativeLayout3;
        RelativeLayout relativeLayout4 = this.ipv4Container;
        // The fields were assigned non-null values just above, so these checks would only throw,
        // with the given label, if that order changed.
        if (relativeLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ipv4Address");
            throw null;
        }
        // Kinds must match BasicClickListener: 0 for IPv4 and 1 for IPv6, while 2 lands in its
        // default auto-connect branch.
        relativeLayout4.setOnClickListener(new BasicClickListener(this, 0));
        RelativeLayout relativeLayout5 = this.ipv6Container;
        if (relativeLayout5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ipv6Address");
            throw null;
        }
        relativeLayout5.setOnClickListener(new BasicClickListener(this, 1));
        RelativeLayout relativeLayout6 = this.autoConnectContainer;
        if (relativeLayout6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("autoConnect");
            throw null;
        }
        relativeLayout6.setOnClickListener(new BasicClickListener(this, 2));
        // Ties observation of lifecycle-aware values in the view state to the view's lifecycle
        // rather than the fragment's.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        SettingsBasicViewModel settingsViewModel = (SettingsBasicViewModel) this.viewModel.getValue();
        FragmentSettingsBasicBindingImpl bindingImpl = (FragmentSettingsBasicBindingImpl) binding;
        // The field is set directly rather than through a setter, so dirty flag 8 is raised by
        // hand under the binding's lock; notifyChange and executePendingBindings then apply it at
        // once instead of on a later frame.
        bindingImpl.viewState = settingsViewModel;
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 8;
        }
        bindingImpl.notifyChange();
        bindingImpl.executePendingBindings();
        View view = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        return view;
    }
}
