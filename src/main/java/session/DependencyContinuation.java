/*
 * Coroutine continuation that carries the locals of DependencyRegistry.collectSubscribers across
 * suspensions, such as the iterator, the maps, the current key and the mutex. invokeSuspend stores
 * the resumed result and calls collectSubscribers again with this same object.
 */
package session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import java.util.Iterator;
import java.util.Map;

import kotlinx.coroutines.sync.Mutex;

public final class DependencyContinuation extends ContinuationImpl {
    public int label;

    public DependencyGraph dependency;
    public Mutex mutexKey;

    public Iterator iterator;

    public Map subscribers;
    public Map map;
    public Object key;
    public Object value;
    public final DependencyRegistry owner;

    public DependencyContinuation(DependencyRegistry registry, Continuation continuation) {
        super(continuation);
        this.owner = registry;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectSubscribers(this);
    }
}
