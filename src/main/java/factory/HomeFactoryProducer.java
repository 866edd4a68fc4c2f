package factory;

import androidx.lifecycle.ViewModelProvider;

import com.prisaren.tether.fragments.home.HomeFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * The factory producer of a screen's view model: the factory that the screen's injection stored.
 * Kind 9 is the home screen's.
 */
public final class HomeFactoryProducer implements Function0<ViewModelProvider.Factory> {
    public final int kind;
    public final HomeFragment fragment;

    public HomeFactoryProducer(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory factory = fragment.viewModelFactory;
        // Injection runs in onAttach, before the view model is first read.
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        }
        return factory;
    }
}
