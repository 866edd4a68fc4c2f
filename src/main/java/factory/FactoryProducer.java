/*
 * Supplies a settings page's view-model factory at the moment its view-model lazy first needs one.
 * invoke passes the fragment to factoryOf. factoryOf checks the fragment against six settings page
 * types in turn and returns that page's viewModelFactory field. A fragment of any other type
 * throws IllegalArgumentException, and a matched page whose field is still null throws the
 * uninitialized-property exception.
 */
package factory;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.settings.advanced.SettingsAdvancedFragment;
import com.prisaren.tether.fragments.settings.pages.basic.SettingsBasicFragment;

import com.prisaren.tether.fragments.settings.pages.advanced.stayawake.SettingsStayAwakeFragment;
import com.prisaren.tether.fragments.settings.pages.advanced.useragent.SettingsUserAgentFragment;
import com.prisaren.tether.fragments.settings.pages.basic.autoconnect.SettingsAutoConnectFragment;
import com.prisaren.tether.fragments.settings.pages.basic.ipaddress.SettingsIpAddressFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * The factory producer of a settings page's view-model lazy: the page's injected viewModelFactory
 * (set in injectDependencies, so it is read only when the view model is first built).
 */
public final class FactoryProducer implements Function0<ViewModelProvider.Factory> {
    public final int kind;
    public final Fragment fragment;

    public FactoryProducer(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        // The field is read at call time, so it is looked up after injection and not when the
        // producer is created.
        return factoryOf(fragment);
    }

    /** The viewModelFactory field of one of the settings pages; throws while it is not injected. */
    public static ViewModelProvider.Factory factoryOf(Fragment fragment) {
        ViewModelProvider.Factory factory;
        // Each branch casts to its own page class, because every page declares its own
        // viewModelFactory field.
        if (fragment instanceof SettingsBasicFragment) {
            factory = ((SettingsBasicFragment) fragment).viewModelFactory;
        } else if (fragment instanceof SettingsAdvancedFragment) {
            factory = ((SettingsAdvancedFragment) fragment).viewModelFactory;
        } else if (fragment instanceof SettingsAutoConnectFragment) {
            factory = ((SettingsAutoConnectFragment) fragment).viewModelFactory;
        } else if (fragment instanceof SettingsIpAddressFragment) {
            factory = ((SettingsIpAddressFragment) fragment).viewModelFactory;
        } else if (fragment instanceof SettingsStayAwakeFragment) {
            factory = ((SettingsStayAwakeFragment) fragment).viewModelFactory;
        } else if (fragment instanceof SettingsUserAgentFragment) {
            factory = ((SettingsUserAgentFragment) fragment).viewModelFactory;
        } else {
            throw new IllegalArgumentException("no view model factory in " + fragment);
        }
        // A null field means the page's dependencies have not been injected yet. This call throws,
        // so a null factory is never returned.
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        }
        return factory;
    }
}
