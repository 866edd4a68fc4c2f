/*
 * Builds an address settings page whose title, input hint and view model all depend on the
 * IpVersion passed in the navigation arguments. The arguments are read in injectDependencies to
 * build an IpAddressComponent, whose factory provider fills viewModelFactory. They are read again
 * in onCreateView to pick the title and hint. onCreate creates the view model and registers an
 * IpAddressLifecycleObserver on the fragment lifecycle, so the connection listener is active only
 * while the fragment is resumed. onCreateView binds the layout to the view model and wires the
 * labels, radio group, text fields and apply button to listener objects that receive this
 * fragment.
 */
package com.prisaren.tether.fragments.settings.pages.basic.ipaddress;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavDestination;

import app.settings.advanced.ApplyClickListener;
import app.settings.ui.FragmentAnimationListener;
import app.fragment.LifecycleFragment;
import app.ui.binding.FragmentSettingsIpAddressBinding;
import app.startup.ComponentWrapper;
import app.startup.MainWindow;
import factories.IpAddressComponent;
import app.ipaddress.IpAddressFragmentArgs;
import app.ipaddress.IpAddressTextWatcher;
import app.ipaddress.IpAddressViewModel;
import app.ipaddress.IpModeCheckedListener;
import app.ipaddress.IpVersionHolder;
import app.ipaddress.RadioClickListener;
import androidx.navigation.fragment.NavHostFragment;
import factory.FactoryProducer;
import owner.OwnerProducer;
import app.viewmodel.ViewModelExtrasProvider;
import app.viewmodel.ViewModelStoreSupplier;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prisaren.tether.R;
import com.prisaren.tether.network.constants.IpVersion;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

public final class SettingsIpAddressFragment extends LifecycleFragment {

    /**
     * The navigation arguments (IpAddressFragmentArgs), read lazily from the fragment's arguments.
     */
    public final NavArgsLazy args;
    /**
     * Created on the first getValue through getIpViewModel; onCreate makes that call, so the model
     * exists from then on.
     */
    public final ViewModelLazy viewModel;

    /**
     * Filled by injectDependencies; which factory it holds depends on the IpVersion in the
     * arguments.
     */
    public ViewModelProvider.Factory viewModelFactory;

    // views
    public TextInputLayout ipAddressInputLayout;
    public ConstraintLayout ipAddressContainer;
    public TextInputEditText ipAddressInput;
    public TextView errorTxt, offLabel, autoLabel, manualLabel;
    public MaterialButton applyBtn;
    public MaterialRadioButton offRadioBtn, autoRadioBtn, manualRadioBtn;
    public RadioGroup modeRadioGroup;

