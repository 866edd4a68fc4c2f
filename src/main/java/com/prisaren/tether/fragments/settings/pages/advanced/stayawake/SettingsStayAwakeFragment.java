/*
 * Shows the "Stay awake" switch and the "Dim screen" row, with their state coming from a view
 * model bound into the layout. The order of lifecycle steps matters. The constructor only prepares
 * a lazy view model, injectDependencies fills in the factory it uses, onCreate registers for the
 * dim-screen dialog result, and onCreateView binds the view model and wires the listeners. Layout
 * animations on the stay-awake container are turned off while the view is built. They are turned
 * on either right away, when there is no enter animation, or from onEnterAnimationEnd once that
 * animation finishes.
 */
package com.prisaren.tether.fragments.settings.pages.advanced.stayawake;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;
import kotlin.jvm.functions.Function0;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import awake.DelayOptionsFactory;
import app.settings.ui.DelayOptionsViewModel;
import app.settings.ui.FragmentAnimationListener;
import app.settings.ui.SettingsClickListener;

import app.ui.binding.FragmentSettingsStayAwakeBinding;
import app.ui.binding.FragmentSettingsStayAwakeBindingImpl;


import com.google.android.material.switchmaterial.SwitchMaterial;
import com.prisaren.tether.R;

import app.ui.controls.SwitchListener;

import kotlin.Lazy;
import kotlin.LazyKt;

import factory.FactoryProducer;

import app.fragment.LifecycleFragment;

import app.launcher.SettingsResultListener;

import kotlin.jvm.internal.Intrinsics;
import owner.OwnerProducer;

import provider.StayAwakeComponent;

import kotlin.jvm.internal.Reflection;


import app.startup.ComponentWrapper;
import app.startup.MainWindow;

import app.viewmodel.ViewModelExtrasProvider;
import app.viewmodel.ViewModelStoreSupplier;

/**
 * Provides the "Stay awake" switch and the
 * "Dim screen" setting.
 */
public final class SettingsStayAwakeFragment extends LifecycleFragment {

    /**
     * Filled in by injectDependencies; it stays null until then.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * These view fields are null until onCreateView assigns them, which is why each reader checks
     * for null and throws the uninitialized-property exception.
     */
    public SwitchMaterial stayAwakeSwitch;
    public LinearLayout descContainer;
    public RelativeLayout switchContainer;
    public LinearLayout dimScreenContainer;
    public LinearLayout stayAwakeContainer;
    /**
     * The view model is created on first getValue in onCreateView. Its store and extras come from
     * an owner that is resolved lazily from a supplier returning this fragment.
     */
    public final ViewModelLazy viewModel;

