/*
 * Builds the auto-connect settings page: it inflates a data-bound layout, gives it the lazily
 * created AutoConnectViewModel as its state, and hands clicks on the switch and two rows to
 * listener objects that receive the fragment itself. injectDependencies fills viewModelFactory
 * from a component built on the activity's ComponentWrapper. onCreate subscribes to fragment
 * results under a fixed request key. Layout animation on the main container is turned off in
 * onCreateView and turned back on by setupLayoutTransition. That happens at once when the page
 * enters without an animation resource, or later through onEnterAnimationEnd.
 */
package com.prisaren.tether.fragments.settings.pages.basic.autoconnect;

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
import kotlin.jvm.functions.Function0;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.settings.ui.FragmentAnimationListener;
import autoconnect.AutoConnectClickListener;
import autoconnect.AutoConnectFactory;
import autoconnect.AutoConnectViewModel;
import app.fragment.LifecycleFragment;
import app.ui.binding.FragmentSettingsAutoConnectBinding;
import app.ui.controls.SwitchListener;
import app.startup.ComponentWrapper;
import app.startup.MainWindow;
import di.AutoConnectComponent;
import factory.FactoryProducer;
import owner.OwnerProducer;
import app.launcher.SettingsResultListener;
import app.viewmodel.ViewModelExtrasProvider;
import app.viewmodel.ViewModelStoreSupplier;
import androidx.fragment.app.FragmentKt;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.prisaren.tether.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

public final class SettingsAutoConnectFragment extends LifecycleFragment {

    /**
     * Created on the first getValue, not in the constructor; the store, factory and extras
     * producers it holds are only asked at that point.
     */
    public final ViewModelLazy viewModel;

    /**
     * Set in injectDependencies from the component's factory provider; null until then.
     */
    public ViewModelProvider.Factory viewModelFactory;

    // views
    public RelativeLayout switchContainer;
    public SwitchMaterial enableSwitch;
    public LinearLayout tetherModeContainer, autoConnectContainer, descContainer;

    public SettingsAutoConnectFragment() {
        final FactoryProducer dependencyProducer = new FactoryProducer(14, this);

        final Function0 ownerProducer = () -> this;
        // The owner lambda returns this fragment, and the lazy wrapper resolves it once so the
        // store and extras producers share the same owner.
        final Lazy deferredDep = LazyKt.lazy(new OwnerProducer(ownerProducer, 6));

        this.viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(AutoConnectViewModel.class),
                new ViewModelStoreSupplier(deferredDep, 5),
                dependencyProducer,
                new ViewModelExtrasProvider(null, 5, deferredDep)
        );
    }

    @Override
    public final void injectDependencies() {
        super.injectDependencies();

        ComponentWrapper wrapper = MainWindow.component(requireActivity());
        AutoConnectFactory factory = new AutoConnectFactory();
        // A new AutoConnectComponent is built on each call, and only the value of its factory
        // provider is kept.
        this.viewModelFactory = (ViewModelProvider.Factory) new AutoConnectComponent(factory, wrapper, 0).factoryProvider.get();
    }

    /**
     * Installs a fresh LayoutTransition with no start delay for APPEARING (2), CHANGE_APPEARING
     * (0) and CHANGE_DISAPPEARING (1), and with DISAPPEARING (3) turned off. Views that are added
     * or shifted animate at once, while removed views vanish without an animation.
     */
    public final void setupLayoutTransition() {
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setStartDelay(2, 0L);
        layoutTransition.setStartDelay(0, 0L);
        layoutTransition.setStartDelay(1, 0L);
        layoutTransition.disableTransitionType(3);
        this.autoConnectContainer.setLayoutTransition(layoutTransition);
    }

    @Override
    public final void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);
        // Results posted under this key on the fragment manager are handed to a
        // SettingsResultListener, which also receives this fragment.
        String requestKey = "AUTO_CONNECT_REQUEST_KEY";
        FragmentKt.setFragmentResultListener(
                this, requestKey, new SettingsResultListener(2, this)
        );
    }

    @Override
    public final Animation onCreateAnimation(int transitType, boolean enter, int transit) {
        if (enter) {
            if (transit == 0) {
                setupLayoutTransition();
                return null;
            }

            Animation animation = AnimationUtils.loadAnimation(this.requireContext(), transit);
            animation.setAnimationListener(new FragmentAnimationListener(this, 2));
            return animation;
        }

        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        FragmentSettingsAutoConnectBinding binding = FragmentSettingsAutoConnectBinding.inflate(
                inflater, container, false
        );

        SwitchMaterial autoConnectSwitch = binding.toggle;
        this.enableSwitch = autoConnectSwitch;

        LinearLayout descContainer = binding.iconContainer;
        this.descContainer = descContainer;

        RelativeLayout switchContainer = binding.rowContainer;
        this.switchContainer = switchContainer;

        LinearLayout tetherModeContainer = binding.textContainer;
        this.tetherModeContainer = tetherModeContainer;

        LinearLayout autoConnectContainer = binding.container;
        this.autoConnectContainer = autoConnectContainer;

        FragmentActivity activity = this.requireActivity();
        String string = this.getString(R.string.auto_connect_title);

        MainWindow.setTitle(activity, string);
        MainWindow.setLogoVisible(activity, false);
        MainWindow.setDrawerIndicatorEnabled(activity, false);

        // Using the view lifecycle owner ties LiveData observation in the layout to the view, so
        // observation stops when the view is destroyed, even if the fragment lives on.
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        // This is typically the first getValue, which creates the view model through the producers
        // set up in the constructor.
        binding.setState((AutoConnectViewModel) this.viewModel.getValue());

        this.enableSwitch.setOnCheckedChangeListener(new SwitchListener(2, this));
        this.switchContainer.setOnClickListener(new AutoConnectClickListener(this, 0));
        this.tetherModeContainer.setOnClickListener(new AutoConnectClickListener(this, 1));

        // Container changes are not animated until setupLayoutTransition installs a transition, so
        // building the view and entering the page cause no container animations.
        this.autoConnectContainer.setLayoutTransition(null);

        View root = binding.getRoot();
        return root;
    }

    @Override
    public final String getLogTag() {
        return "SettingsAutoConnectFragment";
    }


    /** Runs when the page's enter animation has ended: the deferred layout animations start now. */
    public final void onEnterAnimationEnd() {
        setupLayoutTransition();
    }
}
