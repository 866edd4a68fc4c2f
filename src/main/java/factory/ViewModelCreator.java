package factory;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

/** The general settings page's factory producer: its injected viewModelFactory. */
public final class ViewModelCreator implements Function0<ViewModelProvider.Factory> {
    public final int kind;
    public final Fragment fragment;

    public ViewModelCreator(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        return FactoryProducer.factoryOf(fragment);
    }
}
