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

import inject.ViewModelComponent;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import lambdas.LazyLambda;

import kotlin.Lazy;

import logging.Logger;

import app.model.TetherMode;

import observers.ObserverLambda;
import observers.ViewModelFactoryLambda;

import provider.InstanceProvider;

import purchase.PurchaseButtonBinder;

import kotlin.jvm.internal.Reflection;

import ktx.ViewModelScopes;

import app.startup.ComponentWrapper;
import app.startup.ParcelUtils;

import app.fragment.LifecycleFragment;


/**
 * Home screen: binds HomeViewModel to the layout, switches tether mode from fragment results and
 * registers a toolbar menu provider tied to the view lifecycle.
 */
public final class HomeFragment extends LifecycleFragment {

    public static final int RESERVED;

    public ViewModelProvider.Factory viewModelFactory;

    public final ViewModelLazy viewModel;

    /** Read by the menu provider, which only needs the class initialized. */
    public static final int flags = 0;

    static {
        RESERVED = 0;
    }

    public HomeFragment() {
        ViewModelFactoryLambda factoryLambda = new ViewModelFactoryLambda(9, this);
        Function0 fragmentLambda = () -> this;

        // Resolved lazily, so nothing is looked up while the fragment is being constructed.
        Lazy owner = ParcelUtils.lazy(new LazyLambda(fragmentLambda, 1));

        // ViewModelLazy creates the view model only on the first getViewModel call, and after that
        // it returns the same instance.
        viewModel = ViewModelScopes.viewModels(
                this,
                Reflection.getOrCreateKotlinClass(HomeViewModel.class),
                new ViewModelStoreSupplier(owner, 0),
                new ViewModelExtrasProvider(null, 0, owner),
                factoryLambda
        );
    }

    /**
     * Maps a result key to a tether mode; any other key is ignored. The keys must match the ones
     * registered in onCreate.
     */
    public static final void onRequestResult(HomeFragment fragment, String requestKey) {
        if (Intrinsics.areEqual(requestKey, "TETHER_REQUEST_KEY")) {
            fragment.getViewModel().selectMode(TetherMode.NORMAL);
        } else if (Intrinsics.areEqual(requestKey, "REVERSE_TETHER_REQUEST_KEY")) {
            fragment.getViewModel().selectMode(TetherMode.REVERSE);
        }
    }

    /** Where HomeResultListener hands the fragment results: see onRequestResult. */
    public static final void handleResult(HomeFragment fragment, String requestKey) {
        onRequestResult(fragment, requestKey);
    }

    @Override
    public final String getLogTag() {
        return "HomeFragment";
    }

    @Override
    public final void injectDependencies() {
        super.injectDependencies();

        ComponentWrapper compWrapper = ParcelUtils.wrapComponent(
                requireActivity()
        );

        Logger delegate = new Logger();
        // Builds a fresh component on each injection and takes its factory provider.
        final InstanceProvider provider = (InstanceProvider) new ViewModelComponent(delegate, compWrapper, 0).factoryProvider;

        // The factory obtained here is stored for view model creation.
        viewModelFactory = (ViewModelProvider.Factory) provider.get();
    }

    public final HomeViewModel getViewModel() {
        return (HomeViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        HomeViewModel viewModel = getViewModel();
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "<get-lifecycle>(...)");

        // Observes the fragment lifecycle rather than the view lifecycle, so it follows the
        // fragment's own start, resume and stop.
        lifecycle.addObserver(new HomeViewModel$addLifecycle$1(viewModel));

        // Listen for tether request results
        FragmentKt.setFragmentResultListener(this, "TETHER_REQUEST_KEY", new HomeResultListener(this, 0));

        // One listener per key; each passes its key to onRequestResult.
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
        // Unlike the guide and help screens, home shows an empty title and enables the home
        // button.
        ParcelUtils.setTitle(activity, "");
        ParcelUtils.setHomeButtonEnabled(activity, true);
        ParcelUtils.setToolbarVisible(activity, true);

        // Setup layout
        HomeFragmentBinding binding =  HomeFragmentBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // The view lifecycle owner lets the binding's LiveData expressions update and stop when
        // the view is destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner);

        HomeViewModel viewModel = getViewModel();
        HomeFragmentBindingImpl bindingImpl = (HomeFragmentBindingImpl) binding;
        bindingImpl.mViewModel = viewModel;

        synchronized (bindingImpl) {
            // Bit 16 marks the view model as changed so the expressions that use it are
            // re-evaluated.
            bindingImpl.mDirtyFlags |= 16;
        }

        bindingImpl.notifyChange();
        bindingImpl.executePendingBindings();

        LiveData inProgress = getViewModel().inProgress;
        LifecycleOwner viewLifecycleOwner1 = getViewLifecycleOwner();

        // Observed with the view lifecycle owner, so the observer is removed with the view and a
        // recreated view does not stack up duplicates.
        inProgress.observe(viewLifecycleOwner1, new ObserverLambda(7, this));

        // Connect asks for the mode (TetherModeDialogFragment, whose result comes back through
        // handleResult); while tethering the same button stops it.
        binding.connectButton.setOnClickListener(new ConnectClickListener(this));

        MaterialButton purchaseButton = binding.purchaseButton;
        PurchaseButtonBinder.bind(new OpenShopLambda(this), purchaseButton);

        // Add menu provider
        ComponentActivity componentActivity = requireActivity();
        HomeMenuProvider menuProvider = new HomeMenuProvider(this);
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();

        // Drop any earlier registration of the same provider
        componentActivity.addMenuProvider(menuProvider, viewLifecycleOwner2);

        // Get layout root
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");

        return root;
    }
}
