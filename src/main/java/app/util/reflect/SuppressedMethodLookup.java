/*
 * Looks up, once at class load, the public addSuppressed method on Throwable that takes exactly
 * one Throwable parameter, and stores it in a static field. The field stays null when no method of
 * that name has that exact signature.
 */
package app.util.reflect;

import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;

public abstract class SuppressedMethodLookup {
    public static final Method addSuppressedMethod;

    static {
        Method[] throwableMethods = Throwable.class.getMethods();
        Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
        Method found = null;
        for (Method method : throwableMethods) {
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                Object singleType = null;
                // Methods with any other parameter count leave singleType null, so the equality
                // check below rejects them.
                if (parameterTypes.length == 1) {
                    singleType = parameterTypes[0];
                }
                if (Intrinsics.areEqual(singleType, Throwable.class)) {
                    // Stops at the first match, so later overloads are never examined.
                    found = method;
                    break;
                }
            }
        }
        addSuppressedMethod = found;
        // Scans for getSuppressed; the result is not kept.
        int index = 0;
        while (index < throwableMethods.length && !Intrinsics.areEqual(throwableMethods[index].getName(), "getSuppressed")) {
            index++;
        }
    }
}
