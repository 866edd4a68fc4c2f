package app.util.reflect;

import common.BindingAdapters;

import java.lang.reflect.Method;

/**
 * Finds Throwable.addSuppressed(Throwable) once, at class load. addSuppressedMethod stays null if
 * no public method has that exact single-parameter signature.
 */
public abstract class SuppressedMethodLookup {
    public static final Method addSuppressedMethod;

    static {
        Method[] throwableMethods = Throwable.class.getMethods();
        BindingAdapters.checkNotNullValue("throwableMethods", throwableMethods);
        Method found = null;
        for (Method method : throwableMethods) {
            if (BindingAdapters.areEqual(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                BindingAdapters.checkNotNullValue("it.parameterTypes", parameterTypes);
                Object singleType = null;
                // Overloads with any other parameter count leave singleType null and are never
                // chosen.
                if (parameterTypes.length == 1) {
                    singleType = parameterTypes[0];
                }
                if (BindingAdapters.areEqual(singleType, Throwable.class)) {
                    found = method;
                    break;
                }
            }
        }
        addSuppressedMethod = found;
        // Scans for getSuppressed; the result is not kept.
        int index = 0;
        while (index < throwableMethods.length && !BindingAdapters.areEqual(throwableMethods[index].getName(), "getSuppressed")) {
            index++;
        }
    }
}
