package lambdas;

import kotlin.jvm.functions.Function0;

/**
 * The owner producer of a screen's view model: asks the given producer for the owner (a
 * ViewModelStoreOwner, usually the fragment itself) each time it is invoked. Kind 1 is the home
 * screen's.
 */
public final class LazyLambda implements Function0<Object> {
    public final Function0 producer;
    public final int kind;

    public LazyLambda(Function0 producer, int kind) {
        this.producer = producer;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return producer.invoke();
    }
}
