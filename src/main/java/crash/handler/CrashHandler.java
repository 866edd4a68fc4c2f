/*
 * Coroutine exception handler that passes uncaught coroutine exceptions to the handler returned by
 * Thread's static getUncaughtExceptionPreHandler, found through reflection. It does this only on
 * the API levels checked in dispatchUncaught. The reflective lookup runs once, and its result is
 * cached in a volatile field. handleException wraps the dispatch and rethrows reflection failures
 * without wrapping them in another exception.
 */
package crash.handler;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import logging.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class CrashHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Cached reflective lookup; holds this instance until the lookup has run.
    private volatile Object _preHandler = this;

    public CrashHandler() { super(CoroutineExceptionHandler.Key); }

    public void dispatchUncaught(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        boolean applies = true;
        // Example: API 27 passes the check. API 25 or 28 sets applies to false, and the method
        // returns without doing anything.
        int sdkInt = Build.VERSION.SDK_INT;
        // Forwarded only on API levels 26 and 27.
        if (26 > sdkInt || sdkInt >= 28) {
            applies = false;
        }
        if (applies) {
            Object preHandler = this._preHandler;
            Object ret;
            Method method;
            // Any value other than this means the lookup has already run. A cached null stays
            // null, so a failed lookup is not retried. Concurrent first calls may each run the
            // lookup, but they store the same result.
            if (preHandler != this) {
                method = (Method) preHandler;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // Only a public static method is kept, because it is invoked below with a null
                    // receiver.
                    method = Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers()) ? method : null;
                } catch (Throwable ignored) {
                    method = null;
                }
                this._preHandler = method;
            }
            if (method != null) {
                ret = method.invoke(null);
            } else {
                ret = null;
            }
            // Any return value that is not an UncaughtExceptionHandler, including null, is
            // ignored.
            Thread.UncaughtExceptionHandler handler = (Thread.UncaughtExceptionHandler) (
                    ret instanceof Thread.UncaughtExceptionHandler
                    ? ret
                    : null);
            if (handler != null) {
                // The exception is reported against the thread that is running this handler.
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }

    /**
     * The coroutine library calls this for an uncaught exception once the handler is installed
     * (it is listed in META-INF/services/kotlinx.coroutines.CoroutineExceptionHandler, where
     * kotlinx.coroutines looks for its global handlers). Reflection failures propagate unchanged.
     */
    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        try {
            dispatchUncaught(context, exception);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw CrashHandler.<RuntimeException>propagate(e);
        }
    }

    /**
     * Because of erasure, the cast to T performs no check. With T inferred as RuntimeException, a
     * checked exception leaves without a throws clause, so the throw in handleException never
     * completes normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T propagate(Throwable exception) throws T {
        throw (T) exception;
    }
}
