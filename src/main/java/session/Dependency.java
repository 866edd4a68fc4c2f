/*
 * Pairs a coroutine Mutex with a Subscriber that starts null and may be set later. equals and
 * hashCode cover both fields, so changing subscriber changes the hash; an instance already stored
 * as a hash key may no longer be found after such a change.
 */
package session;

import kotlin.jvm.internal.Intrinsics;
import subscription.Subscriber;

import kotlinx.coroutines.sync.Mutex;

public final class Dependency {
    public final Mutex mutex;
    public Subscriber subscriber;

    public Dependency(Mutex mutex) {
        this.mutex = mutex;
        this.subscriber = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Dependency)) {
            return false;
        }
        Dependency dependency = (Dependency) other;
        if (!Intrinsics.areEqual(this.mutex, dependency.mutex)) {
            return false;
        }
        Subscriber ownSubscriber = this.subscriber;
        Subscriber otherSubscriber = dependency.subscriber;
        if (Intrinsics.areEqual(ownSubscriber, otherSubscriber)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null subscriber adds 0, while a null mutex would make this throw.
        int hashCode = this.mutex.hashCode() * 31;
        Subscriber ownSubscriber = this.subscriber;
        return hashCode + (ownSubscriber == null ? 0 : ownSubscriber.hashCode());
    }

    @Override
    public final String toString() {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ")";
    }
}
