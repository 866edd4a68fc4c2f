/*
 * Shows the advanced settings screen with its user agent and stay awake rows. The constructor sets
 * up a lazily created SettingsAdvancedViewModel, scoped through a lazily resolved owner that is
 * this fragment. injectDependencies fills viewModelFactory from a dependency component.
 * onCreateView inflates the layout, wires a click listener to each row and binds the view model,
 * so the row descriptions follow the settings data.
 */
package app.settings.advanced;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.fragment.LifecycleFragment;
import owner.OwnerProducer;
import app.viewmodel.ViewModelExtrasProvider;
import app.viewmodel.ViewModelStoreSupplier;
import app.startup.ComponentWrapper;
import app.startup.MainWindow;
import app.ui.binding.FragmentSettingsAdvancedBindingImpl;
import app.ui.binding.FragmentSettingsAdvancedBinding;


import factory.FactoryProducer;

import dagger.internal.InstanceFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import nav.AdvancedSettingsComponent;

import kotlin.jvm.internal.Reflection;

public final class SettingsAdvancedFragment extends LifecycleFragment {

    /**
     * The view model is created on the first getValue call, which onCreateView makes.
     */
    public final ViewModelLazy viewModel;
    public RelativeLayout userAgent;
    public RelativeLayout stayAwake;

    /**
     * Assigned in injectDependencies from the component's view model factory provider.
     */
    public ViewModelProvider.Factory viewModelFactory;

    public SettingsAdvancedFragment() {
        FactoryProducer factoryProducer = new FactoryProducer(10, this);
        Function0 ownerFactory = () -> this;
        Lazy owner = LazyKt.lazy(new OwnerProducer(ownerFactory, 2));
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SettingsAdvancedViewModel.class),
                new ViewModelStoreSupplier(owner, 1),
                factoryProducer,
                new ViewModelExtrasProvider(null, 1, owner));
    }

    @Override
    public final String getLogTag() {
        return "SettingsAdvancedFragment";
    }

    @Override
    public final void injectDependencies() {
        // Superclass injection runs first; the factory then comes from a new AdvancedSettingsComponent on
        // every call.
        super.injectDependencies();
        ComponentWrapper component = MainWindow.component(requireActivity());
        Logger logger = new Logger();
        // The provider is cast to InstanceFactory, so its get returns the instance it was built
        // with rather than creating a new one.
        this.viewModelFactory = (ViewModelProvider.Factory) ((InstanceFactory) new AdvancedSettingsComponent(logger, component)
                .viewModelFactoryProvider)
                .get();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                   Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        FragmentSettingsAdvancedBinding binding = FragmentSettingsAdvancedBinding.inflate(layoutInflater, viewGroup, false);

        this.userAgent = binding.userAgentContainer;
        this.stayAwake = binding.stayAwakeContainer;
        // Both fields were just assigned from the binding, so the null branches below are reached
        // only if the binding's containers are null. Those branches throw instead of returning a
        // view.
        RelativeLayout relativeLayout = this.userAgent;
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new AdvancedClickListener(this, 0));
            RelativeLayout relativeLayout2 = this.stayAwake;
            if (relativeLayout2 != null) {
                relativeLayout2.setOnClickListener(new AdvancedClickListener(this, 1));
                // Giving the binding the view's lifecycle owner lets it observe the view model's
                // LiveData and stop when the view is destroyed.
                binding.setLifecycleOwner(getViewLifecycleOwner());
                FragmentSettingsAdvancedBindingImpl bindingImpl = (FragmentSettingsAdvancedBindingImpl) binding;
                bindingImpl.viewModel = (SettingsAdvancedViewModel) this.viewModel.getValue();
                synchronized (bindingImpl) {
                    // The bit is set under the binding's own lock. notifyChange and
                    // executePendingBindings then apply the new view model at once, so the
                    // returned view already shows its descriptions.
                    bindingImpl.dirtyFlags |= 0x4;
                }
                bindingImpl.notifyChange();
                bindingImpl.executePendingBindings();
                View view = binding.getRoot();
                Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
                return view;
            }
            Intrinsics.throwUninitializedPropertyAccessException("stayAwake");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userAgent");
        throw null;
    }
}
