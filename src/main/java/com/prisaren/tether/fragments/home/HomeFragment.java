/*
 * The view model is built on the first getViewModel call through a ViewModelLazy whose store owner
 * resolves to this fragment. injectDependencies fills viewModelFactory from an injected provider.
 * onCreate attaches the lifecycle observer and the two result listeners, which live as long as the
 * fragment. onCreateView binds the model to the layout, watches inProgress, and wires the connect,
 * purchase and menu handlers to the view's lifecycle, so each new view wires them again.
 */
package com.prisaren.tether.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;
import kotlin.jvm.functions.Function0;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import bindings.HomeFragmentBinding;
import bindings.HomeFragmentBindingImpl;

import com.google.android.material.button.MaterialButton;

import app.viewmodel.ViewModelExtrasProvider;
import app.viewmodel.ViewModelStoreSupplier;

import inject.HomeComponent;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import owner.OwnerProducer;

import kotlin.Lazy;
import kotlin.LazyKt;

import logging.Logger;

import app.model.TetherMode;

import observers.TetheringObserver;
import factory.HomeFactoryProducer;

import dagger.internal.InstanceFactory;

import purchase.PurchaseButtonBinder;

import kotlin.jvm.internal.Reflection;


import app.startup.ComponentWrapper;
import app.startup.MainWindow;

import app.fragment.LifecycleFragment;


/**
 * Home screen: binds its view model to the layout, switches tether mode from fragment results and
 * registers a toolbar menu provider tied to the view lifecycle.
 */
public final class HomeFragment extends LifecycleFragment {

    /**
     * Set in injectDependencies from the injected component's provider.
     */
    public ViewModelProvider.Factory viewModelFactory;

    public final ViewModelLazy viewModel;

    public HomeFragment() {
        HomeFactoryProducer factoryProducer = new HomeFactoryProducer(9, this);
        Function0 fragmentLambda = () -> this;

        // The owner lambda returns this fragment, so the view model lives in the fragment's own
        // store, not the activity's.
        Lazy owner = LazyKt.lazy(new OwnerProducer(fragmentLambda, 1));

        viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(HomeViewModel.class),
                new ViewModelStoreSupplier(owner, 0),
                factoryProducer,
                new ViewModelExtrasProvider(null, 0, owner)
        );
    }

    /**
     * Maps a result key to a tether mode: TETHER_REQUEST_KEY connects NORMAL,
     * REVERSE_TETHER_REQUEST_KEY connects REVERSE, and any other key does nothing.
     */
    public static final void onRequestResult(HomeFragment fragment, String requestKey) {
        if (Intrinsics.areEqual(requestKey, "TETHER_REQUEST_KEY")) {
            fragment.getViewModel().connect(TetherMode.NORMAL);
        } else if (Intrinsics.areEqual(requestKey, "REVERSE_TETHER_REQUEST_KEY")) {
            fragment.getViewModel().connect(TetherMode.REVERSE);
        }
    }

    @Override
    public final String getLogTag() {
        return "HomeFragment";
    }

    @Override
    public final void injectDependencies() {
        super.injectDependencies();

        ComponentWrapper compWrapper = MainWindow.component(
                requireActivity()
        );

        Logger delegate = new Logger();
        final InstanceFactory provider = (InstanceFactory) new HomeComponent(delegate, compWrapper, 0).factoryProvider;

        // The provider is an InstanceFactory, so get returns the instance it holds.
        viewModelFactory = (ViewModelProvider.Factory) provider.get();
    }

    public final HomeViewModel getViewModel() {
        // The first call creates the view model; later calls return the same instance while the
        // fragment's store lasts.
        return (HomeViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        HomeViewModel viewModel = getViewModel();
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "<get-lifecycle>(...)");

        // Attached to the fragment lifecycle, not the view's, so the observer also runs while no
        // view exists.
        lifecycle.addObserver(new HomeLifecycleObserver(viewModel));

        // Listen for tether request results
        FragmentKt.setFragmentResultListener(this, "TETHER_REQUEST_KEY", new HomeResultListener(this, 0));

        // Each key has its own listener, so the two tether results stay apart.
        FragmentKt.setFragmentResultListener(this, "REVERSE_TETHER_REQUEST_KEY", new HomeResultListener(this, 1));
    }

    @Override
    public final View onCreateView(
        LayoutInflater layoutInflater,
        ViewGroup viewGroup,
        Bundle bundle
    ) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");

        // Setup title and toolbar
        final FragmentActivity activity = requireActivity();
        // The title is empty because this screen shows the logo instead.
        MainWindow.setTitle(activity, "");
        MainWindow.setLogoVisible(activity, true);
        MainWindow.setDrawerIndicatorEnabled(activity, true);

        // Setup layout
        HomeFragmentBinding binding =  HomeFragmentBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // With the view lifecycle as owner, the binding stops following LiveData once the view is
        // destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner);

        HomeViewModel viewModel = getViewModel();
        HomeFragmentBindingImpl bindingImpl = (HomeFragmentBindingImpl) binding;
        bindingImpl.mViewModel = viewModel;

        synchronized (bindingImpl) {
            // The dirty bit is set under the binding's own lock.
            bindingImpl.mDirtyFlags |= 16;
        }

        bindingImpl.notifyChange();
        // Runs the bindings now, so the first frame already shows the model's values.
        bindingImpl.executePendingBindings();

        LiveData inProgress = getViewModel().inProgress;

        // The observer is tied to the view lifecycle and is removed when the view is destroyed, so
        // a recreated view never gets two.
        inProgress.observe(viewLifecycleOwner, new TetheringObserver(7, this));

        // Connect asks for the mode (TetherModeDialogFragment, whose result comes back through
        // onRequestResult); while tethering the same button stops it.
        binding.connectButton.setOnClickListener(new ConnectClickListener(this));

        MaterialButton purchaseButton = binding.purchaseButton;
        // The purchase button's action is a lambda holding this fragment.
        PurchaseButtonBinder.bind(new OpenShopLambda(this), purchaseButton);

        // Add menu provider
        ComponentActivity componentActivity = requireActivity();
        // Registered with viewLifecycleOwner, the provider is removed when the view is destroyed,
        // and each new view adds a fresh one.
        HomeMenuProvider menuProvider = new HomeMenuProvider(this);

        // Drop any earlier registration of the same provider
        componentActivity.addMenuProvider(menuProvider, viewLifecycleOwner);

        // Get layout root
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");

        return root;
    }
}
