package ktx;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavController;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/** Fragment extensions as the settings pages call them; the work is ViewModelScopes'. */
public final class FragmentKtx {
    private FragmentKtx() {
    }

    public static ViewModelLazy createViewModelLazy(Fragment fragment, KClass viewModelClass, Function0 storeProducer,
                                                    Function0 extrasProducer, Function0 factoryProducer) {
        return ViewModelScopes.createViewModelLazy(fragment, viewModelClass, storeProducer, extrasProducer, factoryProducer);
    }

    public static NavController findNavController(Fragment fragment) {
        return ViewModelScopes.findNavController(fragment);
    }
}