    public SettingsStayAwakeFragment() {
        FactoryProducer factory = new FactoryProducer(11, this);
        Function0 ownerSource = () -> this;
        Lazy owner = LazyKt.lazy(new OwnerProducer(ownerSource, 3));
        // Creating the ViewModelLazy does not build the view model, so nothing here needs the
        // factory that injectDependencies sets later.
        viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(DelayOptionsViewModel.class),
                new ViewModelStoreSupplier(owner, 2),
                factory,
                new ViewModelExtrasProvider(null, 2, owner)
        );
    }

    @Override
    public final String getLogTag() {
        return "SettingsStayAwakeFragment";
    }

    @Override
    public final void injectDependencies() {
        super.injectDependencies();
        ComponentWrapper component = MainWindow.component(requireActivity());
        DelayOptionsFactory factory = new DelayOptionsFactory();
        // The activity's component and a new DelayOptionsFactory build the StayAwakeComponent, and
        // its factory provider supplies the view model factory, cast to the ViewModelProvider
        // type.
        viewModelFactory = (ViewModelProvider.Factory) new StayAwakeComponent(factory, component, 0).factoryProvider.get();
    }

    /**
     * Builds a fresh LayoutTransition and installs it on the stay-awake container. The start
     * delays for APPEARING (2), CHANGE_APPEARING (0) and CHANGE_DISAPPEARING (1) are all zero, so
     * rows appear and neighbours shift at once. DISAPPEARING (3) is switched off, so hidden rows
     * vanish without an animation.
     */
    public final void setupLayoutTransition() {
        LayoutTransition transition = new LayoutTransition();
        transition.setStartDelay(2, 0L);
        transition.setStartDelay(0, 0L);
        transition.setStartDelay(1, 0L);
        transition.disableTransitionType(3);

        ViewGroup container = stayAwakeContainer;
        // Throws if this runs before onCreateView has stored the container.
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stayAwakeContainer");
        }

        container.setLayoutTransition(transition);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before any view exists, so a result sent under this key while
        // the dialog is open is delivered once this fragment is started.
        FragmentKt.setFragmentResultListener(this, "DIM_SCREEN_REQUEST_KEY", new SettingsResultListener(1, this));
    }

    @Override
    public final Animation onCreateAnimation(int transitType, boolean enter, int transit) {
        Animation anim;
        if (enter) {
            if (transit != 0) {
                anim = AnimationUtils.loadAnimation(requireContext(), transit);
                anim.setAnimationListener(new FragmentAnimationListener(this, 0));
                return anim;
            }
            setupLayoutTransition();
        }

        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentSettingsStayAwakeBinding view = FragmentSettingsStayAwakeBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");

        SwitchMaterial switchView = view.toggle;
        Intrinsics.checkNotNullExpressionValue(switchView, "stayAwakeSwitch");
        stayAwakeSwitch = switchView;

        LinearLayout layout = view.firstContainer;
        Intrinsics.checkNotNullExpressionValue(layout, "descContainer");
        descContainer = layout;

        RelativeLayout relativeLayout = view.iconContainer;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "switchContainer");
        switchContainer = relativeLayout;

        layout = view.secondContainer;
        Intrinsics.checkNotNullExpressionValue(layout, "dimScreenContainer");
        dimScreenContainer = layout;

        layout = view.thirdContainer;
        Intrinsics.checkNotNullExpressionValue(layout, "stayAwakeContainer");
        stayAwakeContainer = layout;

        FragmentActivity activity = requireActivity();
        MainWindow.setTitle(activity, getString(R.string.title_stay_awake));
        MainWindow.setLogoVisible(activity, false);
        MainWindow.setDrawerIndicatorEnabled(activity, false);

        // Lets the binding observe lifecycle-aware data for as long as the view lifecycle lasts,
        // not the fragment's.
        view.setLifecycleOwner(getViewLifecycleOwner());
        // Bind the view model to the layout
        DelayOptionsViewModel delayOptions = (DelayOptionsViewModel) viewModel.getValue();
        FragmentSettingsStayAwakeBindingImpl boundView = (FragmentSettingsStayAwakeBindingImpl) view;
        // Assigns the binding variable directly, marks its bit dirty under the binding's own lock,
        // and then runs the pending bindings at once instead of on the next frame. This way the
        // switch already holds the view model's state when the listener below reads it.
        boundView.toggleState = delayOptions;
        synchronized (boundView) {
            boundView.mDirtyFlags |= 4L;
        }
        boundView.notifyChange();
        boundView.executePendingBindings();

        SwitchMaterial stayAwake = stayAwakeSwitch;
        if (stayAwake == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switch");
        }

        // The same listener object is kept in a local so it can also be called directly right
        // after it is attached.
        SwitchListener switchListener = new SwitchListener(1, this);
        stayAwake.setOnCheckedChangeListener(switchListener);
        // The binding checked the switch before the listener was attached: show the rows that go
        // with that state now (nothing is saved, the state is unchanged).
        switchListener.onCheckedChanged(stayAwake, stayAwake.isChecked());

        RelativeLayout itemContainer = switchContainer;
        if (itemContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchContainer");
        }

        // The two rows get the same listener class with different variant numbers, 0 for the
        // switch row and 1 for the dim-screen row.
        itemContainer.setOnClickListener(new SettingsClickListener(this, 0));

        LinearLayout dimContainer = dimScreenContainer;
        if (dimContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dimScreenContainer");
        }

        dimContainer.setOnClickListener(new SettingsClickListener(this, 1));

        ViewGroup stayContainer = stayAwakeContainer;
        if (stayContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stayAwakeContainer");
        }

        // Transitions stay off while the view is built, so the rows shown or hidden by the direct
        // listener call above do not animate on first display.
        stayContainer.setLayoutTransition(null);

        View root = view.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }


    /** Runs when the page's enter animation has ended: the deferred layout animations start now. */
    public final void onEnterAnimationEnd() {
        setupLayoutTransition();
    }
}
