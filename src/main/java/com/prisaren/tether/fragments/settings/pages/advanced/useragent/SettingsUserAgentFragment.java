/*
 * Edits the user agent setting on a screen that has a switch, a text field and an apply button,
 * all bound to a view model. The view model is created lazily with a factory that
 * injectDependencies sets. onCreateView binds it, wires the switch, the row, the text watcher and
 * the button, and turns off the container's layout animation and the field's hint animation. Both
 * animations are turned back on by setupInputLayout, either at once when there is no enter
 * animation or after the enter animation ends. On exit the screen slides out to the right unless
 * navigation is still on this page. On destroy the activity is passed to
 * MainWindow.releaseActivity.
 */
package com.prisaren.tether.fragments.settings.pages.advanced.useragent;

import app.settings.advanced.ApplyClickListener;
import agent.UserAgentFactory;
import app.settings.advanced.UserAgentSwitchListener;
import app.settings.advanced.UserAgentViewModel;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.settings.ui.FragmentAnimationListener;

import app.ui.binding.FragmentSettingsUserAgentBinding;
import app.ui.binding.FragmentSettingsUserAgentBindingImpl;


import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prisaren.tether.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import factory.FactoryProducer;

import app.fragment.LifecycleFragment;

import injection.UserAgentComponent;

import kotlin.jvm.internal.Intrinsics;
import owner.OwnerProducer;

import kotlin.jvm.internal.Reflection;

import androidx.navigation.fragment.NavHostFragment;

import app.startup.ComponentWrapper;
import app.startup.MainWindow;

import app.viewmodel.ViewModelExtrasProvider;
import app.viewmodel.ViewModelStoreSupplier;

import androidx.navigation.NavDestination;

/**
 * Each view field below is null until onCreateView assigns it, and every reader checks for that.
 */
public final class SettingsUserAgentFragment extends LifecycleFragment {
    /**
     * Filled in by injectDependencies before the view model is first read.
     */
    public ViewModelProvider.Factory viewModelFactory;
    public LinearLayout userAgentContainer;
    public LinearLayout descContainer;
    public SwitchMaterial userAgentSwitch;
    public RelativeLayout switchContainer;
    public TextInputLayout userAgentInputLayout;
    public TextInputEditText userAgentInput;
    public MaterialButton applyButton;
    /**
     * Holds the view model. It is created on first getValue, from a store and extras whose owner
     * is resolved lazily from a supplier returning this fragment.
     */
    public final ViewModelLazy viewModel;

