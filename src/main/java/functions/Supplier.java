package functions;

import kotlin.jvm.functions.Function0;

/** A value producer handed to the view-model machinery as a Kotlin function of no arguments. */
public interface Supplier extends Function0<Object> {
    Object get();

    @Override
    default Object invoke() {
        return get();
    }
}
