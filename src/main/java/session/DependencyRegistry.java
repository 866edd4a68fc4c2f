package session;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import subscription.Subscriber;

import kotlinx.coroutines.sync.MutexKt;

/**
 * The subscribers of app sessions, by name. A name is added first (addDependency); its dependency
 * stays locked until the subscriber registers, and collectSubscribers waits for every added name.
 */
public final class DependencyRegistry implements DependencyGraph {
    private final Map<String, Dependency> dependencies = Collections.synchronizedMap(new LinkedHashMap<String, Dependency>());

    /** Adds name, once; a name added again keeps its first dependency. */
    public void addDependency(String name) {
        synchronized (dependencies) {
            if (!dependencies.containsKey(name)) {
                dependencies.put(name, new Dependency(MutexKt.Mutex(true)));
            }
        }
    }

    @Override
    public Dependency getDependency(String name) {
        Dependency dependency = dependencies.get(name);
        if (dependency == null) {
            throw new IllegalStateException("Cannot get dependency " + name + ". Dependencies should be added at class load time.");
        }
        return dependency;
    }

    /** Fills the dependency of name with subscriber and lets its waiters go; a second registration is ignored. */
    public void register(String name, Subscriber subscriber) {
        Dependency dependency = getDependency(name);
        synchronized (dependency) {
            if (dependency.subscriber != null) {
                return;
            }
            dependency.subscriber = subscriber;
            dependency.mutex.unlock(null);
        }
    }

    /**
     * Suspends until every added name has its subscriber, then returns name to subscriber (a
     * Map). Called from Kotlin as a suspend function; resumed through DependencyContinuation.
     */
    @SuppressWarnings("unchecked")
    public Object collectSubscribers(Continuation completion) {
        DependencyContinuation continuation;
        if (completion instanceof DependencyContinuation
                && (((DependencyContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (DependencyContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new DependencyContinuation(this, completion);
        }
        switch (continuation.label) {
            case 0:
                ResultKt.throwOnFailure(continuation.value);
                continuation.dependency = this;
                synchronized (dependencies) {
                    continuation.map = new LinkedHashMap(dependencies);
                }
                continuation.subscribers = new LinkedHashMap();
                continuation.iterator = continuation.map.entrySet().iterator();
                break;
            case 1:
                // Resumed holding the lock of continuation.key.
                ResultKt.throwOnFailure(continuation.value);
                takeSubscriber(continuation);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Iterator iterator = continuation.iterator;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            continuation.key = entry.getKey();
            continuation.mutexKey = ((Dependency) entry.getValue()).mutex;
            continuation.label = 1;
            Object locked = continuation.mutexKey.lock(null, continuation);
            if (locked == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return locked;
            }
            takeSubscriber(continuation);
        }
        return continuation.subscribers;
    }

    @SuppressWarnings("unchecked")
    private static void takeSubscriber(DependencyContinuation continuation) {
        try {
            Subscriber subscriber = ((Dependency) continuation.map.get(continuation.key)).subscriber;
            if (subscriber == null) {
                throw new IllegalStateException("Subscriber " + continuation.key + " has not been registered.");
            }
            continuation.subscribers.put(continuation.key, subscriber);
        } finally {
            continuation.mutexKey.unlock(null);
        }
    }
}
