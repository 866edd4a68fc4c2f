package app.prefs;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

/** The initializer of a view model's owner lazy: the owner that ownerProducer gives. */
public final class OwnerSupplier implements Function0<ViewModelStoreOwner> {
    public final Function0 ownerProducer;
    public final int kind;

    public OwnerSupplier(Function0 ownerProducer, int kind) {
        this.ownerProducer = ownerProducer;
        this.kind = kind;
    }

    @Override
    public ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) ownerProducer.invoke();
    }
}