    public SettingsIpAddressFragment() {
        // requireArguments throws if the fragment has no arguments, so args.getValue must not be
        // called before the arguments are set.
        this.args = new NavArgsLazy(
                Reflection.getOrCreateKotlinClass(IpAddressFragmentArgs.class),
                () -> requireArguments()
        );

        final FactoryProducer dependencyProducer = new FactoryProducer(15, this);
        final Function0 ownerProducer = () -> this;
        // The owner lambda returns this fragment, and the lazy wrapper resolves it once for both
        // the store and extras producers.
        final Lazy deferredDep = LazyKt.lazy(new OwnerProducer(ownerProducer, 7));

        this.viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(IpAddressViewModel.class),
                new ViewModelStoreSupplier(deferredDep, 6),
                dependencyProducer,
                new ViewModelExtrasProvider(null, 6, deferredDep)
        );
    }

    @Override
    public final void injectDependencies() {
        super.injectDependencies();

        ComponentWrapper wrapper = MainWindow.component(requireActivity());
        // The IpVersion from the arguments is wrapped in an IpVersionHolder and passed to a new
        // component, so the factory that component provides receives that version.
        IpVersion ipVersion = ((IpAddressFragmentArgs) this.args.getValue()).getIpVersion();

        IpVersionHolder ipVersionHolder = new IpVersionHolder(ipVersion);
        IpAddressComponent ipComponent = new IpAddressComponent(ipVersionHolder, wrapper);

        this.viewModelFactory = (ViewModelProvider.Factory) ipComponent.factoryProvider.get();
    }

    /**
     * Undoes what onCreateView turns off: the floating hint animates again, and the container gets
     * a default LayoutTransition so later changes inside it animate.
     */
    public final void setupInputLayout() {
        this.ipAddressInputLayout.setHintAnimationEnabled(true);
        this.ipAddressContainer.setLayoutTransition(new LayoutTransition());
    }

    public final IpAddressViewModel getIpViewModel() {
        return (IpAddressViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);
        // Reading the view model here creates it, and ViewModelLazy caches it, so the observer
        // below and the binding later share the same instance.
        IpAddressViewModel ipVM = getIpViewModel();
        Lifecycle lifecycle = this.getLifecycle();

        // The observer is registered on the fragment's lifecycle rather than the view's, so the
        // callback follows the fragment's resume and pause.
        lifecycle.addObserver(new IpAddressLifecycleObserver(ipVM));
    }

    @Override
    public final Animation onCreateAnimation(int transitType, boolean enter, int transit) {
        if (!enter) {
            NavDestination currDest = NavHostFragment.findNavController(this).getCurrentDestination();
            boolean destIsSettings = currDest != null && currDest.getId() == R.id.settings_fragment;

            if (!destIsSettings) {
                return AnimationUtils.loadAnimation(
                        this.requireContext(), R.anim.slide_out_right
                );
            }
        }

        if (enter) {
            if (transit == 0) {
                setupInputLayout();
                return null;
            }

            Animation animation = AnimationUtils.loadAnimation(this.requireContext(), transit);
            animation.setAnimationListener(new FragmentAnimationListener(this, 3));
            return animation;
        }

        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        FragmentSettingsIpAddressBinding binding = FragmentSettingsIpAddressBinding.inflate(inflater, container, false);

        TextView errorTxt = binding.hintLabel;
        this.errorTxt = errorTxt;

        MaterialButton applyBtn = binding.submitButton;
        this.applyBtn = applyBtn;

        TextInputEditText ipAddressInput = binding.inputField;
        this.ipAddressInput = ipAddressInput;

        ConstraintLayout ipAddressContainer = binding.container;
        this.ipAddressContainer = ipAddressContainer;

        TextInputLayout ipAddressHintContainer = binding.inputLayout;
        this.ipAddressInputLayout = ipAddressHintContainer;

        TextView offLabel = binding.footerLabel;
        this.offLabel = offLabel;

        TextView autoLabel = binding.titleLabel;
        this.autoLabel = autoLabel;

        TextView manualLabel = binding.noteLabel;
        this.manualLabel = manualLabel;

        MaterialRadioButton offRadioBtn = binding.option3;
        this.offRadioBtn = offRadioBtn;

        MaterialRadioButton autoRadioBtn = binding.option1;
        this.autoRadioBtn = autoRadioBtn;

        MaterialRadioButton manualRadioBtn = binding.option2;
        this.manualRadioBtn = manualRadioBtn;

        RadioGroup modeRadioGroup = binding.optionGroup;
        this.modeRadioGroup = modeRadioGroup;

        FragmentActivity activity = this.requireActivity();
        MainWindow.setLogoVisible(activity, false);
        MainWindow.setDrawerIndicatorEnabled(activity, false);

        // The title comes from the IpVersion ordinal: 0 sets dhcp_title and 1 sets ipv6_title. Any
        // other ordinal leaves the title as it was.
        IpVersion ipVersion = ((IpAddressFragmentArgs) args.getValue()).getIpVersion();
        switch (ipVersion.ordinal()) {
            case 0 -> {
                String string = this.getString(R.string.dhcp_title);
                MainWindow.setTitle(activity, string);
            }
            case 1 -> {
                String string = this.getString(R.string.ipv6_title);
                MainWindow.setTitle(activity, string);
            }
        }

        // The input hint follows the same ordinal mapping as the title; with any other ordinal the
        // hint is not set here.
        switch (((IpAddressFragmentArgs) args.getValue()).getIpVersion().ordinal()) {
            case 0 -> this.ipAddressInputLayout.setHint(this.getString(R.string.dhcp_title));
            case 1 -> this.ipAddressInputLayout.setHint(this.getString(R.string.ipv6_title));
        }

        // Using the view lifecycle owner ties LiveData observation in the layout to the view, so
        // it stops when the view is destroyed.
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        binding.setFormState(this.getIpViewModel());

        this.offLabel.setOnClickListener(new RadioClickListener(this, 0));
        this.autoLabel.setOnClickListener(new RadioClickListener(this, 1));
        this.manualLabel.setOnClickListener(new RadioClickListener(this, 2));

        this.modeRadioGroup.setOnCheckedChangeListener(new IpModeCheckedListener(this, activity));
        // One watcher class serves both fields, told apart by the second argument: 0 for the
        // address input and 1 for the error text.
        this.ipAddressInput.addTextChangedListener(new IpAddressTextWatcher(this, 0));
        this.errorTxt.addTextChangedListener(new IpAddressTextWatcher(this, 1));

        this.applyBtn.setOnClickListener(new ApplyClickListener(this, activity, 1));

        // Container layout animation and hint animation stay off while the view is built and
        // entering; setupInputLayout turns both back on.
        this.ipAddressContainer.setLayoutTransition(null);
        this.ipAddressInputLayout.setHintAnimationEnabled(false);

        View root = binding.getRoot();
        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // getActivity returns null once the fragment is detached, so the keyboard is hidden only
        // while an activity is still attached.
        FragmentActivity activity = this.getActivity();

        if (activity != null) {
            MainWindow.hideKeyboard(activity);
        }
    }

    @Override
    public final String getLogTag() {
        return "SettingsIpAddressFragment";
    }

}