    public SettingsUserAgentFragment() {
        FactoryProducer factory = new FactoryProducer(12, this);
        Function0 ownerSource = () -> this;
        Lazy owner = LazyKt.lazy(new OwnerProducer(ownerSource, 4));
        this.viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(UserAgentViewModel.class),
                new ViewModelStoreSupplier(owner, 3),
                factory,
                new ViewModelExtrasProvider(null, 3, owner)
        );
    }

    @Override
    public final String getLogTag() {
        return "SettingsUserAgentFragment";
    }

    @Override
    public final void injectDependencies() {
        super.injectDependencies();
        ComponentWrapper component = MainWindow.component(requireActivity());
        UserAgentFactory factory = new UserAgentFactory();
        // The activity's component and a new UserAgentFactory build the UserAgentComponent, and
        // its factory provider supplies the view model factory.
        viewModelFactory = (ViewModelProvider.Factory) new UserAgentComponent(factory, component).factoryProvider.get();
    }

    /**
     * Undoes the two switches made at the end of onCreateView. It turns the hint animation back on
     * and installs a LayoutTransition whose APPEARING, CHANGE_APPEARING and CHANGE_DISAPPEARING
     * delays are zero and whose DISAPPEARING animation is off. Both views must already exist, or
     * the check throws.
     */
    public final void setupInputLayout() {
        TextInputLayout inputLayout = userAgentInputLayout;
        if (inputLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userAgentInputLayout");
        }

        inputLayout.setHintAnimationEnabled(true);
        LayoutTransition transition = new LayoutTransition();
        transition.setStartDelay(2, 0L);
        transition.setStartDelay(0, 0L);
        transition.setStartDelay(1, 0L);
        transition.disableTransitionType(3);
        ViewGroup inputContainer = userAgentContainer;
        if (inputContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userAgentContainer");
        }

        inputContainer.setLayoutTransition(transition);
    }

    /**
     * The first call creates the view model through the lazy holder, so it must come after
     * injectDependencies.
     */
    public final UserAgentViewModel getViewModel() {
        return (UserAgentViewModel) viewModel.getValue();
    }

    @Override
    public final Animation onCreateAnimation(int transitType, boolean enter, int transit) {
        Animation anim;
        if (!enter) {
            // Slide out unless the current destination is the user agent page
            NavDestination destination = NavHostFragment.findNavController(this).getCurrentDestination();
            boolean isInputDestination;
            if (destination != null && destination.getId() == R.id.settings_user_agent_fragment) {
                isInputDestination = true;
            } else {
                isInputDestination = false;
            }

            if (!isInputDestination) {
                return AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_right);
            }
        }

        // An enter with an animation resource loads it and attaches a listener that calls
        // setupInputLayout when it ends. An enter with transit 0 calls setupInputLayout at once.
        if (enter) {
            if (transit != 0) {
                anim = AnimationUtils.loadAnimation(requireContext(), transit);
                anim.setAnimationListener(new FragmentAnimationListener(this, 1));
                return anim;
            }
            setupInputLayout();
        }

        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentSettingsUserAgentBinding view = FragmentSettingsUserAgentBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        // Each view is stored in its field and checked right away, so a missing view in the layout
        // fails here rather than later in a listener.
        applyButton = view.submitButton;
        Intrinsics.checkNotNullExpressionValue(applyButton, "applyBtn");
        descContainer = view.leftPanel;
        Intrinsics.checkNotNullExpressionValue(descContainer, "descContainer");
        userAgentInput = view.inputField;
        Intrinsics.checkNotNullExpressionValue(userAgentInput, "userAgentInput");
        userAgentSwitch = view.toggleSwitch;
        Intrinsics.checkNotNullExpressionValue(userAgentSwitch, "userAgentSwitch");
        switchContainer = view.rightPanel;
        Intrinsics.checkNotNullExpressionValue(switchContainer, "switchContainer");
        userAgentContainer = view.bottomPanel;
        Intrinsics.checkNotNullExpressionValue(userAgentContainer, "userAgentContainer");
        userAgentInputLayout = view.inputLayout;
        Intrinsics.checkNotNullExpressionValue(userAgentInputLayout, "userAgentInputLayout");
        FragmentActivity activity = requireActivity();
        MainWindow.setTitle(activity, getString(R.string.title_user_agent));
        MainWindow.setLogoVisible(activity, false);
        MainWindow.setDrawerIndicatorEnabled(activity, false);
        FragmentSettingsUserAgentBindingImpl toggleBinding = (FragmentSettingsUserAgentBindingImpl)view;
        view.setLifecycleOwner(getViewLifecycleOwner());
        // Bind the view model to the layout
        toggleBinding.viewModel = getViewModel();
        synchronized (toggleBinding) {
            toggleBinding.mDirtyFlags |= 0x10L;
        }
        toggleBinding.notifyChange();
        toggleBinding.executePendingBindings();
        RelativeLayout switchRow = switchContainer;
        if (switchRow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchContainer");
        }

        // The lambda reads the switch field at click time. Toggling the switch fires its
        // checked-change listener, so a row tap and a direct tap take the same path.
        switchRow.setOnClickListener(v -> userAgentSwitch.toggle());
        CompoundButton switchButton = userAgentSwitch;
        if (switchButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userAgentSwitch");
        }

        // The listener is given the activity as well as the fragment, and the same object is also
        // called directly just below.
        UserAgentSwitchListener switchListener = new UserAgentSwitchListener(this, activity);
        switchButton.setOnCheckedChangeListener(switchListener);
        // The binding checked the switch before the listener was attached: show the views that go
        // with that state now.
        switchListener.onCheckedChanged(switchButton, switchButton.isChecked());
        TextView inputView = userAgentInput;
        if (inputView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userAgentInput");
        }

        // The watcher is added after the binding has filled the field, so the initial bound text
        // does not reach it.
        inputView.addTextChangedListener(new UserAgentTextWatcher(this));
        MaterialButton button = applyButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applyBtn");
        }

        // The apply button's listener also gets the activity, with variant 0.
        button.setOnClickListener(new ApplyClickListener(this, activity, 0));
        ViewGroup inputContainer = userAgentContainer;
        if (inputContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userAgentContainer");
        }

        // The layout transition and the hint animation are both turned off during creation. This
        // keeps the initial state from animating until setupInputLayout turns them back on.
        inputContainer.setLayoutTransition(null);
        TextInputLayout inputLayout = userAgentInputLayout;
        if (inputLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userAgentInputLayout");
        }

        inputLayout.setHintAnimationEnabled(false);
        View root = view.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // getActivity can return null once the fragment is detached, and only a non-null activity
        // is passed on to be released.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MainWindow.releaseActivity(activity);
        }

    }


    /** Runs when the page's enter animation has ended: the deferred layout animations start now. */
    public final void onEnterAnimationEnd() {
        setupInputLayout();
    }
}
