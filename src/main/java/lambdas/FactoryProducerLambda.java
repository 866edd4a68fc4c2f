package lambdas;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import factory.FactoryProducer;

import kotlin.jvm.functions.Function0;

/** A settings page's factory producer: its injected viewModelFactory. */
public final class FactoryProducerLambda implements Function0<ViewModelProvider.Factory> {
    public final int kind;
    public final Fragment fragment;

    public FactoryProducerLambda(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        return FactoryProducer.factoryOf(fragment);
    }
}
